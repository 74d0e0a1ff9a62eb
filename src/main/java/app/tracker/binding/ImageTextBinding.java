/*
 * Binds a small ConstraintLayout with two images and a text. inflate inflates
 * ColorResourceIds.imageText and passes the root to bind. bind finds the three views by id and
 * throws a NullPointerException naming the first missing one.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id secondaryIcon.
   */
  @NonNull
  public final AppCompatImageView leftIcon;

  /**
   * Filled from the view with id icon.
   */
  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * Filled from the view with id titleText.
   */
  @NonNull
  public final TextView label;

  /**
   * Both images share a type, so swapping the first two arguments would compile and exchange
   * leftIcon and rightIcon.
   */
  private ImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView secondaryIcon, @NonNull AppCompatImageView icon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftIcon = secondaryIcon;
    this.rightIcon = icon;
    this.label = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout root; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(ColorResourceIds.imageText, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // A null lookup breaks out past the return, with id left on the missing view.
    missingId: {
      id = ResourceIds.secondaryIcon;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView,
          ResourceIds.secondaryIcon);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, ResourceIds.icon);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.titleText);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new ImageTextBinding((ConstraintLayout) rootView, secondaryIcon, icon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
