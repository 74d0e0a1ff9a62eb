/*
 * Exposes the twelve children of the date picker dialog layout under a ConstraintLayout root,
 * among them a custom date picker, a ruler, an edit text and two input cards. The inflate
 * overloads create the tree from ColorResourceIds.datePickerDialog, attach it only if asked, then
 * call bind. bind resolves the children in a fixed order and only then builds the binding, or
 * throws naming the first missing id.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;
import app.oblanex.tracker.views.RulerView;

import com.google.android.material.button.MaterialButton;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DatePickerDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Resolved from ResourceIds.container, the same id ChartCardBinding resolves as a
     * MaterialCardView; here the view must be a FrameLayout.
     */
    public final FrameLayout frameLayout;
    /**
     * Resolved from ResourceIds.actionButton, which ButtonListBinding resolves as a
     * MaterialButton; here the view must be a CircleSecondaryActionButton.
     */
    public final CircleSecondaryActionButton circleButton;
    public final AppCompatImageButton iconButton;
    /**
     * Comes from ResourceIds.confirmButton, the same id DateTimePickerBinding resolves, also as a
     * MaterialButton.
     */
    public final MaterialButton confirmButton;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final DatePickerView datePicker;
    public final EditText editText;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final RulerView ruler;
    public final TextView titleText;

    /**
     * Private; bind is the only caller and passes each child non-null.
     */
    private DatePickerDialogBinding(ConstraintLayout rootView, FrameLayout frameLayout,
                                     CircleSecondaryActionButton circleButton,
                                     AppCompatImageButton iconButton,
                                     MaterialButton confirmButton, CardView cardOne,
                                     CardView cardTwo, DatePickerView datePicker,
                                     EditText editText, AppCompatImageView iconOne,
                                     AppCompatImageView iconTwo, RulerView ruler,
                                     TextView titleText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.circleButton = circleButton;
        this.iconButton = iconButton;
        this.confirmButton = confirmButton;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.datePicker = datePicker;
        this.editText = editText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.ruler = ruler;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the root is returned detached and without
     * parent-derived layout params.
     */
    public static DatePickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach. Attaching is done here with addView, and only when
     * attachToParent is true, which then needs a non-null parent. A parent passed with false is
     * used only for the root's layout params.
     */
    public static DatePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(ColorResourceIds.datePickerDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first null lookup ends the labelled block, so later ids are never queried. A
     * child present under the right id but of a different class, such as a plain View at
     * ResourceIds.ruler, throws ClassCastException instead of the NullPointerException below.
     */
    public static DatePickerDialogBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.container;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            CircleSecondaryActionButton circleButton = ViewBindings.findChildViewById(rootView, id);
            if (circleButton == null) {
                break missingId;
            }

            id = ResourceIds.iconButton;
            AppCompatImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = ResourceIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.firstInputCard;
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = ResourceIds.secondInputCard;
            CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = ResourceIds.datePicker;
            // The DatePickerView is looked up like any other child; nothing in bind configures it.
            DatePickerView datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = ResourceIds.valueEditText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = ResourceIds.inputIcon;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.inputSecondaryIcon;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.ruler;
            RulerView ruler = ViewBindings.findChildViewById(rootView, id);
            if (ruler == null) {
                break missingId;
            }

            id = ResourceIds.inputTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Only reached after all twelve lookups succeed. The root cast happens last, so a
            // wrong root type is reported only for a tree that has every child.
            return new DatePickerDialogBinding((ConstraintLayout) rootView, frameLayout, circleButton,
                    iconButton, confirmButton, cardOne, cardTwo, datePicker, editText, iconOne, iconTwo,
                    ruler, titleText);
        }
        // getResourceName returns the full package:type/entry name of the id held at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
