/*
 * Maps each string resource name to the int id passed to Context.getString or Resources.getString,
 * which return the text for the current locale. Most fields are compile-time constants copied into
 * callers when they compile. Four fields are left without an initializer and are assigned in the
 * static block instead, so their values are read from this class at run time, and first access to
 * any of them runs that block.
 */
package com.my.commonlib;

/**
 * Final, with a private constructor, so the class is used only as a holder of static ids.
 */
public final class R$string {
    /**
     * Ids ascend with the names and share the 0x7f package byte and the 0x12 type byte. For
     * 0x7f120005 the entry index is 5, and the next field is entry 6.
     */
    public static final int abc_action_bar_home_description = 0x7f120005;
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    public static final int abc_search_hint = 0x7f120017;
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    /**
     * Blank final with no initializer, so it is not a constant expression. It cannot appear as a
     * switch case label or an annotation value, and the static block must assign it exactly once
     * or the class will not compile.
     */
    public static final int app_permission_deny;
    public static final int appbar_scrolling_view_behavior = 0x7f120035;
    public static final int bottom_sheet_behavior = 0x7f12003d;
    /**
     * These four entries, 0x3f through 0x42, run without a gap, yet the id before them jumps from
     * 0x3d. Position in the list therefore says nothing about numeric distance.
     */
    public static final int brvah_load_complete = 0x7f12003f;
    public static final int brvah_load_end = 0x7f120040;
    public static final int brvah_load_failed = 0x7f120041;
    public static final int brvah_loading = 0x7f120042;
    /**
     * Same blank-final rule as app_permission_deny. Its value, 0x7f120063, falls between the
     * loading id 0x42 and the character-counter id 0x6a, so the static-block values follow the
     * same ascending numbering.
     */
    public static final int cancel_up;
    public static final int character_counter_content_description = 0x7f12006a;
    public static final int character_counter_overflowed_content_description = 0x7f12006b;
    public static final int character_counter_pattern = 0x7f12006c;
    public static final int chip_text = 0x7f1200a7;
    public static final int clear_text_end_icon_content_description = 0x7f1200ab;
    public static final int error_icon_content_description = 0x7f120116;
    public static final int exposed_dropdown_menu_content_description = 0x7f120119;
    public static final int fab_transformation_scrim_behavior = 0x7f12011a;
    public static final int fab_transformation_sheet_behavior = 0x7f12011b;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120143;
    public static final int icon_content_description = 0x7f120152;
    public static final int mtrl_badge_numberless_content_description = 0x7f1201ad;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1201ae;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1201b0;
    public static final int mtrl_picker_a11y_next_month = 0x7f1201b1;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1201b2;
    public static final int mtrl_picker_announce_current_selection = 0x7f1201b3;
    public static final int mtrl_picker_cancel = 0x7f1201b4;
    public static final int mtrl_picker_confirm = 0x7f1201b5;
    public static final int mtrl_picker_date_header_selected = 0x7f1201b6;
    public static final int mtrl_picker_date_header_title = 0x7f1201b7;
    public static final int mtrl_picker_date_header_unselected = 0x7f1201b8;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1201b9;
    public static final int mtrl_picker_invalid_format = 0x7f1201ba;
    public static final int mtrl_picker_invalid_format_example = 0x7f1201bb;
    public static final int mtrl_picker_invalid_format_use = 0x7f1201bc;
    public static final int mtrl_picker_invalid_range = 0x7f1201bd;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1201be;
    public static final int mtrl_picker_out_of_range = 0x7f1201bf;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1201c0;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1201c1;
    public static final int mtrl_picker_range_header_selected = 0x7f1201c2;
    public static final int mtrl_picker_range_header_title = 0x7f1201c3;
    public static final int mtrl_picker_range_header_unselected = 0x7f1201c4;
    public static final int mtrl_picker_save = 0x7f1201c5;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1201c6;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201c7;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201c8;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1201c9;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1201ca;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1201cb;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201cc;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201cd;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201ce;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201cf;
    /**
     * Assigned 0x7f1201db in the static block, which places it between its neighbours 0x7f1201cf
     * and 0x7f1201f4 in the ascending sequence.
     */
    public static final int network_not_available;
    public static final int password_toggle_content_description = 0x7f1201f4;
    public static final int path_password_eye = 0x7f1201f5;
    public static final int path_password_eye_mask_strike_through = 0x7f1201f6;
    public static final int path_password_eye_mask_visible = 0x7f1201f7;
    public static final int path_password_strike_through = 0x7f1201f8;
    public static final int search_menu_title = 0x7f12027f;
    /**
     * Also a blank final. An outside caller reading it triggers class initialization first, so it
     * gets the assigned value rather than the default zero.
     */
    public static final int setting;
    public static final int status_bar_notification_info_overflow = 0x7f1202a1;

    // Assigned at class initialization so these ids are not inlined as compile-time constants
    static {
        // Because these four are read at run time, changing a value here reaches callers without
        // recompiling them, unlike the constant fields whose numbers are fixed into each caller.
        app_permission_deny = 0x7f120032;
        cancel_up = 0x7f120063;
        network_not_available = 0x7f1201db;
        setting = 0x7f12028b;
    }

    /**
     * Private and empty, so no instance can be made.
     */
    private R$string() {
    }
}
