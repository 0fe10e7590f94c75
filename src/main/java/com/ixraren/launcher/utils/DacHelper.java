/*
 * Builds statistics records carrying device identity and sends them. Each record gets the device
 * ID, wired, wireless and Bluetooth MACs, the dev ID and the Android ID. Launch records also get
 * the stored bitrate setting and a screen resolution string. BipManager.sendKeyLog sends most
 * records, but appThridStart with a ThirdPage uses DACService.sendRequest. The launch variants
 * differ in dautype ("0", "1", "2" or the caller's value), in whether IDs come from
 * TvApplication.mContext or the passed context, and in where bitrate and resolution are read.
 * appStart, appExit and getAppRunTime only relay to static state held by DacExitInfo, and
 * appThridStart(Context) calls appStart before building its record.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.dac.DacExitInfo;
import com.ixraren.common.data.dac.DacLaunchInfo;
import com.ixraren.common.data.dac.DacThirdLaunchInfo;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.local.PlaySettingFactory;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;

/**
 * DAC统计数据.
 */
public final class DacHelper {

    /**
     * Name of the private SharedPreferences file opened by getSettingFactory.
     */
    private static final String PLAY_SETTING_KEY = "pptv_atv_play_setting";
    public static final String KEY_PLAY_BITRATE = "bitrate";
    /** 高清 */
    public static final int VAL_PLAY_BITRATE_HIGH = 1;

    /**
     * Device IDs are read through TvApplication.mContext, not the argument; the passed context
     * only builds the PlaySettingFactory and goes to sendKeyLog. The resolution is joined as width
     * "x" height, e.g. 1920 and 1080 give "1920x1080", and dautype "0" marks this launch kind.
     */
    public static void sendDac_launch(Context context) {
        DacLaunchInfo dacLaunchInfo;
        dacLaunchInfo = new DacLaunchInfo();
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();
        dacLaunchInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);

        int picQuality = new PlaySettingFactory(context).getInt(KEY_PLAY_BITRATE, VAL_PLAY_BITRATE_HIGH);
        dacLaunchInfo.picQuality = picQuality;
        String screenResolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
        dacLaunchInfo.screenResolution = screenResolution;
        dacLaunchInfo.dautype = "0";
        LogUtils.d("sendDac_launch", dacLaunchInfo.getImei());
        BipManager.sendKeyLog(context , dacLaunchInfo);

    }

    /**
     * 发送退出应用统计
     * @param context
     */
    public static void sendDac_exit(Context context, DACService.BipLogoutCallBackInterface bipLogoutCallBackInterface) {

        // Exit records carry the same identity fields as launch records but no bitrate or
        // resolution; the callback is passed straight through to sendKeyLog.
        DacExitInfo exitInfo = new DacExitInfo();
        exitInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        exitInfo.mac = NetWorkUtil.getWiredAddress();
        exitInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);
        exitInfo.Btmac = NetWorkUtil.getBTMac();
        exitInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);
        exitInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);
        LogUtils.d("sendDac_exit", exitInfo.getImei());
        BipManager.sendKeyLog(context ,exitInfo,bipLogoutCallBackInterface);
    }

    public static void appStart(){
        // SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, so
        // changes to the wall clock do not affect the start time.
        DacExitInfo.appStart(SystemClock.elapsedRealtime());
    }

    public static void appExit(){
        DacExitInfo.appExit();
    }

    public static int getAppRunTime(){
        // Returns the static DacExitInfo.appRunTime as it stands and logs it first; this method
        // does not compute anything itself.
        LogUtils.d("DacHelper", "appRunTime:"+DacExitInfo.appRunTime);
        return DacExitInfo.appRunTime;
    }


    public static void appThridStart(Context context){
        // Resets the start time through appStart before sending, so a later run time is measured
        // from this call.
        appStart();
        DacLaunchInfo dacLaunchInfo = new DacLaunchInfo();
        // IDs come from the passed context here, unlike sendDac_launch; dautype "1" marks this
        // launch kind.
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(context);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(context);
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();
        dacLaunchInfo.devID = NetWorkUtil.getDevId(context);
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(context);
        int picQuality = new PlaySettingFactory(context).getInt(KEY_PLAY_BITRATE, VAL_PLAY_BITRATE_HIGH);
        dacLaunchInfo.picQuality = picQuality;
        String screenResolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
        dacLaunchInfo.screenResolution = screenResolution;
        dacLaunchInfo.dautype = "1";
        BipManager.sendKeyLog(context, dacLaunchInfo);
    }


    public static void sendAppStart(Context context)
    {
        LogUtils.d("DacHelper","sendAppStart");
        DacLaunchInfo dacLaunchInfo = new DacLaunchInfo();
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(context);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(context);
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();
        dacLaunchInfo.devID = NetWorkUtil.getDevId(context);
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(context);
        // Reads the bitrate straight from the PLAY_SETTING_KEY preferences, not through
        // PlaySettingFactory; SharedPreferences.getInt returns VAL_PLAY_BITRATE_HIGH (1) when no
        // value is stored.
        int picQuality = getSettingFactory(context).getInt(KEY_PLAY_BITRATE, VAL_PLAY_BITRATE_HIGH);
        dacLaunchInfo.picQuality = picQuality;
        String screenResolution = getScreenResolution(context);
        dacLaunchInfo.screenResolution = screenResolution;
        // Only this variant sets channel, from UrlValue.sChannel as it is when called; dautype "2"
        // marks it.
        dacLaunchInfo.channel = UrlValue.sChannel;
        dacLaunchInfo.dautype = "2";
        BipManager.sendKeyLog(context, dacLaunchInfo);
    }

    public static String getScreenResolution(Context context){
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager localWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getMetrics reports the size available to the app, which can exclude
        // system decoration, so the result may differ from the ScreenUtils values used by the
        // other methods.
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.widthPixels + "x" + localDisplayMetrics.heightPixels;
    }

    public static SharedPreferences getSettingFactory(Context context) {
        // Android hands back the same SharedPreferences instance for the same file name, so
        // repeated calls stay cheap and see each other's writes.
        SharedPreferences  sharedPreferences=context.getSharedPreferences(PLAY_SETTING_KEY, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static void appThridStart(Context context, String dautype, ThirdPage thirdPageName){
        DacThirdLaunchInfo dacLaunchInfo = new DacThirdLaunchInfo();
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();
        dacLaunchInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);
        // The device ID is stored twice, as deviceId and through setImei; dautype is whatever the
        // caller passes.
        dacLaunchInfo.setImei(NetWorkUtil.getDeviceId(TvApplication.mContext));
        int picQuality = new PlaySettingFactory(context).getInt(KEY_PLAY_BITRATE, VAL_PLAY_BITRATE_HIGH);
        dacLaunchInfo.picQuality = picQuality;
        String screenResolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
        dacLaunchInfo.screenResolution = screenResolution;
        dacLaunchInfo.setDautype(dautype);
        // thirdPageName is used only for this log line, and getPageName is called on it, so it
        // must not be null.
        LogUtils.d("sendThirdDacStart", thirdPageName.getPageName());
        // Sent through DACService.get(context).sendRequest instead of BipManager, unlike every
        // other method here.
        DACService.get(context).sendRequest(dacLaunchInfo);
    }


}
