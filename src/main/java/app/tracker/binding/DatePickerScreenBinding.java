/*
 * Binds the date picker screen layout to eighteen typed child views, among them a date picker, two
 * rulers, a note field, and several buttons, icons and texts. An inflate overload builds the view
 * tree from date_picker_screen and passes its root to bind. bind checks each view in a fixed order
 * and throws a NullPointerException naming the first missing ID. The private constructor is
 * reached only from bind, so each field is set once and is never null.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class DatePickerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleSecondaryActionButton actionButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * A FrameLayout found under ResourceIds.container, the same ID the chart report bindings read as
   * a MaterialCardView; it reaches the constructor as dateContainer.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final DatePickerView datePicker;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RulerView hourRuler;

  /**
   * The view found under ResourceIds.left_icon, passed in as leftIcon.
   */
  @NonNull
  public final AppCompatImageView ivIndicatorLeft;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView monthText;

  /**
   * The EditText found under ResourceIds.note_edit_text, passed in as noteEditText.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final RulerView minuteRuler;

  /**
   * The view found under ResourceIds.right_icon, passed in as rightIcon.
   */
  @NonNull
  public final AppCompatImageView ivIndicatorRight;

  /**
   * Typed as AppCompatImageView, unlike firstImage and secondImage, which are plain ImageView. The
   * third_image view must therefore be an AppCompatImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView yearText;

  /**
   * Nineteen positional arguments whose order matches neither the fields nor the lookups in bind.
   * Many share a type, such as the five TextViews, so a swap compiles and silently binds the wrong
   * view.
   */
  private DatePickerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleSecondaryActionButton actionButton, @NonNull MaterialButton confirmButton,
      @NonNull FrameLayout dateContainer, @NonNull DatePickerView datePicker,
      @NonNull TextView dayText, @NonNull ImageView firstImage,
      @NonNull RulerView hourRuler, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull TextView monthText,
      @NonNull EditText noteEditText, @NonNull RulerView minuteRuler,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView thirdImage,
      @NonNull TextView titleText, @NonNull ImageView secondImage,
      @NonNull TextView subtitleText, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.confirmButton = confirmButton;
    this.adContainer = dateContainer;
    this.datePicker = datePicker;
    this.dayText = dayText;
    this.firstImage = firstImage;
    this.hourRuler = hourRuler;
    this.ivIndicatorLeft = leftIcon;
    this.closeIcon = closeIcon;
    this.monthText = monthText;
    this.etComment = noteEditText;
    this.minuteRuler = minuteRuler;
    this.ivIndicatorRight = rightIcon;
    this.thirdImage = thirdImage;
    this.titleText = titleText;
    this.secondImage = secondImage;
    this.subtitleText = subtitleText;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects rather than
    // the parent. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.date_picker_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerScreenBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block to the throw. id is reassigned before each
    // lookup, so at that point it names the missing view.
    missingId: {
      id = ResourceIds.container;
      // Looked up first, so a layout that lacks both container and any later view reports
      // container.
      FrameLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      CircleSecondaryActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.date_picker;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.note_edit_text;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = ResourceIds.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.third_image;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // The two rulers share the RulerView type and are told apart only by ID, so swapping their
      // IDs would not fail at bind time.
      id = ResourceIds.hour_ruler;
      RulerView hourRuler = ViewBindings.findChildViewById(rootView, id);
      if (hourRuler == null) {
        break missingId;
      }

      id = ResourceIds.minute_ruler;
      RulerView minuteRuler = ViewBindings.findChildViewById(rootView, id);
      if (minuteRuler == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = ResourceIds.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = ResourceIds.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = ResourceIds.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DatePickerScreenBinding((ConstraintLayout) rootView, actionButton, confirmButton,
          dateContainer, datePicker, dayText, firstImage, hourRuler, leftIcon, closeIcon, monthText,
          noteEditText, minuteRuler, rightIcon, thirdImage, titleText, secondImage, subtitleText,
          yearText);
    }
    // getResourceName expands the numeric ID to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
