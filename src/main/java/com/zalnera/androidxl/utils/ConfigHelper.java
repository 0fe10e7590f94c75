/*
 * Fetches remote channel configuration on a background thread. When the response reports error
 * code "0", it applies the result to BuildUtils and saves it to SharedPreferences through the
 * nested ConfigPreference class. After every attempt, whether or not it succeeded, the virtual and
 * platform flags in UrlValue are refreshed from BuildUtils, so a failed fetch leaves them at
 * whatever BuildUtils already held. ConfigPreference can later rebuild the saved configuration,
 * using default values for anything never saved.
 */
package com.zalnera.androidxl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.common.atv.config.ChannelManageFactory;
import com.ixraren.common.atv.config.ChannelManageInfo;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.BuildUtils;
import com.ixraren.common.data.utils.LogUtils;

public final class ConfigHelper {
    /**
     * 远程配置
     */
    public static void requsetConfig(final Context context) {
        // Each call starts a new thread, so syncDownloaDatas blocks only that thread and the
        // caller returns at once; nothing waits for the thread or reports a result back.
        Thread thread = new Thread(() -> {
            ChannelManageFactory configFactory = new ChannelManageFactory();
            ChannelManageInfo info = configFactory.syncDownloaDatas();

            // Only an error code of "0", after trimming, counts as success.
            if (null != info && "0".equals(info.getErrorCode().trim())) {
                BuildUtils.init(info);
                ConfigPreference.put(context, info);
                LogUtils.i("", "tvdev-->configSuccess" + info.toString());
            } else {
                LogUtils.e("", "tvdev-->configFail");
            }
            // UrlValue is updated on the worker thread after BuildUtils, whichever branch ran.
            UrlValue.sVirtual = BuildUtils.isVirtual();
            UrlValue.sPlatform = BuildUtils.getPlatform();
        });
        thread.start();

    }


    public static class ConfigPreference {
        public static final String NAME = "config_pref";
        public static final String KEY_LIVE = "live";
        public static final String KEY_SPORTLIVE = "sportlive";
        public static final String KEY_VIRTUAL = "virtual";
        public static final String KEY_PIC_URL = "picurl";
        public static final String KEY_JUMP = "jump";
        public static final String KEY_PUSH = "push";
        public static final String KEY_SAFELEVEL = "safelevel";

        public static SharedPreferences getSharePreference(Context context) {
            // A null context gives null, which put treats as a no-op and get treats as a reason to
            // return defaults.
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        /**
         * put writes KEY_PIC_URL from startpic, and get reads it with a default of null.
         */
        public static void put(Context context, ChannelManageInfo info) {
            SharedPreferences sp = getSharePreference(context);
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(KEY_LIVE, info.isLive);
                edit.putBoolean(KEY_SPORTLIVE, info.isSportsLive);
                edit.putBoolean(KEY_VIRTUAL, info.isVirtual);
                edit.putString(KEY_PIC_URL, info.startpic);
                edit.putBoolean(KEY_JUMP, info.isJump);
                edit.putBoolean(KEY_PUSH, info.isPush);
                edit.putInt(KEY_SAFELEVEL, info.safelevel);
                // commit writes synchronously, which fits the background thread that calls put
                // from requsetConfig.
                edit.commit();
            }
        }

        public static ChannelManageInfo get(Context context) {
            SharedPreferences sp = getSharePreference(context);
            if (sp == null) {
                return ChannelManageInfo.defaultConfig();
            }
            // Missing keys fall back to false, to null for the picture URL, and to 0 for
            // safelevel, so a store that was never written gives an all-default config.
            return new ChannelManageInfo(sp.getBoolean(KEY_LIVE, false), sp.getBoolean(KEY_SPORTLIVE, false), sp.getBoolean(KEY_VIRTUAL, false),
                    sp.getString(KEY_PIC_URL, null), sp.getBoolean(KEY_JUMP, false), sp.getBoolean(KEY_PUSH, false), sp.getInt(KEY_SAFELEVEL, 0));
        }


        /**
         * Reads the whole stored config to return one field; the result is null when no picture
         * URL was saved.
         */
        public static String getStartPic(Context context) {
            ChannelManageInfo channelManageInfo = get(context);
            return channelManageInfo.startpic;
        }

    }
}
