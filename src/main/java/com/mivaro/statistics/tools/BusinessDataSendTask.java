/*
 * Uploads the service's current businessData to the server URL, keyed by the session id. If
 * DataStore reports a failure, the same payload goes to saveDataToFile under the queue name
 * "sendQueuebusi".
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class BusinessDataSendTask implements Runnable {
    final StatisticsService service;

    BusinessDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        // Every instance returns the same hash, the hash of this label string.
        return "business_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendBusinessData(sendKey, service.businessData, this.service.getServerUrl());
        if (!sent) {
            this.service.saveDataToFile(service.businessData, "sendQueuebusi");
        }
        StatisticsLog.debugLog("--deletesaveddata-business_data-");
    }
}
