/*
 * Binds the data entry layout to typed fields. Its ConstraintLayout root holds a frame container,
 * a circular action button, two input views, a save button, an inner content layout and an image.
 * inflate builds the layout and passes it to bind. bind looks up the seven children by ID in order
 * and throws on the first one absent, so every field of a returned binding is non-null.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DataInputView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DataEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Frame bound from the container ID.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CircleSecondaryActionButton actionButton;

  /**
   * The two DataInputView fields are bound from input_one and input_two; the constructor calls
   * them inputOne and inputTwo.
   */
  @NonNull
  public final DataInputView btnMomentName;

  @NonNull
  public final DataInputView btnMomentDate;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * A second ConstraintLayout nested inside the root, found under the content_layout ID; it is
   * distinct from the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Private, and bind is its only caller. The argument order there must follow this parameter
   * list, because inputOne and inputTwo share a type.
   */
  private DataEntryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull CircleSecondaryActionButton actionButton, @NonNull DataInputView inputOne,
      @NonNull DataInputView inputTwo, @NonNull MaterialButton saveButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.adContainer = frameLayout;
    this.actionButton = actionButton;
    this.btnMomentName = inputOne;
    this.btnMomentDate = inputTwo;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's root, which bind
    // needs. The parent, if any, only supplies layout params.
    View root = inflater.inflate(ColorResourceIds.data_entry, parent, false);
    // parent is used only here, so it may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataEntryBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it is the first of the seven that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      CircleSecondaryActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.input_one;
      DataInputView inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = ResourceIds.input_two;
      DataInputView inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = ResourceIds.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new DataEntryBinding((ConstraintLayout) rootView, frameLayout, actionButton, inputOne,
          inputTwo, saveButton, contentLayout, imageView);
    }
    // For example, a layout without save_button passes the first four lookups and breaks with id
    // equal to ResourceIds.save_button, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
