/*
 * Binds the recycler screen layout's outer container, app bar, coordinator, floating add button,
 * recycler, toolbar and title to public final typed fields. The inflate overloads inflate the
 * layout and always finish in bind. bind searches the root for the seven children in a fixed
 * order, stops at the first that is absent, and throws a NullPointerException carrying that view's
 * resource name. Only when all seven are found does the private constructor store them, with the
 * root cast to ConstraintLayout.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from ResourceIds.container, the same id constant that DatePickerFormBinding and
   * TransactionPanelBinding look up for their containers.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Filled from ResourceIds.addButton.
   */
  @NonNull
  public final FloatingActionButton fabDiaryAddRecord;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Filled from ResourceIds.title, the id RecyclerListBinding also uses for its text view.
   */
  @NonNull
  public final TextView title;

  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton addButton,
      @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContainer = frameContainer;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.fabDiaryAddRecord = addButton;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(ColorResourceIds.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each id assignment comes before its lookup, so the id after a break is the one that failed.
    // For instance, a missing coordinator leaves id at ResourceIds.coordinator, after container
    // and appBar were already found.
    missingId: {
      id = ResourceIds.container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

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

      id = ResourceIds.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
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

      // Requires the inflated root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, frameContainer, appBar,
          coordinator, addButton, recycler, toolbar, title);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // layout element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
