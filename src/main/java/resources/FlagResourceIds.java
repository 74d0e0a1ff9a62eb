/*
 * Holds two mutable int literals plus four final fields copied from R.menu, so despite the class
 * name its named fields carry menu identifiers.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Resource identifier constants.
 */
public abstract class FlagResourceIds {

    public static int ID_7F0F0000 = 2131689472;

    public static int ID_7F0F0002 = 2131689474;

    public static final int bottleDiaryMenu = R.menu.bottle_diary_menu;
    public static final int diaryMenu = R.menu.diary_menu;
    public static final int mainMenu = R.menu.main_menu;
    public static final int weightDiaryMenu = R.menu.weight_diary_menu;
}
