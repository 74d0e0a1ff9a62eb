/*
 * Binds the views of a list screen with a toolbar and an add button to typed fields. The inflate
 * overloads build the layout and pass its root to bind. bind searches six required children in a
 * fixed sequence and returns the binding when all exist; otherwise it throws an exception naming
 * the first id that was absent.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ListScreenBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  /**
   * Filled from the child with id ResourceIds.fab.
   */
  public final FloatingActionButton fab;

  /**
   * Filled from the child with id ResourceIds.recycler.
   */
  public final RecyclerView recycler;

  public final MaterialToolbar toolbar;

  /**
   * Filled from the child with id ResourceIds.title, not from an id matching the field name.
   */
  public final TextView tvEmptyState;

  private ListScreenBinding3(ConstraintLayout rootView, AppBarLayout appBar,
      CoordinatorLayout coordinator, FloatingActionButton fab, RecyclerView recycler,
      MaterialToolbar toolbar, TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.fab = fab;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.tvEmptyState = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListScreenBinding3 inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView does so only when requested, so true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding3 bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each search so the code after the block reports the failing id. With
    // the coordinator missing, the message uses ResourceIds.coordinator even if views checked
    // later are also absent.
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

      id = ResourceIds.fab;
      // A view found under this id must be a FloatingActionButton, or the assignment throws
      // ClassCastException.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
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

      // The root must be a ConstraintLayout; the cast is checked only after all six lookups pass.
      return new ListScreenBinding3((ConstraintLayout) rootView, appBar, coordinator, fab, recycler,
          toolbar, title);
    }
    // getResourceName turns the stored id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
