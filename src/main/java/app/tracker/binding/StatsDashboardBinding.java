/*
 * Binds the statistics dashboard layout: a ConstraintLayout root with three MaterialCardViews, a
 * BarChart, a DateRangePickerView, a header item, an icon, seven CardRowViews and three TextViews.
 * inflate inflates the layout, optionally adds the root to a parent, and then calls bind. bind
 * walks seventeen ids in a fixed order and throws NullPointerException with the resource name of
 * the first id whose lookup returns null. Only when all are present does it call the private
 * constructor, where each lookup result is assigned to a field whose name may differ from its id.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.DateRangePickerView;
import app.oblanex.tracker.views.HeaderViewTrackableItem;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class StatsDashboardBinding implements ViewBinding {
    /**
     * Root passed to bind; getRoot returns it unchanged.
     */
    private final ConstraintLayout rootView;

    /**
     * Bound to ResourceIds.dateRangePicker, the fifth id checked.
     */
    public final DateRangePickerView rangePicker;

    /**
     * A MaterialCardView bound to ResourceIds.container, the first id bind checks.
     */
    public final MaterialCardView adContainer;

    /**
     * Bound to ResourceIds.barChart.
     */
    public final BarChart chartBreastfeeding;

    /**
     * secondCard and thirdCard map to the ids of the same names.
     */
    public final MaterialCardView secondCard;

    /**
     * Bound to ResourceIds.statsIcon.
     */
    public final AppCompatImageView iconView;

    public final MaterialCardView thirdCard;

    /**
     * The seven row fields map in order to ResourceIds.firstRow through ResourceIds.seventhRow.
     */
    public final CardRowView firstRow;

    /**
     * Bound to ResourceIds.rangeTitle; the constructor receives it as the rangeTitle argument.
     */
    public final TextView emptyStateChart;

    public final CardRowView secondRow;

    /**
     * Bound to ResourceIds.headerItem.
     */
    public final HeaderViewTrackableItem headerItem;

    public final CardRowView thirdRow;

    public final CardRowView fourthRow;

    public final CardRowView fifthRow;

    public final CardRowView sixthRow;

    public final CardRowView seventhRow;

    /**
     * summaryValue and summaryLabel are the last two ids bind checks.
     */
    public final TextView summaryValue;

    public final TextView summaryLabel;

    /**
     * Private and reached only from bind with all seventeen children found, so every field is
     * non-null. Argument order follows bind's lookup order (cards, chart, picker, title, header,
     * icon, rows, summary texts), not the field declaration order, so adding a view means editing
     * the call in bind and this list in step.
     */
    private StatsDashboardBinding(ConstraintLayout rootView,
                                  MaterialCardView firstCard,
                                  MaterialCardView secondCard,
                                  MaterialCardView thirdCard,
                                  BarChart barChart,
                                  DateRangePickerView rangePicker,
                                  TextView rangeTitle,
                                  HeaderViewTrackableItem headerItem,
                                  AppCompatImageView iconView,
                                  CardRowView firstRow,
                                  CardRowView secondRow,
                                  CardRowView thirdRow,
                                  CardRowView fourthRow,
                                  CardRowView fifthRow,
                                  CardRowView sixthRow,
                                  CardRowView seventhRow,
                                  TextView summaryValue,
                                  TextView summaryLabel) {
        this.rootView = rootView;
        this.adContainer = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.chartBreastfeeding = barChart;
        this.rangePicker = rangePicker;
        this.emptyStateChart = rangeTitle;
        this.headerItem = headerItem;
        this.iconView = iconView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.summaryValue = summaryValue;
        this.summaryLabel = summaryLabel;
    }

    /**
     * Every id is assigned before its lookup, keeping id equal to the step in progress. Because
     * each failure exits the whole chain, at most one absent id is ever reported. For example,
     * with the fourth row absent, eleven lookups succeed, id holds ResourceIds.fourthRow, and the
     * fifth row onward are never looked up.
     */
    public static StatsDashboardBinding bind(View view) {
        int id = ResourceIds.container;
        MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (firstCard != null) {
            id = ResourceIds.secondCard;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (secondCard != null) {
                id = ResourceIds.thirdCard;
                MaterialCardView thirdCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                if (thirdCard != null) {
                    id = ResourceIds.barChart;
                    // Casts run as each view is found, so a child with the right id but a
                    // different class throws ClassCastException here rather than the
                    // NullPointerException below.
                    BarChart barChart = (BarChart) ViewBindings.findChildViewById(view, id);
                    if (barChart != null) {
                        id = ResourceIds.dateRangePicker;
                        DateRangePickerView rangePicker = (DateRangePickerView) ViewBindings.findChildViewById(view, id);
                        if (rangePicker != null) {
                            id = ResourceIds.rangeTitle;
                            TextView rangeTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (rangeTitle != null) {
                                id = ResourceIds.headerItem;
                                HeaderViewTrackableItem headerItem = (HeaderViewTrackableItem) ViewBindings.findChildViewById(view, id);
                                if (headerItem != null) {
                                    id = ResourceIds.statsIcon;
                                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconView != null) {
                                        id = ResourceIds.firstRow;
                                        CardRowView firstRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                        if (firstRow != null) {
                                            id = ResourceIds.secondRow;
                                            CardRowView secondRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                            if (secondRow != null) {
                                                id = ResourceIds.thirdRow;
                                                CardRowView thirdRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                                if (thirdRow != null) {
                                                    id = ResourceIds.fourthRow;
                                                    CardRowView fourthRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                                    if (fourthRow != null) {
                                                        id = ResourceIds.fifthRow;
                                                        CardRowView fifthRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                                        if (fifthRow != null) {
                                                            id = ResourceIds.sixthRow;
                                                            CardRowView sixthRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                                            if (sixthRow != null) {
                                                                id = ResourceIds.seventhRow;
                                                                CardRowView seventhRow = (CardRowView) ViewBindings.findChildViewById(view, id);
                                                                if (seventhRow != null) {
                                                                    id = ResourceIds.summaryValue;
                                                                    TextView summaryValue = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (summaryValue != null) {
                                                                        id = ResourceIds.summaryLabel;
                                                                        TextView summaryLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (summaryLabel != null) {
                                                                            // The root cast to ConstraintLayout is the final
                                                                            // check, after all seventeen children are in hand.
                                                                            return new StatsDashboardBinding((ConstraintLayout) view,
                                                                                    firstCard,
                                                                                    secondCard,
                                                                                    thirdCard,
                                                                                    barChart,
                                                                                    rangePicker,
                                                                                    rangeTitle,
                                                                                    headerItem,
                                                                                    iconView,
                                                                                    firstRow,
                                                                                    secondRow,
                                                                                    thirdRow,
                                                                                    fourthRow,
                                                                                    fifthRow,
                                                                                    sixthRow,
                                                                                    seventhRow,
                                                                                    summaryValue,
                                                                                    summaryLabel);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed step, and getResourceName expands it to package:type/entry
        // form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the root carries no parent-derived layout
     * params.
     */
    public static StatsDashboardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation itself never attaches; the root is added only when attachToParent is true, and
     * then parent must be non-null or addView throws NullPointerException.
     */
    public static StatsDashboardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.statsDashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so an absent child leaves the root already attached to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
