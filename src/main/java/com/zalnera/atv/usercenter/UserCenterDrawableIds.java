/*
 * Maps names to int identifiers through public static final fields, with no methods and no
 * instance state. Most fields get their value from a constant initializer, which makes each one a
 * compile-time constant that is inlined into any class compiled against it. The rest are blank
 * finals that receive their values only in the static block at the end, so they exist as values
 * only once the class has been initialized. In declaration order the names are sorted and the
 * values strictly rise. The static block assigns its fields in that same rising order, each into
 * the gap between its sorted neighbours.
 */
package com.zalnera.atv.usercenter;

/**
 * Every member is static, so the class works only as a namespace, and being final it cannot be
 * subclassed. Two kinds of field share it. Fields with an initializer are constant variables,
 * whose value is copied into referencing classes when those are compiled, so editing one here
 * reaches them only after they are rebuilt. Fields without an initializer are read at run time,
 * and that read triggers initialization of this class.
 */
public final class UserCenterDrawableIds {
    /**
     * The first run climbs by exactly one per field: from 2131165184 here to 2131165267 at
     * abc_vector_test is 2131165267 − 2131165184 + 1 = 84 values for 84 fields. No value is
     * skipped inside the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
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
     * This value closes the unbroken opening run. The next field jumps from 2131165267 to
     * 2131165276, a step of 9, so from here on a field's value cannot be worked out from its
     * position alone.
     */
    public static final int abc_vector_test = 2131165267;
    /**
     * Past this point the steps between neighbours vary; for example, 2131165276 to 2131165378 is
     * a step of 102. Still, values only rise in declaration order through the last field, so a
     * name added in its sorted place can be checked against its neighbours' values.
     */
    public static final int avatar_focus_selector = 2131165276;
    public static final int blue_rect_selector = 2131165378;
    public static final int bought_single_mask = 2131165379;
    public static final int common_actor_img_selector = 2131165423;
    public static final int common_album_content_bg = 2131165424;
    public static final int common_album_content_bg_product = 2131165425;
    public static final int common_album_content_top_bg = 2131165426;
    /**
     * A blank final has no initializer, so the static block must assign it exactly once or the
     * class fails to compile. Its value 2131165427 fills the slot between 2131165426 and
     * 2131165428. Because it is not a constant expression, it cannot be a switch case label or an
     * annotation element value, unlike its neighbours.
     */
    public static final int common_album_default_bg;
    public static final int common_album_default_bg_big = 2131165428;
    public static final int common_anim_loading = 2131165429;
    public static final int common_arrow_left = 2131165430;
    public static final int common_arrow_right = 2131165431;
    public static final int common_arrow_up = 2131165432;
    public static final int common_auto_charge_click_pic_test = 2131165433;
    /**
     * This field and common_background_pic interleave with constant fields by value. The sequence
     * runs 2131165433 (constant), 2131165434 (static block), 2131165435 (constant), 2131165436
     * (static block), 2131165437 (constant).
     */
    public static final int common_background;
    public static final int common_background_back = 2131165435;
    public static final int common_background_pic;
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
    /**
     * This field is assigned 2131165467 in the static block, between common_card_title_bg at
     * 2131165466 and the unselected variant at 2131165468. So of the selected and unselected pair,
     * only the unselected one is a compile-time constant.
     */
    public static final int common_card_title_bg_selected_color;
    public static final int common_card_title_bg_unselected_color = 2131165468;
    public static final int common_card_title_bg_white = 2131165469;
    public static final int common_circle = 2131165470;
    public static final int common_circle_dot_60 = 2131165471;
    public static final int common_circle_dot_blue = 2131165472;
    public static final int common_circle_white = 2131165473;
    /**
     * The step from common_circle_white at 2131165473 to this value, 2131165478, is 5. This is one
     * of the places where consecutive names do not get consecutive values.
     */
    public static final int common_dot_gray = 2131165478;
    public static final int common_empty_tips = 2131165479;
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
     * The 21 numbered loading frames run without a break from 2131165493 to 2131165513. Within
     * this table, frame n therefore has the value 2131165493 + (n − 1); for frame 10 that gives
     * 2131165493 + 9 = 2131165502, matching common_icon_loading_10. That relation holds only while
     * nothing is inserted inside the run.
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
    /**
     * This is the only blank final among the common_icon fields. The static block gives it
     * 2131165524, directly between common_icon_svip_scan at 2131165523 and common_icon_to_svip at
     * 2131165525.
     */
    public static final int common_icon_ticket;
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
     * The four playing-state fields are consecutive, 2131165554 through 2131165557. They are
     * followed directly by the two QR-code blank finals at 2131165558 and 2131165559.
     */
    public static final int common_playing_state1 = 2131165554;
    public static final int common_playing_state2 = 2131165555;
    public static final int common_playing_state3 = 2131165556;
    public static final int common_playing_state4 = 2131165557;
    /**
     * Both QR-code fields are blank finals, and the static block assigns failed before loading, as
     * they are declared. A read of either one from another class first initializes this class,
     * which runs that block.
     */
    public static final int common_qr_code_failed;
    public static final int common_qr_code_loading;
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
     * The value rises by 5 from common_video_play at 2131165589 to this field, and then by 65 to
     * editbox_focused_bg. Values follow the sorted order of the names but do not fill every
     * number.
     */
    public static final int conner_mark = 2131165594;
    public static final int editbox_focused_bg = 2131165659;
    public static final int empty_data_btn_bg = 2131165660;
    public static final int empty_data_focus_btn = 2131165661;
    public static final int empty_data_unfocus_btn = 2131165662;
    public static final int fourk_member_mask = 2131165666;
    public static final int fun_dialog_bg = 2131165669;
    public static final int i_scanmode_alipay = 2131165692;
    public static final int i_scanmode_wechat = 2131165693;
    public static final int ic_loading = 2131165700;
    public static final int ic_loading_buffer = 2131165701;
    public static final int ic_vistor = 2131165703;
    /**
     * This blank final is set to 2131165727 in the static block. The gap around it runs from
     * ic_vistor at 2131165703 up to icon_package_tips at 2131165729, so it is adjacent by value to
     * neither neighbour.
     */
    public static final int icon_monthly_effected;
    public static final int icon_package_tips = 2131165729;
    public static final int icon_selected = 2131165734;
    public static final int icon_sign = 2131165735;
    public static final int icon_signed = 2131165736;
    public static final int icon_svip_4k_tips = 2131165737;
    public static final int icon_svip_tips = 2131165738;
    public static final int indicator_focus = 2131165741;
    public static final int item_focus_shadow = 2131165744;
    /**
     * This field is placed by plain character order: "lef" sorts before "lev", so it precedes
     * level_bg. The static block then gives level_bg 2131165788, one above this value.
     */
    public static final int left = 2131165787;
    public static final int level_bg;
    /**
     * The four livecenter_match_playing fields hold 2131165815 to 2131165818 with no gap. As with
     * the loading frames, index n maps to 2131165815 + (n − 1); for example, n = 3 gives
     * 2131165817.
     */
    public static final int livecenter_match_playing_1 = 2131165815;
    public static final int livecenter_match_playing_2 = 2131165816;
    public static final int livecenter_match_playing_3 = 2131165817;
    public static final int livecenter_match_playing_4 = 2131165818;
    public static final int loading_anim = 2131165843;
    public static final int loading_dialog = 2131165845;
    public static final int loading_rotate = 2131165847;
    public static final int lock_icon = 2131165848;
    public static final int login_entry_bg = 2131165849;
    public static final int main_ad_default_bg = 2131165851;
    public static final int member_rights_mask = 2131165906;
    public static final int new_icon = 2131165917;
    public static final int new_loading = 2131165918;
    public static final int no_data_icon = 2131165919;
    /**
     * The notification and notify fields form a contiguous run of twelve values from 2131165922 to
     * 2131165933. now_tag continues it at 2131165934, because "not" sorts before "now".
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
    public static final int now_tag = 2131165934;
    public static final int order_list_mask = 2131165940;
    /**
     * The five ottplayer toast icons are contiguous from 2131165949 to 2131165953. The
     * player_toast fields after them resume at 2131165975.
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
    public static final int qr_hisense_scaned = 2131165989;
    public static final int qrcode_ali_logo = 2131165991;
    public static final int qrcode_weixin_logo = 2131165992;
    public static final int rect_blue_corners13 = 2131165993;
    /**
     * This field sits at 2131165996, three above rect_blue_corners13. The next field jumps to
     * 2131166028.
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
    public static final int sign_avatar_bg = 2131166106;
    /**
     * The static block sets sign_item_bg and sign_reward_bg to 2131166107 and 2131166110. Each has
     * a constant sign field one below and one above it, so the sign group from 2131166106 to
     * 2131166122 mixes both kinds of field with no gap in values.
     */
    public static final int sign_item_bg;
    public static final int sign_list_bg = 2131166108;
    public static final int sign_login_dialog_bg = 2131166109;
    public static final int sign_reward_bg;
    public static final int sign_reward_dialog_bg = 2131166111;
    public static final int sign_reward_icon = 2131166112;
    public static final int sign_selector_btn_desc = 2131166113;
    public static final int sign_selector_dialog_btn = 2131166114;
    public static final int sign_shape_btn_desc_focus = 2131166115;
    public static final int sign_shape_btn_desc_focused = 2131166116;
    public static final int sign_shape_days_bg = 2131166117;
    public static final int sign_shape_dialog_btn = 2131166118;
    public static final int sign_shape_dialog_btn_foucs = 2131166119;
    public static final int sign_shape_sanjiao = 2131166120;
    public static final int sign_shape_state_btn = 2131166121;
    public static final int sign_user_bg = 2131166122;
    /**
     * The static block gives this field 2131166123, one past sign_user_bg, because "sign_" sorts
     * before "signe" ('_' precedes 'e'). The following field, sports_member_mask, jumps to
     * 2131166144.
     */
    public static final int signed_item_bg;
    public static final int sports_member_mask = 2131166144;
    public static final int store_bookmark_blue = 2131166152;
    public static final int svip_icon = 2131166155;
    /**
     * All six numbered svip_item_third_bg fields are blank finals. The static block gives bg_0n
     * the value 2131166155 + n, so bg_04 is 2131166159. From svip_icon through svip_user_bg, the
     * nine values 2131166155 to 2131166163 are contiguous.
     */
    public static final int svip_item_third_bg_01;
    public static final int svip_item_third_bg_02;
    public static final int svip_item_third_bg_03;
    public static final int svip_item_third_bg_04;
    public static final int svip_item_third_bg_05;
    public static final int svip_item_third_bg_06;
    public static final int svip_level_bg = 2131166162;
    public static final int svip_user_bg = 2131166163;
    public static final int tooltip_frame_dark = 2131166196;
    public static final int tooltip_frame_light = 2131166197;
    public static final int tv_fun_icon_menu = 2131166203;
    public static final int tv_tab_font_color = 2131166205;
    public static final int ugs_bg = 2131166209;
    public static final int ugs_shape_level_triangle = 2131166210;
    public static final int ugs_shape_task_bg = 2131166211;
    public static final int ugs_shape_task_bottom_bg = 2131166212;
    public static final int ugs_shape_uplevel_bg = 2131166213;
    /**
     * Both week progress fields are blank finals at 2131166214 and 2131166215. They continue, with
     * no gap, the ugs sequence that starts at 2131166209. The svip variant comes second because a
     * longer name with the same prefix sorts later.
     */
    public static final int ugs_week_pp_value_progress;
    public static final int ugs_week_pp_value_progress_svip;
    public static final int update_img = 2131166217;
    /**
     * This name is sorted exactly as spelled: "usec" comes before "user", so it precedes
     * user_avatar_focused_bg. Its static-block value, 2131166220, fits that position.
     */
    public static final int usecenter_login_qr_out_time;
    public static final int user_avatar_focused_bg = 2131166221;
    public static final int user_badge = 2131166222;
    /**
     * This blank final is 2131166224. user_badge precedes it at 2131166222 with no field at
     * 2131166223, and user_default_pic, which extends this name, follows at 2131166225.
     */
    public static final int user_default;
    public static final int user_default_pic = 2131166225;
    /**
     * From here to the last declaration, the usercenter fields run contiguously from 2131166226 to
     * 2131166332. That is 107 values for 107 fields, six of which are blank finals set in the
     * static block.
     */
    public static final int usercenter_bg_btn_feedback = 2131166226;
    public static final int usercenter_bg_discount = 2131166227;
    public static final int usercenter_bg_discount_state = 2131166228;
    public static final int usercenter_bg_edit_focus = 2131166229;
    public static final int usercenter_bg_edit_normal = 2131166230;
    public static final int usercenter_bg_feedback = 2131166231;
    public static final int usercenter_bg_item_btn = 2131166232;
    public static final int usercenter_bg_item_btn_normal = 2131166233;
    public static final int usercenter_bg_item_buttom_selected = 2131166234;
    public static final int usercenter_bg_item_buttom_unselected = 2131166235;
    public static final int usercenter_bg_item_order_manager = 2131166236;
    public static final int usercenter_bg_item_sport_focused = 2131166237;
    public static final int usercenter_bg_item_sport_normal = 2131166238;
    public static final int usercenter_bg_item_svip = 2131166239;
    public static final int usercenter_bg_item_svip_left_selected = 2131166240;
    public static final int usercenter_bg_item_svip_left_unselected = 2131166241;
    public static final int usercenter_bg_item_svip_left_unselected_p = 2131166242;
    public static final int usercenter_bg_item_svip_right_selected = 2131166243;
    public static final int usercenter_bg_item_svip_right_unselected = 2131166244;
    public static final int usercenter_bg_item_svip_right_unselected_p = 2131166245;
    public static final int usercenter_bg_item_to_svip = 2131166246;
    public static final int usercenter_bg_login = 2131166247;
    public static final int usercenter_bg_message_center_item_btn = 2131166248;
    public static final int usercenter_bg_message_center_item_btn_normal = 2131166249;
    public static final int usercenter_bg_package_svip = 2131166250;
    public static final int usercenter_bg_prompt_red = 2131166251;
    public static final int usercenter_bg_right = 2131166252;
    public static final int usercenter_bg_scrollbar_vertical = 2131166253;
    public static final int usercenter_bg_selected = 2131166254;
    public static final int usercenter_bg_ticket = 2131166255;
    public static final int usercenter_bg_tickets = 2131166256;
    /**
     * This is the first of the six blank finals inside the contiguous usercenter run. It takes
     * 2131166257, one above usercenter_bg_tickets and one below usercenter_bg_top.
     */
    public static final int usercenter_bg_timeout;
    public static final int usercenter_bg_top = 2131166258;
    public static final int usercenter_bg_unselected = 2131166259;
    public static final int usercenter_bg_white = 2131166260;
    public static final int usercenter_btn_agree = 2131166261;
    public static final int usercenter_conner_dashline_checked = 2131166262;
    public static final int usercenter_conner_dashline_unched = 2131166263;
    public static final int usercenter_cursor = 2131166264;
    public static final int usercenter_dot = 2131166265;
    public static final int usercenter_h_dashline = 2131166266;
    public static final int usercenter_icon_4k = 2131166267;
    public static final int usercenter_icon_4k_tag = 2131166268;
    public static final int usercenter_icon_buyed = 2131166269;
    public static final int usercenter_icon_call = 2131166270;
    public static final int usercenter_icon_card = 2131166271;
    public static final int usercenter_icon_card_one = 2131166272;
    public static final int usercenter_icon_favorite = 2131166273;
    public static final int usercenter_icon_filter_end = 2131166274;
    public static final int usercenter_icon_filter_end_selected = 2131166275;
    public static final int usercenter_icon_history = 2131166276;
    public static final int usercenter_icon_left = 2131166277;
    public static final int usercenter_icon_log = 2131166278;
    public static final int usercenter_icon_login_pptv = 2131166279;
    public static final int usercenter_icon_login_yifubao = 2131166280;
    public static final int usercenter_icon_logout = 2131166281;
    public static final int usercenter_icon_manager = 2131166282;
    public static final int usercenter_icon_more = 2131166283;
    public static final int usercenter_icon_privacy_policy = 2131166284;
    public static final int usercenter_icon_qq = 2131166285;
    public static final int usercenter_icon_record_one = 2131166286;
    public static final int usercenter_icon_right = 2131166287;
    public static final int usercenter_icon_right_single_buy = 2131166288;
    public static final int usercenter_icon_sash_no1 = 2131166289;
    public static final int usercenter_icon_sash_no2 = 2131166290;
    public static final int usercenter_icon_serach = 2131166291;
    public static final int usercenter_icon_setting = 2131166292;
    public static final int usercenter_icon_sport = 2131166293;
    public static final int usercenter_icon_subscribe = 2131166294;
    public static final int usercenter_icon_svip_new = 2131166295;
    public static final int usercenter_icon_svip_tag = 2131166296;
    public static final int usercenter_icon_ticket = 2131166297;
    public static final int usercenter_icon_update_one = 2131166298;
    public static final int usercenter_icon_user_agreement = 2131166299;
    public static final int usercenter_icon_vip = 2131166300;
    public static final int usercenter_iocn_setting_one = 2131166301;
    public static final int usercenter_message_center_selector_item = 2131166302;
    /**
     * The order fields alternate between the two kinds of field. Double (2131166303) and highlight
     * (2131166305) are set in the static block, while down and none are constants at 2131166304
     * and 2131166306.
     */
    public static final int usercenter_order_double;
    public static final int usercenter_order_down = 2131166304;
    public static final int usercenter_order_highlight;
    public static final int usercenter_order_none = 2131166306;
    public static final int usercenter_orderlist_bg = 2131166307;
    public static final int usercenter_orderlist_item_unfocused_bg = 2131166308;
    public static final int usercenter_prize_bg_selected = 2131166309;
    /**
     * This blank final takes 2131166310 in the static block, between the selected prize background
     * at 2131166309 and the unselected one at 2131166311.
     */
    public static final int usercenter_prize_bg_timeout;
    public static final int usercenter_prize_bg_unselected = 2131166311;
    public static final int usercenter_scrollbar_track = 2131166312;
    public static final int usercenter_search_media_center_category_bg = 2131166313;
    /**
     * The discount and prize selectors are blank finals at 2131166314 and 2131166316. The constant
     * usercenter_selector_bg_edit at 2131166315 sits between them.
     */
    public static final int usercenter_selector_bg_discount;
    public static final int usercenter_selector_bg_edit = 2131166315;
    public static final int usercenter_selector_bg_prize;
    public static final int usercenter_selector_btn_ticket = 2131166317;
    public static final int usercenter_selector_conner_dashline = 2131166318;
    public static final int usercenter_selector_history = 2131166319;
    public static final int usercenter_selector_history_filter_end = 2131166320;
    public static final int usercenter_selector_item = 2131166321;
    public static final int usercenter_selector_item_more = 2131166322;
    public static final int usercenter_selector_item_product = 2131166323;
    public static final int usercenter_selector_sport = 2131166324;
    public static final int usercenter_selector_subject_title_bg = 2131166325;
    public static final int usercenter_shape_line = 2131166326;
    public static final int usercenter_shape_line_horizontal = 2131166327;
    public static final int usercenter_shape_line_sport = 2131166328;
    public static final int usercenter_shape_line_ticket = 2131166329;
    public static final int usercenter_shape_line_vertical = 2131166330;
    public static final int usercenter_v_dashline = 2131166331;
    /**
     * The last declaration holds the largest value in the table, 2131166332. Values rise all the
     * way to here, so the declared range spans 2131165184 to 2131166332.
     */
    public static final int usercenter_vip_info_item_bg = 2131166332;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // The block runs once, when the class is initialized, and assigns each blank final exactly
        // once, in declaration order. Every blank static final must be definitely assigned here,
        // so removing a statement or assigning a field twice stops the class from compiling.
        common_album_default_bg = 2131165427;
        common_background = 2131165434;
        common_background_pic = 2131165436;
        common_card_title_bg_selected_color = 2131165467;
        common_icon_ticket = 2131165524;
        common_qr_code_failed = 2131165558;
        common_qr_code_loading = 2131165559;
        icon_monthly_effected = 2131165727;
        level_bg = 2131165788;
        sign_item_bg = 2131166107;
        sign_reward_bg = 2131166110;
        signed_item_bg = 2131166123;
        // The six svip_item_third_bg assignments are the consecutive values 2131166156 to
        // 2131166161, in the same order as the 01 to 06 declarations.
        svip_item_third_bg_01 = 2131166156;
        svip_item_third_bg_02 = 2131166157;
        svip_item_third_bg_03 = 2131166158;
        svip_item_third_bg_04 = 2131166159;
        svip_item_third_bg_05 = 2131166160;
        svip_item_third_bg_06 = 2131166161;
        // The block steps from signed_item_bg's 2131166123 up to 2131166214 here. Values in the
        // block follow where each name falls in the sorted declarations, not how close the
        // assignments are to one another.
        ugs_week_pp_value_progress = 2131166214;
        ugs_week_pp_value_progress_svip = 2131166215;
        usecenter_login_qr_out_time = 2131166220;
        user_default = 2131166224;
        usercenter_bg_timeout = 2131166257;
        usercenter_order_double = 2131166303;
        usercenter_order_highlight = 2131166305;
        usercenter_prize_bg_timeout = 2131166310;
        usercenter_selector_bg_discount = 2131166314;
        // This last assignment, 2131166316, is the largest value set in the block, yet it is below
        // the highest constant, 2131166332. The smallest, 2131165427, is above the first constant,
        // 2131165184, so no blank final sits at either end of the table's range.
        usercenter_selector_bg_prize = 2131166316;
    }
}
