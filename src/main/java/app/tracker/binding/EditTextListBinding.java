/*
 * Binds the views of a list screen with a search box to typed fields. The inflate overloads create
 * the layout and pass its root to bind. bind resolves seven required children one by one and
 * breaks out at the first one not found, then throws using that id's resource name. If all are
 * found, it returns a binding whose fields are final and never null.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.LayoutIds;
import resources.ResourceIds;

public final class EditTextListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  /**
   * Filled from the child with id ResourceIds.editText.
   */
  public final EditText etSearchBox;

  /**
   * Filled from the child with id ResourceIds.addButton.
   */
  public final FloatingActionButton fab;

  /**
   * Filled from the child with id ResourceIds.editListRecycler.
   */
  public final RecyclerView recycler;

  public final MaterialToolbar toolbar;

  /**
   * Filled from the child with id ResourceIds.title, not from an id of its own name.
   */
  public final TextView tvEmptyState;

  private EditTextListBinding(ConstraintLayout rootView, AppBarLayout appBar,
      CoordinatorLayout coordinator, EditText editText, FloatingActionButton addButton,
      RecyclerView recycler, MaterialToolbar toolbar, TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.etSearchBox = editText;
    this.fab = addButton;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.tvEmptyState = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditTextListBinding inflate(LayoutInflater inflater) {
    // Produces a root that is neither attached to nor laid out for any parent.
    return inflate(inflater, null, false);
  }

  public static EditTextListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by the addView below, never by the inflater. Passing true with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.editTextList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditTextListBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so when the block is left by a break, id identifies the
    // lookup that failed. For example, a missing toolbar leaves id equal to ResourceIds.toolbar.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ResourceIds.editText;
      // A view found under this id must be an EditText, or the generic assignment throws
      // ClassCastException.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.editListRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      // The root itself is cast, so a root of any other class throws ClassCastException only after
      // every child was found.
      return new EditTextListBinding((ConstraintLayout) rootView, appBar, coordinator, editText,
          addButton, recycler, toolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
