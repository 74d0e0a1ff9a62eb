/*
 * Wraps a card layout whose root is a MaterialCardView. It exposes four circular action buttons,
 * an icon, a shaped image and two texts. inflate inflates ColorResourceIds.cardWithActions,
 * attaches it if asked, and passes the root to bind. bind finds the eight children by id, in
 * order, and on the first missing one throws a NullPointerException carrying that id's resource
 * name.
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

import app.oblanex.tracker.views.CircleSecondaryActionButton;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardWithActionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Filled from the view with id firstActionButton; the next three fields follow the same
   * first-to-fourth order.
   */
  @NonNull
  public final CircleSecondaryActionButton primaryAction;

  @NonNull
  public final CircleSecondaryActionButton secondaryAction;

  @NonNull
  public final CircleSecondaryActionButton tertiaryAction;

  @NonNull
  public final CircleSecondaryActionButton quaternaryAction;

  /**
   * Filled from the view with id cardIcon.
   */
  @NonNull
  public final AppCompatImageView image;

  /**
   * Filled from the view with id shapedImage.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matches bind. The four action buttons share a type, as do the two TextViews,
   * so an argument swap would compile yet bind the wrong view.
   */
  private CardWithActionsBinding(@NonNull MaterialCardView rootView,
      @NonNull CircleSecondaryActionButton firstActionButton,
      @NonNull CircleSecondaryActionButton secondActionButton,
      @NonNull CircleSecondaryActionButton thirdActionButton,
      @NonNull CircleSecondaryActionButton fourthActionButton,
      @NonNull AppCompatImageView cardIcon, @NonNull ShapeableImageView shapedImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryAction = firstActionButton;
    this.secondaryAction = secondActionButton;
    this.tertiaryAction = thirdActionButton;
    this.quaternaryAction = fourthActionButton;
    this.image = cardIcon;
    this.avatar = shapedImage;
    this.subtitle = subtitleText;
    this.title = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets LayoutInflater give the root matching layout params. attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static CardWithActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorResourceIds.cardWithActions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWithActionsBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // Both ways of recording id used below give the same result: at any break, id holds the id
    // that was just looked up.
    missingId: {
      id = ResourceIds.firstActionButton;
      // Passes id itself as the lookup argument; after the line above, it equals
      // ResourceIds.firstActionButton.
      CircleSecondaryActionButton firstActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      id = ResourceIds.secondActionButton;
      CircleSecondaryActionButton secondActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }
      CircleSecondaryActionButton thirdActionButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.thirdActionButton);
      if (thirdActionButton == null) {
        // Here id is recorded only on failure; nothing reads it on success, so this matches the
        // other lookups.
        id = ResourceIds.thirdActionButton;
        break missingId;
      }

      CircleSecondaryActionButton fourthActionButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.fourthActionButton);
      if (fourthActionButton == null) {
        id = ResourceIds.fourthActionButton;
        break missingId;
      }

      id = ResourceIds.cardIcon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, ResourceIds.cardIcon);
      if (cardIcon == null) {
        break missingId;
      }

      id = ResourceIds.shapedImage;
      ShapeableImageView shapedImage = ViewBindings.findChildViewById(rootView,
          ResourceIds.shapedImage);
      if (shapedImage == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView for this cast to succeed.
      return new CardWithActionsBinding((MaterialCardView) rootView, firstActionButton,
          secondActionButton, thirdActionButton, fourthActionButton, cardIcon, shapedImage,
          subtitleText, titleText);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to the resources; that
    // exception would then replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
