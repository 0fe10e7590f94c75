/*
 * Keeps ad material cached on the device through a repeating cycle. init restores the last
 * schedule from default shared preferences and either waits out the rest of the stored interval or
 * starts at once. A CacheWorker fetches the strategy, and mWorkerMonitor then runs
 * CacheMaterialTask. When that task finishes, the time and interval are saved and an alarm is set.
 * The alarm's broadcast, caught by a receiver registered at runtime, starts the cycle again. A
 * second part sends boot-ad statistics at most once per init, guarded by a static in-progress flag
 * and a persisted sent flag.
 */
package com.ixraren.launcher.adcache;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.model.TvApplication;

/**
 * 缓存素材管理器
 */
public class AdCacheMgr {
    private static final String TAG = "AdCacheMgr";

    /**
     * Created lazily by getsInstance and kept for the life of the process.
     */
    private static AdCacheMgr sInstance = null;

    private Context mContext;
    private String mStartupPos;
    private String mShutDownPos;
    private String mPlatform;

    /**
     * The constructor prefixes the package name, so for a package pkg the action becomes
     * "pkg.ACTION_CACHE_TRIGGER_OTTPLAYER". The singleton makes sure this happens once.
     */
    private static String ACTION_CACHE_TRIGGER = ".ACTION_CACHE_TRIGGER_OTTPLAYER";

    public static final String POS_AD_STARTUP_OS = "500074";
    public static final String POS_AD_STARTUP_TVSPORTS = "501011";
    public static final String POS_AD_STARTUP_ATV = "501004";
    public static final String POS_AD_SHUTDOWN_OS = "500078";
    public static final String POS_AD_SHUTDOWN_TVSPORTS ="501010";
    public static final String POS_AD_SHUTDOWN_ATV = "501009";
    public static final String POS_AD_PRE_VIDEO = "300001";

    /**
     * In seconds. It is used when a caching run ends without a strategy.
     */
    public static final int INTERVAL_DEFAULT = 300;//5min
    public static final int ONE_SECOND = 1000;
    public static final int ONE_MINUTE = 60 * 1000;

    /**
     * The last cache time is wall-clock milliseconds, and the interval is seconds.
     */
    public static final String KEY_LAST_CACHE_TIME = "last_cache_time";
    public static final String KEY_CACHE_INTERVAL = "cache_interval";

    public static final String KEY_CURRENT_BOOT_TIME = "bootTime";   //当前开机时间
    /**
     * 1 means already sent. It is reset to 0 by init, and reads as -1 if it was never written.
     */
    public static final String KEY_BOOT_STATISTICS_SENT_FLAG = "bootAdStatSentFlag";   // ”开机广告统计数据发送“标记

    private AdCacheMgr(Context context) {
        mContext = context;
        ACTION_CACHE_TRIGGER = context.getPackageName() + ACTION_CACHE_TRIGGER;
    }

    public static AdCacheMgr getsInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the manager never holds on to an Activity.
            sInstance = new AdCacheMgr(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * The positions and platform must be stored before checkLastCache, because syncCacheStrategy
     * passes them to the worker.
     */
    public void init(String startupAdPos, String shutdownAdPos,
                     String platform) {
        mStartupPos = startupAdPos;
        mShutDownPos = shutdownAdPos;
        mPlatform = platform;
        checkLastCache();
        resetBootAdStatFlag();
    }

    /**
     * With a stored interval of 300 s and a last run 120 s ago, nextInterval is 120 < 300, so the
     * alarm is set for 300000 - 120000 = 180000 ms. On first use both values read 0, so the cycle
     * starts at once.
     */
    private void checkLastCache() {
        long lastCacheTime = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getLong(KEY_LAST_CACHE_TIME, 0);
        int lastIntervalSeconds = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getInt(KEY_CACHE_INTERVAL, 0);

        long currentTime = System.currentTimeMillis();

        int nextInterval = (int) ((currentTime - lastCacheTime) / ONE_SECOND);
        if (nextInterval < lastIntervalSeconds) {
            // wait only for the part of the interval that is still left
            scheduleNextCache(lastIntervalSeconds * (long) ONE_SECOND - (currentTime - lastCacheTime));
        }
        else {
            syncCacheStrategy();
        }
    }

    /**
     * mWorkerMonitor is passed in so that the worker's result can come back through its callbacks.
     */
    private void syncCacheStrategy() {
        CacheWorker cacheWorker =
                new CacheWorker(mStartupPos, mShutDownPos, mPlatform, mWorkerMonitor);
        cacheWorker.work();
    }

    /**
     * Links the two stages: the strategy result starts material caching, and the end of caching
     * persists the schedule and sets the next alarm, which closes the loop.
     */
    private IWorkMonitor mWorkerMonitor = new IWorkMonitor() {
        @Override
        public void onStrategyTaskComplete(CacheStrategy cacheStrategy) {
            Log.d(TAG, "onStrategyTaskComplete() called with: cacheStrategy = [" + cacheStrategy + "]");
            cacheMaterials(cacheStrategy);
        }

        @Override
        public void onCacheMaterialsComplete(CacheStrategy strategy) {
            // A null strategy, which CacheMaterialTask returns when it gives up early, still
            // reschedules using the 300 s default.
            int interval = strategy != null ? strategy.getInterval() : INTERVAL_DEFAULT;
            // Saved so that checkLastCache can resume the remaining wait after a restart.
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putLong(KEY_LAST_CACHE_TIME, System.currentTimeMillis())
                    .putInt(KEY_CACHE_INTERVAL, interval)
                    .apply();

            // Converts seconds to milliseconds, for example 600 to 600000.
            scheduleNextCache(interval * ONE_SECOND);
        }

    };

    private void cacheMaterials(CacheStrategy cacheStrategy) {
        CacheMaterialTask task = new CacheMaterialTask(mWorkerMonitor);
        task.execute(cacheStrategy);
    }

    private boolean mReceiverRegistered = false;

    /**
     * Each alarm broadcast starts a fresh strategy sync.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        private static final String TAG = "AdCacheMgr$Receiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            syncCacheStrategy();
        }
    };
    @SuppressLint("NewApi")
    private void scheduleNextCache(long triggerLeft) {
        Log.d(TAG, "scheduleNextCache() called with: triggerLeft = [" + triggerLeft + "]");
        // The receiver is registered only on the first schedule. Later calls just replace the
        // alarm.
        if (!mReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(ACTION_CACHE_TRIGGER);
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
            mReceiverRegistered = true;
        }

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);


        // Measured from boot rather than by the wall clock, so changing the clock does not move
        // the trigger.
        long timeOfWakeUp = SystemClock.elapsedRealtime() + triggerLeft;
        Intent intent = new Intent(ACTION_CACHE_TRIGGER);

        // The same request code and action give an equal PendingIntent, so AlarmManager.set
        // replaces any earlier alarm and only one stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeOfWakeUp, pendingIntent);

    }

    /* ====================================================================================
     * 开机广告统计发送
     */

    public static boolean bBootAdStatSending = false;
    /**
     * 发送开机广告统计数据
     */
    public void sendBootAdStatistics() {
        // The static flag stops overlapping sends. Every branch that does not start
        // SendStatisticsTask clears it again.
        if(!bBootAdStatSending) {
            bBootAdStatSending = true;
            String advertPlayStatus = CommonUtils.getSystemPropty("persist.sys.advert_status");
            Log.d(TAG, "sendBootAdStatistics: advertPlayStatus = " + advertPlayStatus);
            Log.d(TAG, "sendBootAdStatistics: isConnected = " + isConnected());
            Log.d(TAG, "sendBootAdStatistics: NetWorkUtil.isConnected() = " + NetWorkUtil.isConnected());
            // Sending goes ahead only when the system property reads "1" and NetWorkUtil reports a
            // connection.
            if ("1".equals(advertPlayStatus) && NetWorkUtil.isConnected()) {
                SharedPreferences pers = PreferenceManager.getDefaultSharedPreferences(AtvUtils.sContext);
                int sentFlag = pers.getInt(KEY_BOOT_STATISTICS_SENT_FLAG, -1);
                // Skipped after a recorded crash, when already sent, or when the local
                // connectivity check fails.
                if (TvApplication.getInstance().isCrash || sentFlag == 1 || !isConnected()) {
                    bBootAdStatSending = false;
                } else {
                    SendStatisticsTask task = new SendStatisticsTask();
                    task.execute();
                }
            } else {
                bBootAdStatSending = false;
            }
        }
    }

    /**
     * 判断网络连接是否正常
     */
    private boolean isConnected() {
        // Returns true only when the active network is connected and also in the CONNECTED state.
        // A missing manager, no active network, or any exception gives false.
        try {
            // 判断网络开关状态、网络连接状态
            ConnectivityManager manager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()
                            && info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;// 正常
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("CIBNUtils", e.getMessage(), e);
            e.printStackTrace();
        }
        return false;// 异常
    }

    /**
     * 重置“开机统计数据发送”标记
     */
    private void resetBootAdStatFlag() {
        // Writes 0 on every init, so each init allows one new statistics send. The local variable
        // is only logged.
        int sentFlag = 0;
        Log.d(TAG, " sentFlag = "+sentFlag);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AtvUtils.sContext).edit();
        editor.putInt(KEY_BOOT_STATISTICS_SENT_FLAG, 0).apply();
    }

    /* ====================================================================================*/

    public interface IWorkMonitor{
        /**
         * onStrategyTaskComplete takes the fetched strategy, and onCacheMaterialsComplete takes
         * the task result, which may be null.
         */
        void onStrategyTaskComplete(CacheStrategy cacheStrategy);
        void onCacheMaterialsComplete(CacheStrategy cacheStrategy);
    }
}
