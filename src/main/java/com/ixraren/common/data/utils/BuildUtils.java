/*
 * Answers channel and feature questions from two sources: the static UriUtils.Channel string,
 * compared against fixed codes, and a ChannelManageInfo held in cminfo. The static initializer
 * fills cminfo with the default configuration, and init replaces it. The live, sports-live and
 * virtual getters read cminfo while holding its monitor.
 */
package com.ixraren.common.data.utils;

import com.ixraren.common.data.config.ChannelManageInfo;

public class BuildUtils {
    public static ChannelManageInfo cminfo;


    public static boolean isBoxChannel() {
        // Compares without trimming, unlike channel9105 and channel9149, so surrounding spaces
        // make this check false.
        return "230".equals(UriUtils.Channel);
    }

    public static boolean isBoxMiniChannel() {
        return "229".equals(UriUtils.Channel);
    }

    public static boolean isBoxOrMiniChannel() {
        return isBoxChannel() || isBoxMiniChannel();
    }

    public static boolean channel9105() {
        return "9105".equals(UriUtils.Channel.trim());
    }

    public static boolean channel9149() {
        return "9149".equals(UriUtils.Channel.trim());
    }


    public static void init(ChannelManageInfo info) {
        cminfo = info;
    }

    public static String getPlatform() {
        String ret = "atv";
        // Safe level 2 maps to tvfree; every other level gives atv.
        switch (cminfo.safelevel) {
            case 2:
                ret = "tvfree";
                break;
            default:
                break;
        }
        return ret;
    }

    public static boolean isLive() {
        synchronized (cminfo) {
            return cminfo.isLive;
        }
    }

    public static boolean isSportLive() {
        synchronized (cminfo) {
            return cminfo.isSportsLive;
        }
    }

    public static String isVirtual() {
        synchronized (cminfo) {
            return cminfo.isVirtual ? "1" : "0";
        }
    }

    public static boolean isStartPush() {
        return cminfo.isPush;
    }

    static {
        initDefaultInfo();
    }

    private static void initDefaultInfo() {
        cminfo = ChannelManageInfo.defaultConfig();
    }
}
