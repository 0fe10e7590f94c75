package com.ixraren.tvsports.common.utils;

/**
 * Process-wide display switches of the sports screens. CommonApplication loads globalTimeVisible,
 * showShimmerAnim and showMarqueeEffect from its preferences (globalTimeVisible also from the
 * server); the others keep their defaults.
 */
public class AppConfig2 {
    public static boolean globalTimeVisible = false;
    public static boolean showShimmerAnim = true;
    public static boolean showMarqueeEffect = true;
    public static boolean matchMode;
    public static boolean showDetail;
    public static boolean showLiveDetail;
    public static boolean useMatchTag;
}
