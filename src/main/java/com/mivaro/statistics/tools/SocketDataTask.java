/*
 * Sends the four socket payloads held on the service (basic, socketRwData, exception and time) in
 * one call. When that call reports failure, saveSocketDataToFile persists them. Afterwards all
 * four socket_data_* keys are deleted from the data store whatever the result.
 */
package com.mivaro.statistics.tools;

import android.content.Context;

import com.mivaro.statistics.network.DataStore;

final class SocketDataTask implements Runnable {
  final StatisticsService service;

  SocketDataTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final int hashCode() {
    return "socket_data".hashCode();
  }

  @Override
  public final void run() {
    String umID = StatisticsService.getSessionId(service);
    DataStore.init(service.context);
    boolean isSuccessS = DataStore.sendSocketData(umID, service.socketBasicData,
        service.socketRwData, service.socketExceptionData, service.socketTimeData,
        service.getServerUrl());
    if (!isSuccessS) {
      Context context = service.context;
      service.saveSocketDataToFile();
    }
    StatisticsLog
        .debugLog("--deletesaveddata-socket_data_basic,_rw,_exception,_time-");
    // These four deletes match the four data fields sent above; adding a socket category needs
    // both a send argument and a delete here.
    service.dataStore.deleteValue("socket_data_basic");
    service.dataStore.deleteValue("socket_data_rw");
    service.dataStore.deleteValue("socket_data_exception");
    service.dataStore.deleteValue("socket_data_time");
  }
}
