/*
 * Binds the nutrition summary card, a MaterialCardView root with six text views, to typed fields.
 * inflate builds the card, optionally adds it to a parent and calls bind. bind checks the six IDs
 * in order and throws with the name of the first one not found.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class NutritionSummaryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Bound from the title_text ID; tvComment, tvDaySleepPeriod and tvNightSleepPeriod below come
   * from subtitle_text, value_three and value_four.
   */
  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDaySleepPeriod;

  @NonNull
  public final TextView tvNightSleepPeriod;

  @NonNull
  public final TextView valueFive;

  /**
   * Bound from the footer_text ID.
   */
  @NonNull
  public final TextView valueSix;

  /**
   * Only bind constructs this. All six text parameters share a type, so the argument order in bind
   * decides which view each field gets.
   */
  private NutritionSummaryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull TextView valueSix) {
    this.rootView = rootView;
    this.tvDateHeader = valueOne;
    this.tvComment = valueTwo;
    this.tvDaySleepPeriod = valueThree;
    this.tvNightSleepPeriod = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card, not the parent, is returned and passed to bind.
    View root = inflater.inflate(ColorResourceIds.nutrition_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionSummaryCardBinding bind(@NonNull View rootView) {
    // Holds the current ID so the error path can name the first missing view.
    int id;
    missingId: {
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

      id = ResourceIds.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = ResourceIds.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = ResourceIds.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      return new NutritionSummaryCardBinding((MaterialCardView) rootView, valueOne, valueTwo,
          valueThree, valueFour, valueFive, valueSix);
    }
    // For example, a card lacking value_four breaks after three successful lookups, and the
    // exception names the resource for value_four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
