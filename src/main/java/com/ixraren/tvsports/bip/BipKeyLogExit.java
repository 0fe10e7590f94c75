/*
 * Extends the library exit log so that it also carries the device model, system version, channel
 * and an adjusted "did" value, and sends it through the BipKeyLogManager singleton when the app
 * exits.
 */
package com.ixraren.tvsports.bip;

import android.os.Build;

import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;

import java.util.LinkedHashMap;

public class BipKeyLogExit extends com.zalnera.tvbip.keylog.BipKeyLogExit {

    @Override
    protected void fillParams(LinkedHashMap<String,String> feedback_params) {
        // The parent's parameters are filled first, and the app-specific entries are added after
        // them.
        super.fillParams(feedback_params);
        // device 参数
        feedback_params.put("device", Build.MODEL);
        // sosv 参数
        String systemVersion = BipLogUtil.getSystemVersion(CommonApplication
                .mContext);
        feedback_params.put("_sosv", systemVersion);
        // channel 参数
        feedback_params.put("Y7", BipLogUtil.getChannel());
        // 设备mac 参数
        NetworkUtil2.appendSuffixToValue("did", feedback_params);
    }

    public void sendKeyLog() {
        // Any exception while sending is logged and swallowed, so the exit path is never
        // interrupted.
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog(this);

        } catch (Exception e) {
            TLog.d("cause -> " + e.getCause() + ", message -> " + e.getMessage());
        }
    }
    public static void onAppExit() {
        BipKeyLogExit bipKeyLogExit = new BipKeyLogExit();
        bipKeyLogExit.sendKeyLog();

    }
}
