/*
 * Sends service.codePerfData with the session id. It falls back to "sendQueueCodePerf" when the
 * send fails, then deletes the "code_perf_data" key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.network.DataStore;

final class CodePerfDataTask implements Runnable {
  final StatisticsService service;

  CodePerfDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "code_perf_data".hashCode();
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSend = DataStore.sendCodePerfData(sessionId, service.codePerfData,
        service.getServerUrl());
    if (!isSend) {
      service.saveDataToFile(service.codePerfData, "sendQueueCodePerf");
    }
    StatisticsLog.debugLog("--deletesaveddata-codePerf_data-");
    // The delete runs after a failed send too, once the payload has gone to saveDataToFile.
    service.dataStore.deleteValue("code_perf_data");
  }
}
