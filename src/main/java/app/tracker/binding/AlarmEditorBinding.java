/*
 * Wraps an inflated alarm editor layout, holding typed references to ten child views, one nested
 * ButtonGroupBinding and the root ConstraintLayout. Callers get an instance either from inflate,
 * which inflates the layout and then binds it, or from bind on a view inflated elsewhere. bind
 * looks up each child id in a fixed order and stops at the first one that is absent, throwing
 * NullPointerException with that id's resource name. The type selector is an included layout, so
 * it is wrapped in its own binding rather than stored as a raw view.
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

import app.oblanex.tracker.views.AlarmDatePickerView;
import app.oblanex.tracker.views.CircleSecondaryActionButton;
import app.oblanex.tracker.views.ReminderTypeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class AlarmEditorBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to ConstraintLayout there; getRoot hands back this same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with id ResourceIds.alarmDatePicker.
     */
    public final AlarmDatePickerView alarmTimePicker;

    /**
     * Bound to ResourceIds.cancelButton.
     */
    public final CircleSecondaryActionButton cancelButton;

    /**
     * Bound to ResourceIds.secondaryButton. It shares the CircleSecondaryActionButton type with
     * cancelButton, so the cast alone cannot tell the two apart.
     */
    public final CircleSecondaryActionButton saveButton;

    /**
     * Bound to ResourceIds.primaryButton.
     */
    public final MaterialButton actionButton;

    public final MaterialCardView cardView;

    /**
     * Bound to ResourceIds.nameInput.
     */
    public final EditText etComment;

    /**
     * Bound to ResourceIds.container, the first id bind checks.
     */
    public final FrameLayout adContainer;

    /**
     * Nested binding over the included layout found at ResourceIds.typeSelector; that included
     * root is handed to ButtonGroupBinding.bind and the result is stored here.
     */
    public final ButtonGroupBinding typeSelector;

    public final AppCompatImageView iconView;

    public final ReminderTypeView reminderTypeView;

    /**
     * Bound to ResourceIds.headerText, the last id bind checks.
     */
    public final TextView titleView;

    /**
     * Private, so bind is the only way to construct an instance, and bind calls this only after
     * every view lookup has returned non-null. Parameter names follow the lookups rather than the
     * fields: frameContainer goes to adContainer and nameInput goes to etComment.
     */
    private AlarmEditorBinding(ConstraintLayout rootView,
                              FrameLayout frameContainer,
                              AlarmDatePickerView alarmDatePicker,
                              CircleSecondaryActionButton cancelButton,
                              CircleSecondaryActionButton saveButton,
                              MaterialButton actionButton,
                              MaterialCardView cardView,
                              EditText nameInput,
                              ButtonGroupBinding typeSelector,
                              AppCompatImageView iconView,
                              ReminderTypeView reminderTypeView,
                              TextView titleView) {
        this.rootView = rootView;
        this.adContainer = frameContainer;
        this.alarmTimePicker = alarmDatePicker;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.etComment = nameInput;
        this.typeSelector = typeSelector;
        this.iconView = iconView;
        this.reminderTypeView = reminderTypeView;
        this.titleView = titleView;
    }

    /**
     * Each step reassigns id before its lookup, so when a check fails, the throw at the end
     * reports exactly that id. For example, if the cancel button is absent, id holds
     * ResourceIds.cancelButton, the ids after it are never looked up, and the message names it. A
     * root that is not a ConstraintLayout fails only at the final cast, with ClassCastException,
     * after all lookups succeed.
     */
    public static AlarmEditorBinding bind(View view) {
        int id = ResourceIds.container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameContainer != null) {
            id = ResourceIds.alarmDatePicker;
            AlarmDatePickerView alarmDatePicker = (AlarmDatePickerView) ViewBindings.findChildViewById(view, id);
            if (alarmDatePicker != null) {
                id = ResourceIds.cancelButton;
                CircleSecondaryActionButton cancelButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, id);
                if (cancelButton != null) {
                    id = ResourceIds.secondaryButton;
                    CircleSecondaryActionButton saveButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(view, id);
                    if (saveButton != null) {
                        id = ResourceIds.primaryButton;
                        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            id = ResourceIds.card;
                            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                            if (cardView != null) {
                                id = ResourceIds.nameInput;
                                EditText nameInput = (EditText) ViewBindings.findChildViewById(view, id);
                                if (nameInput != null) {
                                    id = ResourceIds.typeSelector;
                                    // Looked up as a plain View because only its presence is
                                    // checked here; the typed wrapper comes from the nested bind
                                    // call.
                                    View typeSelectorView = ViewBindings.findChildViewById(view, id);
                                    if (typeSelectorView != null) {
                                        // the type selector is an included layout with its own binding
                                        ButtonGroupBinding typeSelector = ButtonGroupBinding.bind(typeSelectorView);
                                        id = ResourceIds.icon;
                                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                        if (iconView != null) {
                                            id = ResourceIds.reminderType;
                                            ReminderTypeView reminderTypeView = (ReminderTypeView) ViewBindings.findChildViewById(view, id);
                                            if (reminderTypeView != null) {
                                                id = ResourceIds.headerText;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (titleView != null) {
                                                    return new AlarmEditorBinding((ConstraintLayout) view,
                                                            frameContainer,
                                                            alarmDatePicker,
                                                            cancelButton,
                                                            saveButton,
                                                            actionButton,
                                                            cardView,
                                                            nameInput,
                                                            typeSelector,
                                                            iconView,
                                                            reminderTypeView,
                                                            titleView);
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
        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static AlarmEditorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates detached and adds the root by hand when asked. If attachToParent is true,
     * parent must be non-null or addView throws NullPointerException. A non-null parent with false
     * still supplies layout params to the inflated root.
     */
    public static AlarmEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.alarmEditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so an exception for an absent view leaves the root
        // already added to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
