/*
 * Binds the value_picker layout: bind looks up five required children (main_icon, left_icon,
 * right_icon, ruler and label_text) in that order and throws with the name of the first absent id.
 * inflate builds the view tree and hands its root to bind.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.oblanex.tracker.views.RulerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class ValuePickerBinding implements ViewBinding {

    public final AppCompatImageView icon;

    public final AppCompatImageView endIcon;

    public final TextView label;

    public final RulerView ruler;

    public final AppCompatImageView iconBase;

    private final ConstraintLayout rootView;

    /**
     * Mapping from ids to fields: main_icon fills icon, left_icon fills endIcon, right_icon fills
     * iconBase and label_text fills label.
     */
    private ValuePickerBinding(ConstraintLayout rootView, AppCompatImageView centerIcon, AppCompatImageView endIcon, AppCompatImageView startIcon, RulerView ruler, TextView label) {
        this.rootView = rootView;
        this.icon = centerIcon;
        this.endIcon = endIcon;
        this.label = label;
        this.ruler = ruler;
        this.iconBase = startIcon;
    }

    /**
     * The root view must be a ConstraintLayout for the final cast. If left_icon is missing, for
     * instance, i equals ResourceIds.left_icon when the chain falls through to the throw.
     */
    public static ValuePickerBinding bind(View view) {
        int i = ResourceIds.main_icon;
        AppCompatImageView centerIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (centerIcon != null) {
            i = ResourceIds.left_icon;
            AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (endIcon != null) {
                i = ResourceIds.right_icon;
                AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (startIcon != null) {
                    i = ResourceIds.ruler;
                    RulerView ruler = (RulerView) ViewBindings.findChildViewById(view, i);
                    if (ruler != null) {
                        i = ResourceIds.label_text;
                        TextView label = (TextView) ViewBindings.findChildViewById(view, i);
                        if (label != null) {
                            return new ValuePickerBinding((ConstraintLayout) view, centerIcon, endIcon, startIcon, ruler, label);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent, so the root gets no layout params from a parent and stays unattached.
     */
    public static ValuePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ValuePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaches by hand after inflating; passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(ColorResourceIds.value_picker, parent, false);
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
