/*
 * ZipUploadTask callback that, once an upload finishes, schedules the next log-file upload through
 * StatisticsService.scheduleLogFileUpload with the same listener and a random delay.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.queue.ZipUploadTask;

import java.util.Random;

final class UploadCompleteCallback implements ZipUploadTask.UploadCallback {
    final StatisticsService service;
    final CloudytraceLogFileUploadListener listener;

    UploadCompleteCallback(StatisticsService service,
                           CloudytraceLogFileUploadListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        // nextInt(60 * 1000) yields a value from 0 to 59999, so each reschedule lands at a
        // different offset.
        StatisticsService.scheduleLogFileUpload(
                service,
                new Random().nextInt(60 * 1000),
                listener);
    }
}
