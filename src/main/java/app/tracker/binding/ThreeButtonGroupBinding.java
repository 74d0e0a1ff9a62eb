/*
 * Wraps a toggle group of three buttons whose root view is itself the MaterialButtonToggleGroup.
 * It has no inflate method, so callers pass an already inflated group to bind. bind finds the
 * three option buttons and throws a NullPointerException naming the first missing id.
 */
package app.tracker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import resources.ResourceIds;

public final class ThreeButtonGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  /**
   * The same object as the root, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final MaterialButtonToggleGroup nestedGroup;

  /**
   * Bound from ResourceIds.optionButton1; dayTab and nightTab come from optionButton2 and
   * optionButton3, in that order.
   */
  @NonNull
  public final MaterialButton allTab;

  @NonNull
  public final MaterialButton dayTab;

  @NonNull
  public final MaterialButton nightTab;

  /**
   * The buttons come before nestedGroup in the parameters, matching the argument order in bind.
   */
  private ThreeButtonGroupBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull MaterialButtonToggleGroup nestedGroup) {
    this.rootView = rootView;
    this.allTab = button1;
    this.dayTab = button2;
    this.nightTab = button3;
    this.nestedGroup = nestedGroup;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // If optionButton1 exists but optionButton2 does not, id is ResourceIds.optionButton2 at the
    // break and button3 is never searched.
    missingId: {
      id = ResourceIds.optionButton1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ResourceIds.optionButton2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds.optionButton3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // The root view itself is the toggle group.
      MaterialButtonToggleGroup nestedGroup = (MaterialButtonToggleGroup) rootView;

      // The root must be a MaterialButtonToggleGroup; otherwise the cast throws
      // ClassCastException.
      return new ThreeButtonGroupBinding((MaterialButtonToggleGroup) rootView, button1, button2,
          button3, nestedGroup);
    }
    // Only reached by a break; names the missing button's resource in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
