/*
 * Gives theme colour attributes plain static names; each field is just the matching R.attr id,
 * with no state or logic.
 */
package app.resources;

import app.oblanex.tracker.R;

/**
 * Theme attributes holding colours (read with getThemeColor), under the names the code uses.
 */
public final class ColorRes {

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private ColorRes() {
    }

    /**
     * These are attribute ids, not colours, and must be resolved against a theme to get a colour
     * value.
     */
    public static final int accent = R.attr.accent;
    public static final int accentColor = R.attr.accentColor;
    public static final int black_grey = R.attr.black_grey;
    public static final int hintColor = R.attr.hintColor;
    public static final int onAccent = R.attr.onAccent;
    public static final int snackAction = R.attr.snackAction;
    public static final int snackbarBackground = R.attr.snackbarBackground;
    public static final int snackbarColor = R.attr.snackbarColor;
    public static final int snackbarContentColor = R.attr.snackbarContentColor;
    public static final int snackbarForeground = R.attr.snackbarForeground;
    public static final int snackbarText = R.attr.snackbarText;
    public static final int snackText = R.attr.snackText;
    public static final int textColor = R.attr.textColor;
    public static final int textSecondary = R.attr.textSecondary;
}
