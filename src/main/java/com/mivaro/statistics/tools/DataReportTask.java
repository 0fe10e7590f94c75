/*
 * Passes the session id, the service context and the server URL to DataReporter.report on a worker
 * thread; unlike its sibling tasks it keeps the default identity hashCode.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.data.DataReporter;

final class DataReportTask implements Runnable {
  final StatisticsService service;

  DataReportTask(StatisticsService service) {
    super();
    this.service = service;
  }

  @Override
  public final void run() {
    String sessionId = StatisticsService.getSessionId(service);
    DataReporter.report(sessionId, service.context, service.getServerUrl());
  }
}
