/*
 * Follows the same pattern as ToolbarRecyclerBinding with a fifth child, a title TextView under
 * ResourceIds.toolbarTitleText, and inflates from ColorResourceIds.toolbarRecyclerTitle. inflate
 * builds the tree and passes its root to bind. bind looks up the app bar, coordinator, list,
 * toolbar and title in that order and throws naming the first absent one.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ToolbarRecyclerTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    /**
     * Looked up last, so it is reported missing only when the other four children are present.
     */
    public final TextView titleText;

    /**
     * Private; bind passes the five children non-null and in lookup order.
     */
    private ToolbarRecyclerTitleBinding(ConstraintLayout rootView,
                                         AppBarLayout appBarLayout,
                                         CoordinatorLayout coordinatorLayout,
                                         RecyclerView recyclerView,
                                         MaterialToolbar toolbar,
                                         TextView titleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: no parent is given, so the root's layout attributes produce no params
     * and the root is not added anywhere.
     */
    public static ToolbarRecyclerTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is always false at inflation. When attachToParent is true the root is added by
     * addView afterwards, and parent must then be non-null.
     */
    public static ToolbarRecyclerTitleBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.toolbarRecyclerTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root's own id plays no part, since lookups search only below rootView. A child of the
     * wrong class under a right id throws ClassCastException instead of the exception below.
     */
    public static ToolbarRecyclerTitleBinding bind(View rootView) {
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

            // Example: a layout built for ToolbarRecyclerBinding passes the first four lookups
            // here and breaks with id at ResourceIds.toolbarTitleText.
            id = ResourceIds.toolbarTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ToolbarRecyclerTitleBinding((ConstraintLayout) rootView, appBarLayout,
                    coordinatorLayout, recyclerView, toolbar, titleText);
        }
        // The name comes from the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
