/*
 * Sends the current service.adrData as it stands, queues it to "sendQueueAdr" on a failed send and
 * then deletes the "adr_data" key in every case.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class AdrDataTask implements Runnable {
  final StatisticsService service;

  AdrDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "adr_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    // Unlike AdrDataRetryTask, this reads the field directly and never clears it.
    boolean isSend = DataStore.sendAdrData(sessionId, service.adrData, service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.adrData, "sendQueueAdr");
    }

    StatisticsLog.debugLog("--deletesaveddata-adr_data-");

    service.dataStore.deleteValue("adr_data");
  }
}
