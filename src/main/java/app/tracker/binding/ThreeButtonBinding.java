/*
 * Binds an already inflated layout holding three buttons to typed fields. Callers must pass the
 * root to bind, which looks up each button in order and either returns the binding or throws
 * naming the first absent id.
 */
package app.tracker.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class ThreeButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button1;

  public final MaterialButton button2;

  /**
   * Filled from the child with id ResourceIds.button3.
   */
  public final MaterialButton btnViewPhoto;

  private ThreeButtonBinding(ConstraintLayout rootView, MaterialButton button1,
      MaterialButton button2, MaterialButton button3) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.btnViewPhoto = button3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ThreeButtonBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // When a lookup returns null, the break leaves id set to that lookup's value. For example, a
    // missing second button reports ResourceIds.button2.
    missingId: {
      id = ResourceIds.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ResourceIds.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ThreeButtonBinding((ConstraintLayout) rootView, button1, button2, button3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
