/*
 * Builds analytics log records for app launch, app exit and third-party launches, and sends each
 * one with BipManager.sendKeyLog. Every record is filled with device identifiers from NetWorkUtil,
 * read through TvApplication.mContext rather than the caller's context. The caller's context is
 * used only for play settings and for sending. Launch and third-party records also carry the
 * stored bitrate setting and the screen resolution. Run-time tracking is left to static members of
 * DacExitInfo: appStart passes a start timestamp, and appExit and getAppRunTime call through to
 * it.
 */
package com.zalnera.androidxl.utils;

import android.content.Context;
import android.os.SystemClock;

import com.zalnera.androidxl.dac.DacExitInfo;
import com.zalnera.androidxl.dac.DacLaunchInfo;
import com.zalnera.androidxl.dac.DacThirdLaunchInfo;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.tvbip.BipManager;
import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.local.PlaySettingFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

public final class DacHelper {

    public static void sendDac_launch(Context context) {
        DacLaunchInfo dacLaunchInfo = new DacLaunchInfo();
        // The device id fills both deviceId and the IMEI field that is set below.
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();// 有线mac的获取
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);// 无线mac
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();// bt
        dacLaunchInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);// 硬件MID
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);
        dacLaunchInfo.setImei(NetWorkUtil.getDeviceId(TvApplication.mContext));
        PlaySettingFactory settingFactory = new PlaySettingFactory(context);
        // Play quality comes from the stored "bitrate" setting, with 1 as the default when it is
        // unset.
        dacLaunchInfo.picQuality = settingFactory.getInt("bitrate", 1);// 播放设置质量
        dacLaunchInfo.screenResolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();// 屏幕分辩率
        // dautype is fixed to "0" for this launch record, while appThridStart takes it from the
        // caller.
        dacLaunchInfo.dautype = "0";
        LogUtils.d("sendDac_launch", dacLaunchInfo.getImei());
        BipManager.sendKeyLog(context, dacLaunchInfo);
    }

    /**
     * 发送退出dac日志
     *
     * @param context
     * @param mCallBack
     */
    public static void sendDac_exit(Context context, DACService.BipLogoutCallBackInterface mCallBack) {
        DacExitInfo dacInfo = new DacExitInfo();
        dacInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        dacInfo.mac = NetWorkUtil.getWiredAddress();// 有线mac的获取
        dacInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);// 无线mac
        dacInfo.Btmac = NetWorkUtil.getBTMac();// bt
        dacInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);// 硬件MID
        dacInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);
        dacInfo.setImei(NetWorkUtil.getDeviceId(TvApplication.mContext));
        LogUtils.d("sendDac_exit", dacInfo.getImei());
        // Unlike the launch records, the exit record is sent together with the caller's callback.
        BipManager.sendKeyLog(context, dacInfo, mCallBack);
    }

    /**
     * 记录应用启动时间
     */
    public static void appStart() {
        // elapsedRealtime counts from boot, including deep sleep, so the start mark is not
        // affected by wall-clock changes.
        DacExitInfo.appStart(SystemClock.elapsedRealtime());
    }

    /**
     * 应用退出之时记录
     */
    public static void appExit() {
        DacExitInfo.appExit();
    }

    /**
     * APP运行时长
     *
     * @return
     */
    public static int getAppRunTime() {
        // Returns the value held by DacExitInfo; this helper does not compute anything itself.
        LogUtils.d("DacHelper", "appRunTime:" + DacExitInfo.appRunTime);
        return DacExitInfo.appRunTime;
    }

    public static void appThridStart(Context context, String dautype, ThirdPage thirdPage) {
        DacThirdLaunchInfo dacLaunchInfo = new DacThirdLaunchInfo();
        dacLaunchInfo.deviceId = NetWorkUtil.getDeviceId(TvApplication.mContext);
        dacLaunchInfo.mac = NetWorkUtil.getWiredAddress();// 有线mac的获取
        dacLaunchInfo.WiFimac = NetWorkUtil.getWirelessAddress(TvApplication.mContext);// 无线mac
        dacLaunchInfo.Btmac = NetWorkUtil.getBTMac();// bt
        dacLaunchInfo.devID = NetWorkUtil.getDevId(TvApplication.mContext);// 硬件MID
        dacLaunchInfo.androidid = NetWorkUtil.getAndroidId(TvApplication.mContext);
        dacLaunchInfo.setImei(NetWorkUtil.getDeviceId(TvApplication.mContext));
        PlaySettingFactory settingFactory = new PlaySettingFactory(context);
        dacLaunchInfo.picQuality = settingFactory.getInt("bitrate", 1);// 播放设置质量
        dacLaunchInfo.screenResolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();// 屏幕分辩率
        dacLaunchInfo.setDautype(dautype);
        // thirdPage is used only for this log line, but it must be non-null because getPageName is
        // called on it.
        LogUtils.d("sendThirdDacStart", thirdPage.getPageName());
        BipManager.sendKeyLog(context, dacLaunchInfo);
    }
}
