/*
 * Binds the fragment_edit_transaction layout, a ConstraintLayout root with these children: a
 * FrameLayout, a CircleSecondaryActionButton, a MaterialButton, two DatePickerViews, an EditText,
 * an AppCompatImageView, a DoubleChoiceView and three TextViews. inflate builds the layout and
 * passes the root to bind. bind looks up the eleven children by id in a fixed order and throws
 * NullPointerException naming the first one absent. The constructor stores some views under names
 * that differ from their lookup variables.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;
import app.oblanex.tracker.views.DoubleChoiceView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for a form with date pickers, a text input and a double choice.
 */
public final class TransactionFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final CircleSecondaryActionButton actionButton;
    @NonNull
    public final DatePickerView endDatePicker;
    @NonNull
    public final DatePickerView startDatePicker;
    @NonNull
    public final DoubleChoiceView doubleChoice;
    @NonNull
    public final EditText etComment;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final MaterialButton btnSave;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;

    /**
     * Arguments map by position: frame goes to adContainer, button to btnSave, editText to
     * etComment and text1 to tvDuration. startDatePicker and endDatePicker share a type and sit
     * apart in the list, so swapping them would still compile and invert the two fields.
     */
    private TransactionFormBinding(@NonNull ConstraintLayout rootView, FrameLayout frame, @NonNull CircleSecondaryActionButton actionButton, @NonNull MaterialButton button, @NonNull DatePickerView startDatePicker, @NonNull EditText editText, @NonNull AppCompatImageView iconView, @NonNull DoubleChoiceView doubleChoice, @NonNull DatePickerView endDatePicker, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.adContainer = frame;
        this.actionButton = actionButton;
        this.btnSave = button;
        this.startDatePicker = startDatePicker;
        this.etComment = editText;
        this.doubleChoice = doubleChoice;
        this.endDatePicker = endDatePicker;
        this.tvDuration = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does no attaching, so the caller must place getRoot() into a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root. A non-null parent
        // still supplies layout params.
        @NonNull View root = inflater
                .inflate(
                        ColorResourceIds.fragment_edit_transaction,
                        parent,
                        false);
        // A true attachToParent needs a non-null parent, and the view is added before bind looks
        // anything up.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionFormBinding bind(@NonNull View rootView) {
        // missingId and id are only assigned in the failing branches, just before the throw.
        @NonNull String missingId;
        int id;

        //frame
        @Nullable FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.container);
        if (frame == null) {
            id = ResourceIds.container;
            // getResourceName resolves the numeric id to its full name, so the message identifies
            // which view is absent.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //actionButton
        @Nullable CircleSecondaryActionButton actionButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(rootView, ResourceIds.formActionButton);
        if (actionButton == null) {
            id = ResourceIds.formActionButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //button
        @Nullable MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.formButton);
        if (button == null) {
            id = ResourceIds.formButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //startDatePicker
        @Nullable DatePickerView startDatePicker = (DatePickerView) ViewBindings.findChildViewById(rootView, ResourceIds.startDatePicker);
        if (startDatePicker == null) {
            id = ResourceIds.startDatePicker;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //editText
        @Nullable EditText editText = (EditText) ViewBindings.findChildViewById(rootView, ResourceIds.editText);
        if (editText == null) {
            id = ResourceIds.editText;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // iconView
        @Nullable AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.iconView);
        if (iconView == null) {
            id = ResourceIds.iconView;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //doubleChoice
        @Nullable DoubleChoiceView doubleChoice = (DoubleChoiceView) ViewBindings.findChildViewById(rootView, ResourceIds.doubleChoice);
        if (doubleChoice == null) {
            id = ResourceIds.doubleChoice;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //endDatePicker
        @Nullable DatePickerView endDatePicker = (DatePickerView) ViewBindings.findChildViewById(rootView, ResourceIds.endDatePicker);
        if (endDatePicker == null) {
            id = ResourceIds.endDatePicker;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //text1
        @Nullable TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.formText1);
        if (text1 == null) {
            id = ResourceIds.formText1;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //text2
        @Nullable TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.formText2);
        if (text2 == null) {
            id = ResourceIds.formText2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //text3
        @Nullable TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.formText3);
        if (text3 == null) {
            id = ResourceIds.formText3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Runs only when all eleven lookups succeeded. The argument order follows the lookup order
        // above and must match the constructor's parameter list.
        return new TransactionFormBinding((ConstraintLayout) rootView, frame, actionButton, button, startDatePicker, editText, iconView, doubleChoice, endDatePicker, text1, text2, text3);
    }
}
