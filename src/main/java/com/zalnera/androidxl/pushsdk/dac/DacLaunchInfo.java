/*
 * Launch-report record built on DacBaseInfo. The constructor seeds defaults from Build and fixed
 * values, and getfill appends each field under a short key after the parent's entries, leaving
 * some out while they hold their unset value.
 */
package com.zalnera.androidxl.pushsdk.dac;

import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.dac.DacBaseInfo;

public class DacLaunchInfo extends DacBaseInfo{
    // AB 测试分组
    public int ab;
    // F 设备唯一ID
    public String deviceId;
    // G 设备型号
    public String device;
    // H 操作系统
    public int osVer;
    // I 市场渠道
    public String channel;
    // K 启动模式
    public int launchMode;
    // L 首次设定图像质量
    public int picQuality;
    // M 遥控模式
    public int controlMode;
    // RL 屏幕像素
    public String screenResolution;
    //设备ID
    public String devID;
    //Android ID
    public String androidid;
    //前后台进入pa用的字段
    public String dautype;
    
    public DacLaunchInfo() {
        ab = 0;
        // Manufacturer, model and device are joined with bars, so Build values A, B and C give
        // "A|B|C".
        device = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
        osVer = Build.VERSION.SDK_INT;
        channel = "9997";
        launchMode = 0;
        // -1 means unset; getfill leaves L out until a caller assigns a real quality.
        picQuality = -1;
        controlMode = 2;
        interfaceType = 1;
    }

    @Override
    public StringBuffer getfill() {
        StringBuffer sb = super.getfill();
        fillMeta("AB", ab, sb);
        if (!TextUtils.isEmpty(deviceId)) {
            fillMeta("F", deviceId, sb);
        }
        fillMeta("G", device, sb);
        fillMeta("H", osVer, sb);
        fillMeta("I", channel, sb);
        // launchMode starts at 0, so K is written unless it is set to -1. F and RL are skipped
        // when empty, but devID, androidid and dautype are passed even when null.
        if (launchMode != -1) {
            fillMeta("K", launchMode, sb);
        }
        if (picQuality != -1) {
            fillMeta("L", picQuality, sb);
        }
        fillMeta("M", controlMode, sb);
        if (!TextUtils.isEmpty(screenResolution)) {
            fillMeta("RL", screenResolution, sb);
        }
        fillMeta("devID", devID, sb);
        fillMeta("androidid", androidid, sb);
        fillMeta("dautype", dautype, sb);
        return sb;
    }

}
