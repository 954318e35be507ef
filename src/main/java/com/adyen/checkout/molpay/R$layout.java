/*
 * Maps each layout name to a fixed int identifier through public static final int fields, so
 * callers refer to a layout by a field such as R$layout.custom_dialog rather than a literal. The
 * class holds no state and no methods, and its private constructor keeps outside code from
 * creating instances, so every use goes through the static fields. Each field is a compile-time
 * constant, so javac copies its value into any class that reads it, and a changed value here
 * reaches callers only after they are recompiled. Fields are listed in name order, and their
 * values rise with that order but are not contiguous.
 */
package com.adyen.checkout.molpay;

/**
 * Contains definitions for the application's layout XML files.
 */
public final class R$layout {    private R$layout() {
}

    /**
     * The entries from here through abc_tooltip run without gaps, from 2131558412 to 2131558439,
     * one step per field, giving 28 values for the 28 abc_ names.
     */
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

    /**
     * The value jumps from 2131558439 to 2131558497, skipping 57 numbers, so an identifier cannot
     * be found by adding an offset to a neighbouring field and must be read by its own name.
     */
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

    /**
     * Another gap: design_text_input_start_icon ends at 2131558512 and this field starts at
     * 2131558557, a difference of 45. The two issuer_list_ fields are adjacent values.
     */
    public static final int issuer_list_recycler_view = 2131558557;

    public static final int issuer_list_spinner_view = 2131558558;

    /**
     * The material_ entries run from 2131558577 to 2131558590 with no gaps, 14 values for 14
     * fields. 2131558591 is not assigned in this class, because mtrl_alert_dialog resumes at
     * 2131558592.
     */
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

    /**
     * From here to mtrl_picker_text_input_date_range the values run from 2131558592 to 2131558620,
     * 29 consecutive numbers for 29 fields, and notification_action continues the run at
     * 2131558621.
     */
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

    /**
     * After notification_action_tombstone at 2131558622, six numbers, 2131558623 to 2131558628,
     * are skipped before this field. Three more, 2131558631 to 2131558633, are skipped before
     * notification_template_part_chronometer.
     */
    public static final int notification_template_custom_big = 2131558629;

    public static final int notification_template_icon_group = 2131558630;

    public static final int notification_template_part_chronometer = 2131558634;

    public static final int notification_template_part_time = 2131558635;

    /**
     * Twelve numbers after 2131558635 are skipped before this value. The select_dialog_ fields
     * that follow sit at 2131558652 to 2131558654.
     */
    public static final int recycler_list_with_image = 2131558648;

    public static final int select_dialog_item_material = 2131558652;

    public static final int select_dialog_multichoice_material = 2131558653;

    public static final int select_dialog_singlechoice_material = 2131558654;

    /**
     * 2131558655 is skipped, and this field and support_simple_spinner_dropdown_item take the
     * adjacent values 2131558656 and 2131558657.
     */
    public static final int spinner_list_with_image = 2131558656;

    public static final int support_simple_spinner_dropdown_item = 2131558657;

    /**
     * The test_ and text_view_ entries from here to the end form one unbroken run from 2131558658
     * to 2131558672, 15 values for 15 fields. As constant expressions they can also serve as case
     * labels in a switch on a layout identifier.
     */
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

    /**
     * This is the largest value in the class. Values strictly increase down the list, so no two
     * layout names share an identifier, and each lies between 2131558412 and 2131558672.
     */
    public static final int text_view_without_line_height = 2131558672;
}
