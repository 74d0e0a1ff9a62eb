/*
 * Binds the tracker_form layout: inflate builds the view tree, and bind resolves ten required
 * children by id, in a fixed order, before it builds the binding. The first lookup that returns
 * null stops the chain and leads to a NullPointerException that names that id. Several fields do
 * not share the name of their layout id, so the constructor's argument order shows which id fills
 * which field.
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
import app.oblanex.tracker.views.RulerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class TrackerFormBinding implements ViewBinding {

    public final DoubleChoiceView bottleTypeSelector;

    /**
     * Holds a CircleSecondaryActionButton, the view with id secondary_button.
     */
    public final CircleSecondaryActionButton toolbar;

    public final MaterialButton saveButton;

    public final AppCompatImageView endIcon;

    public final EditText etComment;

    public final TextView volumeText;

    /**
     * Filled from the FrameLayout with id frame.
     */
    public final FrameLayout adContainer;

    public final AppCompatImageView startIcon;

    public final DatePickerView datePicker;

    public final RulerView rulerView;

    /**
     * The view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Field mapping: double_choice fills bottleTypeSelector, action_button fills saveButton,
     * edit_text fills etComment, main_icon fills startIcon, side_icon fills endIcon and form_label
     * fills volumeText.
     */
    private TrackerFormBinding(ConstraintLayout rootView, FrameLayout frame, DoubleChoiceView doubleChoice, CircleSecondaryActionButton circleButton, MaterialButton materialButton, DatePickerView datePicker, EditText editText, AppCompatImageView startIcon, AppCompatImageView endIcon, RulerView ruler, TextView label) {
        this.rootView = rootView;
        this.adContainer = frame;
        this.bottleTypeSelector = doubleChoice;
        this.toolbar = circleButton;
        this.saveButton = materialButton;
        this.datePicker = datePicker;
        this.etComment = editText;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.rulerView = ruler;
        this.volumeText = label;
    }

    /**
     * The ten lookups run in this order: frame, double_choice, secondary_button, action_button,
     * date_picker, edit_text, main_icon, side_icon, ruler, form_label. A binding is built only if
     * all ten are non-null. Each cast assumes the found view has that type, so a layout with a
     * different class under one of these ids throws ClassCastException.
     */
    public static TrackerFormBinding bind(View view) {
        int i = ResourceIds.frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frame != null) {
            i = ResourceIds.double_choice;
            DoubleChoiceView doubleChoice = (DoubleChoiceView) ViewBindings.findChildViewById(view, i);
            if (doubleChoice != null) {
                i = ResourceIds.secondary_button;
                CircleSecondaryActionButton circleButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, i);
                if (circleButton != null) {
                    i = ResourceIds.action_button;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (materialButton != null) {
                        i = ResourceIds.date_picker;
                        DatePickerView datePicker = (DatePickerView) ViewBindings.findChildViewById(view, i);
                        if (datePicker != null) {
                            i = ResourceIds.edit_text;
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                            if (editText != null) {
                                i = ResourceIds.main_icon;
                                AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (startIcon != null) {
                                    i = ResourceIds.side_icon;
                                    AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (endIcon != null) {
                                        i = ResourceIds.ruler;
                                        RulerView ruler = (RulerView) ViewBindings.findChildViewById(view, i);
                                        if (ruler != null) {
                                            i = ResourceIds.form_label;
                                            TextView label = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (label != null) {
                                                return new TrackerFormBinding((ConstraintLayout) view, frame, doubleChoice, circleButton, materialButton, datePicker, editText, startIcon, endIcon, ruler, label);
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
        // i holds the id of the lookup that failed; for example, a missing ruler yields a message
        // with the resource name of ResourceIds.ruler.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand with no parent: the layout params that the root declares in the XML are ignored,
     * and nothing is attached.
     */
    public static TrackerFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TrackerFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the addView below is the only attach step; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ColorResourceIds.tracker_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
