/*
 * Holds integer resource identifiers in two blocks, read as static fields through the class name.
 * The class is abstract and has no instance members. The first block is int literals that are not
 * final. They are therefore not constant expressions: they cannot serve as switch case labels, and
 * any class that can see them may reassign them, so readers get whatever value is current. The
 * second block is final fields copied from R.layout, so despite the class name these carry layout
 * identifiers and track the generated R class rather than a fixed number.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Resource identifier constants.
 */
public abstract class ColorResourceIds {

    /**
     * The literal is the decimal form of the hexadecimal digits in the name: 2131558455 is
     * 0x7F0D0037. Keep the two in step when editing, since searching by either form relies on that
     * match.
     */
    public static int ID_7F0D0037 = 2131558455;

    public static int ID_7F0D0038 = 2131558456;

    public static int ID_7F0D0039 = 2131558457;

    public static int ID_7F0D003A = 2131558458;

    public static int ID_7F0D003B = 2131558459;

    public static int ID_7F0D003C = 2131558460;

    public static int ID_7F0D003D = 2131558461;

    public static int ID_7F0D003E = 2131558462;

    public static int ID_7F0D003F = 2131558463;

    public static int ID_7F0D0040 = 2131558464;

    public static int ID_7F0D0041 = 2131558465;

    public static int ID_7F0D0042 = 2131558466;

    public static int ID_7F0D0043 = 2131558467;

    public static int ID_7F0D0044 = 2131558468;

    public static int ID_7F0D0045 = 2131558469;

    public static int ID_7F0D0047 = 2131558471;

    public static int ID_7F0D004A = 2131558474;

    public static int ID_7F0D004B = 2131558475;

    public static int ID_7F0D004C = 2131558476;

    public static int ID_7F0D004D = 2131558477;

    public static int ID_7F0D004E = 2131558478;

    public static int ID_7F0D004F = 2131558479;

    public static int ID_7F0D0050 = 2131558480;

    public static int ID_7F0D0051 = 2131558481;

    public static int ID_7F0D0052 = 2131558482;

    public static int ID_7F0D0055 = 2131558485;

    /**
     * Declaration order is not numeric order. This entry at 0x7F0D001C follows 0x7F0D0055, so look
     * fields up by name rather than assume a sorted run.
     */
    public static int ID_7F0D001C = 2131558428;

    public static int ID_7F0D001D = 2131558429;

    public static int ID_7F0D001E = 2131558430;

    public static int ID_7F0D001F = 2131558431;

    public static int ID_7F0D0020 = 2131558432;

    public static int ID_7F0D0021 = 2131558433;

    public static int ID_7F0D0022 = 2131558434;

    public static int ID_7F0D0023 = 2131558435;

    public static int ID_7F0D0024 = 2131558436;

    public static int ID_7F0D0025 = 2131558437;

    public static int ID_7F0D0026 = 2131558438;

    public static int ID_7F0D0027 = 2131558439;

    public static int ID_7F0D0028 = 2131558440;

    public static int ID_7F0D0029 = 2131558441;

    public static int ID_7F0D002A = 2131558442;

    public static int ID_7F0D002B = 2131558443;

    public static int ID_7F0D002C = 2131558444;

    public static int ID_7F0D002D = 2131558445;

    public static int ID_7F0D002E = 2131558446;

    public static int ID_7F0D002F = 2131558447;

    public static int ID_7F0D0030 = 2131558448;

    public static int ID_7F0D0031 = 2131558449;

    public static int ID_7F0D0032 = 2131558450;

    public static int ID_7F0D0033 = 2131558451;

    public static int ID_7F0D0034 = 2131558452;

    public static int ID_7F0D0036 = 2131558454;

    /**
     * From here the literals alternate between two ranges: 0x7F0D0058, then 0x7F0D0098, then
     * 0x7F0D0059 and 0x7F0D0099. Neighbouring declarations are therefore not neighbouring values.
     */
    public static int ID_7F0D0058 = 2131558488;

    public static int ID_7F0D0098 = 2131558552;

    public static int ID_7F0D0059 = 2131558489;

    public static int ID_7F0D0099 = 2131558553;

    public static int ID_7F0D005C = 2131558492;

    public static int ID_7F0D009A = 2131558554;

    public static int ID_7F0D006E = 2131558510;

    public static int ID_7F0D009B = 2131558555;

    public static int ID_7F0D006F = 2131558511;

    public static int ID_7F0D009C = 2131558556;

    public static int ID_7F0D0070 = 2131558512;

    public static int ID_7F0D009D = 2131558557;

    public static int ID_7F0D0071 = 2131558513;

    public static int ID_7F0D009E = 2131558558;

    public static int ID_7F0D0072 = 2131558514;

    public static int ID_7F0D009F = 2131558559;

    public static int ID_7F0D0073 = 2131558515;

    public static int ID_7F0D00A0 = 2131558560;

    public static int ID_7F0D0074 = 2131558516;

    public static int ID_7F0D00A1 = 2131558561;

    public static int ID_7F0D0076 = 2131558518;

    public static int ID_7F0D00A2 = 2131558562;

    public static int ID_7F0D0077 = 2131558519;

    public static int ID_7F0D00A3 = 2131558563;

    public static int ID_7F0D0078 = 2131558520;

    public static int ID_7F0D00A5 = 2131558565;

    public static int ID_7F0D0079 = 2131558521;

    public static int ID_7F0D00A6 = 2131558566;

    public static int ID_7F0D007A = 2131558522;

    public static int ID_7F0D00A7 = 2131558567;

    public static int ID_7F0D0087 = 2131558535;

    public static int ID_7F0D00A8 = 2131558568;

    public static int ID_7F0D0088 = 2131558536;

    /**
     * The pairing moves to a higher range here: 0x7F0D0088 is followed by 0x7F0D0109. The run from
     * 0x7F0D008F to 0x7F0D0097 then alternates with 0x7F0D010A upward.
     */
    public static int ID_7F0D0109 = 2131558665;

    public static int ID_7F0D008F = 2131558543;

    public static int ID_7F0D010A = 2131558666;

    public static int ID_7F0D0090 = 2131558544;

    public static int ID_7F0D010B = 2131558667;

    public static int ID_7F0D0091 = 2131558545;

    public static int ID_7F0D010C = 2131558668;

    public static int ID_7F0D0092 = 2131558546;

    public static int ID_7F0D010D = 2131558669;

    public static int ID_7F0D0093 = 2131558547;

    public static int ID_7F0D010E = 2131558670;

    public static int ID_7F0D0094 = 2131558548;

    public static int ID_7F0D010F = 2131558671;

    public static int ID_7F0D0095 = 2131558549;

    public static int ID_7F0D0110 = 2131558672;

    public static int ID_7F0D0096 = 2131558550;

    public static int ID_7F0D0111 = 2131558673;

    public static int ID_7F0D0097 = 2131558551;

    public static int ID_7F0D0112 = 2131558674;

    /**
     * From 0x7F0D0113 to 0x7F0D0119 the entries run in plain ascending order with no interleaving.
     */
    public static int ID_7F0D0113 = 2131558675;

    public static int ID_7F0D0114 = 2131558676;

    public static int ID_7F0D0115 = 2131558677;

    public static int ID_7F0D0116 = 2131558678;

    public static int ID_7F0D0117 = 2131558679;

    public static int ID_7F0D0118 = 2131558680;

    public static int ID_7F0D0119 = 2131558681;

    /**
     * The final fields below take their values from R.layout, so they change with the generated R
     * class instead of staying fixed like the literals above. Being final, they cannot be
     * reassigned at run time. Field names mirror the layout names in snake case, camel case or
     * upper case.
     */
    public static final int activity_list_screen = R.layout.activity_list_screen;
    public static final int activity_main = R.layout.activity_main;
    /**
     * The field is camel case while the layout entry is alarm_editor. When tracing a field to its
     * layout file, search for the R name, not the field name.
     */
    public static final int alarmEditor = R.layout.alarm_editor;
    public static final int babyDetail = R.layout.baby_detail;
    public static final int babyForm = R.layout.baby_form;
    public static final int bottom_sheet_create_reminder = R.layout.bottom_sheet_create_reminder;
    /**
     * This upper-case name, and the two unit-settings fields near the end, still hold plain layout
     * identifiers like every other final field here.
     */
    public static final int BOTTOM_SHEET_PROFILE_MAIN_ACTIONS = R.layout.bottom_sheet_profile_main_actions;
    public static final int bottom_sheet_white_noise = R.layout.bottom_sheet_white_noise;
    public static final int breastfeed_chart_marker = R.layout.breastfeed_chart_marker;
    public static final int buttonGrid = R.layout.button_grid;
    public static final int card_item = R.layout.card_item;
    public static final int card_text = R.layout.card_text;
    public static final int cardActions = R.layout.card_actions;
    public static final int cardImage = R.layout.card_image;
    public static final int cardSummary = R.layout.card_summary;
    public static final int cardWithActions = R.layout.card_with_actions;
    public static final int cardWithSwitch = R.layout.card_with_switch;
    public static final int chartCard = R.layout.chart_card;
    public static final int checkbox_group = R.layout.checkbox_group;
    public static final int compactCard = R.layout.compact_card;
    public static final int coordinatedList = R.layout.coordinated_list;
    public static final int dashboard_content = R.layout.dashboard_content;
    public static final int data_entry = R.layout.data_entry;
    public static final int datePicker = R.layout.date_picker;
    public static final int datePickerDialog = R.layout.date_picker_dialog;
    public static final int datePickerForm = R.layout.date_picker_form;
    public static final int detailChart = R.layout.detail_chart;
    public static final int diaper_chart_marker = R.layout.diaper_chart_marker;
    public static final int durationEditor = R.layout.duration_editor;
    public static final int fragment_dashboard = R.layout.fragment_dashboard;
    public static final int fragment_edit_transaction = R.layout.fragment_edit_transaction;
    public static final int guidedCard = R.layout.guided_card;
    public static final int guidelineScreen = R.layout.guideline_screen;
    public static final int home_screen = R.layout.home_screen;
    public static final int imageText = R.layout.image_text;
    public static final int itemTimelineEven = R.layout.item_timeline_even;
    public static final int itemTimelineOdd = R.layout.item_timeline_odd;
    /**
     * listScreen reads R.layout.list_screen, which is a different entry from the one
     * activity_list_screen reads. The two fields are not interchangeable.
     */
    public static final int listScreen = R.layout.list_screen;
    /**
     * mainScreen and activity_main read two separate layouts, main_screen and activity_main,
     * despite the similar names.
     */
    public static final int mainScreen = R.layout.main_screen;
    public static final int meal_summary_card = R.layout.meal_summary_card;
    public static final int metricCard = R.layout.metric_card;
    public static final int nutrition_summary_card = R.layout.nutrition_summary_card;
    public static final int percentileMarker = R.layout.percentile_marker;
    public static final int permission_rationale = R.layout.permission_rationale;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int recyclerScreen = R.layout.recycler_screen;
    public static final int scroll_radio = R.layout.scroll_radio;
    public static final int searchBar = R.layout.search_bar;
    public static final int stat_card = R.layout.stat_card;
    public static final int statsDashboard = R.layout.stats_dashboard;
    public static final int summaryCards = R.layout.summary_cards;
    public static final int toolbarContainer = R.layout.toolbar_container;
    public static final int toolbarRecycler = R.layout.toolbar_recycler;
    public static final int toolbarRecyclerTitle = R.layout.toolbar_recycler_title;
    public static final int tracker_form = R.layout.tracker_form;
    public static final int transactionPanel = R.layout.transaction_panel;
    public static final int value_picker = R.layout.value_picker;
    public static final int VOLUME_UNIT_SETTINGS = R.layout.volume_unit_settings;
    public static final int WEIGHT_UNIT_SETTINGS = R.layout.weight_unit_settings;
    /**
     * widget_layout and widgetLayout further down both read R.layout.widget_layout, so they always
     * hold the same value. Code comparing identifiers cannot tell which of the two fields supplied
     * it.
     */
    public static final int widget_layout = R.layout.widget_layout;
    public static final int widgetBreastfeeding = R.layout.widget_breastfeeding;
    public static final int widgetLayout = R.layout.widget_layout;
    public static final int widgetMealLayout = R.layout.widget_meal_layout;
}
