/*
 * Binds an existing settings form view, rooted at a NestedScrollView, to typed fields. These are
 * cancel and save buttons, two radio groups, five radio buttons and three headings. No inflate
 * method is declared, so the caller passes in a view it already has. bind looks up all twelve
 * children in a fixed order and throws on the first ID it cannot find.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Each radio button below is looked up from rootView directly, not through one of these groups,
   * so bind does not check which group holds it.
   */
  @NonNull
  public final RadioGroup amountOptions;

  @NonNull
  public final RadioGroup diversityOptions;

  @NonNull
  public final AppCompatRadioButton fluidOneOption;

  @NonNull
  public final AppCompatRadioButton fluidThreeOption;

  @NonNull
  public final AppCompatRadioButton fluidTwoOption;

  @NonNull
  public final AppCompatRadioButton gramsTwentyOption;

  @NonNull
  public final AppCompatRadioButton unitsOneOption;

  @NonNull
  public final TextView amountHeading;

  @NonNull
  public final TextView diversityHeading;

  /**
   * Bound from the heading_text ID, the same ID SortOptionsBinding reads into its titleText.
   */
  @NonNull
  public final TextView fluidsHeading;

  /**
   * Private and called only from bind. The five AppCompatRadioButton parameters share a type, so
   * their order must match bind's arguments; the fluid options run one, three, two, not in numeric
   * order.
   */
  private SettingsFormBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton,
      @NonNull RadioGroup amountOptions, @NonNull RadioGroup diversityOptions,
      @NonNull AppCompatRadioButton fluidOneOption, @NonNull AppCompatRadioButton fluidThreeOption,
      @NonNull AppCompatRadioButton fluidTwoOption, @NonNull AppCompatRadioButton gramsTwentyOption,
      @NonNull AppCompatRadioButton unitsOneOption, @NonNull TextView amountHeading,
      @NonNull TextView diversityHeading, @NonNull TextView fluidsHeading) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.amountOptions = amountOptions;
    this.diversityOptions = diversityOptions;
    this.fluidOneOption = fluidOneOption;
    this.fluidThreeOption = fluidThreeOption;
    this.fluidTwoOption = fluidTwoOption;
    this.gramsTwentyOption = gramsTwentyOption;
    this.unitsOneOption = unitsOneOption;
    this.amountHeading = amountHeading;
    this.diversityHeading = diversityHeading;
    this.fluidsHeading = fluidsHeading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a NestedScrollView whose subtree holds all twelve IDs; otherwise it
   * throws rather than returning a partial binding.
   */
  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; when a break leaves the block, it still names the missing view.
    int id;
    missingId: {
      id = ResourceIds.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.amount_options;
      RadioGroup amountOptions = ViewBindings.findChildViewById(rootView, id);
      if (amountOptions == null) {
        break missingId;
      }

      id = ResourceIds.diversity_options;
      RadioGroup diversityOptions = ViewBindings.findChildViewById(rootView, id);
      if (diversityOptions == null) {
        break missingId;
      }

      // The fluid options are checked in the order one, three, two, so when several are absent,
      // the error names fluid_one_option first.
      id = ResourceIds.fluid_one_option;
      AppCompatRadioButton fluidOneOption = ViewBindings.findChildViewById(rootView, id);
      if (fluidOneOption == null) {
        break missingId;
      }

      id = ResourceIds.fluid_three_option;
      AppCompatRadioButton fluidThreeOption = ViewBindings.findChildViewById(rootView, id);
      if (fluidThreeOption == null) {
        break missingId;
      }

      id = ResourceIds.fluid_two_option;
      AppCompatRadioButton fluidTwoOption = ViewBindings.findChildViewById(rootView, id);
      if (fluidTwoOption == null) {
        break missingId;
      }

      id = ResourceIds.grams_twenty_option;
      AppCompatRadioButton gramsTwentyOption = ViewBindings.findChildViewById(rootView, id);
      if (gramsTwentyOption == null) {
        break missingId;
      }

      id = ResourceIds.units_one_option;
      AppCompatRadioButton unitsOneOption = ViewBindings.findChildViewById(rootView, id);
      if (unitsOneOption == null) {
        break missingId;
      }

      id = ResourceIds.amount_heading;
      TextView amountHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountHeading == null) {
        break missingId;
      }

      id = ResourceIds.diversity_heading;
      TextView diversityHeading = ViewBindings.findChildViewById(rootView, id);
      if (diversityHeading == null) {
        break missingId;
      }

      id = ResourceIds.heading_text;
      TextView fluidsHeading = ViewBindings.findChildViewById(rootView, id);
      if (fluidsHeading == null) {
        break missingId;
      }

      // The cast is reached only after all twelve lookups succeed, and it fails with
      // ClassCastException if the root is not a NestedScrollView.
      return new SettingsFormBinding((NestedScrollView) rootView, cancelButton, saveButton,
          amountOptions, diversityOptions, fluidOneOption, fluidThreeOption, fluidTwoOption,
          gramsTwentyOption, unitsOneOption, amountHeading, diversityHeading, fluidsHeading);
    }
    // For example, with amount_options missing, the two button lookups pass, id becomes
    // ResourceIds.amount_options, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
