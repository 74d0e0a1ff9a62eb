package i9;

import app.oblanex.tracker.R;

/**
 * Theme attributes holding colours (read with getThemeColor): r the record card background, k the marker
 * text colour, m the snackbar text colour, q the snackbar background.
 */
public final class c_2 {

    private c_2() {
    }

    public static final int k = R.attr.textColor;
    public static final int m = R.attr.snackbarText;
    public static final int q = R.attr.snackbarBackground;
    public static final int r = R.attr.cardBackground;
}
