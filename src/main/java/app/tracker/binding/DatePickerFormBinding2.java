/*
 * Gives typed access to a form laid out from ColorResourceIds.datePickerForm: a container frame,
 * close and confirm buttons, a DatePickerView, an EditText, two arrow icons, a RulerView and a
 * label. inflate creates the tree and optionally attaches it. bind then resolves the children by
 * ID in a fixed order and builds the binding, or throws with the first absent ID's resource name.
 * Fields are final and set once in the private constructor, so a binding keeps pointing at the
 * tree it was bound to.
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

public final class DatePickerFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CircleSecondaryActionButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final DatePickerView datePicker;

  /**
   * Holds the EditText under ResourceIds.inputField, just as adContainer holds the FrameLayout
   * under ResourceIds.container.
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

  /**
   * Private, so bind is the only way to build one, and each argument has already passed its null
   * check there.
   */
  private DatePickerFormBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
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
  public static DatePickerFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorResourceIds.datePickerForm, parent, false);
    // Calling addView here, instead of inflating with attach set to true, keeps the inflated
    // ConstraintLayout as the value bound below. attachToParent true with a null parent fails at
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerFormBinding2 bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The block label lets each failed check jump past the return straight to the throw, with id
      // left at the ID just tried.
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

      // For instance, if the ruler is absent, id is ResourceIds.ruler when the break runs, so the
      // message names that ID and the label lookup is skipped.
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

      // The ConstraintLayout cast happens after every child lookup has succeeded, so a wrongly
      // typed root throws ClassCastException rather than the missing-view error.
      return new DatePickerFormBinding2((ConstraintLayout) rootView, frame, closeButton,
          confirmButton, datePicker, inputField, prevIcon, nextIcon, ruler, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
