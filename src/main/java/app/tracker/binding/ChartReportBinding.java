/*
 * Wraps one inflated chart report layout and exposes its views as typed final fields, so callers
 * do not repeat findViewById calls. Either inflate overload builds the view tree from chart_report
 * and hands its root to bind. bind looks up all sixteen child views in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Only bind creates instances, through
 * the private constructor, so every field is set once and is non-null for the life of the binding.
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

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class ChartReportBinding implements ViewBinding {
  /**
   * The layout root given to bind, kept as a ConstraintLayout because bind casts it; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chartBottle;

  /**
   * Holds the TextView that bind finds under ResourceIds.average_text; the constructor receives it
   * as averageText.
   */
  @NonNull
  public final TextView emptyStateChart;

  /**
   * Holds the card that bind finds under ResourceIds.container, received as firstCard.
   */
  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final CardRowView firstRow;

  @NonNull
  public final CardRowView fifthRow;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final HeaderViewTrackableItem headerItem;

  @NonNull
  public final DateRangePickerView dateRangePicker;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final CardRowView thirdRow;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final CardRowView fourthRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final CardRowView secondRow;

  @NonNull
  public final CardRowView sixthRow;

  /**
   * The arguments are positional and their order differs from the field order, so any change must
   * be matched at the single call in bind. Swapping two arguments of the same type, such as
   * totalText and titleText, still compiles but binds the wrong views.
   */
  private ChartReportBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart,
      @NonNull TextView averageText, @NonNull MaterialCardView firstCard,
      @NonNull CardRowView firstRow, @NonNull CardRowView fifthRow,
      @NonNull AppCompatImageView headerIcon, @NonNull HeaderViewTrackableItem headerItem,
      @NonNull DateRangePickerView dateRangePicker, @NonNull MaterialCardView thirdCard,
      @NonNull CardRowView thirdRow, @NonNull TextView totalText, @NonNull CardRowView fourthRow,
      @NonNull TextView titleText, @NonNull MaterialCardView secondCard,
      @NonNull CardRowView secondRow, @NonNull CardRowView sixthRow) {
    this.rootView = rootView;
    this.chartBottle = barChart;
    this.emptyStateChart = averageText;
    this.adContainer = firstCard;
    this.firstRow = firstRow;
    this.fifthRow = fifthRow;
    this.headerIcon = headerIcon;
    this.headerItem = headerItem;
    this.dateRangePicker = dateRangePicker;
    this.thirdCard = thirdCard;
    this.thirdRow = thirdRow;
    this.totalText = totalText;
    this.fourthRow = fourthRow;
    this.titleText = titleText;
    this.secondCard = secondCard;
    this.secondRow = secondRow;
    this.sixthRow = sixthRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ChartReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, inflate returns the parent instead of
    // the layout root, and bind would then cast and search the wrong view. A non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(LayoutResourceIds.chart_report, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartReportBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this labeled block, which skips the constructor and
    // falls through to the throw below.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing.
      id = ResourceIds.container;
      // findChildViewById searches only the descendants of rootView. The result is cast to the
      // declared type on assignment, so a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.second_card;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.third_card;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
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

      id = ResourceIds.report_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.header_item;
      HeaderViewTrackableItem headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }

      id = ResourceIds.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ResourceIds.first_row;
      CardRowView firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.second_row;
      CardRowView secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.third_row;
      CardRowView thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.fourth_row;
      CardRowView fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ResourceIds.fifth_row;
      CardRowView fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = ResourceIds.sixth_row;
      CardRowView sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = ResourceIds.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ChartReportBinding((ConstraintLayout) rootView, barChart, averageText, firstCard,
          firstRow, fifthRow, headerIcon, headerItem, dateRangePicker, thirdCard, thirdRow,
          totalText, fourthRow, titleText, secondCard, secondRow, sixthRow);
    }
    // getResourceName expands the numeric ID to its package:type/name form. A missing total view,
    // for example, yields a message ending in id/total_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
