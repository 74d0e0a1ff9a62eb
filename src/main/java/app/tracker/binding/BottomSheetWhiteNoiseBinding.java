/*
 * Holds typed references to the views of a white noise bottom sheet: a switch, a two-option radio
 * group, a DurationPicker, and start and stop buttons. bind looks them up one id at a time under a
 * root that is already inflated. It builds the binding only when all seven are present. Otherwise
 * it stops at the first missing id and throws an exception naming it.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.oblanex.tracker.R;
import app.oblanex.tracker.views.DurationPicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the white noise sheet; it offers only bind, since the sheet inflates its own layout.
 */
public final class BottomSheetWhiteNoiseBinding implements ViewBinding {
  /**
   * The sheet's root view, handed out by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final MaterialRadioButton firstOption;

  /**
   * firstOption is the radio with R.id.duration_unlimited and secondOption the one with
   * R.id.duration_limited, so callers tell the two choices apart by these field names.
   */
  @NonNull
  public final MaterialRadioButton secondOption;

  @NonNull
  public final DurationPicker picker;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialButton stopButton;

  private BottomSheetWhiteNoiseBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial toggle, @NonNull RadioGroup optionGroup, @NonNull MaterialRadioButton firstOption, @NonNull MaterialRadioButton secondOption, @NonNull DurationPicker picker, @NonNull MaterialButton startButton, @NonNull MaterialButton stopButton) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.optionGroup = optionGroup;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.picker = picker;
    this.startButton = startButton;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWhiteNoiseBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found, for the error message.
    int id;
    // Lookups run in field order: toggle, option group, the two options, picker, start, stop. The
    // first null breaks out, and only a full set reaches the return.
    missingId: {
      id = R.id.toggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.duration_unlimited;
      MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.duration_limited;
      MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.picker;
      // Looked up by id like the stock widgets, so the layout must place a DurationPicker under
      // R.id.picker.
      DurationPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // seven children were found.
      return new BottomSheetWhiteNoiseBinding((ConstraintLayout) rootView, toggle, optionGroup, firstOption, secondOption, picker, startButton, stopButton);
    }
    // getResourceName gives the package-qualified name of the id left in id, which is the one
    // whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
