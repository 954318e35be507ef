package com.adyen.checkout.eps;

public final class R {

    public static final class layout {
        public static final int abc_action_bar_title_item = 2131558412;
        public static final int abc_action_bar_up_container = 2131558413;
        public static final int abc_action_menu_item_layout = 2131558414;
        public static final int abc_action_menu_layout = 2131558415;
        public static final int abc_action_mode_bar = 2131558416;
        public static final int abc_action_mode_close_item_material = 2131558417;
        public static final int abc_activity_chooser_view = 2131558418;
        public static final int abc_activity_chooser_view_list_item = 2131558419;
        public static final int abc_alert_dialog_button_bar_material = 2131558420;
        public static final int abc_alert_dialog_material = 2131558421;
        public static final int abc_alert_dialog_title_material = 2131558422;
        public static final int abc_cascading_menu_item_layout = 2131558423;
        public static final int abc_dialog_title_material = 2131558424;
        public static final int abc_expanded_menu_layout = 2131558425;
        public static final int abc_list_menu_item_checkbox = 2131558426;
        public static final int abc_list_menu_item_icon = 2131558427;
        public static final int abc_list_menu_item_layout = 2131558428;
        public static final int abc_list_menu_item_radio = 2131558429;
        public static final int abc_popup_menu_header_item_layout = 2131558430;
        public static final int abc_popup_menu_item_layout = 2131558431;
        public static final int abc_screen_content_include = 2131558432;
        public static final int abc_screen_simple = 2131558433;
        public static final int abc_screen_simple_overlay_action_mode = 2131558434;
        public static final int abc_screen_toolbar = 2131558435;
        public static final int abc_search_dropdown_item_icons_2line = 2131558436;
        public static final int abc_search_view = 2131558437;
        public static final int abc_select_dialog_material = 2131558438;
        public static final int abc_tooltip = 2131558439;
        public static final int custom_dialog = 2131558497;
        public static final int design_bottom_navigation_item = 2131558498;
        public static final int design_bottom_sheet_dialog = 2131558499;
        public static final int design_layout_snackbar = 2131558500;
        public static final int design_layout_snackbar_include = 2131558501;
        public static final int design_layout_tab_icon = 2131558502;
        public static final int design_layout_tab_text = 2131558503;
        public static final int design_menu_item_action_area = 2131558504;
        public static final int design_navigation_item = 2131558505;
        public static final int design_navigation_item_header = 2131558506;
        public static final int design_navigation_item_separator = 2131558507;
        public static final int design_navigation_item_subheader = 2131558508;
        public static final int design_navigation_menu = 2131558509;
        public static final int design_navigation_menu_item = 2131558510;
        public static final int design_text_input_end_icon = 2131558511;
        public static final int design_text_input_start_icon = 2131558512;
        public static final int issuer_list_recycler_view = 2131558557;
        public static final int issuer_list_spinner_view = 2131558558;
        public static final int material_chip_input_combo = 2131558577;
        public static final int material_clock_display = 2131558578;
        public static final int material_clock_display_divider = 2131558579;
        public static final int material_clock_period_toggle = 2131558580;
        public static final int material_clock_period_toggle_land = 2131558581;
        public static final int material_clockface_textview = 2131558582;
        public static final int material_clockface_view = 2131558583;
        public static final int material_radial_view_group = 2131558584;
        public static final int material_textinput_timepicker = 2131558585;
        public static final int material_time_chip = 2131558586;
        public static final int material_time_input = 2131558587;
        public static final int material_timepicker = 2131558588;
        public static final int material_timepicker_dialog = 2131558589;
        public static final int material_timepicker_textinput_display = 2131558590;
        public static final int mtrl_alert_dialog = 2131558592;
        public static final int mtrl_alert_dialog_actions = 2131558593;
        public static final int mtrl_alert_dialog_title = 2131558594;
        public static final int mtrl_alert_select_dialog_item = 2131558595;
        public static final int mtrl_alert_select_dialog_multichoice = 2131558596;
        public static final int mtrl_alert_select_dialog_singlechoice = 2131558597;
        public static final int mtrl_calendar_day = 2131558598;
        public static final int mtrl_calendar_day_of_week = 2131558599;
        public static final int mtrl_calendar_days_of_week = 2131558600;
        public static final int mtrl_calendar_horizontal = 2131558601;
        public static final int mtrl_calendar_month = 2131558602;
        public static final int mtrl_calendar_month_labeled = 2131558603;
        public static final int mtrl_calendar_month_navigation = 2131558604;
        public static final int mtrl_calendar_months = 2131558605;
        public static final int mtrl_calendar_vertical = 2131558606;
        public static final int mtrl_calendar_year = 2131558607;
        public static final int mtrl_layout_snackbar = 2131558608;
        public static final int mtrl_layout_snackbar_include = 2131558609;
        public static final int mtrl_navigation_rail_item = 2131558610;
        public static final int mtrl_picker_actions = 2131558611;
        public static final int mtrl_picker_dialog = 2131558612;
        public static final int mtrl_picker_fullscreen = 2131558613;
        public static final int mtrl_picker_header_dialog = 2131558614;
        public static final int mtrl_picker_header_fullscreen = 2131558615;
        public static final int mtrl_picker_header_selection_text = 2131558616;
        public static final int mtrl_picker_header_title_text = 2131558617;
        public static final int mtrl_picker_header_toggle = 2131558618;
        public static final int mtrl_picker_text_input_date = 2131558619;
        public static final int mtrl_picker_text_input_date_range = 2131558620;
        public static final int notification_action = 2131558621;
        public static final int notification_action_tombstone = 2131558622;
        public static final int notification_template_custom_big = 2131558629;
        public static final int notification_template_icon_group = 2131558630;
        public static final int notification_template_part_chronometer = 2131558634;
        public static final int notification_template_part_time = 2131558635;
        public static final int recycler_list_with_image = 2131558648;
        public static final int select_dialog_item_material = 2131558652;
        public static final int select_dialog_multichoice_material = 2131558653;
        public static final int select_dialog_singlechoice_material = 2131558654;
        public static final int spinner_list_with_image = 2131558656;
        public static final int support_simple_spinner_dropdown_item = 2131558657;
        public static final int test_action_chip = 2131558658;
        public static final int test_chip_zero_corner_radius = 2131558659;
        public static final int test_design_checkbox = 2131558660;
        public static final int test_design_radiobutton = 2131558661;
        public static final int test_navigation_bar_item_layout = 2131558662;
        public static final int test_reflow_chipgroup = 2131558663;
        public static final int test_toolbar = 2131558664;
        public static final int test_toolbar_custom_background = 2131558665;
        public static final int test_toolbar_elevation = 2131558666;
        public static final int test_toolbar_surface = 2131558667;
        public static final int text_view_with_line_height_from_appearance = 2131558668;
        public static final int text_view_with_line_height_from_layout = 2131558669;
        public static final int text_view_with_line_height_from_style = 2131558670;
        public static final int text_view_with_theme_line_height = 2131558671;
        public static final int text_view_without_line_height = 2131558672;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int mtrl_badge_content_description = 2131755008;

        private plurals() {
        }
    }

    public static final class string {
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
        public static final int appbar_scrolling_view_behavior = 2131886133;
        public static final int bottom_sheet_behavior = 2131886141;
        public static final int bottomsheet_action_expand_halfway = 2131886142;
        public static final int character_counter_content_description = 2131886186;
        public static final int character_counter_overflowed_content_description = 2131886187;
        public static final int character_counter_pattern = 2131886188;
        public static final int chip_text = 2131886247;
        public static final int clear_text_end_icon_content_description = 2131886251;
        public static final int error_icon_content_description = 2131886358;
        public static final int exposed_dropdown_menu_content_description = 2131886361;
        public static final int fab_transformation_scrim_behavior = 2131886362;
        public static final int fab_transformation_sheet_behavior = 2131886363;
        public static final int hide_bottom_view_on_scroll_behavior = 2131886403;
        public static final int icon_content_description = 2131886418;
        public static final int item_view_role_description = 2131886425;
        public static final int material_clock_display_divider = 2131886450;
        public static final int material_clock_toggle_content_description = 2131886451;
        public static final int material_hour_selection = 2131886452;
        public static final int material_hour_suffix = 2131886453;
        public static final int material_minute_selection = 2131886454;
        public static final int material_minute_suffix = 2131886455;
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
        public static final int password_toggle_content_description = 2131886580;
        public static final int path_password_eye = 2131886581;
        public static final int path_password_eye_mask_strike_through = 2131886582;
        public static final int path_password_eye_mask_visible = 2131886583;
        public static final int path_password_strike_through = 2131886584;
        public static final int search_menu_title = 2131886719;
        public static final int status_bar_notification_info_overflow = 2131886753;

        private string() {
        }
    }

    public static final class xml {
        public static final int standalone_badge = 2132082693;
        public static final int standalone_badge_gravity_bottom_end = 2132082694;
        public static final int standalone_badge_gravity_bottom_start = 2132082695;
        public static final int standalone_badge_gravity_top_start = 2132082696;
        public static final int standalone_badge_offset = 2132082697;

        private xml() {
        }
    }
}
