/*
 * Holds typed references to the views of a bottom sheet with a two-option radio group and a
 * negative and a positive button, all found by bind under a root that is already inflated. bind
 * looks up each required id in turn. It either builds the binding from all five children or throws
 * an exception naming the first id it could not find.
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
 * Binds the diary item size sheet; it offers only bind, since the sheet inflates its own layout.
 */
public final class BottomSheetDiarySettingsBinding implements ViewBinding {
  /**
   * The sheet's root view, handed out by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton firstRadio;

  @NonNull
  public final MaterialRadioButton secondRadio;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  private BottomSheetDiarySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton firstRadio, @NonNull MaterialRadioButton secondRadio, @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDiarySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup returned null, which the error message then names.
    int id;
    // Any lookup that returns null breaks out of this block, so the return inside it is reached
    // only when all five views were found.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_large_items;
      MaterialRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.radio_small_items;
      MaterialRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // child was found.
      return new BottomSheetDiarySettingsBinding((ConstraintLayout) rootView, radioGroup, firstRadio, secondRadio, negativeButton, positiveButton);
    }
    // getResourceName turns the failing id into its package-qualified resource name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a missing view, matching the NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
