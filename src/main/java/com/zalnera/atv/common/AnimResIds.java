package com.zalnera.atv.common;

/**
 * Each field copies the id of the animation resource of the same name from R (as DrawableIds does),
 * so the values follow the current build.
 */
public final class AnimResIds {

    public static final int statusbar_bottom_in = R.anim.statusbar_bottom_in;

    public static final int statusbar_top_out = R.anim.statusbar_top_out;
}
