/*
 * Runs one update download as a started service. The start intent carries the version info, cache
 * directory, file name, update mode and calling source; mode 1 selects app update records and any
 * other mode selects patch records. After checking a persisted downloading flag and the network,
 * it goes to the foreground, registers for network changes, hands the URL to DownloadTaskManager
 * and starts a retry thread. Download callbacks send ACTION_UPDATE_STATUS local broadcasts and end
 * in finishDownload, which reports 1000 for a verified file, 1001 when offline and 1002 otherwise.
 * The retry thread and onDestroy coordinate through lock and retryDelayTime.
 */
package com.zalnera.atv.update.util;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.bean.update.WaitUpdateInfo;
import com.zalnera.atv.common.analytics.action.EventAction;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.update.bean.AppUpdateInfo;
import com.zalnera.atv.update.bean.DownloadListener;
import com.zalnera.atv.update.bean.FilePoint;
import com.zalnera.atv.update.bean.PatchUpdateInfo;
import com.zalnera.atv.update.view.UpdateActivity;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class UpdateService extends Service implements DownloadListener, NetworkReceiver.NetworkStateListener {

    public String apkName = "atv.apk";
    protected VersionInfo versionInfo;
    protected String diskCachePath;
    /**
     * 升级方式
     */
    protected int updateMode;

    /**
     * 当前重试时间
     */
    private int retryDelayTime = 30;
    /**
     * Shared by all instances; clearing it ends the retry loop at its next check, and the thread
     * then stops the service.
     */
    public static volatile boolean keepRetrying = true;
    private RetryDownloadThread retryThread;

    /**
     * Read from the start intent; a value of 3 resets the retry delay to 30 seconds in
     * startDownload.
     */
    private int callingSource;

    /**
     * 网络重试的锁
     */
    private final Object lock = new Object();
    /**
     * Created on each valid start command from the chosen update info's prefs name, so it stays
     * null until the first valid intent arrives.
     */
    private UpdatePreferences updatePrefs;
    private IUpdateInfo updateInfo;

    @Override
    public void onDestroy() {
        LogUtil.log("UpdateInfo", "onDestroy updateMode: " + (versionInfo != null ? versionInfo.getMode() : "NULL"));
        BaseApplication.getNetReceiver().removeListener(this);
        stopForeground(true);
        // Nulling retryThread makes a waiting retry loop break after it wakes. Integer.MAX_VALUE
        // exceeds the loop bound of 601 and also tells the thread not to call stopSelf again.
        // notifyAll wakes it now instead of after its full delay.
        if (retryThread != null) {
            synchronized (lock) {
                retryThread = null;
                retryDelayTime = Integer.MAX_VALUE;
                lock.notifyAll();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        LogUtil.log("UpdateInfo", "onNetworkConnected");
        // Wakes the retry thread early, so it tries to resume the download now rather than after
        // the rest of its delay.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        LogUtil.log("UpdateInfo", "onNetworkDisconnected");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no version info, so there is nothing to download.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // While this instance already has a retry thread and the flag says downloading, a new
        // start is ignored and its extras are not read, so the running download keeps its
        // settings.
        if (retryThread != null && updatePrefs != null && updatePrefs.isDownloading(false)) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // updateMode and callingSource default to 1 when the extra is absent; a failed cast of
            // versionInfo lands in the catch and stops the service.
            updateMode = intent.getIntExtra("updateMode", 1);
            versionInfo = (VersionInfo) intent.getSerializableExtra("versionInfo");
            diskCachePath = intent.getStringExtra("DiskCachePath");
            apkName = intent.getStringExtra("apk_name");
            callingSource = intent.getIntExtra("callingSource", 1);
        } catch (Exception e) {
            LogUtil.log("UpdateInfo", "onStartCommand", e);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        String patchVersionName = (versionInfo != null? versionInfo.getVersion_name() : "NULL");
        if (versionInfo == null || TextUtils.isEmpty(diskCachePath)) {
            LogUtil.log("UpdateInfo", "intent info is invalid, patchVersionName: " + patchVersionName);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // 更新的 sharedPreference，根据 updateMode 决定
        if (updateMode == 1) {
            updateInfo = new AppUpdateInfo();
        } else {
            updateInfo = new PatchUpdateInfo();
        }
        updatePrefs = new UpdatePreferences(BaseApplication.sContext, updateInfo.getPrefName());

        // 下载中
        if (updatePrefs.isDownloading(false)) {
            // The flag lives in preferences, so it can be true while this instance has no retry
            // thread; in that case the service stops without starting a second download.
            if (retryThread == null) {
                stopSelf();
            }
            return super.onStartCommand(intent, flags, startId);
        }

        // 没网
        if (!NetworkUtils2.isNetworkConnected(this)) {
            // Reports the no-network result, which saves a pending record and broadcasts
            // UPDATE_ERROR before the service stops.
            notifyUpdateResult(1001, null);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // Foreground state lasts until onDestroy calls stopForeground.
        startForeground(1, new Notification());
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载 apk 文件
     */
    private void startDownload() {
        LogUtil.log("UpdateInfo", "download path: " + new File(diskCachePath, apkName).getAbsolutePath());
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", updateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_START");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // 需要判断网络是否正常
        BaseApplication.getNetReceiver().addListener(this);
        String url = versionInfo.getUpdate_url();
        // The task starts immediately, and its callbacks come back to this service as the
        // DownloadListener.
        DownloadTaskManager.getInstance().addTask(url, diskCachePath, apkName, this);
        // Set before the retry thread exists, so a repeated start command sees a download in
        // progress.
        updatePrefs.setDownloading(true);
        if (callingSource == 3) {
            retryDelayTime = 30;
            LogUtil.log("UpdateInfo", String.format(Locale.US, "retry download delay reset to %ds", retryDelayTime));
        }
        // Each instance has only one retry thread. A later start reuses it with its current delay,
        // unless callingSource 3 reset that delay above.
        if (retryThread == null) {
            retryThread = new RetryDownloadThread();
            retryThread.start();
        }
    }

    /**
     * 尝试恢复下载
     */
    private void resumeDownload() {
        String tmpUrl = versionInfo.getUpdate_url();
        boolean isDownloading = DownloadTaskManager.getInstance().isAnyDownloading(tmpUrl);
        LogUtil.log("UpdateInfo", "tryResumeDownload isDownloading:" + isDownloading);
        // When the manager reports no started task for the URL, pauseTasks calls start on the
        // stored task and the resulting started state is written to the flag. A task that is
        // already started is left alone.
        if (!isDownloading) {
            DownloadTaskManager.getInstance().pauseTasks(tmpUrl);
            isDownloading = DownloadTaskManager.getInstance().isAnyDownloading(tmpUrl);
            LogUtil.log("UpdateInfo", "tryResumeDownload resume status:" + isDownloading);
            updatePrefs.setDownloading(isDownloading);
        }
    }

    /**
     * 通知更新结果
     */
    private void notifyUpdateResult(final int status, final String errorReason) {
        LogUtil.log("UpdateInfo", "notifyUpdateResult status: " + status + ", server update info: " + versionInfo);
        Intent statusIntent = new Intent("ACTION_UPDATE_STATUS");
        statusIntent.putExtra("updateMode", updateMode);
        WaitUpdateInfo waitUpdateInfo;
        switch (status) {
            // On success the saved pending record is cleared by saving null, a result of true is
            // reported, UPDATE_DONE is broadcast, and then showUpdateActivity runs.
            case 1000:
                if (updateMode == 1) {
                    UpdateManager.getAppManager(this).saveWaitUpdateInfo(1, null);
                } else {
                    UpdateManager.getPatchManager(this).saveWaitUpdateInfo(1, null);
                }
                waitUpdateInfo = UpdateManager.getPatchManager(BaseApplication.sContext).buildWaitUpdateInfo(updateMode, 1, versionInfo);
                waitUpdateInfo.result = UpdateManager.getPatchManager(BaseApplication.sContext).boolToString(true);
                EventAction.reportUpdateResult(waitUpdateInfo);
                statusIntent.putExtra("UPDATE_STATUS", "UPDATE_DONE");
                LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
                showUpdateActivity(status);
                break;
            default:
                // Failures store a pending record, so the update can be tried again later.
                if (updateMode == 1) {
                    waitUpdateInfo = UpdateManager.getPatchManager(BaseApplication.sContext).buildWaitUpdateInfo(1, 1, versionInfo);
                    UpdateManager.getAppManager(this).saveWaitUpdateInfo(1, waitUpdateInfo);
                    // retryDelayTime reaches 600 or 1000 only after the retry thread has passed
                    // its 30, 60, 150, 210 and 330 second waits, so the manual prompt appears only
                    // for late failures in app mode.
                    if (retryDelayTime >= 600
                            && retryDelayTime < 2000) {
                        LogUtil.log("retry_update_time=" + waitUpdateInfo.retry_update_time + ", 自动升级失败，需要手动升级 mRetryDelayTime=" + retryDelayTime);
                        //提示手动升级
                        UpdateManager.getAppManager(this).setVersionInfo(versionInfo);
                        UpdateManager.getAppManager(this).showUpdateActivity(2);
                    }
                } else {
                    waitUpdateInfo = UpdateManager.getPatchManager(BaseApplication.sContext).buildWaitUpdateInfo(2, 1, versionInfo);
                    UpdateManager.getPatchManager(this).saveWaitUpdateInfo(1, waitUpdateInfo);
                }
                waitUpdateInfo.error_code = status;
                waitUpdateInfo.error_msg = errorReason;
                waitUpdateInfo.result = UpdateManager.getPatchManager(BaseApplication.sContext).boolToString(false);
                EventAction.reportUpdateResult(waitUpdateInfo);
                statusIntent.putExtra("UPDATE_STATUS", "UPDATE_ERROR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
                // In patch mode the screen opens with the failure status; app mode relies on the
                // manual prompt above.
                if (updateMode == 2) {
                    showUpdateActivity(status);
                }
        }
    }

    @Override
    public void onFinished(FilePoint filePoint) {
        LogUtil.log("UpdateInfo", "onFinished update version: " + versionInfo.getVersion_name() + " mVersionInfo=" + versionInfo);
        // A normal finish passes no error text; onError passes the stack trace to the same checks.
        finishDownload(filePoint, null);
    }

    @Override
    public void onCancel(FilePoint filePoint) {
        LogUtil.log("UpdateInfo", "onCancel update version: " + versionInfo.getVersion_name());
        // Cancel ends the service directly, and onDestroy then releases the retry thread.
        updatePrefs.setDownloading(false);
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", updateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_ERROR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        stopSelf();
    }

    @Override
    public void onProgress(FilePoint filePoint, float percent, int speed) {
        LogUtil.log("UpdateInfo", String.format(Locale.US, "updateMode: %s, progress: %f, speed: %d KB/s",
                updateMode, percent, speed));
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", updateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_PROGRESS");
        // The percentage is truncated to an int, e.g. 42.9 becomes 42.
        intent.putExtra("UPDATE_PROGRESS", (int) percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onPause(FilePoint filePoint) {
        LogUtil.log("UpdateInfo", "onPause update version: " + versionInfo.getVersion_name());
        // Only the flag is cleared. The task stays registered, so the retry thread can start it
        // again after its next wait.
        updatePrefs.setDownloading(false);
    }

    @Override
    public void onError(FilePoint filePoint, Throwable t) {
        LogUtil.log("UpdateInfo", "onError update version: " + versionInfo.getVersion_name(), t);
        finishDownload(filePoint, stackTraceToString(t));
    }

    private void finishDownload(FilePoint filePoint, String error) {
        // Cleared first so that every outcome, including the failures that keep the service
        // running, lets a later start command proceed.
        updatePrefs.setDownloading(false);
        LogUtil.log("UpdateInfo", "finishDownload: filePoint.getFilePath()=" + filePoint.getFilePath() + " filePoint.getFileName()=" + filePoint.getFileName());
        File apkFile = new File(filePoint.getFilePath(), filePoint.getFileName());
        LogUtil.log("UpdateInfo", "finishDownload: apkFile.exists()=" + apkFile.exists());
        // A missing file is reported as 1001 when offline and 1002 otherwise. The service keeps
        // running so the retry thread can resume the download.
        if (!apkFile.exists()) {
            if(!NetworkUtils2.isNetworkConnected(this)) {
                notifyUpdateResult(1001, error);
            } else {
                notifyUpdateResult(1002, error);
            }
        } else if (UpdateFileUtil.checkMd5(versionInfo.getMd5(), diskCachePath, apkName)) {
            LogUtil.log("UpdateInfo", "onDownloading updateMode: " + updateMode + ", onDownloadComplete");
            makeApkExecutable();
            notifyUpdateResult(1000, error);
            stopSelf();
        } else {
            LogUtil.log("UpdateInfo", "finishDownload: mVersionInfo=" + versionInfo);
            notifyUpdateResult(1002, error);
        }
    }

    @Nullable
    private String stackTraceToString(Throwable t) {
        String errorInfo = null;
        if (t != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer, true);
            t.printStackTrace(printWriter);
            errorInfo = writer.getBuffer().toString();
        }
        return errorInfo;
    }

    /**
     * 启动 UpdateActivity 提示更新
     */
    void showUpdateActivity(int status) {
        // App mode saves a pending record of type 2 before the screen opens; UpdatePatchService
        // overrides this method for status 1000.
        if (updateMode == 1) {
            WaitUpdateInfo waitUpdateInfo = UpdateManager.getPatchManager(BaseApplication.sContext).buildWaitUpdateInfo(1, 2, versionInfo);
            UpdateManager.getAppManager(this).saveWaitUpdateInfo(2, waitUpdateInfo);
        }

        // The screen is told it came from the foreground when a specific launcher activity is on
        // top or BaseApplication.sAppCount is above zero.
        boolean isBackground = true;
        if (AppUtils.isTopActivity(this, "com.ixraren.launcher.UserCenterActivity")) {
            isBackground = false;
        } else if (BaseApplication.sAppCount > 0) {
            isBackground = false;
        }

        Intent updateIntent = new Intent(this, UpdateActivity.class);
        updateIntent.putExtra("updateMode", updateMode);
        updateIntent.putExtra("versionInfo", versionInfo);
        updateIntent.putExtra("errorReason", status);
        updateIntent.putExtra("jumpedFromForeground", !isBackground);

        // A service context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(updateIntent);
    }

    /**
     * 修改apk权限
     */
    private void makeApkExecutable() {
        // For example, a cache path /data/cache and atv.apk give chmod 755 /data/cache/atv.apk:
        // read and execute for everyone, write for the owner.
        String filePath = diskCachePath + File.separator + apkName;
        String[] commands = {"chmod", "755", filePath};
        execCommand(commands);
    }

    public void execCommand(String[] commands) {
        // Blocks the caller until the process exits; an interrupt ends the wait early and restores
        // the thread's interrupt flag. The finally block closes all three streams and destroys the
        // process, and an IOException from starting or closing is only printed.
        ProcessBuilder builder = new ProcessBuilder(commands);
        try {
            Process process = builder.start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits on lock for retryDelayTime seconds, then tries to resume the download and lengthens
     * the delay. An early wake from a network reconnect also advances the delay by one step. After
     * the 600 second wait the delay becomes 1000, which fails the 601 bound, so a run from 30
     * makes at most six waits.
     */
    private class RetryDownloadThread extends Thread {

        @Override
        public void run() {
            LogUtil.log("UpdateInfo", String.format(Locale.US, "retry download delay change to %ds", retryDelayTime));
            while (retryDelayTime <= 601 && keepRetrying) {
                // If the task has been removed from the manager, retrying ends.
                if (DownloadTaskManager.getInstance().hasTask(versionInfo.getUpdate_url())) {
                    synchronized (lock) {
                        try {
                            // Seconds become milliseconds; the largest delay that gets here is
                            // 600, which gives 600000 ms.
                            lock.wait(retryDelayTime * 1000);
                            // onDestroy nulls the field before notifying, so a wake-up from it
                            // exits here without resuming.
                            if (retryThread == null) {
                                break;
                            } else {
                                resumeDownload();
                                switch (retryDelayTime) {
                                    case 30:
                                        retryDelayTime = 60;
                                        break;
                                    case 60:
                                        retryDelayTime = 150;
                                        break;
                                    case 150:
                                        retryDelayTime = 210;
                                        break;
                                    case 210:
                                        retryDelayTime = 330;
                                        break;
                                    case 330:
                                        retryDelayTime = 600;
                                        break;
                                    // Any value outside the steps above, including 600, jumps to
                                    // 1000 and ends the loop at the next check.
                                    default:
                                        retryDelayTime = 1000;
                                }
                                LogUtil.log("UpdateInfo", String.format(Locale.US, "retry download delay change to %ds", retryDelayTime));
                            }
                        } catch (InterruptedException e) {
                            // An interrupt only logs; the delay is unchanged and the loop waits
                            // again.
                            LogUtil.log("UpdateInfo", "step 99");
                            e.printStackTrace();
                        }
                    }
                } else {
                    LogUtil.log("UpdateInfo", "task not found, cancel retry download.");
                    break;
                }
            }
            // Integer.MAX_VALUE means onDestroy is already running, so only the other exits (task
            // gone, keepRetrying cleared or the last step done) stop the service here.
            if (retryDelayTime != Integer.MAX_VALUE) { // stopping by call retryThread == null
                stopSelf();
            }
        }
    }
}
