/*
 * Wraps a MaterialButtonToggleGroup and its three MaterialButton children as typed final fields,
 * so callers reach the buttons without repeated ID lookups. Only bind is offered: it takes an
 * already-inflated root, resolves the three buttons in a fixed order, and either builds the
 * binding or throws when one is absent.
 */
package app.tracker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import resources.ResourceIds;

public final class ButtonGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  @NonNull
  public final MaterialButton repeatTab;

  @NonNull
  public final MaterialButton weekTab;

  @NonNull
  public final MaterialButton oneTimeTab;

  /**
   * Refers to the same object as rootView, because bind passes the root, cast once for each
   * parameter.
   */
  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  private ButtonGroupBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull MaterialButton thirdButton, @NonNull MaterialButtonToggleGroup buttonGroup) {
    this.rootView = rootView;
    // Each button goes to the field at its position: the view under ResourceIds.firstButton
    // becomes repeatTab, the second becomes weekTab and the third becomes oneTimeTab.
    this.repeatTab = firstButton;
    this.weekTab = secondButton;
    this.oneTimeTab = thirdButton;
    this.buttonGroup = buttonGroup;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGroupBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the ID that failed, which
    // the code after the block turns into a name.
    missingId: {
      id = ResourceIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialButtonToggleGroup, and it
      // runs only after all three children were found.
      MaterialButtonToggleGroup buttonGroup = (MaterialButtonToggleGroup) rootView;

      return new ButtonGroupBinding((MaterialButtonToggleGroup) rootView, firstButton, secondButton,
          thirdButton, buttonGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
