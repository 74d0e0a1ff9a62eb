/*
 * Binds an existing sort options view to typed fields. Its ConstraintLayout root holds cancel and
 * save buttons, a radio group, ascending and descending options and a title. Only bind is offered;
 * it looks up the six children in a fixed order and throws with the resource name of the first ID
 * it cannot find.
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

import resources.ResourceIds;

public final class SortOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final RadioGroup sortGroup;

  /**
   * Both options are looked up from rootView directly rather than through sortGroup, so bind does
   * not check that they sit inside that group.
   */
  @NonNull
  public final AppCompatRadioButton ascendingOption;

  @NonNull
  public final AppCompatRadioButton descendingOption;

  /**
   * Bound from the heading_text ID.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Called only by bind. The two MaterialButton parameters share a type, as do the two radio
   * button parameters, so swapping arguments in bind would still compile.
   */
  private SortOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton,
      @NonNull RadioGroup sortGroup, @NonNull AppCompatRadioButton ascendingOption,
      @NonNull AppCompatRadioButton descendingOption, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.sortGroup = sortGroup;
    this.ascendingOption = ascendingOption;
    this.descendingOption = descendingOption;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionsBinding bind(@NonNull View rootView) {
    // Records the ID under lookup so the error path can report it.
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

      id = ResourceIds.sort_group;
      RadioGroup sortGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortGroup == null) {
        break missingId;
      }

      id = ResourceIds.ascending_option;
      AppCompatRadioButton ascendingOption = ViewBindings.findChildViewById(rootView, id);
      if (ascendingOption == null) {
        break missingId;
      }

      id = ResourceIds.descending_option;
      AppCompatRadioButton descendingOption = ViewBindings.findChildViewById(rootView, id);
      if (descendingOption == null) {
        break missingId;
      }

      id = ResourceIds.heading_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SortOptionsBinding((ConstraintLayout) rootView, cancelButton, saveButton,
          sortGroup, ascendingOption, descendingOption, titleText);
    }
    // For example, if descending_option is absent, four lookups succeed, id holds
    // ResourceIds.descending_option, and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
