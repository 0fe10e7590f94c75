/*
 * Holds a flat table of int identifiers for the player's text resources and the screens around it,
 * as public static final fields of a final class. Most fields are compile-time constants set where
 * they are declared. A smaller set is declared blank and filled in by the static initializer at
 * the end. That split decides how callers see the values: an inline constant is copied into each
 * class that uses it when that class is compiled, while a blank one is read from this class at run
 * time, and the first read runs class initialization.
 */
package com.zalnera.atv.player;

/**
 * Declares no methods. Being final, the class cannot be subclassed to hide or shadow its fields,
 * though its implicit public constructor can still create an empty instance.
 */
public final class PlayerStrings {
	/**
	 * NO_TITLE is the only inline constant in this leading group. Its value 2131558407 falls
	 * between HD (2131558406) and ORIGINAL (2131558408), both of which are set in the static
	 * block. Because it is a constant variable it can be used as a switch case label, while its
	 * blank neighbours cannot.
	 */
	public static final int NO_TITLE = 2131558407;
	/**
	 * BD through TO_VOD have no value here. Each must be assigned exactly once in the static
	 * initializer or the class will not compile, and none of them can appear in a switch case
	 * label or in another constant expression.
	 */
	public static final int BD;
	public static final int DOLBY;
	public static final int FOURKILO;
	public static final int HD;
	public static final int ORIGINAL;
	public static final int PLAYSKIP;
	public static final int SD;
	public static final int SMOOTH;
	public static final int STOPSKIP;
	public static final int TO_VOD;
	/**
	 * AD_TEXT is declared apart from AD_SPORT_TEXT and AD_TEXT_NORMAL, but by value it is the
	 * middle of the three: the static block gives them 2131558400, 2131558401 and 2131558402 in
	 * the order AD_SPORT_TEXT, AD_TEXT, AD_TEXT_NORMAL.
	 */
	public static final int AD_TEXT;

	public static final int AD_SPORT_TEXT;
	public static final int AD_TEXT_NORMAL;
	/**
	 * From here on the fields follow name order with rising values, and most carry their value
	 * inline. A changed inline value reaches a calling class only when that class is recompiled.
	 */
	public static final int abc_action_bar_home_description = 2131558414;

	public static final int abc_action_bar_up_description = 2131558415;
	public static final int abc_action_menu_overflow_description = 2131558416;
	public static final int abc_action_mode_done = 2131558417;
	public static final int abc_activity_chooser_view_see_all = 2131558418;
	public static final int abc_activitychooserview_choose_application = 2131558419;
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
	/**
	 * The values are not contiguous: abc_toolbar_collapse_description is 2131558452 and app_name
	 * jumps to 2131558458. Stepping from one field to the next by adding 1, or treating a numeric
	 * range as covering only the fields listed here, gives wrong results.
	 */
	public static final int app_name = 2131558458;
	public static final int cancel = 2131558465;
	public static final int checknet = 2131558469;
	public static final int choose_text = 2131558470;
	public static final int common_ads_platform = 2131558474;
	public static final int common_app_name = 2131558475;
	public static final int common_license = 2131558476;
	public static final int common_license_chuangwei = 2131558477;
	public static final int common_license_haixin = 2131558478;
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
	public static final int connecttimeout = 2131558500;
	public static final int content_pay_comfirm_exitdlg = 2131558502;
	public static final int exit = 2131558531;
	public static final int help_tel = 2131558542;
	public static final int help_tel_fun = 2131558543;
	public static final int hint_input_funcode = 2131558544;
	public static final int hint_input_password = 2131558545;
	public static final int hint_login_input_username = 2131558546;
	public static final int hint_piccode_input = 2131558547;
	public static final int hint_register_input_username = 2131558548;
	public static final int hint_set_password = 2131558549;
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
	public static final int login_option_fun = 2131558592;
	public static final int login_option_visitor = 2131558593;
	public static final int no_channel_item = 2131558632;
	public static final int no_program_item = 2131558638;
	/**
	 * The ott_player group mixes both kinds of field. Entries such as ott_player_blu_ray,
	 * ott_player_fluent and ott_player_unknown are blank and set in the static initializer, while
	 * their neighbours are inline. Even so, the values rise by exactly one per field from
	 * 2131558645 to 2131558699.
	 */
	public static final int ott_player_all_repeat = 2131558645;
	public static final int ott_player_aspect_ratio = 2131558646;
	public static final int ott_player_auto_play_order = 2131558647;
	/**
	 * Blank like the other ott_player fields without an initializer. The static block gives it
	 * 2131558648, which fills the place between ott_player_auto_play_order (2131558647) and
	 * ott_player_can_press (2131558649).
	 */
	public static final int ott_player_blu_ray;
	public static final int ott_player_can_press = 2131558649;
	public static final int ott_player_current_play = 2131558650;
	public static final int ott_player_db_high;
	public static final int ott_player_fast_rewind_forward = 2131558652;
	public static final int ott_player_fluent;
	public static final int ott_player_full_screen_stretch = 2131558654;
	public static final int ott_player_high_definition;
	public static final int ott_player_inform_is_loading = 2131558656;
	public static final int ott_player_keep_aspect_ratio = 2131558657;
	public static final int ott_player_last_position = 2131558658;
	public static final int ott_player_loading;
	public static final int ott_player_menu = 2131558660;
	public static final int ott_player_minute_purchase_by = 2131558661;
	/**
	 * Another class that reads ott_player_mode gets its value from this class at run time. A
	 * change to its assignment in the static block therefore takes effect without recompiling that
	 * class.
	 */
	public static final int ott_player_mode;
	public static final int ott_player_network_un_available = 2131558663;
	public static final int ott_player_off = 2131558664;
	public static final int ott_player_ok = 2131558665;
	public static final int ott_player_on = 2131558666;
	public static final int ott_player_original;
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
	public static final int ott_player_switch_to_the;
	public static final int ott_player_switching_definition = 2131558691;
	public static final int ott_player_system_player = 2131558692;
	public static final int ott_player_th_k;
	public static final int ott_player_time_shift = 2131558694;
	public static final int ott_player_ultra_definition;
	public static final int ott_player_unknown;
	public static final int ott_player_upcoming = 2131558697;
	public static final int ott_player_video_is_loading = 2131558698;
	public static final int ott_player_watch_ful_film = 2131558699;
	/**
	 * pay_agreement_title is 2131558700 and pay_real_money is 2131558702, so 2131558701 has no
	 * field here.
	 */
	public static final int pay_agreement_title = 2131558700;
	public static final int pay_real_money = 2131558702;
	public static final int phone_bound_btn1 = 2131558703;
	public static final int phone_bound_btn2 = 2131558704;
	public static final int phone_bound_content = 2131558705;
	public static final int phone_bound_title1 = 2131558706;
	public static final int phone_bound_title2 = 2131558707;
	public static final int push_text = 2131558716;
	public static final int reloaddata = 2131558724;
	public static final int search_menu_title = 2131558746;
	public static final int seek_to_live = 2131558752;
	public static final int settings_account_buy_media_money_type = 2131558753;
	public static final int status_bar_notification_info_overflow = 2131558757;
	public static final int tips_password_length = 2131558785;
	public static final int tips_phone_bounded = 2131558786;
	public static final int tips_phone_invalid = 2131558787;
	public static final int tips_phone_registered = 2131558788;
	public static final int tips_phone_unregistered = 2131558789;
	/**
	 * The toast_ fields run without gaps from 2131558792 to 2131558810, one value per field in
	 * name order.
	 */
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

	// Not compile-time constants; assigned on class initialisation.
	static {
		// The assignments follow value order, not declaration order. Their order has no effect
		// because none of them reads another field. Each blank final must be assigned here exactly
		// once, and a second assignment to any of them would not compile.
		AD_SPORT_TEXT = 2131558400;
		AD_TEXT = 2131558401;
		AD_TEXT_NORMAL = 2131558402;
		BD = 2131558403;
		DOLBY = 2131558404;
		FOURKILO = 2131558405;
		HD = 2131558406;
		ORIGINAL = 2131558408;
		PLAYSKIP = 2131558409;
		SD = 2131558410;
		SMOOTH = 2131558411;
		STOPSKIP = 2131558412;
		TO_VOD = 2131558413;
		// These assignments fill the places left in the inline ott_player run. For example,
		// ott_player_blu_ray gets 2131558648, between 2131558647 and 2131558649. Once the class is
		// initialized, the ott_player values form one unbroken sequence.
		ott_player_blu_ray = 2131558648;
		ott_player_db_high = 2131558651;
		ott_player_fluent = 2131558653;
		ott_player_high_definition = 2131558655;
		ott_player_loading = 2131558659;
		ott_player_mode = 2131558662;
		ott_player_original = 2131558667;
		ott_player_switch_to_the = 2131558690;
		ott_player_th_k = 2131558693;
		ott_player_ultra_definition = 2131558695;
		ott_player_unknown = 2131558696;
	}

}
