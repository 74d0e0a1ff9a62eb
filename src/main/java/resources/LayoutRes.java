/*
 * Static copies of four R.layout ids. widgetLayout points at the same resource as
 * Layouts.widget_layout.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Layout resources.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int bottom_sheet_development = R.layout.bottom_sheet_development;
    public static final int bottom_sheet_editable_item = R.layout.bottom_sheet_editable_item;
    public static final int widgetDiaper = R.layout.widget_diaper;
    public static final int widgetLayout = R.layout.widget_layout;
}
