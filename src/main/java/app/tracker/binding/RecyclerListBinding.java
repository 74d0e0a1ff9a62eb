/*
 * Holds the two recycler views, the toolbar and a text view of the recycler list layout as typed
 * fields. The inflate overloads inflate the layout and pass the root to bind, which can also be
 * called on an existing view. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing id. Otherwise it wraps them through the private
 * constructor, with the root cast to ConstraintLayout.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerOne;

  @NonNull
  public final RecyclerView recyclerTwo;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Filled from ResourceIds.title, so the layout must give this text view that id.
   */
  @NonNull
  public final TextView tvEmptyState;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerOne, @NonNull RecyclerView recyclerTwo,
      @NonNull MaterialToolbar toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.toolbar = toolbar;
    this.tvEmptyState = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView below, so a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(ColorResourceIds.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Example: if recyclerOne and recyclerTwo exist but toolbar does not, the break leaves id at
    // ResourceIds.toolbar, title is never looked up, and the message ends with the toolbar's
    // resource name.
    missingId: {
      id = ResourceIds.recyclerOne;
      RecyclerView recyclerOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOne == null) {
        break missingId;
      }

      id = ResourceIds.recyclerTwo;
      RecyclerView recyclerTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; another type throws ClassCastException.
      return new RecyclerListBinding((ConstraintLayout) rootView, recyclerOne, recyclerTwo, toolbar,
          title);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
