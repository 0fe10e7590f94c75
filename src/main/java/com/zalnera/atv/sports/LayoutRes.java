package com.zalnera.atv.sports;

/**
 * Layout resource ids of the sports module (type 0x7f0b). The three layout tables LayoutRes,
 * LayoutRes2 and SportsLayouts share one numbering: names in char order, values rising from
 * 2131427328, so one name has the same value in every table.
 */
public final class LayoutRes {
    public static final int dialog_net_error = 2131427365;
    public static final int item_home_type_3entrances = 2131427413;
    public static final int item_home_type_big_horizontal_1 = 2131427414;
    public static final int item_home_type_data = 2131427415;
    public static final int item_home_type_four_small_vertical = 2131427416;
    public static final int item_home_type_knockout = 2131427417;
    public static final int item_home_type_none = 2131427419;
    public static final int item_home_type_rv_in_carousel2 = 2131427421;
    public static final int item_home_type_schedules = 2131427422;
    public static final int item_home_type_three_small_vertical = 2131427424;
    public static final int item_home_type_title = 2131427425;
    public static final int item_home_type_two_small_vertical_1 = 2131427426;
    public static final int item_home_type_two_small_vertical_2 = 2131427427;
    public static final int item_home_type_v1 = 2131427428;
    public static final int item_home_type_vip_schedule = 2131427429;
    public static final int item_home_type_vip_sport = 2131427430;
    public static final int item_home_type_window = 2131427431;
    public static final int item_home_type_window_in_carousel = 2131427432;
    public static final int multi_commentator = 2131427482;
    public static final int sports_fragment_suspend_base = 2131427502;
    public static final int view_button2 = 2131427518;
}
