/*
 * Maps the layout names used by sports code to layout ids in com.zalnera.androidxl.R. The
 * single-type import of that R shadows the sports package's own R, so a plain R here means the
 * androidxl class.
 */
package com.zalnera.atv.sports;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids of the sports module: each name points at the layout of the same name in R,
 * or at sports_<name> where the launcher's sports module has a layout of that name with its own view classes.
 */
public final class LayoutRes {
    /**
     * The field name and the resource name differ: callers ask for dialog_net_error and get the
     * sports_ prefixed layout, so search R by the name on the right-hand side.
     */
    public static final int dialog_net_error = R.layout.sports_dialog_net_error;
    public static final int item_home_type_3entrances = R.layout.item_home_type_3entrances;
    public static final int item_home_type_big_horizontal_1 = R.layout.item_home_type_big_horizontal_1;
    public static final int item_home_type_data = R.layout.item_home_type_data;
    public static final int item_home_type_four_small_vertical = R.layout.item_home_type_four_small_vertical;
    public static final int item_home_type_knockout = R.layout.item_home_type_knockout;
    public static final int item_home_type_none = R.layout.item_home_type_none;
    public static final int item_home_type_rv_in_carousel2 = R.layout.item_home_type_rv_in_carousel2;
    public static final int item_home_type_schedules = R.layout.item_home_type_schedules;
    public static final int item_home_type_three_small_vertical = R.layout.item_home_type_three_small_vertical;
    public static final int item_home_type_title = R.layout.sports_item_home_type_title;
    /**
     * Only the _1 variant points at a sports_ layout; item_home_type_two_small_vertical_2 below
     * uses the unprefixed one, so the pair comes from different sets.
     */
    public static final int item_home_type_two_small_vertical_1 = R.layout.sports_item_home_type_two_small_vertical_1;
    public static final int item_home_type_two_small_vertical_2 = R.layout.item_home_type_two_small_vertical_2;
    public static final int item_home_type_v1 = R.layout.item_home_type_v1;
    public static final int item_home_type_vip_schedule = R.layout.item_home_type_vip_schedule;
    public static final int item_home_type_vip_sport = R.layout.item_home_type_vip_sport;
    public static final int item_home_type_window = R.layout.item_home_type_window;
    public static final int item_home_type_window_in_carousel = R.layout.item_home_type_window_in_carousel;
    /**
     * This field is also remapped to a sports_ layout despite its unprefixed name.
     */
    public static final int multi_commentator = R.layout.sports_multi_commentator;
    /**
     * Here the field keeps the sports_ prefix because the resource itself has that name, not
     * because of a remapping.
     */
    public static final int sports_fragment_suspend_base = R.layout.sports_fragment_suspend_base;
    public static final int view_button2 = R.layout.view_button2;
}
