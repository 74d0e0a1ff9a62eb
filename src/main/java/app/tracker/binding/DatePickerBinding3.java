/*
 * Binds the views of the date picker layout to typed fields. Either inflate overload creates the
 * layout and hands the root to bind. bind looks up six required children in a fixed order and
 * builds the binding only when all are found; otherwise it throws with the resource name of the
 * first one that is absent. Callers keep the returned object and use its fields and getRoot.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ResourceIds;

public final class DatePickerBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id ResourceIds.container.
   */
  public final FrameLayout adContainer;

  public final CircleSecondaryActionButton actionButton;

  public final DatePickerView datePicker;

  /**
   * Filled from the child with id ResourceIds.secondButton.
   */
  public final MaterialButton confirmButton;

  /**
   * Filled from the child with id ResourceIds.pickerEditText.
   */
  public final EditText etText;

  public final AppCompatImageView icon;

  private DatePickerBinding3(ConstraintLayout rootView, FrameLayout container,
      CircleSecondaryActionButton actionButton, DatePickerView datePicker,
      MaterialButton confirmButton, EditText editText, AppCompatImageView icon) {
    this.rootView = rootView;
    this.adContainer = container;
    this.actionButton = actionButton;
    this.datePicker = datePicker;
    this.confirmButton = confirmButton;
    this.etText = editText;
    this.icon = icon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DatePickerBinding3 inflate(LayoutInflater inflater) {
    // A null parent with false gives a detached root that has no layout params from any parent.
    return inflate(inflater, null, false);
  }

  public static DatePickerBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and addView is called here instead. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.datePicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatePickerBinding3 bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order below, so when several views are absent only the earliest one in
    // this sequence is reported.
    missingId: {
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      // findChildViewById returns whatever type the assignment expects, so a view with this id but
      // another class throws ClassCastException here rather than breaking out.
      CircleSecondaryActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.datePicker;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.pickerEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all six lookups succeed.
      return new DatePickerBinding3((ConstraintLayout) rootView, container, actionButton, datePicker,
          confirmButton, editText, icon);
    }
    // id names the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
