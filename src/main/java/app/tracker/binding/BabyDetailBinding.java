/*
 * Holds typed references to the views of the baby detail layout. inflate builds the layout from
 * the resource in ColorResourceIds.babyDetail and passes its root to bind. bind looks up sixteen
 * child views by id, one after another, and builds the binding from them. If an id cannot be
 * found, bind throws a NullPointerException naming the first such id, so every field is set once
 * an instance exists. Only bind calls the private constructor, and all fields are final.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.CircleSecondaryActionButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class BabyDetailBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Filled from the view with id circleActionButton, not from an id named editButton.
   */
  @NonNull
  public final CircleSecondaryActionButton editButton;

  /**
   * Filled from the view with id startButton.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Filled from the view with id endButton.
   */
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final CardRowView firstRow;

  @NonNull
  public final CardRowView secondRow;

  @NonNull
  public final CardRowView thirdRow;

  @NonNull
  public final CardRowView fourthRow;

  @NonNull
  public final CardRowView fifthRow;

  @NonNull
  public final CardRowView sixthRow;

  @NonNull
  public final AppCompatImageView profileImage;

  /**
   * Filled from the view with id progressIndicator.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView headerText;

  /**
   * Only stores the views found by bind. Parameters carry the lookup names and fields carry the
   * public names. The six CardRowViews and the two MaterialButtons share types, so the argument
   * order in bind must match this signature: a swap would still compile.
   */
  private BabyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout,
      @NonNull CircleSecondaryActionButton circleActionButton,
      @NonNull MaterialButton startButton, @NonNull MaterialButton endButton,
      @NonNull ConstraintLayout detailsLayout, @NonNull AppCompatImageView coverImage,
      @NonNull CardRowView firstRow, @NonNull CardRowView secondRow,
      @NonNull CardRowView thirdRow, @NonNull CardRowView fourthRow,
      @NonNull CardRowView fifthRow, @NonNull CardRowView sixthRow,
      @NonNull AppCompatImageView profileImage,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull NestedScrollView scrollView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.editButton = circleActionButton;
    this.cancelButton = startButton;
    this.saveButton = endButton;
    this.detailsLayout = detailsLayout;
    this.coverImage = coverImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.profileImage = profileImage;
    this.progress = progressIndicator;
    this.scrollView = scrollView;
    this.headerText = headerText;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, typed more narrowly than the View
   * that ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static BabyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build layout params for the root, while
   * attachment is decided here. attachToParent true requires a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static BabyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // itself rather than the parent.
    View root = inflater.inflate(ColorResourceIds.babyDetail, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent.
      parent.addView(root);
    }
    // bind may throw NullPointerException if the layout lacks a required id; in the attach case,
    // the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order. Because findChildViewById is
   * generic, a view found with the right id but a different class fails with ClassCastException at
   * its assignment.
   */
  @NonNull
  public static BabyDetailBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this block to the error code below; only a full run
    // reaches the return inside it.
    missingId: {
      // id is set before the lookup so that, on a break, it names the view that was not found.
      id = ResourceIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView,
          ResourceIds.headerLayout);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.circleActionButton;
      CircleSecondaryActionButton circleActionButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.circleActionButton);
      if (circleActionButton == null) {
        break missingId;
      }

      id = ResourceIds.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView,
          ResourceIds.startButton);
      if (startButton == null) {
        break missingId;
      }

      id = ResourceIds.endButton;
      MaterialButton endButton = ViewBindings.findChildViewById(rootView, ResourceIds.endButton);
      if (endButton == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView,
          ResourceIds.detailsLayout);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView,
          ResourceIds.coverImage);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.firstRow;
      CardRowView firstRow = ViewBindings.findChildViewById(rootView, ResourceIds.firstRow);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.secondRow;
      CardRowView secondRow = ViewBindings.findChildViewById(rootView, ResourceIds.secondRow);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.thirdRow;
      CardRowView thirdRow = ViewBindings.findChildViewById(rootView, ResourceIds.thirdRow);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.fourthRow;
      CardRowView fourthRow = ViewBindings.findChildViewById(rootView, ResourceIds.fourthRow);
      if (fourthRow == null) {
        break missingId;
      }

      id = ResourceIds.fifthRow;
      CardRowView fifthRow = ViewBindings.findChildViewById(rootView, ResourceIds.fifthRow);
      if (fifthRow == null) {
        break missingId;
      }

      id = ResourceIds.sixthRow;
      CardRowView sixthRow = ViewBindings.findChildViewById(rootView, ResourceIds.sixthRow);
      if (sixthRow == null) {
        break missingId;
      }

      id = ResourceIds.profileImage;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView,
          ResourceIds.profileImage);
      if (profileImage == null) {
        break missingId;
      }

      id = ResourceIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView,
          ResourceIds.progressIndicator);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView,
          ResourceIds.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, ResourceIds.headerText);
      if (headerText == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout, and it is checked only after all
      // sixteen lookups succeed.
      return new BabyDetailBinding((ConstraintLayout) rootView, headerLayout, circleActionButton,
          startButton, endButton, detailsLayout, coverImage, firstRow, secondRow, thirdRow,
          fourthRow, fifthRow, sixthRow, profileImage, progressIndicator, scrollView, headerText);
    }
    // getResourceName gives the full package:type/entry name of the last id assigned. For example,
    // if headerLayout is found but circleActionButton is not, id still holds
    // ResourceIds.circleActionButton here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
