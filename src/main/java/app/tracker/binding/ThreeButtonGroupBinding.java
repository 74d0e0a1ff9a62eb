package app.tracker.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import resources.ResourceIds;

/**
 * Three-button variant of ToggleGroupBinding; the root must itself be the toggle group, so it only
 * offers bind.
 */
public final class ThreeButtonGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  @NonNull
  public final MaterialButtonToggleGroup nestedGroup;

  @NonNull
  public final MaterialButton allTab;

  @NonNull
  public final MaterialButton dayTab;

  @NonNull
  public final MaterialButton nightTab;

  private ThreeButtonGroupBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButton allTab, @NonNull MaterialButton dayTab,
      @NonNull MaterialButton nightTab, @NonNull MaterialButtonToggleGroup nestedGroup) {
    this.rootView = rootView;
    this.button1 = allTab;
    this.button2 = dayTab;
    this.button3 = nightTab;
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
    missingId: {
      id = ResourceIds.optionButton1;
      MaterialButton allTab = ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = ResourceIds.optionButton2;
      MaterialButton dayTab = ViewBindings.findChildViewById(rootView, id);
      if (dayTab == null) {
        break missingId;
      }

      id = ResourceIds.optionButton3;
      MaterialButton nightTab = ViewBindings.findChildViewById(rootView, id);
      if (nightTab == null) {
        break missingId;
      }

      // The root view itself is the toggle group.
      MaterialButtonToggleGroup nestedGroup = (MaterialButtonToggleGroup) rootView;

      return new ThreeButtonGroupBinding((MaterialButtonToggleGroup) rootView, allTab, dayTab,
          nightTab, nestedGroup);
    }
    // id names the option button whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
