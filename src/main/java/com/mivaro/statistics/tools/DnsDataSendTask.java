/*
 * Uploads the service's dnsData keyed by the session id and queues it under "sendQueuedns" on
 * failure. It then deletes the stored "dns_data" entry whatever the outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class DnsDataSendTask implements Runnable {
    final StatisticsService service;

    DnsDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        return "dns_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(this.service);
        DataStore.init(this.service.context);
        boolean sent = DataStore.sendDnsData(sendKey, service.dnsData, this.service.getServerUrl());
        // 队列重发
        if (!sent) {
            this.service.saveDataToFile(service.dnsData, "sendQueuedns");
        }

        StatisticsLog.debugLog("--deletesaveddata-dns_data-");
        // The entry is removed only after the payload has been either sent or queued.
        this.service.dataStore.deleteValue("dns_data");
    }
}
