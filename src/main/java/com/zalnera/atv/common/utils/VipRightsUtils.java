package com.zalnera.atv.common.utils;

import com.zalnera.atv.common.view.ToastManager;

/**
 * VIP rights by channel. On a commercial channel (a device sold for business use) the VIP, sports
 * and paid entries are not offered. No commercial channel is configured in this build, so every
 * channel counts as a normal one.
 */
public class VipRightsUtils {

    private static final String[] COMMERCIAL_CHANNELS = {};

    public static boolean isCommercialChannel() {
        for (String channel : COMMERCIAL_CHANNELS) {
            if (ChannelUtils2.isChannel(channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSvipEntryHidden() {
        return isCommercialChannel();
    }

    /**
     * True (after telling the user) when the page asked for is not offered on this channel; the
     * caller then closes instead of opening it.
     */
    public static boolean checkRightsAndNotify() {
        if (isCommercialChannel()) {
            ToastManager.getInstance().show3("This content is not available on this device");
            return true;
        }
        return false;
    }
}
