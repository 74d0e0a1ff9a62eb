/*
 * Binds the checkable card layout to four typed child views: a check box, two icons and a card.
 * Only the three-argument inflate is offered. It inflates the layout and passes the root to bind,
 * which checks each view in turn and throws a NullPointerException naming the first missing ID.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class CheckableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final AppCompatImageView firstIcon;

  /**
   * Holds the icon found under ResourceIds.item_icon, the same ID the summary card binding reads
   * as its card icon.
   */
  @NonNull
  public final AppCompatImageView secondIcon;

  /**
   * The arguments are positional and ordered differently from the fields, so keep them matched to
   * the call in bind. The two AppCompatImageView arguments can be swapped without a compile error.
   */
  private CheckableCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately, so bind receives the layout root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.checkable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that could not be
    // found.
    missingId: {
      id = ResourceIds.check_box;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.first_icon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.item_icon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new CheckableCardBinding((ConstraintLayout) rootView, checkBox, firstIcon, secondIcon,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
