/*
 * Exposes two bottom sheet layout ids from R.layout as static constants. The class cannot be
 * instantiated.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Layout resources of the bottom sheets.
 */
public final class SComponent {

    private SComponent() {
    }

    public static final int bottom_sheet_date_range_picker = R.layout.bottom_sheet_date_range_picker;
    public static final int bottom_sheet_diary_settings = R.layout.bottom_sheet_diary_settings;
}
