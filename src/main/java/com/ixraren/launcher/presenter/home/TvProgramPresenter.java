/*
 * Loads the TV program schedule for the home screen, passes it to the attached view, and keeps the
 * right-hand program panel current by setting alarms for when the next programs start. attachView
 * registers a broadcast receiver, a network listener and an hourly job, and detachView removes
 * them. Loading goes through a factory created on first use; its success callback stores the data
 * and, if the data came from local storage, queues a delayed network reload on a handler.
 * scheduleNextProgramRefresh finds the soonest-starting programs, stores them in a static map, and
 * sets an alarm whose broadcast makes the receiver push that map to the view.
 */
package com.ixraren.launcher.presenter.home;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.HomeNetworkData;
import com.ixraren.launcher.model.home.HomeNetworkModel;
import com.ixraren.launcher.model.home.HomeTvDataCmsFactory;
import com.ixraren.launcher.model.home.volley.HomeTvDataCms;
import com.ixraren.launcher.model.home.volley.TvProgramCms;
import com.ixraren.launcher.model.home.volley.TvTvProgramTableCms;
import com.ixraren.launcher.mvpview.home.TvMvpView;
import com.ixraren.launcher.presenter.IPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TvProgramPresenter implements IPresenter<TvMvpView> {
    private static final String TAG = "TvProgramPresenter";
    /**
     * The message code shared by the handler, clearLoadTask and scheduleNextProgramRefresh;
     * hasMessages checks with this code keep at most one reload queued from the no-program path.
     */
    private final int LOAD_TV_DATA_OR_SUPER_LIVE_STATUS = 1000;
    private TvMvpView mTvMvpView;
    public static final String ACTION_TV_PROGRAM_UPDATE = "com.ixraren.launcher.ACTION_TV_PROGRAM_UPDATE";
    /**
     * Becomes true once a successful result with non-null data arrives and is never reset here;
     * callers pass !mDataShowed as useCache, so the cache is used only until real data has been
     * shown.
     */
    private boolean mDataShowed;
    private HomeTvDataCms mCurrentHomeTvData;
    private HomeTvDataCmsFactory mHomeTvDataFactory;
    private int tryCount = 0;
    private Handler loadTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_TV_DATA_OR_SUPER_LIVE_STATUS:
                    // With tryCount starting at 0, messages arriving at counts 0, 1 and 2 reload
                    // and increment. The fourth message, at count 3, only resets the counter, so a
                    // retry chain runs at most three reloads before starting over.
                    if (tryCount > 2) {
                        tryCount = 0;
                        break;
                    }
                    loadTvProgrameOrSuperLiveStatus();
                    tryCount++;
                    break;
            }
        }
    };

    /**
     * Removes queued reloads but leaves tryCount as it is.
     */
    public void clearLoadTask() {
        if (loadTaskHandler.hasMessages(LOAD_TV_DATA_OR_SUPER_LIVE_STATUS)) {
            loadTaskHandler.removeMessages(LOAD_TV_DATA_OR_SUPER_LIVE_STATUS);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            // Sends whatever map scheduleNextRefresh stored last. The offline five-minute alarm
            // does not replace it, so it may hold an older map or still be null.
            mTvMvpView.updateRightTvProgram(sNextClosestTvPrograms);
        }
    };
    /**
     * Static, so it is shared by every presenter instance. It is written only in
     * scheduleNextRefresh, just before the alarm is set.
     */
    private static HashMap<Integer, TvProgramCms> sNextClosestTvPrograms;
    public static final String KEY_BOUND_STATUS = "bound_status";
    public static final String KEY_BOUND_SOURCE = "bound_source";
    public static final String KEY_NEXT_CLOSEST_PROGRAMS = "nextClosestPrograms";

    @Override
    public void attachView(TvMvpView mvpView) {
        Log.d(TAG, "attachView");
        // The view is stored before the receiver and listeners are registered because their
        // callbacks call mTvMvpView directly.
        mTvMvpView = mvpView;
        registerReceiver();
        HomeNetworkModel.getInstance(AtvUtils.sContext).addHomeNetworkModelListener(mNetWorkListener);
        TvApplication application = TvApplication.getInstance();
        application.addHourlyJob(mHourlyJob);
    }

    private final Runnable mHourlyJob = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run() called from timer job.");
            // Reloads every hour, allowing the cache only while nothing has been shown yet.
            loadTvProgramData(!mDataShowed);
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_TV_PROGRAM_UPDATE);
        AtvUtils.sContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private Context getContext() {
        // Returns null when no view is attached, so isWebSuperliveTrunOn needs an attached view.
        return mTvMvpView != null ? mTvMvpView.getContext() : null;
    }

    public void loadTvProgramData(boolean useCache) {
        Log.e(TAG, "loadTvProgramData() called with: useCache = [" + useCache + "]");
        // The factory and its handler are created once and reused; every later call only starts a
        // new download.
        if (mHomeTvDataFactory == null) {
            mHomeTvDataFactory = new HomeTvDataCmsFactory();
            mHomeTvDataFactory.setHttpEventHandler(new HttpEventHandler<HomeTvDataCms>() {
                @Override
                public void httpSucessHandler(HomeTvDataCms result) {
                    mCurrentHomeTvData = result;
                    // The view is refreshed even when result is null, so refreshUIWithProgramData
                    // receives whatever the factory delivers.
                    mTvMvpView.refreshUIWithProgramData(result);
                    if (result != null && result.getData() != null) {
                        mDataShowed = true;
                    }
                    // Data from local storage counts as provisional: a reload is queued 5 * 1000 =
                    // 5000 ms later, and it goes to the network because
                    // loadTvProgrameOrSuperLiveStatus passes false.
                    if (result != null && result.isLocal()) {
                        loadTaskHandler.sendEmptyMessageDelayed(LOAD_TV_DATA_OR_SUPER_LIVE_STATUS, 5 * 1000);
                    }
                }

                @Override
                public void httpFailHandler() {
                    LogUtils.e(TAG, "httpFailHandler: tv program update failed!");
                }
            });
        }
        mHomeTvDataFactory.downloadDatas(useCache);
    }

    private boolean isWebSuperliveTrunOn() {
        // Reads a boolean flag from the named shared preferences file, defaulting to false when
        // the key is absent.
        return getContext().getSharedPreferences("launcher_superlive_shared", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS).getBoolean("isHomeEndSuperliveUpload", false);
    }

    @Override
    public void detachView() {
        // Undoes the three registrations made in attachView. Queued handler reloads are cleared
        // separately through clearLoadTask.
        TvApplication.getInstance().removeHourlyJob(mHourlyJob);
        if (mBroadcastReceiver != null) {
            AtvUtils.sContext.unregisterReceiver(mBroadcastReceiver);
        }
        HomeNetworkModel.getInstance(AtvUtils.sContext).removeHomeNetworkModelListener(mNetWorkListener);
    }

    public void scheduleNextProgramRefresh(List<TvTvProgramTableCms> module_right) {
        HashMap<Integer, TvProgramCms> closestTvPrograms = nextClosestTvProgram(module_right);
        Log.d(TAG, "scheduleNextProgramRefresh: closestTvPrograms = [" + closestTvPrograms + "]");
        // A non-empty map means at least one table has an upcoming program, so an exact alarm can
        // be set for its start.
        if (closestTvPrograms != null && !closestTvPrograms.isEmpty()) {
            scheduleNextRefresh(closestTvPrograms);
        } else {
            LogUtils.e(TAG, "scheduleNextProgramRefresh: closestTvPrograms is null or empty");
            // When online, a reload is queued after 100 * 1000 = 100000 ms unless one is already
            // waiting. When offline, an alarm fires after 5 * 60 * 1000 = 300000 ms, which only
            // re-sends the stored map to the view.
            if (NetWorkUtil.isConnected()) {
                if (!loadTaskHandler.hasMessages(LOAD_TV_DATA_OR_SUPER_LIVE_STATUS)) {
                    loadTaskHandler.sendEmptyMessageDelayed(LOAD_TV_DATA_OR_SUPER_LIVE_STATUS, 100 * 1000);
                }
            } else {
                long fiveMin = 5 * 60 * 1000;
                long triggerAt = SystemClock.elapsedRealtime() + fiveMin;
                setAlarm(triggerAt);
            }
        }
    }

    private void loadTvProgrameOrSuperLiveStatus() {
        // Reloads only after some data has already arrived, and always skips the cache.
        if (mCurrentHomeTvData != null) {
            LogUtils.d(TAG, "scheduleNextProgramRefresh: mCurrentHomeTvData is not null");
            loadTvProgramData(false);
        }
    }

    private HomeNetworkModel.HomeNetworkModelListener mNetWorkListener = new HomeNetworkModel.HomeNetworkModelListener() {
        @Override
        public void onHomeNetworkChanged(HomeNetworkData networkData) {
            // Only connectivity-change events that report a connection trigger a reload;
            // disconnects and other actions are ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(networkData.action)) {
                if (networkData.isConnected) {
                    loadTvProgramData(!mDataShowed);
                }
            }
        }
    };

    private void scheduleNextRefresh(HashMap<Integer, TvProgramCms> closestTvPrograms) {
        long triggerAt;
        if (closestTvPrograms != null && !closestTvPrograms.isEmpty()) {
            // Every entry in the map shares the same start gap, so the first value's begin time
            // stands for all of them.
            Iterator<TvProgramCms> iterator = closestTvPrograms.values().iterator();
            TvProgramCms tvProgram = iterator.next();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date begin = sdf.parse(tvProgram.getBegin_time());
                // Turns a wall-clock difference into an elapsed-realtime trigger. Example: begin
                // 20:00:00 and now 19:45:00 give durFromNow = 900000, so the alarm fires at
                // elapsedRealtime() + 900000.
                long durFromNow = begin.getTime() - System.currentTimeMillis();
                triggerAt = SystemClock.elapsedRealtime() + durFromNow;
                Log.d(TAG, "scheduleNextRefresh: schedule at " + durFromNow + " !");
            } catch (ParseException e) {
                Log.d(TAG, "scheduleNextRefresh: schedule failed !");
                // If the begin time cannot be parsed, the alarm falls back to five minutes (300000
                // ms) from now.
                long fiveMin = 5 * 60 * 1000;
                triggerAt = SystemClock.elapsedRealtime() + fiveMin;
                e.printStackTrace();
            }
            // The map is stored before the alarm is set so the receiver finds it when the
            // broadcast arrives.
            sNextClosestTvPrograms = closestTvPrograms;
            setAlarm(triggerAt);
            Log.d(TAG, "scheduleNextRefresh: done.");
        }
    }

    private void setAlarm(long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) AtvUtils.sContext.getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ACTION_TV_PROGRAM_UPDATE);
        AtvUtils.sContext.registerReceiver(mBroadcastReceiver, intentFilter);
        Intent updateIntent = new Intent(ACTION_TV_PROGRAM_UPDATE);
        // A fixed request code, the same action and FLAG_UPDATE_CURRENT resolve to the same
        // PendingIntent on every call. Cancelling it first leaves only one pending refresh alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AtvUtils.sContext, R.id.fl_video_view_wrapper, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        // From API 19, AlarmManager.set may be delivered inexactly, so setExact is used there to
        // fire at the program's start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setAfterKikkat(alarmManager, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setAfterKikkat(AlarmManager alarmManager, long triggerAt, PendingIntent pendingIntent) {
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
    }

    /**
     * Maps each table index to its program with the smallest positive start gap, keeping ties
     * across tables. Example: table 0 starts at +10 min and +30 min, table 1 at +10 min, giving
     * {0, 1}. Programs that have already started, and begin times that cannot be parsed, are
     * skipped. Returns null when nothing qualifies.
     */
    private HashMap<Integer, TvProgramCms> nextClosestTvProgram(List<TvTvProgramTableCms> module_right) {
        HashMap<Integer, TvProgramCms> closestTvPrograms = null;
        if (module_right != null && !module_right.isEmpty()) {
            long now = System.currentTimeMillis();
            // Zero stands for "no candidate yet", because only gaps of zero or more are recorded.
            long minGap = 0;
            for (int i = 0; i < module_right.size(); i++) {
                TvTvProgramTableCms tvTvProgramTable = module_right.get(i);
                if (tvTvProgramTable != null) {
                    List<TvProgramCms> list = tvTvProgramTable.getListCms();
                    //校验数据完整性
                    if (list != null && !list.isEmpty()) {
                        for (TvProgramCms tvProgram : list) {
                            String beginTime = tvProgram.getBegin_time();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date begin = sdf.parse(beginTime);
                                long time = begin.getTime();
                                long gap = time - now;
                                // A program starting at this exact millisecond clears earlier
                                // candidates and becomes the only entry.
                                if (gap == 0) {
                                    minGap = gap;
                                    if (closestTvPrograms == null) {
                                        closestTvPrograms = new HashMap<>();
                                    }
                                    closestTvPrograms.clear();
                                    closestTvPrograms.put(i, tvProgram);
                                    Log.d(TAG, "nextClosestTvProgram: title = [" + tvProgram.getTitle() + "], " +
                                            "beginTime = [" + beginTime + "]");
                                } else if (gap > 0) {
                                    // The first future program sets minGap to its own gap, so it
                                    // falls into the equal branch below and is added.
                                    if (minGap == 0) {
                                        minGap = gap;
                                    }
                                    if (minGap > gap) {
                                        minGap = gap;
                                        if (closestTvPrograms == null) {
                                            closestTvPrograms = new HashMap<>();
                                        }
                                        closestTvPrograms.clear();
                                        closestTvPrograms.put(i, tvProgram);
                                        Log.d(TAG, "nextClosestTvProgram: title = [" + tvProgram.getTitle() + "], beginTime = [" + beginTime + "]");
                                    } else if (minGap == gap) {
                                        if (closestTvPrograms == null) {
                                            closestTvPrograms = new HashMap<>();
                                        }
                                        // The key is the table index, so a second program from the
                                        // same table with an equal gap overwrites the first.
                                        closestTvPrograms.put(i, tvProgram);
                                        Log.d(TAG, "nextClosestTvProgram: title = [" + tvProgram.getTitle() + "], beginTime = [" + beginTime + "]");
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return closestTvPrograms;
    }

    /**
     * Returns five slots, pre-filled with null, where slot i holds the program to show first for
     * table i. A table whose list is null or empty leaves its slot null.
     */
    public ArrayList<TvProgramCms> extractRightInitialData(List<TvTvProgramTableCms> module_right) {
        // One formatter is shared by every parse in this call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ArrayList<TvProgramCms> initialDatas = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            initialDatas.add(null);
        }
        if (module_right != null && !module_right.isEmpty()) {
            final int rightCount = module_right.size();
            final long now = System.currentTimeMillis();
            for (int i = 0; i < rightCount; i++) {
                TvTvProgramTableCms tvTvProgramTable = module_right.get(i);
                if (tvTvProgramTable != null) {
                    List<TvProgramCms> list = tvTvProgramTable.getListCms();
                    if (list != null && !list.isEmpty()) {
                        int listCount = list.size();
                        for (int k = 0; k < listCount; k++) {
                            TvProgramCms tvProgram = list.get(k);
                            String beginTime = tvProgram.getBegin_time();
                            String endTime = tvProgram.getEnd_time();
                            try {
                                Date beginDate = sdf.parse(beginTime);
                                Date endDate = sdf.parse(endTime);
                                long begin = beginDate.getTime();
                                long end = endDate.getTime();
                                // Both bounds are inclusive. Example: a program from 19:00 to
                                // 20:00 with now at 19:30 is chosen, and the loop for that table
                                // stops.
                                if (now <= end && now >= begin) {
                                    initialDatas.set(i, tvProgram);
                                    Log.d(TAG, "extractRightInitialData:  " + i + "  ------>   " + "currentTitle = [" + tvProgram.getTitle() + "], beginTime = [" + beginTime + "], endTime = [" + endTime + "]");
                                    break;
                                } else if (k == listCount - 1) {
                                    LogUtils.d(TAG, "extractRightInitialData: can not find the right time tvProgram, so use the last one");
                                    initialDatas.set(i, tvProgram);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "extractRightInitialData: module_right(" + i + ") getListCms is null or emputy");
                    }
                }
            }
            Log.d(TAG, "extractRightInitialData: initialDatas ------->   " + initialDatas);
        } else {
            LogUtils.e(TAG, "extractRightInitialData: module_right is null or emputy");
        }
        return initialDatas;
    }
}
