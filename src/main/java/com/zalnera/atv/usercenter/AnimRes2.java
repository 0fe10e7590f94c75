package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Animation ids of the scan lines of the pay pages, as in R.anim.
 */
public final class AnimRes2 {

    public static final int common_anim_multi_package_scan = R.anim.common_anim_multi_package_scan;

    public static final int common_anim_single_scan = R.anim.common_anim_single_scan;

    public static final int common_anim_svip_scan = R.anim.common_anim_svip_scan;

    public static final int common_anim_svip_scan_new = R.anim.common_anim_svip_scan_new;
}
