/*
 * Runnable that calls StatisticsService.initDeviceInfo with the service and its context whenever
 * it is run.
 */
package com.mivaro.statistics.tools;

final class ServiceInitTask implements Runnable {
    final StatisticsService service;

    ServiceInitTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        StatisticsService.initDeviceInfo(service, this.service.context);
    }
}
