/*
 * Binds an existing view tree holding cancel and confirm buttons, two date-and-time pickers for a
 * start and an end value, and two text views. bind is the only way to create an instance. It
 * resolves the six children in a fixed order, stops at the first one absent and throws with that
 * view's resource name. Otherwise it returns a binding whose final fields point at the found
 * views. The root view is cast to ConstraintLayout.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class DateTimePickerBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  /**
   * Picker found under ResourceIds.startPicker; pickerEnd below is found under
   * ResourceIds.endPicker.
   */
  public final SingleDateAndTimePicker pickerStart;

  public final SingleDateAndTimePicker pickerEnd;

  /**
   * Holds the text view found under ResourceIds.titleText, passed in as the constructor's
   * titleText argument.
   */
  public final TextView tvErrorMsg;

  /**
   * Holds the text view found under ResourceIds.secondaryText.
   */
  public final TextView subtitleText;

  private DateTimePickerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull SingleDateAndTimePicker startPicker, @NonNull SingleDateAndTimePicker endPicker,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.pickerStart = startPicker;
    this.pickerEnd = endPicker;
    this.tvErrorMsg = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerBinding2 bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Lookup order decides which id the error reports. If both pickers are missing, the break
    // happens at startPicker, so only that id is named.
    missingId: {
      id = ResourceIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.startPicker;
      // A view of another type under this id fails the assignment with ClassCastException instead
      // of reaching the null check.
      SingleDateAndTimePicker startPicker = ViewBindings.findChildViewById(rootView, id);
      if (startPicker == null) {
        break missingId;
      }

      id = ResourceIds.endPicker;
      SingleDateAndTimePicker endPicker = ViewBindings.findChildViewById(rootView, id);
      if (endPicker == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // All six views are non-null here; the root must be a ConstraintLayout or the cast throws.
      return new DateTimePickerBinding2((ConstraintLayout) rootView, cancelButton, confirmButton,
          startPicker, endPicker, titleText, subtitleText);
    }
    // id still holds the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
