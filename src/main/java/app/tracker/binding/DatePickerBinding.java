/*
 * Gives typed access to a date-entry screen under a ConstraintLayout root: a frame container,
 * close and confirm buttons, a DatePickerView, an EditText, previous and next icons, a RulerView
 * and a label. inflate creates the view tree from ColorResourceIds.datePicker and hands its root
 * to bind, which finds the nine children in declaration order. The binding is built only when
 * every lookup succeeds. Otherwise the resource name of the first absent ID is thrown inside a
 * NullPointerException.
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
import app.oblanex.tracker.views.RulerView;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the FrameLayout under ResourceIds.container.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CircleSecondaryActionButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final DatePickerView datePicker;

  /**
   * Filled from the EditText under ResourceIds.inputField.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView prevIcon;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final RulerView ruler;

  @NonNull
  public final TextView label;

  private DatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull CircleSecondaryActionButton closeButton,
      @NonNull MaterialButton confirmButton, @NonNull DatePickerView datePicker,
      @NonNull EditText inputField, @NonNull AppCompatImageView prevIcon,
      @NonNull AppCompatImageView nextIcon, @NonNull RulerView ruler, @NonNull TextView label) {
    this.rootView = rootView;
    this.adContainer = frame;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.datePicker = datePicker;
    this.etComment = inputField;
    this.prevIcon = prevIcon;
    this.nextIcon = nextIcon;
    this.ruler = ruler;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates detached, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes the inflater return the new root itself. When attachToParent
    // is true the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(ColorResourceIds.datePicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each step stores the ID first so that, on a break, the message names it. For example, a
      // missing ruler leaves id at ResourceIds.ruler, and label is never looked up.
      id = ResourceIds.container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      CircleSecondaryActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.datePicker;
      // The generic lookup is cast on assignment, so a view of another type under this ID fails
      // with ClassCastException rather than the missing-view error.
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.prevIcon;
      AppCompatImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = ResourceIds.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = ResourceIds.ruler;
      RulerView ruler = ViewBindings.findChildViewById(rootView, id);
      if (ruler == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine children were found.
      return new DatePickerBinding((ConstraintLayout) rootView, frame, closeButton, confirmButton,
          datePicker, inputField, prevIcon, nextIcon, ruler, label);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no entry, and that
    // exception would then replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
