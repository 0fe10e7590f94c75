/*
 * Uploads the service's jsErrorData keyed by the session id and queues it under "sendQueueJs" when
 * the send fails. It then removes the stored "jsError" entry, which is the same string as the hash
 * label.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class JsErrorSendTask implements Runnable {
    final StatisticsService service;

    JsErrorSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        return "jsError".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendJsErrorData(sendKey, service.jsErrorData,
                this.service.getServerUrl());
        // 队列重发
        if (!sent) {
            this.service.saveDataToFile(service.jsErrorData, "sendQueueJs");
        }

        StatisticsLog.debugLog("--deletesaveddata-jsErrorData-");
        // Cleared after either outcome, following the queueing step.
        this.service.dataStore.deleteValue("jsError");
    }
}
