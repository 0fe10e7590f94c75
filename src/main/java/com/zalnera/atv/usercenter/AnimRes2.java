package com.zalnera.atv.usercenter;

/**
 * Integer ids of the scan-line animations of the pay pages.
 */
public final class AnimRes2 {

    public static final int common_anim_multi_package_scan = 2130772032;

    public static final int common_anim_single_scan = 2130772033;

    public static final int common_anim_svip_scan = 2130772034;

    public static final int common_anim_svip_scan_new = 2130772035;
}
