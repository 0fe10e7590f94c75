/*
 * Handles a pause, but only when the service is not running and the network is connected. It
 * records the end of the active period, stamps the formatted and raw pause times on the service,
 * stores a time record under "time_data" and clears the page stack. It then calls
 * GlobalContext.Pause and broadcasts a local background intent that carries the process pid. Any
 * exception is caught and only logged.
 */
package com.mivaro.statistics.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.beans.TimeDataBean;
import com.mivaro.statistics.util.NetworkUtil2;

final class PauseTask implements Runnable {
    final StatisticsService service;

    PauseTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Both checks are read when the task runs, so if running is already true by then, the
            // whole pause handling is skipped.
            if (!service.running && NetworkUtil2.isConnected(service.context)) {
                StatisticsService.recordActiveEnd(service);
                service.activeEndTime = StatisticsUtils.formatCurrentTime();
                service.lastPauseTime = StatisticsUtils.currentTime();
                TimeDataBean timeData = new TimeDataBean(
                        service.sessionId, service.activeEndTime);
                // The stored record pairs the session id with the end time set just above, so
                // activeEndTime must be assigned before this line.
                service.dataStore.putValue("time_data", timeData.toString());

                StatisticsLog.debugLog("---onPause called---activeStartTime="
                        + service.sessionId
                        + ", activeEndTime=" + service.activeEndTime);
                if (service.pageStack != null) {
                    service.pageStack.clear();
                }
                GlobalContext.Pause();

                final Intent intent = new Intent("statistic.action.sendinfo.background");
                // The package restriction plus LocalBroadcastManager keep this intent within the
                // app's own process.
                intent.setPackage(service.context.getPackageName());
                intent.putExtra("process_pid", service.getAppConfigStore().getProcessPid());
                LocalBroadcastManager.getInstance(service.context.getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            StatisticsLog.debugLog("--onPause--Runnable--exception");
        }
    }
}
