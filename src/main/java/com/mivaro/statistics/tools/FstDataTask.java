/*
 * Sends service.fstData with the session id and writes it to "sendQueueFst" when the send fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class FstDataTask implements Runnable {
  final StatisticsService service;

  FstDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "fst_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendFstData(sessionId, service.fstData, service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.fstData, "sendQueueFst");
    }
    // Only logs here; no data-store key is deleted, unlike most of the other send tasks.
    StatisticsLog.debugLog("--deletesaveddata-fst_data-");
  }
}
