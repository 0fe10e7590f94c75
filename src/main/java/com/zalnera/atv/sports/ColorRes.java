/*
 * Re-exports colour resource ids of com.zalnera.androidxl.R for the sports module under the
 * resource names. Each field is an id, so resolve it through Resources before drawing with it. The
 * full R name is written out because a plain R in this package resolves to
 * com.zalnera.atv.sports.R, a different class.
 */
package com.zalnera.atv.sports;

/** Colour resource ids of the sports module. */
public final class ColorRes {
    /**
     * Each value is read from R when this class is initialized, so renaming a resource breaks
     * compilation here, not at runtime.
     */
    public static final int black = com.zalnera.androidxl.R.color.black;
    public static final int carousel_text_color_white_50_sel = com.zalnera.androidxl.R.color.carousel_text_color_white_50_sel;
    public static final int carousel_text_color_white_50_yellow_sel = com.zalnera.androidxl.R.color.carousel_text_color_white_50_yellow_sel;
    public static final int carousel_text_color_white_sel = com.zalnera.androidxl.R.color.carousel_text_color_white_sel;
    public static final int carousel_text_color_yellow_sel = com.zalnera.androidxl.R.color.carousel_text_color_yellow_sel;
    /**
     * Hex digits in a field name are only part of the resource name; the colour a view gets is
     * whatever the resource defines, and that can change without renaming the field.
     */
    public static final int color_00c1ff = com.zalnera.androidxl.R.color.color_00c1ff;
    public static final int color_aebbc8 = com.zalnera.androidxl.R.color.color_aebbc8;
    public static final int color_sign = com.zalnera.androidxl.R.color.color_sign;
    public static final int color_white_bff2_to_white_f2 = com.zalnera.androidxl.R.color.color_white_bff2_to_white_f2;
    public static final int color_yellow_ffd213_to_brown = com.zalnera.androidxl.R.color.color_yellow_ffd213_to_brown;
    public static final int common_text_29E7FF = com.zalnera.androidxl.R.color.common_text_29E7FF;
    /**
     * common_white and common_white_70 read the same R entries as SearchColors, so editing those
     * resources changes the search and sports screens together.
     */
    public static final int common_white = com.zalnera.androidxl.R.color.common_white;
    public static final int common_white_70 = com.zalnera.androidxl.R.color.common_white_70;
    public static final int detail_report_text_color_sel = com.zalnera.androidxl.R.color.detail_report_text_color_sel;
    public static final int detail_text_color_sel = com.zalnera.androidxl.R.color.detail_text_color_sel;
    public static final int detail_text_color_yellow_sel = com.zalnera.androidxl.R.color.detail_text_color_yellow_sel;
    public static final int gray_0D0D0D_20 = com.zalnera.androidxl.R.color.gray_0D0D0D_20;
    public static final int highlight_color = com.zalnera.androidxl.R.color.highlight_color;
    public static final int highlight_color_40_transparent = com.zalnera.androidxl.R.color.highlight_color_40_transparent;
    /**
     * These are three separate resources that share a prefix; this class gives no order or
     * relation between them.
     */
    public static final int item_bg_default_a = com.zalnera.androidxl.R.color.item_bg_default_a;
    public static final int item_bg_default_b = com.zalnera.androidxl.R.color.item_bg_default_b;
    public static final int item_bg_default_c = com.zalnera.androidxl.R.color.item_bg_default_c;
    public static final int light_blue = com.zalnera.androidxl.R.color.light_blue;
    public static final int parallel_screen_white_40_transparent = com.zalnera.androidxl.R.color.parallel_screen_white_40_transparent;
    public static final int parallel_screen_white_60_transparent = com.zalnera.androidxl.R.color.parallel_screen_white_60_transparent;
    public static final int race_data_1_text_color = com.zalnera.androidxl.R.color.race_data_1_text_color;
    public static final int text_white_80_to_f2f2f2_sel = com.zalnera.androidxl.R.color.text_white_80_to_f2f2f2_sel;
    /**
     * transparent here and SearchColors.search_transparent are different R entries, so one can
     * change without the other.
     */
    public static final int transparent = com.zalnera.androidxl.R.color.transparent;
    /**
     * white also backs SearchColors.white, while white_f2, white_f2f2f2 and its suffixed fields
     * are each their own resource entries.
     */
    public static final int white = com.zalnera.androidxl.R.color.white;
    public static final int white_40transparent = com.zalnera.androidxl.R.color.white_40transparent;
    public static final int white_f2 = com.zalnera.androidxl.R.color.white_f2;
    public static final int white_f2f2f2 = com.zalnera.androidxl.R.color.white_f2f2f2;
    /**
     * Fields that differ only by a numeric suffix are unrelated ids; nothing here derives one from
     * another or checks their values.
     */
    public static final int white_f2f2f2_40 = com.zalnera.androidxl.R.color.white_f2f2f2_40;
    public static final int white_f2f2f2_50 = com.zalnera.androidxl.R.color.white_f2f2f2_50;
    public static final int white_f2f2f2_60 = com.zalnera.androidxl.R.color.white_f2f2f2_60;
    public static final int white_f2f2f2_80 = com.zalnera.androidxl.R.color.white_f2f2f2_80;
    public static final int white_ffffff_40 = com.zalnera.androidxl.R.color.white_ffffff_40;
    public static final int white_ffffff_60 = com.zalnera.androidxl.R.color.white_ffffff_60;
    public static final int white_time_60transparent = com.zalnera.androidxl.R.color.white_time_60transparent;
    public static final int yello_FFD213 = com.zalnera.androidxl.R.color.yello_FFD213;
    public static final int yello_fed733 = com.zalnera.androidxl.R.color.yello_fed733;
    public static final int yellow_light_color = com.zalnera.androidxl.R.color.yellow_light_color;
}
