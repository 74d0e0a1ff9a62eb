/*
 * Binds a layout of two images and a label to typed fields. inflate creates the layout and calls
 * bind. bind finds three required children in order and returns the binding, or throws with the
 * resource name of the first one not found.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ImagePairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageOne;

  public final AppCompatImageView imageTwo;

  /**
   * Filled from the child with id ResourceIds.caption.
   */
  public final TextView label;

  private ImagePairBinding(ConstraintLayout rootView, AppCompatImageView imageOne,
      AppCompatImageView imageTwo, TextView label) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and attached by addView only when asked. A null parent with
    // true fails there.
    View root = inflater.inflate(LayoutIds.imagePair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImagePairBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Leaving the block by break skips the return, so the throw below runs only when a lookup
    // returned null. id then holds that lookup's value, for example ResourceIds.imageTwo when only
    // the second image is absent.
    missingId: {
      id = ResourceIds.imageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ImagePairBinding((ConstraintLayout) rootView, imageOne, imageTwo, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
