/*
 * Holds typed references to the eight named children of a summary card: a ConstraintLayout Group,
 * two image views and five text views. inflate builds the layout from ColorResourceIds.cardSummary
 * and passes its root to bind. bind looks the children up one after another and constructs the
 * binding only when all are present. Callers then read the public fields and use getRoot to place
 * the card.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardSummaryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A ConstraintLayout Group toggles the visibility of the views it references together, rather
   * than acting as a container of its own.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  /**
   * Filled from the view under ResourceIds.label1, while tvAchievedTimestamp below takes the view
   * under ResourceIds.label2.
   */
  @NonNull
  public final TextView tvAchievedAge;

  @NonNull
  public final TextView tvAchievedTimestamp;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  private CardSummaryBinding(@NonNull MaterialCardView rootView, @NonNull Group group,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5) {
    this.rootView = rootView;
    this.group = group;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.tvAchievedAge = label1;
    this.tvAchievedTimestamp = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorResourceIds.cardSummary, parent, false);
    // Adding the child here, instead of passing true to inflate, keeps the card as the root handed
    // to bind. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order. With label3 absent, for example, the
      // block breaks with id still equal to ResourceIds.label3, and label4 and label5 are never
      // searched.
      id = ResourceIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.iconLeft;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ResourceIds.iconRight;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ResourceIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, and it throws
      // ClassCastException if the root is not a MaterialCardView.
      return new CardSummaryBinding((MaterialCardView) rootView, group, iconLeft, iconRight,
          label1, label2, label3, label4, label5);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
