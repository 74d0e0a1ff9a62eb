/*
 * Wraps an already inflated view tree, exposing a primary button, a circular secondary action
 * button, a date picker, an icon and a title text. Only bind creates instances. It looks up the
 * five children in a fixed order and throws, naming the first missing id, if any lookup fails. The
 * root must be a ConstraintLayout because bind casts it.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class DatePickerBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the button found under ResourceIds.primaryButton.
   */
  public final MaterialButton button;

  /**
   * Holds the button found under ResourceIds.secondaryActionButton.
   */
  public final CircleSecondaryActionButton actionButton;

  public final DatePickerView datePicker;

  public final AppCompatImageView iconView;

  /**
   * Holds the text view found under ResourceIds.headingText.
   */
  public final TextView titleText;

  private DatePickerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button,
      @NonNull CircleSecondaryActionButton actionButton, @NonNull DatePickerView datePicker,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.actionButton = actionButton;
    this.datePicker = datePicker;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding2 bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is reassigned before each lookup, so a break carries the id of the failed lookup to the
    // error below. With the date picker absent, the message names ResourceIds.datePicker, and the
    // later ids are never looked up.
    missingId: {
      id = ResourceIds.primaryButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.secondaryActionButton;
      CircleSecondaryActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.datePicker;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.headingText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root of another type fails the cast with
      // ClassCastException.
      return new DatePickerBinding2((ConstraintLayout) rootView, button, actionButton, datePicker,
          iconView, titleText);
    }
    // getResourceName maps the id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
