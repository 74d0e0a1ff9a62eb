/*
 * Binds the seven MaterialButtons of a button grid layout whose root is a ConstraintLayout.
 * inflate inflates the resource in ColorResourceIds.buttonGrid and calls bind. bind finds the
 * buttons one by one by id and throws a NullPointerException naming the first absent id. The first
 * six buttons map in order to button1 through button6, and the seventh is stored as btnGoPremium.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ButtonGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final MaterialButton button5;

  @NonNull
  public final MaterialButton button6;

  /**
   * Filled from the view with id seventhGridButton.
   */
  @NonNull
  public final MaterialButton btnGoPremium;

  /**
   * Takes the buttons in the grid order used by bind. All share the MaterialButton type, so
   * argument order alone decides which field each button lands in.
   */
  private ButtonGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstGridButton, @NonNull MaterialButton secondGridButton,
      @NonNull MaterialButton thirdGridButton, @NonNull MaterialButton fourthGridButton,
      @NonNull MaterialButton fifthGridButton, @NonNull MaterialButton sixthGridButton,
      @NonNull MaterialButton seventhGridButton) {
    this.rootView = rootView;
    this.button1 = firstGridButton;
    this.button2 = secondGridButton;
    this.button3 = thirdGridButton;
    this.button4 = fourthGridButton;
    this.button5 = fifthGridButton;
    this.button6 = sixthGridButton;
    this.btnGoPremium = seventhGridButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the attach flag is applied
    // by hand below.
    View root = inflater.inflate(ColorResourceIds.buttonGrid, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGridBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error code.
    missingId: {
      id = ResourceIds.firstGridButton;
      MaterialButton firstGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.firstGridButton);
      if (firstGridButton == null) {
        break missingId;
      }

      id = ResourceIds.secondGridButton;
      MaterialButton secondGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.secondGridButton);
      if (secondGridButton == null) {
        break missingId;
      }

      id = ResourceIds.thirdGridButton;
      MaterialButton thirdGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.thirdGridButton);
      if (thirdGridButton == null) {
        break missingId;
      }

      id = ResourceIds.fourthGridButton;
      MaterialButton fourthGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.fourthGridButton);
      if (fourthGridButton == null) {
        break missingId;
      }

      id = ResourceIds.fifthGridButton;
      MaterialButton fifthGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.fifthGridButton);
      if (fifthGridButton == null) {
        break missingId;
      }

      id = ResourceIds.sixthGridButton;
      MaterialButton sixthGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.sixthGridButton);
      if (sixthGridButton == null) {
        break missingId;
      }

      // Unlike the earlier lookups, id is assigned only in the failure branch; the effect is the
      // same, since id is read only after a break.
      MaterialButton seventhGridButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.seventhGridButton);
      if (seventhGridButton == null) {
        id = ResourceIds.seventhGridButton;
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root view to be a
      // ConstraintLayout.
      return new ButtonGridBinding((ConstraintLayout) rootView, firstGridButton, secondGridButton,
          thirdGridButton, fourthGridButton, fifthGridButton, sixthGridButton, seventhGridButton);
    }
    // For example, if only sixthGridButton is absent, id still holds ResourceIds.sixthGridButton
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
