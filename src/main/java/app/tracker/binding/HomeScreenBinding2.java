/*
 * Binds a screen that holds a coordinator, an add button, a side icon, a list and a toolbar.
 * inflate builds the view tree, and bind looks up those five required children in that order and
 * throws with the name of the first id it does not find. bind keeps the root it was handed as the
 * ConstraintLayout that getRoot returns.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.R;
import resources.ResourceIds;

/**
 * Binding for the profile list's layout (activity_profile_selection); once bind returns, every public field is non-null.
 */
public final class HomeScreenBinding2 implements ViewBinding {

    public final CoordinatorLayout coordinator;

    public final FloatingActionButton addButton;

    public final AppCompatImageView iconView;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    private final ConstraintLayout rootView;

    /**
     * The list argument fills recyclerView, and the view with id side_icon fills iconView.
     */
    private HomeScreenBinding2(ConstraintLayout rootView, CoordinatorLayout coordinator, FloatingActionButton addButton, AppCompatImageView iconView, RecyclerView list, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.addButton = addButton;
        this.iconView = iconView;
        this.recyclerView = list;
        this.toolbar = toolbar;
    }

    /**
     * i is updated before each lookup, so when a view is missing the throw reports exactly that
     * id; for example, a missing toolbar gives a message naming ResourceIds.toolbar.
     */
    public static HomeScreenBinding2 bind(View view) {
        int i = ResourceIds.coordinator;
        CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
        if (coordinator != null) {
            i = ResourceIds.add_button;
            FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
            if (addButton != null) {
                i = ResourceIds.side_icon;
                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (iconView != null) {
                    i = ResourceIds.list;
                    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (list != null) {
                        i = ResourceIds.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                        if (toolbar != null) {
                            return new HomeScreenBinding2((ConstraintLayout) view, coordinator, addButton, iconView, list, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the NullPointerException carries the resource name
        // of the missing view.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the layout root gets no layout params from a parent and
     * is not attached.
     */
    public static HomeScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches afterwards only when asked, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_profile_selection, parent, false);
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
