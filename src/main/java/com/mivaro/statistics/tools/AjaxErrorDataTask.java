/*
 * Sends service.ajaxErrorData with the session id. It saves the payload to "sendQueueAjax" when
 * the send reports failure, then removes the "ajaxError" store entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class AjaxErrorDataTask implements Runnable {
  final StatisticsService service;

  AjaxErrorDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "ajaxError".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendAjaxErrorData(sessionId, service.ajaxErrorData,
        service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.ajaxErrorData, "sendQueueAjax");
    }
    // Here the key is deleted before the debug log, the reverse of the sibling tasks; neither step
    // depends on the send result.
    service.dataStore.deleteValue("ajaxError");
    StatisticsLog.debugLog("--deletesaveddata-AjaxErrorData-");
  }
}
