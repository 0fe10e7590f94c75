/*
 * Builds and sends an app-start report. sendAppStart fills a DacLaunchInfo with device identifiers
 * from NetWorkUtil, the saved picture-quality setting, the screen size from getScreenResolution
 * and a channel, then passes it to BipManager.sendKeyLog. getSettingFactory opens the private
 * preferences file that the quality setting is read from.
 */
package com.zalnera.androidxl.pushsdk.dac;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixraren.launcher.utils.ChannelUtils;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.zalnera.tvbip.BipManager;
import com.ixraren.common.data.utils.NetWorkUtil;

public final class DacHelper {
    public static final String KEY_PLAY_BITRATE = "bitrate";
    public static final int VAL_PLAY_BITRATE_HIGH = 1;
    public static final String APP_START_KEY_LOG_BACKGROUND_PROCESS = "2";

    private static final String PLAY_SETTING_KEY = "pptv_atv_play_setting";

    /**
     * Returns the MODE_PRIVATE preferences that hold play settings; sendAppStart reads
     * KEY_PLAY_BITRATE from here.
     */
    public static SharedPreferences getSettingFactory(Context context) {
        return context.getSharedPreferences(PLAY_SETTING_KEY,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取屏幕像素
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // Joins width and height with an x, so a 1920 by 1080 default display gives "1920x1080".
        return new StringBuilder().append(w).append("x").append(h).toString();
    }

    /**
     * 启动播放DAC上报
     */
    public static void sendAppStart(Context context) {

        LogUtil.d("DacHelper", "sendAppStart");
        // 应用启动上报
        DacLaunchInfo launchInfo = new DacLaunchInfo();
        launchInfo.deviceId = NetWorkUtil.getDeviceId(context);
        launchInfo.mac = NetWorkUtil.getWiredAddress();
        launchInfo.WiFimac = NetWorkUtil.getWirelessAddress(context);
        launchInfo.Btmac = NetWorkUtil.getBTMac();
        launchInfo.devID = NetWorkUtil.getDevId(context);
        launchInfo.androidid = NetWorkUtil.getAndroidId(context);
        // The IMEI slot is filled from the same getDeviceId call that set deviceId above.
        launchInfo.setImei(NetWorkUtil.getDeviceId(context));
        // Replaces the -1 constructor default; with nothing saved this yields
        // VAL_PLAY_BITRATE_HIGH (1), which getfill then writes under L.
        launchInfo.picQuality = getSettingFactory(context).getInt(
                KEY_PLAY_BITRATE, VAL_PLAY_BITRATE_HIGH);
        launchInfo.screenResolution = getScreenResolution(context);
        // Passes "9997", the same value the constructor uses as its default channel.
        launchInfo.channel = ChannelUtils.getChannel(context, "9997");
        launchInfo.dautype = APP_START_KEY_LOG_BACKGROUND_PROCESS;
        BipManager.sendKeyLog(context, launchInfo);

    }
}
