/*
 * Unlike FstDataTask, builds its payload with getBusinessData instead of reading service.fstData,
 * and sends only when checkNetworkSend allows. A refused check or a failed send writes the payload
 * to "sendQueueFst".
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class FstDataRetryTask implements Runnable {
  final StatisticsService service;

  FstDataRetryTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    // Shares its hash with FstDataTask, since both hash "fst_data".
    return "fst_data".hashCode();
  }

  @Override
  public final void run() {
    String data = service.getBusinessData();
    if (service.checkNetworkSend()) {
      String sessionId = StatisticsService.getSessionId(service);
      DataStore.init(service.context);
      boolean isSend = DataStore.sendFstData(sessionId, data, service.getServerUrl());
      if (!isSend) {
        service.saveDataToFile(data, "sendQueueFst");
      }
    } else {
      service.saveDataToFile(data, "sendQueueFst");
    }
  }
}
