package com.mivaro.statistics.data;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;

/**
 * At a launch, sends the crash record the last run saved ("crash_data", see CrashHandler) right
 * away; it is deleted once sent, else it waits for the next regular send.
 */
public final class DataReporter {

    private DataReporter() {
    }

    public static void report(String sessionId, Context context, String serverUrl) {
        StatisticDataStore dataStore = StatisticDataStore.getInstance(context);
        String crashData = dataStore.getValue("crash_data", "");
        if (TextUtils.isEmpty(crashData)) {
            return;
        }
        DataStore.init(context);
        boolean sent = DataStore.sendCrashData(sessionId, crashData, serverUrl);
        StatisticsLog.debugLog("上次崩溃数据发送-----> " + sent);
        if (sent) {
            dataStore.deleteValue("crash_data");
        }
    }
}
