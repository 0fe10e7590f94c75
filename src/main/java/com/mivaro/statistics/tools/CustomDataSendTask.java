/*
 * Uploads the service's customData keyed by the session id and passes it to saveDataToFile under
 * "sendQueuecus" if the send fails. The stored value is not deleted afterwards.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class CustomDataSendTask implements Runnable {
    final StatisticsService service;

    CustomDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        // Same label and hash as PendingCustomDataSendTask.
        return "custom_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendCustomData(sendKey, service.customData, this.service.getServerUrl());

        if (!sent) {
            this.service.saveDataToFile(service.customData, "sendQueuecus");
        }
        StatisticsLog.debugLog("--deletesaveddata-custom_data-");
    }
}
