package com.zalnera.atv.usercenter;

/**
 * Integer ids of the colours the user centre uses, values rising with the names.
 */
public final class ColorRes {

    public static final int color_168bff = 2131034368;

    public static final int color_60687e = 2131034369;

    public static final int color_6d7397 = 2131034370;

    public static final int color_935d38 = 2131034371;

    public static final int common_4C537B_percent26 = 2131034372;

    public static final int common_E04023 = 2131034373;

    public static final int common_black = 2131034374;

    public static final int common_black_60 = 2131034375;

    public static final int common_series_text_p = 2131034376;

    public static final int common_text_29E7FF = 2131034377;

    public static final int common_tv_des_focused = 2131034380;

    public static final int common_white = 2131034382;

    public static final int common_white_60 = 2131034383;

    public static final int common_white_F8F8F8_80 = 2131034384;

    public static final int usercenter_clolr_out = 2131034385;

    public static final int usercenter_clolr_price = 2131034386;

    public static final int usercenter_color_jjc_name_checked = 2131034387;

    public static final int usercenter_color_jjc_name_unchecked = 2131034388;

    public static final int white_40transparent = 2131034389;
}
