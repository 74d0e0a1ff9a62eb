/*
 * Binds the activity_list_screen layout, whose root ConstraintLayout holds an AppBarLayout, a
 * MaterialToolbar, an AppCompatImageView and a RecyclerView. inflate creates the layout and hands
 * it to bind, which checks each child by id and throws at the first one absent. The content field
 * is the root itself, not a looked-up child, so content and rootView refer to the same view.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for a list layout with an app bar and a toolbar.
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * This field is public, so callers can read the root directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order is rootView, appBar, content, icon, recyclerView, toolbar, which differs
     * from the order the fields are declared in. bind passes its values in this parameter order.
     */
    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull ConstraintLayout content, @NonNull AppCompatImageView icon, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the inflated root is returned. Attaching is
        // done below and needs a non-null parent when attachToParent is true.
        @NonNull View root = inflater.inflate(ColorResourceIds.activity_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        @NonNull String missingId;
        int id;

        // appBar
        @Nullable AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
        if (appBar == null) {
            id = ResourceIds.appBar;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // content
        @Nullable ConstraintLayout content = (ConstraintLayout) rootView;

        // icon
        @Nullable AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.icon);
        if (icon == null) {
            id = ResourceIds.icon;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // recyclerView
        @Nullable RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, ResourceIds.recyclerView);
        if (recyclerView == null) {
            id = ResourceIds.recyclerView;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // toolbar
        @Nullable MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, ResourceIds.toolbar);
        if (toolbar == null) {
            id = ResourceIds.toolbar;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root is cast again here and passed alongside content, so both fields hold the same
        // view.
        return new ListScreenBinding((ConstraintLayout) rootView, appBar, content, icon, recyclerView, toolbar);
    }
}
