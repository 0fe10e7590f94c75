/*
 * Uploads the service's businessJsonData to the server URL. If DataStore reports a failure, the
 * payload goes to saveDataToFile under "sendQueuebusiJson".
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class BusinessJsonSendTask implements Runnable {
    final StatisticsService service;

    BusinessJsonSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        // Every instance returns the same hash, derived from this label.
        return "business_json_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendBusinessJsonData(service.businessJsonData, this.service.getServerUrl());
        if (!sent) {
            this.service.saveDataToFile(service.businessJsonData, "sendQueuebusiJson");
        }
        // This is logged after either outcome, but no stored key is deleted here, unlike the
        // crash, DNS and JS-error tasks.
        StatisticsLog.debugLog("--deletesaveddata-business_json_data-");
    }
}
