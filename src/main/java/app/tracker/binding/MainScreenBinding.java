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

import p1.a_2;
import p1.b_2;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * Holds the views of the main screen: app bar, coordinator, add button, list, toolbar and
 * empty-state text. Built only through bind or inflate.
 */
public final class MainScreenBinding implements a_2 {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final FloatingActionButton addButton;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final TextView emptyText;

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
     * Looks up each child in order and throws at the first missing one, naming its ID.
     */
    public static MainScreenBinding bind(View view) {
        int id = ResourceIds.appBar;
        // All lookups run against the root, so a view nested inside the coordinator or app bar is
        // still found as long as its ID exists.
        AppBarLayout appBar = (AppBarLayout) b_2.a(view, id);
        if (appBar != null) {
            id = ResourceIds.coordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) b_2.a(view, id);
            if (coordinator != null) {
                id = ResourceIds.addButton;
                FloatingActionButton addButton = (FloatingActionButton) b_2.a(view, id);
                if (addButton != null) {
                    id = ResourceIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) b_2.a(view, id);
                    if (recyclerView != null) {
                        id = ResourceIds.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) b_2.a(view, id);
                        if (toolbar != null) {
                            id = ResourceIds.emptyText;
                            TextView emptyText = (TextView) b_2.a(view, id);
                            if (emptyText != null) {
                                return new MainScreenBinding((ConstraintLayout) view, appBar, coordinator, addButton, recyclerView, toolbar, emptyText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id holds the ID of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MainScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches by hand after inflating with attach false; parent must be non-null when
     * attachToParent is true.
     */
    public static MainScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout a() {
        return this.rootView;
    }

}
