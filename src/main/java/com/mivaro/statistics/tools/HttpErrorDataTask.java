/*
 * Sends service.httpErrorData with the session id and queues it to "sendQueuecusHttpError" on
 * failure. It then deletes the "httpError_data" key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class HttpErrorDataTask implements Runnable {
  final StatisticsService service;

  HttpErrorDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "httpError_data".hashCode();
  }

  @Override
  public final void run() {
    String umID = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSuccessS = DataStore.sendHttpErrorData(umID, service.httpErrorData,
        service.getServerUrl());
    if (!isSuccessS) {
      service.saveDataToFile(service.httpErrorData, "sendQueuecusHttpError");
    }
    // The delete runs regardless of the send result, after any fallback save, and before the log
    // line.
    service.dataStore.deleteValue("httpError_data");
    StatisticsLog.debugLog("--deletesaveddata-HttpErrorData-");
  }
}
