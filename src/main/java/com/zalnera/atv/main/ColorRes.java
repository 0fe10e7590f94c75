/*
 * Copies colour resource ids from R.color into named int constants, so screens can refer to them
 * through this class.
 */
package com.zalnera.atv.main;

/**
 * Colour ids used by the home, uploader and live-centre screens, taken from R.
 */
public final class ColorRes {
    /**
     * Each field holds the same int as its R.color entry, so it can be passed anywhere a colour
     * resource id is expected, for example to Resources.getColor.
     */
    public static final int common_f2f2f2_80 = R.color.common_f2f2f2_80;
    public static final int common_series_text_p = R.color.common_series_text_p;
    public static final int common_text_29E7FF = R.color.common_text_29E7FF;
    public static final int common_tv_des_bg_focused = R.color.common_tv_des_bg_focused;
    public static final int common_tv_des_bg_unfocus = R.color.common_tv_des_bg_unfocus;
    public static final int common_tv_des_focused = R.color.common_tv_des_focused;
    public static final int common_tv_des_unfocus = R.color.common_tv_des_unfocus;
    public static final int common_white = R.color.common_white;
    public static final int common_white_60 = R.color.common_white_60;
    public static final int common_white_70 = R.color.common_white_70;
    /**
     * main_draw, main_lose, main_none and main_win take the same R.color entries that ColorIds
     * also copies, so both classes give equal ids.
     */
    public static final int main_draw = R.color.main_draw;
    public static final int main_kuran_video_name_select = R.color.main_kuran_video_name_select;
    public static final int main_kuran_video_name_unselect = R.color.main_kuran_video_name_unselect;
    public static final int main_lose = R.color.main_lose;
    public static final int main_match_start_status = R.color.main_match_start_status;
    public static final int main_none = R.color.main_none;
    public static final int main_race_data_1_text_color = R.color.main_race_data_1_text_color;
    public static final int main_tab_indicator = R.color.main_tab_indicator;
    public static final int main_win = R.color.main_win;
    /**
     * white and white60 are R entries separate from common_white and common_white_60, and each is
     * copied as it stands.
     */
    public static final int white = R.color.white;
    public static final int white60 = R.color.white60;
}
