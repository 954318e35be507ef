package com.adyen.checkout.entercash;

public final class R {
  private R() {}

  public static final class layout {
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

    public static final int issuer_list_recycler_view = 0x7f0d009d;

    public static final int issuer_list_spinner_view = 0x7f0d009e;

    public static final int material_chip_input_combo = 0x7f0d00b1;

    public static final int material_clock_display = 0x7f0d00b2;

    public static final int material_clock_display_divider = 0x7f0d00b3;

    public static final int material_clock_period_toggle = 0x7f0d00b4;

    public static final int material_clock_period_toggle_land = 0x7f0d00b5;

    public static final int material_clockface_textview = 0x7f0d00b6;

    public static final int material_clockface_view = 0x7f0d00b7;

    public static final int material_radial_view_group = 0x7f0d00b8;

    public static final int material_textinput_timepicker = 0x7f0d00b9;

    public static final int material_time_chip = 0x7f0d00ba;

    public static final int material_time_input = 0x7f0d00bb;

    public static final int material_timepicker = 0x7f0d00bc;

    public static final int material_timepicker_dialog = 0x7f0d00bd;

    public static final int material_timepicker_textinput_display = 0x7f0d00be;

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

    public static final int mtrl_navigation_rail_item = 0x7f0d00d2;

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

    public static final int notification_template_custom_big = 0x7f0d00e5;

    public static final int notification_template_icon_group = 0x7f0d00e6;

    public static final int notification_template_part_chronometer = 0x7f0d00ea;

    public static final int notification_template_part_time = 0x7f0d00eb;

    public static final int recycler_list_with_image = 0x7f0d00f8;

    public static final int select_dialog_item_material = 0x7f0d00fc;

    public static final int select_dialog_multichoice_material = 0x7f0d00fd;

    public static final int select_dialog_singlechoice_material = 0x7f0d00fe;

    public static final int spinner_list_with_image = 0x7f0d0100;

    public static final int support_simple_spinner_dropdown_item = 0x7f0d0101;

    public static final int test_action_chip = 0x7f0d0102;

    public static final int test_chip_zero_corner_radius = 0x7f0d0103;

    public static final int test_design_checkbox = 0x7f0d0104;

    public static final int test_design_radiobutton = 0x7f0d0105;

    public static final int test_navigation_bar_item_layout = 0x7f0d0106;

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

    private layout() {}
  }

  public static final class plurals {
    public static final int mtrl_badge_content_description = 0x7f100000;

    private plurals() {}
  }

  public static final class string {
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

    public static final int appbar_scrolling_view_behavior = 0x7f120035;

    public static final int bottom_sheet_behavior = 0x7f12003d;

    public static final int bottomsheet_action_expand_halfway = 0x7f12003e;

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

    public static final int item_view_role_description = 0x7f120159;

    public static final int material_clock_display_divider = 0x7f120172;

    public static final int material_clock_toggle_content_description = 0x7f120173;

    public static final int material_hour_selection = 0x7f120174;

    public static final int material_hour_suffix = 0x7f120175;

    public static final int material_minute_selection = 0x7f120176;

    public static final int material_minute_suffix = 0x7f120177;

    public static final int material_motion_easing_accelerated = 0x7f120178;

    public static final int material_motion_easing_decelerated = 0x7f120179;

    public static final int material_motion_easing_emphasized = 0x7f12017a;

    public static final int material_motion_easing_linear = 0x7f12017b;

    public static final int material_motion_easing_standard = 0x7f12017c;

    public static final int material_slider_range_end = 0x7f12017d;

    public static final int material_slider_range_start = 0x7f12017e;

    public static final int material_timepicker_am = 0x7f12017f;

    public static final int material_timepicker_clock_mode_description = 0x7f120180;

    public static final int material_timepicker_hour = 0x7f120181;

    public static final int material_timepicker_minute = 0x7f120182;

    public static final int material_timepicker_pm = 0x7f120183;

    public static final int material_timepicker_select_time = 0x7f120184;

    public static final int material_timepicker_text_input_mode_description = 0x7f120185;

    public static final int mtrl_badge_numberless_content_description = 0x7f1201ad;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1201ae;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1201af;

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

    public static final int password_toggle_content_description = 0x7f1201f4;

    public static final int path_password_eye = 0x7f1201f5;

    public static final int path_password_eye_mask_strike_through = 0x7f1201f6;

    public static final int path_password_eye_mask_visible = 0x7f1201f7;

    public static final int path_password_strike_through = 0x7f1201f8;

    public static final int search_menu_title = 0x7f12027f;

    public static final int status_bar_notification_info_overflow = 0x7f1202a1;

    private string() {}
  }

  public static final class xml {
    public static final int standalone_badge = 0x7f150005;

    public static final int standalone_badge_gravity_bottom_end = 0x7f150006;

    public static final int standalone_badge_gravity_bottom_start = 0x7f150007;

    public static final int standalone_badge_gravity_top_start = 0x7f150008;

    public static final int standalone_badge_offset = 0x7f150009;

    private xml() {}
  }
}
