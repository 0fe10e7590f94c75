/*
 * Sends the custom data that getCustomData returns at run time. It falls back to the
 * "sendQueuecus" queue both when checkNetworkSend rejects sending and when the send itself fails,
 * and it shares the "custom_data" hash with CustomDataSendTask.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class PendingCustomDataSendTask implements Runnable {
    final StatisticsService service;

    PendingCustomDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        return "custom_data".hashCode();
    }

    @Override
    public final void run() {
        // Read once, so the same string is either sent or queued.
        String data = service.getCustomData();
        // When checkNetworkSend fails, the custom data goes straight to the "sendQueuecus" queue, the
        // same queue a failed send uses.
        if (service.checkNetworkSend()) {
            String sendKey = StatisticsService.getSessionId(this.service);
            DataStore.init(this.service.context);
            boolean sent = DataStore.sendCustomData(sendKey, data, this.service.getServerUrl());
            if (!sent) {
                this.service.saveDataToFile(data, "sendQueuecus");
            }
        } else {
            this.service.saveDataToFile(data, "sendQueuecus");
        }
    }
}
