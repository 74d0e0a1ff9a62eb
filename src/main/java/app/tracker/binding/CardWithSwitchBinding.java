/*
 * Binds a MaterialCardView layout that holds an icon, a SwitchMaterial and four TextViews. inflate
 * inflates ColorResourceIds.cardWithSwitch and passes the root to bind. bind looks up the six
 * children in field order and throws a NullPointerException naming the first id it cannot find.
 * Field names and id names match one to one here.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class CardWithSwitchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView headlineText;

  /**
   * The four TextView parameters sit side by side, so a reordering in bind would compile and swap
   * the texts.
   */
  private CardWithSwitchBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView icon, @NonNull SwitchMaterial toggleSwitch,
      @NonNull TextView captionText, @NonNull TextView descriptionText,
      @NonNull TextView summaryText, @NonNull TextView headlineText) {
    this.rootView = rootView;
    this.icon = icon;
    this.toggleSwitch = toggleSwitch;
    this.captionText = captionText;
    this.descriptionText = descriptionText;
    this.summaryText = summaryText;
    this.headlineText = headlineText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout root; with a parent given, it still
    // receives matching layout params.
    View root = inflater.inflate(ColorResourceIds.cardWithSwitch, parent, false);
    if (attachToParent) {
      // parent must be non-null when this runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWithSwitchBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // A null from any lookup breaks here; the return inside is reached only when all six views are
    // found.
    missingId: {
      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, ResourceIds.icon);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.toggleSwitch;
      // A view with this id but of another class fails with ClassCastException at this assignment,
      // not with the NullPointerException below.
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView,
          ResourceIds.toggleSwitch);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, ResourceIds.captionText);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView,
          ResourceIds.descriptionText);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, ResourceIds.summaryText);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.headlineText;
      TextView headlineText = ViewBindings.findChildViewById(rootView, ResourceIds.headlineText);
      if (headlineText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after every child is found.
      return new CardWithSwitchBinding((MaterialCardView) rootView, icon, toggleSwitch,
          captionText, descriptionText, summaryText, headlineText);
    }
    // Names the last id set; for example, a missing summaryText leaves id at
    // ResourceIds.summaryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
