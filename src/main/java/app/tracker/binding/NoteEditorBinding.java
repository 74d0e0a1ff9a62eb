/*
 * Binds the note editor layout to a back button, a save button, a note field and a counter text.
 * It reads the same four IDs that the search bar binding stores under different field names.
 * inflate builds the view tree from note_editor and passes its root to bind, which throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class NoteEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Holds the TextView found under ResourceIds.status_text.
   */
  @NonNull
  public final TextView counterText;

  @NonNull
  public final EditText noteEditText;

  /**
   * Holds the button found under ResourceIds.trailing_button.
   */
  @NonNull
  public final AppCompatImageButton saveButton;

  private NoteEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull TextView counterText,
      @NonNull EditText noteEditText, @NonNull AppCompatImageButton saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.counterText = counterText;
    this.noteEditText = noteEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root rather than the parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.note_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the missing view
    // for the message below.
    missingId: {
      id = ResourceIds.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.trailing_button;
      AppCompatImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.input_edit_text;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new NoteEditorBinding((ConstraintLayout) rootView, backButton, counterText,
          noteEditText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
