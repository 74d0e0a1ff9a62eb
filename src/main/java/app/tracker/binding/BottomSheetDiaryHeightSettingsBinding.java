/*
 * Resolves nine views under a root and stores them in generically named fields: two radio groups,
 * five options and two buttons. The option names do not match the ids. firstOption and
 * secondOption come from size_large and size_small, and thirdOption to fifthOption come from
 * photo_records, monthly_records and all_records. Lookups follow field order, and the first
 * missing view ends bind with a NullPointerException naming it. Otherwise the root, cast to
 * ConstraintLayout, and the nine views form the binding.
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
 * Binds the height diary settings sheet; it offers only bind, since the sheet inflates its own layout.
 */
public final class BottomSheetDiaryHeightSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup firstGroup;

  @NonNull
  public final MaterialRadioButton firstOption;

  @NonNull
  public final MaterialRadioButton secondOption;

  @NonNull
  public final RadioGroup secondGroup;

  @NonNull
  public final MaterialRadioButton thirdOption;

  @NonNull
  public final MaterialRadioButton fourthOption;

  @NonNull
  public final MaterialRadioButton fifthOption;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Reached only from bind once all nine views were found, so no field is null.
   */
  private BottomSheetDiaryHeightSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup firstGroup, @NonNull MaterialRadioButton firstOption, @NonNull MaterialRadioButton secondOption, @NonNull RadioGroup secondGroup, @NonNull MaterialRadioButton thirdOption, @NonNull MaterialRadioButton fourthOption, @NonNull MaterialRadioButton fifthOption, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.secondGroup = secondGroup;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the root from bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetDiaryHeightSettingsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw below reports the id that failed.
    int id;
    missingId: {
      id = R.id.first_group;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.size_large;
      MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.size_small;
      MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      // secondGroup is looked up only after both earlier options were found, so an error names at
      // most one missing view.
      id = R.id.second_group;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.photo_records;
      MaterialRadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.monthly_records;
      MaterialRadioButton fourthOption = ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.all_records;
      MaterialRadioButton fifthOption = ViewBindings.findChildViewById(rootView, id);
      if (fifthOption == null) {
        break missingId;
      }

      // The two buttons are looked up last, so a missing group or option is reported before them.
      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new BottomSheetDiaryHeightSettingsBinding((ConstraintLayout) rootView, firstGroup, firstOption, secondOption, secondGroup, thirdOption, fourthOption, fifthOption, firstButton, secondButton);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
