/*
 * Refreshes the ADR payload with getAdrData, keeps it in a local and empties service.adrData. It
 * then sends the local copy, queues it to "sendQueueAdr" if the send fails, and deletes the stored
 * "adr_data" key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class AdrDataRetryTask implements Runnable {
  final StatisticsService service;

  AdrDataRetryTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    // Returns the same hash as AdrDataTask, since both hash "adr_data".
    return "adr_data".hashCode();
  }

  @Override
  public final void run() {
    service.getAdrData();
    String data = service.adrData;

    // Strings are immutable, so the local still holds the payload after the field is blanked for
    // later readers.
    service.adrData = "";

    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendAdrData(sessionId, data, service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(data, "sendQueueAdr");
    }
    StatisticsLog.debugLog("--deletesaveddata-adr_data-");
    service.dataStore.deleteValue("adr_data");
  }
}
