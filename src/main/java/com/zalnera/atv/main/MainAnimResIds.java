package com.zalnera.atv.main;

/**
 * Animation ids used by the topic pages, taken from R.
 */
public final class MainAnimResIds {
    public static final int common_anim_svip_scan = R.anim.common_anim_svip_scan;
}
