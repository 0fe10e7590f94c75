/*
 * Sends service.webViewData with the session id, logging the result. It falls back to
 * "sendQueueWebView" when the send fails, then deletes the "webviewData" key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class WebViewDataTask implements Runnable {
  final StatisticsService service;

  WebViewDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "webviewData".hashCode();
  }

  @Override
  public final void run() {
    String umID = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSuccessM = DataStore.sendWebViewData(umID, service.webViewData,
        service.getServerUrl());
    StatisticsLog.debugLog("------isSuccessM-----" + isSuccessM);
    if (!isSuccessM) {
      service.saveDataToFile(service.webViewData,
          "sendQueueWebView");
    }
    StatisticsLog.debugLog("--deletesaveddata-webviewData-");
    // The delete runs unconditionally, so after a failure only the copy passed to saveDataToFile
    // remains.
    service.dataStore.deleteValue("webviewData");
  }
}
