/*
 * Gathers colour resource ids under one class, so user-centre code can refer to colours without
 * naming R.color directly. Each constant copies the R.color field of the same name, so passing it
 * to a Context or Resources colour lookup yields that resource's colour.
 */
package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Colour ids the user centre uses, as in R.color.
 */
public final class ColorRes {

    /**
     * Names must match R.color exactly; renaming a resource requires changing the right-hand side
     * here as well.
     */
    public static final int color_168bff = R.color.color_168bff;

    public static final int color_60687e = R.color.color_60687e;

    public static final int color_6d7397 = R.color.color_6d7397;

    public static final int color_935d38 = R.color.color_935d38;

    public static final int common_4C537B_percent26 = R.color.common_4C537B_percent26;

    public static final int common_E04023 = R.color.common_E04023;

    public static final int common_black = R.color.common_black;

    public static final int common_black_60 = R.color.common_black_60;

    public static final int common_series_text_p = R.color.common_series_text_p;

    public static final int common_text_29E7FF = R.color.common_text_29E7FF;

    public static final int common_tv_des_focused = R.color.common_tv_des_focused;

    public static final int common_white = R.color.common_white;

    public static final int common_white_60 = R.color.common_white_60;

    public static final int common_white_F8F8F8_80 = R.color.common_white_F8F8F8_80;

    public static final int usercenter_clolr_out = R.color.usercenter_clolr_out;

    public static final int usercenter_clolr_price = R.color.usercenter_clolr_price;

    public static final int usercenter_color_jjc_name_checked = R.color.usercenter_color_jjc_name_checked;

    public static final int usercenter_color_jjc_name_unchecked = R.color.usercenter_color_jjc_name_unchecked;

    public static final int white_40transparent = R.color.white_40transparent;
}
