/*
 * Reports an app-start key log. reportAppStart ignores an empty type, logs the current process
 * name and stamps the start time on BipKeyLogManager. It then builds an instance and sends it
 * through getLogType. fillParams adds the dau type when set, the device model, ROM version,
 * channel and a suffixed "did" value on top of the parent's parameters, and toString renders the
 * inherited params map for the debug log.
 */
package com.zalnera.atv.sports.bip;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.zalnera.tvbip.keylog.KeyLogEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用启动日志
 */
public class AppStartKeyLog extends KeyLogEvent {


    public static void reportAppStart(String dautype) {
        if (TextUtils.isEmpty(dautype)) {
            return;
        }
        LogUtils2.logDebugTagged("SdkReceiver", "currentThreadName " + AppStartKeyLog.getProcessName(SportsApplication
                .application) + " onAppStart dauType"
                + dautype);
        // Stamped before the log is built and sent, on both branches below.
        BipKeyLogManager.INSTANCE.setStartTime();
        // A type of "0" sends without a dau type, so fillParams leaves out the "dautype" key; any
        // other non-empty type is stored and sent under "dautype".
        if ("0".equals(dautype)) {
            new AppStartKeyLog().getLogType();
        } else {
            AppStartKeyLog appStartKeyLog = new AppStartKeyLog();
            appStartKeyLog.setDauType(dautype);
            appStartKeyLog.getLogType();
        }
    }


    private String dauType;

    @Override
    protected void fillParams(LinkedHashMap<String, String> allParams) {
        super.fillParams(allParams);
        // Empty when reportAppStart received "0", so the key is omitted for that case.
        if (!TextUtils.isEmpty(dauType)) {
            allParams.put("dautype", dauType);
        }
        allParams.put("device", Build.MODEL);
        allParams.put("_sosv", BipKeyLogHelper.INSTANCE.getRomVersion());
        allParams.put("", BipUtils.getChannel());
        // Called last, after the parent's parameters and the ones above are already in the map.
        NetworkUtil2.appendSuffixToValue("did", allParams);


    }


    /**
     * 日志记录
     *
     * @return 是否发送成功
     */
    public boolean getLogType() {
        // Returns true once sendKeyLog returns without throwing; any exception is logged with its
        // cause and message and turned into false. reportAppStart ignores the result.
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog("Box", this);
            LogUtils2.logDebug(toString());
            return true;
        } catch (Exception e) {
            LogUtils2.logDebug("cause -> " + e.getCause() + ", message -> " + e.getMessage());
            return false;
        }
    }


    @Override
    public String toString() {
        // Joins every entry as "key=value, ", leaving a trailing separator; a null or empty map
        // gives an empty string.
        if (params != null && params.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }


    public void setDauType(String dauType) {
        this.dauType = dauType;
    }


    /**
     * Finds this process's name by matching the current pid against the running processes. Returns
     * an empty string when the ActivityManager or its list is unavailable or no entry matches;
     * with no break, the last matching entry wins.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager != null ?
                mActivityManager.getRunningAppProcesses() : null;
        if (runningAppProcesses == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }
}
