/*
 * Binds a layout with a zoomable image, a button, two labels, a spacer and a divider to typed
 * fields. The inflate overloads create the layout and pass its root to bind. bind looks up six
 * required children in a fixed order and returns the binding, or throws naming the first id not
 * found.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class TouchImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id ResourceIds.actionButton.
   */
  public final AppCompatImageButton button;

  public final TouchImageView imageView;

  public final Space space;

  /**
   * Filled from the child with id ResourceIds.textOne2.
   */
  public final TextView textOne;

  public final TextView textTwo;

  /**
   * Typed as plain View, so the divider id may name a view of any class without causing a cast
   * failure.
   */
  public final View divider;

  private TouchImageBinding(ConstraintLayout rootView, AppCompatImageButton button,
      TouchImageView imageView, Space space, TextView textOne, TextView textTwo, View divider) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.space = space;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TouchImageBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static TouchImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. addView runs only for true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.touchImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TouchImageBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each search so the code after the block can report the failing id. If
    // the space is absent, the message names ResourceIds.space even when the labels are also
    // missing.
    missingId: {
      id = ResourceIds.actionButton;
      AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      // A view under this id must be a TouchImageView, or the assignment throws
      // ClassCastException.
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.space;
      // The Space is required like the others; its absence stops binding.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.textOne2;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all lookups pass.
      return new TouchImageBinding((ConstraintLayout) rootView, button, imageView, space, textOne,
          textTwo, divider);
    }
    // getResourceName turns the stored id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
