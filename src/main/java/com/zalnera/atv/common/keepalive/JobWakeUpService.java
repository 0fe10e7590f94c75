package com.zalnera.atv.common.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobWakeUpService extends JobService {
    private int jobId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("onStartCommand");
        long interval = 60 * 1000;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, JobWakeUpService.class));
        builder.setPeriodic(interval);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil.info("onStartJob");
        String processName = GuardService.class.getName();
        boolean isAlive = GuardService.isServiceRunning(this, processName);
        if (!isAlive) {
            boolean allowAttempt = KeepAliveController.allowAttempt(false);
            if(allowAttempt) {
                LogUtil.info(KeepAliveController.TAG, "onStartJob ==启动GuardService");
                GuardService.startAlive(BaseApplication.sContext);
                KeepAliveController.allowAttempt(true);
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil.info("onStopJob");
        return false;
    }

}
