/*
 * Holds feature switch names and their in-memory values: SP_FILE_NAME and the KEY_* strings name a
 * preferences file and its keys, and the mutable statics start with shimmer and marquee on and
 * global time off.
 */
package com.ixraren.tvsports.common.utils;

/**
 * 都采用默认开关
 */
public class SwitchConstants {

    public static final String SP_FILE_NAME = "pptv_switch_config";

    public static final String KEY_SHOW_SHIMMER_ANIM = "show_shimmer_anim";

    public static boolean SHOW_SHIMMER_ANIM = true;

    public static final String KEY_SHOW_MARQUEE_EFFECT = "show_marquee_effect";

    public static boolean SHOW_MARQUEE_EFFECT = true;

    public static final String KEY_GLOBAL_TIME_VISIBLE = "global_time_visible";

    public static boolean GLOBAL_TIME_VISIBLE = false;

}
