/*
 * Sets up the player stack once at start-up: scene controller, ad context, video logging,
 * statistics and DataConfig switches, then the default engine and data level. The engine index is
 * chosen and saved in PlayerSettings on the first run and restored from there afterwards, so a
 * saved choice overrides the selection rules. buildParams provides the scene controller's map for
 * Android or sports mode, and initSceneController can be called again later to switch modes.
 */
package com.zalnera.atv.player.common;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.zalnera.atv.ad.AdContextHolder;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.ixraren.ottplayer.app.Constants;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.ottplayer.statistic.bip.parameters.BipAPPType;

import d.a.a.e.b.a_2;
import d.a.a.videolog.VideoLogManager;

import java.util.HashMap;

public final class PlayerInit {

    private static final String TAG = "";

    public static boolean ready = true;

    public static int connectTimeout = 30000;
    public static int readTimeout = 30000;
    public static int retryInterval = 5000;

    public static void init(Context context) {
        // A null context ends the process instead of continuing with nothing set up.
        if (context == null) {
            LogUtil.error(TAG, "player init fail context is  null");
            Process.killProcess(Process.myPid());
        } else {
            // Starts in Android mode; ParamsBuilder re-runs initSceneController when sports
            // playback needs the other mode.
            initSceneController(true);
            LogUtil.debug(TAG, "player init success context is not null");

            AdContextHolder.setContext(context);
            VideoLogManager.getInstance().init(context);

            a_2.a(context, "", true);
            StatisticsManager.init(context, buildStatsParams(), BipAPPType.SMART_IPAD);
            StatisticsManager.enable(true);
            DataConfig.setCIBNApi(true);
            DataConfig.setLogOn(true);
            DataConfig.setLogLevel(0);
            DataConfig.enableHttps(false);
            LogUtil.debug(TAG, "engindex Build.DEVICE = " + Build.DEVICE);
            LogUtil.debug(TAG, "engindex Build.MODEL = " + Build.MODEL);

            // A value of -1 from getNrmalEng means no engine has been saved, so setupEngine picks
            // one and stores it; any other value is applied directly.
            if (PlayerSettings.getNrmalEng(BaseApplication.sContext) == -1) {
                setupEngine();
                LogUtil.debug(TAG, "engindex " + "PlayerPreference is set to be " + PlayerSettings.getNrmalEng(BaseApplication.sContext));
            } else {
                //还原上次设置的engindex
                DataConfig.setDefaultEngine(PlayerSettings.getNrmalEng(BaseApplication.sContext));
                LogUtil.debug(TAG, "engindex is restored to be " + PlayerSettings.getNrmalEng(BaseApplication.sContext));
            }

            // Internal builds use the PRE data level, all others PRD; buildParams applies the same
            // isInternal test to add playBackupIP.
            if (BaseApplication.isInternal) {
                DataConfig.setDataProductLevel(Constants.ProductDataLevel.PRE);
            } else {
                DataConfig.setDataProductLevel(Constants.ProductDataLevel.PRD);
            }

        }
    }


    public static void initSceneController(boolean isAndroid) {
        // Builds a fresh map on every call, so the controller gets the current version name and ad
        // platform each time.
        BaseSceneController.init(BaseApplication.sContext, buildParams(isAndroid), null, true, null);
    }

    private static HashMap<String, String> buildSportsParams() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("appid", "");
        hashMap.put("app_channel_id", "");
        hashMap.put("appplt", "");
        hashMap.put("ad_platform", "");
        hashMap.put("type", "tv.sports");
        hashMap.put("", "3.8.4");
        return hashMap;
    }

    /**
     * The listed models get engine 1 regardless of build config; others read engIndex from the
     * build configuration. Both branches persist the value, so the next start restores it instead
     * of running this again.
     */
    private static void setupEngine() {
        //指定机型固定使用engine 1
        if ("BRAVIA 8K VH21".equals(Build.MODEL) || "BRAVIA 4K VH21".equals(Build.MODEL) || "".equals(Build.MODEL)) {
            DataConfig.setDefaultEngine(1);
            PlayerSettings.setNrmalEng(BaseApplication.sContext, 1);

            LogUtil.error(TAG, "init: engindex is set to 1 for specific models");
        } else {
            int engineIndex = PlayerUtils.getBuildConfigInt("engIndex");
            DataConfig.setDefaultEngine(engineIndex);
            PlayerSettings.setNrmalEng(BaseApplication.sContext, engineIndex);
            LogUtil.error(TAG, "init: engindex is set to " + engineIndex);
        }
    }

    private static HashMap<String, String> buildAndroidParams() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("appid", "");
        hashMap.put("app_channel_id", "");
        hashMap.put("appplt", "");
        hashMap.put("ad_platform", BaseApplication.sAdsPlatform);
        hashMap.put("type", "tv.android");
        hashMap.put("", BaseApplication.sVersionName);
        return hashMap;
    }

    public static HashMap<String, String> buildParams(boolean isAndroid) {
        // The base map depends on the mode, and the shared entries are added after it, so they
        // override any base entry with the same key.
        HashMap<String, String> hashMap = isAndroid ? buildAndroidParams() : buildSportsParams();
        if (BaseApplication.isInternal) {
            hashMap.put("playBackupIP", "");
        }

        hashMap.put("allowft", "");
        hashMap.put("platform", "");
        hashMap.put("", "6");
        hashMap.put("app_channel", "sn.cultural");
        hashMap.put("Dchannel", "");
        return hashMap;
    }

    private static HashMap<String, String> buildStatsParams() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("", BaseApplication.sVersionName);
        hashMap.put("", BaseApplication.sChannel);
        hashMap.put("", "0");
        hashMap.put("", "2");
        hashMap.put("", "1");
        hashMap.put("", Build.MODEL);
        hashMap.put("", "5");
        return hashMap;
    }
}
