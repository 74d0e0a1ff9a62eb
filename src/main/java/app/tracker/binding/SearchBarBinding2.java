/*
 * Binds a search bar layout: a ConstraintLayout root holding a clear button, a search button and
 * an EditText for the query. inflate inflates it, optionally attaches the root to a parent, and
 * calls bind. bind requires all three children and throws NullPointerException naming the first
 * one that is absent.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class SearchBarBinding2 implements ViewBinding {
    /**
     * Root given to bind; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageButton clearButton;

    public final AppCompatImageButton searchButton;

    public final EditText queryInput;

    /**
     * Only bind constructs this, after each of the three lookups succeeds, so no field is null.
     */
    private SearchBarBinding2(ConstraintLayout rootView,
                              AppCompatImageButton clearButton,
                              AppCompatImageButton searchButton,
                              EditText queryInput) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.queryInput = queryInput;
    }

    /**
     * Lookup order is clearButton, searchButton, then queryInput. With only the query input
     * absent, id is left at ResourceIds.queryInput and the message names it.
     */
    public static SearchBarBinding2 bind(View view) {
        int id = ResourceIds.clearButton;
        AppCompatImageButton clearButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (clearButton != null) {
            id = ResourceIds.searchButton;
            AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (searchButton != null) {
                id = ResourceIds.queryInput;
                EditText queryInput = (EditText) ViewBindings.findChildViewById(view, id);
                if (queryInput != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found.
                    return new SearchBarBinding2((ConstraintLayout) view, clearButton, searchButton, queryInput);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Detached inflate with no parent.
     */
    public static SearchBarBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it. bind runs
     * after attaching.
     */
    public static SearchBarBinding2 inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.searchBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
