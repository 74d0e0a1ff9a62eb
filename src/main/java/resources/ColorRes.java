/*
 * Mirrors colour resource ids as static int constants with mixed snake_case and camelCase names.
 * Each value is a resource id, not a colour, so callers resolve it through a Context before
 * drawing with it. Each constant copies one R.color field, so renaming a colour resource breaks
 * compilation here.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int breastfeed_left = R.color.breastfeed_left;
    public static final int breastfeed_right = R.color.breastfeed_right;
    public static final int defaultColor = R.color.default_color;
    /**
     * Four diaper colours (clean, mixed, pooped, wet), named like the four diaper drawables in
     * DrawableRes.
     */
    public static final int diaperClean = R.color.diaper_clean;
    public static final int diaperMixed = R.color.diaper_mixed;
    public static final int diaperPooped = R.color.diaper_pooped;
    public static final int diaperWet = R.color.diaper_wet;
    public static final int fab_tint = R.color.fab_tint;
    /**
     * Six food-group colours: dairy, fruit, grains, meat protein, other and vegetables.
     */
    public static final int foodGroupDairy = R.color.food_group_dairy;
    public static final int foodGroupFruit = R.color.food_group_fruit;
    public static final int foodGroupGrains = R.color.food_group_grains;
    public static final int foodGroupMeatProtein = R.color.food_group_meat_protein;
    public static final int foodGroupOther = R.color.food_group_other;
    public static final int foodGroupVegetables = R.color.food_group_vegetables;
    public static final int growthLine = R.color.growth_line;
    public static final int iconTint = R.color.icon_tint;
    public static final int negative_change = R.color.negative_change;
    /**
     * palette_first through palette_sixth are declared in alphabetical order, so their order in
     * the file is not palette order.
     */
    public static final int palette_fifth = R.color.palette_fifth;
    public static final int palette_first = R.color.palette_first;
    public static final int palette_fourth = R.color.palette_fourth;
    public static final int palette_second = R.color.palette_second;
    public static final int palette_sixth = R.color.palette_sixth;
    public static final int palette_third = R.color.palette_third;
    /**
     * Four percentile colours: extreme, inner, median and outer.
     */
    public static final int percentileExtreme = R.color.percentile_extreme;
    public static final int percentileInner = R.color.percentile_inner;
    public static final int percentileMedian = R.color.percentile_median;
    public static final int percentileOuter = R.color.percentile_outer;
    public static final int positive_change = R.color.positive_change;
    public static final int pumpedLeft = R.color.pumped_left;
    public static final int pumpedRight = R.color.pumped_right;
    /**
     * Sleep has three colours: all, day and night.
     */
    public static final int sleep_all = R.color.sleep_all;
    public static final int sleep_day = R.color.sleep_day;
    public static final int sleep_night = R.color.sleep_night;
    /**
     * One track colour per tracking kind, nine in all: bottle, breastfeeding, diapers, head,
     * height, meal, pumping, sleep and weight.
     */
    public static final int track_bottle_color = R.color.track_bottle_color;
    public static final int track_breastfeeding_color = R.color.track_breastfeeding_color;
    public static final int track_diapers_color = R.color.track_diapers_color;
    public static final int track_head_color = R.color.track_head_color;
    public static final int track_height_color = R.color.track_height_color;
    public static final int track_meal_color = R.color.track_meal_color;
    public static final int track_pumping_color = R.color.track_pumping_color;
    public static final int track_sleep_color = R.color.track_sleep_color;
    public static final int track_weight_color = R.color.track_weight_color;
}
