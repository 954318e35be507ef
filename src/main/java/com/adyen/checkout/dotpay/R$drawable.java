/*
 * Holds integer constants that Android code in this package passes wherever a drawable resource ID
 * is expected, so each name maps to one fixed ID. The class has no state and no behaviour, and
 * callers only read its static fields. Each value is a compile-time constant, so the Java compiler
 * copies the number into every class that reads it instead of looking it up at run time. If a
 * value changes, every class that reads it must be recompiled to see the new number.
 */
package com.adyen.checkout.dotpay;

/**
 * The class is final and its constructor is private, so it acts only as a namespace for constants:
 * nothing can subclass it or create an instance.
 */
public final class R$drawable {
  /**
   * IDs use the platform's packed layout: the highest byte is the package, the next byte is the
   * type, and the low 16 bits are the entry. Here 0x7f070009 splits into package 0x7f, type 0x07
   * and entry 0x0009, which is 9. Every field in this class has the 0x7f07 prefix, so only the low
   * 16 bits tell them apart.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070009;
  
  public static final int abc_action_bar_item_background_material = 0x7f07000a;
  
  public static final int abc_btn_borderless_material = 0x7f07000b;
  
  public static final int abc_btn_check_material = 0x7f07000c;
  
  public static final int abc_btn_check_material_anim = 0x7f07000d;
  
  /**
   * These two names end in 000 and 015 and sit at entries 0x0e and 0x0f. The suffix is only part
   * of the name and has no link to the entry number.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000e;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000f;
  
  public static final int abc_btn_colored_material = 0x7f070010;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f070011;
  
  public static final int abc_btn_radio_material = 0x7f070012;
  
  public static final int abc_btn_radio_material_anim = 0x7f070013;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070014;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070015;
  
  /**
   * The fields are in alphabetical order, and their entry numbers rise in the same order, but Java
   * does not require this. Any lookup must use the field name, never a position in the list or a
   * neighbouring field.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070016;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070017;
  
  public static final int abc_cab_background_internal_bg = 0x7f070018;
  
  public static final int abc_cab_background_top_material = 0x7f070019;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07001a;
  
  public static final int abc_control_background_material = 0x7f07001b;
  
  public static final int abc_dialog_material_background = 0x7f07001c;
  
  public static final int abc_edit_text_material = 0x7f07001d;
  
  public static final int abc_ic_ab_back_material = 0x7f07001e;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001f;
  
  public static final int abc_ic_clear_material = 0x7f070020;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_go_search_api_material = 0x7f070022;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070025;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070026;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070027;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070028;
  
  public static final int abc_ic_search_api_material = 0x7f070029;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002a;
  
  public static final int abc_item_background_holo_dark = 0x7f07002b;
  
  public static final int abc_item_background_holo_light = 0x7f07002c;
  
  public static final int abc_list_divider_material = 0x7f07002d;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;
  
  public static final int abc_list_focused_holo = 0x7f07002f;
  
  public static final int abc_list_longpressed_holo = 0x7f070030;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070031;
  
  public static final int abc_list_pressed_holo_light = 0x7f070032;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070036;
  
  public static final int abc_list_selector_holo_dark = 0x7f070037;
  
  public static final int abc_list_selector_holo_light = 0x7f070038;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003a;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003b;
  
  public static final int abc_ratingbar_material = 0x7f07003c;
  
  public static final int abc_ratingbar_small_material = 0x7f07003d;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;
  
  public static final int abc_seekbar_thumb_material = 0x7f070043;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070044;
  
  public static final int abc_seekbar_track_material = 0x7f070045;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070047;
  
  public static final int abc_star_black_48dp = 0x7f070048;
  
  public static final int abc_star_half_black_48dp = 0x7f070049;
  
  public static final int abc_switch_thumb_material = 0x7f07004a;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004b;
  
  public static final int abc_tab_indicator_material = 0x7f07004c;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004d;
  
  public static final int abc_text_cursor_material = 0x7f07004e;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f07004f;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f070050;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f070051;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070052;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070053;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070054;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070055;
  
  public static final int abc_textfield_search_material = 0x7f070056;
  
  /**
   * This run ends at entry 0x57 (87), and the next field jumps to 0x66 (102). Because the
   * numbering has gaps, code must not get one ID by adding an offset to another.
   */
  public static final int abc_vector_test = 0x7f070057;
  
  public static final int avd_hide_password = 0x7f070066;
  
  public static final int avd_show_password = 0x7f070067;
  
  public static final int btn_checkbox_checked_mtrl = 0x7f07006d;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006e;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f07006f;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070070;
  
  public static final int btn_radio_off_mtrl = 0x7f070071;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070072;
  
  public static final int btn_radio_on_mtrl = 0x7f070073;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070074;
  
  /**
   * The entry number jumps again here, from 0x74 (116) to 0xa6 (166). The numbers are assigned
   * when resources are packaged, so storing one in files or preferences ties that stored data to
   * this exact assignment.
   */
  public static final int cursor_shape = 0x7f0700a6;
  
  public static final int design_fab_background = 0x7f0700ab;
  
  public static final int design_ic_visibility = 0x7f0700ac;
  
  public static final int design_ic_visibility_off = 0x7f0700ad;
  
  public static final int design_password_eye = 0x7f0700ae;
  
  public static final int design_snackbar_background = 0x7f0700af;
  
  /**
   * The ic_ entries start at 0xbf (191) and run without gaps through 0xc5 (197), following their
   * alphabetical order.
   */
  public static final int ic_clock_black_24dp = 0x7f0700bf;
  
  public static final int ic_keyboard_black_24dp = 0x7f0700c0;
  
  public static final int ic_mtrl_checked_circle = 0x7f0700c1;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0700c2;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700c3;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0700c4;
  
  public static final int ic_placeholder_image = 0x7f0700c5;
  
  /**
   * Because these are static final int values, a switch statement can use them as case labels.
   * Duplicate labels would not compile, and no two fields here share a value, since each one is
   * larger than the one before it.
   */
  public static final int material_cursor_drawable = 0x7f0700d7;
  
  public static final int material_ic_calendar_black_24dp = 0x7f0700d8;
  
  public static final int material_ic_clear_black_24dp = 0x7f0700d9;
  
  public static final int material_ic_edit_black_24dp = 0x7f0700da;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700db;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700dc;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700dd;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700de;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700df;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700e0;
  
  /**
   * The mtrl_ group starts at 0xe4 (228) and runs without gaps to 0xed (237) at
   * mtrl_tabs_default_indicator.
   */
  public static final int mtrl_dialog_background = 0x7f0700e4;
  
  public static final int mtrl_dropdown_arrow = 0x7f0700e5;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f0700e6;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f0700e7;
  
  public static final int mtrl_ic_cancel = 0x7f0700e8;
  
  public static final int mtrl_ic_error = 0x7f0700e9;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f0700ea;
  
  public static final int mtrl_popupmenu_background = 0x7f0700eb;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f0700ec;
  
  public static final int mtrl_tabs_default_indicator = 0x7f0700ed;
  
  /**
   * Entry 0xf0 (240) stands alone between the mtrl_ group and the notification_ group.
   */
  public static final int navigation_empty_icon = 0x7f0700f0;
  
  /**
   * The notification_ entries run from 0xf2 to 0xfe but skip 0xf9, so the field after
   * notification_bg_normal_pressed at 0xf8 is 0xfa.
   */
  public static final int notification_action_background = 0x7f0700f2;
  
  public static final int notification_bg = 0x7f0700f3;
  
  public static final int notification_bg_low = 0x7f0700f4;
  
  public static final int notification_bg_low_normal = 0x7f0700f5;
  
  public static final int notification_bg_low_pressed = 0x7f0700f6;
  
  public static final int notification_bg_normal = 0x7f0700f7;
  
  public static final int notification_bg_normal_pressed = 0x7f0700f8;
  
  public static final int notification_icon_background = 0x7f0700fa;
  
  public static final int notification_template_icon_bg = 0x7f0700fb;
  
  public static final int notification_template_icon_low_bg = 0x7f0700fc;
  
  public static final int notification_tile_bg = 0x7f0700fd;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0700fe;
  
  /**
   * Entry 0x16e (366) is the largest gap so far, yet it still fits in the 16-bit entry field,
   * which can go up to 0xffff.
   */
  public static final int test_custom_background = 0x7f07016e;
  
  /**
   * The two tooltip frame IDs are consecutive, 0x171 and 0x172. Code that picks between them
   * should still name each field directly rather than adding one to the other.
   */
  public static final int tooltip_frame_dark = 0x7f070171;
  
  public static final int tooltip_frame_light = 0x7f070172;
  
  /**
   * This private no-argument constructor is the only constructor, so code outside the class cannot
   * call new on it, and all access goes through the static fields.
   */
  private R$drawable() {}
}
