package com.zalnera.atv.common;

/**
 * Each field copies the id of the colour resource of the same name from R (as DrawableIds does),
 * so the values follow the current build.
 */
public final class ColorResIds {

    public static final int common_100_420000 = R.color.common_100_420000;

    public static final int common_100_F2BD6D = R.color.common_100_F2BD6D;

    public static final int common_score = R.color.common_score;

    public static final int common_white = R.color.common_white;

    public static final int common_white_80 = R.color.common_white_80;

    public static final int common_white_F8F8F8_60 = R.color.common_white_F8F8F8_60;
}
