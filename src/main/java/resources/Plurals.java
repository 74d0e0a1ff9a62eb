/*
 * Exposes the every_n_days plural id, resolved with a count.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Quantity string resources.
 */
public final class Plurals {

    private Plurals() {
    }

    public static final int every_n_days = R.plurals.every_n_days;
}
