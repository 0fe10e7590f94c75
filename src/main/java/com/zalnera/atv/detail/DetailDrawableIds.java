/*
 * Maps drawable names to fixed int ids through public static final int fields, one per name, with
 * no methods and no other state. Most fields are set by a literal in their own declaration, which
 * makes them compile-time constants. Fourteen are declared blank and get their values in the
 * static initializer at the end of the class. In the order declared, each value is greater than
 * the one above it, so ids follow the character order of the names, with gaps where no field is
 * declared. Reading any field needs no call order beyond Java's own class initialization.
 */
package com.zalnera.atv.detail;

/**
 * Drawable resource ids used by the detail module.
 */
public final class DetailDrawableIds {
    /**
     * This abc_ run goes from 0x7f070000 here to 0x7f070053 at abc_vector_test, and each value is
     * one more than the line above. The 84 fields therefore fill that range with no gaps: 0x53 is
     * 83 steps, plus the starting value. Each is initialized with a literal in its declaration, so
     * it is a constant variable, and javac writes the number itself into any class that reads it
     * instead of a field access.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
    public static final int abc_btn_colored_material = 0x7f070006;
    public static final int abc_btn_default_mtrl_shape = 0x7f070007;
    public static final int abc_btn_radio_material = 0x7f070008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
    public static final int abc_cab_background_internal_bg = 0x7f07000d;
    public static final int abc_cab_background_top_material = 0x7f07000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
    public static final int abc_control_background_material = 0x7f070010;
    public static final int abc_dialog_material_background = 0x7f070011;
    public static final int abc_edit_text_material = 0x7f070012;
    public static final int abc_ic_ab_back_material = 0x7f070013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
    public static final int abc_ic_clear_material = 0x7f070015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
    public static final int abc_ic_go_search_api_material = 0x7f070017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
    public static final int abc_ic_menu_overflow_material = 0x7f07001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
    public static final int abc_ic_search_api_material = 0x7f07001e;
    public static final int abc_ic_star_black_16dp = 0x7f07001f;
    public static final int abc_ic_star_black_36dp = 0x7f070020;
    public static final int abc_ic_star_black_48dp = 0x7f070021;
    public static final int abc_ic_star_half_black_16dp = 0x7f070022;
    public static final int abc_ic_star_half_black_36dp = 0x7f070023;
    public static final int abc_ic_star_half_black_48dp = 0x7f070024;
    public static final int abc_ic_voice_search_api_material = 0x7f070025;
    public static final int abc_item_background_holo_dark = 0x7f070026;
    public static final int abc_item_background_holo_light = 0x7f070027;
    public static final int abc_list_divider_material = 0x7f070028;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070029;
    public static final int abc_list_focused_holo = 0x7f07002a;
    public static final int abc_list_longpressed_holo = 0x7f07002b;
    public static final int abc_list_pressed_holo_dark = 0x7f07002c;
    public static final int abc_list_pressed_holo_light = 0x7f07002d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070031;
    public static final int abc_list_selector_holo_dark = 0x7f070032;
    public static final int abc_list_selector_holo_light = 0x7f070033;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
    public static final int abc_popup_background_mtrl_mult = 0x7f070035;
    public static final int abc_ratingbar_indicator_material = 0x7f070036;
    public static final int abc_ratingbar_material = 0x7f070037;
    public static final int abc_ratingbar_small_material = 0x7f070038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
    public static final int abc_seekbar_thumb_material = 0x7f07003e;
    public static final int abc_seekbar_tick_mark_material = 0x7f07003f;
    public static final int abc_seekbar_track_material = 0x7f070040;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;
    public static final int abc_spinner_textfield_background_material = 0x7f070042;
    public static final int abc_switch_thumb_material = 0x7f070043;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070044;
    public static final int abc_tab_indicator_material = 0x7f070045;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;
    public static final int abc_text_cursor_material = 0x7f070047;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_material = 0x7f070052;
    public static final int abc_vector_test = 0x7f070053;
    /**
     * Steps from 0x7f070053 on the line above to 0x7f07005a, a difference of 7, so the six values
     * between them have no field in this class.
     */
    public static final int anime_loding = 0x7f07005a;
    /**
     * Another wide step: 0x7f0700c4 minus 0x7f07005a is 0x6a, or 106, leaving 105 values in
     * between unnamed. Gaps like this mean the fields cannot be treated as a dense table indexed
     * by value.
     */
    public static final int broadcast_vip = 0x7f0700c4;
    public static final int carousel_category = 0x7f0700d4;
    public static final int carousel_line = 0x7f0700d5;
    public static final int carousel_next_bg = 0x7f0700d6;
    public static final int carousel_one_bg = 0x7f0700d7;
    public static final int carousel_second = 0x7f0700d8;
    public static final int carousel_seek_bar = 0x7f0700d9;
    public static final int carousel_title_background = 0x7f0700e0;
    public static final int carousel_two_bg = 0x7f0700e1;
    public static final int checkbox_select = 0x7f0700ec;
    public static final int checkbox_select_noid = 0x7f0700ed;
    public static final int common_actor_img_selector = 0x7f0700ef;
    public static final int common_album_content_bg = 0x7f0700f0;
    public static final int common_album_content_bg_product = 0x7f0700f1;
    public static final int common_album_content_top_bg = 0x7f0700f2;
    /**
     * Declared without an initializer, so this is a blank final and not a constant variable. Its
     * value 0x7f0700f3 is set in the static block at the end of the class and sits between its
     * neighbours 0x7f0700f2 and 0x7f0700f4. Readers fetch it at run time, and reading it forces
     * this class to be initialized first. It cannot appear as a switch case label or an annotation
     * element value, because Java requires a constant expression there.
     */
    public static final int common_album_default_bg;
    public static final int common_album_default_bg_big = 0x7f0700f4;
    public static final int common_anim_loading = 0x7f0700f5;
    public static final int common_arrow_left = 0x7f0700f6;
    public static final int common_arrow_right = 0x7f0700f7;
    public static final int common_arrow_up = 0x7f0700f8;
    public static final int common_auto_charge_click_pic_test = 0x7f0700f9;
    /**
     * A blank final like common_album_default_bg, given 0x7f0700fa in the static block. That fills
     * the slot between 0x7f0700f9 on the line above and 0x7f0700fb below, but the value is not
     * inlined into classes that read it.
     */
    public static final int common_background;
    public static final int common_background_back = 0x7f0700fb;
    public static final int common_background_pic = 0x7f0700fc;
    public static final int common_bg_bottom_button_focus = 0x7f0700fd;
    public static final int common_bg_bottom_button_unfocus = 0x7f0700fe;
    public static final int common_bg_btn_feedback = 0x7f0700ff;
    public static final int common_bg_btn_focus = 0x7f070100;
    public static final int common_bg_btn_normal = 0x7f070101;
    public static final int common_bg_button_footer = 0x7f070102;
    public static final int common_bg_button_light_statusbar = 0x7f070103;
    public static final int common_bg_button_statusbar = 0x7f070104;
    public static final int common_bg_data_analy_title = 0x7f070105;
    public static final int common_bg_discount = 0x7f070106;
    public static final int common_bg_exit_focus = 0x7f070107;
    public static final int common_bg_exit_normal = 0x7f070108;
    public static final int common_bg_feedback = 0x7f070109;
    /**
     * Assigned 0x7f07010a in the static block. A class compiled against a blank final like this
     * one reads the field at run time, so it sees a changed value from a rebuilt copy of this
     * class without being recompiled itself. That does not hold for the inline-initialized
     * neighbours, whose numbers are copied into the reading class.
     */
    public static final int common_bg_item_avatar;
    public static final int common_bg_item_focus_history = 0x7f07010b;
    public static final int common_bg_item_more_focus = 0x7f07010c;
    public static final int common_bg_item_more_unfocus = 0x7f07010d;
    public static final int common_bg_item_svip = 0x7f07010e;
    public static final int common_bg_linear = 0x7f07010f;
    public static final int common_bg_round_rect = 0x7f070110;
    public static final int common_bg_sport_detail = 0x7f070111;
    public static final int common_bg_statusbar_button_focus = 0x7f070112;
    public static final int common_bg_statusbar_button_unfocus = 0x7f070113;
    public static final int common_bg_statusbar_light_button_focus = 0x7f070114;
    public static final int common_bg_statusbar_light_button_unfocus = 0x7f070115;
    public static final int common_bg_toast = 0x7f070116;
    public static final int common_btn_icon_focus = 0x7f070117;
    public static final int common_btn_icon_normal = 0x7f070118;
    public static final int common_btn_single = 0x7f070119;
    public static final int common_card_title_bg = 0x7f07011a;
    public static final int common_card_title_bg_selected_color = 0x7f07011b;
    public static final int common_card_title_bg_unselected_color = 0x7f07011c;
    public static final int common_card_title_bg_white = 0x7f07011d;
    public static final int common_circle = 0x7f07011e;
    public static final int common_circle_dot_60 = 0x7f07011f;
    public static final int common_circle_dot_blue = 0x7f070120;
    public static final int common_circle_white = 0x7f070121;
    /**
     * Steps from 0x7f070121 to 0x7f070126, leaving four values unnamed between common_circle_white
     * and common_dot_gray.
     */
    public static final int common_dot_gray = 0x7f070126;
    public static final int common_empty_tips = 0x7f070127;
    public static final int common_history_delete_bg = 0x7f070129;
    public static final int common_home_cibn = 0x7f07012a;
    public static final int common_icon_4k_vip = 0x7f07012b;
    public static final int common_icon_blue_light = 0x7f07012c;
    public static final int common_icon_children = 0x7f07012d;
    public static final int common_icon_cinema = 0x7f07012e;
    public static final int common_icon_commentary = 0x7f07012f;
    public static final int common_icon_delete_focus_history = 0x7f070130;
    public static final int common_icon_delete_history = 0x7f070131;
    public static final int common_icon_gift = 0x7f070132;
    public static final int common_icon_gift_focus = 0x7f070133;
    public static final int common_icon_gift_unfocus = 0x7f070134;
    /**
     * The 21 frames numbered 01 to 21 run from 0x7f070135 to 0x7f070149 with no gaps: 0x149 minus
     * 0x135 is 0x14, or 20 steps, for 21 fields. The two-digit numbers keep text order and numeric
     * order the same, so frame n has the value 0x7f070134 plus n. For example, frame 10 is
     * 0x7f07013e.
     */
    public static final int common_icon_loading_01 = 0x7f070135;
    public static final int common_icon_loading_02 = 0x7f070136;
    public static final int common_icon_loading_03 = 0x7f070137;
    public static final int common_icon_loading_04 = 0x7f070138;
    public static final int common_icon_loading_05 = 0x7f070139;
    public static final int common_icon_loading_06 = 0x7f07013a;
    public static final int common_icon_loading_07 = 0x7f07013b;
    public static final int common_icon_loading_08 = 0x7f07013c;
    public static final int common_icon_loading_09 = 0x7f07013d;
    public static final int common_icon_loading_10 = 0x7f07013e;
    public static final int common_icon_loading_11 = 0x7f07013f;
    public static final int common_icon_loading_12 = 0x7f070140;
    public static final int common_icon_loading_13 = 0x7f070141;
    public static final int common_icon_loading_14 = 0x7f070142;
    public static final int common_icon_loading_15 = 0x7f070143;
    public static final int common_icon_loading_16 = 0x7f070144;
    public static final int common_icon_loading_17 = 0x7f070145;
    public static final int common_icon_loading_18 = 0x7f070146;
    public static final int common_icon_loading_19 = 0x7f070147;
    public static final int common_icon_loading_20 = 0x7f070148;
    public static final int common_icon_loading_21 = 0x7f070149;
    public static final int common_icon_more = 0x7f07014a;
    public static final int common_icon_my = 0x7f07014b;
    public static final int common_icon_search = 0x7f07014c;
    public static final int common_icon_sports_vip = 0x7f07014d;
    public static final int common_icon_status_history = 0x7f07014e;
    public static final int common_icon_statusbar_message = 0x7f07014f;
    public static final int common_icon_subscribe_sport_vs = 0x7f070150;
    public static final int common_icon_svip = 0x7f070151;
    public static final int common_icon_svip_new = 0x7f070152;
    public static final int common_icon_svip_scan = 0x7f070153;
    public static final int common_icon_ticket = 0x7f070154;
    public static final int common_icon_to_svip = 0x7f070155;
    public static final int common_icon_watch_ticket = 0x7f070156;
    /**
     * The six common_img_atv_start fields take the consecutive values 0x7f070157 through
     * 0x7f07015c. The bare name comes first because a name sorts before any longer name that
     * starts with it.
     */
    public static final int common_img_atv_start = 0x7f070157;
    public static final int common_img_atv_start_chuangwei = 0x7f070158;
    public static final int common_img_atv_start_common = 0x7f070159;
    public static final int common_img_atv_start_haixin = 0x7f07015a;
    public static final int common_img_atv_start_kangjia = 0x7f07015b;
    public static final int common_img_atv_start_tcl = 0x7f07015c;
    public static final int common_item_bg_head = 0x7f07015d;
    public static final int common_item_bg_title = 0x7f07015e;
    public static final int common_item_focus_fillet = 0x7f07015f;
    public static final int common_line_dialog_top = 0x7f070160;
    public static final int common_lr3_card_content_n = 0x7f070161;
    /**
     * This field and the next are blank finals, set in the static block to 0x7f070162 and
     * 0x7f070163. That places them between 0x7f070161 above and 0x7f070164 below. Because they are
     * not constant expressions, code that branches on them must compare with if/else instead of
     * switch case labels.
     */
    public static final int common_lr3_card_item_n;
    public static final int common_lr3_card_item_p;
    public static final int common_lr3_card_item_selector = 0x7f070164;
    public static final int common_mask_qr_code = 0x7f070165;
    public static final int common_menu_button_bg_n = 0x7f070166;
    public static final int common_menu_button_bg_p = 0x7f070167;
    public static final int common_menu_dialog_container_bg = 0x7f070168;
    public static final int common_menu_dialog_item_selector = 0x7f070169;
    public static final int common_menu_login = 0x7f07016a;
    public static final int common_menu_search = 0x7f07016b;
    public static final int common_menu_update_log = 0x7f07016c;
    public static final int common_movie_bg = 0x7f07016d;
    public static final int common_play = 0x7f07016e;
    public static final int common_play_vip = 0x7f07016f;
    public static final int common_playing_anim_blue = 0x7f070170;
    public static final int common_playing_anim_white = 0x7f070171;
    public static final int common_playing_state1 = 0x7f070172;
    public static final int common_playing_state2 = 0x7f070173;
    public static final int common_playing_state3 = 0x7f070174;
    public static final int common_playing_state4 = 0x7f070175;
    public static final int common_qr_code_failed = 0x7f070176;
    public static final int common_qr_code_loading = 0x7f070177;
    public static final int common_rect_blue = 0x7f070178;
    /**
     * A blank final given 0x7f070179 in the static block, one below common_rect_white_alpha on the
     * next line.
     */
    public static final int common_rect_white;
    public static final int common_rect_white_alpha = 0x7f07017a;
    public static final int common_return_to_top_btn_p = 0x7f07017b;
    public static final int common_return_to_top_n = 0x7f07017c;
    public static final int common_return_to_top_selector = 0x7f07017d;
    public static final int common_search_button_selector = 0x7f07017e;
    public static final int common_search_button_shape_seleted_gradual = 0x7f07017f;
    public static final int common_search_button_shape_unseleted = 0x7f070180;
    public static final int common_search_empty = 0x7f070181;
    public static final int common_selector_btn = 0x7f070182;
    public static final int common_selector_btn_dialog = 0x7f070183;
    public static final int common_selector_btn_exit = 0x7f070184;
    public static final int common_selector_btn_no_png = 0x7f070185;
    public static final int common_series_bottom_button_p = 0x7f070186;
    /**
     * These three series fields are blank finals, set in the static block to 0x7f070187,
     * 0x7f070188 and 0x7f070189 in the same order as declared here. That keeps them between
     * 0x7f070186 above and 0x7f07018a below.
     */
    public static final int common_series_group_item_p;
    public static final int common_series_item_n;
    public static final int common_series_item_p;
    public static final int common_shape_corner_toast_bg = 0x7f07018a;
    public static final int common_shape_indicator = 0x7f07018b;
    public static final int common_status_update = 0x7f07018c;
    public static final int common_subscribe_bg = 0x7f07018d;
    public static final int common_subscribe_btn_seleted = 0x7f07018e;
    public static final int common_subscribe_btn_seletor = 0x7f07018f;
    public static final int common_subscribe_btn_unseleted = 0x7f070190;
    public static final int common_subscribe_textcolor_seletor = 0x7f070191;
    public static final int common_svip_qr_bg = 0x7f070192;
    public static final int common_tab_indicator_bg_p = 0x7f070193;
    /**
     * A blank final set to 0x7f070194 in the static block, one below common_video_play on the next
     * line.
     */
    public static final int common_video_float_bg;
    public static final int common_video_play = 0x7f070195;
    /**
     * Jumps from 0x7f070195 on the line above to 0x7f07019a, leaving four values unnamed.
     */
    public static final int conner_mark = 0x7f07019a;
    /**
     * Both this field and the next are blank finals. The static block gives them 0x7f07019d and
     * 0x7f0701a3, which are six apart, and no field here names the five values between.
     */
    public static final int default_free_video_bg;
    public static final int default_vip_video_bg;
    /**
     * The three overview button ids are consecutive, 0x7f0701b5 to 0x7f0701b7.
     * detail_selector_bg_describe then jumps to 0x7f0701cb: 0x1cb minus 0x1b7 is 0x14, or 20, so
     * 19 values between are unnamed.
     */
    public static final int detail_overview_button_n = 0x7f0701b5;
    public static final int detail_overview_button_p = 0x7f0701b6;
    public static final int detail_overview_button_selector = 0x7f0701b7;
    public static final int detail_selector_bg_describe = 0x7f0701cb;
    public static final int editbox_focused_bg = 0x7f0701db;
    public static final int empty_data_btn_bg = 0x7f0701dc;
    public static final int empty_data_focus_btn = 0x7f0701dd;
    public static final int empty_data_unfocus_btn = 0x7f0701de;
    public static final int fun_dialog_bg = 0x7f0701e5;
    public static final int guide = 0x7f0701eb;
    public static final int i_scanmode_alipay = 0x7f0701fc;
    public static final int i_scanmode_wechat = 0x7f0701fd;
    public static final int ic_loading = 0x7f070204;
    public static final int ic_loading_buffer = 0x7f070205;
    public static final int ic_vistor = 0x7f070207;
    public static final int icon_ok = 0x7f070220;
    public static final int icon_sign = 0x7f070227;
    public static final int icon_signed = 0x7f070228;
    public static final int indicator_focus = 0x7f07022d;
    public static final int item_focus_shadow = 0x7f070230;
    public static final int layout_ott_ad_button = 0x7f07025a;
    public static final int left = 0x7f07025b;
    public static final int livecenter_match_playing_1 = 0x7f070277;
    public static final int livecenter_match_playing_2 = 0x7f070278;
    public static final int livecenter_match_playing_3 = 0x7f070279;
    public static final int livecenter_match_playing_4 = 0x7f07027a;
    /**
     * These 21 fields take the consecutive values 0x7f07027e to 0x7f070292. They are ordered by
     * the characters of their names, not numerically, because the numbers have no leading zero:
     * loading1, loading10 through loading19, then loading2, loading20, loading21, loading3 and so
     * on. So loading2 is 0x7f070289, above loading19 at 0x7f070288. Sorting these ids by value
     * does not give frames 1 to 21 in number order, unlike the zero-padded common_icon_loading run
     * above.
     */
    public static final int loading1 = 0x7f07027e;
    public static final int loading10 = 0x7f07027f;
    public static final int loading11 = 0x7f070280;
    public static final int loading12 = 0x7f070281;
    public static final int loading13 = 0x7f070282;
    public static final int loading14 = 0x7f070283;
    public static final int loading15 = 0x7f070284;
    public static final int loading16 = 0x7f070285;
    public static final int loading17 = 0x7f070286;
    public static final int loading18 = 0x7f070287;
    public static final int loading19 = 0x7f070288;
    public static final int loading2 = 0x7f070289;
    public static final int loading20 = 0x7f07028a;
    public static final int loading21 = 0x7f07028b;
    public static final int loading3 = 0x7f07028c;
    public static final int loading4 = 0x7f07028d;
    public static final int loading5 = 0x7f07028e;
    public static final int loading6 = 0x7f07028f;
    public static final int loading7 = 0x7f070290;
    public static final int loading8 = 0x7f070291;
    public static final int loading9 = 0x7f070292;
    /**
     * loading_anim, at 0x7f070293, comes after loading9 because '_' sorts after every digit in
     * character order. 0x7f070294 has no field, and loading_dialog resumes at 0x7f070295.
     */
    public static final int loading_anim = 0x7f070293;
    public static final int loading_dialog = 0x7f070295;
    public static final int loading_image = 0x7f070296;
    public static final int loading_rotate = 0x7f070297;
    public static final int login_entry_bg = 0x7f070299;
    public static final int main_ad_default_bg = 0x7f07029b;
    public static final int menu_dot_green = 0x7f0702d3;
    public static final int menu_up_title = 0x7f0702d4;
    public static final int new_loading = 0x7f0702de;
    public static final int no_data_icon = 0x7f0702df;
    public static final int notification_action_background = 0x7f0702e2;
    public static final int notification_bg = 0x7f0702e3;
    public static final int notification_bg_low = 0x7f0702e4;
    public static final int notification_bg_low_normal = 0x7f0702e5;
    public static final int notification_bg_low_pressed = 0x7f0702e6;
    public static final int notification_bg_normal = 0x7f0702e7;
    public static final int notification_bg_normal_pressed = 0x7f0702e8;
    public static final int notification_icon_background = 0x7f0702e9;
    public static final int notification_template_icon_bg = 0x7f0702ea;
    public static final int notification_template_icon_low_bg = 0x7f0702eb;
    public static final int notification_tile_bg = 0x7f0702ec;
    public static final int notify_panel_notification_icon_bg = 0x7f0702ed;
    public static final int open_right = 0x7f0702f3;
    public static final int ottplayer_loading_bg = 0x7f0702f5;
    public static final int ottplayer_loading_bg_blue = 0x7f0702f6;
    public static final int ottplayer_rounded_gray_bg = 0x7f0702f7;
    public static final int ottplayer_rounded_gray_border_bg = 0x7f0702f8;
    public static final int ottplayer_rounded_top_gray_bg = 0x7f0702f9;
    public static final int ottplayer_rounded_transpant90gray_bg = 0x7f0702fa;
    public static final int ottplayer_roundedblue_btn = 0x7f0702fb;
    public static final int ottplayer_toast_icon_down = 0x7f0702fd;
    public static final int ottplayer_toast_icon_left = 0x7f0702fe;
    public static final int ottplayer_toast_icon_lr = 0x7f0702ff;
    public static final int ottplayer_toast_icon_right = 0x7f070300;
    public static final int ottplayer_toast_icon_top_down = 0x7f070301;
    public static final int player_loading = 0x7f070311;
    public static final int player_partner_tip_bg = 0x7f070313;
    public static final int player_select_box_blue = 0x7f070314;
    public static final int player_select_box_white = 0x7f070315;
    public static final int player_toast_btn_bg = 0x7f070316;
    public static final int player_toast_down_bg = 0x7f070317;
    public static final int player_toast_menu_btn = 0x7f070318;
    public static final int player_toast_ok_bg = 0x7f070319;
    /**
     * A blank final given 0x7f07031a in the static block, one below player_video_logo_partner_4k.
     * Like the other blank finals, it is read through the field at run time.
     */
    public static final int player_video_bg_partner_4k;
    public static final int player_video_logo_partner_4k = 0x7f07031b;
    public static final int privilege = 0x7f07031c;
    public static final int qrcode_ali_logo = 0x7f070327;
    public static final int qrcode_weixin_logo = 0x7f070328;
    public static final int right = 0x7f07032c;
    public static final int search_sports_tv_seleted = 0x7f07034c;
    public static final int search_sports_tv_seletor = 0x7f07034d;
    public static final int search_sports_tv_unseleted = 0x7f07034e;
    public static final int seekbar = 0x7f070368;
    public static final int select_box_blue = 0x7f070369;
    public static final int select_box_white = 0x7f07036a;
    public static final int selector_bigbtn_bg = 0x7f07036b;
    public static final int selector_btn_color = 0x7f07036c;
    public static final int selector_dialog_btn_bg = 0x7f070375;
    public static final int selector_editbox_bg = 0x7f070377;
    public static final int selector_editbox_hint_textcolor = 0x7f070378;
    public static final int selector_editbox_textcolor = 0x7f070379;
    public static final int selector_number_bg = 0x7f07037a;
    public static final int selector_smallbtn_bg = 0x7f07037b;
    public static final int set_number_left = 0x7f07037d;
    public static final int set_number_right = 0x7f07037e;
    public static final int shape_qrcode_bg_top = 0x7f070392;
    public static final int thumb_gone = 0x7f0703e3;
    public static final int thumb_icon = 0x7f0703e4;
    public static final int tidbit_background = 0x7f0703e6;
    public static final int tidbit_iteam_name = 0x7f0703e7;
    public static final int title_line = 0x7f0703f0;
    public static final int toast_player_bg = 0x7f0703f3;
    public static final int tooltip_frame_dark = 0x7f0703f4;
    public static final int tooltip_frame_light = 0x7f0703f5;
    public static final int tv_fun_icon_menu = 0x7f0703fb;
    public static final int tv_tab_font_color = 0x7f0703fd;
    /**
     * A blank final set to 0x7f070410 in the static block, directly below user_default_pic at
     * 0x7f070411.
     */
    public static final int user_default;
    public static final int user_default_pic = 0x7f070411;
    /**
     * After user_default_pic the values jump from 0x7f070411 to 0x7f07047d. They then step by 2 to
     * 0x47f, by 3 to 0x482 and by 2 to 0x484. Only these four video_ fields name values in that
     * last stretch.
     */
    public static final int video_backoff = 0x7f07047d;
    public static final int video_fastforward = 0x7f07047f;
    public static final int video_play = 0x7f070482;
    public static final int video_puse = 0x7f070484;

    static {
        // Runs once, when the class is initialized, and assigns each of the 14 blank finals
        // declared above exactly once. Under Java's definite-assignment rules, leaving a field out
        // of this block or assigning it a second time is a compile error. A new blank id therefore
        // needs both its declaration and exactly one line here. Each value keeps the ascending
        // order: 0x7f0700f3 falls between the initialized 0x7f0700f2 and 0x7f0700f4.
        common_album_default_bg = 0x7f0700f3;
        common_background = 0x7f0700fa;
        common_bg_item_avatar = 0x7f07010a;
        common_lr3_card_item_n = 0x7f070162;
        common_lr3_card_item_p = 0x7f070163;
        common_rect_white = 0x7f070179;
        common_series_group_item_p = 0x7f070187;
        common_series_item_n = 0x7f070188;
        common_series_item_p = 0x7f070189;
        common_video_float_bg = 0x7f070194;
        // These two values differ by 6, since 0x1a3 minus 0x19d is 6, matching the gap at their
        // declarations. The order of assignments in this block has no effect, because no
        // assignment reads another field.
        default_free_video_bg = 0x7f07019d;
        default_vip_video_bg = 0x7f0701a3;
        player_video_bg_partner_4k = 0x7f07031a;
        // The last assignment in the block. Once the block completes, every field in the class
        // holds its final value, and none can change afterwards.
        user_default = 0x7f070410;
    }
}
