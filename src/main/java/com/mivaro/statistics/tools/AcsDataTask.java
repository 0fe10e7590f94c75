/*
 * Sends service.acsData with the current session id and the server URL. A failed send hands the
 * same payload to saveDataToFile under "sendQueueAcs". The "acs_data" data-store key is deleted
 * whatever the send result.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class AcsDataTask implements Runnable {
  final StatisticsService service;

  AcsDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    // Every instance returns the same hash, while equals is still identity-based.
    return "acs_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendAcsData(sessionId, service.acsData, service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.acsData, "sendQueueAcs");
    }

    StatisticsLog.debugLog("--deletesaveddata-acs_data-");

    service.dataStore.deleteValue("acs_data");
  }
}
