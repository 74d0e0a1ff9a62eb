/*
 * Wraps a layout whose root is a MaterialCardView holding one TextView, giving typed access to
 * both. inflate creates the card_text layout and hands its root to bind. bind looks up the text
 * view and throws if it is absent, so a binding only exists when both views are present.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for the text inside a MaterialCard Widget
 */
public final class CardTextBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView text;

    private CardTextBinding(@NonNull MaterialCardView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies its layout params. Attaching, if asked for, is done by hand below and needs a
        // non-null parent.
        @NonNull View root = inflater.inflate(ColorResourceIds.card_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        @NonNull String missingId;
        int id;

        // text
        @Nullable TextView text = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text);

        if (text == null) {
            id = ResourceIds.text;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root is cast without a check, so binding a view whose root is not a MaterialCardView
        // fails with ClassCastException.
        return new CardTextBinding((MaterialCardView) rootView, text);
    }
}
