/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and exposes its action button,
 * list and title as typed fields. bind looks up all three children by id in a fixed order. It
 * returns a binding holding them, or throws naming the first id that was not found.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class ButtonListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton actionButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    private ButtonListBinding(ConstraintLayout rootView, MaterialButton actionButton,
                               RecyclerView recyclerView, TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException after
     * every lookup has succeeded. Example: if the button is found but the list is not, id still
     * holds ResourceIds.itemsRecyclerView when the block is left, so that name goes into the
     * message.
     */
    public static ButtonListBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.itemsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.sheetTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ButtonListBinding((ConstraintLayout) rootView, actionButton, recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
