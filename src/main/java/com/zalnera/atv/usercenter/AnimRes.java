package com.zalnera.atv.usercenter;

/**
 * Animation ids of the older pay pages; the same values as AnimRes2.
 */
public final class AnimRes {

    public static final int common_anim_svip_scan = 2130772034;
}
