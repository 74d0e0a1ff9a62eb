/*
 * Binds a card layout with a MaterialCardView root to two guidelines, two indicator images and six
 * text views. inflate creates the tree from ColorResourceIds.guidedCard and passes the root to
 * bind. bind checks ten ids in order and either builds the binding or throws naming the missing
 * one.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class GuidedCardBinding implements ViewBinding {
    private final MaterialCardView rootCard;

    /**
     * Guidelines are ConstraintLayout helpers that take part in layout but draw nothing. They are
     * still looked up like any other child, so the layout must contain both or bind throws.
     */
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    /**
     * These come from ResourceIds.startIcon and ResourceIds.endIcon. They are typed as plain
     * ImageView rather than AppCompatImageView, so the layout may use either class.
     */
    public final ImageView ivIndicatorLeft;
    public final ImageView ivIndicatorRight;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    /**
     * tvDateHeader and tvComment hold the views with ids ResourceIds.cardPrimaryText and
     * ResourceIds.cardSecondaryText, the same ids CompactCardBinding maps to its fields of these
     * names.
     */
    public final TextView tvDateHeader;
    public final TextView tvComment;
    /**
     * From ResourceIds.cardTitleText, the last lookup.
     */
    public final TextView textSix;

    /**
     * Private. iconOne, iconTwo, textFour and textFive land in fields with other names, so bind's
     * argument order must stay aligned with this parameter list.
     */
    private GuidedCardBinding(MaterialCardView rootCard, Guideline guidelineStart,
                              Guideline guidelineEnd, ImageView iconOne,
                              ImageView iconTwo, TextView textOne, TextView textTwo,
                              TextView textThree, TextView textFour,
                              TextView textFive, TextView textSix) {
        this.rootCard = rootCard;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.ivIndicatorLeft = iconOne;
        this.ivIndicatorRight = iconTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.tvDateHeader = textFour;
        this.tvComment = textFive;
        this.textSix = textSix;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }

    /**
     * There is no parentless overload; attachToParent true requires a non-null parent, because
     * addView is called on it.
     */
    public static GuidedCardBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.guidedCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The last three text ids are the ones CompactCardBinding and MetricCardBinding also use; the
     * guideline ids, icon ids and first three text ids appear only here. A root that is not a
     * MaterialCardView throws ClassCastException at the end.
     */
    public static GuidedCardBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.startGuideline;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ResourceIds.endGuideline;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ResourceIds.startIcon;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.endIcon;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardStartText;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ResourceIds.cardMiddleText;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardEndText;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ResourceIds.cardPrimaryText;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondaryText;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ResourceIds.cardTitleText;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            // The argument order equals the lookup order, which equals the constructor's parameter
            // order.
            return new GuidedCardBinding((MaterialCardView) rootView, guidelineStart, guidelineEnd, iconOne,
                    iconTwo, textOne, textTwo, textThree, textFour, textFive, textSix);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
