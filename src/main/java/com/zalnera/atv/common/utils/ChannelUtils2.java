/*
 * Finds the app's distribution channel id from several sources in priority order, and answers
 * channel-based feature questions from BaseApplication.sChannel. getChannel tries a "channel" file
 * in the storage root, then a value saved in default preferences, then ChannelUtils' JSON, then a
 * META-INF entry in the installed APK, then manifest meta-data, and finally falls back to the
 * caller's default. A value found in the JSON or the APK is saved with the current version code,
 * so later calls in the same version return it from preferences. The group, code and 4K helpers
 * read only the static sChannel and Build.MODEL.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils2 {
    private static final String channel150119 = "150119";
    /**
     * Holds the last value produced by getChannel. Each lookup step overwrites it, so after a
     * fallback to the default it holds whatever the manifest lookup returned.
     */
    private static String channel;

    public static String getChannel(Context context, String defaultChannel) {
        LogUtil.d("ChannelUtils ", "mChannel = " + channel + "     defaultChannel= " + defaultChannel);

        // The external channel file takes precedence over every other source and is never written
        // to preferences.
        String localChannel = readChannelFile();
        channel = localChannel;
        LogUtil.d("ChannelUtils ", "localChannel  = " + localChannel);
        if (!TextUtils.isEmpty(localChannel)) {
            return channel;
        }

        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 先读preference里的值
        channel = getSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Preferences are read before the JSON and the APK, so a channel saved for this version
        // code wins over them. Only these two later sources are written back through saveChannel.
        channel = ChannelUtils.parseChannelId(ChannelUtils.readChannelJson(context));
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        // 再读apk META-INF里的值
        channel = readChannelFromApk(context, "ppchannel");
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        // 再读AndroidManifest里的值
        channel = AppUtils.getMetaData(context, context.getPackageName(), "CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return defaultChannel;
    }

    /**
     * Scans the APK zip for the first entry whose name starts with "META-INF/" plus the key. It
     * returns the part after the first underscore, or "" when no entry matches or the matching
     * name has no underscore.
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channel = "";
        String channelPath = context.getApplicationInfo().sourceDir;
        channelKey = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(channelPath);
            for (Enumeration<?> entries = zipfile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(channelKey)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 取第一个"_"之后的部分，如ppchannel_252-55 取 252-55
        String[] split = ret.split("_");
        // An empty ret splits to a single element, so a missing entry lands in the else branch.
        // For "META-INF/ppchannel_a_b", split[0] is "META-INF/ppchannel" and the substring keeps
        // "a_b" whole.
        if (split != null && split.length >= 2) {
            ret = ret.substring(split[0].length() + 1);
        } else {
            ret = channel;
        }

        return ret;
    }

    /**
     * Stores the channel together with the current version code; commit writes synchronously
     * before getChannel returns.
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ppchannel", channel);
        editor.putInt("ppchannel_version", getVersionCode(context));
        editor.commit();
    }

    /**
     * Reads at most one 1024-byte buffer from the "channel" file under the app storage root.
     * Returns null when the file is absent or reading throws.
     */
    private static String readChannelFile() {
        String channel = null;
        File file = new File(StorageUtils.getRootDirectory(BaseApplication.sContext), "channel");
        if (!file.exists()) {
            return channel;
        }

        try {
            FileInputStream fin = new FileInputStream(file);
            byte[] contents = new byte[1024];
            fin.read(contents);
            fin.close();
            // trim strips characters up to U+0020, which removes the zero bytes left in the unused
            // tail of the buffer. The bytes are decoded with the platform default charset.
            channel = new String(contents).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }

    // 目前对所有渠道都返回 false
    public static boolean isChannel150143() {
        switch (BaseApplication.sChannel) {
            case "150143":
                return false;
        }
        return false;
    }

    /**
     * Returns false for the four listed channels and true for every other channel.
     */
    public static boolean isOutsideGroupOne() {
        switch (BaseApplication.sChannel) {
            case "150143":
            case "150103":
            case "150146":
            case "150119":
                return false;
        }
        return true;
    }

    /**
     * Uses the same channel set, and gives the same result, as isOutsideGroupOne.
     */
    public static boolean isOutsideGroupTwo() {
        switch (BaseApplication.sChannel) {
            case "150143":
            case "150103":
            case "150146":
            case "150119":
                return false;
        }
        return true;
    }

    /**
     * Adds 150161 and 253309 to the group-one list, so those two channels count as outside groups
     * one and two but not group three.
     */
    public static boolean isOutsideGroupThree() {
        switch (BaseApplication.sChannel) {
            case "150161":
            case "253309":
            case "150143":
            case "150103":
            case "150146":
            case "150119":
                return false;
        }
        return true;
    }

    /** 4K goods are offered unless the device is one of the old boxes in unsupportedModels. */
    public static boolean isSupport4K() {
        // Returns true for any model that does not match a prefix in unsupportedModels.
        return isUnsupportedModel();
    }

    public static final String[] unsupportedModels = {"MagicBox2", "PPBOX Q1", "Selnolix", "PPBOX P1"};

    /**
     * Returns false when Build.MODEL starts with any listed prefix, such as "MagicBox2" followed
     * by any suffix. Returns true otherwise, including when the model is null.
     */
    public static boolean isUnsupportedModel() {
        String model = Build.MODEL;
        if (model == null) {
            return true;
        }
        for (String unsupportedModel : unsupportedModels) {
            if (model.startsWith(unsupportedModel)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Returns -1 when the package lookup fails; getSavedChannel treats -1 as meaning no usable
     * saved value.
     */
    private static int getVersionCode(Context context) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A saved channel is used only when the current and stored version codes are both known and
     * equal. Any install with a different version code runs the later lookups again.
     */
    private static String getSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int curVersionCode = getVersionCode(context);
        if (curVersionCode == -1) {
            return "";
        }

        int versionCode = sp.getInt("ppchannel_version", -1);
        if (versionCode == -1) {
            return "";
        }

        // 版本有升级，则返回空
        if (curVersionCode != versionCode) {
            return "";
        }

        // Can still return "" if the stored string is missing, which getChannel treats as not
        // found.
        return sp.getString("ppchannel", "");
    }

    /**
     * The constant is the receiver here, so a null sChannel gives false.
     */
    public static boolean isChannel150119() {
        return channel150119.equals(BaseApplication.sChannel);
    }

    public static boolean isChannel(String channel) {
        return BaseApplication.sChannel.equals(channel);
    }

    /**
     * Maps the current channel to a fixed code. TextUtils.equals accepts a null sChannel, and any
     * unlisted channel, null included, gets the same code as "150136". Several channels share a
     * code: for example, "150103" and "150146" map the same way as "150119".
     */
    public static String getChannelCode() {
        if (TextUtils.equals("150136", BaseApplication.sChannel)) {
            return "2626135001";
        } else if (TextUtils.equals("150119", BaseApplication.sChannel) || TextUtils.equals("150103", BaseApplication.sChannel)
                || TextUtils.equals("150146", BaseApplication.sChannel)) {
            return "2626109001";
        } else if (TextUtils.equals("150143",BaseApplication.sChannel)) {
            return "2626106001";
        } else if (TextUtils.equals("150161", BaseApplication.sChannel)) {
            return "2626101001";
        } else if (TextUtils.equals("150160", BaseApplication.sChannel)) {
            return "2626112001";
        } else if (TextUtils.equals("150098", BaseApplication.sChannel)){
            return "2626107001";
        } else if (TextUtils.equals("150097", BaseApplication.sChannel)){
            return "2626114003";
        } else if (TextUtils.equals("150299", BaseApplication.sChannel)){
            return "2626182001";
        } else if (TextUtils.equals("252020",BaseApplication.sChannel)) {
            return "2626144001";
        } else if (TextUtils.equals("170", BaseApplication.sChannel)) {
            return "2626139001";
        } else if (TextUtils.equals("171",BaseApplication.sChannel)) {
            return "2626139004";
        } else if (TextUtils.equals("150063",BaseApplication.sChannel)) {
            return "2626139003";
        } else if (TextUtils.equals("230052",BaseApplication.sChannel)) {
            return "2626145001";
        } else {
            return "2626135001";
        }
    }
}
