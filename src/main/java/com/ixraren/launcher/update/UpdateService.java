/*
 * Downloads one app or patch APK per start as a foreground service and reports progress and
 * outcome through local "ACTION_UPDATE_STATUS" broadcasts. onStartCommand reads the target from
 * the intent, picks the update info and preference file by update mode, and hands the URL to
 * DownloadManager with this service as listener. The download callbacks clear the stored
 * downloading flag, check the file and its MD5, record success or a failure count through
 * UpdateManager, and may open UpdateActivity. A DownloadThread resumes paused downloads on a
 * growing delay, sharing mRetryDelayTime under mLock with onDestroy and the network callback, both
 * of which can wake it early.
 */
package com.ixraren.launcher.update;

import com.zalnera.atv.update.bean.FilePoint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.UpdateActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.receiver.NetworkReceiver;
import com.ixraren.launcher.utils.TvUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * 软件自动升级 使用service运行功能
 */
public class UpdateService extends Service implements DownloadListener,
        NetworkReceiver.NetworkListener {

    /**
     * The default is replaced by the "apk_name" extra on each accepted start.
     */
    public String mApkName = "tv_sports.apk";
    protected String mApkDiskCachePath;
    protected VersionInfo mVersionInfo;
    protected int mUpdateMode;
    private int mCallingSource; // 启动升级的来源
    private AppUpdatePreference mUpdatePref;
    private IUpdateInfo mUpdateInfo;
    private DownloadThread mDownloadThread;
    /**
     * Sentinel that onDestroy writes into mRetryDelayTime; it is far above the loop limit of 601
     * seconds, so the retry thread exits and also skips its own stopSelf().
     */
    private static final int DOWNLOAD_THREAD_DESTROY_FLAG = Integer.MAX_VALUE;
    private static final int INITIAL_RETRY_DELAY_TIME = 30;
    private final Object mLock = new Object();
    /**
     * Seconds the retry thread waits before its next resume attempt; it starts at 30 and grows
     * along the schedule in DownloadThread.
     */
    private int mRetryDelayTime = INITIAL_RETRY_DELAY_TIME;

    @Override
    public void onDestroy() {
        LogUtils.e("UpdateInfo", "onDestroy updateMode: " + (mVersionInfo != null ? mVersionInfo.getMode() : "NULL"));
        TvApplication.getNetReceiver().deleteNetworkListener(this);
        stopForeground(true);
        // The retry thread exists only after beginDownLoad, so without one there is nothing to
        // wake.
        if (mDownloadThread != null) {
            synchronized (mLock) {
                mRetryDelayTime = DOWNLOAD_THREAD_DESTROY_FLAG;
                mLock.notifyAll();
            }
            // The flag is set before notifyAll(), inside mLock. The woken retry thread reads it
            // after the wait, in the loop condition and in the final stopSelf() check.
            mDownloadThread = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no version, path or file name to download, so the service stops.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // A second start while this instance's thread runs and the flag is set is ignored, so the
        // current fields and download stay untouched.
        if (mDownloadThread != null && mUpdatePref != null && mUpdatePref.getDownloading(false)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Mode 1, also the default, selects the main app update; any other value selects a patch
        // update, both here and in the broadcasts and result handling below.
        mUpdateMode = intent.getIntExtra("updateMode", 1);
        mVersionInfo = (VersionInfo) intent.getSerializableExtra("versionInfo");
        mApkDiskCachePath = intent.getStringExtra("DiskCachePath");
        mApkName = intent.getStringExtra("apk_name");
        mCallingSource = intent.getIntExtra("callingSource", 1);

        if (mUpdateMode == 1) {
            mUpdateInfo = new AppUpdateInfo();
        } else {
            mUpdateInfo = new PatchUpdateInfo();
        }
        // The preference file name comes from the update info, so app and patch downloads keep
        // separate downloading flags.
        mUpdatePref = new AppUpdatePreference(TvApplication.mContext, mUpdateInfo.getPrefName());

        // The stored flag marks a download already in progress. Don't start a second one for the
        // same preference file; stop only when this service runs none.
        if (mUpdatePref.getDownloading(false)) {
            if (mDownloadThread == null) {
                stopSelf();
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // An offline start reports status 1, the same code finishDownload uses for a missing file
        // with no network, and stops without going foreground.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            notifyUpdateResult(1, null);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Going foreground before the download starts keeps the service running while the download
        // lasts.
        startForeground(1, new Notification());
        beginDownLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Announces UPDATE_START, registers for network changes, starts the download with this service
     * as listener, then sets the stored flag. Calling source 3 resets the retry delay to 30
     * seconds; one DownloadThread is created per service instance, and later starts reuse it.
     */
    private void beginDownLoad() {
        LogUtils.e("UpdateInfo", "download path: " + new File(mApkDiskCachePath, mApkName).getAbsolutePath());
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", mUpdateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_START");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        TvApplication.getNetReceiver().addNetworkListener(this);
        String url = mVersionInfo.getUpdate_url();
        DownloadManager.getInstance().start(url, mApkDiskCachePath, mApkName, this);
        mUpdatePref.setDownloading(true);
        if (mCallingSource == 3) {
            mRetryDelayTime = INITIAL_RETRY_DELAY_TIME;
            LogUtils.e("UpdateInfo", String.format(Locale.US, "retry download delay reset to %ds", mRetryDelayTime));
        }
        if (mDownloadThread == null) {
            mDownloadThread = new DownloadThread();
            mDownloadThread.start();
        }
    }

    /**
     * Resumes only when DownloadManager reports the URL idle, then stores whether the resume
     * actually got it running, so a failed resume leaves the flag false. It is called only from
     * the retry thread while that thread holds mLock.
     */
    private void tryResumeDownload() {
        String url = mVersionInfo.getUpdate_url();
        boolean isDownloading = DownloadManager.getInstance().isDownloading(url);
        LogUtils.e("UpdateInfo", "tryResumeDownload isDownloading:" + isDownloading);
        if (!isDownloading) {
            DownloadManager.getInstance().resume(url);
            isDownloading = DownloadManager.getInstance().isDownloading(url);
            LogUtils.e("UpdateInfo", "tryResumeDownload resume status:" + isDownloading);
            mUpdatePref.setDownloading(isDownloading);
        }
    }

    private boolean isForceUpdate() {
        return mUpdateInfo.isForceUpdate(mVersionInfo);
    }

    /**
     * Maps mode and force flag to a type code: forced gives "2" in both modes; otherwise main mode
     * gives "1" and patch mode "3".
     */
    private String getUpdateType() {
        if (mUpdateMode == 1) {
            return isForceUpdate() ? "2" : "1";
        } else {
            return isForceUpdate() ? "2" : "3";
        }
    }

    /**
     * Status 0 is success; any other value takes the error path, where a retry count is kept per
     * version. Example: a stored count of 2 for the same version becomes 3, while a different
     * stored version name restarts the count at 1.
     */
    private void notifyUpdateResult(int status, String msg) {
        LogUtils.e("UpdateInfo", "notifyUpdateResult status: " + status + ", update version: " + mVersionInfo.getVersion_name());
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        //更新类型
        intent.putExtra("updateMode", mUpdateMode);
        if (status == 0) {
            // 下载成功
            //保存下载成功信息
            if (mUpdateMode == 1) {
                UpdateManager.getInstance(this).saveWaitUpdateInfo(1, null);
            } else {
                UpdateManager.getPatchInstance(this).saveWaitUpdateInfo(1, null);
            }
            intent.putExtra("UPDATE_STATUS", "UPDATE_DONE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            startUpdateView(status);
        } else {
            // 下载出错
            //更新需要记录的下载失败信息
            UpdateManager.WaitUpdateInfo waitDownloadInfo;
            if (mUpdateMode == 1) { //主apk更新错误类型
                UpdateManager.WaitUpdateInfo preWaitDownloadInfo = UpdateManager.getInstance(this).getWaitUpdateInfo(1);
                int retryUpdateTime = preWaitDownloadInfo.retryUpdateTime + 1;
                // Main mode compares the stored name with the target version from mVersionInfo.
                if (preWaitDownloadInfo.versionName != null && !preWaitDownloadInfo.versionName.equals(mVersionInfo.getVersion_name())) {
                    retryUpdateTime = 1;
                }
                waitDownloadInfo = new UpdateManager.WaitUpdateInfo(mVersionInfo.getMode(), mVersionInfo.getVersion_name(),
                        null, retryUpdateTime, true);
                UpdateManager.getInstance(this).saveWaitUpdateInfo(1, waitDownloadInfo);
            } else {
                //补丁apk下载错误信息
                UpdateManager.WaitUpdateInfo prevWaitUpdateInfo = UpdateManager.getPatchInstance(this).getWaitUpdateInfo(1);
                int retryUpdateTime = prevWaitUpdateInfo.retryUpdateTime + 1;
                // Patch mode compares against the installed app version, so the count restarts
                // when the app itself changes, not when a new patch version appears.
                if (prevWaitUpdateInfo.versionName != null && !prevWaitUpdateInfo.versionName.equals(TvApplication.sVersionName)) {
                    retryUpdateTime = 1;
                }
                waitDownloadInfo = new UpdateManager.WaitUpdateInfo(mVersionInfo.getMode(), TvApplication.sVersionName,
                        mVersionInfo.getVersion_name(), retryUpdateTime, true);
                UpdateManager.getPatchInstance(this).saveWaitUpdateInfo(1, waitDownloadInfo);
            }
            waitDownloadInfo.errorCode = status;
            waitDownloadInfo.msg = msg;
            intent.putExtra("UPDATE_STATUS", "UPDATE_ERROR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            //补丁升级失败时启动升级activity
            if (mUpdateMode == 2) {
                startUpdateView(status);
            }
        }
    }

    /**
     * 触发intent 的更新，调起下载更新对话框
     */
    void startUpdateView(int errorCode) {
        if (mUpdateMode == 1) {
            // 需要置标志位，表示没有启动updateactivity
            UpdateManager.WaitUpdateInfo waitUpdateInfo = new UpdateManager.WaitUpdateInfo(mVersionInfo.getMode(),
                    mVersionInfo.getVersion_name(), null, 1, false);
            UpdateManager.getInstance(this).saveWaitUpdateInfo(waitUpdateInfo);
        }
        boolean onForegroundUserActivity =
                TvUtils.isForegroundActivity(this, "com.ixraren.launcher.UserCenterActivity");
        // Counts as foreground when the user center screen is on top or TvApplication.sAppCount is
        // above zero; UpdateActivity receives this as "jumpedFromForeground".
        boolean jumpedFromForeground = onForegroundUserActivity || TvApplication.sAppCount > 0;
        Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra("updateMode", mUpdateMode);
        intent.putExtra("versionInfo", mVersionInfo);
        intent.putExtra("errorReason", errorCode);
        intent.putExtra("jumpedFromForeground", jumpedFromForeground);
        // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 增加存储apk文件的权限
     */
    private void addPermissionForApk() {
        // Mode 644 gives the owner read and write and everyone else read, so processes other than
        // this app can read the downloaded APK.
        String cmd = "chmod";
        String code = "644";
        String targetPath = mApkDiskCachePath + File.separator + mApkName;
        String[] argsArray = new String[]{cmd, code, targetPath};
        exec(argsArray);
    }

    /**
     * Runs the command as a separate process and blocks the caller until it exits; an IOException
     * from starting it is only printed.
     */
    public void exec(String[] argsArray) {
        ProcessBuilder processBuilder = new ProcessBuilder(argsArray);
        try {
            // chmod is waited for, then its process is released.
            Process process = processBuilder.start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt status that waitFor() cleared, so callers further up can
                // still see it.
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
     * 当前更新的进度
     */
    @Override
    public void onProgress(FilePoint filePoint, float progress, int speed) {
        LogUtils.e("UpdateInfo", String.format(Locale.US, "updateMode: %s, progress: %f, speed: %d KB/s", mUpdateMode, progress, speed));
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", mUpdateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_PROGRESS");
        // Progress is truncated to an int, so 57.9 is broadcast as 57.
        intent.putExtra("UPDATE_PROGRESS", (int) progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 暂停下载触发的事件
     */
    @Override
    public void onPause(FilePoint filePoint) {
        LogUtils.e("UpdateInfo", "onPause update version: " + mVersionInfo.getVersion_name());
        // Clearing the flag lets a later onStartCommand start a new download; tryResumeDownload
        // sets it again when a resume succeeds.
        mUpdatePref.setDownloading(false);
    }

    /**
     * 下载完成的事件
     */
    @Override
    public void onFinished(FilePoint filePoint) {
        LogUtils.e("UpdateInfo", "onFinished update version: " + mVersionInfo.getVersion_name());
        finishDownload(filePoint, null);
    }

    /**
     * Shared by onFinished and onError, so an error whose file is already complete and matches the
     * MD5 still counts as success. A missing file gives status 1 offline and 2 online, and an MD5
     * mismatch gives 2. Only success stops the service; after a failure the retry thread keeps
     * running.
     */
    private void finishDownload(FilePoint filePoint, String msg) {
        mUpdatePref.setDownloading(false);
        //判断文件是否存在及md5校验码是否正确
        File apkFile = new File(filePoint.getFilePath(), filePoint.getFileName());
        if (!apkFile.exists()) {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                notifyUpdateResult(1, msg);
            } else {
                notifyUpdateResult(2, msg);
            }
            return;
        }
        if (!UpdateUtil.checkMD5(mVersionInfo.getMd5(), mApkDiskCachePath, mApkName)) {
            //下载文件错误
            notifyUpdateResult(2, msg);
        } else {
            LogUtils.e("UpdateInfo", "onDownloading updateMode: " + mUpdateMode + ", onDownloadComplete");
            // The permission change comes before notifyUpdateResult, so the file is readable by
            // the time UpdateActivity is started.
            addPermissionForApk();
            notifyUpdateResult(0, msg);
            stopSelf();
        }
    }

    /**
     * 下载取消，发出通知
     */
    @Override
    public void onCancel(FilePoint filePoint) {
        LogUtils.e("UpdateInfo", "onCancel update version: " + mVersionInfo.getVersion_name());
        // A cancel broadcasts UPDATE_ERROR without going through notifyUpdateResult, so no failure
        // count is stored and no activity opens.
        mUpdatePref.setDownloading(false);
        //取消下载，发出通知
        Intent intent = new Intent("ACTION_UPDATE_STATUS");
        intent.putExtra("updateMode", mUpdateMode);
        intent.putExtra("UPDATE_STATUS", "UPDATE_ERROR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        stopSelf();
    }

    /**
     * 下载失败事件
     */
    @Override
    public void onError(FilePoint filePoint, Throwable throwable) {
        LogUtils.e("UpdateInfo", "onError update version: " + mVersionInfo.getVersion_name(), throwable);
        String msg = parseException(throwable);
        finishDownload(filePoint, msg);
    }

    @Nullable
    private String parseException(Throwable throwable) {
        String msg = null;
        if (throwable != null) {
            StringWriter out = new StringWriter();
            PrintWriter writer = new PrintWriter(out, true);
            throwable.printStackTrace(writer);
            msg = out.getBuffer().toString();
        }
        return msg;
    }

    /**
     * Waits 30, 60, 150, 210, 330 and then 600 seconds, calling tryResumeDownload after each wait.
     * After the 600 s wait the delay becomes 1000, above the 601 limit, so the loop ends after six
     * attempts, about 1380 s in all, and the service stops. It also ends early once
     * DownloadManager no longer has the task.
     */
    private class DownloadThread extends Thread {

        @Override
        public void run() {
            LogUtils.e("UpdateInfo", String.format(Locale.US, "retry download delay change to %ds", mRetryDelayTime));
            while (mRetryDelayTime <= 10 * 60 + 1) {
                if (!DownloadManager.getInstance().hasTask(mVersionInfo.getUpdate_url())) {
                    LogUtils.e("UpdateInfo", "task not found, cancel retry download.");
                    break;
                }
                synchronized (mLock) {
                    try {
                        // wait() releases mLock until a timeout or notifyAll, so onDestroy and
                        // onNetworkConnected can take the lock meanwhile; an early wake-up still
                        // advances the schedule.
                        mLock.wait(mRetryDelayTime * 1000);
                        if (mRetryDelayTime == DOWNLOAD_THREAD_DESTROY_FLAG) {
                            break;
                        }
                        tryResumeDownload();
                        switch (mRetryDelayTime) {
                            case INITIAL_RETRY_DELAY_TIME:
                                mRetryDelayTime = 60;
                                break;
                            case 60:
                                mRetryDelayTime = 150;
                                break;
                            case 150:
                                mRetryDelayTime = 210;
                                break;
                            case 210:
                                mRetryDelayTime = 330;
                                break;
                            case 330:
                                mRetryDelayTime = 600;
                                break;
                            // Any delay not on the schedule jumps to 1000, which ends the loop at
                            // its next check.
                            default:
                                mRetryDelayTime = 1000;
                                break;
                        }
                        LogUtils.e("UpdateInfo", String.format(Locale.US, "retry download delay change to %ds", mRetryDelayTime));
                    } catch (InterruptedException e) {
                        LogUtils.e("UpdateInfo", "step 99");
                        e.printStackTrace();
                    }
                }
            }
            if (mRetryDelayTime != DOWNLOAD_THREAD_DESTROY_FLAG) {
                stopSelf();
            }
        }
    }

    @Override
    public void onNetworkDisconnected() {
        LogUtils.e("UpdateInfo", "onNetworkDisconnected");
    }

    @Override
    public void onNetworkConnected() {
        LogUtils.e("UpdateInfo", "onNetworkConnected");
        // Waking the retry thread makes it attempt a resume right away instead of waiting out the
        // current delay.
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }
}
