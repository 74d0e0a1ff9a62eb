package theme;

import app.oblanex.tracker.R;

/**
 * Theme attributes holding colours (read with getThemeColor).
 */
public final class ColorRes {

    private ColorRes() {
    }

    /**
     * An attribute id, not a colour: it must be resolved against the theme first.
     */
    public static final int themeColor = R.attr.themeColor;
}
