/*
 * Exposes the allow_landscape boolean resource id as a constant.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Boolean resources.
 */
public final class BoolResources {

    private BoolResources() {
    }

    public static final int allow_landscape = R.bool.allow_landscape;
}
