/*
 * Sends the run, HTTP, perf and time data together in one DataStore call keyed by the session id.
 * On failure it calls saveMonitorDataToFile, then deletes the four matching stored keys.
 */
package com.mivaro.statistics.tools;

import android.content.Context;

import com.mivaro.statistics.network.DataStore;

final class PerfDataSendTask implements Runnable {
    final StatisticsService service;

    PerfDataSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int hashCode() {
        return "perf_data".hashCode();
    }

    @Override
    public final void run() {
        String sendKey = StatisticsService.getSessionId(service);
        DataStore.init(this.service.context);
        // Argument order here is run, http, perf and time data, followed by the server URL.
        boolean success = DataStore.sendPerfData(sendKey,
                service.runData,
                service.httpData,
                service.perfData,
                service.timeDataValue,
                service.getServerUrl());
        // On failure the payload goes to the send queue (saveMonitorDataToFile). The four stored keys below are cleared
        // whether or not the send succeeded.
        if (!success) {
            Context context = service.context;
            // Called without arguments, so unlike the other tasks no payload or queue name is
            // passed in.
            service.saveMonitorDataToFile();
        }
        StatisticsLog.debugLog("--deletesaveddata-run,perf,http,time_data-");

        service.dataStore.deleteValue("run_data");
        service.dataStore.deleteValue("perf_data");
        service.dataStore.deleteValue("http_data");
        service.dataStore.deleteValue("time_data");
    }
}
