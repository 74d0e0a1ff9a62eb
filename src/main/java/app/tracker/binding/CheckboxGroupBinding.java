package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for a group of checkBoxes.
 */
public final class CheckboxGroupBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts it to ConstraintLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbDayOne;

    @NonNull
    public final AppCompatCheckBox cbDayTwo;

    @NonNull
    public final AppCompatCheckBox cbDayThree;

    @NonNull
    public final AppCompatCheckBox cbDayFour;

    @NonNull
    public final AppCompatCheckBox cbDayFive;

    @NonNull
    public final AppCompatCheckBox cbDaySix;

    @NonNull
    public final AppCompatCheckBox cbDaySeven;

    /**
     * The seven checkboxes map one-to-one by number from id to field; all share a type, so order
     * in the call is the only guard against mixing them.
     */
    private CheckboxGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbDayOne, @NonNull AppCompatCheckBox cbDayTwo, @NonNull AppCompatCheckBox cbDayThree, @NonNull AppCompatCheckBox cbDayFour, @NonNull AppCompatCheckBox cbDayFive, @NonNull AppCompatCheckBox cbDaySix, @NonNull AppCompatCheckBox cbDaySeven) {
        this.rootView = rootView;
        this.checkBox1 = cbDayOne;
        this.checkBox2 = cbDayTwo;
        this.checkBox3 = cbDayThree;
        this.checkBox4 = cbDayFour;
        this.checkBox5 = cbDayFive;
        this.checkBox6 = cbDaySix;
        this.checkBox7 = cbDaySeven;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the root view itself is returned for binding.
        @NonNull View root = inflater
                .inflate(
                        ColorResourceIds.checkbox_group,
                        parent,
                        false);
        // A null parent with attachToParent true throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks checkBox1 to checkBox7 in order; the numbered comments below count from zero while
     * the ids count from one.
     */
    @NonNull
    public static CheckboxGroupBinding bind(@NonNull View rootView) {
        @NonNull String missingId;
        int id;

        //0
        @Nullable AppCompatCheckBox cbDayOne = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox1);
        if (cbDayOne == null) {
            id = ResourceIds.checkBox1;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //1
        @Nullable AppCompatCheckBox cbDayTwo = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox2);
        if (cbDayTwo == null) {
            id = ResourceIds.checkBox2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //2
        @Nullable AppCompatCheckBox cbDayThree = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox3);
        if (cbDayThree == null) {
            id = ResourceIds.checkBox3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        //3
        @Nullable AppCompatCheckBox cbDayFour = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox4);
        if (cbDayFour == null) {
            id = ResourceIds.checkBox4;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        //4
        @Nullable AppCompatCheckBox cbDayFive = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox5);
        if (cbDayFive == null) {
            id = ResourceIds.checkBox5;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //5
        @Nullable AppCompatCheckBox cbDaySix = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox6);
        if (cbDaySix == null) {
            id = ResourceIds.checkBox6;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }


        //6
        @Nullable AppCompatCheckBox cbDaySeven = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox7);
        if (cbDaySeven == null) {
            id = ResourceIds.checkBox7;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // All seven checkboxes have passed their null checks, so the binding holds no null fields.
        return new CheckboxGroupBinding((ConstraintLayout) rootView, cbDayOne, cbDayTwo, cbDayThree, cbDayFour, cbDayFive, cbDaySix, cbDaySeven);
    }
}
