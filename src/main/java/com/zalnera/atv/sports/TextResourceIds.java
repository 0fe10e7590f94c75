/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no state that
 * changes and no order of calls to respect. Every field is public static final and set from an int
 * literal, so each is a compile-time constant that the Java compiler copies into any class that
 * reads it, and that can serve as a case label in a switch. Names appear in character order,
 * upper-case names first, and the values rise strictly along that order from 2131558400 to
 * 2131558857, with no two fields sharing a value.
 */
package com.zalnera.atv.sports;

/**
 * Being final, the class cannot be subclassed to extend the table. It declares no constructor, so
 * the compiler supplies a public no-argument one, but an instance would carry no state, and every
 * field is read through the class name.
 */
public final class TextResourceIds {
  /**
   * This is the lowest value in the table, and each later field is larger than the one before it.
   * For example, AD_TEXT is this value plus 1, and TO_VOD, the last upper-case name, is this value
   * plus 13.
   */
  public static final int AD_SPORT_TEXT = 2131558400;
  
  public static final int AD_TEXT = 2131558401;
  
  public static final int AD_TEXT_NORMAL = 2131558402;
  
  public static final int BD = 2131558403;
  
  public static final int DOLBY = 2131558404;
  
  public static final int FOURKILO = 2131558405;
  
  public static final int HD = 2131558406;
  
  public static final int NO_TITLE = 2131558407;
  
  public static final int ORIGINAL = 2131558408;
  
  public static final int PLAYSKIP = 2131558409;
  
  public static final int SD = 2131558410;
  
  public static final int SMOOTH = 2131558411;
  
  public static final int STOPSKIP = 2131558412;
  
  public static final int TO_VOD = 2131558413;
  
  /**
   * The lower-case names begin here at 2131558414, one above TO_VOD, so the change from upper-case
   * to lower-case names does not break the run of values. Upper-case letters sort before
   * lower-case ones in character order, which is why this group comes second.
   */
  public static final int abc_action_bar_home_description = 2131558414;
  
  public static final int abc_action_bar_up_description = 2131558415;
  
  public static final int abc_action_menu_overflow_description = 2131558416;
  
  public static final int abc_action_mode_done = 2131558417;
  
  public static final int abc_activity_chooser_view_see_all = 2131558418;
  
  public static final int abc_activitychooserview_choose_application = 2131558419;
  
  /**
   * abc_capital_off (2131558420) precedes abc_capital_on (2131558421) only because 'f' sorts
   * before 'n'. The order of values follows the spelling of the names, not any pairing of
   * meanings.
   */
  public static final int abc_capital_off = 2131558420;
  
  public static final int abc_capital_on = 2131558421;
  
  public static final int abc_font_family_body_1_material = 2131558422;
  
  public static final int abc_font_family_body_2_material = 2131558423;
  
  public static final int abc_font_family_button_material = 2131558424;
  
  public static final int abc_font_family_caption_material = 2131558425;
  
  public static final int abc_font_family_display_1_material = 2131558426;
  
  public static final int abc_font_family_display_2_material = 2131558427;
  
  public static final int abc_font_family_display_3_material = 2131558428;
  
  public static final int abc_font_family_display_4_material = 2131558429;
  
  public static final int abc_font_family_headline_material = 2131558430;
  
  public static final int abc_font_family_menu_material = 2131558431;
  
  public static final int abc_font_family_subhead_material = 2131558432;
  
  public static final int abc_font_family_title_material = 2131558433;
  
  public static final int abc_menu_alt_shortcut_label = 2131558434;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131558435;
  
  public static final int abc_menu_delete_shortcut_label = 2131558436;
  
  public static final int abc_menu_enter_shortcut_label = 2131558437;
  
  public static final int abc_menu_function_shortcut_label = 2131558438;
  
  public static final int abc_menu_meta_shortcut_label = 2131558439;
  
  public static final int abc_menu_shift_shortcut_label = 2131558440;
  
  public static final int abc_menu_space_shortcut_label = 2131558441;
  
  public static final int abc_menu_sym_shortcut_label = 2131558442;
  
  public static final int abc_prepend_shortcut_label = 2131558443;
  
  public static final int abc_search_hint = 2131558444;
  
  public static final int abc_searchview_description_clear = 2131558445;
  
  public static final int abc_searchview_description_query = 2131558446;
  
  public static final int abc_searchview_description_search = 2131558447;
  
  public static final int abc_searchview_description_submit = 2131558448;
  
  public static final int abc_searchview_description_voice = 2131558449;
  
  public static final int abc_shareactionprovider_share_with = 2131558450;
  
  public static final int abc_shareactionprovider_share_with_application = 2131558451;
  
  public static final int abc_toolbar_collapse_description = 2131558452;
  
  public static final int account_qrcode_has_refresh = 2131558453;
  
  public static final int account_qrcode_login_fail = 2131558454;
  
  public static final int account_validdate = 2131558455;
  
  public static final int all_game = 2131558456;
  
  /**
   * The step from all_game (2131558456) to this field is 2, the first step in the table larger
   * than 1, so no field in this class holds 2131558457. Code that walks these IDs by adding 1 will
   * reach numbers that match no name, so the span from lowest to highest value is wider than the
   * number of fields.
   */
  public static final int app_name = 2131558458;
  
  /**
   * The values 2131558459 and 2131558460 fall between app_name and this field and belong to no
   * field here.
   */
  public static final int aspect_ratio = 2131558461;
  
  public static final int bind_mac_vip_receive_fail_notice_contact_service = 2131558462;
  
  public static final int bind_mac_vip_receive_fail_notice_receive_later = 2131558463;
  
  public static final int buy = 2131558464;
  
  public static final int cancel = 2131558465;
  
  public static final int cancel_subscribe = 2131558466;
  
  /**
   * Between cancel_subscribe (2131558466) and this field, 2131558467 and 2131558468 are held by no
   * field in this class.
   */
  public static final int checknet = 2131558469;
  
  public static final int choose_text = 2131558470;
  
  public static final int close = 2131558471;
  
  public static final int closed = 2131558472;
  
  public static final int commit = 2131558473;
  
  public static final int common_ads_platform = 2131558474;
  
  /**
   * Although this name ends like app_name, it holds a separate value that is 17 higher: 2131558475
   * against 2131558458. No two fields share a value, so a switch can list both as case labels
   * without a duplicate-label compile error.
   */
  public static final int common_app_name = 2131558475;
  
  public static final int common_license = 2131558476;
  
  public static final int common_license_chuangwei = 2131558477;
  
  public static final int common_license_haixin = 2131558478;
  
  /**
   * common_license_number_tcl (2131558484) sorts before common_license_tcl (2131558485) because
   * "number" begins with 'n' and 'n' precedes 't'. The values therefore follow the full spelled
   * name and do not keep each trailing word's pair of fields together.
   */
  public static final int common_license_kangjia = 2131558479;
  
  public static final int common_license_number = 2131558480;
  
  public static final int common_license_number_chuangwei = 2131558481;
  
  public static final int common_license_number_haixin = 2131558482;
  
  public static final int common_license_number_kangjia = 2131558483;
  
  public static final int common_license_number_tcl = 2131558484;
  
  public static final int common_license_tcl = 2131558485;
  
  public static final int common_menu_login = 2131558486;
  
  public static final int common_menu_me = 2131558487;
  
  public static final int common_menu_search = 2131558488;
  
  public static final int common_menu_update_log = 2131558489;
  
  public static final int common_search = 2131558490;
  
  public static final int common_sports_ads_platform = 2131558491;
  
  public static final int competition_all_schedule = 2131558492;
  
  public static final int competition_data_toast = 2131558493;
  
  public static final int competition_detail_click_tip_1 = 2131558494;
  
  public static final int competition_detail_click_tip_2 = 2131558495;
  
  public static final int competition_live_end = 2131558496;
  
  public static final int competition_live_not_start = 2131558497;
  
  public static final int competition_no_watch = 2131558498;
  
  public static final int competition_schedule = 2131558499;
  
  public static final int connecttimeout = 2131558500;
  
  public static final int content_offline = 2131558501;
  
  public static final int content_pay_comfirm_exitdlg = 2131558502;
  
  public static final int data_analysis = 2131558503;
  
  public static final int data_empty = 2131558504;
  
  /**
   * The three data_full fields hold the consecutive values 2131558505, 2131558506 and 2131558507
   * in suffix order, so data_full_3 minus data_full_1 is exactly 2.
   */
  public static final int data_full_1 = 2131558505;
  
  public static final int data_full_2 = 2131558506;
  
  public static final int data_full_3 = 2131558507;
  
  public static final int data_losed = 2131558508;
  
  public static final int definition = 2131558509;
  
  /**
   * The gap before this field is the second widest in the table. After definition (2131558509),
   * the 17 values from 2131558510 to 2131558526 belong to no field here.
   */
  public static final int dialog_loading = 2131558527;
  
  public static final int dialog_loading_fail = 2131558528;
  
  public static final int diy_game = 2131558529;
  
  public static final int error_liveid_position_invalid = 2131558530;
  
  public static final int exit = 2131558531;
  
  public static final int filter = 2131558532;
  
  public static final int format_item_schedule_title = 2131558533;
  
  public static final int format_race_data_2 = 2131558534;
  
  public static final int format_race_data_3 = 2131558535;
  
  public static final int free_for_vip = 2131558536;
  
  public static final int full_status = 2131558537;
  
  public static final int game_data = 2131558538;
  
  public static final int game_list = 2131558539;
  
  public static final int game_score = 2131558540;
  
  public static final int gov_commentator = 2131558541;
  
  public static final int help_tel = 2131558542;
  
  public static final int help_tel_fun = 2131558543;
  
  public static final int hint_input_funcode = 2131558544;
  
  public static final int hint_input_password = 2131558545;
  
  public static final int hint_login_input_username = 2131558546;
  
  public static final int hint_piccode_input = 2131558547;
  
  public static final int hint_register_input_username = 2131558548;
  
  public static final int hint_set_password = 2131558549;
  
  /**
   * The eight home_item_racedata fields run without a break from 2131558550 to 2131558557.
   * home_item_racedata_goal_title_4 comes before home_item_racedata_goalassist_title_2 because '_'
   * (code 95) sorts before 'a' (code 97).
   */
  public static final int home_item_racedata_assist_title_4 = 2131558550;
  
  public static final int home_item_racedata_entrance_title_all = 2131558551;
  
  public static final int home_item_racedata_goal_title_4 = 2131558552;
  
  public static final int home_item_racedata_goalassist_title_2 = 2131558553;
  
  public static final int home_item_racedata_rank_title = 2131558554;
  
  public static final int home_item_racedata_score_title_2 = 2131558555;
  
  public static final int home_item_racedata_score_title_3 = 2131558556;
  
  public static final int home_item_racedata_score_title_4 = 2131558557;
  
  public static final int home_item_schedule_count = 2131558558;
  
  public static final int home_item_schedule_entrance_title_all = 2131558559;
  
  public static final int home_item_title_competition = 2131558560;
  
  public static final int home_item_title_live = 2131558561;
  
  public static final int home_item_title_loop = 2131558562;
  
  public static final int home_item_title_topic = 2131558563;
  
  public static final int home_item_title_vod = 2131558564;
  
  public static final int incomplete_data = 2131558565;
  
  public static final int item_border_ain_tag = 2131558566;
  
  /**
   * The fourteen label_ fields run without a gap from 2131558567 to 2131558580. Inside that run,
   * shorter names such as label_login come before longer names that extend them.
   */
  public static final int label_account_bound = 2131558567;
  
  public static final int label_account_login = 2131558568;
  
  public static final int label_account_register = 2131558569;
  
  public static final int label_bound = 2131558570;
  
  public static final int label_find_pwd = 2131558571;
  
  public static final int label_get_verifycode = 2131558572;
  
  public static final int label_get_verifycode_again_final = 2131558573;
  
  public static final int label_get_verifycode_again_timer = 2131558574;
  
  public static final int label_login = 2131558575;
  
  public static final int label_login_subtitle = 2131558576;
  
  public static final int label_login_subtitle_fun = 2131558577;
  
  public static final int label_pwd_forget = 2131558578;
  
  public static final int label_register = 2131558579;
  
  public static final int label_set_password = 2131558580;
  
  public static final int lineup_go_down = 2131558581;
  
  public static final int lineup_go_up = 2131558582;
  
  public static final int lineup_goal = 2131558583;
  
  public static final int lineup_no_data = 2131558584;
  
  public static final int lineup_red_card = 2131558585;
  
  public static final int lineup_yellow_card = 2131558586;
  
  public static final int lineup_yellow_to_red_card = 2131558587;
  
  public static final int live = 2131558588;
  
  public static final int live_end = 2131558589;
  
  public static final int live_not_start = 2131558590;
  
  public static final int login_for_buy_tip = 2131558591;
  
  public static final int login_option_fun = 2131558592;
  
  public static final int login_option_visitor = 2131558593;
  
  /**
   * Here 29 values, from 2131558594 to 2131558622, are held by no field. Because every field is a
   * compile-time constant, a class compiled against this table stores the literal number, not a
   * reference to the field. If a value here is changed, callers keep the old number until they are
   * recompiled.
   */
  public static final int monthly_amount = 2131558623;
  
  public static final int multipath_explanation = 2131558624;
  
  public static final int my_subscribe = 2131558625;
  
  public static final int name = 2131558626;
  
  public static final int need_tickets_num = 2131558627;
  
  public static final int net_error_trygetproject = 2131558628;
  
  public static final int net_error_trysetit = 2131558629;
  
  public static final int next_monthly_time = 2131558630;
  
  public static final int no_ad_for_vip = 2131558631;
  
  public static final int no_channel_item = 2131558632;
  
  public static final int no_data = 2131558633;
  
  public static final int no_data_tips = 2131558634;
  
  public static final int no_item = 2131558635;
  
  /**
   * Between no_item (2131558635) and this field, the single value 2131558636 belongs to no field
   * here.
   */
  public static final int no_playback = 2131558637;
  
  public static final int no_program_item = 2131558638;
  
  public static final int not_available_for_now = 2131558639;
  
  public static final int notice1 = 2131558640;
  
  public static final int notice2 = 2131558641;
  
  public static final int official_explanation = 2131558642;
  
  public static final int open = 2131558643;
  
  public static final int order_num = 2131558644;
  
  /**
   * The 55 ott_player_ fields that start here form one unbroken run from 2131558645 to 2131558699.
   * The first and last values differ by 54, one less than the field count.
   */
  public static final int ott_player_all_repeat = 2131558645;
  
  public static final int ott_player_aspect_ratio = 2131558646;
  
  public static final int ott_player_auto_play_order = 2131558647;
  
  public static final int ott_player_blu_ray = 2131558648;
  
  public static final int ott_player_can_press = 2131558649;
  
  public static final int ott_player_current_play = 2131558650;
  
  public static final int ott_player_db_high = 2131558651;
  
  public static final int ott_player_fast_rewind_forward = 2131558652;
  
  public static final int ott_player_fluent = 2131558653;
  
  public static final int ott_player_full_screen_stretch = 2131558654;
  
  public static final int ott_player_high_definition = 2131558655;
  
  public static final int ott_player_inform_is_loading = 2131558656;
  
  public static final int ott_player_keep_aspect_ratio = 2131558657;
  
  public static final int ott_player_last_position = 2131558658;
  
  public static final int ott_player_loading = 2131558659;
  
  public static final int ott_player_menu = 2131558660;
  
  public static final int ott_player_minute_purchase_by = 2131558661;
  
  public static final int ott_player_mode = 2131558662;
  
  public static final int ott_player_network_un_available = 2131558663;
  
  public static final int ott_player_off = 2131558664;
  
  public static final int ott_player_ok = 2131558665;
  
  public static final int ott_player_on = 2131558666;
  
  public static final int ott_player_original = 2131558667;
  
  public static final int ott_player_original_proportion = 2131558668;
  
  public static final int ott_player_pause_play = 2131558669;
  
  public static final int ott_player_playback_setting_l = 2131558670;
  
  public static final int ott_player_playback_setting_s = 2131558671;
  
  public static final int ott_player_player = 2131558672;
  
  public static final int ott_player_playing = 2131558673;
  
  public static final int ott_player_poor_network_environment = 2131558674;
  
  public static final int ott_player_popular_theatre = 2131558675;
  
  public static final int ott_player_pptv_player = 2131558676;
  
  public static final int ott_player_press_l = 2131558677;
  
  public static final int ott_player_press_s = 2131558678;
  
  public static final int ott_player_preview = 2131558679;
  
  public static final int ott_player_program_list = 2131558680;
  
  public static final int ott_player_program_switch = 2131558681;
  
  public static final int ott_player_quality = 2131558682;
  
  public static final int ott_player_repeat_one = 2131558683;
  
  public static final int ott_player_restart = 2131558684;
  
  public static final int ott_player_select_episode = 2131558685;
  
  public static final int ott_player_skip_prologue_epilogue = 2131558686;
  
  public static final int ott_player_switch_definition = 2131558687;
  
  public static final int ott_player_switch_player = 2131558688;
  
  public static final int ott_player_switch_the_channel = 2131558689;
  
  public static final int ott_player_switch_to_the = 2131558690;
  
  public static final int ott_player_switching_definition = 2131558691;
  
  public static final int ott_player_system_player = 2131558692;
  
  public static final int ott_player_th_k = 2131558693;
  
  public static final int ott_player_time_shift = 2131558694;
  
  public static final int ott_player_ultra_definition = 2131558695;
  
  public static final int ott_player_unknown = 2131558696;
  
  public static final int ott_player_upcoming = 2131558697;
  
  public static final int ott_player_video_is_loading = 2131558698;
  
  public static final int ott_player_watch_ful_film = 2131558699;
  
  public static final int pay_agreement_title = 2131558700;
  
  public static final int pay_mode = 2131558701;
  
  public static final int pay_real_money = 2131558702;
  
  public static final int phone_bound_btn1 = 2131558703;
  
  public static final int phone_bound_btn2 = 2131558704;
  
  public static final int phone_bound_content = 2131558705;
  
  public static final int phone_bound_title1 = 2131558706;
  
  public static final int phone_bound_title2 = 2131558707;
  
  public static final int play_code_pay_access_error = 2131558708;
  
  public static final int play_code_token_fail = 2131558709;
  
  public static final int player_return = 2131558710;
  
  public static final int playing = 2131558711;
  
  public static final int price = 2131558712;
  
  public static final int program_ended = 2131558713;
  
  public static final int program_not_start = 2131558714;
  
  public static final int purchase_records = 2131558715;
  
  public static final int push_text = 2131558716;
  
  public static final int qrcode_scan_tip = 2131558717;
  
  public static final int quality_4k = 2131558718;
  
  public static final int quality_bd = 2131558719;
  
  public static final int quality_dolby_audio = 2131558720;
  
  /**
   * ORIGINAL (2131558408), ott_player_original (2131558667) and this field (2131558721) are three
   * distinct values. Text chosen through one of them is therefore looked up under a different
   * number than the other two, even though the three names share a word.
   */
  public static final int quality_original = 2131558721;
  
  public static final int refreshing = 2131558722;
  
  public static final int related_function = 2131558723;
  
  public static final int reloaddata = 2131558724;
  
  public static final int remain_tickets_num = 2131558725;
  
  public static final int renewal_agreement_titles = 2131558726;
  
  /**
   * The fifteen schedule_status fields fill 2131558727 through 2131558741 with no gap, and 741
   * minus 727 plus 1 gives 15. They are ordered by spelling, so schedule_status_playing_second
   * (2131558738) comes after schedule_status_playing_overtime_second (2131558737).
   */
  public static final int schedule_status_after = 2131558727;
  
  public static final int schedule_status_collection = 2131558728;
  
  public static final int schedule_status_not_start = 2131558729;
  
  public static final int schedule_status_ongoing = 2131558730;
  
  public static final int schedule_status_over = 2131558731;
  
  public static final int schedule_status_playing_first = 2131558732;
  
  public static final int schedule_status_playing_half = 2131558733;
  
  public static final int schedule_status_playing_now = 2131558734;
  
  public static final int schedule_status_playing_overtime = 2131558735;
  
  public static final int schedule_status_playing_overtime_first = 2131558736;
  
  public static final int schedule_status_playing_overtime_second = 2131558737;
  
  public static final int schedule_status_playing_second = 2131558738;
  
  public static final int schedule_status_prospect = 2131558739;
  
  public static final int schedule_status_rewatch = 2131558740;
  
  public static final int schedule_status_subscribe = 2131558741;
  
  /**
   * The four values from 2131558742 to 2131558745 sit between schedule_status_subscribe and this
   * field and match no name in this class.
   */
  public static final int search_menu_title = 2131558746;
  
  /**
   * A further five values, 2131558747 to 2131558751, come between search_menu_title and this field
   * and are held by no field here.
   */
  public static final int seek_to_live = 2131558752;
  
  public static final int settings_account_buy_media_money_type = 2131558753;
  
  /**
   * The single value 2131558754 sits between settings_account_buy_media_money_type and this field
   * and belongs to no field here.
   */
  public static final int sport_schedule_table_title = 2131558755;
  
  public static final int state = 2131558756;
  
  public static final int status_bar_notification_info_overflow = 2131558757;
  
  public static final int str_upload_busy = 2131558758;
  
  public static final int str_upload_errorlog = 2131558759;
  
  public static final int str_upload_errorlog_failed = 2131558760;
  
  public static final int str_upload_start = 2131558761;
  
  /**
   * The str_upload fields come before this one because '_' sorts before 'e' at the fourth
   * character. The eight stream_check fields that follow hold 2131558762 to 2131558769 without a
   * gap.
   */
  public static final int stream_check = 2131558762;
  
  public static final int stream_check_4k = 2131558763;
  
  public static final int stream_check_h265 = 2131558764;
  
  public static final int stream_check_hint = 2131558765;
  
  public static final int stream_check_hint_title = 2131558766;
  
  public static final int stream_check_loading = 2131558767;
  
  public static final int stream_check_over_title = 2131558768;
  
  public static final int stream_check_success = 2131558769;
  
  /**
   * The thirteen fields from subscribe to subscribed hold 2131558770 to 2131558782 in a single
   * run. subscribed comes last in that run because '_' (code 95) sorts before 'd' (code 100),
   * which puts it after every subscribe_ name.
   */
  public static final int subscribe = 2131558770;
  
  public static final int subscribe_delete_ok = 2131558771;
  
  public static final int subscribe_delete_single = 2131558772;
  
  public static final int subscribe_edit = 2131558773;
  
  public static final int subscribe_hint = 2131558774;
  
  public static final int subscribe_list_size = 2131558775;
  
  public static final int subscribe_press = 2131558776;
  
  public static final int subscribe_select = 2131558777;
  
  public static final int subscribe_tip_cancel = 2131558778;
  
  public static final int subscribe_tip_cancel_fail = 2131558779;
  
  public static final int subscribe_tip_fail = 2131558780;
  
  public static final int subscribe_tip_success = 2131558781;
  
  public static final int subscribed = 2131558782;
  
  public static final int time = 2131558783;
  
  public static final int time_to_be_determined = 2131558784;
  
  public static final int tips_password_length = 2131558785;
  
  public static final int tips_phone_bounded = 2131558786;
  
  public static final int tips_phone_invalid = 2131558787;
  
  public static final int tips_phone_registered = 2131558788;
  
  public static final int tips_phone_unregistered = 2131558789;
  
  public static final int to_be_determined = 2131558790;
  
  /**
   * The twenty toast_ fields that start here fill 2131558791 through 2131558810 with no value
   * skipped.
   */
  public static final int toast_for_paying = 2131558791;
  
  public static final int toast_invalid_login_phone = 2131558792;
  
  public static final int toast_invalid_network = 2131558793;
  
  public static final int toast_invalid_register_code = 2131558794;
  
  public static final int toast_invalid_register_pwd = 2131558795;
  
  public static final int toast_load_failed = 2131558796;
  
  public static final int toast_login_failed = 2131558797;
  
  public static final int toast_login_failed_incorrect_pwd = 2131558798;
  
  public static final int toast_login_failed_unregister = 2131558799;
  
  public static final int toast_login_success = 2131558800;
  
  public static final int toast_password_different = 2131558801;
  
  public static final int toast_pay_failed = 2131558802;
  
  public static final int toast_pay_success = 2131558803;
  
  public static final int toast_register_failed = 2131558804;
  
  public static final int toast_register_failed_code_err = 2131558805;
  
  public static final int toast_register_failed_registered = 2131558806;
  
  public static final int toast_reset_password_failed = 2131558807;
  
  public static final int toast_reset_password_failed_code_err = 2131558808;
  
  public static final int toast_reset_password_failed_unregister = 2131558809;
  
  public static final int toast_reset_password_success = 2131558810;
  
  public static final int touch_buy_tips = 2131558811;
  
  public static final int tv_commentator = 2131558812;
  
  public static final int user_agreement_title = 2131558813;
  
  public static final int user_agreement_titles = 2131558814;
  
  public static final int user_rights_help_title = 2131558815;
  
  /**
   * This is the widest gap in the table. After user_rights_help_title (2131558815), the 30 values
   * from 2131558816 to 2131558845 belong to no field in this class.
   */
  public static final int video_recommend = 2131558846;
  
  public static final int video_select = 2131558847;
  
  /**
   * The nine vip_ fields hold 2131558848 to 2131558856 one after another, so the last minus the
   * first is 8.
   */
  public static final int vip_cancle_apple_get = 2131558848;
  
  public static final int vip_cancle_apple_monthly = 2131558849;
  
  public static final int vip_cancle_apple_tip = 2131558850;
  
  public static final int vip_cancle_monthly = 2131558851;
  
  public static final int vip_click_cancle_monthly = 2131558852;
  
  public static final int vip_continue_monthly = 2131558853;
  
  public static final int vip_err_content = 2131558854;
  
  public static final int vip_manage_monthly = 2131558855;
  
  public static final int vip_select_click = 2131558856;
  
  /**
   * This is the highest value in the table. The span from 2131558400 to here covers 458 numbers,
   * while 366 fields are declared; the gaps of 1, 2, 2, 17, 29, 1, 4, 5, 1 and 30 values add up to
   * the remaining 92. The value sits 15924790 below Integer.MAX_VALUE, so adding any two IDs from
   * this table overflows an int and wraps to a negative number.
   */
  public static final int vod_is_making = 2131558857;
}
