package com.zalnera.atv.player;

/**
 * Animation ids of the player menus and control views, taken from R.
 */
public final class PlayerAnims {
    public static final int fly_down = R.anim.fly_down;
    public static final int fly_in = R.anim.fly_in;
    public static final int fly_out = R.anim.fly_out;
    public static final int fly_up = R.anim.fly_up;
}
