/*
 * Static holder that copies nine R.layout ids into named constants, so callers can refer to
 * layouts through this class instead of R. The private constructor keeps the class from being
 * instantiated.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Layout resources.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int bottomSheetDiaryHeightSettings = R.layout.bottom_sheet_diary_height_settings;
    public static final int card = R.layout.card;
    public static final int datePicker = R.layout.date_picker;
    public static final int editTextList = R.layout.edit_text_list;
    public static final int headerBabyProfile = R.layout.header_baby_profile;
    public static final int imagePair = R.layout.image_pair;
    public static final int listScreen = R.layout.list_screen;
    public static final int radioButtons = R.layout.radio_buttons;
    public static final int touchImage = R.layout.touch_image;
}
