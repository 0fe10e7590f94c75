package com.zalnera.atv.main;

/**
 * Colour ids of the old live-centre match views, taken from R.
 */
public final class ColorIds {
    public static final int main_draw = R.color.main_draw;
    public static final int main_lose = R.color.main_lose;
    public static final int main_none = R.color.main_none;
    public static final int main_win = R.color.main_win;
}
