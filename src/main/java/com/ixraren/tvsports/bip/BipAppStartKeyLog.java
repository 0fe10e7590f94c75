/*
 * Reports an app start as a startup key log. onAppStart ignores an empty type. Otherwise it
 * records the start time with BipKeyLogManager, builds a log and sets dautype unless the type is
 * "0", then sends it under the source name "Box". fillParams extends the library's startup
 * parameters with the device model, the ROM version and the channel, then passes the map to
 * NetworkUtil2 for the "did" entry. getCurProcessName feeds only the debug log line.
 */
package com.ixraren.tvsports.bip;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.zalnera.tvbip.keylog.BipKeyLogStartup;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BipAppStartKeyLog extends BipKeyLogStartup {
    /**
     * Stays null for a normal start, so "dautype" is left out of the parameters.
     */
    private String mDauType;

    @Override
    protected void fillParams(LinkedHashMap<String, String> params) {
        // The base parameters are written first, so the puts below replace any base entry with the
        // same key.
        super.fillParams(params);

        if (!TextUtils.isEmpty(mDauType)) {
            params.put("dautype", mDauType);
        }

        params.put("device", Build.MODEL);
        params.put("_sosv", BipKeyLogHelper.INSTANCE.getRomVersion());
        params.put("Y7", BipLogUtil.getChannel());
        // Runs last, so it sees every entry written above.
        NetworkUtil2.appendSuffixToValue("did", params);
    }

    public void setDauType(String dauType) {
        mDauType = dauType;
    }

    public static void onAppStart(@DauType String dauType) {
        // A null or empty type sends nothing and does not record a start time.
        if (!TextUtils.isEmpty(dauType)) {
            TLog.d("SdkReceiver", "currentThreadName " + getCurProcessName(CommonApplication.mContext) + " onAppStart dauType" + dauType);
            // The start time is set before the log is built and sent.
            BipKeyLogManager.INSTANCE.setStartTime();

            // "0" sends without dautype; any other value is carried, so "2" sends dautype=2.
            if ("0".equals(dauType)) {     //正常启动app
                BipAppStartKeyLog appStartKeyLog = new BipAppStartKeyLog();
                appStartKeyLog.sendKeyLog();
            } else {
                BipAppStartKeyLog appStartKeyLog = new BipAppStartKeyLog();
                appStartKeyLog.setDauType(dauType);
                appStartKeyLog.sendKeyLog();
            }
        }
    }

    /**
     * Scans the running processes for one whose pid matches this process and returns its name. It
     * returns "" when ActivityManager or its list is null or nothing matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
        if (manager != null) {
            processInfoList = manager.getRunningAppProcesses();
        }
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }

    /**
     * 发送BIP日志
     */
    public boolean sendKeyLog() {
        // Same contract as the user-action send, but with the fixed source "Box" and no parameter
        // scan on failure.
        boolean sendSuccess = true;
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog("Box", this);
            TLog.d(toString());
        } catch (Exception e) {
            TLog.d("cause -> " + e.getCause() + ", message -> " + e.getMessage());
            sendSuccess = false;
        }

        return sendSuccess;
    }

    @Override
    public String toString() {
        // Returns null, not the text "null", when metaMaps is missing or empty.
        String string = null;

        if (metaMaps != null && metaMaps.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : metaMaps.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            string = builder.toString();
        }
        return string;
    }


    /**
     * SOURCE retention makes this a compile-time check on String arguments only; at runtime any
     * string is still accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DauType {
        // 正常启动
        String DEFAULT = "0";
        String BACKGROUND_PROCESS = "2";
        String THIRD_PARTY = "1";
        @Deprecated
        String ZERO_CLOCK = "3";
        String ZERO_CLOCK_FOREGROUND = "4";
        String ZERO_CLOCK_BACKGROUND = "5";
    }
}
