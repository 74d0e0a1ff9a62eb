/*
 * Binds an already inflated layout of four buttons, a list and two labels to typed fields. There
 * is no inflate here, so callers must create the view hierarchy and pass its root to bind. bind
 * checks seven children in order and returns the binding, or throws naming the first absent id.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class FourButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button1;

  public final MaterialButton button2;

  public final MaterialButton button3;

  /**
   * Filled from the child with id ResourceIds.actionButton.
   */
  public final MaterialButton button4;

  /**
   * Filled from the child with id ResourceIds.listRecycler.
   */
  public final RecyclerView recycler;

  public final TextView text1;

  public final TextView text2;

  private FourButtonBinding(ConstraintLayout rootView, MaterialButton button1,
      MaterialButton button2, MaterialButton button3, MaterialButton actionButton,
      RecyclerView listRecycler, TextView text1, TextView text2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = actionButton;
    this.recycler = listRecycler;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FourButtonBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each search so that the code after the block can turn it into a
    // resource name. If button2X is absent, the error reports ResourceIds.button2X even when later
    // views are also absent.
    missingId: {
      id = ResourceIds.button1X;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ResourceIds.button2X;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds.button3X;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // This id must resolve to a MaterialButton here; another view class under the same id throws
      // ClassCastException.
      id = ResourceIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.listRecycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = ResourceIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the lookups succeed.
      return new FourButtonBinding((ConstraintLayout) rootView, button1, button2, button3,
          actionButton, listRecycler, text1, text2);
    }
    // getResourceName converts the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
