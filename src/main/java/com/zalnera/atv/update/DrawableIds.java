/*
 * Holds a fixed table of named int values as public static final fields on a final class, with no
 * methods and no state beyond these constants. Nothing here resolves, checks or changes a value.
 * Most fields get their value in the declaration, which makes them compile-time constants that
 * Java copies into every class that reads them. Two fields are instead assigned in the static
 * initializer at the end, so readers fetch them from this class at run time, and the first such
 * read triggers class initialization. Values rise strictly from the first field to the last, in
 * the same order as the names sort, so no two fields share a value.
 */
package com.zalnera.atv.update;

/**
 * Declared final, so no subclass can add or shadow fields; every member is static, so readers use
 * the class name and never need an instance.
 */
public final class DrawableIds {
    /**
     * Opens a run of 84 fields whose values rise by exactly one per line, from 2131165184 here to
     * 2131165267 at abc_vector_test. Because the initializer is a constant, a reading class stores
     * 2131165184 itself at compile time, so changing this number has no effect on such a class
     * until that class is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    /**
     * Name suffixes carry no numeric meaning: the fields ending in _000 and _015 sit on adjacent
     * values 2131165188 and 2131165189, so a suffix cannot be turned into an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public static final int abc_btn_colored_material = 2131165190;
    public static final int abc_btn_default_mtrl_shape = 2131165191;
    public static final int abc_btn_radio_material = 2131165192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public static final int abc_cab_background_internal_bg = 2131165197;
    public static final int abc_cab_background_top_material = 2131165198;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
    public static final int abc_control_background_material = 2131165200;
    public static final int abc_dialog_material_background = 2131165201;
    public static final int abc_edit_text_material = 2131165202;
    public static final int abc_ic_ab_back_material = 2131165203;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public static final int abc_ic_clear_material = 2131165205;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public static final int abc_ic_go_search_api_material = 2131165207;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public static final int abc_ic_menu_overflow_material = 2131165210;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public static final int abc_ic_search_api_material = 2131165214;
    public static final int abc_ic_star_black_16dp = 2131165215;
    public static final int abc_ic_star_black_36dp = 2131165216;
    public static final int abc_ic_star_black_48dp = 2131165217;
    public static final int abc_ic_star_half_black_16dp = 2131165218;
    public static final int abc_ic_star_half_black_36dp = 2131165219;
    public static final int abc_ic_star_half_black_48dp = 2131165220;
    public static final int abc_ic_voice_search_api_material = 2131165221;
    public static final int abc_item_background_holo_dark = 2131165222;
    public static final int abc_item_background_holo_light = 2131165223;
    public static final int abc_list_divider_material = 2131165224;
    public static final int abc_list_divider_mtrl_alpha = 2131165225;
    public static final int abc_list_focused_holo = 2131165226;
    public static final int abc_list_longpressed_holo = 2131165227;
    public static final int abc_list_pressed_holo_dark = 2131165228;
    public static final int abc_list_pressed_holo_light = 2131165229;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
    public static final int abc_list_selector_background_transition_holo_light = 2131165231;
    public static final int abc_list_selector_disabled_holo_dark = 2131165232;
    public static final int abc_list_selector_disabled_holo_light = 2131165233;
    public static final int abc_list_selector_holo_dark = 2131165234;
    public static final int abc_list_selector_holo_light = 2131165235;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
    public static final int abc_popup_background_mtrl_mult = 2131165237;
    public static final int abc_ratingbar_indicator_material = 2131165238;
    public static final int abc_ratingbar_material = 2131165239;
    public static final int abc_ratingbar_small_material = 2131165240;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
    public static final int abc_seekbar_thumb_material = 2131165246;
    public static final int abc_seekbar_tick_mark_material = 2131165247;
    public static final int abc_seekbar_track_material = 2131165248;
    public static final int abc_spinner_mtrl_am_alpha = 2131165249;
    public static final int abc_spinner_textfield_background_material = 2131165250;
    public static final int abc_switch_thumb_material = 2131165251;
    public static final int abc_switch_track_mtrl_alpha = 2131165252;
    public static final int abc_tab_indicator_material = 2131165253;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
    public static final int abc_text_cursor_material = 2131165255;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
    public static final int abc_textfield_default_mtrl_alpha = 2131165263;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_material = 2131165266;
    /**
     * Last value of the first run; the next field jumps to 2131165423, a gap of 156, so 2131165268
     * through 2131165422 have no field here and code must not assume that neighbouring values
     * exist.
     */
    public static final int abc_vector_test = 2131165267;
    /**
     * Starts a second unbroken run of 51 values, from 2131165423 here through 2131165473 at
     * common_circle_white.
     */
    public static final int common_actor_img_selector = 2131165423;
    public static final int common_album_content_bg = 2131165424;
    public static final int common_album_content_bg_product = 2131165425;
    public static final int common_album_content_top_bg = 2131165426;
    public static final int common_album_default_bg = 2131165427;
    public static final int common_album_default_bg_big = 2131165428;
    public static final int common_anim_loading = 2131165429;
    public static final int common_arrow_left = 2131165430;
    public static final int common_arrow_right = 2131165431;
    public static final int common_arrow_up = 2131165432;
    public static final int common_auto_charge_click_pic_test = 2131165433;
    public static final int common_background = 2131165434;
    public static final int common_background_back = 2131165435;
    public static final int common_background_pic = 2131165436;
    public static final int common_bg_bottom_button_focus = 2131165437;
    public static final int common_bg_bottom_button_unfocus = 2131165438;
    public static final int common_bg_btn_feedback = 2131165439;
    public static final int common_bg_btn_focus = 2131165440;
    public static final int common_bg_btn_normal = 2131165441;
    public static final int common_bg_button_footer = 2131165442;
    public static final int common_bg_button_light_statusbar = 2131165443;
    public static final int common_bg_button_statusbar = 2131165444;
    public static final int common_bg_data_analy_title = 2131165445;
    public static final int common_bg_discount = 2131165446;
    public static final int common_bg_exit_focus = 2131165447;
    public static final int common_bg_exit_normal = 2131165448;
    public static final int common_bg_feedback = 2131165449;
    public static final int common_bg_item_avatar = 2131165450;
    public static final int common_bg_item_focus_history = 2131165451;
    public static final int common_bg_item_more_focus = 2131165452;
    public static final int common_bg_item_more_unfocus = 2131165453;
    public static final int common_bg_item_svip = 2131165454;
    public static final int common_bg_linear = 2131165455;
    public static final int common_bg_round_rect = 2131165456;
    public static final int common_bg_sport_detail = 2131165457;
    public static final int common_bg_statusbar_button_focus = 2131165458;
    public static final int common_bg_statusbar_button_unfocus = 2131165459;
    public static final int common_bg_statusbar_light_button_focus = 2131165460;
    public static final int common_bg_statusbar_light_button_unfocus = 2131165461;
    public static final int common_bg_toast = 2131165462;
    public static final int common_btn_icon_focus = 2131165463;
    public static final int common_btn_icon_normal = 2131165464;
    public static final int common_btn_single = 2131165465;
    public static final int common_card_title_bg = 2131165466;
    public static final int common_card_title_bg_selected_color = 2131165467;
    public static final int common_card_title_bg_unselected_color = 2131165468;
    public static final int common_card_title_bg_white = 2131165469;
    public static final int common_circle = 2131165470;
    public static final int common_circle_dot_60 = 2131165471;
    public static final int common_circle_dot_blue = 2131165472;
    public static final int common_circle_white = 2131165473;
    /**
     * The value skips from 2131165473 to 2131165478, leaving 2131165474 to 2131165477 without a
     * field; adding a name into that space is possible without disturbing the ascending order.
     */
    public static final int common_dot_gray = 2131165478;
    public static final int common_empty_tips = 2131165479;
    /**
     * Skips 2131165480, then begins the longest unbroken run here, 109 values from 2131165481
     * through 2131165589 at common_video_play.
     */
    public static final int common_history_delete_bg = 2131165481;
    public static final int common_home_cibn = 2131165482;
    public static final int common_icon_4k_vip = 2131165483;
    public static final int common_icon_blue_light = 2131165484;
    public static final int common_icon_children = 2131165485;
    public static final int common_icon_cinema = 2131165486;
    public static final int common_icon_commentary = 2131165487;
    public static final int common_icon_delete_focus_history = 2131165488;
    public static final int common_icon_delete_history = 2131165489;
    public static final int common_icon_gift = 2131165490;
    public static final int common_icon_gift_focus = 2131165491;
    public static final int common_icon_gift_unfocus = 2131165492;
    /**
     * The 21 numbered fields from here to common_icon_loading_21 are consecutive, so
     * common_icon_loading_01 + 20 equals common_icon_loading_21 (2131165493 + 20 = 2131165513);
     * nothing in this class depends on that arithmetic, and any change to the numbers breaks it.
     */
    public static final int common_icon_loading_01 = 2131165493;
    public static final int common_icon_loading_02 = 2131165494;
    public static final int common_icon_loading_03 = 2131165495;
    public static final int common_icon_loading_04 = 2131165496;
    public static final int common_icon_loading_05 = 2131165497;
    public static final int common_icon_loading_06 = 2131165498;
    public static final int common_icon_loading_07 = 2131165499;
    public static final int common_icon_loading_08 = 2131165500;
    public static final int common_icon_loading_09 = 2131165501;
    public static final int common_icon_loading_10 = 2131165502;
    public static final int common_icon_loading_11 = 2131165503;
    public static final int common_icon_loading_12 = 2131165504;
    public static final int common_icon_loading_13 = 2131165505;
    public static final int common_icon_loading_14 = 2131165506;
    public static final int common_icon_loading_15 = 2131165507;
    public static final int common_icon_loading_16 = 2131165508;
    public static final int common_icon_loading_17 = 2131165509;
    public static final int common_icon_loading_18 = 2131165510;
    public static final int common_icon_loading_19 = 2131165511;
    public static final int common_icon_loading_20 = 2131165512;
    public static final int common_icon_loading_21 = 2131165513;
    /**
     * Continues straight on from common_icon_loading_21 with no gap (2131165513 to 2131165514), so
     * the values alone do not mark where the numbered series ends; only its count of 21 does.
     */
    public static final int common_icon_more = 2131165514;
    public static final int common_icon_my = 2131165515;
    public static final int common_icon_search = 2131165516;
    public static final int common_icon_sports_vip = 2131165517;
    public static final int common_icon_status_history = 2131165518;
    public static final int common_icon_statusbar_message = 2131165519;
    public static final int common_icon_subscribe_sport_vs = 2131165520;
    public static final int common_icon_svip = 2131165521;
    public static final int common_icon_svip_new = 2131165522;
    public static final int common_icon_svip_scan = 2131165523;
    public static final int common_icon_ticket = 2131165524;
    public static final int common_icon_to_svip = 2131165525;
    public static final int common_icon_watch_ticket = 2131165526;
    public static final int common_img_atv_start = 2131165527;
    public static final int common_img_atv_start_chuangwei = 2131165528;
    public static final int common_img_atv_start_common = 2131165529;
    public static final int common_img_atv_start_haixin = 2131165530;
    public static final int common_img_atv_start_kangjia = 2131165531;
    public static final int common_img_atv_start_tcl = 2131165532;
    public static final int common_item_bg_head = 2131165533;
    public static final int common_item_bg_title = 2131165534;
    public static final int common_item_focus_fillet = 2131165535;
    public static final int common_line_dialog_top = 2131165536;
    public static final int common_lr3_card_content_n = 2131165537;
    public static final int common_lr3_card_item_n = 2131165538;
    public static final int common_lr3_card_item_p = 2131165539;
    public static final int common_lr3_card_item_selector = 2131165540;
    public static final int common_mask_qr_code = 2131165541;
    public static final int common_menu_button_bg_n = 2131165542;
    public static final int common_menu_button_bg_p = 2131165543;
    public static final int common_menu_dialog_container_bg = 2131165544;
    public static final int common_menu_dialog_item_selector = 2131165545;
    public static final int common_menu_login = 2131165546;
    public static final int common_menu_search = 2131165547;
    public static final int common_menu_update_log = 2131165548;
    public static final int common_movie_bg = 2131165549;
    public static final int common_play = 2131165550;
    public static final int common_play_vip = 2131165551;
    public static final int common_playing_anim_blue = 2131165552;
    public static final int common_playing_anim_white = 2131165553;
    /**
     * The four numbered fields here take 2131165554 to 2131165557 in name order, the same pattern
     * as the numbered series above.
     */
    public static final int common_playing_state1 = 2131165554;
    public static final int common_playing_state2 = 2131165555;
    public static final int common_playing_state3 = 2131165556;
    public static final int common_playing_state4 = 2131165557;
    public static final int common_qr_code_failed = 2131165558;
    public static final int common_qr_code_loading = 2131165559;
    public static final int common_rect_blue = 2131165560;
    public static final int common_rect_white = 2131165561;
    public static final int common_rect_white_alpha = 2131165562;
    public static final int common_return_to_top_btn_p = 2131165563;
    public static final int common_return_to_top_n = 2131165564;
    public static final int common_return_to_top_selector = 2131165565;
    public static final int common_search_button_selector = 2131165566;
    public static final int common_search_button_shape_seleted_gradual = 2131165567;
    public static final int common_search_button_shape_unseleted = 2131165568;
    public static final int common_search_empty = 2131165569;
    public static final int common_selector_btn = 2131165570;
    public static final int common_selector_btn_dialog = 2131165571;
    public static final int common_selector_btn_exit = 2131165572;
    public static final int common_selector_btn_no_png = 2131165573;
    public static final int common_series_bottom_button_p = 2131165574;
    public static final int common_series_group_item_p = 2131165575;
    public static final int common_series_item_n = 2131165576;
    public static final int common_series_item_p = 2131165577;
    public static final int common_shape_corner_toast_bg = 2131165578;
    public static final int common_shape_indicator = 2131165579;
    public static final int common_status_update = 2131165580;
    public static final int common_subscribe_bg = 2131165581;
    public static final int common_subscribe_btn_seleted = 2131165582;
    public static final int common_subscribe_btn_seletor = 2131165583;
    public static final int common_subscribe_btn_unseleted = 2131165584;
    public static final int common_subscribe_textcolor_seletor = 2131165585;
    public static final int common_svip_qr_bg = 2131165586;
    public static final int common_tab_indicator_bg_p = 2131165587;
    public static final int common_video_float_bg = 2131165588;
    public static final int common_video_play = 2131165589;
    /**
     * From here on the values are mostly sparse: 2131165589 jumps to 2131165594, then to
     * 2131165659 on the next line, a gap of 65.
     */
    public static final int conner_mark = 2131165594;
    public static final int editbox_focused_bg = 2131165659;
    public static final int empty_data_btn_bg = 2131165660;
    public static final int empty_data_focus_btn = 2131165661;
    public static final int empty_data_unfocus_btn = 2131165662;
    /**
     * Rises by 7 from empty_data_unfocus_btn (2131165662 to 2131165669), and the next field rises
     * by a further 23, so small and large gaps mix freely.
     */
    public static final int fun_dialog_bg = 2131165669;
    public static final int i_scanmode_alipay = 2131165692;
    public static final int i_scanmode_wechat = 2131165693;
    public static final int ic_loading = 2131165700;
    public static final int ic_loading_buffer = 2131165701;
    public static final int ic_vistor = 2131165703;
    public static final int icon_sign = 2131165735;
    public static final int icon_signed = 2131165736;
    public static final int indicator_focus = 2131165741;
    public static final int item_focus_shadow = 2131165744;
    /**
     * Though short, this name still obeys the sort order: it falls between item_focus_shadow at
     * 2131165744 and the livecenter fields at 2131165815, as its value 2131165787 requires.
     */
    public static final int left = 2131165787;
    /**
     * Four consecutive values, 2131165815 to 2131165818, matching the numeric suffixes 1 to 4 only
     * because they happen to start at the same offset.
     */
    public static final int livecenter_match_playing_1 = 2131165815;
    public static final int livecenter_match_playing_2 = 2131165816;
    public static final int livecenter_match_playing_3 = 2131165817;
    public static final int livecenter_match_playing_4 = 2131165818;
    public static final int loading_anim = 2131165843;
    public static final int loading_dialog = 2131165845;
    public static final int loading_rotate = 2131165847;
    public static final int login_entry_bg = 2131165849;
    public static final int main_ad_default_bg = 2131165851;
    /**
     * Jumps by 67 from main_ad_default_bg (2131165851 to 2131165918), one of the larger gaps in
     * this part of the table.
     */
    public static final int new_loading = 2131165918;
    public static final int no_data_icon = 2131165919;
    /**
     * Begins a run of 12 consecutive values, 2131165922 through 2131165933 at
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131165922;
    public static final int notification_bg = 2131165923;
    public static final int notification_bg_low = 2131165924;
    public static final int notification_bg_low_normal = 2131165925;
    public static final int notification_bg_low_pressed = 2131165926;
    public static final int notification_bg_normal = 2131165927;
    public static final int notification_bg_normal_pressed = 2131165928;
    public static final int notification_icon_background = 2131165929;
    public static final int notification_template_icon_bg = 2131165930;
    public static final int notification_template_icon_low_bg = 2131165931;
    public static final int notification_tile_bg = 2131165932;
    public static final int notify_panel_notification_icon_bg = 2131165933;
    /**
     * Five consecutive values, 2131165949 to 2131165953, after a gap of 15 from the previous
     * field.
     */
    public static final int ottplayer_toast_icon_down = 2131165949;
    public static final int ottplayer_toast_icon_left = 2131165950;
    public static final int ottplayer_toast_icon_lr = 2131165951;
    public static final int ottplayer_toast_icon_right = 2131165952;
    public static final int ottplayer_toast_icon_top_down = 2131165953;
    public static final int player_toast_down_bg = 2131165975;
    public static final int player_toast_menu_btn = 2131165976;
    public static final int player_toast_ok_bg = 2131165977;
    public static final int privilege = 2131165980;
    public static final int qrcode_ali_logo = 2131165991;
    public static final int qrcode_weixin_logo = 2131165992;
    /**
     * Lies 209 above left (2131165787 to 2131165996), so the two are not adjacent even though
     * their names suggest a pair.
     */
    public static final int right = 2131165996;
    public static final int search_sports_tv_seleted = 2131166028;
    public static final int search_sports_tv_seletor = 2131166029;
    public static final int search_sports_tv_unseleted = 2131166030;
    public static final int selector_bigbtn_bg = 2131166059;
    public static final int selector_btn_color = 2131166060;
    public static final int selector_dialog_btn_bg = 2131166069;
    public static final int selector_editbox_bg = 2131166071;
    public static final int selector_editbox_hint_textcolor = 2131166072;
    public static final int selector_editbox_textcolor = 2131166073;
    public static final int selector_number_bg = 2131166074;
    public static final int selector_smallbtn_bg = 2131166075;
    public static final int shape_qrcode_bg_top = 2131166098;
    /**
     * Jumps by 98 from shape_qrcode_bg_top (2131166098 to 2131166196), the largest gap after the
     * 156 near the start.
     */
    public static final int tooltip_frame_dark = 2131166196;
    public static final int tooltip_frame_light = 2131166197;
    public static final int tv_fun_icon_menu = 2131166203;
    public static final int tv_tab_font_color = 2131166205;
    /**
     * Next value after this one is 2131166218, assigned in the static block, so 2131166217 has no
     * field.
     */
    public static final int update_failed = 2131166216;
    /**
     * A blank final: the compiler demands exactly one assignment in the static initializer, and a
     * second assignment or none at all is a compile error. Other classes read this field at run
     * time rather than copying the number, so it cannot serve as a switch case label or an
     * annotation element value.
     */
    public static final int update_scrollbar_thumb;
    /**
     * Same rules as the field above; its value, one higher, keeps the ascending order between
     * update_failed and user_default.
     */
    public static final int update_scrollbar_thumb_focused;
    /**
     * Its value, 2131166224, is still above the two assigned in the static block, so declaration
     * order rather than where the assignment is written decides where a field sits in the
     * sequence.
     */
    public static final int user_default = 2131166224;
    public static final int user_default_pic = 2131166225;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The two assignments here can run in either order, since neither reads the other;
        // together they supply 2131166218 and 2131166219, the only values in the table not fixed
        // at their declaration.
        update_scrollbar_thumb = 2131166218;
        // This block runs during class initialization, which a first read of either blank final
        // from another class triggers; reading any other field does not trigger it, because those
        // values were already copied into the reader at compile time.
        update_scrollbar_thumb_focused = 2131166219;
    }
}
