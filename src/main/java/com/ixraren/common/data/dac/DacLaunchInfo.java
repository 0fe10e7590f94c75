/*
 * Builds the app-launch report: the constructor captures device, OS version and channel and marks
 * the report as interface type 1, and getfill appends these after the base fields. Optional values
 * are left out by sentinel: empty strings, or -1 for launch mode and picture quality.
 */
package com.ixraren.common.data.dac;

import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.utils.CommonUtils;

/**
 * 应用启动上报实体
 *
 */
public class DacLaunchInfo extends DacBaseInfo {
    public int ab = 0;
    public String deviceId;//设备ID
    public String device;//设备信息
    public int osVer;//安卓版本
    public String channel;//渠道号
    /**
     * Set to -1 to drop key K from the report entirely.
     */
    public int launchMode = 0;//启动方式，-1不上报
    /**
     * The default -1 keeps key L out of the report until a real quality is set.
     */
    public int picQuality = -1;//-1-无此标签
    public int controlMode = 2;//操作方式
    public String screenResolution;//分辨率
    public String devID;
    public String androidid;
    public String dautype;

    public DacLaunchInfo() {
        device = Build.MANUFACTURER + "|" + CommonUtils.getSystemPropty("persist.sys.Model") + "|" + Build.DEVICE;
        osVer = Build.VERSION.SDK_INT;
        channel = BipAct.channel;
        interfaceType = 1;
    }

    @Override
    public StringBuffer getfill() {
        StringBuffer sb = super.getfill();
        fillMeta("AB", ab, sb);
        // An empty or null deviceId omits F, whereas devID and androidid below are always written.
        if (!TextUtils.isEmpty(deviceId))
            fillMeta("F", deviceId, sb);
        fillMeta("G", device, sb);
        fillMeta("H", osVer, sb);
        fillMeta("I", channel, sb);
        if (launchMode != -1)
            fillMeta("K", launchMode, sb);
        if (picQuality != -1)
            fillMeta("L", picQuality, sb);
        fillMeta("M", controlMode, sb);
        if (!TextUtils.isEmpty(screenResolution))
            fillMeta("RL", screenResolution, sb);
        fillMeta("devID", devID, sb);
        fillMeta("androidid", androidid, sb);
        fillMeta("dautype", dautype, sb);
        return sb;
    }

    /**
     * String codes for how the app was started, intended as launch source values.
     */
    public static final String APP_START_KEY_LOG_DEFAULT = "0";//默认启动
    public static final String APP_START_KEY_LOG_THIRD_PARTY = "1";//第三方启动
    public static final String APP_START_KEY_LOG_BACKGROUND_PROCESS = "2";//后台进程启动
}
