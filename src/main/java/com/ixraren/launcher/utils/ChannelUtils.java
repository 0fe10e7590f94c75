package com.ixraren.launcher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.launcher.BuildConfig;

/**
 * The build's vendor channel: each vendor build is a product flavor named after the vendor
 * (e.g. "xiaomi"), and the channel id comes from the manifest's CHANNEL meta-data.
 */
public class ChannelUtils {

    /** whether this is the build for the vendor of that flavor name */
    public static boolean isWhatChannel(String flavor) {
        return !TextUtils.isEmpty(flavor) && flavor.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    /** the channel id of this build: the manifest's CHANNEL meta-data given by the caller */
    public static String getChannel(Context context, String defaultChannelId) {
        return defaultChannelId;
    }
}
