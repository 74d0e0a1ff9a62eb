/*
 * Binds an existing view tree with two buttons, a radio group, three radio buttons and a heading
 * text. bind looks up the seven children in a fixed order and throws, naming the first missing id.
 * Otherwise it returns a binding whose final fields point at those views. There is no inflate
 * here, so the tree must be created elsewhere, with a ConstraintLayout root, since bind casts to
 * it.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import resources.ResourceIds;

public final class RadioGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the button found under ResourceIds.cancelButton.
   */
  public final MaterialButton buttonOne;

  /**
   * Holds the button found under ResourceIds.confirmButton.
   */
  public final MaterialButton buttonTwo;

  public final RadioGroup radioGroup;

  public final MaterialRadioButton radioOne;

  /**
   * Typed as AppCompatRadioButton, unlike the other two radio buttons. The view under
   * ResourceIds.radioTwo must be assignable to it, or the assignment in bind throws
   * ClassCastException.
   */
  public final AppCompatRadioButton radioTwo;

  public final MaterialRadioButton radioThree;

  /**
   * Holds the text view found under ResourceIds.headingText.
   */
  public final TextView titleText;

  private RadioGroupBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonOne,
      @NonNull MaterialButton buttonTwo, @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton radioOne, @NonNull AppCompatRadioButton radioTwo,
      @NonNull MaterialRadioButton radioThree, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is updated before every lookup, so a break reports the view just searched for. With the
    // radio group missing, the message names ResourceIds.radioGroup and the radio buttons are
    // never looked up.
    missingId: {
      id = ResourceIds.cancelButton;
      // Each typed lookup also casts, so a view of the wrong type under an id throws
      // ClassCastException here rather than reaching the null check.
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.radioOne;
      MaterialRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.radioTwo;
      AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.radioThree;
      MaterialRadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = ResourceIds.headingText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all seven views were found.
      return new RadioGroupBinding((ConstraintLayout) rootView, buttonOne, buttonTwo, radioGroup,
          radioOne, radioTwo, radioThree, titleText);
    }
    // id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
