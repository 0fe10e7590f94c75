package com.zalnera.atv.player;

/**
 * Colour ids used by the player screens and menus, taken from R.
 */
public final class ColorRes {
    public static final int common_btn_text_selected = R.color.common_btn_text_selected;
    public static final int common_white = R.color.common_white;
    public static final int common_white_30 = R.color.common_white_30;
    public static final int select_text = R.color.select_text;
    public static final int white = R.color.white;
    public static final int white60 = R.color.white60;
    public static final int white90 = R.color.white90;
}
