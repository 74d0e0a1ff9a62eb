/*
 * Static holder that copies sixteen R.layout ids into named constants. The private constructor
 * keeps the class from being instantiated, so the fields are only read statically.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Layout resources.
 */
public final class LayoutResourceIds {

    private LayoutResourceIds() {
    }

    /**
     * Callers use these field names exactly as written, so renaming a field breaks every use even
     * though the R value it holds stays the same.
     */
    public static final int bottomSheetDiaryBottleSettings = R.layout.bottom_sheet_diary_bottle_settings;
    public static final int bottomSheetDiaryDiaperSettings = R.layout.bottom_sheet_diary_diaper_settings;
    public static final int chart_cards = R.layout.chart_cards;
    public static final int chart_report = R.layout.chart_report;
    public static final int checkable_card = R.layout.checkable_card;
    public static final int date_picker_screen = R.layout.date_picker_screen;
    public static final int dialogHeightUnits = R.layout.dialog_height_units;
    public static final int extended_chart_report = R.layout.extended_chart_report;
    public static final int foodGroupMarkerView = R.layout.food_group_marker_view;
    public static final int home_screen = R.layout.home_screen;
    public static final int meal_diversity_card = R.layout.meal_diversity_card;
    public static final int meal_entry = R.layout.meal_entry;
    public static final int note_editor = R.layout.note_editor;
    public static final int pumpingMarkerView = R.layout.pumping_marker_view;
    public static final int search_bar = R.layout.search_bar;
    public static final int summary_card = R.layout.summary_card;
}
