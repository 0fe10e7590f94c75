/*
 * Tracks app download records in memory, grouped into one list per download state, and runs each
 * download as a DownloadTask on a thread pool. Records are loaded and re-sorted by
 * startDownloadModel, queued by prepareTask, and moved between state lists by startTask,
 * pauseTask, suspendTask, cancelTask and endTask, which post their changes to mHandler. The
 * install and uninstall callbacks move records the same way. Each state change is written to
 * storage in order on the shared sWorker thread and reported to DownloadModelListener objects.
 * mThreadPool exists only after startDownloadModel, so that call must come before any task is
 * queued.
 */
package com.zalnera.androidxl.market.downloadmgr;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.dac.DacAppRecommendInfo;
import com.zalnera.androidxl.market.util.AppUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.concurrent.DefaultThreadFactory;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Keeps the download records by state and runs the download tasks.
 */
public class DownloadModel {
    private final static String TAG = "//////DownloadModel";
    /**
     * Shared by all instances; it makes the pool threads created in startDownloadModel.
     */
    private static DefaultThreadFactory downloadThreadFactory = new DefaultThreadFactory("DownloadModel");
    /**
     * One background thread, shared by every instance, on which all database writes and file
     * deletions run in the order they were posted.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("db");

    private static final Handler sWorker;
    static {
        // The thread is started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Null until startDownloadModel runs; prepareTask and resumeDownloadTasks submit to it.
     */
    ExecutorService mThreadPool;
    /**
     * Every known record, keyed by id, whatever its state; the per-state lists below hold the same
     * objects.
     */
    private SparseArray<DownloadInfo> mDownloadInfos = new SparseArray<DownloadInfo>();
    /**
     * Per-state lists, chosen by getDownloadInfoByType: -1 failed, 0 prepared, 1 downloading, 2
     * and 3 paused, 4 downloaded, 5 installed, 6 installing, 7 install failed, 8 uninstalled.
     */
    private ArrayList<DownloadInfo> mFailedInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mPrepareInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mDownloadingInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mDownloadPauseInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mDownloadedInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mInstalledInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mInstallingInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mInstallFailedInfos = new ArrayList<DownloadInfo>();
    private ArrayList<DownloadInfo> mUninstalledInfos = new ArrayList<DownloadInfo>();
    /**
     * Holds an entry while a task for that id is queued or running; isDownloadInfoRunning and
     * prepareTask use it to detect that a task is already active.
     */
    private SparseArray<DownloadTask> mDownloadTasks = new SparseArray<DownloadTask>();
    /**
     * Futures kept by id so the setTask methods can cancel a task that is still waiting in the
     * pool queue.
     */
    private SparseArray<Future<?>> mFutureTasks =  new SparseArray<Future<?>>();
    /**
     * The no-argument constructor binds to the Looper of the thread that builds this model, and it
     * throws if that thread has none. State-list changes posted here run one at a time on that
     * thread.
     */
    Handler mHandler = new Handler();
    private ArrayList<DownloadModelListener> mListeners = new ArrayList<DownloadModelListener>();
    private ArrayList<InstallSpaceListener> mSpaceListeners = new ArrayList<InstallSpaceListener>();
    Context mContext;
    DownloadLocalFactory mDownloadLocalFactory;
    DownloadReportFactory mDownloadReportFactory;
    /**
     * Result handler for the download reports; both callbacks ignore the outcome. destroy detaches
     * it.
     */
    private HttpEventHandler<Boolean> mReportHandler = new HttpEventHandler<Boolean>() {
        @Override
        public void httpSucessHandler(Boolean t) {
        }

        @Override
        public void httpFailHandler() {
        }

    };
    /**
     * Only builds the helpers. Nothing is loaded and no pool exists until startDownloadModel is
     * called.
     */
    public DownloadModel(Context context) {
        mContext = context;
        mDownloadLocalFactory = new DownloadLocalFactory(context);
        mDownloadReportFactory = new DownloadReportFactory();
        mDownloadReportFactory.setHttpEventHandler(mReportHandler);
    }

    /**
     * Creates the pool and rebuilds the state lists from the stored records. Interrupted states
     * are mapped to stable ones, and every record left in state -1, 0 or 1 is queued again.
     */
    public void startDownloadModel() {
        // Because the LinkedBlockingQueue has no bound, ThreadPoolExecutor never grows past its
        // core size. At most 2 downloads run at once and the rest wait in the queue. AbortPolicy
        // rejects submissions only after shutdown.
        mThreadPool = new ThreadPoolExecutor(2, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), downloadThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        ArrayList<DownloadInfo> infos = mDownloadLocalFactory.findRecords();
        if(infos != null) {
            for(DownloadInfo dInfo : infos) {
                boolean needIgnore = false;
                File file;
                // Any stored state other than -1 to 8 throws, which stops the whole load.
                switch(dInfo.downloadType) {
                case -1:
                    mFailedInfos.add(dInfo);
                    break;
                case 0:
                    mPrepareInfos.add(dInfo);
                    break;
                // A record suspended as 3 (for example by destroy) is treated as downloading by
                // falling through to case 1, so the check below queues it again.
                case 3:
                    dInfo.downloadType = 1;
                case 1:
                    mDownloadingInfos.add(dInfo);
                    break;
                // A plain pause (2) is not restored: its partial file is deleted and the record is
                // dropped through cancelTask.
                case 2:
                    file = this.getDownloadFilePath(dInfo);
                    if(file.exists()) {
                        file.delete();
                    }
                    needIgnore = true;
                    break;
                // A finished download whose file is gone is dropped. If the file is there, the
                // installed check decides between 5, which also deletes the file, and 7.
                case 4:
                    file = this.getDownloadFilePath(dInfo);
                    if(!file.exists()) {
                        needIgnore = true;
                        break;
                    }
                    if(AppUtil.isPackageInstalled(mContext, dInfo.packageName, dInfo.lastVersion)) {
                        file.delete();
                        dInfo.downloadType = 5;
                        mInstalledInfos.add(dInfo);
                    } else {
                        dInfo.downloadType = 7;
                        mInstallFailedInfos.add(dInfo);
                    }
                    break;
                case 5:
                    mInstalledInfos.add(dInfo);
                    break;
                // An install that was in progress is settled the same way, by checking whether
                // that package version is now installed.
                case 6:
                    if(AppUtil.isPackageInstalled(mContext, dInfo.packageName, dInfo.lastVersion)) {
                        dInfo.downloadType = 5;
                        mInstalledInfos.add(dInfo);
                    } else {
                        dInfo.downloadType = 7;
                        mInstallFailedInfos.add(dInfo);
                    }
                    break;
                case 7:
                    mInstallFailedInfos.add(dInfo);
                    break;
                case 8:
                    mUninstalledInfos.add(dInfo);
                    break;
                // Any state other than -1 to 8 throws.
                default:
                    throw new RuntimeException("Unkown download type : " + dInfo.downloadType + ", please check the db.");
                }
                // cancelTask only posts to mHandler, so the removal and the record deletion happen
                // after this loop ends.
                if(needIgnore) {
                    this.cancelTask(dInfo, false, 0);
                } else {
                    mDownloadInfos.put(dInfo.id, dInfo);
                }
                // Covers states -1, 0 and 1, including records changed from 3 above. prepareTask
                // moves them into the prepared list.
                if(dInfo.downloadType >= -1
                    && dInfo.downloadType <= 1) {
                    this.prepareTask(dInfo);
                }
            }
            infos.clear();
        }
    }

    /**
     * Submits again the existing DownloadTask of each unfinished downloading record that is not
     * marked as running. It then queues records suspended as 3 through prepareTask.
     */
    public void resumeDownloadTasks() {
        if(mDownloadingInfos != null) {
            for(DownloadInfo dInfo : mDownloadingInfos) {
                if(dInfo.progress < 100 && dInfo.downloading == 0) {
                    DownloadTask dTask = mDownloadTasks.get(dInfo.id);
                    if(dTask == null || dTask.isCancel) {
                        continue;
                    }

                    // The same task object is submitted, so its retry count and flags carry over
                    // from the earlier run.
                    Future<?> future = mThreadPool.submit(dTask);
                    mFutureTasks.put(dInfo.id, future);
                }
            }
            for(DownloadInfo dInfo : mDownloadPauseInfos) {
                if(dInfo.downloadType == 3) {
                    this.prepareTask(dInfo);
                }
            }
        }
    }

    /**
     * Maps a state code to its list. States 2 and 3 share the pause list. The returned list is
     * live, so removing from it changes the model.
     */
    public final ArrayList<DownloadInfo> getDownloadInfoByType(int downloadType) {
        ArrayList<DownloadInfo> infos;
        switch(downloadType) {
        case -1:
            infos = mFailedInfos;
            break;
        case 0:
            infos = mPrepareInfos;
            break;
        case 1:
            infos = mDownloadingInfos;
            break;
        case 2:
        case 3:
            infos = mDownloadPauseInfos;
            break;
        case 4:
            infos = mDownloadedInfos;
            break;
        case 5:
            infos = mInstalledInfos;
            break;
        case 6:
            infos = mInstallingInfos;
            break;
        case 7:
            infos = mInstallFailedInfos;
            break;
        case 8:
            infos = mUninstalledInfos;
            break;
        default:
            throw new RuntimeException("Unkown download type : " + downloadType + ", please check the db.");
        }
        return infos;
    }
    /**
     * The count reported to listeners through onDownloadCountChanged.
     */
    public int getDownloadingCount() {
        return mDownloadingInfos.size();
    }

    /**
     * Queues a download. It returns early for a null info, for a package version that is already
     * installed (after a toast), or when a task for the id already exists. Otherwise it moves the
     * record to state 0, submits a new DownloadTask, notifies listeners and saves the record.
     */
    public void prepareTask(DownloadInfo info) {
        if(info == null) {
            return;
        }
        if (AppUtil.isPackageInstalled(mContext, info.packageName,
                info.lastVersion)) {
            Util.showToast(mContext, info.title + "   已安装！！！不用重复下载");
            return;
        }
        // A task entry means the record is already queued or downloading, so a second task is
        // never created for one id.
        DownloadTask dTask = mDownloadTasks.get(info.id);
        if(dTask != null) {
            LogUtils.i(TAG, "prepareTask : " + info.title + "正在下载中----");
            return;
        }
        // For a known id, the stored progress is copied over and the record is taken out of its
        // current state list. This must happen before downloadType is set to 0, or the removal
        // would search the wrong list.
        DownloadInfo tempInfo = mDownloadInfos.get(info.id);
        if(tempInfo != null) {
            if(tempInfo.id != info.id) {
                LogUtils.i(TAG, "prepareTask : DownloadInfo 的id 不匹配!!!!!");
                return;
            }
            info.progress = tempInfo.progress;
            ArrayList<DownloadInfo> downloadTypeInfos = getDownloadInfoByType(info.downloadType);
            downloadTypeInfos.remove(info);
        } else {
            mDownloadInfos.put(info.id, info);
        }
        // After this point the record always sits in the prepared list and has state 0. The
        // setTask methods use state 0 to recognise a task that has not yet started.
        info.downloadType = 0;
        if(mPrepareInfos.indexOf(info) < 0) {
            mPrepareInfos.add(info);
        }
        LogUtils.i(TAG, "prepareTask ---" + info.title + "---准备就绪---");
        DownloadTask task = new DownloadTask(info);
        mDownloadTasks.put(info.id, task);
        // Needs mThreadPool, so this throws a NullPointerException if startDownloadModel has not
        // run.
        Future<?> future = mThreadPool.submit(task);
        mFutureTasks.put(info.id, future);
        this.notifyDownloadInfoChanged(info, info.progress, 0);
        updateDownloadInfo(info);
    }

    /**
     * Called from the worker thread when a download begins. The list move runs later on mHandler's
     * thread, where the per-state lists are changed.
     */
    public void startTask(final DownloadInfo info, final int progress, final int speed) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A record for this app's own package is kept out of the state lists, but
                // listeners are still notified.
                if(!isSelfUpdate(info)) {
                    ArrayList<DownloadInfo> downloadTypeInfos = DownloadModel.this.getDownloadInfoByType(info.downloadType);
                    downloadTypeInfos.remove(info);
                    LogUtils.i(TAG, "  startTask----" + info.title);
                    info.downloadType = 1;
                    if(mDownloadingInfos.indexOf(info) < 0) {
                        mDownloadingInfos.add(info);
                    }
                }
                DownloadModel.this.notifyDownloadInfoChanged(info, progress, speed);
                DownloadModel.this.updateDownloadInfo(info);
            }
        });
    }

    /**
     * Only forwards progress and speed to listeners on mHandler's thread; it changes no state and
     * saves nothing.
     */
    public void executeTask(final DownloadInfo info, final int progress, final int speed) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadModel.this.notifyDownloadInfoChanged(info, progress, speed);
            }
        });
    }

    /**
     * Drops the record completely: task, future, state list and id map. It reports either a
     * failure with failedReason or a cancel, then deletes the stored record and the downloaded
     * file.
     */
    public void cancelTask(final DownloadInfo info, final boolean ifFailed, final int failedReason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "  cancelTask----" + info.title);
                mDownloadTasks.remove(info.id);
                mFutureTasks.remove(info.id);
                // The record is still in the list for its current state, because downloadType is
                // not changed before this removal.
                ArrayList<DownloadInfo> downloadTypeInfos = DownloadModel.this.getDownloadInfoByType(info.downloadType);
                downloadTypeInfos.remove(info);
                mDownloadInfos.remove(info.id);
                if(ifFailed) {
                    DownloadModel.this.notifyDownloadInfoFailed(info, failedReason);
                } else {
                    DownloadModel.this.notifyDownloadInfoCanceled(info);
                }
                DownloadModel.this.deleteDownloadInfo(info, true);
            }
        });

    }

    /**
     * A task still waiting in the queue (state 0) has its future cancelled and is suspended at
     * once. A running task only gets its flag set and suspends itself at its next flag check.
     */
    public void setTaskSuspend(DownloadInfo info) {
        DownloadTask task = mDownloadTasks.get(info.id);
        if(task != null) {
            if(task.mInfo.downloadType == 0) {
                Future<?> future = mFutureTasks.get(info.id);
                // get returns null when no future was stored for the id; future.cancel(true) would
                // then throw.
                boolean cancelRet = future.cancel(true);
                LogUtils.i(TAG, "--setTaskPause--" + info.title + "---"+ cancelRet);
                task.isSuspend = true;
                this.suspendTask(info);
            } else {
                task.isSuspend = true;
            }
        }
    }

    /**
     * Moves the record to state 3 and saves it. Unlike pauseTask, it keeps the stored record and
     * sends no listener callback, so startDownloadModel and resumeDownloadTasks can pick it up
     * later.
     */
    public void suspendTask(final DownloadInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "  suspendTask----" + info.title);
                mDownloadTasks.remove(info.id);
                ArrayList<DownloadInfo> downloadTypeInfos = DownloadModel.this.getDownloadInfoByType(info.downloadType);
                downloadTypeInfos.remove(info);
                info.downloadType = 3;
                if(mDownloadPauseInfos.indexOf(info) < 0) {
                    mDownloadPauseInfos.add(info);
                }
                mDownloadInfos.put(info.id, info);
                updateDownloadInfo(info);
            }
        });
    }

    /**
     * Suspends every prepared and downloading record. The lists are not changed during these
     * loops, because suspendTask only posts its change.
     */
    public void forceSuspendAllTasks() {
        ArrayList<DownloadInfo> infoList = getDownloadInfoByType(0);
        for(DownloadInfo info : infoList) {
            setTaskSuspend(info);
        }
        infoList = getDownloadInfoByType(1);
        for(DownloadInfo info : infoList) {
            setTaskSuspend(info);
        }
    }

    /**
     * Same split as setTaskSuspend, but the record ends in state 2 through pauseTask.
     */
    public void setTaskPause(DownloadInfo info) {
        DownloadTask task = mDownloadTasks.get(info.id);
        if(task != null) {
            if(task.mInfo.downloadType == 0) {
                Future<?> future = mFutureTasks.get(info.id);
                boolean cancelRet = future.cancel(true);
                LogUtils.i(TAG, "--setTaskPause--" + info.title + "---"+ cancelRet);
                task.isPause = true;
                this.pauseTask(info, false, 0);
            } else {
                task.isPause = true;
            }
        }
    }

    /**
     * Moves the record to state 2 and reports a failure or a cancel.
     */
    public void pauseTask(final DownloadInfo info, final boolean ifFailed, final int failedReason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "  pauseTask----" + info.title);
                mDownloadTasks.remove(info.id);
                ArrayList<DownloadInfo> downloadTypeInfos = DownloadModel.this.getDownloadInfoByType(info.downloadType);
                downloadTypeInfos.remove(info);
                info.downloadType = 2;
                if(mDownloadPauseInfos.indexOf(info) < 0) {
                    mDownloadPauseInfos.add(info);
                }
                mDownloadInfos.put(info.id, info);
                if(ifFailed) {
                    DownloadModel.this.notifyDownloadInfoFailed(info, failedReason);
                } else {
                    DownloadModel.this.notifyDownloadInfoCanceled(info);
                }
                // Passing false deletes the stored record but keeps the partial file, so a later
                // download can resume it with a Range request.
                DownloadModel.this.deleteDownloadInfo(info, false);
            }
        });
    }

    /**
     * Cancels every prepared and downloading record; queued tasks are dropped at once and running
     * ones stop at their next flag check.
     */
    public void cancelAllTask() {
        ArrayList<DownloadInfo> infoList = getDownloadInfoByType(0);
        for(DownloadInfo info : infoList) {
            setTaskCancel(info);
        }
        infoList = getDownloadInfoByType(1);
        for(DownloadInfo info : infoList) {
            setTaskCancel(info);
        }
    }

    /**
     * Runs on mHandler's thread after a task reaches 100%. It moves the record to state 4, sends
     * the download-complete event and report for the id, and notifies listeners with 100.
     */
    public void endTask(final DownloadInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!isSelfUpdate(info)) {
                    mDownloadTasks.remove(info.id);
                    mFutureTasks.remove(info.id);
                    ArrayList<DownloadInfo> downloadTypeInfos = getDownloadInfoByType(info.downloadType);
                    downloadTypeInfos.remove(info);
                    LogUtils.i(TAG, "  dl endTask----" + info.title);
                    info.downloadType = 4;
                    if(mDownloadedInfos.indexOf(info) < 0) {
                        mDownloadedInfos.add(info);
                    }
                }
                // 下载完成
                new DacAppRecommendInfo(AtvUtils.sContext).fillDownloadOK(info.id,info.lastVersion).send();

                mDownloadReportFactory.downloaDatas(info.id);

                notifyDownloadInfoChanged(info, 100, 0);
                if(!isSelfUpdate(info)) {
                    updateDownloadInfo(info);
                }
            }
        });
    }

    /**
     * Looks up the record by id in the id map, whatever its state.
     */
    public DownloadInfo getDownloadInfo(int id) {
        return mDownloadInfos.get(id);
    }

    /**
     * True while a task for the id is queued or running.
     */
    public boolean isDownloadInfoRunning(int id) {
        return mDownloadTasks.get(id) == null ? false : true;
    }

    /**
     * Matches only when the active task is for exactly this version name.
     */
    public boolean isDownloadInfoRunning(int id, String verName) {
        DownloadTask task = mDownloadTasks.get(id);
        return task == null ? false : task.mInfo.lastVersion.equals(verName);
    }

    /**
     * True when a record exists for the id, in any state, with this version name.
     */
    public boolean isDownloadInfoExist(int id, String verName) {
        DownloadInfo dinfo = mDownloadInfos.get(id);
        return dinfo == null ? false : dinfo.lastVersion.equals(verName);
    }

    /**
     * True only when the record has the same URL, has reached state 4 or beyond, and its file is
     * still present in the download directory.
     */
    public boolean isDownloaded(int id, String url) {
        DownloadInfo dinfo = mDownloadInfos.get(id);
        if(dinfo == null
            || !dinfo.apkFileUrl.equals(url)
            || dinfo.downloadType < 4) {
            return false;
        }

        File file = new File(TvUtils.getStoragePath() + "recommend/apks/", Util.getFileNameByUrl(url));
        if(file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Downloads are stored under the storage path's recommend/apks/ folder, named from the last
     * part of the URL.
     */
    private File getDownloadFilePath(String url) {
        return new File(TvUtils.getStoragePath() + "recommend/apks/", Util.getFileNameByUrl(url));
    }

    private File getDownloadFilePath(DownloadInfo info) {
        return getDownloadFilePath(info.apkFileUrl);
    }

    /**
     * Linear scan of the id map for the first record whose package name matches; a null name never
     * matches.
     */
    public DownloadInfo getDownloadInfo(String packageName) {
        for(int i = 0; i < mDownloadInfos.size(); i++) {
            int key = mDownloadInfos.keyAt(i);
            DownloadInfo info = mDownloadInfos.get(key);
            if(info != null) {
                if(packageName != null && packageName.equals(info.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Same split as setTaskSuspend, but ends in cancelTask, which also deletes the file.
     */
    public void setTaskCancel(DownloadInfo info) {
        DownloadTask task = mDownloadTasks.get(info.id);
        if(task != null) {
            if(task.mInfo.downloadType == 0) {
                Future<?> future = mFutureTasks.get(info.id);
                boolean cancelRet = future.cancel(true);
                LogUtils.i(TAG, "--setTaskCancel--" + info.title + "---"+ cancelRet);
                task.isCancel = true;
                this.cancelTask(info, false, 0);
            } else {
                task.isCancel = true;
            }
        }
    }

    /**
     * Requires 4194304 bytes (4 MiB) to remain free. For example, with 100,000,000 bytes
     * available, wantSize must be below 95,805,696.
     */
    private boolean isDownloadLeftSpaceOK(long wantSize) {
        long availableSize = Util.getAvailableStorageSpace();
        return wantSize < availableSize - 4194304L;
    }

    /**
     * Installs silently when the app has install permission, and otherwise calls
     * AppUtil.installApp with the APK file name. Only error codes -2 and -1 are handled in the
     * callback.
     */
    public void installApp(final DownloadInfo info, final boolean couldRetry) {
        if (AppUtil.hasInstallPermission(mContext)) {
            File file = new File(Util.getApkCacheDirectory(),
                    Util.getFileNameByUrl(info.apkFileUrl));
            AppUtil.silentInstall(file.getAbsolutePath(), new AppUtil.OnInstallListener() {

                @Override
                public void onInstallOver(String pkgName, int errorCode) {
                    // -2: the APK is reported as broken, the record is cancelled with reason -1
                    // and its file deleted, and it is downloaded again if couldRetry is set.
                    switch (errorCode) {
                    case -2:
                        String format = mContext.getResources().getString(
                                R.string.file_broken_by_neterror);
                        postToast(String.format(format,info.title));
                        cancelTask(info, true, -1);
                        info.downloading = 0;
                        // Posting the retry after cancelTask's post makes it run after the cancel
                        // has cleared the task and record, so prepareTask does not see an existing
                        // task.
                        if(couldRetry) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    prepareTask(info);
                                }
                            });
                        }
                        break;
                    // -1: space listeners are told first, then the record moves to state 7.
                    case -1:
                        for (InstallSpaceListener l : mSpaceListeners) {
                            l.onInstallErrorNoSpace(info);
                        }
                        installFailedNoSpace(info);
                        break;

                    }
                }

                @Override
                public void onInstallBegin(String pkgName) {
                }
            });
        } else {
            AppUtil.installApp(mContext, Util.getFileNameByUrl(info.apkFileUrl));
        }
    }

    /**
     * Runs on the caller's thread. It moves the record to the installed list, sets state 5 and
     * saves it without notifying listeners.
     */
    public void onInstalled(DownloadInfo info) {
        if(!isSelfUpdate(info)) {
            ArrayList<DownloadInfo> downloadTypeInfos = getDownloadInfoByType(info.downloadType);
            downloadTypeInfos.remove(info);
            if(mInstalledInfos.indexOf(info) < 0) {
                mInstalledInfos.add(info);
            }
        }
        info.downloadType = 5;
        updateDownloadInfo(info);
    }

    /**
     * Resolves the package name to a record on mHandler's thread, marks it as no longer an update,
     * records the install and deletes the APK from the download directory.
     */
    public void onInstalled(final String packageName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = getDownloadInfo(packageName);
                LogUtils.i(TAG, "installed             " + info);
                if(info != null) {
                    LogUtils.i(TAG, "installed       info.apkFileUrl     :      " + info.apkFileUrl);
                    info.isUpdate = false;
                    onInstalled(info);
                    // 清除文件
                    File apkFile = new File(
                            TvUtils.getStoragePath() + "recommend/apks/",
                            Util.getFileNameByUrl(info.apkFileUrl));
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                }
            }
        });
    }

    /**
     * Moves the record to state 7 and reports it at 100% so listeners can show the failure.
     */
    public void installFailedNoSpace(final DownloadInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!isSelfUpdate(info)) {
                    ArrayList<DownloadInfo> typeInfos = getDownloadInfoByType(info.downloadType);
                    typeInfos.remove(info);
                    if(mInstallFailedInfos.indexOf(info) < 0) {
                        mInstallFailedInfos.add(info);
                    }
                }
                info.downloadType = 7;
                notifyDownloadInfoChanged(info, 100, 0);
                updateDownloadInfo(info);
            }
        });

    }

    /**
     * Runs on the caller's thread. It moves the record to state 8, resets progress to 0 and tells
     * listeners.
     */
    public void onUninstalled(DownloadInfo info) {
        ArrayList<DownloadInfo> downloadTypeInfos = getDownloadInfoByType(info.downloadType);
        downloadTypeInfos.remove(info);
        if(mUninstalledInfos.indexOf(info) < 0) {
            mUninstalledInfos.add(info);
        }
        info.downloadType = 8;
        info.progress = 0;
        notifyDownloadInfoChanged(info, info.progress, 0);
        updateDownloadInfo(info);
    }

    /**
     * Package names without a record are ignored.
     */
    public void onUninstalled(final String packageName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = getDownloadInfo(packageName);
                if(info != null) {
                    onUninstalled(info);
                }
            }
        });
    }

    /**
     * Copies the id and URL before posting, so the delete uses the values from the time of the
     * call even if the record changes later.
     */
    private void deleteDownloadInfo(DownloadInfo info, final boolean ifDeleteFile) {
        final int id = info.id;
        final String url = info.apkFileUrl;
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                mDownloadLocalFactory.deleteDownloadInfo(id);
                if(ifDeleteFile && Util.getFileNameByUrl(url) != null) {
                    File file = new File(TvUtils.getStoragePath() + "recommend/apks/", Util.getFileNameByUrl(url));
                    if(file.exists()) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * This app's own package is never saved. Other records are passed to the sWorker thread as the
     * result of DownloadInfo.copy, and writes happen in the order posted.
     */
    public void updateDownloadInfo(DownloadInfo info) {
        if(!isSelfUpdate(info)) {
            final DownloadInfo dInfo = DownloadInfo.copy(info);
            sWorker.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadLocalFactory.updateDownloadinfo(dInfo);
                }
            });
        }
    }

    /**
     * A new listener is told the current downloading count immediately. Null is ignored.
     */
    public void addDownloadModelListener(DownloadModelListener l) {
        if(l != null) {
            mListeners.add(l);
            l.onDownloadCountChanged(getDownloadingCount());
        }
    }

    public void removeDownloadModelListener(DownloadModelListener l) {
        mListeners.remove(l);
    }

    public void addInstallSpaceListener(InstallSpaceListener l) {
        mSpaceListeners.add(l);
    }

    public void deleteInstallSpaceListener(InstallSpaceListener l) {
        mSpaceListeners.remove(l);
    }

    /**
     * Also adds the record to the id map again, so a record that was notified stays findable by
     * id.
     */
    private void notifyDownloadInfoChanged(DownloadInfo info, int progress, int speed) {
        mDownloadInfos.put(info.id, info);
        for(DownloadModelListener l : mListeners) {
            l.onDownloadInfoChanged(info, progress, speed);
            l.onDownloadCountChanged(getDownloadingCount());
        }
    }

    private void notifyDownloadInfoCanceled(DownloadInfo info) {
        for(DownloadModelListener l : mListeners) {
            l.onDownloadInfoCanceled(info);
            l.onDownloadCountChanged(getDownloadingCount());
        }
    }

    private void notifyDownloadInfoFailed(DownloadInfo info, int failedReason) {
        for(DownloadModelListener l : mListeners) {
            l.onDownloadInfoFailed(info, failedReason);
            l.onDownloadCountChanged(getDownloadingCount());
        }
    }

    /**
     * True when the record is for the package of the app running this code.
     */
    private boolean isSelfUpdate(DownloadInfo info) {
        return mContext.getPackageName().equals(info.packageName);
    }

    /**
     * One download attempt sequence for one record. It runs on a pool thread and reports each
     * state change through the model's posting methods. Other threads set its flags, and the task
     * checks them before, between and after reads.
     */
    class DownloadTask implements Runnable {
        DownloadInfo mInfo;
        /**
         * Only one of cancel, pause or suspend takes effect, checked in that order.
         */
        boolean isCancel = false;
        boolean isPause = false;
        boolean isSuspend = false;
        /**
         * Failed attempts so far; 5 failures end the task.
         */
        int mRepeatCount = 0;
        boolean isComplete = false;
        boolean mIsSelf = false;

        public DownloadTask(DownloadInfo info) {
            mInfo = info;
            mIsSelf = isSelfUpdate(info);
        }

        public DownloadInfo getInfo() {
            return mInfo;
        }

        /**
         * Flow: check the flags, mark the record as downloading, run up to 5 HTTP attempts that
         * resume from the file's current length, verify the MD5 when the full length has arrived,
         * then end the task or leave it at its last progress.
         */
        public void run() {
            final DownloadInfo info = mInfo;
            if (isCancel) {
                cancelTask(info, false, 0);
                info.downloading = 0;
                return;
            }
            if (isPause) {
                pauseTask(info, false, 0);
                info.downloading = 0;
                return;
            }
            if(isSuspend) {
                suspendTask(info);
                return;
            }
            // downloading = 1 marks the record as actively downloading, which resumeDownloadTasks
            // checks, and is saved right away. Each exit path sets it back to 0, except the
            // suspend paths.
            info.downloading = 1;
            updateDownloadInfo(info);

            startTask(info, info.progress, 0);
            LogUtils.i(TAG,"[dl]-------------------download start : " + info.title);
            LogUtils.i(TAG,"[dl]------------mRepeatCount before while : " + mRepeatCount);

            // The loop ends on completion, any flag, or 5 counted failures; a 404 leaves through
            // the break below.
            while (mRepeatCount < 5 && !isComplete
                    && !isCancel && !isPause && !isSuspend) {
                LogUtils.i(TAG,"mRepeatCount after while : " + mRepeatCount);
                InputStream is = null;
                RandomAccessFile output = null;
                File file = null;
                boolean hasStream = false;
                boolean hasFile = false;
                HttpClient client = null;
                try {
                    if (isCancel) {
                        cancelTask(info, false, 0);
                        info.downloading = 0;
                        return;
                    }
                    if (isPause) {
                        pauseTask(info, false, 0);
                        info.downloading = 0;
                        return;
                    }
                    if(isSuspend) {
                        suspendTask(info);
                        return;
                    }
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // Set the timeout in milliseconds until a connection is
                    // established.
                    int timeoutConnection = 30000;
                    // Both the connect and the read timeouts are 30 seconds. A timeout surfaces as
                    // an exception and counts as a failed attempt.
                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    // in milliseconds which is the timeout for waiting for data.
                    int timeoutSocket = 30000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    client = new DefaultHttpClient(httpParameters);
                    HttpGet get = new HttpGet(mInfo.apkFileUrl);

                    String apkName = Util.getFileNameByUrl(mInfo.apkFileUrl);

                    file = new File(TvUtils.getStoragePath()
                            + "recommend/apks/", apkName);

                    // An empty file is created first, so the length used for the Range header is 0
                    // on a fresh download.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // The "rwd" mode writes each change to the file content to the storage device
                    // synchronously.
                    output = new RandomAccessFile(file, "rwd");
                    hasFile = true;
                    boolean append = false;
                    if (file != null && file.exists()) {
                        append = true;
                        // Asks the server for everything after the bytes already on disk, and the
                        // write position is moved to the end of the file to match.
                        get.addHeader("Range", "bytes=" + file.length() + "-");
                        if (info.progress > 0) {
                            executeTask(info, info.progress, 0);
                        }
                        output.seek(file.length());
                        LogUtils.i(TAG,"[dl]-------------HttpDownloadTask :" + apkName + "bytes=" + file.length());
                    } else {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    // The flags are checked again after the request, because a pause or cancel may
                    // arrive while it was blocked.
                    HttpResponse response = client.execute(get);
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (isCancel) {
                        cancelTask(info, false, 0);
                        info.downloading = 0;
                        return;
                    }
                    if (isPause) {
                        pauseTask(info, false, 0);
                        info.downloading = 0;
                        return;
                    }
                    if(isSuspend) {
                        suspendTask(info);
                        return;
                    }
                    LogUtils.i(TAG,"[dl]---------------statusCode   :   " + statusCode);
                    // 200 and 206 go on to read the body. 404 cancels with reason -2 and leaves
                    // the loop. Any other status is a counted failure, and the fifth one cancels
                    // with reason -5.
                    if (statusCode == 200
                            || statusCode == 206) {
                    } else {
                        if (statusCode == 404) {
                            cancelTask(info, true, -2);
                            info.downloading = 0;
                            postToastAutoWidth(mContext.getString(R.string.download_file_not_found,info.title));
                        } else {
                            LogUtils.w(TAG,"[dl]----------error statusCode is : "
                                    + statusCode);
                            mRepeatCount++;
                            if (mRepeatCount > 4) {
                                cancelTask(info,true, -5);
                                info.downloading = 0;
                            }
                            continue;
                        }
                        break;
                    }
                    // A 200 reply to a Range request carries the whole file, so the partial file
                    // is emptied and the download starts from byte 0.
                    if (statusCode == 200 && append) {
                        output.setLength(0);
                        append = false;
                    }
                    HttpEntity entity = response.getEntity();
                    // -1 when the server gives no length. That value passes the space check, but
                    // progress is then never reported and completion is never detected.
                    long length = entity.getContentLength();
                    if(isDownloadLeftSpaceOK(length)) {
                    } else {
                        cancelTask(info,true,-6);
                        info.downloading = 0;
                        postToast(R.string.disc_no_enough_space);
                        return;
                    }
                    // A 206 body holds only the remainder. For example, 3,000,000 bytes on disk
                    // plus a 7,000,000-byte body gives a total of 10,000,000, and count starts at
                    // 3,000,000.
                    if (append) {
                        length += file.length();
                    }
                    is = entity.getContent();
                    hasStream = true;

                    // write file as apk
                    int ch;
                    int toCase = 0, lastToCase = 0;
                    byte[] buf = new byte[1024];
                    long count = file.length();

                    // begin...percent (speed,seed)...end
                    long begin = System.currentTimeMillis();
                    long fresh_point = 0;

                    long sectionBytes = 0;
                    long lastUpdate = System.currentTimeMillis();
                    double lastSpeed = 0;
                    // Each read of up to 1024 bytes is written straight to the file after the
                    // flags are checked.
                    while ((ch = is.read(buf)) != -1) {
                        if (isCancel) {
                            cancelTask(info, false, 0);
                            info.downloading = 0;
                            return;
                        }
                        if (isPause) {
                            pauseTask(info, false, 0);
                            info.downloading = 0;
                            return;
                        }
                        if(isSuspend) {
                            suspendTask(info);
                            return;
                        }
                        output.write(buf, 0, ch);
                        count += ch;
                        sectionBytes += ch;

                        double speed = 0;
                        if (length > 0) {
                            long now = System.currentTimeMillis();
                            // Progress and speed are recalculated at most once per 500 ms step
                            // measured from the start of this attempt.
                            long timeFresh = (now-begin) / 500;
                            if (timeFresh > fresh_point && sectionBytes > 0) {
                                // Percent of the total, for example 5,000,000 of 10,000,000 bytes
                                // gives 50.
                                toCase = (int) ((float) count / length * 100);
                                // Bytes per millisecond since the last step; this value, cast to
                                // int, is what listeners receive as speed.
                                speed = (double) sectionBytes / (now - lastUpdate);
                                if (lastSpeed == 0) {
                                    lastSpeed = speed;
                                } else {
                                    // Smoothed speed: 80% old value plus 20% new sample.
                                    lastSpeed = lastSpeed * 0.8 + speed * 0.2;
                                }
                                fresh_point = timeFresh;
                                sectionBytes = 0;
                                lastUpdate = now;
                            }
                            // The record is saved and listeners are told only when the
                            // whole-number percent changes, not on every step.
                            if (toCase != lastToCase) {
                                LogUtils.i(TAG,"[dl]--------------DownloadTask--" + info.title + "--percent " + toCase);
                                lastToCase = toCase;
                                info.progress = lastToCase;
                                updateDownloadInfo(info);
                                executeTask(info, lastToCase, (int)speed);
                            }
                        }
                    }
                    // Completion requires the known length to match exactly the bytes on disk; the
                    // file name in the URL is then compared with the file's MD5.
                    if (length > 0 && length == count) {
                        // 下载完成
                        if(!checkMD5(file,info.apkFileUrl)) {
                            postToast(mContext.getString(
                                    R.string.file_broken_by_neterror,info.title));
                            info.downloading = 0;
                            cancelTask(info, true, -1);
                            return;
                        }
                        info.progress = 100;
                        updateDownloadInfo(info);
                        executeTask(info, 100, 0);
                        isComplete = true;
                    }
                } catch (Exception e) {
                    // network error.
                    mRepeatCount++;
                    if (mRepeatCount > 4) {
                        // Once 5 attempts have failed, the exception type picks the toast;
                        // ConnectTimeoutException is tested before IOException because it is a
                        // subclass of IOException.
                        if(e instanceof UnknownHostException) {
                            postToast(R.string.hostfailtip);
                        } else if(e instanceof SocketException) {
                        } else if(e instanceof ConnectTimeoutException) {
                            postToast(R.string.timeouttip);
                        } else if(e instanceof IOException) {
                            postToast(R.string.writefailtip);
                        }
                        // Network failure ends as a pause with reason -3, so the partial file
                        // stays for a later resume.
                        pauseTask(info, true, -3);
                        info.downloading = 0;
                        return;
                    }
                    LogUtils.w(TAG," [dl]---------- Exception e:   " + e);
                    e.printStackTrace();
                } finally {
                    // Runs on every exit from an attempt, including return and continue, so the
                    // stream, the file and the client connections are always released.
                    try {
                        if (hasStream) {
                            is.close();
                        }
                        if (hasFile) {
                            output.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        info.downloading = 0;
                        updateDownloadInfo(info);
                    }
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }

            // The flags are checked again here because the loop can also end when one was set
            // during the last attempt.
            if (isCancel) {
                cancelTask(info, false, 0);
                info.downloading = 0;
                return;
            }
            if (isPause) {
                pauseTask(info, false, 0);
                info.downloading = 0;
                return;
            }
            if(isSuspend) {
                suspendTask(info);
                return;
            }
            // progress is set to 100 only after a successful MD5 check, so endTask runs only for
            // verified files.
            if(info.progress == 100) {
                endTask(info);
            }
            LogUtils.w(TAG,"[dl]---------- download end packagename  is  :     " + info.packageName + "---percent=" + info.progress + "---state=" + info.downloadType);
            // Reached on success and when attempts run out through status failures; the record is
            // saved as no longer downloading.
            info.downloading = 0;
            updateDownloadInfo(info);
            return;
        }
    }

    /**
     * Takes the text between the last '/' and the last '.', for example ".../abc123.apk" gives
     * "abc123". If the last '.' comes before the last '/' or is missing, substring throws.
     */
    public String getMD5FromURL(String url) {
        if (url == null) {
            return null;
        }
        // the MD5 is the file name in the URL, without extension
        String lastMD5 = url.substring(url.lastIndexOf("/") + 1,
                url.lastIndexOf("."));
        return lastMD5;
    }

    /**
     * Passes only when the file's MD5 is not empty and matches the name from the URL, ignoring
     * case.
     */
    public boolean checkMD5(File dstFile, String url) {
        boolean result;
        String dstFileMD5 = Md5Utils.md5File(dstFile);
        String dstMD5 = getMD5FromURL(url);
        if (!TextUtils.isEmpty(dstFileMD5)
                && dstFileMD5.equalsIgnoreCase(dstMD5)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
    /**
     * Resolves the string resource on the calling thread; the toast itself is shown on mHandler's
     * thread.
     */
    public void postToast(final int resId) {
        this.postToast(mContext.getString(resId));
    }
    /**
     * Lets worker threads show a toast by posting it to mHandler's thread.
     */
    public void postToast(final String string) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Util.showToast(mContext, string);
            }
        });
    }

    public void postToastAutoWidth(final String string) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToastAutoWidth(mContext, string);
            }
        });
    }

    /**
     * Listeners are cleared before the running tasks are suspended, so no callbacks are sent
     * during shutdown. shutdownNow interrupts running downloads, and later submissions are
     * rejected by AbortPolicy.
     */
    public void destroy() {
        mDownloadReportFactory.setHttpEventHandler(null);
        mListeners.clear();
        mSpaceListeners.clear();
        forceSuspendAllTasks();
        mThreadPool.shutdownNow();
    }

    /**
     * Callbacks run on mHandler's thread. onDownloadCountChanged follows each of the other three
     * and gives the size of the downloading list.
     */
    public interface DownloadModelListener {
        public void onDownloadInfoChanged(DownloadInfo info, int percent, int seed);
        public void onDownloadInfoFailed(DownloadInfo info, int failedReason);
        public void onDownloadInfoCanceled(DownloadInfo info);
        public void onDownloadCountChanged(int count);
    }

    /**
     * Told when a silent install fails with error -1, before the record moves to state 7.
     */
    public interface InstallSpaceListener {
        public void onInstallErrorNoSpace(DownloadInfo info);
    }
}
