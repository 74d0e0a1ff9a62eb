/*
 * Binds the fragment_dashboard layout, a ConstraintLayout root holding these children: three
 * MaterialCardView cards, a CombinedChart, a DateRangePickerView, a HeaderViewTrackableItem, an
 * AppCompatImageView, six CardRowView rows, three TextViews, and an included group that is handed
 * to ThreeButtonGroupBinding. inflate builds the layout and calls bind. bind looks up every child
 * by id in a fixed order and throws NullPointerException with the resource name at the first one
 * absent. The constructor then stores each view under a field name that often differs from its
 * lookup variable, so the mapping matters when editing.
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

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.DateRangePickerView;
import app.oblanex.tracker.views.HeaderViewTrackableItem;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for a layout with a chart, a date range picker, cards and card rows.
 */
public final class DashboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Several of the fields below share a type, so passing constructor arguments in the wrong
     * order still compiles.
     */
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final CardRowView row1;
    @NonNull
    public final CardRowView row2;
    @NonNull
    public final CardRowView row3;
    @NonNull
    public final CardRowView row4;
    @NonNull
    public final CardRowView row5;
    @NonNull
    public final CardRowView row6;
    @NonNull
    public final CombinedChart chartSleep;
    @NonNull
    public final DateRangePickerView dateRangePicker;
    @NonNull
    public final HeaderViewTrackableItem header;
    @NonNull
    public final MaterialCardView adContainer;
    @NonNull
    public final MaterialCardView card2;
    @NonNull
    public final MaterialCardView card3;
    @NonNull
    public final TextView emptyStateChart;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    /**
     * This is a nested binding built from the included group view, not a view itself. Its own
     * fields reach the views inside that group.
     */
    @NonNull
    public final ThreeButtonGroupBinding included;

    /**
     * Parameters map to fields by position, not by name. card1 becomes adContainer, chart becomes
     * chartSleep, text1 becomes emptyStateChart and group becomes included. income, expenses,
     * savings, rowLeft, rowUsed and nbTransactions become row1 through row6, in that order.
     */
    private DashboardBinding(@NonNull ConstraintLayout rootView, MaterialCardView card1, MaterialCardView card2, MaterialCardView card3, @NonNull CombinedChart chart, @NonNull DateRangePickerView dateRangePicker, @NonNull TextView text1, @NonNull HeaderViewTrackableItem header, @NonNull ThreeButtonGroupBinding group, @NonNull AppCompatImageView iconView, @NonNull CardRowView income, @NonNull CardRowView expenses, @NonNull CardRowView savings, @NonNull CardRowView rowLeft, @NonNull CardRowView rowUsed, @NonNull CardRowView nbTransactions, @NonNull TextView text2, @NonNull TextView text3) {
        this.rootView = rootView;
        this.adContainer = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.chartSleep = chart;
        this.dateRangePicker = dateRangePicker;
        this.emptyStateChart = text1;
        this.header = header;
        this.included = group;
        this.iconView = iconView;
        this.row1 = income;
        this.row2 = expenses;
        this.row3 = savings;
        this.row4 = rowLeft;
        this.row5 = rowUsed;
        this.row6 = nbTransactions;
        this.text2 = text2;
        this.text3 = text3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, so the inflated root is returned. A non-null
        // parent still supplies its layout params.
        @NonNull View root = inflater
                .inflate(
                        ColorResourceIds.fragment_dashboard,
                        parent,
                        false);
        // A true attachToParent requires a non-null parent. The root is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        @NonNull String missingId;
        // missingId and id are assigned only inside the failing branches, right before the throw.
        int id;

        // card1
        @Nullable MaterialCardView card1 = (MaterialCardView) ViewBindings.findChildViewById(rootView, ResourceIds.container);
        if (card1 == null) {
            id = ResourceIds.container;
            // getResourceName turns the numeric id into its full resource name, so the exception
            // text names the absent view.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // card2
        @Nullable MaterialCardView card2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, ResourceIds.card2);
        if (card2 == null) {
            id = ResourceIds.card2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // card3
        @Nullable MaterialCardView card3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, ResourceIds.card3);
        if (card3 == null) {
            id = ResourceIds.card3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // chart
        @Nullable CombinedChart chart = (CombinedChart) ViewBindings.findChildViewById(rootView, ResourceIds.chart);
        if (chart == null) {
            id = ResourceIds.chart;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // dateRangePicker
        @Nullable DateRangePickerView dateRangePicker = (DateRangePickerView) ViewBindings.findChildViewById(rootView, ResourceIds.dateRangePicker);
        if (dateRangePicker == null) {
            id = ResourceIds.dateRangePicker;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text1
        @Nullable TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.dashboardText1);
        if (text1 == null) {
            id = ResourceIds.dashboardText1;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // header
        @Nullable HeaderViewTrackableItem header = (HeaderViewTrackableItem) ViewBindings.findChildViewById(rootView, ResourceIds.header);
        if (header == null) {
            id = ResourceIds.header;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // group
        @Nullable View group = ViewBindings.findChildViewById(rootView, ResourceIds.group);
        if (group == null) {
            id = ResourceIds.group;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // This runs right after the null check, so the nested bind only ever receives a non-null
        // view. Any exception it throws ends this bind as well.
        ThreeButtonGroupBinding includedGroupBinding = ThreeButtonGroupBinding.bind(group);

        // iconView
        @Nullable AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.dashboardIcon);
        if (iconView == null) {
            id = ResourceIds.dashboardIcon;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // income
        @Nullable CardRowView income = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.income);
        if (income == null) {
            id = ResourceIds.income;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // expenses
        @Nullable CardRowView expenses = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.expenses);
        if (expenses == null) {
            id = ResourceIds.expenses;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // savings
        @Nullable CardRowView savings = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.savings);
        if (savings == null) {
            id = ResourceIds.savings;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // rowLeft
        @Nullable CardRowView rowLeft = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.rowLeft);
        if (rowLeft == null) {
            id = ResourceIds.rowLeft;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // rowUsed
        @Nullable CardRowView rowUsed = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.rowUsed);
        if (rowUsed == null) {
            id = ResourceIds.rowUsed;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // nbTransactions
        @Nullable CardRowView nbTransactions = (CardRowView) ViewBindings.findChildViewById(rootView, ResourceIds.nbTransactions);
        if (nbTransactions == null) {
            id = ResourceIds.nbTransactions;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text2
        @Nullable TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.dashboardText2);
        if (text2 == null) {
            id = ResourceIds.dashboardText2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text3
        @Nullable TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.dashboardText3);
        if (text3 == null) {
            id = ResourceIds.dashboardText3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Reached only after all seventeen lookups succeeded, the group's nested bind included.
        // The argument order must match the constructor's parameter list, since many neighbouring
        // arguments share a type and a swap would still compile.
        return new DashboardBinding((ConstraintLayout) rootView, card1, card2, card3, chart, dateRangePicker, text1, header, includedGroupBinding,
                iconView, income, expenses, savings, rowLeft, rowUsed, nbTransactions, text2, text3);
    }
}
