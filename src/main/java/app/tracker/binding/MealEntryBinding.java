/*
 * Holds the views of the meal_entry layout: a frame container, close and submit buttons, six meal
 * cards, a meal diversity progress view, a date picker, a comment field and an icon. inflate
 * creates the tree from that layout and passes its root to bind. bind looks up the fourteen
 * children in a fixed order. All must exist, and the first one missing stops the search and is
 * named in the thrown exception. The root must be a ConstraintLayout.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CardMealView;
import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;
import app.oblanex.tracker.views.ProgressMealDiversityView;

import com.google.android.material.button.MaterialButton;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class MealEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Holds the frame layout found under ResourceIds.container.
   */
  public final FrameLayout adContainer;

  /**
   * Holds the button found under ResourceIds.secondaryActionButton.
   */
  public final CircleSecondaryActionButton closeButton;

  /**
   * Holds the button found under ResourceIds.confirmButton.
   */
  public final MaterialButton submitButton;

  public final CardMealView mealCardOne;

  public final ProgressMealDiversityView diversityView;

  public final CardMealView mealCardTwo;

  public final CardMealView mealCardThree;

  public final CardMealView mealCardFour;

  public final CardMealView mealCardFive;

  public final CardMealView mealCardSix;

  public final DatePickerView datePicker;

  /**
   * Holds the edit text found under ResourceIds.inputField.
   */
  public final EditText etComment;

  /**
   * Holds the image view found under ResourceIds.imageView.
   */
  public final AppCompatImageView iconView;

  /**
   * Parameters follow the lookup order in bind, with diversityView between the first and second
   * meal cards.
   */
  private MealEntryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull CircleSecondaryActionButton closeButton, @NonNull MaterialButton submitButton,
      @NonNull CardMealView mealCardOne, @NonNull ProgressMealDiversityView diversityView,
      @NonNull CardMealView mealCardTwo, @NonNull CardMealView mealCardThree,
      @NonNull CardMealView mealCardFour, @NonNull CardMealView mealCardFive,
      @NonNull CardMealView mealCardSix, @NonNull DatePickerView datePicker,
      @NonNull EditText inputField, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.adContainer = container;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.mealCardOne = mealCardOne;
    this.diversityView = diversityView;
    this.mealCardTwo = mealCardTwo;
    this.mealCardThree = mealCardThree;
    this.mealCardFour = mealCardFour;
    this.mealCardFive = mealCardFive;
    this.mealCardSix = mealCardSix;
    this.datePicker = datePicker;
    this.etComment = inputField;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater returns the parent when it
    // attaches, and bind needs the layout's own root.
    View root = inflater.inflate(LayoutResourceIds.meal_entry, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealEntryBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Before each lookup, id is set to that view's id, and a break leaves it there for the error
    // after the block. If the first meal card is present but the diversity view is not, the
    // message names ResourceIds.diversityView and the later cards are not searched.
    missingId: {
      id = ResourceIds.container;
      // findChildViewById returns null when no child carries the id, which is what each null check
      // catches.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.secondaryActionButton;
      CircleSecondaryActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.mealCardOne;
      CardMealView mealCardOne = ViewBindings.findChildViewById(rootView, id);
      if (mealCardOne == null) {
        break missingId;
      }

      id = ResourceIds.diversityView;
      ProgressMealDiversityView diversityView = ViewBindings.findChildViewById(rootView, id);
      if (diversityView == null) {
        break missingId;
      }

      id = ResourceIds.mealCardTwo;
      CardMealView mealCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (mealCardTwo == null) {
        break missingId;
      }

      id = ResourceIds.mealCardThree;
      CardMealView mealCardThree = ViewBindings.findChildViewById(rootView, id);
      if (mealCardThree == null) {
        break missingId;
      }

      id = ResourceIds.mealCardFour;
      CardMealView mealCardFour = ViewBindings.findChildViewById(rootView, id);
      if (mealCardFour == null) {
        break missingId;
      }

      id = ResourceIds.mealCardFive;
      CardMealView mealCardFive = ViewBindings.findChildViewById(rootView, id);
      if (mealCardFive == null) {
        break missingId;
      }

      id = ResourceIds.mealCardSix;
      CardMealView mealCardSix = ViewBindings.findChildViewById(rootView, id);
      if (mealCardSix == null) {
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

      id = ResourceIds.imageView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // All fourteen lookups returned non-null views; the root cast throws ClassCastException if
      // the root is another type.
      return new MealEntryBinding((ConstraintLayout) rootView, container, closeButton, submitButton, mealCardOne, diversityView, mealCardTwo, mealCardThree, mealCardFour, mealCardFive, mealCardSix, datePicker, inputField, iconView);
    }
    // Converts the failing id to its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
