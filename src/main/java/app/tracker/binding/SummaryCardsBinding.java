/*
 * Binds the summary cards layout to typed public final fields: four cards, a bar chart, a date
 * range picker, a header, an icon, eight card rows, and label and value text views. Callers either
 * inflate the layout through the inflate overloads or pass an existing root to bind. Both paths
 * end in bind, which looks up all nineteen children one after another and constructs the binding
 * only when every lookup succeeds. The first missing child ends the search with a
 * NullPointerException naming its resource, and later children are not checked. The chart field
 * exposes the charting library's BarChart directly, for the caller to configure and fill.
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

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class SummaryCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialCardView, unlike the FrameLayout containers in the other layouts here, and filled
   * from ResourceIds.container.
   */
  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  /**
   * Filled from ResourceIds.chart.
   */
  @NonNull
  public final BarChart chartDiapers;

  @NonNull
  public final DateRangePickerView dateRangePicker;

  /**
   * Filled from ResourceIds.label, not from an id named after this field.
   */
  @NonNull
  public final TextView emptyStateChart;

  @NonNull
  public final HeaderViewTrackableItem header;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Eight rows, each a CardRowView bound from its own id, rowOne to rowEight; none of them is
   * optional.
   */
  @NonNull
  public final CardRowView rowOne;

  @NonNull
  public final CardRowView rowTwo;

  @NonNull
  public final CardRowView rowThree;

  @NonNull
  public final CardRowView rowFour;

  @NonNull
  public final CardRowView rowFive;

  @NonNull
  public final CardRowView rowSix;

  @NonNull
  public final CardRowView rowSeven;

  @NonNull
  public final CardRowView rowEight;

  /**
   * summaryLabel and summaryValue are the last two lookups in bind, so they are checked only after
   * all eight rows are present.
   */
  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView summaryValue;

  /**
   * Parameter order must match the argument order in bind. Several MaterialCardView, CardRowView
   * and TextView parameters share a type, so swapping two of them would still compile and wire the
   * wrong view to a field.
   */
  private SummaryCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull MaterialCardView cardThree, @NonNull MaterialCardView cardFour,
      @NonNull BarChart chart, @NonNull DateRangePickerView dateRangePicker,
      @NonNull TextView label, @NonNull HeaderViewTrackableItem header,
      @NonNull AppCompatImageView icon, @NonNull CardRowView rowOne,
      @NonNull CardRowView rowTwo, @NonNull CardRowView rowThree,
      @NonNull CardRowView rowFour, @NonNull CardRowView rowFive,
      @NonNull CardRowView rowSix, @NonNull CardRowView rowSeven,
      @NonNull CardRowView rowEight, @NonNull TextView summaryLabel,
      @NonNull TextView summaryValue) {
    this.rootView = rootView;
    this.adContainer = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.chartDiapers = chart;
    this.dateRangePicker = dateRangePicker;
    this.emptyStateChart = label;
    this.header = header;
    this.icon = icon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root. The root is attached only through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ColorResourceIds.summaryCards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookups run in the order of the constructor parameters. For example, if the first nine views
    // are found but rowOne is absent, id is ResourceIds.rowOne at the break and the message names
    // that resource.
    missingId: {
      id = ResourceIds.container;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.cardThree;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.cardFour;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = ResourceIds.chart;
      // findChildViewById is generic, so assigning its result to a BarChart local casts it; a view
      // of another type under this id throws ClassCastException rather than breaking out.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.dateRangePicker;
      DateRangePickerView dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.header;
      HeaderViewTrackableItem header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.rowOne;
      CardRowView rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ResourceIds.rowTwo;
      CardRowView rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ResourceIds.rowThree;
      CardRowView rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ResourceIds.rowFour;
      CardRowView rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ResourceIds.rowFive;
      CardRowView rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ResourceIds.rowSix;
      CardRowView rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ResourceIds.rowSeven;
      CardRowView rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = ResourceIds.rowEight;
      CardRowView rowEight = ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = ResourceIds.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = ResourceIds.summaryValue;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding any other root type throws
      // ClassCastException even though all nineteen children were found.
      return new SummaryCardsBinding((ConstraintLayout) rootView, cardOne, cardTwo, cardThree,
          cardFour, chart, dateRangePicker, label, header, icon, rowOne, rowTwo, rowThree, rowFour,
          rowFive, rowSix, rowSeven, rowEight, summaryLabel, summaryValue);
    }
    // Only reached by a break; the exception is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
