package com.zalnera.atv.usercenter;

/**
 * Integer ids of the user centre's layouts, one constant per layout, values rising with the names.
 */
public final class LayoutRes2 {

    public static final int activity_ppugs = 2131493120;

    public static final int ppugs_item_ad = 2131493123;

    public static final int ppugs_item_bottom = 2131493124;

    public static final int ppugs_item_level_reward = 2131493125;

    public static final int ppugs_item_level_viewpager = 2131493126;

    public static final int ppugs_item_reward_item = 2131493127;

    public static final int ppugs_item_task = 2131493128;

    public static final int ppugs_item_top_user = 2131493129;

    public static final int ppugs_item_user_level = 2131493130;

    public static final int ppugs_task_item = 2131493131;

    public static final int sign_activity_main = 2131493132;

    public static final int sign_dialog_desc = 2131493133;

    public static final int sign_list_days_img_item = 2131493134;

    public static final int sign_list_days_item = 2131493135;

    public static final int sign_list_reward_item = 2131493136;

    public static final int usercenter_activity_card = 2131493137;

    public static final int usercenter_activity_contact_us = 2131493138;

    public static final int usercenter_activity_history = 2131493139;

    public static final int usercenter_activity_jjc_name = 2131493140;

    public static final int usercenter_activity_login = 2131493141;

    public static final int usercenter_activity_month_manager = 2131493143;

    public static final int usercenter_activity_month_manger_garden = 2131493144;

    public static final int usercenter_activity_month_manger_svip = 2131493145;

    public static final int usercenter_activity_new_order = 2131493146;

    public static final int usercenter_activity_order_history = 2131493147;

    public static final int usercenter_activity_order_sign_order = 2131493148;

    public static final int usercenter_activity_order_sign_sports_order = 2131493149;

    public static final int usercenter_activity_order_sports_order = 2131493150;

    public static final int usercenter_activity_package_default = 2131493151;

    public static final int usercenter_activity_package_third = 2131493152;

    public static final int usercenter_activity_report = 2131493154;

    public static final int usercenter_activity_setting = 2131493155;

    public static final int usercenter_activity_single_default = 2131493156;

    public static final int usercenter_activity_single_third = 2131493157;

    public static final int usercenter_activity_svip_third = 2131493160;

    public static final int usercenter_activity_svip_video = 2131493161;

    public static final int usercenter_activity_ticket = 2131493162;

    public static final int usercenter_activity_user_agreement = 2131493163;

    public static final int usercenter_buyed_package = 2131493165;

    public static final int usercenter_buyed_single = 2131493166;

    public static final int usercenter_buyed_tab = 2131493167;

    public static final int usercenter_fragment_buyed = 2131493168;

    public static final int usercenter_fragment_history = 2131493169;

    public static final int usercenter_item_bg_messge_center_normal = 2131493170;

    public static final int usercenter_item_cash = 2131493171;

    public static final int usercenter_item_discount = 2131493172;

    public static final int usercenter_item_mine_bottom = 2131493173;

    public static final int usercenter_item_mine_entry = 2131493174;

    public static final int usercenter_item_mine_entry_privacy_protocal = 2131493175;

    public static final int usercenter_item_mine_history = 2131493176;

    public static final int usercenter_item_mine_history_subscribe_sport = 2131493177;

    public static final int usercenter_item_mine_member = 2131493178;

    public static final int usercenter_item_mine_more = 2131493179;

    public static final int usercenter_item_mine_normal_subscribe = 2131493180;

    public static final int usercenter_item_mine_normal_svip = 2131493181;

    public static final int usercenter_item_mine_normal_topic = 2131493182;

    public static final int usercenter_item_mine_normal_upcomming = 2131493183;

    public static final int usercenter_item_mine_top_new = 2131493184;

    public static final int usercenter_item_month_video = 2131493185;

    public static final int usercenter_item_more_sport = 2131493186;

    public static final int usercenter_item_order = 2131493187;

    public static final int usercenter_item_package_footer = 2131493188;

    public static final int usercenter_item_package_multi_header = 2131493189;

    public static final int usercenter_item_package_single_header = 2131493190;

    public static final int usercenter_item_prize = 2131493191;

    public static final int usercenter_item_product = 2131493192;

    public static final int usercenter_item_svip_buy = 2131493193;

    public static final int usercenter_item_svip_third = 2131493194;

    public static final int usercenter_layout_pop_cancel = 2131493195;

    public static final int usercenter_prize_scan = 2131493196;

    public static final int usercenter_register_prize_dialog = 2131493197;

    public static final int usercenter_vip_info_manager_layout = 2131493198;
}
