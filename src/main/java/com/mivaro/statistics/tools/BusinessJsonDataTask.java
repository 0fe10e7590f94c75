/*
 * Builds a JSON payload from the service's device-info bean and sends it with the server URL only.
 * When checkNetworkSend refuses or the send fails, the JSON goes to "sendQueuebusiJson".
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.JsonBean;
import com.mivaro.statistics.network.DataStore;

final class BusinessJsonDataTask implements Runnable {
  final StatisticsService service;

  BusinessJsonDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "business_json_data".hashCode();
  }

  @Override
  public final void run() {
    JsonBean deviceInfo = service.getDeviceInfo();
    String data = service.buildBusinessJson(deviceInfo);
    if (service.checkNetworkSend()) {
      StatisticsService.getSessionId(service);
      DataStore.init(service.context);
      // Unlike BusinessDataTask, this send takes no session id argument.
      boolean isSuccessB = DataStore.sendBusinessJsonData(data, service.getServerUrl());
      if (!isSuccessB) {
        service.saveDataToFile(data, "sendQueuebusiJson");
      }
    } else {
      service.saveDataToFile(data, "sendQueuebusiJson");
    }
  }
}
