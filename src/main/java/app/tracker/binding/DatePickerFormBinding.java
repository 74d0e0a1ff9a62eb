/*
 * Looks up the nine views of the date picker form layout by id and holds them as typed fields, so
 * callers reach each one without their own lookups and casts. Either inflate overload inflates the
 * layout and hands the root to bind. bind fetches each required child in a fixed order and binds
 * the included toggle group through ToggleGroupBinding.bind. It then builds the instance through
 * the private constructor, which is the only way to create one. If a required view is absent, bind
 * stops at the first one and throws a NullPointerException naming its resource. The fields are set
 * once and refer to that one view tree.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DatePickerFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id ResourceIds.container, not from an id matching this field's name.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CircleSecondaryActionButton circleAction;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final DatePickerView datePicker;

  /**
   * Holds a binding for the included toggle group rather than the raw View, so its buttons are
   * reached through that binding's fields.
   */
  @NonNull
  public final ToggleGroupBinding includedForm;

  /**
   * Filled from ResourceIds.editText.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView;

  private DatePickerFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull CircleSecondaryActionButton circleAction,
      @NonNull MaterialButton button, @NonNull DatePickerView datePicker,
      @NonNull ToggleGroupBinding includedForm, @NonNull EditText editText,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.adContainer = container;
    this.circleAction = circleAction;
    this.button = button;
    this.datePicker = datePicker;
    this.includedForm = includedForm;
    this.etComment = editText;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere; the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches below instead; a non-null parent still supplies layout
    // params for the root. When attachToParent is true, parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(ColorResourceIds.datePickerForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id is set before each lookup so that a break carries the id of the view that was missing.
    // For example, if container and circleAction are found but button is not, the message names
    // ResourceIds.button and the remaining views are never searched.
    missingId: {
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.circleAction;
      CircleSecondaryActionButton circleAction = ViewBindings.findChildViewById(rootView, id);
      if (circleAction == null) {
        break missingId;
      }

      id = ResourceIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.datePicker;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.includedForm;
      // Fetched as a plain View; ToggleGroupBinding.bind then casts it to
      // MaterialButtonToggleGroup and throws its own NullPointerException if one of its four
      // buttons is missing.
      View includedForm = ViewBindings.findChildViewById(rootView, id);
      if (includedForm == null) {
        break missingId;
      }
      // The included layout is bound to its own binding.
      ToggleGroupBinding binding_includedForm = ToggleGroupBinding.bind(includedForm);

      id = ResourceIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.appCompatImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // even after every lookup succeeded.
      return new DatePickerFormBinding((ConstraintLayout) rootView, container, circleAction, button,
          datePicker, binding_includedForm, editText, imageView, textView);
    }
    // Only reached by a break; turns the recorded numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
