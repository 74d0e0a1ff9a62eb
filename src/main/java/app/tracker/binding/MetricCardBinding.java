/*
 * Binds a card rooted in a MaterialCardView to two icons and five text views. inflate creates the
 * tree from ColorResourceIds.metricCard and hands the root to bind. bind walks seven ids in a
 * fixed order and builds the binding only when every one resolves; otherwise it throws with the
 * name of the first that does not.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class MetricCardBinding implements ViewBinding {
    private final MaterialCardView rootCard;
    /**
     * From ResourceIds.cardIcon and ResourceIds.cardSecondaryIcon, the same ids and types
     * CompactCardBinding uses for its icons.
     */
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    /**
     * textOne through textFive map in order to cardLabelText, cardPrimaryText, cardSecondaryText,
     * cardTitleText and cardExtraText.
     */
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;

    /**
     * Private; only bind calls it, with all seven children already checked non-null.
     */
    private MetricCardBinding(MaterialCardView rootCard, AppCompatImageView iconOne,
                              AppCompatImageView iconTwo, TextView textOne,
                              TextView textTwo, TextView textThree, TextView textFour,
                              TextView textFive) {
        this.rootCard = rootCard;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }

    /**
     * With attachToParent false the root is returned detached, though a given parent still shapes
     * its layout params. With true the root is also added to parent, which must then be non-null.
     */
    public static MetricCardBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.metricCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is queried only if every earlier one was found. Example: a layout missing both
     * cardLabelText and cardExtraText stops at the third lookup and reports cardLabelText, since
     * that is the value id holds when the block is left.
     */
    public static MetricCardBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.cardIcon;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondaryIcon;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardLabelText;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ResourceIds.cardPrimaryText;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondaryText;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ResourceIds.cardTitleText;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ResourceIds.cardExtraText;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            return new MetricCardBinding((MaterialCardView) rootView, iconOne, iconTwo, textOne, textTwo,
                    textThree, textFour, textFive);
        }
        // getResourceName turns the held int id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
