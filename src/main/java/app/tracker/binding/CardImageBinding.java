/*
 * Binds a card layout whose root is a MaterialCardView holding one AppCompatImageView. inflate
 * builds the layout from ColorResourceIds.cardImage, and bind resolves the icon on an existing
 * root.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root, since bind passes the one card for both parameters.
   */
  @NonNull
  public final MaterialCardView adsContainer;

  @NonNull
  public final AppCompatImageView icon;

  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.adsContainer = card;
    this.icon = icon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the value handed to bind is the
    // card itself rather than the parent. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(ColorResourceIds.cardImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Look up the required child view; if it is missing, report its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a card throws ClassCastException
      // even if the icon exists.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ResourceIds.imageIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new CardImageBinding((MaterialCardView) rootView, card, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
