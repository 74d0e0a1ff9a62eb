/*
 * Binds the meal summary card layout, whose root is a MaterialCardView, to two guidelines, two
 * image views and six text views. Only the three-argument inflate exists, so every caller states
 * whether the card goes into a parent. bind then checks all ten children in a fixed order and
 * throws on the first missing ID. A returned binding therefore has every field set.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class MealSummaryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Guidelines are bound like any other child and must be present for bind to succeed, even though
   * they draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Bound from the start_icon ID; ivIndicatorRight comes from end_icon.
   */
  @NonNull
  public final ImageView ivIndicatorLeft;

  @NonNull
  public final ImageView ivIndicatorRight;

  /**
   * Bound from title_text; tvComment below is bound from subtitle_text.
   */
  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind. The six TextView parameters share one type, so their order must match
   * bind's arguments exactly, or text would land in the wrong field without a compile error.
   */
  private MealSummaryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivIndicatorLeft = startIcon;
    this.ivIndicatorRight = endIcon;
    this.tvDateHeader = titleText;
    this.tvComment = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MealSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself. With true, it would return
    // parent, and the cast in bind would not receive the card.
    View root = inflater.inflate(ColorResourceIds.meal_summary_card, parent, false);
    // Needs a non-null parent when true; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealSummaryCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which of the ten IDs failed.
    int id;
    missingId: {
      id = ResourceIds.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ResourceIds.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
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

      id = ResourceIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView, matching the return type of
      // getRoot.
      return new MealSummaryCardBinding((MaterialCardView) rootView, guidelineEnd, guidelineStart,
          startIcon, endIcon, titleText, subtitleText, valueText, unitText, captionText, footerText);
    }
    // Reached only through a break. If, say, value_text is absent, the six earlier lookups succeed
    // and the message names ResourceIds.value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
