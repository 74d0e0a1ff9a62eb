/*
 * Holds typed references to two action buttons and their two labels inside a MaterialCardView
 * root. inflate inflates the card layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up the four children in order and throws NullPointerException naming the first
 * id that is absent.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.oblanex.tracker.views.CircleSecondaryActionButton;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardActionsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to MaterialCardView; getRoot returns it.
     */
    private final MaterialCardView rootView;

    public final CircleSecondaryActionButton primaryButton;

    public final CircleSecondaryActionButton secondaryButton;

    /**
     * Bound to ResourceIds.firstActionLabel, the label looked up right after both buttons.
     */
    public final TextView tvPremium;

    /**
     * Bound to ResourceIds.secondActionLabel, the last id bind checks.
     */
    public final TextView secondaryLabel;

    /**
     * Reached only from bind after all four lookups succeed, so no field is null. The primaryLabel
     * parameter is stored in tvPremium.
     */
    private CardActionsBinding(MaterialCardView rootView,
                               CircleSecondaryActionButton primaryButton,
                               CircleSecondaryActionButton secondaryButton,
                               TextView primaryLabel,
                               TextView secondaryLabel) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tvPremium = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    /**
     * Lookups run firstActionButton, secondActionButton, firstActionLabel, then secondActionLabel.
     * If only the second label is absent, id ends as ResourceIds.secondActionLabel and the message
     * names it.
     */
    public static CardActionsBinding bind(View view) {
        int id = ResourceIds.firstActionButton;
        CircleSecondaryActionButton primaryButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ResourceIds.secondActionButton;
            CircleSecondaryActionButton secondaryButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ResourceIds.firstActionLabel;
                TextView primaryLabel = (TextView) ViewBindings.findChildViewById(view, id);
                if (primaryLabel != null) {
                    id = ResourceIds.secondActionLabel;
                    TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(view, id);
                    if (secondaryLabel != null) {
                        return new CardActionsBinding((MaterialCardView) view, primaryButton, secondaryButton, primaryLabel, secondaryLabel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The only inflate overload here, so callers always pass a parent argument. A null parent
     * works when attachToParent is false, but true with null fails at addView.
     */
    public static CardActionsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.cardActions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds after attaching, so a bind failure leaves the root already inside parent.
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

}
