/*
 * Sends service.webViewErrorData with only the server URL, no session id argument. On failure it
 * saves the payload to "sendQueueWebViewError", then removes the "webviewErrorData" key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class WebViewErrorDataTask implements Runnable {
  final StatisticsService service;

  WebViewErrorDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "webviewErrorData".hashCode();
  }

  @Override
  public final void run() {
    // Here DataStore.init runs before getSessionId, the reverse of the other send tasks.
    DataStore.init(service.context);
    StatisticsService.getSessionId(service);
    boolean isSuccessM = DataStore.sendWebViewErrorData(service.webViewErrorData,
        service.getServerUrl());
    StatisticsLog.debugLog("------isSuccessM-----" + isSuccessM);
    if (!isSuccessM) {
      service.saveDataToFile(service.webViewErrorData,
          "sendQueueWebViewError");
    }
    StatisticsLog.debugLog("--deletesaveddata-webviewErrorData-");
    service.dataStore.deleteValue("webviewErrorData");
  }
}
