/*
 * Gives typed access to the views of the baby form layout, whose root is a NestedScrollView.
 * inflate builds the layout from the resource in ColorResourceIds.babyForm and passes the root to
 * bind. bind resolves seven child views by id, in order, and stops with a NullPointerException
 * naming the first one that is absent. The constructor then maps the lookup names onto the public
 * field names.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.BabyProfileAvatarView;
import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DataInputView;
import app.oblanex.tracker.views.DoubleChoiceView;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class BabyFormBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the incoming view to NestedScrollView only after
   * all lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from the view with id circleActionButton.
   */
  @NonNull
  public final CircleSecondaryActionButton closeButton;

  /**
   * Filled from the view with id primaryButton.
   */
  @NonNull
  public final MaterialButton saveButton;

  /**
   * Filled from the DataInputView with id firstInput.
   */
  @NonNull
  public final DataInputView buttonProfileName;

  /**
   * Filled from the DataInputView with id secondInput.
   */
  @NonNull
  public final DataInputView buttonProfileBirthDate;

  /**
   * Filled from the view with id container.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final DoubleChoiceView genderChoice;

  @NonNull
  public final BabyProfileAvatarView avatar;

  /**
   * Arguments arrive in lookup order from bind. firstInput and secondInput share a type, so
   * swapping them would compile and quietly exchange the two fields.
   */
  private BabyFormBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleSecondaryActionButton circleActionButton,
      @NonNull MaterialButton primaryButton, @NonNull DataInputView firstInput,
      @NonNull DataInputView secondInput, @NonNull ConstraintLayout container,
      @NonNull DoubleChoiceView doubleChoice, @NonNull BabyProfileAvatarView avatarView) {
    this.rootView = rootView;
    this.closeButton = circleActionButton;
    this.saveButton = primaryButton;
    this.buttonProfileName = firstInput;
    this.buttonProfileBirthDate = secondInput;
    this.content = container;
    this.genderChoice = doubleChoice;
    this.avatar = avatarView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, if asked for, happens on the next line, so bind
    // always receives the layout root.
    View root = inflater.inflate(ColorResourceIds.babyForm, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyFormBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching; a null result breaks here and skips the return,
    // leaving id on the missing view.
    missingId: {
      id = ResourceIds.circleActionButton;
      CircleSecondaryActionButton circleActionButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.circleActionButton);
      if (circleActionButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.firstInput;
      DataInputView firstInput = ViewBindings.findChildViewById(rootView, ResourceIds.firstInput);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.secondInput;
      DataInputView secondInput = ViewBindings.findChildViewById(rootView,
          ResourceIds.secondInput);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, ResourceIds.container);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.doubleChoice;
      DoubleChoiceView doubleChoice = ViewBindings.findChildViewById(rootView,
          ResourceIds.doubleChoice);
      if (doubleChoice == null) {
        break missingId;
      }

      id = ResourceIds.avatarView;
      BabyProfileAvatarView avatarView = ViewBindings.findChildViewById(rootView,
          ResourceIds.avatarView);
      if (avatarView == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a NestedScrollView.
      return new BabyFormBinding((NestedScrollView) rootView, circleActionButton, primaryButton,
          firstInput, secondInput, container, doubleChoice, avatarView);
    }
    // Builds the message from the full resource name; for example, a missing doubleChoice reports
    // the package:type/entry name of ResourceIds.doubleChoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
