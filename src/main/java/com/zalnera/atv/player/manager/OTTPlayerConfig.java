/*
 * Builds the playback SDK setup and applies it once at startup. setPlayerConfig fills a
 * UserAppConfig with remote-key mappings for on-demand and live playback and display options.
 * Along the way it writes engine, scale, definition and version settings into PlayerPreference and
 * the static DataConfig. initOTTPlayer hands that config to OTTPlayerManager.init, sets isInit,
 * and starts statistics with fixed parameters. It then sets further DataConfig flags, clears the
 * stored engine preference, and picks the server level from BaseApplication.isInternal.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.sp.PlayerPreference;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.utils.PlayerUtils;
import com.ixraren.ottplayer.app.UserAppConfig;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.LogicUnit;
import com.ixraren.ottplayer.player.VodLogicUnit;
import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.ottplayer.statistic.bip.parameters.BipAPPType;

import java.util.HashMap;

/**
 * Function: 播放器相关的SDK初始化
 */

public final class OTTPlayerConfig {
    private static final String TAG = OTTPlayerConfig.class.getSimpleName();
    /**
     * Called only as an argument to OTTPlayerManager.init. Its writes to PlayerPreference and
     * DataConfig therefore happen just before the SDK starts.
     */
    private static UserAppConfig setPlayerConfig() {
        UserAppConfig userAppConfig = new UserAppConfig();

        // 点播
        VodLogicUnit vodUnit = new VodLogicUnit();

        vodUnit.UNIT_SHOW_ACTIVEINFO = new int[]{
                KeyEvent.KEYCODE_DPAD_UP,
        };// 这里可设置任意keyCode，展示activeView

        vodUnit.UNIT_DISMISS_ACTIVEINFO = new int[]{
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_BACKSLASH,
                KeyEvent.KEYCODE_ESCAPE};// 这里可设置任意keyCode，隐藏activeView

        vodUnit.UNIT_SHOW_PLAY_SETTING = new int[]{KeyEvent.KEYCODE_MENU};// 这里可设置任意keyCode,显示播放器设置（清晰度码率，格式，镜像等）

        vodUnit.UNIT_COLLECTION = new int[]{KeyEvent.KEYCODE_DPAD_DOWN};// 这里可设置任意keyCode,弹出收藏

        // Pause and resume share the same key codes, ENTER and DPAD_CENTER.
        vodUnit.UNIT_PAUSE = new int[]{KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER};// 这里可设置任意keyCode,暂停

        vodUnit.UNIT_RESUME = new int[]{KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER};// 这里可设置任意keyCode,继续

        vodUnit.UNIT_SEEKFORWARD = new int[]{KeyEvent.KEYCODE_DPAD_RIGHT};// 这里可设置任意keyCode,快进

        vodUnit.UNIT_SEEKBACKWARD = new int[]{KeyEvent.KEYCODE_DPAD_LEFT};// 这里可设置任意keyCode,快退

        userAppConfig.vodLogicUnit = vodUnit;

        // 直播
        LogicUnit liveUnit = new LogicUnit();

        // The live unit opens the info view on five keys and sets no pause, seek or collection
        // keys.
        liveUnit.UNIT_SHOW_ACTIVEINFO = new int[]{
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT
        };// 这里可设置任意keyCode，展示activeView

        liveUnit.UNIT_DISMISS_ACTIVEINFO = new int[]{
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_BACKSLASH
        };// 这里可设置任意keyCode，隐藏activeView


        liveUnit.UNIT_SHOW_PLAY_SETTING = new int[]{KeyEvent.KEYCODE_MENU};// 这里可设置任意keyCode,显示播放器设置（清晰度码率，格式，镜像等）


        userAppConfig.liveUnit = liveUnit;

        // 设置自定义引擎
        PlayerPreference.setNrmalEng(BaseApplication.sContext,PlayerUtils.getBuildConfigValue("engIndex"));

        // 设置默认画面比例
        DataConfig.defaultScale = 0;

        // 设置默认码率
        DataConfig.defaultFt = IPlayer.Definition.SD;

        // 设置详情页版本
        DataConfig.ottepg_detail_version = "0.9";

        // 是否显示列表动画
        userAppConfig.showListAnim = true;

        // 设置轮播主题时间是否显示
        userAppConfig.showCarouseTime = false;

        // 开启引擎切换
        userAppConfig.showEngineList = true;

        // 设置自定义loading图
        userAppConfig.loadingDrawableRes = R.drawable.player_loading;

        // 自定义广告倒计时下方显示的文字，key为startUri
        HashMap<String, String> adClickLableMap = new HashMap<>();
        // The map key is a startUri, and its value is the text shown under the countdown for ads
        // with that start URI.
        adClickLableMap.put("pptv://atv/android.intent.action.PPTV_ATV_USERPAY", "按“ok”购买会员去广告");
        userAppConfig.adClickCountDownLableMap = adClickLableMap;

        // 设置所有广告的倒计时下方显示的文字
        userAppConfig.adCountDownLable = "购买会员去广告";

        // 是否显示贴片广告
        userAppConfig.shouldShowNatantAd = true;

        // 是否显示播放界面轮播时间戳
        userAppConfig.showCarouseTime = false;

        // 轮播节目不循环
        userAppConfig.carouselNotLoopProgram = true;

        return userAppConfig;
    }

    /**
     * Not read in the shown setup. CategoryPersenter overwrites it from the first successful
     * category response.
     */
    public static boolean showCarouseTime = true;
    /** Set once initOTTPlayer has set the player up (the older play managers check it before playing). */
    public static boolean isInit;
    public static boolean[] openSetting  = {true,true,true,true};
    /**
     * The player is initialised before the statistics manager. The DataConfig flags and HOST_LEVEL
     * below are only set after OTTPlayerManager.init has returned.
     */
    public static void initOTTPlayer(Context context) {

        // The null argument is passed for the third parameter, and the flag is true.
        OTTPlayerManager.init(context, setPlayerConfig(), null, true);
        isInit = true;

        // Statistics start with the parameter map from getBipMap and the SMART_IPAD app type.
        StatisticsManager.init(context, getBipMap(), BipAPPType.SMART_IPAD);

        // 开启播放器页面拆分和轮播数据拆分
        setDataConfig(true);
        //播放器活动区域打点统计配置
        DataConfig.suNStatistics = true;
        //轮播api模式开关
        DataConfig.sn_carousel_api = false;
        //节目源码率切换模式开关
        DataConfig.switchStreamConfig = false;

        // The stored engine_preference entry is removed only when both preferences and its editor
        // are non-null. Otherwise preferences is assigned null.
        if ((SettingPreferenceUtils.preferences != null)&&(SettingPreferenceUtils.preferences.edit() != null)) {
            SettingPreferenceUtils.preferences.edit().remove("engine_preference").commit();
        } else {
            SettingPreferenceUtils.preferences = null;
        }

        // 设置是否打印sdk日志
        DataConfig.logOn = true;

        // Internal builds use the PRE host level; every other build uses PRD.
        if (BaseApplication.isInternal) {
            Constants.HOST_LEVEL = Constants.ProductDataLevel.PRE;
        } else {
            Constants.HOST_LEVEL = Constants.ProductDataLevel.PRD;
        }
    }

    /**
     * 配置播放器页面拆分
     * detail_api_epg
     * epg_carousel_api
     */
    public static void setDataConfig(boolean status) {
        // Both split switches always take the same value.
        TLog.d(TAG, "DataConfig.detail_api_epg.luncher=" + status);
        //开启播放器页面拆分
        DataConfig.detail_api_epg = status;

        //开启轮播数据拆分
        DataConfig.epg_carousel_api = status;
    }

    /**
     * Builds a new map on each call. E holds the version name, Y1 the channel and D6 Build.MODEL.
     * C, C1, C2 and D7 are fixed strings.
     */
    private static HashMap<String, String> getBipMap() {
        HashMap<String, String> mapArray = new HashMap<>();
        mapArray.put("E", BaseApplication.sVersionName);  // 版本号
        mapArray.put("Y1", BaseApplication.sChannel); // 渠道号
        mapArray.put("C1", "0");
        mapArray.put("C2", "2");
        mapArray.put("D7", "1");
        mapArray.put("D6", Build.MODEL);  // 设备型号
        mapArray.put("C", "5");
        return mapArray;
    }
}
