package app.resources;

import app.oblanex.tracker.R;

/**
 * Theme attributes holding colours (read with getThemeColor).
 */
public final class c_2 {

    private c_2() {
    }

    public static final int r = R.attr.cardBackground;
}
