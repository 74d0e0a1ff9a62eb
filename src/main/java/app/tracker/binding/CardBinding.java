/*
 * Holds typed references to the views of the card layout so callers use fields instead of repeated
 * id lookups. inflate builds the layout and passes its root to bind. bind either returns a binding
 * with every field set or throws, naming the first required child it could not find.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class CardBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself for this field.
   */
  public final MaterialCardView cardView;

  public final ConstraintLayout layout;

  public final TextView textOne;

  public final TextView textTwo;

  private CardBinding(MaterialCardView rootView, MaterialCardView cardView,
      ConstraintLayout layout, TextView textOne, TextView textTwo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layout = layout;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding the view afterwards still lets a non-null parent supply
    // layout params to the root; passing true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException, not the missing-id message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.cardLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.text2;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new CardBinding((MaterialCardView) rootView, cardView, layout, textOne, textTwo);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    // If textOne is absent, it names ResourceIds.textOne.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
