package com.zalnera.atv.usercenter;

/**
 * Colour ids of the description text and its background; the same values as ColorRes.
 */
public final class UserCenterColorIds {

    public static final int common_tv_des_bg_focused = 2131034378;

    public static final int common_tv_des_bg_unfocus = 2131034379;

    public static final int common_tv_des_focused = 2131034380;

    public static final int common_tv_des_unfocus = 2131034381;
}
