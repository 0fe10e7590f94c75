/*
 * Holds a flat table of named int identifiers and has no behavior beyond storing them. Most fields
 * get a literal in their declaration, which makes them compile-time constants that javac copies
 * into any class that reads them. The rest are blank finals filled in by the static block at the
 * end, so reading one loads and initializes this class and then returns the value set there. No
 * field depends on another, so the only ordering rule is that each blank final is assigned exactly
 * once in that block. In the prefix groups traced below, the numbers rise with the alphabetical
 * order of the names, not with the order of declaration.
 */
package com.zalnera.atv.main;

/**
 * Every member is a static final int, so callers read values through the class name and no
 * instance holds any state. Fields are grouped by feature, not sorted by value. The first field,
 * main_border_default, is 2131165864. The smallest value, 2131165184, sits further down on
 * abc_ab_share_pack_mtrl_alpha, and the largest, 2131166342, belongs to vip_background. A new
 * entry can go anywhere in the list without changing any other value here.
 */
public final class DrawableResourceIds { // ===========================================================
                                        // Constants
                                        // ===========================================================
    public static final int main_border_default = 2131165864;
    /**
     * The main_border family uses both kinds of declaration. main_border_default (2131165864) and
     * main_border_kids (2131165865) carry literals. crown, kids2, kids3, lollipop, vip and vip2
     * are assigned in the static block as 2131165863 and 2131165866 through 2131165870. Sorted by
     * name they run crown, default, kids, kids2, kids3, lollipop, vip, vip2, and
     * main_border_vip_collection comes next at 2131165871, so the numbers go up by one in that
     * order. Only the two literal members can appear as switch case labels or annotation values.
     */
    public static final int main_border_vip2;
    public static final int main_border_vip;
    public static final int main_border_kids = 2131165865;
    public static final int main_border_crown;
    public static final int main_border_lollipop;
    public static final int main_border_kids2;
    public static final int main_border_kids3;
    /**
     * main_tab_bg_selector (2131165897) sits between main_tab_bg (2131165896) and
     * main_tab_indicator_bg_p (2131165898), which are declared much further down. Adjacent numbers
     * follow adjacent names, so nearby lines say nothing about nearby values.
     */
    public static final int main_tab_bg_selector = 2131165897;
    public static final int tidbit_background = 2131166182;
    public static final int tidbit_iteam_name = 2131166183;
    /**
     * common_menu_dialog_container_bg through common_menu_update_log hold 2131165544 to 2131165548
     * in the order declared here. common_menu_button_bg_n and common_menu_button_bg_p, declared
     * far below, take the two values just before them, 2131165542 and 2131165543, because button
     * sorts before dialog.
     */
    public static final int common_menu_dialog_container_bg = 2131165544;
    public static final int common_menu_dialog_item_selector = 2131165545;
    public static final int common_menu_login = 2131165546;
    public static final int common_menu_search = 2131165547;
    public static final int common_menu_update_log = 2131165548;
    /**
     * common_background is a blank final. Its value, 2131165434, is one below
     * common_background_back (2131165435) and two below common_background_pic (2131165436), which
     * are both literals. Code that needs one of these three inside a constant expression can use
     * only the latter two. Reading common_background works anywhere else, but it goes through
     * class initialization.
     */
    public static final int common_background;
    public static final int common_lr3_card_item_selector = 2131165540;
    public static final int common_item_bg_head = 2131165533;
    public static final int common_card_title_bg = 2131165466;
    public static final int common_card_title_bg_unselected_color = 2131165468;
    public static final int conner_mark = 2131165594;
    /**
     * Of the four common_card_title_bg ids, only this selected color is a blank final: 2131165466
     * for the plain one, 2131165467 here, 2131165468 for the unselected color and 2131165469 for
     * the white one. A switch over all four cannot list this field as a case label; only the other
     * three qualify.
     */
    public static final int common_card_title_bg_selected_color;
    public static final int common_card_title_bg_white = 2131165469;
    public static final int common_bg_round_rect;
    public static final int common_bg_item_svip = 2131165454;
    public static final int common_series_bottom_button_p = 2131165574;
    public static final int common_tab_indicator_bg_p = 2131165587;
    public static final int common_search_button_selector = 2131165566;
    /**
     * common_playing_anim_white (2131165553) is set in the static block, next to
     * common_playing_anim_blue (2131165552), which is declared far below. Both come just before
     * the literal common_playing_state1 to common_playing_state4 run that starts at 2131165554.
     */
    public static final int common_playing_anim_white;
    public static final int common_history_delete_bg = 2131165481;
    public static final int common_empty_tips = 2131165479;
    /**
     * The common_subscribe ids follow the alphabetical numbering, using the names as spelled.
     * common_subscribe_bg is 2131165581 because bg sorts before btn. The btn entries seleted,
     * seletor and unseleted follow at 2131165582, 2131165583 and 2131165584, and the textcolor
     * selector is 2131165585.
     */
    public static final int common_subscribe_btn_seleted = 2131165582;
    public static final int common_subscribe_btn_unseleted = 2131165584;
    public static final int common_subscribe_btn_seletor = 2131165583;
    public static final int common_subscribe_textcolor_seletor = 2131165585;
    public static final int common_subscribe_bg = 2131165581;
    public static final int common_rect_white_alpha = 2131165562;
    public static final int common_dot_gray = 2131165478;
    public static final int player_partner_tip_bg = 2131165971;
    public static final int anime_loding = 2131165274;
    public static final int vip_background = 2131166342;
    /**
     * broadcast_vip (2131165380) falls between bg_video_seekbar (2131165376) and the bt_ pair,
     * bt_all_game (2131165381) and bt_data_statistics (2131165382), because bg sorts before br and
     * br before bt.
     */
    public static final int broadcast_vip = 2131165380;
    public static final int bt_data_statistics = 2131165382;
    public static final int background_vip_head_stroke = 2131165291;
    public static final int background_vip_head_selector = 2131165290;
    public static final int privilege = 2131165980;
    public static final int guide = 2131165675;
    /**
     * loading_dialog is 2131165845. That puts it between loading_anim (2131165843) and
     * loading_image (2131165846), both declared near the end. loading_rotate (2131165847) and
     * login_entry_bg (2131165849) come after it.
     */
    public static final int loading_dialog = 2131165845;
    public static final int login_entry_bg = 2131165849;
    public static final int editbox_focused_bg = 2131165659;
    public static final int carousel_title_background = 2131165408;
    public static final int carousel_next_bg = 2131165398;
    public static final int seekbar = 2131166056;
    public static final int carousel_seek_bar = 2131165401;
    public static final int indicator_focus = 2131165741;
    public static final int carousel_line = 2131165397;
    public static final int carousel_one_bg = 2131165399;
    public static final int carousel_two_bg = 2131165409;
    /**
     * right (2131165996) and left (2131165787) are far apart because single-word names sort among
     * all the other names, not beside each other. Code that uses them as a pair has to reference
     * both fields; one cannot be derived from the other by an offset.
     */
    public static final int right = 2131165996;
    public static final int carousel_second = 2131165400;
    public static final int left = 2131165787;
    /**
     * select_box_blue (2131166057) and select_box_white (2131166058) sit just below the selector_
     * group, which starts at 2131166059. They come first because an underscore orders before the
     * letter o when names are compared character by character.
     */
    public static final int select_box_white = 2131166058;
    public static final int select_box_blue = 2131166057;
    /**
     * sports_bg_game_entrance_normal (2131166133) and sports_bg_game_entrance_focused (2131166132)
     * are both blank finals. The plain sports_bg_game_entrance, declared near the end, is the
     * literal 2131166131. The focused id is one below the normal one only because focused sorts
     * first.
     */
    public static final int sports_bg_game_entrance_normal;
    public static final int sports_bg_game_entrance_focused;
    public static final int bt_all_game = 2131165381;
    public static final int tv_fun_icon_menu = 2131166203;
    public static final int common_icon_statusbar_message = 2131165519;
    public static final int tv_tab_font_color = 2131166205;
    public static final int search_sports_tv_seletor = 2131166029;
    public static final int search_sports_tv_seleted = 2131166028;
    public static final int search_sports_tv_unseleted = 2131166030;
    public static final int suspend_up = 2131166154;
    public static final int suspend_down = 2131166153;
    /**
     * checkbox_select_noid (2131165421) is one above checkbox_select (2131165420), which is
     * declared later. The longer name extends the shorter one, so it sorts after it.
     */
    public static final int checkbox_select_noid = 2131165421;
    public static final int empty_data_btn_bg = 2131165660;
    public static final int empty_data_focus_btn = 2131165661;
    public static final int empty_data_unfocus_btn = 2131165662;
    public static final int main_movie_arrow = 2131165889;
    public static final int set_number_right = 2131166078;
    public static final int set_number_left = 2131166077;
    public static final int fun_dialog_bg = 2131165669;
    public static final int background_match_info_round = 2131165284;
    /**
     * background_player_number_round_home (2131165286) and its guest counterpart (2131165285) are
     * static-block values. The similar background_event_player_number_home and guest ids
     * (2131165282 and 2131165281) carry literals, so only the event pair can serve as constant
     * case labels.
     */
    public static final int background_player_number_round_home;
    public static final int background_player_number_round_guest;
    public static final int background_schedule_simple_round = 2131165289;
    /**
     * The schedule item focused and unfocused ids, 2131165287 and 2131165288, are blank finals.
     * background_schedule_simple_round, the next value at 2131165289, is a literal.
     */
    public static final int background_schedule_item_focused;
    public static final int background_schedule_item_unfocused;
    /**
     * background_button_round (2131165277) and its focused variant (2131165278) open the
     * background_ run. That run ends at background_vip_head_stroke (2131165291), and the fifteen
     * names take every number in between in alphabetical order. For example, background_data_num
     * is 2131165279 and background_match_info_round is 2131165284.
     */
    public static final int background_button_round;
    public static final int background_button_round_focused;
    public static final int checkbox_select = 2131165420;
    public static final int background_data_num = 2131165279;
    public static final int background_data_num_guest = 2131165280;
    public static final int icon_data_warn = 2131165711;
    public static final int livecenter_event_end = 2131165800;
    public static final int livecenter_time_shaft = 2131165820;
    public static final int livecenter_bg_header_default = 2131165794;
    public static final int livecenter_bottom_content_gradual = 2131165798;
    /**
     * Sorted by name, the livecenter_event ids mix both kinds of declaration. end (2131165800) is
     * a literal. enter, goal and leave (2131165801 to 2131165803) are static-block values.
     * progress_bar and progress_bar_soccer (2131165804 and 2131165805) are literals. red_card,
     * two_yellow_card and yellow_card take 2131165806 to 2131165808 in the static block. Of this
     * group, a switch can name only end and the two progress bar ids as cases.
     */
    public static final int livecenter_event_enter;
    public static final int livecenter_event_leave;
    public static final int livecenter_event_goal;
    public static final int livecenter_event_red_card;
    public static final int livecenter_event_two_yellow_card;
    public static final int livecenter_event_yellow_card;
    /**
     * livecenter_left_selected (2131165810) and livecenter_left_unselected (2131165811) are blank
     * finals. They sit between the literal livecenter_icon_vip (2131165809) and
     * livecenter_list_flip_over_down (2131165812), with flip_over_up next at 2131165813.
     */
    public static final int livecenter_left_selected;
    public static final int livecenter_left_unselected;
    /**
     * livecenter_match_playing_1 (2131165815) is a blank final, while playing_2 to playing_4,
     * declared near the end, are the literals 2131165816 to 2131165818. livecenter_match_end
     * (2131165814) is just below the run and livecenter_match_unstart (2131165819) just above it.
     * An expression such as playing_1 plus 2 gives 2131165817, equal to playing_3, but it is
     * evaluated at run time and is not a constant.
     */
    public static final int livecenter_match_playing_1;
    public static final int livecenter_match_end;
    public static final int livecenter_match_unstart;
    public static final int livecenter_bg_schedule_start_time = 2131165797;
    public static final int livecenter_event_dialog_box = 2131165799;
    public static final int livecenter_bg_header_small = 2131165795;
    public static final int livecenter_bg_header_small_extra = 2131165796;
    public static final int livecenter_icon_vip = 2131165809;
    public static final int livecenter_event_progress_bar = 2131165804;
    public static final int livecenter_event_progress_bar_soccer = 2131165805;
    /**
     * kuran_head_shape is 2131165761, and its _one and _two variants are 2131165762 and
     * 2131165763. The unsuffixed name is a prefix of the other two, so it comes first, even though
     * it is declared between them.
     */
    public static final int kuran_head_shape_one = 2131165762;
    public static final int kuran_head_shape = 2131165761;
    public static final int kuran_head_shape_two = 2131165763;
    public static final int kuran_bg_head_uper = 2131165753;
    public static final int kuran_button_shape_focus = 2131165755;
    public static final int kuran_button_shape_unfocus = 2131165756;
    /**
     * kuran_up is 2131165768 and kuran_down is 2131165760. Seven names sort between down and up,
     * from kuran_head_shape to kuran_time_gradual, and they take 2131165761 to 2131165767. After
     * up, the kuran_uper entries continue from 2131165769 to 2131165774.
     */
    public static final int kuran_up = 2131165768;
    public static final int kuran_down = 2131165760;
    public static final int kuran_video_bg = 2131165780;
    public static final int kuran_vid_background_focus = 2131165775;
    public static final int kuran_vid_background_unfocus = 2131165777;
    public static final int main_no_result_icon = 2131165890;
    public static final int livecenter_list_flip_over_up = 2131165813;
    public static final int livecenter_list_flip_over_down = 2131165812;
    public static final int kuran_time_gradual = 2131165767;
    public static final int main_statusbar_new_message = 2131165895;
    public static final int sports_bg_item_schedule = 2131166139;
    public static final int main_kids_avatar_border = 2131165886;
    /**
     * main_bt_vip_buy_focus (2131165875) and main_bt_vip_buy_normal (2131165876) follow the kids
     * variants at 2131165872 to 2131165874. main_btn_class (2131165877) and main_btn_up
     * (2131165878) come after them because an underscore after bt orders before the n of btn.
     */
    public static final int main_bt_vip_buy_focus = 2131165875;
    public static final int main_bt_vip_buy_normal = 2131165876;
    public static final int main_bg_game_status = 2131165853;
    public static final int main_bt_kids_vip_buy = 2131165872;
    public static final int main_bt_kids_vip_buy_focus = 2131165873;
    public static final int main_bt_kids_vip_buy_normal = 2131165874;
    public static final int main_bg_sports_game = 2131165857;
    public static final int main_bg_sports_ranking_top = 2131165860;
    public static final int item_focus_shadow = 2131165744;
    public static final int main_bg_topic_time = 2131165861;
    public static final int main_bg_history_more = 2131165854;
    public static final int main_tab_bg = 2131165896;
    public static final int main_btn_up = 2131165878;
    /**
     * The four main_item_bg_title ids are blank finals valued 2131165882 to 2131165885. In name
     * order they are horizontal, no_corner, vip_horizontal and vip_no_corner, so the vip variants
     * sit two above their plain counterparts.
     */
    public static final int main_item_bg_title_horizontal;
    public static final int main_item_bg_title_vip_horizontal;
    public static final int main_item_bg_title_no_corner;
    public static final int main_item_bg_title_vip_no_corner;
    public static final int main_ai_arrow = 2131165852;
    public static final int main_bg_kids = 2131165855;
    /**
     * main_ad_default_bg, a blank final at 2131165851, is the lowest of the main_ ids here. It is
     * one below the literal main_ai_arrow (2131165852), and main_bg_game_status follows at
     * 2131165853.
     */
    public static final int main_ad_default_bg;
    public static final int main_bg_sports_item_normal = 2131165859;
    public static final int main_bg_sports_item_focus = 2131165858;
    public static final int main_bg_multipage_title = 2131165856;
    public static final int main_icon_topic_down = 2131165881;
    public static final int main_exit_ads_img = 2131165880;
    public static final int main_bg_topic_two_more = 2131165862;
    /**
     * main_default_team_icon (2131165879) is a blank final that sits between the literals
     * main_btn_up (2131165878) and main_exit_ads_img (2131165880).
     */
    public static final int main_default_team_icon;
    public static final int main_selector_topic_title_bg = 2131165894;
    public static final int menu_up_title = 2131165908;
    /**
     * main_selector_bg_topic_one_item (2131165891) starts a run of literals:
     * main_selector_btn_ticket 2131165892, main_selector_data_indicate 2131165893 and
     * main_selector_topic_title_bg 2131165894. main_statusbar_new_message (2131165895) and
     * main_tab_bg (2131165896) continue the sequence.
     */
    public static final int main_selector_bg_topic_one_item = 2131165891;
    /**
     * main_kids_default_avatar (2131165887) is a blank final. main_kids_avatar_border sits just
     * below it at 2131165886 and main_kuran_video_cover_selector just above at 2131165888, both
     * literals.
     */
    public static final int main_kids_default_avatar;
    public static final int main_selector_data_indicate = 2131165893;
    public static final int main_selector_btn_ticket = 2131165892;
    public static final int menu_dot_green = 2131165907;
    public static final int main_tab_indicator_bg_p = 2131165898;
    public static final int common_icon_status_history = 2131165518;
    public static final int common_icon_cinema = 2131165486;
    public static final int common_icon_ticket = 2131165524;
    public static final int common_icon_watch_ticket = 2131165526;
    public static final int common_icon_sports_vip = 2131165517;
    public static final int common_icon_subscribe_sport_vs = 2131165520;
    public static final int common_return_to_top_n = 2131165564;
    public static final int common_return_to_top_btn_p = 2131165563;
    public static final int common_qr_code_loading = 2131165559;
    public static final int common_arrow_left = 2131165430;
    public static final int common_arrow_right = 2131165431;
    public static final int common_arrow_up = 2131165432;
    public static final int common_movie_bg = 2131165549;
    public static final int common_icon_blue_light = 2131165484;
    public static final int common_bg_sport_detail = 2131165457;
    public static final int common_icon_4k_vip = 2131165483;
    public static final int common_icon_gift_focus = 2131165491;
    public static final int common_icon_gift_unfocus = 2131165492;
    public static final int common_bg_data_analy_title = 2131165445;
    /**
     * The common_circle ids run from the literal common_circle (2131165470) through the blank
     * finals common_circle_dot_60 (2131165471) and common_circle_dot_blue (2131165472) to the
     * literal common_circle_white (2131165473). Of the four, only the plain and white ones can
     * appear in a constant expression.
     */
    public static final int common_circle_dot_60;
    public static final int common_circle_dot_blue;
    public static final int common_album_default_bg;
    public static final int common_btn_icon_normal = 2131165464;
    public static final int common_btn_icon_focus = 2131165463;
    public static final int common_bg_toast = 2131165462;
    public static final int common_rect_blue = 2131165560;
    public static final int common_rect_white;
    public static final int common_bg_item_avatar;
    public static final int common_circle = 2131165470;
    public static final int common_playing_anim_blue;
    public static final int common_bg_discount = 2131165446;
    public static final int common_auto_charge_click_pic_test = 2131165433;
    /**
     * common_playing_state1 to common_playing_state4 are consecutive literals, 2131165554 to
     * 2131165557. Adding 1 to state1 through 3 to state1 therefore gives the other three, and the
     * result can be compared with those fields.
     */
    public static final int common_playing_state1 = 2131165554;
    public static final int common_playing_state2 = 2131165555;
    public static final int common_playing_state3 = 2131165556;
    public static final int common_playing_state4 = 2131165557;
    /**
     * common_play (2131165550) and common_play_vip (2131165551) are blank finals that come right
     * after the literal common_movie_bg (2131165549).
     */
    public static final int common_play;
    public static final int common_play_vip;
    public static final int common_qr_code_failed = 2131165558;
    public static final int common_mask_qr_code = 2131165541;
    public static final int common_icon_svip = 2131165521;
    public static final int common_icon_children = 2131165485;
    public static final int common_icon_svip_scan = 2131165523;
    public static final int common_icon_svip_new = 2131165522;
    public static final int common_icon_my = 2131165515;
    public static final int common_icon_commentary = 2131165487;
    public static final int common_icon_more = 2131165514;
    public static final int common_icon_to_svip = 2131165525;
    public static final int common_selector_btn_dialog = 2131165571;
    public static final int common_svip_qr_bg = 2131165586;
    public static final int common_selector_btn_exit = 2131165572;
    public static final int common_bg_statusbar_button_focus = 2131165458;
    public static final int common_bg_statusbar_button_unfocus = 2131165459;
    public static final int common_bg_statusbar_light_button_focus = 2131165460;
    public static final int common_bg_statusbar_light_button_unfocus = 2131165461;
    public static final int common_bg_btn_feedback = 2131165439;
    public static final int common_bg_item_more_focus = 2131165452;
    public static final int common_bg_item_more_unfocus = 2131165453;
    public static final int common_bg_item_focus_history = 2131165451;
    public static final int common_icon_delete_focus_history = 2131165488;
    public static final int common_anim_loading;
    public static final int common_status_update = 2131165580;
    public static final int common_icon_delete_history = 2131165489;
    public static final int common_bg_feedback = 2131165449;
    public static final int common_btn_single = 2131165465;
    public static final int common_selector_btn_no_png = 2131165573;
    public static final int common_bg_bottom_button_focus = 2131165437;
    public static final int common_bg_bottom_button_unfocus = 2131165438;
    public static final int common_bg_button_statusbar = 2131165444;
    public static final int common_bg_button_light_statusbar = 2131165443;
    public static final int common_bg_btn_focus = 2131165440;
    public static final int common_bg_btn_normal = 2131165441;
    public static final int common_bg_exit_focus = 2131165447;
    public static final int common_bg_exit_normal = 2131165448;
    public static final int common_bg_linear = 2131165455;
    public static final int common_video_play = 2131165589;
    public static final int common_video_float_bg = 2131165588;
    public static final int ottplayer_rounded_transpant90gray_bg = 2131165946;
    public static final int common_series_item_n = 2131165576;
    public static final int common_series_item_p = 2131165577;
    public static final int common_series_group_item_p = 2131165575;
    public static final int common_lr3_card_item_n = 2131165538;
    public static final int common_lr3_card_item_p = 2131165539;
    public static final int common_lr3_card_content_n = 2131165537;
    /**
     * common_album_default_bg_big (2131165428) is one above common_album_default_bg (2131165427),
     * and both are assigned in the static block. The three literal album content ids before them
     * run 2131165424 for content_bg, 2131165425 for content_bg_product and 2131165426 for
     * content_top_bg.
     */
    public static final int common_album_default_bg_big;
    public static final int common_search_button_shape_unseleted = 2131165568;
    public static final int common_search_button_shape_seleted_gradual = 2131165567;
    public static final int common_album_content_bg = 2131165424;
    public static final int common_shape_corner_toast_bg = 2131165578;
    public static final int common_shape_indicator = 2131165579;
    public static final int common_album_content_top_bg = 2131165426;
    public static final int common_album_content_bg_product = 2131165425;
    public static final int common_actor_img_selector = 2131165423;
    public static final int common_line_dialog_top = 2131165536;
    public static final int common_background_pic = 2131165436;
    public static final int common_menu_button_bg_n = 2131165542;
    public static final int common_menu_button_bg_p = 2131165543;
    public static final int common_background_back = 2131165435;
    public static final int common_bg_button_footer = 2131165442;
    public static final int common_selector_btn = 2131165570;
    public static final int common_search_empty = 2131165569;
    /**
     * The six common_img_atv_start fields are all blank finals, valued 2131165527 to 2131165532.
     * The bare common_img_atv_start takes the lowest value because a name that is a prefix of
     * another sorts first, and the suffixed variants follow in the order of their suffixes. None
     * of the six can appear in a constant expression.
     */
    public static final int common_img_atv_start_common;
    public static final int common_img_atv_start_chuangwei;
    public static final int common_img_atv_start_kangjia;
    public static final int common_img_atv_start_haixin;
    public static final int common_img_atv_start_tcl;
    public static final int common_img_atv_start;
    public static final int common_icon_search = 2131165516;
    public static final int qrcode_ali_logo = 2131165991;
    public static final int qrcode_weixin_logo = 2131165992;
    public static final int icon_sign = 2131165735;
    public static final int icon_signed = 2131165736;
    public static final int icon_ok = 2131165728;
    public static final int title_line = 2131166192;
    public static final int icon_all_data = 2131165704;
    public static final int new_loading = 2131165918;
    public static final int background_event_round = 2131165283;
    public static final int background_event_player_number_home = 2131165282;
    public static final int background_event_player_number_guest = 2131165281;
    public static final int shape_qrcode_bg_top = 2131166098;
    public static final int ic_vistor = 2131165703;

    /**
     * The abc_ entries cover 84 consecutive values, 2131165184 through 2131165267, declared in
     * ascending order with one step per line, and they include the smallest value in the class.
     * Each one is a literal, so javac copies the number into the classes that read it; a changed
     * value reaches those classes only after they are recompiled.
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
    public static final int abc_vector_test = 2131165267;

    /**
     * The selector_ ids follow the names: selector_bigbtn_bg 2131166059, selector_btn_color
     * 2131166060, selector_dialog_btn_bg 2131166069, then editbox_bg, editbox_hint_textcolor and
     * editbox_textcolor at 2131166071 to 2131166073, and this one, selector_number_bg, at
     * 2131166074. selector_smallbtn_bg is last at 2131166075.
     */
    public static final int selector_number_bg = 2131166074;
    public static final int kuran_uper_rank_selector = 2131165772;
    public static final int kuran_item_head_shape = 2131165766;
    public static final int kuran_uper_name_bg_selector = 2131165769;
    public static final int ottplayer_loading_bg_blue = 2131165942;
    public static final int ottplayer_toast_icon_top_down = 2131165953;
    public static final int kuran_video_bg_selector = 2131165781;

    public static final int toast_player_bg = 2131166195;

    public static final int kuran_content_gradual = 2131165757;

    public static final int ic_loading_buffer = 2131165701;

    /**
     * user_default (2131166224) is a blank final and is assigned last in the static block.
     * user_default_pic, one above it at 2131166225, is a literal.
     */
    public static final int user_default;
    public static final int user_default_pic = 2131166225;
    /**
     * Sorted by name, the video_ controls are backoff 2131166333, fastforward 2131166335, play
     * 2131166338 and puse 2131166340. The declaration order here differs, so nothing can rely on
     * the lines being in value order.
     */
    public static final int video_play = 2131166338;
    public static final int video_puse = 2131166340;
    public static final int video_fastforward = 2131166335;
    public static final int video_backoff = 2131166333;
    public static final int selector_bigbtn_bg = 2131166059;
    public static final int selector_dialog_btn_bg = 2131166069;
    public static final int tooltip_frame_dark = 2131166196;
    public static final int tooltip_frame_light = 2131166197;
    /**
     * The notification ids run from notification_action_background (2131165922), declared near the
     * end, through notification_tile_bg (2131165932). notify_panel_notification_icon_bg follows at
     * 2131165933 because notifi sorts before notify.
     */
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
     * The ottplayer rounded backgrounds show that an underscore orders before letters.
     * rounded_gray_bg is 2131165943, rounded_gray_border_bg 2131165944, rounded_top_gray_bg
     * 2131165945 and rounded_transpant90gray_bg 2131165946, and roundedblue_btn comes after all of
     * them at 2131165947.
     */
    public static final int ottplayer_rounded_gray_bg = 2131165943;
    public static final int ottplayer_rounded_top_gray_bg = 2131165945;
    public static final int ottplayer_rounded_gray_border_bg = 2131165944;
    /**
     * The ottplayer_toast_icon suffixes sort as down 2131165949, left 2131165950, lr 2131165951,
     * right 2131165952 and top_down 2131165953, so left and right are two apart with lr between
     * them.
     */
    public static final int ottplayer_toast_icon_left = 2131165950;
    public static final int ottplayer_toast_icon_right = 2131165952;
    public static final int ottplayer_toast_icon_lr = 2131165951;
    public static final int ottplayer_toast_icon_down = 2131165949;
    public static final int ottplayer_roundedblue_btn = 2131165947;
    public static final int ic_loading = 2131165700;
    public static final int player_select_box_white = 2131165973;
    public static final int player_select_box_blue = 2131165972;

    public static final int ottplayer_loading_bg = 2131165941;

    /**
     * The player_toast ids are btn_bg 2131165974, down_bg 2131165975, menu_btn 2131165976 and
     * ok_bg 2131165977. They are numbered by suffix name, not in the order declared here.
     */
    public static final int player_toast_btn_bg = 2131165974;
    public static final int player_toast_menu_btn = 2131165976;
    public static final int player_toast_down_bg = 2131165975;
    public static final int player_toast_ok_bg = 2131165977;

    public static final int layout_ott_ad_button = 2131165786;

    public static final int player_video_bg_partner_4k = 2131165978;
    public static final int player_video_logo_partner_4k = 2131165979;
    public static final int selector_smallbtn_bg = 2131166075;
    public static final int kuran_content_gradual_adverse = 2131165758;
    public static final int main_kuran_video_cover_selector = 2131165888;
    public static final int kuran_item_bg_selector = 2131165765;
    public static final int kuran_vid_name_selector = 2131165779;
    public static final int kuran_vid_desc_selector = 2131165778;
    public static final int kuran_vid_background_selector = 2131165776;
    public static final int kuran_uper_rank_seleted = 2131165773;
    public static final int kuran_uper_rank_unseleted = 2131165774;
    public static final int kuran_uper_name_bg_seleted = 2131165770;
    public static final int kuran_uper_name_bg_unseleted = 2131165771;
    public static final int kuran_button_selector = 2131165754;
    public static final int kuran_item_avater_name_selector = 2131165764;
    public static final int kuran_content_gradual_selector = 2131165759;
    public static final int bg_video_seekbar = 2131165376;
    public static final int carousel_category = 2131165396;
    public static final int common_circle_white = 2131165473;
    public static final int common_home_cibn = 2131165482;
    public static final int common_icon_gift = 2131165490;
    /**
     * common_icon_loading_01 to common_icon_loading_21 are 21 consecutive literals, 2131165493 to
     * 2131165513. Their suffixes are zero-padded, so alphabetical and numeric order agree: frame n
     * is common_icon_loading_01 plus n minus 1, for example 2131165493 plus 9 gives frame 10 at
     * 2131165502.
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
    public static final int common_item_bg_title = 2131165534;
    public static final int common_item_focus_fillet = 2131165535;
    public static final int common_return_to_top_selector = 2131165565;
    public static final int default_player_logo;
    public static final int i_scanmode_alipay = 2131165692;
    public static final int i_scanmode_wechat = 2131165693;
    public static final int livecenter_match_playing_2 = 2131165816;
    public static final int livecenter_match_playing_3 = 2131165817;
    public static final int livecenter_match_playing_4 = 2131165818;
    /**
     * The unpadded loading1 to loading21 follow alphabetical order, not numeric order. loading1 is
     * 2131165822, loading10 to loading19 take the next ten values, and loading2 is 2131165833,
     * eleven above loading1. Offsets from loading1 therefore do not give frame n, so each frame
     * has to be referenced by its own field.
     */
    public static final int loading1 = 2131165822;
    public static final int loading10 = 2131165823;
    public static final int loading11 = 2131165824;
    public static final int loading12 = 2131165825;
    public static final int loading13 = 2131165826;
    public static final int loading14 = 2131165827;
    public static final int loading15 = 2131165828;
    public static final int loading16 = 2131165829;
    public static final int loading17 = 2131165830;
    public static final int loading18 = 2131165831;
    public static final int loading19 = 2131165832;
    public static final int loading2 = 2131165833;
    public static final int loading20 = 2131165834;
    public static final int loading21 = 2131165835;
    public static final int loading3 = 2131165836;
    public static final int loading4 = 2131165837;
    public static final int loading5 = 2131165838;
    public static final int loading6 = 2131165839;
    public static final int loading7 = 2131165840;
    public static final int loading8 = 2131165841;
    public static final int loading9 = 2131165842;
    public static final int loading_anim = 2131165843;
    public static final int loading_image = 2131165846;
    public static final int loading_rotate = 2131165847;
    public static final int main_border_vip_collection = 2131165871;
    public static final int main_btn_class = 2131165877;
    public static final int no_data_icon = 2131165919;
    public static final int notification_action_background = 2131165922;
    public static final int open_right = 2131165939;
    public static final int player_loading = 2131165969;
    /**
     * The two scrollview scrollbar ids, 2131166008 for focused and 2131166009 for unfocused, are
     * blank finals. Focused sorts first, so it has the lower number.
     */
    public static final int scrollview_scrollbar_bg_focused;
    public static final int scrollview_scrollbar_bg_unfocused;
    public static final int selector_btn_color = 2131166060;
    public static final int selector_editbox_bg = 2131166071;
    public static final int selector_editbox_hint_textcolor = 2131166072;
    public static final int selector_editbox_textcolor = 2131166073;
    /**
     * sports_bg_game_entrance is the literal 2131166131, one below its focused and normal
     * variants, which are assigned in the static block.
     */
    public static final int sports_bg_game_entrance = 2131166131;
    public static final int thumb_gone = 2131166179;
    public static final int thumb_icon = 2131166180;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The assignments are listed alphabetically, which here is also ascending numeric order,
        // from 2131165277 to 2131166224. Each blank final declared above must be definitely
        // assigned exactly once in this block or compilation fails. A field that already has an
        // initializer cannot be assigned here.
        background_button_round = 2131165277;
        background_button_round_focused = 2131165278;
        background_player_number_round_guest = 2131165285;
        background_player_number_round_home = 2131165286;
        background_schedule_item_focused = 2131165287;
        background_schedule_item_unfocused = 2131165288;
        common_album_default_bg = 2131165427;
        common_album_default_bg_big = 2131165428;
        common_anim_loading = 2131165429;
        common_background = 2131165434;
        common_bg_item_avatar = 2131165450;
        common_bg_round_rect = 2131165456;
        common_card_title_bg_selected_color = 2131165467;
        common_circle_dot_60 = 2131165471;
        common_circle_dot_blue = 2131165472;
        common_img_atv_start = 2131165527;
        common_img_atv_start_chuangwei = 2131165528;
        common_img_atv_start_common = 2131165529;
        common_img_atv_start_haixin = 2131165530;
        common_img_atv_start_kangjia = 2131165531;
        common_img_atv_start_tcl = 2131165532;
        common_play = 2131165550;
        common_play_vip = 2131165551;
        common_playing_anim_blue = 2131165552;
        common_playing_anim_white = 2131165553;
        common_rect_white = 2131165561;
        default_player_logo = 2131165599;
        livecenter_event_enter = 2131165801;
        livecenter_event_goal = 2131165802;
        livecenter_event_leave = 2131165803;
        livecenter_event_red_card = 2131165806;
        livecenter_event_two_yellow_card = 2131165807;
        livecenter_event_yellow_card = 2131165808;
        livecenter_left_selected = 2131165810;
        livecenter_left_unselected = 2131165811;
        livecenter_match_end = 2131165814;
        livecenter_match_playing_1 = 2131165815;
        livecenter_match_unstart = 2131165819;
        main_ad_default_bg = 2131165851;
        main_border_crown = 2131165863;
        main_border_kids2 = 2131165866;
        main_border_kids3 = 2131165867;
        main_border_lollipop = 2131165868;
        main_border_vip = 2131165869;
        main_border_vip2 = 2131165870;
        main_default_team_icon = 2131165879;
        main_item_bg_title_horizontal = 2131165882;
        main_item_bg_title_no_corner = 2131165883;
        main_item_bg_title_vip_horizontal = 2131165884;
        main_item_bg_title_vip_no_corner = 2131165885;
        main_kids_default_avatar = 2131165887;
        scrollview_scrollbar_bg_focused = 2131166008;
        scrollview_scrollbar_bg_unfocused = 2131166009;
        sports_bg_game_entrance_focused = 2131166132;
        sports_bg_game_entrance_normal = 2131166133;
        // This block is the only static initializer, so the JVM runs it once, the first time the
        // class is actively used. After this last line has run, every blank final holds its value.
        user_default = 2131166224;
    }
}
