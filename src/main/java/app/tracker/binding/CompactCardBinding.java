/*
 * Binds a card layout whose root is a MaterialCardView to its two icons and four text views.
 * inflate offers only the three-argument form: it builds the tree from
 * ColorResourceIds.compactCard and passes the root to bind. bind looks up the six children in
 * order and throws naming the first absent one.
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

public final class CompactCardBinding implements ViewBinding {
    private final MaterialCardView rootCard;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    /**
     * Set from the view with id ResourceIds.cardPrimaryText, the third lookup in bind.
     */
    public final TextView tvDateHeader;
    /**
     * Set from the view with id ResourceIds.cardSecondaryText.
     */
    public final TextView tvComment;
    /**
     * textThree and textFour come from ResourceIds.cardDetailText and ResourceIds.cardTitleText,
     * in that order.
     */
    public final TextView textThree;
    public final TextView textFour;

    /**
     * Private; its parameters textOne and textTwo land in tvDateHeader and tvComment.
     */
    private CompactCardBinding(MaterialCardView rootCard, AppCompatImageView iconOne,
                               AppCompatImageView iconTwo, TextView textOne,
                               TextView textTwo, TextView textThree,
                               TextView textFour) {
        this.rootCard = rootCard;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.tvDateHeader = textOne;
        this.tvComment = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }

    /**
     * There is no overload without a parent here. Pass null and false to get a detached root, or a
     * parent and true to have the root added to it after inflation.
     */
    public static CompactCardBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.compactCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to MaterialCardView, not ConstraintLayout as in several other bindings
     * here. A tree with another root type therefore throws ClassCastException, but only once every
     * child has been found.
     */
    public static CompactCardBinding bind(View rootView) {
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

            id = ResourceIds.cardPrimaryText;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondaryText;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardDetailText;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ResourceIds.cardTitleText;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            return new CompactCardBinding((MaterialCardView) rootView, iconOne, iconTwo, textOne, textTwo,
                    textThree, textFour);
        }
        // Example: a card lacking only its title text breaks at the sixth lookup, so the message
        // names ResourceIds.cardTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
