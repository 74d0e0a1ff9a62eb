/*
 * Binds a screen layout with a ConstraintLayout root to its app bar, coordinator layout, list and
 * toolbar. The inflate overloads build the tree from ColorResourceIds.toolbarRecycler and call
 * bind. bind resolves the four children in order and returns the binding or throws naming the
 * first missing id.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ToolbarRecyclerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    private ToolbarRecyclerBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
                                    CoordinatorLayout coordinatorLayout,
                                    RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the returned root is detached and has no
     * parent-derived layout params.
     */
    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. addView does so here, only when attachToParent is true, and
     * parent must then be non-null. bind runs after that, so a binding failure leaves the root
     * already attached.
     */
    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.toolbarRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches below the root at any depth but never matches the root itself.
     * Example: with the app bar and coordinator found but no list, the break leaves id at
     * ResourceIds.recyclerView for the message.
     */
    public static ToolbarRecyclerBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and runs only after all lookups succeed.
            return new ToolbarRecyclerBinding((ConstraintLayout) rootView, appBarLayout, coordinatorLayout,
                    recyclerView, toolbar);
        }
        // Reached only by break, so id is the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
