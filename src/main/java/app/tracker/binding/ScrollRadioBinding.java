/*
 * Binds the scroll_radio layout, a ScrollView root with one RadioGroup below it. inflate creates
 * the layout and passes it to bind. bind finds the group by ResourceIds.radioGroup and throws
 * NullPointerException with the resource name if it is absent.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.ColorResourceIds;
import resources.ResourceIds;

/**
 * A view binding class for the scrollable view with a radio button group.
 */
public final class ScrollRadioBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RadioGroup radioGroup;

    private ScrollRadioBinding(@NonNull ScrollView rootView, @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the ScrollView root is what comes back. A true
        // attachToParent requires a non-null parent for the addView below.
        @NonNull View root = inflater
                .inflate(
                        ColorResourceIds.scroll_radio,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollRadioBinding bind(
            @NonNull View rootView) {
        @NonNull String missingId;
        int id;

        //radioGroup
        @Nullable RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, ResourceIds.radioGroup);
        if (radioGroup == null) {
            id = ResourceIds.radioGroup;
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root cast means bind only accepts a view whose top element is a ScrollView; anything
        // else throws ClassCastException.
        return new ScrollRadioBinding((ScrollView) rootView, radioGroup);
    }
}
