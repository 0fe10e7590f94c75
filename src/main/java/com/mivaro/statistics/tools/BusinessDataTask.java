/*
 * Builds the business payload, then sends it only when checkNetworkSend allows. A refused check
 * and a failed send both write that payload to the "sendQueuebusi" queue.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class BusinessDataTask implements Runnable {
  final StatisticsService service;

  BusinessDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "business_data".hashCode();
  }

  @Override
  public final void run() {
    // Built once before the branch, so the queued copy is exactly what would have been sent.
    String data = service.getBusinessData();
    if (service.checkNetworkSend()) {
      String umID = StatisticsService.getSessionId(service);
      DataStore.init(service.context);
      boolean isSuccessB = DataStore.sendBusinessData(umID, data, service.getServerUrl());
      if (!isSuccessB) {
        service.saveDataToFile(data, "sendQueuebusi");
      }
    } else {
      service.saveDataToFile(data, "sendQueuebusi");
    }
  }
}
