/*
 * Binds the search bar layout to a back button, a clear button, a search field and a result text.
 * These come from the same four IDs the note editor binding reads. inflate builds the view tree
 * from search_bar and passes its root to bind, which throws a NullPointerException naming the
 * first missing ID.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Holds the button found under ResourceIds.trailing_button.
   */
  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final EditText searchEditText;

  /**
   * Holds the TextView found under ResourceIds.status_text.
   */
  @NonNull
  public final TextView resultText;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton clearButton,
      @NonNull EditText searchEditText, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.searchEditText = searchEditText;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind receives the layout root, not the parent. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutResourceIds.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, leaving id set to that view's ID for the
    // message below.
    missingId: {
      id = ResourceIds.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.trailing_button;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ResourceIds.input_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchBarBinding((ConstraintLayout) rootView, backButton, clearButton,
          searchEditText, resultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
