/*
 * Sends service.anrData with the session id and queues it to "sendQueueAnr" on failure.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class AnrDataTask implements Runnable {
  final StatisticsService service;

  AnrDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "anr_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendAnrData(sessionId, service.anrData, service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.anrData, "sendQueueAnr");
    }
    StatisticsLog.debugLog("--deletesaveddata-ant-");
    // Cleanup goes through StatisticsService.clearAnrCache rather than a data-store delete, and
    // runs whether or not the send succeeded.
    StatisticsService.clearAnrCache(service);
  }
}
