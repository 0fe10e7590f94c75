/*
 * Holds a flat table of named int constants and nothing else: there are no methods or logic, and
 * other code refers to each number by its field name. Most fields are compile-time constants, so
 * their numbers are copied into any class that names them when that class is compiled. Twelve
 * fields are blank finals filled in by the static block at the end. Callers read those from this
 * class at runtime, and the first such read initializes the class. Values rise strictly in
 * declaration order, so no two fields share a number.
 */
package com.zalnera.atv.update;

/**
 * Declared final so it cannot be subclassed. With no constructor declared, Java supplies a public
 * no-argument one, but an instance carries no state, so members are read statically, as in
 * StringResources.cancel.
 */
public final class StringResources {
	/**
	 * The abc_ run takes consecutive values from 2131558414 through 2131558452, each one more than
	 * the line above; inserting a new name here would not renumber its neighbours.
	 */
	public static final int abc_action_bar_home_description=2131558414;
	public static final int abc_action_bar_up_description=2131558415;
	public static final int abc_action_menu_overflow_description=2131558416;
	public static final int abc_action_mode_done=2131558417;
	public static final int abc_activity_chooser_view_see_all=2131558418;
	public static final int abc_activitychooserview_choose_application=2131558419;
	public static final int abc_capital_off=2131558420;
	public static final int abc_capital_on=2131558421;
	public static final int abc_font_family_body_1_material=2131558422;
	public static final int abc_font_family_body_2_material=2131558423;
	public static final int abc_font_family_button_material=2131558424;
	public static final int abc_font_family_caption_material=2131558425;
	public static final int abc_font_family_display_1_material=2131558426;
	public static final int abc_font_family_display_2_material=2131558427;
	public static final int abc_font_family_display_3_material=2131558428;
	public static final int abc_font_family_display_4_material=2131558429;
	public static final int abc_font_family_headline_material=2131558430;
	public static final int abc_font_family_menu_material=2131558431;
	public static final int abc_font_family_subhead_material=2131558432;
	public static final int abc_font_family_title_material=2131558433;
	public static final int abc_menu_alt_shortcut_label=2131558434;
	public static final int abc_menu_ctrl_shortcut_label=2131558435;
	public static final int abc_menu_delete_shortcut_label=2131558436;
	public static final int abc_menu_enter_shortcut_label=2131558437;
	public static final int abc_menu_function_shortcut_label=2131558438;
	public static final int abc_menu_meta_shortcut_label=2131558439;
	public static final int abc_menu_shift_shortcut_label=2131558440;
	public static final int abc_menu_space_shortcut_label=2131558441;
	public static final int abc_menu_sym_shortcut_label=2131558442;
	public static final int abc_prepend_shortcut_label=2131558443;
	public static final int abc_search_hint=2131558444;
	public static final int abc_searchview_description_clear=2131558445;
	public static final int abc_searchview_description_query=2131558446;
	public static final int abc_searchview_description_search=2131558447;
	public static final int abc_searchview_description_submit=2131558448;
	public static final int abc_searchview_description_voice=2131558449;
	public static final int abc_shareactionprovider_share_with=2131558450;
	public static final int abc_shareactionprovider_share_with_application=2131558451;
	public static final int abc_toolbar_collapse_description=2131558452;
	/**
	 * The numbering jumps from 2131558452 to 2131558458 here, and gaps recur throughout, so a
	 * field's value cannot be worked out from its position or from the field before it.
	 */
	public static final int app_name=2131558458;
	/**
	 * Blank final with no initializer: Java requires the static block below to assign it exactly
	 * once, or compilation fails. Its value, 2131558459, still falls between app_name and
	 * app_version_text, keeping the ascending order.
	 */
	public static final int app_version_size_m;
	public static final int app_version_text=2131558460;
	/**
	 * The same name, cancel, is also declared in ViewIdResources with a different number
	 * (2131296438 there, 2131558465 here), so code that statically imports both classes must
	 * qualify it.
	 */
	public static final int cancel=2131558465;
	/**
	 * Blank final, like the field after it; both get their values in the static block. Because
	 * they are not constant variables, a switch in calling code cannot use them as case labels.
	 */
	public static final int check_atv_new_version;
	public static final int check_new_patch_version;
	/**
	 * Also declared in ViewIdResources, where checknet holds 2131296461 instead of 2131558469.
	 */
	public static final int checknet=2131558469;
	public static final int choose_text=2131558470;
	public static final int common_ads_platform=2131558474;
	public static final int common_app_name=2131558475;
	public static final int common_license=2131558476;
	public static final int common_license_chuangwei=2131558477;
	public static final int common_license_haixin=2131558478;
	public static final int common_license_kangjia=2131558479;
	public static final int common_license_number=2131558480;
	public static final int common_license_number_chuangwei=2131558481;
	public static final int common_license_number_haixin=2131558482;
	public static final int common_license_number_kangjia=2131558483;
	public static final int common_license_number_tcl=2131558484;
	public static final int common_license_tcl=2131558485;
	public static final int common_menu_login=2131558486;
	public static final int common_menu_me=2131558487;
	public static final int common_menu_search=2131558488;
	public static final int common_menu_update_log=2131558489;
	public static final int common_search=2131558490;
	public static final int common_sports_ads_platform=2131558491;
	public static final int connecttimeout=2131558500;
	public static final int content_pay_comfirm_exitdlg=2131558502;
	public static final int exit=2131558531;
	public static final int help_tel=2131558542;
	public static final int help_tel_fun=2131558543;
	public static final int hint_input_funcode=2131558544;
	public static final int hint_input_password=2131558545;
	public static final int hint_login_input_username=2131558546;
	public static final int hint_piccode_input=2131558547;
	public static final int hint_register_input_username=2131558548;
	public static final int hint_set_password=2131558549;
	public static final int label_account_bound=2131558567;
	public static final int label_account_login=2131558568;
	public static final int label_account_register=2131558569;
	public static final int label_bound=2131558570;
	public static final int label_find_pwd=2131558571;
	public static final int label_get_verifycode=2131558572;
	public static final int label_get_verifycode_again_final=2131558573;
	public static final int label_get_verifycode_again_timer=2131558574;
	public static final int label_login=2131558575;
	public static final int label_login_subtitle=2131558576;
	public static final int label_login_subtitle_fun=2131558577;
	public static final int label_pwd_forget=2131558578;
	public static final int label_register=2131558579;
	public static final int label_set_password=2131558580;
	public static final int login_option_fun=2131558592;
	public static final int login_option_visitor=2131558593;
	/**
	 * Blank final assigned 2131558636 in the static block. A read from another class goes through
	 * this class at runtime, so the caller does not keep a frozen copy the way it does for an
	 * inline constant such as pay_agreement_title.
	 */
	public static final int no_network_title;
	public static final int pay_agreement_title=2131558700;
	public static final int pay_real_money=2131558702;
	public static final int phone_bound_btn1=2131558703;
	public static final int phone_bound_btn2=2131558704;
	public static final int phone_bound_content=2131558705;
	public static final int phone_bound_title1=2131558706;
	public static final int phone_bound_title2=2131558707;
	public static final int push_text=2131558716;
	public static final int reloaddata=2131558724;
	public static final int search_menu_title=2131558746;
	public static final int settings_account_buy_media_money_type=2131558753;
	public static final int status_bar_notification_info_overflow=2131558757;
	public static final int tips_password_length=2131558785;
	public static final int tips_phone_bounded=2131558786;
	public static final int tips_phone_invalid=2131558787;
	public static final int tips_phone_registered=2131558788;
	public static final int tips_phone_unregistered=2131558789;
	public static final int toast_invalid_login_phone=2131558792;
	public static final int toast_invalid_network=2131558793;
	public static final int toast_invalid_register_code=2131558794;
	public static final int toast_invalid_register_pwd=2131558795;
	public static final int toast_load_failed=2131558796;
	public static final int toast_login_failed=2131558797;
	public static final int toast_login_failed_incorrect_pwd=2131558798;
	public static final int toast_login_failed_unregister=2131558799;
	public static final int toast_login_success=2131558800;
	public static final int toast_password_different=2131558801;
	public static final int toast_pay_failed=2131558802;
	public static final int toast_pay_success=2131558803;
	public static final int toast_register_failed=2131558804;
	public static final int toast_register_failed_code_err=2131558805;
	public static final int toast_register_failed_registered=2131558806;
	public static final int toast_reset_password_failed=2131558807;
	public static final int toast_reset_password_failed_code_err=2131558808;
	public static final int toast_reset_password_failed_unregister=2131558809;
	public static final int toast_reset_password_success=2131558810;
	/**
	 * The version_ run holds ten consecutive values, 2131558836 to 2131558845. It mixes eight
	 * blank finals with two inline constants, version_update_apk_invalid and version_update_error;
	 * a renumbering of that inline pair reaches callers only after they are recompiled.
	 */
	public static final int version_install_now;
	public static final int version_patch_update_exit;
	public static final int version_update_apk_invalid=2131558838;
	public static final int version_update_downloading;
	public static final int version_update_error=2131558840;
	public static final int version_update_exit;
	public static final int version_update_hand;
	public static final int version_update_later;
	public static final int version_update_now;
	public static final int version_update_reupdate;

	static {
		// Runs once, during class initialization, which Java triggers on the first read of one of
		// these blank finals but not on a read of an inline constant. Each assignment stands
		// alone, so their order here does not matter, but every field in the group must be
		// assigned exactly once.
		app_version_size_m=2131558459;
		check_atv_new_version=2131558467;
		check_new_patch_version=2131558468;
		no_network_title=2131558636;
		version_install_now=2131558836;
		version_patch_update_exit=2131558837;
		version_update_downloading=2131558839;
		version_update_exit=2131558841;
		version_update_hand=2131558842;
		version_update_later=2131558843;
		version_update_now=2131558844;
		// 2131558845 is the largest value in the class and closes the version_ run.
		version_update_reupdate=2131558845;
	}

}
