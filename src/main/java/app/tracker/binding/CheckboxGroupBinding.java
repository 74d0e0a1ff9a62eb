/*
 * Binds a ConstraintLayout holding seven AppCompatCheckBox views, exposed as cbDayOne through
 * cbDaySeven. Either inflate overload creates the checkbox_group layout and passes its root to
 * bind. bind looks up each box by its ResourceIds entry in order and throws on the first one it
 * cannot find, so a binding only exists when all seven are present.
 */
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
     * Arguments map by position: checkBox1 becomes cbDayOne, checkBox2 becomes cbDayTwo, and so on
     * up to checkBox7 as cbDaySeven. All share one type, so reordering parameters still compiles
     * but silently swaps which field holds which box.
     */
    private CheckboxGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox checkBox1, @NonNull AppCompatCheckBox checkBox2, @NonNull AppCompatCheckBox checkBox3, @NonNull AppCompatCheckBox checkBox4, @NonNull AppCompatCheckBox checkBox5, @NonNull AppCompatCheckBox checkBox6, @NonNull AppCompatCheckBox checkBox7) {
        this.rootView = rootView;
        this.cbDayOne = checkBox1;
        this.cbDayTwo = checkBox2;
        this.cbDayThree = checkBox3;
        this.cbDayFour = checkBox4;
        this.cbDayFive = checkBox5;
        this.cbDaySix = checkBox6;
        this.cbDaySeven = checkBox7;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no parent-derived layout params and stays
        // detached. The false flag also keeps the parent.addView branch from running on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. Adding the root to the parent is left to the branch below.
        @NonNull View root = inflater
                .inflate(
                        ColorResourceIds.checkbox_group,
                        parent,
                        false);
        // A true attachToParent requires a non-null parent. The view is added before bind runs, so
        // it is already in parent if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckboxGroupBinding bind(@NonNull View rootView) {
        // missingId and id are only filled on a failure path, just before the exception; on
        // success they stay unassigned.
        @NonNull String missingId;
        int id;

        //0
        @Nullable AppCompatCheckBox checkBox1 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox1);
        if (checkBox1 == null) {
            id = ResourceIds.checkBox1;
            // getResourceName turns the numeric id into its full resource name, so the exception
            // text shows which checkbox is absent.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //1
        @Nullable AppCompatCheckBox checkBox2 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox2);
        if (checkBox2 == null) {
            id = ResourceIds.checkBox2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //2
        @Nullable AppCompatCheckBox checkBox3 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox3);
        if (checkBox3 == null) {
            id = ResourceIds.checkBox3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        //3
        @Nullable AppCompatCheckBox checkBox4 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox4);
        if (checkBox4 == null) {
            id = ResourceIds.checkBox4;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        //4
        @Nullable AppCompatCheckBox checkBox5 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox5);
        if (checkBox5 == null) {
            id = ResourceIds.checkBox5;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        //5
        @Nullable AppCompatCheckBox checkBox6 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox6);
        if (checkBox6 == null) {
            id = ResourceIds.checkBox6;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }


        //6
        @Nullable AppCompatCheckBox checkBox7 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, ResourceIds.checkBox7);
        if (checkBox7 == null) {
            id = ResourceIds.checkBox7;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Reached only when all seven lookups succeeded. The root cast assumes the layout's top
        // element is a ConstraintLayout.
        return new CheckboxGroupBinding((ConstraintLayout) rootView, checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7);
    }
}
