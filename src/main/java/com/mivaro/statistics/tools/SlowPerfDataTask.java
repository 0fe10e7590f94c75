/*
 * Sends service.slowPerfData with the session id. A failed send hands it to "sendQueueSlowPerf",
 * and the "slow_perf_data" key is removed afterwards.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class SlowPerfDataTask implements Runnable {
  final StatisticsService service;

  SlowPerfDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "slow_perf_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendSlowPerfData(sessionId, service.slowPerfData,
        service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.slowPerfData, "sendQueueSlowPerf");
    }
    StatisticsLog.debugLog("--deletesaveddata-slowPerf_data-");
    // Removal is unconditional, so the stored copy is gone whether the data went out or was
    // queued.
    service.dataStore.deleteValue("slow_perf_data");
  }
}
