package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Animation ids of the older pay pages, as in R.anim.
 */
public final class AnimRes {

    public static final int common_anim_svip_scan = R.anim.common_anim_svip_scan;
}
