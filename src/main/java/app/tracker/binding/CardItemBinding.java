/*
 * Binds the card_item layout: inflate builds the view tree, and bind looks up nine required
 * children by id and fails on the first one that is absent. The lookups run in a fixed order, and
 * the id variable always holds the id last tried, which the error message then names. The root
 * passed to bind must itself be a ConstraintLayout, or the cast throws ClassCastException.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardItemBinding implements ViewBinding {

    public final AppCompatImageView ivIcon;

    public final MaterialCardView card;

    public final View divider;

    public final AppCompatImageView ivMarker;

    public final AppCompatImageView rightIcon;

    public final TextView tvDetails;

    public final TextView tvTitle;
  public final TextView tvDateHeader;
    public final TextView tvTime;

    /**
     * The same view object that bind received, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    /**
     * The parameters are named after their layout ids, not after the fields: left_icon fills
     * ivMarker, center_icon fills ivIcon, value_text fills tvTime and caption_text fills
     * tvDateHeader.
     */
    private CardItemBinding(ConstraintLayout rootView, MaterialCardView card, AppCompatImageView leftIcon, AppCompatImageView centerIcon, AppCompatImageView rightIcon, View divider, TextView titleText, TextView subtitleText, TextView valueText,  TextView captionText) {
        this.rootView = rootView;
        this.card = card;
        this.ivMarker = leftIcon;
        this.ivIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.tvTitle = titleText;
        this.tvDetails = subtitleText;
        this.tvTime = valueText;
        this.tvDateHeader = captionText;
    }

    /**
     * Each lookup sits inside the previous null test, so the first missing view ends the chain
     * with i still set to its id. For example, a layout without divider reaches the throw with i
     * equal to ResourceIds.divider, and the message ends in that id's resource name.
     */
    public static CardItemBinding bind(View view) {
        int i = ResourceIds.card;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, i);
        if (card != null) {
            i = ResourceIds.left_icon;
            AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (leftIcon != null) {
                i = ResourceIds.center_icon;
                AppCompatImageView centerIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (centerIcon != null) {
                    i = ResourceIds.right_icon;
                    AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (rightIcon != null) {
                        i = ResourceIds.divider;
                        View divider = ViewBindings.findChildViewById(view, i);
                        if (divider != null) {
                            i = ResourceIds.title_text;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                            if (titleText != null) {
                                i = ResourceIds.subtitle_text;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
                                if (subtitleText != null) {
                                    i = ResourceIds.value_text;
                                    TextView valueText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (valueText != null) {
                                        i = ResourceIds.caption_text;
                                        TextView captionText = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (captionText != null) {
                                            return new CardItemBinding((ConstraintLayout) view, card, leftIcon, centerIcon, rightIcon, divider, titleText, subtitleText, valueText, captionText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if i has no resource name.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout params, and adds the
        // root by hand when asked; parent must be non-null in that case.
        View root = inflater.inflate(ColorResourceIds.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
