/*
 * Binds the transaction panel layout to public final typed fields: a container, four circle action
 * buttons, three material buttons, a secondary action button, a double choice view, two image
 * views, a date picker and six text views. Both inflate overloads inflate the layout and pass the
 * root to bind, which can also be used directly on an existing view. bind fetches the nineteen
 * children in a fixed order and builds the binding through the private constructor once all are
 * present. Otherwise it throws a NullPointerException naming the first absent id. Field references
 * are set once in the constructor and do not change afterwards.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.oblanex.tracker.views.DoubleChoiceView;
import app.oblanex.tracker.views.SecondaryActionButton;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class TransactionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Filled from ResourceIds.circleAction, without a digit, while the other circle actions use
   * circleAction2 to circleAction4.
   */
  @NonNull
  public final CircleSecondaryActionButton circleAction1;

  @NonNull
  public final MaterialButton materialButton1;

  @NonNull
  public final MaterialButton materialButton2;

  @NonNull
  public final CircleSecondaryActionButton circleAction2;

  @NonNull
  public final CircleSecondaryActionButton circleAction3;

  /**
   * The only SecondaryActionButton here, bound from ResourceIds.secondaryAction between the third
   * circle action and the third material button.
   */
  @NonNull
  public final SecondaryActionButton secondaryAction;

  @NonNull
  public final MaterialButton materialButton3;

  @NonNull
  public final CircleSecondaryActionButton circleAction4;

  @NonNull
  public final DoubleChoiceView choiceView;

  /**
   * A plain ImageView; appCompatImageView below is bound from a separate id,
   * ResourceIds.appCompatImageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * Filled from ResourceIds.panelDatePicker, not from the ResourceIds.datePicker that
   * DatePickerFormBinding uses.
   */
  @NonNull
  public final DatePickerView datePicker;

  /**
   * textView1 to textView6 come from ResourceIds.textView1 to textView6, one id each, and all are
   * required.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Parameter order must match the argument list in bind. Many parameters share a type, so
   * swapping two of them still compiles but wires a view to the wrong field.
   */
  private TransactionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull CircleSecondaryActionButton circleAction1,
      @NonNull MaterialButton materialButton1, @NonNull MaterialButton materialButton2,
      @NonNull CircleSecondaryActionButton circleAction2,
      @NonNull CircleSecondaryActionButton circleAction3,
      @NonNull SecondaryActionButton secondaryAction, @NonNull MaterialButton materialButton3,
      @NonNull CircleSecondaryActionButton circleAction4, @NonNull DoubleChoiceView choiceView,
      @NonNull ImageView imageView, @NonNull AppCompatImageView appCompatImageView,
      @NonNull DatePickerView datePicker, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.container = container;
    this.circleAction1 = circleAction1;
    this.materialButton1 = materialButton1;
    this.materialButton2 = materialButton2;
    this.circleAction2 = circleAction2;
    this.circleAction3 = circleAction3;
    this.secondaryAction = secondaryAction;
    this.materialButton3 = materialButton3;
    this.circleAction4 = circleAction4;
    this.choiceView = choiceView;
    this.imageView = imageView;
    this.appCompatImageView = appCompatImageView;
    this.datePicker = datePicker;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attachment happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(ColorResourceIds.transactionPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id is reassigned before every lookup, so at a break it holds the failing view's id. For
    // example, if the first twelve views are found and panelDatePicker is missing, id equals
    // ResourceIds.panelDatePicker and textView1 to textView6 are not searched.
    missingId: {
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.circleAction;
      CircleSecondaryActionButton circleAction1 = ViewBindings.findChildViewById(rootView, id);
      if (circleAction1 == null) {
        break missingId;
      }

      id = ResourceIds.materialButton1;
      MaterialButton materialButton1 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton1 == null) {
        break missingId;
      }

      id = ResourceIds.materialButton2;
      MaterialButton materialButton2 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton2 == null) {
        break missingId;
      }

      id = ResourceIds.circleAction2;
      CircleSecondaryActionButton circleAction2 = ViewBindings.findChildViewById(rootView, id);
      if (circleAction2 == null) {
        break missingId;
      }

      id = ResourceIds.circleAction3;
      CircleSecondaryActionButton circleAction3 = ViewBindings.findChildViewById(rootView, id);
      if (circleAction3 == null) {
        break missingId;
      }

      id = ResourceIds.secondaryAction;
      // findChildViewById is generic, so this assignment casts the found view; a view of another
      // type under this id throws ClassCastException instead of reaching the missing-id path.
      SecondaryActionButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = ResourceIds.materialButton3;
      MaterialButton materialButton3 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton3 == null) {
        break missingId;
      }

      id = ResourceIds.circleAction4;
      CircleSecondaryActionButton circleAction4 = ViewBindings.findChildViewById(rootView, id);
      if (circleAction4 == null) {
        break missingId;
      }

      id = ResourceIds.choiceView;
      DoubleChoiceView choiceView = ViewBindings.findChildViewById(rootView, id);
      if (choiceView == null) {
        break missingId;
      }

      // The plain ImageView and the AppCompatImageView are looked up under separate ids, so each
      // id must resolve to a view of its declared type.
      id = ResourceIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = ResourceIds.panelDatePicker;
      DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ResourceIds.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ResourceIds.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new TransactionPanelBinding((ConstraintLayout) rootView, container, circleAction1,
          materialButton1, materialButton2, circleAction2, circleAction3, secondaryAction,
          materialButton3, circleAction4, choiceView, imageView, appCompatImageView, datePicker,
          textView1, textView2, textView3, textView4, textView5, textView6);
    }
    // Only reached after a break; builds the message from the resource name of the recorded id, so
    // no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
