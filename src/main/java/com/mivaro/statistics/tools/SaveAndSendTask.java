/*
 * A Runnable that calls StatisticsService.sendData on whatever thread runs it, using the service
 * it was built with.
 */
package com.mivaro.statistics.tools;

/**
 * 收集各类数据并发送（无法发送时保存到本地），见 StatisticsService.sendData
 */
final class SaveAndSendTask implements Runnable {
    final StatisticsService service;

    SaveAndSendTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.sendData();
    }
}
