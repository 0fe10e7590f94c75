/*
 * Re-exports animation ids of com.zalnera.androidxl.R; the full name is needed because a plain R
 * in this package resolves to com.zalnera.atv.sports.R.
 */
package com.zalnera.atv.sports;

/** Animation resource ids of the sports module. */
public final class AnimRes {
    public static final int translate_suspenddata_in = com.zalnera.androidxl.R.anim.translate_suspenddata_in;
    public static final int translate_suspenddata_out = com.zalnera.androidxl.R.anim.translate_suspenddata_out;
    public static final int common_anim_svip_scan = com.zalnera.androidxl.R.anim.common_anim_svip_scan;
}
