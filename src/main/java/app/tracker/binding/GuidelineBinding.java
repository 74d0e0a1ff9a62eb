/*
 * Binds a ConstraintLayout holding two buttons, two icons and two labels, plus a divider view and
 * a Guideline. inflate inflates the layout, optionally attaches it, then calls bind. bind looks up
 * the eight children in a fixed order and throws NullPointerException naming the first id that
 * yields null, so an instance exists only when every child was found.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

public final class GuidelineBinding implements ViewBinding {
    /**
     * Root given to bind and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * Held as a plain View, so bind accepts any view type at ResourceIds.divider.
     */
    public final View divider;

    /**
     * Looked up by ResourceIds.guideline and required like any other child; its absence aborts
     * binding too.
     */
    public final Guideline guideline;

    /**
     * Bound to ResourceIds.firstIcon. secondIcon, firstLabel and secondLabel map to the ids of the
     * same names.
     */
    public final AppCompatImageView firstIcon;

    public final AppCompatImageView secondIcon;

    public final TextView firstLabel;

    public final TextView secondLabel;

    /**
     * Private and called only from bind once all eight lookups succeed. Parameters match field
     * names one to one, so no renaming happens here.
     */
    private GuidelineBinding(ConstraintLayout rootView,
                             Button firstButton,
                             Button secondButton,
                             View divider,
                             Guideline guideline,
                             AppCompatImageView firstIcon,
                             AppCompatImageView secondIcon,
                             TextView firstLabel,
                             TextView secondLabel) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.divider = divider;
        this.guideline = guideline;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * Checks run in the order firstButton, secondButton, divider, guideline, firstIcon,
     * secondIcon, firstLabel, secondLabel. With both icons present but firstLabel absent, id is
     * left at ResourceIds.firstLabel and secondLabel is never looked up.
     */
    public static GuidelineBinding bind(View view) {
        int id = ResourceIds.firstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = ResourceIds.secondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = ResourceIds.divider;
                // There is no cast here, so only absence, not type, can fail this step.
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = ResourceIds.guideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guideline != null) {
                        id = ResourceIds.firstIcon;
                        AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (firstIcon != null) {
                            id = ResourceIds.secondIcon;
                            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (secondIcon != null) {
                                id = ResourceIds.firstLabel;
                                TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                if (firstLabel != null) {
                                    id = ResourceIds.secondLabel;
                                    TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (secondLabel != null) {
                                        // The root is cast to ConstraintLayout last, after every
                                        // child is found.
                                        return new GuidelineBinding((ConstraintLayout) view,
                                                firstButton,
                                                secondButton,
                                                divider,
                                                guideline,
                                                firstIcon,
                                                secondIcon,
                                                firstLabel,
                                                secondLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. id still holds the failing id, which getResourceName
        // turns into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Null parent and false: the root is returned detached, with no parent-supplied layout params.
     */
    public static GuidelineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws at addView. A non-null parent with false only
     * shapes the root's layout params.
     */
    public static GuidelineBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(ColorResourceIds.guidelineScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching comes before binding, so an absent child still leaves the root added to
        // parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
