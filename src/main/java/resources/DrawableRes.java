/*
 * Mirrors drawable resource ids as static int constants. Two resources appear under two names
 * each, while many look-alike names point to separate drawables. The private constructor keeps the
 * class from being instantiated. Each constant copies one R.drawable field, so renaming a drawable
 * breaks compilation here.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Drawable resources, under the names the code uses.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int bgWidgetButton = R.drawable.bg_widget_button;
    /**
     * breast_active and breast_inactive are separate resources from ic_breast and
     * ic_breast_selected.
     */
    public static final int breast_active = R.drawable.breast_active;
    public static final int breast_inactive = R.drawable.breast_inactive;
    /**
     * breastMilkIcon and formulaIcon are a pair of separate drawables.
     */
    public static final int breastMilkIcon = R.drawable.breast_milk_icon;
    public static final int buttonBackground = R.drawable.button_background;
    public static final int checked_icon = R.drawable.checked_icon;
    /**
     * diaperClean through diaperWet are different resources from the ic_diaper_ icons. The
     * ic_diaper_ set also adds ic_diapers_total.
     */
    public static final int diaperClean = R.drawable.diaper_clean;
    public static final int diaperMixed = R.drawable.diaper_mixed;
    public static final int diaperPooped = R.drawable.diaper_pooped;
    public static final int diaperWet = R.drawable.diaper_wet;
    /**
     * Seven distinct filter drawables: filter, filterActive, filterInactive, filterOff, filterOn,
     * icFilter and icFilterActive.
     */
    public static final int filter = R.drawable.filter;
    public static final int filterActive = R.drawable.filter_active;
    public static final int filterInactive = R.drawable.filter_inactive;
    public static final int filterOff = R.drawable.filter_off;
    public static final int filterOn = R.drawable.filter_on;
    public static final int formulaIcon = R.drawable.formula_icon;
    /**
     * Same id as icBack below.
     */
    public static final int ic_back = R.drawable.ic_back;
    /**
     * Each of the nine tracking icons has a _selected counterpart: bottle, breast, diaper, head,
     * height, meal, pumping, sleep and weight.
     */
    public static final int ic_bottle = R.drawable.ic_bottle;
    public static final int ic_bottle_selected = R.drawable.ic_bottle_selected;
    public static final int ic_breast = R.drawable.ic_breast;
    public static final int ic_breast_selected = R.drawable.ic_breast_selected;
    public static final int ic_date = R.drawable.ic_date;
    public static final int ic_diaper = R.drawable.ic_diaper;
    public static final int ic_diaper_clean = R.drawable.ic_diaper_clean;
    public static final int ic_diaper_mixed = R.drawable.ic_diaper_mixed;
    public static final int ic_diaper_pooped = R.drawable.ic_diaper_pooped;
    public static final int ic_diaper_selected = R.drawable.ic_diaper_selected;
    public static final int ic_diaper_wet = R.drawable.ic_diaper_wet;
    public static final int ic_diapers_total = R.drawable.ic_diapers_total;
    public static final int ic_head = R.drawable.ic_head;
    public static final int ic_head_selected = R.drawable.ic_head_selected;
    public static final int ic_height = R.drawable.ic_height;
    public static final int ic_height_selected = R.drawable.ic_height_selected;
    public static final int ic_meal = R.drawable.ic_meal;
    public static final int ic_meal_selected = R.drawable.ic_meal_selected;
    public static final int ic_pumping = R.drawable.ic_pumping;
    public static final int ic_pumping_selected = R.drawable.ic_pumping_selected;
    public static final int ic_sleep = R.drawable.ic_sleep;
    public static final int ic_sleep_selected = R.drawable.ic_sleep_selected;
    public static final int ic_weight = R.drawable.ic_weight;
    public static final int ic_weight_selected = R.drawable.ic_weight_selected;
    /**
     * Duplicate name for ic_back.
     */
    public static final int icBack = R.drawable.ic_back;
    /**
     * A separate resource from ic_breast.
     */
    public static final int icBreastfeeding = R.drawable.ic_breastfeeding;
    /**
     * Duplicate name for ic_diaper.
     */
    public static final int icDiaper = R.drawable.ic_diaper;
    public static final int icFilter = R.drawable.ic_filter;
    public static final int icFilterActive = R.drawable.ic_filter_active;
    /**
     * A separate resource from ic_meal.
     */
    public static final int iconMeal = R.drawable.icon_meal;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int photoPlaceholder = R.drawable.photo_placeholder;
    public static final int unchecked_icon = R.drawable.unchecked_icon;
    public static final int widgetAddButtonBackground = R.drawable.widget_add_button_background;
}
