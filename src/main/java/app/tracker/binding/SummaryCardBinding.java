/*
 * Binds the summary card layout, whose root is itself a MaterialCardView, to an icon and three
 * texts. Only the three-argument inflate is offered. It builds the view tree from summary_card and
 * passes its root to bind, which throws a NullPointerException naming the first missing ID.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class SummaryCardBinding implements ViewBinding {
  /**
   * Kept as a MaterialCardView, so getRoot returns the card type rather than a plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found under ResourceIds.item_icon, the ID the checkable card binding reads as its second icon.
   */
  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  private SummaryCardBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView cardIcon,
      @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.titleText = titleText;
    this.amountText = amountText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card root rather than the parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = ResourceIds.item_icon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = ResourceIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The layout root must be a MaterialCardView here, not a ConstraintLayout as in the other
      // bindings.
      return new SummaryCardBinding((MaterialCardView) rootView, cardIcon, titleText, amountText,
          dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
