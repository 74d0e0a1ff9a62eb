/*
 * Binds the main screen layout: a ConstraintLayout root containing an AppBarLayout, a
 * MaterialToolbar, a CoordinatorLayout, a FloatingActionButton, a RecyclerView and a TextView.
 * inflate inflates it, optionally attaches the root, and calls bind. bind finds the six children
 * in order and throws NullPointerException naming the first id that is absent.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Root given to bind, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final FloatingActionButton addButton;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * Bound to ResourceIds.emptyText, the last id bind checks.
     */
    public final TextView emptyText;

    /**
     * Only bind calls this, after all six lookups return non-null, so every field is set.
     * Arguments line up with fields by name.
     */
    private MainScreenBinding(ConstraintLayout rootView,
                              AppBarLayout appBar,
                              CoordinatorLayout coordinator,
                              FloatingActionButton addButton,
                              RecyclerView recyclerView,
                              MaterialToolbar toolbar,
                              TextView emptyText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    /**
     * Checks run in the order appBar, coordinator, addButton, recyclerView, toolbar, emptyText. If
     * the toolbar is absent, id ends at ResourceIds.toolbar, emptyText is never looked up, and the
     * message names the toolbar id.
     */
    public static MainScreenBinding bind(View view) {
        int id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ResourceIds.coordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
            if (coordinator != null) {
                id = ResourceIds.addButton;
                FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                if (addButton != null) {
                    id = ResourceIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = ResourceIds.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = ResourceIds.emptyText;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (emptyText != null) {
                                // The root is cast to ConstraintLayout only once all children are
                                // found.
                                return new MainScreenBinding((ConstraintLayout) view, appBar, coordinator, addButton, recyclerView, toolbar, emptyText);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the failed lookup, so the resource name in the message points
        // at it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root comes back detached.
     */
    public static MainScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Setting attachToParent true with a null parent makes addView throw NullPointerException.
     */
    public static MainScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a child is absent the root stays attached.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
