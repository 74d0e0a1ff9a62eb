/*
 * Binds the dashboard content layout to typed fields: three cards, a meal diversity view, a bar
 * chart, a date range picker, a header, an icon, ten card rows and three text views, all under a
 * ConstraintLayout root. Callers either inflate the layout and optionally add it to a parent, or
 * hand an existing view to bind. bind looks up each required child by ID in a fixed order and
 * stops at the first one it cannot find, throwing with that ID's resource name. Otherwise it
 * passes every view to the private constructor, so a returned binding never holds a null field.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.DateRangePickerView;
import app.oblanex.tracker.views.HeaderViewTrackableItem;
import app.oblanex.tracker.views.ProgressMealDiversityView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DashboardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Card bound from the container ID; bind and the constructor call it cardOne.
   */
  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final ProgressMealDiversityView mealDiversityView;

  /**
   * Bar chart bound from the bar_chart ID.
   */
  @NonNull
  public final BarChart chartMeals;

  @NonNull
  public final DateRangePickerView dateRangePicker;

  /**
   * Bound from the dashboard_title ID; the constructor receives it as titleText.
   */
  @NonNull
  public final TextView emptyStateChart;

  @NonNull
  public final HeaderViewTrackableItem headerView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Each of the ten CardRowView fields below is bound from the row ID of the same number, for
   * example rowFive from row_five.
   */
  @NonNull
  public final CardRowView rowFive;

  @NonNull
  public final CardRowView rowFour;

  @NonNull
  public final CardRowView rowOne;

  @NonNull
  public final CardRowView rowSeven;

  @NonNull
  public final CardRowView rowSix;

  @NonNull
  public final CardRowView rowThree;

  @NonNull
  public final CardRowView rowTwo;

  @NonNull
  public final CardRowView rowEight;

  @NonNull
  public final CardRowView rowNine;

  @NonNull
  public final CardRowView rowTen;

  /**
   * Bound from the summary_text ID; footerText below comes from bottom_text.
   */
  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView footerText;

  /**
   * Only bind calls this constructor, after it has checked every view for null, so each public
   * field is set once and is never null. The parameter order must match the argument order in
   * bind, because all ten rows share one type and a swapped pair would still compile.
   */
  private DashboardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardThree,
      @NonNull MaterialCardView cardTwo, @NonNull ProgressMealDiversityView mealDiversityView,
      @NonNull BarChart barChart, @NonNull DateRangePickerView dateRangePicker,
      @NonNull TextView titleText, @NonNull HeaderViewTrackableItem headerView,
      @NonNull AppCompatImageView iconView, @NonNull CardRowView rowFive,
      @NonNull CardRowView rowFour, @NonNull CardRowView rowOne, @NonNull CardRowView rowSeven,
      @NonNull CardRowView rowSix, @NonNull CardRowView rowThree, @NonNull CardRowView rowTwo,
      @NonNull CardRowView rowEight, @NonNull CardRowView rowNine, @NonNull CardRowView rowTen,
      @NonNull TextView summaryText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.adContainer = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.mealDiversityView = mealDiversityView;
    this.chartMeals = barChart;
    this.dateRangePicker = dateRangePicker;
    this.emptyStateChart = titleText;
    this.headerView = headerView;
    this.iconView = iconView;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowSeven = rowSeven;
    this.rowSix = rowSix;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.summaryText = summaryText;
    this.footerText = footerText;
  }

  /**
   * Returns the view given to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent rather than
    // the layout's own root, and bind would then search the wrong view. Passing parent still lets
    // the inflater build layout params for the root.
    View root = inflater.inflate(ColorResourceIds.dashboard_content, parent, false);
    // parent is dereferenced only on this branch, so a null parent is accepted as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup below leaves this block on its first null result. The return inside runs only
    // when all twenty-one lookups succeed.
    missingId: {
      id = ResourceIds.container;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.card_three;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.meal_diversity_view;
      ProgressMealDiversityView mealDiversityView = ViewBindings.findChildViewById(rootView, id);
      if (mealDiversityView == null) {
        break missingId;
      }

      id = ResourceIds.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = ResourceIds.date_range_picker;
      DateRangePickerView dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      id = ResourceIds.dashboard_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.header_view;
      HeaderViewTrackableItem headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.row_five;
      CardRowView rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ResourceIds.row_four;
      CardRowView rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ResourceIds.row_one;
      CardRowView rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ResourceIds.row_seven;
      CardRowView rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = ResourceIds.row_six;
      CardRowView rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ResourceIds.row_three;
      CardRowView rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ResourceIds.row_two;
      CardRowView rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ResourceIds.row_eight;
      CardRowView rowEight = ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = ResourceIds.row_nine;
      CardRowView rowNine = ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }

      id = ResourceIds.row_ten;
      CardRowView rowTen = ViewBindings.findChildViewById(rootView, id);
      if (rowTen == null) {
        break missingId;
      }

      id = ResourceIds.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.bottom_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DashboardContentBinding((ConstraintLayout) rootView, cardOne, cardThree, cardTwo,
          mealDiversityView, barChart, dateRangePicker, titleText, headerView, iconView, rowFive,
          rowFour, rowOne, rowSeven, rowSix, rowThree, rowTwo, rowEight, rowNine, rowTen,
          summaryText, footerText);
    }
    // Reached only through a break. For example, if card_three is absent, id still holds
    // ResourceIds.card_three, so the message ends with that ID's full resource name and no later
    // ID is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
