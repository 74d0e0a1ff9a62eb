/*
 * Holds the views of the meal_diversity_card layout, whose root is a card containing a meal
 * diversity progress view, a guideline and four text views. inflate creates the card and hands it
 * to bind. bind finds the six children in order and either builds the binding or throws, naming
 * the first id not found. This class has only the three-argument inflate, so callers always state
 * a parent and whether to attach.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.ProgressMealDiversityView;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class MealDiversityCardBinding implements ViewBinding {
  /**
   * Root card returned by getRoot; bind requires the root to be a MaterialCardView.
   */
  private final MaterialCardView rootCard;

  public final ProgressMealDiversityView diversityView;

  /**
   * Required like every other view here, so bind fails if the layout has no view under
   * ResourceIds.guideline.
   */
  public final Guideline guideline;

  /**
   * Holds the text view found under ResourceIds.labelStart.
   */
  public final TextView labelOne;

  /**
   * Holds the text view found under ResourceIds.labelFirst, passed in as labelTwo.
   */
  public final TextView tvDateHeader;

  /**
   * Holds the text view found under ResourceIds.labelSecond, passed in as labelThree.
   */
  public final TextView tvComment;

  /**
   * Holds the text view found under ResourceIds.labelEnd.
   */
  public final TextView labelFour;

  private MealDiversityCardBinding(@NonNull MaterialCardView rootCard,
      @NonNull ProgressMealDiversityView diversityView, @NonNull Guideline guideline,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootCard = rootCard;
    this.diversityView = diversityView;
    this.guideline = guideline;
    this.labelOne = labelOne;
    this.tvDateHeader = labelTwo;
    this.tvComment = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static MealDiversityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the card itself rather than the parent. parent, when given,
    // only supplies layout params, unless attachToParent adds the card below.
    View root = inflater.inflate(LayoutResourceIds.meal_diversity_card, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealDiversityCardBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id tracks the current lookup so that a break reports it. For example, a missing guideline
    // stops the search before any label is looked up, and the message names ResourceIds.guideline.
    missingId: {
      id = ResourceIds.diversityView;
      ProgressMealDiversityView diversityView = ViewBindings.findChildViewById(rootView, id);
      if (diversityView == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.labelStart;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.labelFirst;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.labelSecond;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.labelEnd;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Root cast to MaterialCardView; any other root type throws ClassCastException.
      return new MealDiversityCardBinding((MaterialCardView) rootView, diversityView, guideline,
          labelOne, labelTwo, labelThree, labelFour);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
