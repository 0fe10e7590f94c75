/*
 * Reports get_signal_online through a new SASignalLog, recording the page and the int signal value
 * in the map.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:网络信号
 */
public class SASignalLog extends BaseActionLog {
    private static final String GET_SIGNAL_ONLINE = "get_signal_online";

    private SASignalLog(Map<String, String> map) {
        super(map);
    }

    /**
     * 信号产生时触发
     *
     * @param signal 作为 pitch_time 上报
     */
    public static void onSignal(Context context, String page, int signal) {
        Map<String, String> eventMap = new HashMap<>();
        // page is sent twice: inside the map under key page and as the page argument of
        // sendEventAction.
        eventMap.put("page", page);
        eventMap.put("pitch_time", String.valueOf(signal));
        new SASignalLog(eventMap).sendEventAction(context, page, GET_SIGNAL_ONLINE);
    }
}
