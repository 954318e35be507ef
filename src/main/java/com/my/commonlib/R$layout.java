/*
 * Maps each layout resource name to the int id that Android APIs such as LayoutInflater.inflate or
 * Activity.setContentView take, so code in this package can name a layout without a string lookup.
 * Each field is a static final int set by a constant expression, which makes it a compile-time
 * constant that javac copies into every class that reads it. A class compiled against these values
 * keeps the old number if the ids change, so callers must be recompiled together with this class.
 * The type holds no state and no behavior beyond these numbers.
 */
package com.my.commonlib;

/**
 * Final, with only a private constructor and static constants, so it is neither subclassed nor
 * instantiated and serves only as a namespace of ids.
 */
public final class R$layout {
    /**
     * An id packs three fields. For 0x7f0d000c the top byte 0x7f names the application package,
     * the next byte 0x0d is the type byte that every id in this class shares, and the low 16 bits
     * 0x000c give entry 12 within that type.
     */
    public static final int abc_action_bar_title_item = 0x7f0d000c;
    public static final int abc_action_bar_up_container = 0x7f0d000d;
    public static final int abc_action_menu_item_layout = 0x7f0d000e;
    public static final int abc_action_menu_layout = 0x7f0d000f;
    public static final int abc_action_mode_bar = 0x7f0d0010;
    public static final int abc_action_mode_close_item_material = 0x7f0d0011;
    public static final int abc_activity_chooser_view = 0x7f0d0012;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0013;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0014;
    public static final int abc_alert_dialog_material = 0x7f0d0015;
    public static final int abc_alert_dialog_title_material = 0x7f0d0016;
    public static final int abc_cascading_menu_item_layout = 0x7f0d0017;
    public static final int abc_dialog_title_material = 0x7f0d0018;
    public static final int abc_expanded_menu_layout = 0x7f0d0019;
    public static final int abc_list_menu_item_checkbox = 0x7f0d001a;
    public static final int abc_list_menu_item_icon = 0x7f0d001b;
    public static final int abc_list_menu_item_layout = 0x7f0d001c;
    public static final int abc_list_menu_item_radio = 0x7f0d001d;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d001e;
    public static final int abc_popup_menu_item_layout = 0x7f0d001f;
    public static final int abc_screen_content_include = 0x7f0d0020;
    public static final int abc_screen_simple = 0x7f0d0021;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0022;
    public static final int abc_screen_toolbar = 0x7f0d0023;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0024;
    public static final int abc_search_view = 0x7f0d0025;
    public static final int abc_select_dialog_material = 0x7f0d0026;
    public static final int abc_tooltip = 0x7f0d0027;
    /**
     * Ids rise in the same order as the names but are not contiguous: this one jumps from entry
     * 0x0027 to 0x0058. Code must never step from one id to the next by adding one, or treat a
     * numeric range as the set of layouts.
     */
    public static final int brvah_quick_view_load_more = 0x7f0d0058;
    public static final int custom_dialog = 0x7f0d0061;
    public static final int design_bottom_navigation_item = 0x7f0d0062;
    public static final int design_bottom_sheet_dialog = 0x7f0d0063;
    public static final int design_layout_snackbar = 0x7f0d0064;
    public static final int design_layout_snackbar_include = 0x7f0d0065;
    public static final int design_layout_tab_icon = 0x7f0d0066;
    public static final int design_layout_tab_text = 0x7f0d0067;
    public static final int design_menu_item_action_area = 0x7f0d0068;
    public static final int design_navigation_item = 0x7f0d0069;
    public static final int design_navigation_item_header = 0x7f0d006a;
    public static final int design_navigation_item_separator = 0x7f0d006b;
    public static final int design_navigation_item_subheader = 0x7f0d006c;
    public static final int design_navigation_menu = 0x7f0d006d;
    public static final int design_navigation_menu_item = 0x7f0d006e;
    public static final int design_text_input_end_icon = 0x7f0d006f;
    public static final int design_text_input_start_icon = 0x7f0d0070;
    /**
     * Another gap, from 0x0070 up to 0x00c0; ids are only valid as whole values looked up by name.
     */
    public static final int mtrl_alert_dialog = 0x7f0d00c0;
    public static final int mtrl_alert_dialog_actions = 0x7f0d00c1;
    public static final int mtrl_alert_dialog_title = 0x7f0d00c2;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d00c3;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d00c4;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d00c5;
    public static final int mtrl_calendar_day = 0x7f0d00c6;
    public static final int mtrl_calendar_day_of_week = 0x7f0d00c7;
    public static final int mtrl_calendar_days_of_week = 0x7f0d00c8;
    public static final int mtrl_calendar_horizontal = 0x7f0d00c9;
    public static final int mtrl_calendar_month = 0x7f0d00ca;
    public static final int mtrl_calendar_month_labeled = 0x7f0d00cb;
    public static final int mtrl_calendar_month_navigation = 0x7f0d00cc;
    public static final int mtrl_calendar_months = 0x7f0d00cd;
    public static final int mtrl_calendar_vertical = 0x7f0d00ce;
    public static final int mtrl_calendar_year = 0x7f0d00cf;
    public static final int mtrl_layout_snackbar = 0x7f0d00d0;
    public static final int mtrl_layout_snackbar_include = 0x7f0d00d1;
    /**
     * Entry 0x00d2 is skipped between the snackbar include and this one, so even neighbours that
     * share a name prefix can differ by more than one.
     */
    public static final int mtrl_picker_actions = 0x7f0d00d3;
    public static final int mtrl_picker_dialog = 0x7f0d00d4;
    public static final int mtrl_picker_fullscreen = 0x7f0d00d5;
    public static final int mtrl_picker_header_dialog = 0x7f0d00d6;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d00d7;
    public static final int mtrl_picker_header_selection_text = 0x7f0d00d8;
    public static final int mtrl_picker_header_title_text = 0x7f0d00d9;
    public static final int mtrl_picker_header_toggle = 0x7f0d00da;
    public static final int mtrl_picker_text_input_date = 0x7f0d00db;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d00dc;
    public static final int notification_action = 0x7f0d00dd;
    public static final int notification_action_tombstone = 0x7f0d00de;
    public static final int notification_media_action = 0x7f0d00df;
    public static final int notification_media_cancel_action = 0x7f0d00e0;
    public static final int notification_template_big_media = 0x7f0d00e1;
    public static final int notification_template_big_media_custom = 0x7f0d00e2;
    public static final int notification_template_big_media_narrow = 0x7f0d00e3;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d00e4;
    public static final int notification_template_custom_big = 0x7f0d00e5;
    public static final int notification_template_icon_group = 0x7f0d00e6;
    public static final int notification_template_lines_media = 0x7f0d00e7;
    public static final int notification_template_media = 0x7f0d00e8;
    public static final int notification_template_media_custom = 0x7f0d00e9;
    public static final int notification_template_part_chronometer = 0x7f0d00ea;
    public static final int notification_template_part_time = 0x7f0d00eb;
    public static final int select_dialog_item_material = 0x7f0d00fc;
    public static final int select_dialog_multichoice_material = 0x7f0d00fd;
    public static final int select_dialog_singlechoice_material = 0x7f0d00fe;
    /**
     * Here the entry index passes 0xff into a second low byte, 0x0101. That is still inside the
     * 16-bit entry field, so the package and type bytes stay 0x7f and 0x0d.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0101;
    public static final int test_action_chip = 0x7f0d0102;
    /**
     * Skips 0x0103, and the next entry skips 0x0105 and 0x0106.
     */
    public static final int test_design_checkbox = 0x7f0d0104;
    public static final int test_reflow_chipgroup = 0x7f0d0107;
    public static final int test_toolbar = 0x7f0d0108;
    public static final int test_toolbar_custom_background = 0x7f0d0109;
    public static final int test_toolbar_elevation = 0x7f0d010a;
    public static final int test_toolbar_surface = 0x7f0d010b;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d010c;
    public static final int text_view_with_line_height_from_layout = 0x7f0d010d;
    public static final int text_view_with_line_height_from_style = 0x7f0d010e;
    public static final int text_view_with_theme_line_height = 0x7f0d010f;
    public static final int text_view_without_line_height = 0x7f0d0110;

    /**
     * Private and empty, so no instance can be made and all access goes through the static fields.
     */
    private R$layout() {
    }
}
