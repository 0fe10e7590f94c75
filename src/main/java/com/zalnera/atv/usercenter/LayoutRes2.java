/*
 * Maps layout names to their ids in com.zalnera.androidxl.R.layout, one alias per layout, grouped
 * by name prefix: ppugs, sign, usercenter_activity, usercenter_buyed, usercenter_fragment and
 * usercenter_item. Every constant takes the id of the R.layout field with the identical name, so
 * renaming a layout resource means changing the right-hand side here and every caller of the
 * constant.
 */
package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Layout ids of the user centre, one constant per layout, as in R.layout.
 */
public final class LayoutRes2 {

    /**
     * The ppugs group starts here, from the page layout to its item layouts; each constant must
     * name an existing layout resource or this class does not compile.
     */
    public static final int activity_ppugs = R.layout.activity_ppugs;

    public static final int ppugs_item_ad = R.layout.ppugs_item_ad;

    public static final int ppugs_item_bottom = R.layout.ppugs_item_bottom;

    public static final int ppugs_item_level_reward = R.layout.ppugs_item_level_reward;

    public static final int ppugs_item_level_viewpager = R.layout.ppugs_item_level_viewpager;

    public static final int ppugs_item_reward_item = R.layout.ppugs_item_reward_item;

    public static final int ppugs_item_task = R.layout.ppugs_item_task;

    public static final int ppugs_item_top_user = R.layout.ppugs_item_top_user;

    public static final int ppugs_item_user_level = R.layout.ppugs_item_user_level;

    public static final int ppugs_task_item = R.layout.ppugs_task_item;

    /**
     * Sign group: a main page, a description dialog and three list item layouts, each named
     * exactly as its layout resource.
     */
    public static final int sign_activity_main = R.layout.sign_activity_main;

    public static final int sign_dialog_desc = R.layout.sign_dialog_desc;

    public static final int sign_list_days_img_item = R.layout.sign_list_days_img_item;

    public static final int sign_list_days_item = R.layout.sign_list_days_item;

    public static final int sign_list_reward_item = R.layout.sign_list_reward_item;

    /**
     * From here the usercenter_activity constants alias whole-screen layouts; names such as
     * month_manger below keep the spelling of their layout resources and must keep it to resolve.
     */
    public static final int usercenter_activity_card = R.layout.usercenter_activity_card;

    public static final int usercenter_activity_contact_us = R.layout.usercenter_activity_contact_us;

    public static final int usercenter_activity_history = R.layout.usercenter_activity_history;

    public static final int usercenter_activity_jjc_name = R.layout.usercenter_activity_jjc_name;

    public static final int usercenter_activity_login = R.layout.usercenter_activity_login;

    public static final int usercenter_activity_month_manager = R.layout.usercenter_activity_month_manager;

    public static final int usercenter_activity_month_manger_garden = R.layout.usercenter_activity_month_manger_garden;

    public static final int usercenter_activity_month_manger_svip = R.layout.usercenter_activity_month_manger_svip;

    public static final int usercenter_activity_new_order = R.layout.usercenter_activity_new_order;

    public static final int usercenter_activity_order_history = R.layout.usercenter_activity_order_history;

    public static final int usercenter_activity_order_sign_order = R.layout.usercenter_activity_order_sign_order;

    public static final int usercenter_activity_order_sign_sports_order = R.layout.usercenter_activity_order_sign_sports_order;

    public static final int usercenter_activity_order_sports_order = R.layout.usercenter_activity_order_sports_order;

    /**
     * Reads the same R.layout field as UserCenterLayouts.usercenter_activity_package_default, so
     * both constants hold one value.
     */
    public static final int usercenter_activity_package_default = R.layout.usercenter_activity_package_default;

    public static final int usercenter_activity_package_third = R.layout.usercenter_activity_package_third;

    public static final int usercenter_activity_report = R.layout.usercenter_activity_report;

    public static final int usercenter_activity_setting = R.layout.usercenter_activity_setting;

    public static final int usercenter_activity_single_default = R.layout.usercenter_activity_single_default;

    public static final int usercenter_activity_single_third = R.layout.usercenter_activity_single_third;

    /**
     * Same source field as LayoutRes.usercenter_activity_svip_third; ResourceIds.LayoutIds has a
     * constant of this name read from com.zalnera.atv.usercenter.R instead.
     */
    public static final int usercenter_activity_svip_third = R.layout.usercenter_activity_svip_third;

    public static final int usercenter_activity_svip_video = R.layout.usercenter_activity_svip_video;

    public static final int usercenter_activity_ticket = R.layout.usercenter_activity_ticket;

    public static final int usercenter_activity_user_agreement = R.layout.usercenter_activity_user_agreement;

    /**
     * The three usercenter_buyed layouts and the usercenter_fragment_buyed container below are
     * separate ids; nothing in this class ties one to another.
     */
    public static final int usercenter_buyed_package = R.layout.usercenter_buyed_package;

    public static final int usercenter_buyed_single = R.layout.usercenter_buyed_single;

    public static final int usercenter_buyed_tab = R.layout.usercenter_buyed_tab;

    public static final int usercenter_fragment_buyed = R.layout.usercenter_fragment_buyed;

    public static final int usercenter_fragment_history = R.layout.usercenter_fragment_history;

    /**
     * Start of the usercenter_item group of list item layouts; the order of declarations has no
     * effect on any value.
     */
    public static final int usercenter_item_bg_messge_center_normal = R.layout.usercenter_item_bg_messge_center_normal;

    public static final int usercenter_item_cash = R.layout.usercenter_item_cash;

    public static final int usercenter_item_discount = R.layout.usercenter_item_discount;

    /**
     * The usercenter_item_mine layouts run up to mine_top_new; names like privacy_protocal and
     * upcomming are kept as the layout resources spell them.
     */
    public static final int usercenter_item_mine_bottom = R.layout.usercenter_item_mine_bottom;

    public static final int usercenter_item_mine_entry = R.layout.usercenter_item_mine_entry;

    public static final int usercenter_item_mine_entry_privacy_protocal = R.layout.usercenter_item_mine_entry_privacy_protocal;

    public static final int usercenter_item_mine_history = R.layout.usercenter_item_mine_history;

    public static final int usercenter_item_mine_history_subscribe_sport = R.layout.usercenter_item_mine_history_subscribe_sport;

    public static final int usercenter_item_mine_member = R.layout.usercenter_item_mine_member;

    public static final int usercenter_item_mine_more = R.layout.usercenter_item_mine_more;

    public static final int usercenter_item_mine_normal_subscribe = R.layout.usercenter_item_mine_normal_subscribe;

    public static final int usercenter_item_mine_normal_svip = R.layout.usercenter_item_mine_normal_svip;

    public static final int usercenter_item_mine_normal_topic = R.layout.usercenter_item_mine_normal_topic;

    public static final int usercenter_item_mine_normal_upcomming = R.layout.usercenter_item_mine_normal_upcomming;

    public static final int usercenter_item_mine_top_new = R.layout.usercenter_item_mine_top_new;

    /**
     * TicketAdapter inflates a layout of this name through com.zalnera.atv.usercenter.R, not
     * through this constant.
     */
    public static final int usercenter_item_month_video = R.layout.usercenter_item_month_video;

    public static final int usercenter_item_more_sport = R.layout.usercenter_item_more_sport;

    public static final int usercenter_item_order = R.layout.usercenter_item_order;

    /**
     * Footer and the two header layouts of the package list; the multi and single headers are
     * separate ids.
     */
    public static final int usercenter_item_package_footer = R.layout.usercenter_item_package_footer;

    public static final int usercenter_item_package_multi_header = R.layout.usercenter_item_package_multi_header;

    public static final int usercenter_item_package_single_header = R.layout.usercenter_item_package_single_header;

    public static final int usercenter_item_prize = R.layout.usercenter_item_prize;

    public static final int usercenter_item_product = R.layout.usercenter_item_product;

    public static final int usercenter_item_svip_buy = R.layout.usercenter_item_svip_buy;

    public static final int usercenter_item_svip_third = R.layout.usercenter_item_svip_third;

    /**
     * The last four alias a cancel pop-up, a prize scan layout, a register prize dialog and the
     * VIP info manager layout.
     */
    public static final int usercenter_layout_pop_cancel = R.layout.usercenter_layout_pop_cancel;

    public static final int usercenter_prize_scan = R.layout.usercenter_prize_scan;

    public static final int usercenter_register_prize_dialog = R.layout.usercenter_register_prize_dialog;

    public static final int usercenter_vip_info_manager_layout = R.layout.usercenter_vip_info_manager_layout;
}
