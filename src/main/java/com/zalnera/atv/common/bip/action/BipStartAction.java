/*
 * Sends app start and quit reports through BipReport, keeping the pending start type and the last
 * start time in static fields shared by all calls. onStart stores a type and reports at once for
 * some types; fillDefaults reports whatever type is stored; onQuit reports the seconds elapsed
 * since the last start report.
 */
package com.zalnera.atv.common.bip.action;

import android.util.Log;

import com.zalnera.atv.common.bip.report.BipReport;

import java.util.HashMap;
import java.util.Map;

public class BipStartAction extends BipReport {

    private static int startType;
    private static long startTime;

    private BipStartAction(Map<String, String> keyValueMap) {
        super(keyValueMap);
    }

    /**
     * Records the start type; start types 2, 4 and 5 are reported immediately.
     *
     * @param type
     *            start type
     */
    public static void onStart(int type) {
        Log.d("BipStartAction","BIP启动，启动类型："+type);
        startType = type;
        // Any other type stays stored until fillDefaults() sends it.
        if (startType == 2 || startType == 4 || startType == 5)
            sendStart();
    }

    public static void fillDefaults() {
        Log.d("BipStartAction","BIP 应用进入到前台");
        sendStart();
    }

    /**
     * 在退出应用时调用
     */
    public static void onQuit() {
        Log.d("BipStartAction","BIP退出");
        // Whole seconds since sendStart last ran; 90500 ms elapsed gives J=90.
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("A", String.valueOf(2));
        keyValueMap.put("J", String.valueOf(duration));

        BipStartAction startAction = new BipStartAction(keyValueMap);
        startAction.send();
    }

    private static void sendStart() {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("A", String.valueOf(1));
        keyValueMap.put("dautype", String.valueOf(startType));

        // Clearing the type means a later fillDefaults() without a new onStart reports dautype 0.
        startType = 0;
        startTime = System.currentTimeMillis();

        BipStartAction startAction = new BipStartAction(keyValueMap);
        startAction.send();
    }
}
