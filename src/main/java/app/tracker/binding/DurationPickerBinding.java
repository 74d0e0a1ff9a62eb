/*
 * Gives typed access to a duration picker layout: two buttons, a DurationPicker, a RadioGroup with
 * two radio buttons, a switch and a label. Instances come only from bind, which takes a view that
 * is already inflated. bind looks up eight children by id in field order and throws a
 * NullPointerException naming the first one missing. The caller keeps control of inflation and
 * attachment.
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

import app.oblanex.tracker.views.DurationPicker;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import resources.ResourceIds;

public final class DurationPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final DurationPicker durationPicker;

  /**
   * bind finds the group and both radio buttons separately by id, without checking where they sit
   * in the tree.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton firstRadioButton;

  @NonNull
  public final AppCompatRadioButton secondRadioButton;

  @NonNull
  public final SwitchMaterial settingSwitch;

  @NonNull
  public final TextView labelText;

  /**
   * Field and parameter names match. The two MaterialButtons share a type, as do the two radio
   * buttons, so their order here and in bind must agree.
   */
  private DurationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialButton primaryButton,
      @NonNull DurationPicker durationPicker, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton firstRadioButton,
      @NonNull AppCompatRadioButton secondRadioButton, @NonNull SwitchMaterial settingSwitch,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.durationPicker = durationPicker;
    this.radioGroup = radioGroup;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.settingSwitch = settingSwitch;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root view itself is never matched by id. Lookups search only its descendants, and a root
   * that is not a ViewGroup makes every lookup return null.
   */
  @NonNull
  public static DurationPickerBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out, leaving id on that view for the message below.
    missingId: {
      id = ResourceIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.secondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.durationPicker;
      DurationPicker durationPicker = ViewBindings.findChildViewById(rootView,
          ResourceIds.durationPicker);
      if (durationPicker == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, ResourceIds.radioGroup);
      if (radioGroup == null) {
        break missingId;
      }

      // Radio buttons are resolved after their group; the order matters only for which missing id
      // gets reported first.
      id = ResourceIds.firstRadioButton;
      AppCompatRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.firstRadioButton);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.secondRadioButton;
      AppCompatRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.secondRadioButton);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.settingSwitch;
      SwitchMaterial settingSwitch = ViewBindings.findChildViewById(rootView,
          ResourceIds.settingSwitch);
      if (settingSwitch == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, ResourceIds.labelText);
      if (labelText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DurationPickerBinding((ConstraintLayout) rootView, secondaryButton, primaryButton,
          durationPicker, radioGroup, firstRadioButton, secondRadioButton, settingSwitch,
          labelText);
    }
    // With two views missing, only the earlier one in lookup order is named; for example,
    // secondaryButton is named before primaryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
