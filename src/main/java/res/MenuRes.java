/*
 * Exposes the diary menu resource id as a static constant.
 */
package res;

import app.oblanex.tracker.R;

/**
 * Menu resources.
 */
public final class MenuRes {

    private MenuRes() {
    }

    public static final int diaryMenu = R.menu.diary_menu;
}
