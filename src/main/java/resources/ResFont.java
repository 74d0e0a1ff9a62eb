/*
 * Holds the picker_font id from R.font as a constant.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Font resources.
 */
public final class ResFont {

    private ResFont() {
    }

    public static final int picker_font = R.font.picker_font;
}
