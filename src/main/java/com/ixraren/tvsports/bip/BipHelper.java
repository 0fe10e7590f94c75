package com.ixraren.tvsports.bip;

import android.os.Build;

/**
 * BIP values the QR sign-in requests carry: the device build id (as the sports module's
 * BipUtils.getBuildId) and the BIP channel (BipLogUtil.getChannel).
 */
public class BipHelper {

    public static String getBipParam() {
        return Build.ID;
    }

    public static String getChannelId() {
        return BipLogUtil.getChannel();
    }
}
