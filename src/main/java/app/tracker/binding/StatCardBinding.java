/*
 * Binds the stat card layout, a MaterialCardView holding one guideline and four text views, to
 * typed fields. inflate builds the card, adds it to a parent when asked and calls bind. bind
 * checks the five IDs in order and throws on the first one absent.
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

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class StatCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Bound from the guideline_end ID; the meal summary card binding reads the same ID into its
   * guidelineEnd.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from title_text; valueTwo, valueThree and valueFour come from subtitle_text,
   * stat_text_first and stat_text_second.
   */
  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  /**
   * Only bind calls this. The four TextView parameters share a type, so their order in bind must
   * match.
   */
  private StatCardBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guideline,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvComment = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself, which bind casts to
    // MaterialCardView.
    View root = inflater.inflate(ColorResourceIds.stat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.guideline_end;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ResourceIds.stat_text_first;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = ResourceIds.stat_text_second;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      return new StatCardBinding((MaterialCardView) rootView, guideline, valueOne, valueTwo,
          valueThree, valueFour);
    }
    // For example, if stat_text_first is missing, id equals ResourceIds.stat_text_first at the
    // break, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
