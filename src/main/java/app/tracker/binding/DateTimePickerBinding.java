/*
 * Binds an already inflated date and time sheet, rooted in a ConstraintLayout, to its cancel and
 * confirm buttons, its SingleDateAndTimePicker and its title. Only bind is offered, so the caller
 * inflates the layout and passes its root in.
 */
package app.tracker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;

import resources.ResourceIds;

public final class DateTimePickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;
    /**
     * Third lookup, from ResourceIds.dateTimePicker; bind only stores the picker and sets no date
     * or mode on it.
     */
    public final SingleDateAndTimePicker picker;
    public final TextView titleText;

    private DateTimePickerBinding(ConstraintLayout rootView, MaterialButton cancelButton,
                                   MaterialButton confirmButton,
                                   SingleDateAndTimePicker picker, TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.picker = picker;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves four children in order: cancel, confirm, picker, title. The title uses
     * ResourceIds.sheetTitleText, the same id ButtonListBinding looks up for its title. Example:
     * with both buttons present but no picker, the break happens with id at
     * ResourceIds.dateTimePicker.
     */
    public static DateTimePickerBinding bind(View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            id = ResourceIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.dateTimePicker;
            SingleDateAndTimePicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = ResourceIds.sheetTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups pass.
            return new DateTimePickerBinding((ConstraintLayout) rootView, cancelButton, confirmButton, picker,
                    titleText);
        }
        // The lookup that failed left its id here, and that id is turned into a resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
