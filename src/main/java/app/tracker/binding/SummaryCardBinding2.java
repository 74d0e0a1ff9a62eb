/*
 * Holds the views of the summary_card layout, a card with a guideline and four text views. inflate
 * builds the card and passes it to bind. bind looks up the five children in order and either
 * returns the binding or throws, naming the first missing id. The root must be a MaterialCardView
 * because bind casts it.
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

import com.google.android.material.card.MaterialCardView;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class SummaryCardBinding2 implements ViewBinding {
  /**
   * Root card returned by getRoot; it is the view passed to bind.
   */
  private final MaterialCardView rootCard;

  public final Guideline guideline;

  /**
   * Holds the text view found under ResourceIds.labelFirst, passed in as labelOne.
   */
  public final TextView tvComment;

  /**
   * Holds the text view found under ResourceIds.labelSecond.
   */
  public final TextView labelTwo;

  /**
   * Holds the text view found under ResourceIds.labelThird.
   */
  public final TextView labelThree;

  /**
   * Holds the text view found under ResourceIds.labelFourth.
   */
  public final TextView labelFour;

  private SummaryCardBinding2(@NonNull MaterialCardView rootCard, @NonNull Guideline guideline,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootCard = rootCard;
    this.guideline = guideline;
    this.tvComment = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static SummaryCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the card rather than the parent; parent
    // only lends layout params here.
    View root = inflater.inflate(LayoutResourceIds.summary_card, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding2 bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id holds the id of the current lookup, so after a break the message reports it. If only
    // labelThird is missing, the first three lookups pass and the error names
    // ResourceIds.labelThird.
    missingId: {
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.labelFirst;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.labelSecond;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.labelThird;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.labelFourth;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // All five views exist here; a root that is not a MaterialCardView throws ClassCastException
      // at the cast.
      return new SummaryCardBinding2((MaterialCardView) rootView, guideline, labelOne, labelTwo,
          labelThree, labelFour);
    }
    // Converts the failing id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
