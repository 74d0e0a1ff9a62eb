/*
 * Binds the activity_main layout, a ConstraintLayout root holding these children: a FrameLayout, a
 * CircleSecondaryActionButton, three MaterialButtons, six ImageViews, an AppCompatImageView and
 * five TextViews. inflate builds the layout and passes its root to bind. bind looks up all
 * seventeen children by id in a fixed order and throws NullPointerException naming the first one
 * absent. The private constructor renames several of them, so field names and lookup names do not
 * line up.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.oblanex.tracker.views.CircleSecondaryActionButton;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for a layout with action buttons, images and text views.
 */
public final class MainScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under ResourceIds.actionButton, whereas TransactionFormBinding uses
     * ResourceIds.formActionButton for its button of the same type.
     */
    @NonNull
    public final CircleSecondaryActionButton actionButton;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    /**
     * Filled from the image3 lookup.
     */
    @NonNull
    public final ImageView ivLastBreastIndicatorLeft;
    /**
     * Filled from the image4 lookup.
     */
    @NonNull
    public final ImageView ivLastBreastIndicatorRight;
    @NonNull
    public final ImageView image5;
    @NonNull
    public final ImageView image6;
    /**
     * Filled from the primaryButton lookup.
     */
    @NonNull
    public final MaterialButton btnDone;
    @NonNull
    public final MaterialButton secondaryButton;
    /**
     * Filled from the tertiaryButton lookup.
     */
    @NonNull
    public final MaterialButton btnStop;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView text5;
    /**
     * Filled from the FrameLayout found under ResourceIds.container.
     */
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Arguments map by position. frame goes to adContainer, primaryButton to btnDone and
     * tertiaryButton to btnStop, while image3 and image4 go to ivLastBreastIndicatorLeft and
     * ivLastBreastIndicatorRight; the rest keep their names. Many parameters share a type, so a
     * swapped argument still compiles and lands in the wrong field.
     */
    private MainScreenBinding2(@NonNull ConstraintLayout rootView, FrameLayout frame, @NonNull CircleSecondaryActionButton actionButton, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6, @NonNull AppCompatImageView iconView, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5) {
        this.rootView = rootView;
        this.adContainer = frame;
        this.actionButton = actionButton;
        this.btnDone = primaryButton;
        this.secondaryButton = secondaryButton;
        this.btnStop = tertiaryButton;
        this.image1 = image1;
        this.image2 = image2;
        this.ivLastBreastIndicatorLeft = image3;
        this.ivLastBreastIndicatorRight = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.iconView = iconView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attaching. The caller places
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the inflated root. A true
        // attachToParent then needs a non-null parent for addView.
        @NonNull View root = inflater.inflate(ColorResourceIds.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the root is already inside parent when the lookups
        // start.
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding2 bind(@NonNull View rootView) {
        // missingId and id are set only in the failing branches, right before the throw.
        @NonNull String missingId;
        int id;

        // frame
        @Nullable FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.container);
        if (frame == null) {
            id = ResourceIds.container;
            // getResourceName converts the numeric id into its full resource name, so the message
            // identifies the absent view.
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // actionButton
        @Nullable CircleSecondaryActionButton actionButton = (CircleSecondaryActionButton) ViewBindings.findChildViewById(rootView, ResourceIds.actionButton);
        if (actionButton == null) {
            id = ResourceIds.actionButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // primaryButton
        @Nullable MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.primaryButton);
        if (primaryButton == null) {
            id = ResourceIds.primaryButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // secondaryButton
        @Nullable MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.secondaryButton);
        if (secondaryButton == null) {
            id = ResourceIds.secondaryButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // tertiaryButton
        @Nullable MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.tertiaryButton);
        if (tertiaryButton == null) {
            id = ResourceIds.tertiaryButton;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image1
        @Nullable ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image1);
        if (image1 == null) {
            id = ResourceIds.image1;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image2
        @Nullable ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image2);
        if (image2 == null) {
            id = ResourceIds.image2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image3
        @Nullable ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image3);
        if (image3 == null) {
            id = ResourceIds.image3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image4
        @Nullable ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image4);
        if (image4 == null) {
            id = ResourceIds.image4;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image5
        @Nullable ImageView image5 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image5);
        if (image5 == null) {
            id = ResourceIds.image5;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // image6
        @Nullable ImageView image6 = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image6);
        if (image6 == null) {
            id = ResourceIds.image6;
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

        // text1
        @Nullable TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text1);
        if (text1 == null) {
            id = ResourceIds.text1;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text2
        @Nullable TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text2);
        if (text2 == null) {
            id = ResourceIds.text2;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text3
        @Nullable TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text3);
        if (text3 == null) {
            id = ResourceIds.text3;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text4
        @Nullable TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text4);
        if (text4 == null) {
            id = ResourceIds.text4;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // text5
        @Nullable TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.text5);
        if (text5 == null) {
            id = ResourceIds.text5;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Runs only after all seventeen lookups succeeded. The root cast assumes a
        // ConstraintLayout at the top of the layout.
        return new MainScreenBinding2((ConstraintLayout) rootView, frame, actionButton, primaryButton, secondaryButton, tertiaryButton, image1, image2, image3, image4, image5, image6, iconView, text1, text2, text3, text4, text5);
    }
}
