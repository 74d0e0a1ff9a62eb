/*
 * Binds an already inflated layout of two buttons, a two-option radio group and a label to typed
 * fields. It offers only bind, so callers must inflate the layout themselves. bind looks up six
 * required children in sequence and returns the binding, or throws naming the first id that was
 * absent.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class RadioChoiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final RadioGroup radioGroup;

  /**
   * Filled from the child with id ResourceIds.firstRadio.
   */
  public final AppCompatRadioButton firstRadio;

  /**
   * Filled from the child with id ResourceIds.secondRadio.
   */
  public final AppCompatRadioButton secondRadio;

  public final TextView label;

  private RadioChoiceBinding(ConstraintLayout rootView, MaterialButton firstButton,
      MaterialButton secondButton, RadioGroup radioGroup, AppCompatRadioButton firstRadio,
      AppCompatRadioButton secondRadio, TextView label) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.radioGroup = radioGroup;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RadioChoiceBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before every search so the code after the block can report the failing one. With
    // secondButton and label both missing, only ResourceIds.secondButton is named, since it is
    // checked first.
    missingId: {
      id = ResourceIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      // The group and both radio buttons are looked up as separate required children.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.firstRadio;
      AppCompatRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ResourceIds.secondRadio;
      AppCompatRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RadioChoiceBinding((ConstraintLayout) rootView, firstButton, secondButton,
          radioGroup, firstRadio, secondRadio, label);
    }
    // getResourceName maps the stored id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
