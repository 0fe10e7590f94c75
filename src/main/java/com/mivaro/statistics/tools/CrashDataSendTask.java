/*
 * Uploads the service's crashData keyed by the session id and queues it through saveDataToFile
 * under "sendQueuecrash" on failure. It then removes the stored "crash_data" entry whatever the
 * outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class CrashDataSendTask implements Runnable {
    final StatisticsService service;

    CrashDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        return "crash_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendCrashData(sendKey, service.crashData,
                this.service.getServerUrl());
        StatisticsLog.debugLog("性能崩溃数据发送-----> " + sent);

        // 队列重发
        if (!sent) {
            this.service.saveDataToFile(service.crashData, "sendQueuecrash");
        }

        StatisticsLog.debugLog("--deletesaveddata-crash_data-");
        // This runs after the queueing step, so a failed payload has already been handed to
        // saveDataToFile before the stored copy is dropped.
        this.service.dataStore.deleteValue("crash_data");
    }
}
