/*
 * Maps each string name to a fixed int identifier in the same form as the layout table: public
 * static final int constants in name order, with no instance state and no methods. A caller passes
 * one of these fields wherever a string identifier is expected, and because each is a compile-time
 * constant, its value is copied into the calling class when that class is compiled. Values rise
 * with the names but skip many numbers. Every value here, from 2131886085 to 2131886753, is larger
 * than every value in R$layout, so the two tables never give out the same number.
 */
package com.adyen.checkout.molpay;

/**
 * Contains definitions for the application's string resources.
 */
public final class R$string {

    /**
     * This private, empty constructor stops code outside the class from instantiating it. There is
     * nothing to initialise, since every member is static.
     */
    private R$string() {
    }

    /**
     * The abc_ entries from here through abc_toolbar_collapse_description form one gap-free run
     * from 2131886085 to 2131886111, 27 values for 27 fields.
     */
    public static final int abc_action_bar_home_description = 2131886085;

    public static final int abc_action_bar_up_description = 2131886086;

    public static final int abc_action_menu_overflow_description = 2131886087;

    public static final int abc_action_mode_done = 2131886088;

    public static final int abc_activity_chooser_view_see_all = 2131886089;

    public static final int abc_activitychooserview_choose_application = 2131886090;

    public static final int abc_capital_off = 2131886091;

    public static final int abc_capital_on = 2131886092;

    public static final int abc_menu_alt_shortcut_label = 2131886093;

    public static final int abc_menu_ctrl_shortcut_label = 2131886094;

    public static final int abc_menu_delete_shortcut_label = 2131886095;

    public static final int abc_menu_enter_shortcut_label = 2131886096;

    public static final int abc_menu_function_shortcut_label = 2131886097;

    public static final int abc_menu_meta_shortcut_label = 2131886098;

    public static final int abc_menu_shift_shortcut_label = 2131886099;

    public static final int abc_menu_space_shortcut_label = 2131886100;

    public static final int abc_menu_sym_shortcut_label = 2131886101;

    public static final int abc_prepend_shortcut_label = 2131886102;

    public static final int abc_search_hint = 2131886103;

    public static final int abc_searchview_description_clear = 2131886104;

    public static final int abc_searchview_description_query = 2131886105;

    public static final int abc_searchview_description_search = 2131886106;

    public static final int abc_searchview_description_submit = 2131886107;

    public static final int abc_searchview_description_voice = 2131886108;

    public static final int abc_shareactionprovider_share_with = 2131886109;

    public static final int abc_shareactionprovider_share_with_application = 2131886110;

    public static final int abc_toolbar_collapse_description = 2131886111;

    /**
     * The sequence jumps here from 2131886111 to 2131886133, skipping 21 numbers. The next two
     * fields sit at 2131886141 and 2131886142, so a value cannot be inferred from a field's
     * position.
     */
    public static final int appbar_scrolling_view_behavior = 2131886133;

    public static final int bottom_sheet_behavior = 2131886141;

    public static final int bottomsheet_action_expand_halfway = 2131886142;

    /**
     * The three character_counter_ fields share one short run of adjacent values, 2131886186 to
     * 2131886188.
     */
    public static final int character_counter_content_description = 2131886186;

    public static final int character_counter_overflowed_content_description = 2131886187;

    public static final int character_counter_pattern = 2131886188;

    /**
     * The gaps widen from here. This field is 2131886247, and the values that follow are
     * 2131886251, 2131886358, 2131886361 and 2131886362, so each identifier must be taken from its
     * own field.
     */
    public static final int chip_text = 2131886247;

    public static final int clear_text_end_icon_content_description = 2131886251;

    public static final int error_icon_content_description = 2131886358;

    public static final int exposed_dropdown_menu_content_description = 2131886361;

    public static final int fab_transformation_scrim_behavior = 2131886362;

    public static final int fab_transformation_sheet_behavior = 2131886363;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886403;

    public static final int icon_content_description = 2131886418;

    public static final int item_view_role_description = 2131886425;

    /**
     * This field has the same name as R$layout.material_clock_display_divider but a different
     * value, 2131886450 here against 2131558579 there. The two are not interchangeable, so callers
     * must qualify the field by its class.
     */
    public static final int material_clock_display_divider = 2131886450;

    public static final int material_clock_toggle_content_description = 2131886451;

    public static final int material_hour_selection = 2131886452;

    public static final int material_hour_suffix = 2131886453;

    public static final int material_minute_selection = 2131886454;

    public static final int material_minute_suffix = 2131886455;

    /**
     * The material_ run from 2131886450 through material_timepicker_text_input_mode_description at
     * 2131886469 has no gaps: 20 fields, 20 consecutive values.
     */
    public static final int material_motion_easing_accelerated = 2131886456;

    public static final int material_motion_easing_decelerated = 2131886457;

    public static final int material_motion_easing_emphasized = 2131886458;

    public static final int material_motion_easing_linear = 2131886459;

    public static final int material_motion_easing_standard = 2131886460;

    public static final int material_slider_range_end = 2131886461;

    public static final int material_slider_range_start = 2131886462;

    public static final int material_timepicker_am = 2131886463;

    public static final int material_timepicker_clock_mode_description = 2131886464;

    public static final int material_timepicker_hour = 2131886465;

    public static final int material_timepicker_minute = 2131886466;

    public static final int material_timepicker_pm = 2131886467;

    public static final int material_timepicker_select_time = 2131886468;

    public static final int material_timepicker_text_input_mode_description = 2131886469;

    /**
     * The mtrl_ entries from here to mtrl_picker_toggle_to_year_selection run from 2131886509 to
     * 2131886543 without gaps, 35 values in all.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886509;

    public static final int mtrl_chip_close_icon_content_description = 2131886510;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886511;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886512;

    public static final int mtrl_picker_a11y_next_month = 2131886513;

    public static final int mtrl_picker_a11y_prev_month = 2131886514;

    public static final int mtrl_picker_announce_current_selection = 2131886515;

    public static final int mtrl_picker_cancel = 2131886516;

    public static final int mtrl_picker_confirm = 2131886517;

    public static final int mtrl_picker_date_header_selected = 2131886518;

    public static final int mtrl_picker_date_header_title = 2131886519;

    public static final int mtrl_picker_date_header_unselected = 2131886520;

    public static final int mtrl_picker_day_of_week_column_header = 2131886521;

    public static final int mtrl_picker_invalid_format = 2131886522;

    public static final int mtrl_picker_invalid_format_example = 2131886523;

    public static final int mtrl_picker_invalid_format_use = 2131886524;

    public static final int mtrl_picker_invalid_range = 2131886525;

    public static final int mtrl_picker_navigate_to_year_description = 2131886526;

    public static final int mtrl_picker_out_of_range = 2131886527;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886528;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886529;

    public static final int mtrl_picker_range_header_selected = 2131886530;

    public static final int mtrl_picker_range_header_title = 2131886531;

    public static final int mtrl_picker_range_header_unselected = 2131886532;

    public static final int mtrl_picker_save = 2131886533;

    public static final int mtrl_picker_text_input_date_hint = 2131886534;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886535;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886536;

    public static final int mtrl_picker_text_input_day_abbr = 2131886537;

    public static final int mtrl_picker_text_input_month_abbr = 2131886538;

    public static final int mtrl_picker_text_input_year_abbr = 2131886539;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886540;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886541;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886542;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886543;

    /**
     * Five adjacent values, 2131886580 to 2131886584, cover the password and path_ fields.
     */
    public static final int password_toggle_content_description = 2131886580;

    public static final int path_password_eye = 2131886581;

    public static final int path_password_eye_mask_strike_through = 2131886582;

    public static final int path_password_eye_mask_visible = 2131886583;

    public static final int path_password_strike_through = 2131886584;

    /**
     * The sequence jumps from 2131886584 to 2131886719 here, and then to 2131886753 for the last
     * field. These are the only two values above 2131886584.
     */
    public static final int search_menu_title = 2131886719;

    /**
     * This is the largest value in the class. Values strictly increase down the list, so every
     * string identifier is distinct, and even this one stays below the first value in R$xml,
     * 2132082693.
     */
    public static final int status_bar_notification_info_overflow = 2131886753;
}
