/*
 * Sends a startup session log. reportStartup creates an instance and sendLog passes it to
 * BipKeyLogManager, logging any exception instead of rethrowing it. fillParams extends the session
 * parameters with the device model, a user agent under "_sosv", the channel and a suffixed "did".
 */
package com.zalnera.atv.sports.bip;

import android.os.Build;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.zalnera.tvbip.keylog.KeyLogSession;

import java.util.LinkedHashMap;

public class StartupKeyLog extends KeyLogSession {

    public static void reportStartup() {
        StartupKeyLog keyLog = new StartupKeyLog();
        keyLog.sendLog();
    }

    @Override
    protected void fillParams(LinkedHashMap<String, String> allParams) {
        // Parent values go in first, so any key put below replaces a parent value with the same
        // key.
        super.fillParams(allParams);

        allParams.put("device", Build.MODEL);
        allParams.put("_sosv", BipUtils.getUserAgent(SportsApplication.application));
        allParams.put("", BipUtils.getChannel());
        NetworkUtil2.appendSuffixToValue("did", allParams);

    }

    /**
     * 日志记录
     */
    public void sendLog() {
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog(this);
        } catch (Exception e) {
            LogUtils2.logDebug("cause -> " + e.getCause() + ", message -> " + e.getMessage());
        }
    }


}
