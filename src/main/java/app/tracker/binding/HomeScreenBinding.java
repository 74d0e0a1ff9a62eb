/*
 * Holds the views of the home_screen layout: app bar, bottom bar, floating action button, profile
 * header, a frame container, a list and an empty-state text. inflate creates the tree from that
 * layout and passes its root to bind. bind resolves six children by id in order and throws, naming
 * the first missing one. The root CoordinatorLayout is exposed twice, privately through getRoot
 * and publicly as coordinator, and both refer to the same object.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.HeaderViewBabyProfile;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class HomeScreenBinding implements ViewBinding {
  /**
   * Same object as coordinator; returned by getRoot.
   */
  private final CoordinatorLayout rootLayout;

  public final AppBarLayout appBar;

  public final BottomAppBar bottomBar;

  /**
   * Not looked up by id; bind sets it to the root view itself.
   */
  public final CoordinatorLayout coordinator;

  public final FloatingActionButton fab;

  public final HeaderViewBabyProfile profileHeader;

  /**
   * Holds the layout found under ResourceIds.frameContainer.
   */
  public final FrameLayout raterContainer;

  public final RecyclerView recyclerView;

  /**
   * Holds the text view found under ResourceIds.screenTitle.
   */
  public final TextView tvEmptyState;

  private HomeScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull BottomAppBar bottomBar, @NonNull CoordinatorLayout coordinator,
      @NonNull FloatingActionButton fab, @NonNull HeaderViewBabyProfile profileHeader,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.coordinator = coordinator;
    this.fab = fab;
    this.profileHeader = profileHeader;
    this.raterContainer = container;
    this.recyclerView = recyclerView;
    this.tvEmptyState = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, since the inflater would otherwise return
    // parent instead of the layout's root. parent is still passed so the root gets matching layout
    // params.
    View root = inflater.inflate(LayoutResourceIds.home_screen, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Each break leaves id at the value of the failed lookup, which the message after the block
    // reports; a missing bottom bar, for example, is reported before the fab is searched for.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.bottomBar;
      BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Cast between lookups, so a root that is not a CoordinatorLayout throws ClassCastException
      // here, after the app bar and bottom bar were found and before the fab is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.profileHeader;
      HeaderViewBabyProfile profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = ResourceIds.frameContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.screenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed both as the root and as coordinator.
      return new HomeScreenBinding((CoordinatorLayout) rootView, appBar, bottomBar, coordinator, fab, profileHeader, container, recyclerView, titleText);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
