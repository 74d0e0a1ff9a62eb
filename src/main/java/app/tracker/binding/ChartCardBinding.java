/*
 * Holds typed references to the children of the chart card layout: four cards, four rows, a line
 * chart, a header, an icon, a button and two texts. inflate builds the view tree from
 * ColorResourceIds.chartCard and hands its root to bind. bind resolves the fourteen children one
 * by one in a fixed order and constructs the binding only when all are present. Every field is
 * final and set once, so a binding stays tied to the one tree it was built from.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.HeaderViewTrackableItem;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ChartCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Filled from the view with id ResourceIds.container, which bind passes in as cardFirst.
     */
    public final MaterialCardView adContainer;
    public final AppCompatImageButton actionButton;
    public final MaterialCardView cardSecond;
    public final MaterialCardView cardThird;
    public final MaterialCardView cardFourth;
    public final LineChart chartPercentiles;
    public final HeaderViewTrackableItem headerItem;
    public final AppCompatImageView iconImage;
    public final CardRowView rowFirst;
    public final CardRowView rowSecond;
    public final CardRowView rowThird;
    public final CardRowView rowFourth;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Private, so bind is the only way to build an instance; it receives the children already
     * resolved and non-null, in the order bind looked them up.
     */
    private ChartCardBinding(ConstraintLayout rootView, MaterialCardView cardFirst,
                             AppCompatImageButton actionButton, MaterialCardView cardSecond,
                             MaterialCardView cardThird, MaterialCardView cardFourth,
                             LineChart chart, HeaderViewTrackableItem headerItem,
                             AppCompatImageView iconImage, CardRowView rowFirst,
                             CardRowView rowSecond, CardRowView rowThird,
                             CardRowView rowFourth, TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.adContainer = cardFirst;
        this.actionButton = actionButton;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.chartPercentiles = chart;
        this.headerItem = headerItem;
        this.iconImage = iconImage;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is left
     * detached; the caller adds it wherever it belongs.
     */
    public static ChartCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false and adds the root itself when attachToParent is true. A
     * non-null parent still lets the inflater build layout params for the root. attachToParent
     * true requires a non-null parent, because addView is called on it.
     */
    public static ChartCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.chartCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all fourteen children. A child found under the
     * expected id but of another class throws ClassCastException at its assignment, because
     * findChildViewById's generic result is cast to the declared local type.
     */
    public static ChartCardBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.container;
            MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardFirst == null) {
                break missingId;
            }

            id = ResourceIds.chartActionButton;
            AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.secondCard;
            MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) {
                break missingId;
            }

            id = ResourceIds.thirdCard;
            MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) {
                break missingId;
            }

            id = ResourceIds.fourthCard;
            MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
            if (cardFourth == null) {
                break missingId;
            }

            id = ResourceIds.chart;
            // This lookup is reached only after all four cards were found; a missing chart leaves
            // id at ResourceIds.chart for the message.
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = ResourceIds.headerItem;
            HeaderViewTrackableItem headerItem = ViewBindings.findChildViewById(rootView, id);
            if (headerItem == null) {
                break missingId;
            }

            id = ResourceIds.chartIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.firstRow;
            CardRowView rowFirst = ViewBindings.findChildViewById(rootView, id);
            if (rowFirst == null) {
                break missingId;
            }

            id = ResourceIds.secondRow;
            CardRowView rowSecond = ViewBindings.findChildViewById(rootView, id);
            if (rowSecond == null) {
                break missingId;
            }

            id = ResourceIds.thirdRow;
            CardRowView rowThird = ViewBindings.findChildViewById(rootView, id);
            if (rowThird == null) {
                break missingId;
            }

            id = ResourceIds.fourthRow;
            CardRowView rowFourth = ViewBindings.findChildViewById(rootView, id);
            if (rowFourth == null) {
                break missingId;
            }

            id = ResourceIds.chartTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.chartValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Arguments are passed in lookup order, which matches the constructor. Several
            // parameters share a type, such as the four CardRowViews, so a reordering here would
            // still compile but put views in the wrong fields.
            return new ChartCardBinding((ConstraintLayout) rootView, cardFirst, actionButton, cardSecond,
                    cardThird, cardFourth, chart, headerItem, iconImage, rowFirst, rowSecond, rowThird,
                    rowFourth, titleText, valueText);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
