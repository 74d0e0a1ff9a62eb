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

/**
 * Binding for the tracker_form layout. It has ten required children, and bind throws on the first
 * one missing.
 */
public final class TrackerFormBinding implements ViewBinding {

    public final DoubleChoiceView bottleTypeSelector;

    public final CircleSecondaryActionButton toolbar;

    public final MaterialButton saveButton;

    public final AppCompatImageView endIcon;

    public final EditText etComment;

    public final TextView volumeText;

    public final FrameLayout adContainer;

    public final AppCompatImageView startIcon;

    public final DatePickerView datePicker;

    public final RulerView rulerView;

    private final ConstraintLayout rootView;

    private TrackerFormBinding(ConstraintLayout rootView, FrameLayout adContainer, DoubleChoiceView bottleTypeSelector, CircleSecondaryActionButton toolbar, MaterialButton saveButton, DatePickerView datePicker, EditText etComment, AppCompatImageView startIcon, AppCompatImageView endIcon, RulerView rulerView, TextView volumeText) {
        this.rootView = rootView;
        this.frame = adContainer;
        this.doubleChoice = bottleTypeSelector;
        this.circleButton = toolbar;
        this.materialButton = saveButton;
        this.datePicker = datePicker;
        this.editText = etComment;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.ruler = rulerView;
        this.label = volumeText;
    }

    /**
     * Lookups run in a fixed order. i is reassigned before each one, so after a null result it
     * still names the missing view for the exception.
     */
    public static TrackerFormBinding bind(View view) {
        int i = ResourceIds.frame;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (adContainer != null) {
            i = ResourceIds.double_choice;
            DoubleChoiceView bottleTypeSelector = (DoubleChoiceView) ViewBindings.findChildViewById(view, i);
            if (bottleTypeSelector != null) {
                i = ResourceIds.secondary_button;
                CircleSecondaryActionButton toolbar = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    i = ResourceIds.action_button;
                    MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (saveButton != null) {
                        i = ResourceIds.date_picker;
                        DatePickerView datePicker = (DatePickerView) ViewBindings.findChildViewById(view, i);
                        if (datePicker != null) {
                            i = ResourceIds.edit_text;
                            EditText etComment = (EditText) ViewBindings.findChildViewById(view, i);
                            if (etComment != null) {
                                // startIcon is read from main_icon and endIcon from side_icon;
                                // keep this pairing when editing.
                                i = ResourceIds.main_icon;
                                AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (startIcon != null) {
                                    i = ResourceIds.side_icon;
                                    AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (endIcon != null) {
                                        i = ResourceIds.ruler;
                                        RulerView rulerView = (RulerView) ViewBindings.findChildViewById(view, i);
                                        if (rulerView != null) {
                                            i = ResourceIds.form_label;
                                            TextView volumeText = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (volumeText != null) {
                                                // Argument order must match the constructor.
                                                // startIcon and endIcon share a type, so swapping
                                                // them compiles but binds each to the other view.
                                                return new TrackerFormBinding((ConstraintLayout) view, adContainer, bottleTypeSelector, toolbar, saveButton, datePicker, etComment, startIcon, endIcon, rulerView, volumeText);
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
        // Reached only after a null lookup; getResourceName throws if the id has no resource name.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TrackerFormBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static TrackerFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so the returned root is always the
        // inflated view. A null parent with attachToParent true throws.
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
