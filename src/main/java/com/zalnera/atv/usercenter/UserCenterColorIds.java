package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Colour ids of the description text and its background, as in R.color.
 */
public final class UserCenterColorIds {

    public static final int common_tv_des_bg_focused = R.color.common_tv_des_bg_focused;

    public static final int common_tv_des_bg_unfocus = R.color.common_tv_des_bg_unfocus;

    public static final int common_tv_des_focused = R.color.common_tv_des_focused;

    public static final int common_tv_des_unfocus = R.color.common_tv_des_unfocus;
}
