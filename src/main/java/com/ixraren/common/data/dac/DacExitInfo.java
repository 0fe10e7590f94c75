/*
 * Builds the app-exit report by appending run time, device, OS, channel and player state to the
 * base report's fields. Run time comes from a static stopwatch shared by all instances. appStart
 * must run first to create it, and appExit must run before getfill for appRunTime to be nonzero.
 */
package com.ixraren.common.data.dac;

import com.ixraren.common.atv.dac.DACWatch;
import android.os.Build;

import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.utils.CommonUtils;

/**
 * 应用退出上报
 *
 */
public class DacExitInfo extends DacBaseInfo {
    public int exitType = 0;//退出类型

    /**
     * Static, so every exit report reads the same value; it is set only by appExit and reset to 0
     * by appStart.
     */
    public static int appRunTime;//应用运行时间
    public String deviceId;//设备ID
    public String device;//设备信息
    public int osVer;//安卓版本
    public String channel;//渠道号
    public int optimizeplayer = 0;//播放器进程状态
    public String devID;//设备ID
    public String androidid;//androidid

    public DacExitInfo() {
        // Device string has the form manufacturer|model property|device, the same format the
        // launch and playback reports use.
        device = Build.MANUFACTURER + "|" + CommonUtils.getSystemPropty("persist.sys.Model") + "|" + Build.DEVICE;
        osVer = Build.VERSION.SDK_INT;
        channel = BipAct.channel;
        interfaceType = 2;
    }

    @Override
    public StringBuffer getfill() {
        StringBuffer sb = super.getfill();
        fillMeta("J", appRunTime, sb);
        fillMeta("F", deviceId, sb);
        fillMeta("G", device, sb);
        fillMeta("H", osVer, sb);
        fillMeta("K", channel, sb);
        fillMeta("N", exitType, sb);//退出类型
        fillMeta("P", optimizeplayer, sb);//播放器进程状态
        fillMeta("devID", devID, sb);
        fillMeta("androidid", androidid, sb);
        return sb;
    }

    private static DACWatch appRunTimeWatch;

    public static void appStart(long start) {
        appRunTime = 0;
        // The watch is created only on the first call; later calls keep the existing watch and
        // ignore start, though appRunTime is still reset to 0.
        appRunTimeWatch = appRunTimeWatch == null ? new DACWatch(start) : appRunTimeWatch;
    }

    public static void appExit() {
        if (appRunTimeWatch != null) {
            appRunTimeWatch.stop(true);
            // Integer division truncates the duration, e.g. 90500 becomes 90.
            appRunTime =  (int) (appRunTimeWatch.getDuration() / 1000);
        }
    }

}
