/*
 * Binds the duration editor layout: a ConstraintLayout root with fourteen typed child views,
 * covering a two-way choice, two duration pickers, a date picker, two buttons, a text input, an
 * icon and five text views. inflate creates the layout detached, optionally adds it to the parent,
 * and passes the root to bind. bind checks fourteen ids one after another in a fixed order. On the
 * first id that yields null it throws NullPointerException carrying that id's resource name, and
 * nothing is built unless every lookup succeeds. Field names and resource id names differ for
 * several views, so the constructor is where each view is paired with its field.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.DatePickerView;
import app.oblanex.tracker.views.DoubleChoiceView;
import app.oblanex.tracker.views.DurationPicker;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DurationEditorBinding implements ViewBinding {
    /**
     * Root handed to bind; getRoot returns this same instance.
     */
    private final ConstraintLayout rootView;

    /**
     * Bound to ResourceIds.doubleChoice, the second id checked.
     */
    public final DoubleChoiceView breastSideChoice;

    /**
     * Bound to ResourceIds.secondaryButton, while confirmButton takes ResourceIds.primaryButton.
     */
    public final CircleSecondaryActionButton actionButton;

    public final MaterialButton confirmButton;

    /**
     * Bound to ResourceIds.datePicker.
     */
    public final DatePickerView datePicker;

    /**
     * Bound to ResourceIds.firstDurationPicker and passed in as the hoursPicker constructor
     * argument.
     */
    public final DurationPicker durationPickerBreastLeft;

    /**
     * Bound to ResourceIds.secondDurationPicker and passed in as minutesPicker.
     */
    public final DurationPicker durationPickerBreastRight;

    /**
     * Bound to ResourceIds.nameInput.
     */
    public final EditText etComment;

    /**
     * Bound to ResourceIds.container, which bind checks first.
     */
    public final FrameLayout adContainer;

    /**
     * Bound to ResourceIds.icon.
     */
    public final AppCompatImageView iconView;

    /**
     * The five text views map in order to ResourceIds.titleText, subtitleText, valueText,
     * labelText and footerText.
     */
    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView labelView;

    public final TextView footerView;

    /**
     * Only bind calls this, and only with non-null views, so every field is set and non-null for
     * the object's lifetime. The parameter order follows the lookup order in bind, not the field
     * declaration order.
     */
    private DurationEditorBinding(ConstraintLayout rootView,
                                 FrameLayout frameContainer,
                                 DoubleChoiceView choiceView,
                                 CircleSecondaryActionButton actionButton,
                                 MaterialButton confirmButton,
                                 DatePickerView datePicker,
                                 DurationPicker hoursPicker,
                                 DurationPicker minutesPicker,
                                 EditText nameInput,
                                 AppCompatImageView iconView,
                                 TextView titleView,
                                 TextView subtitleView,
                                 TextView valueView,
                                 TextView labelView,
                                 TextView footerView) {
        this.rootView = rootView;
        this.adContainer = frameContainer;
        this.breastSideChoice = choiceView;
        this.actionButton = actionButton;
        this.confirmButton = confirmButton;
        this.datePicker = datePicker;
        this.durationPickerBreastLeft = hoursPicker;
        this.durationPickerBreastRight = minutesPicker;
        this.etComment = nameInput;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.footerView = footerView;
    }

    /**
     * Worked case: if the layout lacks the second duration picker, the first six lookups succeed
     * and id is left at ResourceIds.secondDurationPicker. The remaining seven ids are never
     * checked, and the message names that id. Each found view is cast at once, so a child with the
     * right id but another class fails with ClassCastException rather than the
     * NullPointerException below.
     */
    public static DurationEditorBinding bind(View view) {
        // id always holds the view currently looked up, so the error names the missing one
        int id = ResourceIds.container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameContainer != null) {
            id = ResourceIds.doubleChoice;
            DoubleChoiceView choiceView = (DoubleChoiceView) ViewBindings.findChildViewById(view, id);
            if (choiceView != null) {
                id = ResourceIds.secondaryButton;
                CircleSecondaryActionButton actionButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = ResourceIds.primaryButton;
                    MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (confirmButton != null) {
                        id = ResourceIds.datePicker;
                        DatePickerView datePicker = (DatePickerView) ViewBindings.findChildViewById(view, id);
                        if (datePicker != null) {
                            id = ResourceIds.firstDurationPicker;
                            DurationPicker hoursPicker = (DurationPicker) ViewBindings.findChildViewById(view, id);
                            if (hoursPicker != null) {
                                id = ResourceIds.secondDurationPicker;
                                DurationPicker minutesPicker = (DurationPicker) ViewBindings.findChildViewById(view, id);
                                if (minutesPicker != null) {
                                    id = ResourceIds.nameInput;
                                    EditText nameInput = (EditText) ViewBindings.findChildViewById(view, id);
                                    if (nameInput != null) {
                                        id = ResourceIds.icon;
                                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                        if (iconView != null) {
                                            id = ResourceIds.titleText;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (titleView != null) {
                                                id = ResourceIds.subtitleText;
                                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (subtitleView != null) {
                                                    id = ResourceIds.valueText;
                                                    TextView valueView = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (valueView != null) {
                                                        id = ResourceIds.labelText;
                                                        TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (labelView != null) {
                                                            id = ResourceIds.footerText;
                                                            TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (footerView != null) {
                                                                // The root cast assumes the layout's top element is
                                                                // a ConstraintLayout. It runs only after all
                                                                // fourteen children are found.
                                                                return new DurationEditorBinding((ConstraintLayout) view,
                                                                        frameContainer,
                                                                        choiceView,
                                                                        actionButton,
                                                                        confirmButton,
                                                                        datePicker,
                                                                        hoursPicker,
                                                                        minutesPicker,
                                                                        nameInput,
                                                                        iconView,
                                                                        titleView,
                                                                        subtitleView,
                                                                        valueView,
                                                                        labelView,
                                                                        footerView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after some lookup returned null. getResourceName expands the int id to its
        // package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent and no attachment, so the root keeps no parent-derived layout
     * params.
     */
    public static DurationEditorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false and is added by hand only when
     * attachToParent is true. That case needs a non-null parent, or addView throws
     * NullPointerException.
     */
    public static DurationEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.durationEditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is absent the exception surfaces with the root
        // already attached to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
