/*
 * Holds the widget_layout id, the same value as LayoutRes.widgetLayout.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Layout resources.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int widget_layout = R.layout.widget_layout;
}
