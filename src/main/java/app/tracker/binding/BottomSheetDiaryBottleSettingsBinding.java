/*
 * Looks up a fixed set of views under a given root, in field order. If all are found, bind wraps
 * them with the root in an instance whose getRoot returns that root as a ConstraintLayout. The
 * first view not found stops the lookups and becomes a NullPointerException naming its resource,
 * so an instance exists only when every field is set.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.oblanex.tracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binds the bottle diary filter sheet; it offers only bind, since the sheet inflates its own layout.
 */
public final class BottomSheetDiaryBottleSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton allButton;

  @NonNull
  public final MaterialRadioButton breastMilkButton;

  @NonNull
  public final MaterialRadioButton formulaButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Only bind calls this, after checking each view, which keeps the NonNull fields true.
   */
  private BottomSheetDiaryBottleSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton allButton, @NonNull MaterialRadioButton breastMilkButton, @NonNull MaterialRadioButton formulaButton, @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.allButton = allButton;
    this.breastMilkButton = breastMilkButton;
    this.formulaButton = formulaButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDiaryBottleSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A break from this labelled block skips the return and lands on the throw below.
    missingId: {
      id = R.id.radio_group;
      // Missing views are reported one at a time: the first gap in lookup order is named even if
      // later views are also absent.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_all;
      MaterialRadioButton allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.radio_breast_milk;
      MaterialRadioButton breastMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkButton == null) {
        break missingId;
      }

      id = R.id.radio_formula;
      MaterialRadioButton formulaButton = ViewBindings.findChildViewById(rootView, id);
      if (formulaButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new BottomSheetDiaryBottleSettingsBinding((ConstraintLayout) rootView, radioGroup, allButton, breastMilkButton, formulaButton, cancelButton, saveButton);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
