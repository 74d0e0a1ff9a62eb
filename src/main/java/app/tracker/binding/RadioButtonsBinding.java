/*
 * Binds a layout of two buttons, a radio group with three options and a label to typed fields.
 * inflate creates the layout and passes its root to bind. bind checks seven required children in
 * order. It returns the binding only when all are present; otherwise it throws naming the first id
 * it could not find.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ResourceIds;

public final class RadioButtonsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final RadioGroup radioGroup;

  /**
   * Filled from the child with id ResourceIds.firstRadio.
   */
  public final AppCompatRadioButton radio1;

  /**
   * Filled from the child with id ResourceIds.middleRadio.
   */
  public final AppCompatRadioButton radio2;

  /**
   * Filled from the child with id ResourceIds.thirdRadio.
   */
  public final AppCompatRadioButton radio3;

  public final TextView label;

  private RadioButtonsBinding(ConstraintLayout rootView, MaterialButton firstButton,
      MaterialButton secondButton, RadioGroup radioGroup, AppCompatRadioButton radio1,
      AppCompatRadioButton radio2, AppCompatRadioButton radio3, TextView label) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.radioGroup = radioGroup;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RadioButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true. A null
    // parent in that case fails at addView.
    View root = inflater.inflate(LayoutIds.radioButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioButtonsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id, so after a break the code below knows which view was
    // absent. If only radio2 is missing, the message names ResourceIds.middleRadio.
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
      // The group and the three radio buttons are looked up separately, and each is required.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.firstRadio;
      // A view under this id that is not an AppCompatRadioButton throws ClassCastException here
      // instead of reaching the missing-id path.
      AppCompatRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = ResourceIds.middleRadio;
      AppCompatRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = ResourceIds.thirdRadio;
      AppCompatRadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new RadioButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton,
          radioGroup, radio1, radio2, radio3, label);
    }
    // getResourceName resolves the stored id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
