/*
 * Holds the ic_back drawable id from the generated R class.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Drawable resources.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int ic_back = R.drawable.ic_back;
}
