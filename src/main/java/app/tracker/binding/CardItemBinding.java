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

/**
 * Binding for the card_item layout. Only the three-argument inflate exists here, so callers always
 * pass a parent and an attach flag.
 */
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

    private final ConstraintLayout rootView;

    private CardItemBinding(ConstraintLayout rootView, MaterialCardView card, AppCompatImageView ivMarker, AppCompatImageView ivIcon, AppCompatImageView rightIcon, View divider, TextView tvTitle, TextView tvDetails, TextView tvTime,  TextView tvDateHeader) {
        this.rootView = rootView;
        this.card = card;
        this.leftIcon = ivMarker;
        this.centerIcon = ivIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.titleText = tvTitle;
        this.subtitleText = tvDetails;
        this.valueText = tvTime;
        this.captionText = tvDateHeader;
    }

    /**
     * Nine children are checked in a fixed order. i holds the id being looked up, so the exception
     * names the first view that is absent.
     */
    public static CardItemBinding bind(View view) {
        int i = ResourceIds.card;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, i);
        if (card != null) {
            i = ResourceIds.left_icon;
            AppCompatImageView ivMarker = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (ivMarker != null) {
                i = ResourceIds.center_icon;
                AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (ivIcon != null) {
                    i = ResourceIds.right_icon;
                    AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (rightIcon != null) {
                        i = ResourceIds.divider;
                        // divider stays a plain View with no cast, so a view of any type with this
                        // id is accepted.
                        View divider = ViewBindings.findChildViewById(view, i);
                        if (divider != null) {
                            i = ResourceIds.title_text;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, i);
                            if (tvTitle != null) {
                                i = ResourceIds.subtitle_text;
                                TextView tvDetails = (TextView) ViewBindings.findChildViewById(view, i);
                                if (tvDetails != null) {
                                    i = ResourceIds.value_text;
                                    TextView tvTime = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (tvTime != null) {
                                        i = ResourceIds.caption_text;
                                        TextView tvDateHeader = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (tvDateHeader != null) {
                                            // Arguments must follow the constructor order. Three
                                            // AppCompatImageViews and four TextViews share types,
                                            // so swapping two of them compiles and binds the wrong
                                            // views without error.
                                            return new CardItemBinding((ConstraintLayout) view, card, ivMarker, ivIcon, rightIcon, divider, tvTitle, tvDetails, tvTime, tvDateHeader);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName throws if the id has no
        // name.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false and attached by hand, so the returned root is always the inflated
        // view. When attachToParent is true, parent must not be null.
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
