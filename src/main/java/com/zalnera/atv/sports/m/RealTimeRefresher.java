/*
 * Polls a remote real-time endpoint for a set of match ids on a java.util.Timer and hands each
 * poll's outcome to a listener on the Android main thread. The register methods normalize delay
 * and interval, refreshBefore merges comma-separated ids into mMatchIds and joins them, and
 * scheduleRefresh cancels the previous timer and fetch before scheduling fetchRealTime at a fixed
 * rate. fetchRealTime turns the sender callback into an Observable, drops entries equal to the
 * per-id cache on a computation thread, and delivers the rest on the main thread. pause, resume,
 * unregister and destroy stop and restart the timer with the stored interval and listener, and
 * destroy blocks scheduling until a register call clears its flag. updateShowStatus is independent
 * of polling: it derives a status code from a GameItem and the server time and writes a label back
 * to it.
 */
package com.zalnera.atv.sports.m;

import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.model.refresh.RealTimeBean;
import com.zalnera.atv.sports.model.refresh.RootRealTimeBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:实时刷新器
 */
public class RealTimeRefresher {
    /**
     * Passed as the tag to each log call in this class; logPrefix tells instances apart.
     */
    public static final String TAG = "";

    /**
     * Receives one call per completed poll; the bean is non-null only on success with at least one
     * changed entry.
     */
    public interface ResultListener {
        void onResult(CallbackResult callbackResult, RealTimeBean realTimeBean);
    }

    /**
     * 日志前缀字符串
     */
    private String logPrefix = "";


    /**
     * The prefix is prepended to each log message from this instance.
     */
    public RealTimeRefresher(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    /**
     * Disposable of the most recent fetch; each timer tick overwrites it, so cancelRefresh
     * disposes only that one.
     */
    private Disposable subscription;


    /**
     * Set by destroy and cleared by registerWithIntervals; while set, nothing is scheduled and
     * fetched entries are not cached.
     */
    private boolean destroyed = false;
    /**
     * Set by pause; resume restarts polling only when it is set, and unregister does not
     * reschedule while it is set.
     */
    private boolean paused = false;
    /**
     * Created lazily and set back to null on cancel, because a cancelled java.util.Timer rejects
     * new tasks.
     */
    private Timer timer;
    /**
     * Last listener passed to scheduleRefresh, reused when resume or unregister restart polling.
     */
    private ResultListener listener;

    /**
     * Last interval in seconds, reused by resume and unregister; 10 until the first schedule.
     */
    private int intervalSeconds = 10;

    /**
     * Converts both values to milliseconds. For example, delay 0 and interval 10 fetch at once and
     * then every 10000 ms. Cancelling first keeps a single timer polling.
     */
    private void scheduleRefresh(final String sdspMatchId, int delaySeconds, int intervalSeconds, final ResultListener resultListener) {
        this.intervalSeconds = intervalSeconds;
        this.listener = resultListener;

        int delay = delaySeconds * 1000;
        int interval = intervalSeconds * 1000;
        // Cancelling comes before the destroyed check, so even a destroyed instance stops any old
        // timer here.
        cancelRefresh();
        if (destroyed) {
            LogUtils2.logDebugTagged(TAG, logPrefix + "intervalRefresh---destroy");
            return;
        } else {
            if (timer == null) {
                timer = new Timer();
            }
        }
        // The task runs on the Timer's own thread and starts a new fetch on each tick. It uses the
        // id string captured at scheduling time, so later id changes need a reschedule.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                subscription = fetchRealTime(sdspMatchId, resultListener);
            }
        }, delay, interval);
    }

    /**
     * Stops future ticks and disposes the latest fetch so its result never reaches the listener;
     * ids and cache are kept.
     */
    private void cancelRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Passing null ids reuses the current set, and delay 0 triggers an immediate fetch with the
     * stored interval and listener; refreshBefore still refuses if destroyed.
     */
    public void resume() {
        if (paused) {
            refreshBefore(null, 0, intervalSeconds, listener);
        }
        paused = false;
    }

    /**
     * Ids stay in mMatchIds, but the cache is cleared under its lock because the computation
     * thread writes it.
     */
    public void destroy() {
        destroyed = true;
        cancelRefresh();
        synchronized (mStringRealTimeHashMap) {
            mStringRealTimeHashMap.clear();
        }
    }

    /**
     * Polls every 10 seconds, starting at once.
     */
    public void register(String sdspMatchId, ResultListener resultListener) {
        registerWithInterval(sdspMatchId, 10, resultListener);
    }


    /**
     * A non-positive interval becomes 10 seconds; the first fetch is not delayed.
     */
    public void registerWithInterval(String sdspMatchId, int interval, ResultListener resultListener) {
        registerWithIntervals(sdspMatchId, 0, interval <= 0 ? 10 : interval, resultListener);
    }

    /**
     * A negative delay becomes 10 while 0 is kept, and a non-positive interval becomes 10. For
     * example, (-1, 0) gives (10, 10). Clearing both flags lets a destroyed or paused instance be
     * registered again, and the new ids are merged with the existing ones.
     */
    public void registerWithIntervals(String sdspMatchId, int delay, int interval, ResultListener resultListener) {
        LogUtils2.logDebugTagged(TAG, logPrefix + " register------sdspMatchId=" + sdspMatchId + ",this=" + this);
        delay = delay < 0 ? 10 : delay;
        interval = interval <= 0 ? 10 : interval;
        destroyed = false;
        paused = false;
        refreshBefore(sdspMatchId, delay, interval, resultListener);
    }

    /**
     * 供外部调用,暂停实时刷新
     */
    public void pause() {
        paused = true;
        cancelRefresh();
    }

    /**
     * thirdId is parsed into the polling interval in seconds, with 10 given to ParseUtil2 as the
     * fallback. A non-positive result then becomes 10 in registerWithInterval.
     */
    public void register(String matchIds, String thirdId, ResultListener resultListener) {
        int delay = ParseUtil2.parseIntOrDefault(thirdId, 10);
        registerWithInterval(matchIds, delay, resultListener);
    }

    /**
     * 外部调用,解注册
     */
    public void unregister(final String sdspMatchId) {
        LogUtils2.logDebugTagged(TAG, logPrefix + "unregister------sdspMatchId=" + sdspMatchId + ",this=" + this);
        if (TextUtils.isEmpty(sdspMatchId)) {
            return;
        }
        String[] split = sdspMatchId.replace(" ", "").split(",");
        for (String s : split) {
            if (mMatchIds.contains(s)) {
                mMatchIds.remove(s);
                synchronized (mStringRealTimeHashMap) {
                    mStringRealTimeHashMap.remove(s);
                }
            }
        }
        // Runs even when no id matched, so the next fetch waits one full interval.
        cancelRefresh();
        // While paused, resume() restarts polling with the remaining ids.
        if (!paused) {
            refreshBefore(null, intervalSeconds, intervalSeconds, listener);
        }
        LogUtils2.logDebugTagged(TAG, logPrefix + "mStringRealTimeHashMap.size=" + mStringRealTimeHashMap.size());
    }

    /**
     * Null ids keep the current set. Otherwise, entries that are empty, duplicates or the literal
     * "null" in any case are skipped, and insertion order is kept. For example, [a] merged with "
     * b,a,null" gives [a, b] and the request string "a,b". An empty set only logs an error and
     * leaves any running timer untouched.
     */
    private void refreshBefore(String sdspMatchId, int delaySeconds, int intervalSeconds, final ResultListener resultListener) {
        if (destroyed) {
            LogUtils2.logDebugTagged(TAG, logPrefix + "intervalRefreshBefore---destroy");
            return;
        }
        if (sdspMatchId != null) {
            sdspMatchId = sdspMatchId.replace(" ", "");
            String[] split = sdspMatchId.split(",");
            for (String s : split) {
                if (!TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s)) {
                    if (!mMatchIds.contains(s)) {
                        mMatchIds.add(s);
                    }
                }
            }
        }
        StringBuilder buff = new StringBuilder();
        for (String mMatchId : mMatchIds) {
            buff.append(mMatchId).append(",");
        }
        String newSdspMatchId = buff.toString();
        // Strips the single trailing comma left by the join loop.
        if (newSdspMatchId.endsWith(",")) {
            newSdspMatchId = newSdspMatchId.substring(0, newSdspMatchId.length() - 1);
        }
        if (!TextUtils.isEmpty(newSdspMatchId) && !"null".equalsIgnoreCase(newSdspMatchId)) {
            LogUtils2.logDebugTagged(TAG, logPrefix + "intervalRefreshBefore---newSdspMatchId=" + newSdspMatchId);
            scheduleRefresh(newSdspMatchId, delaySeconds, intervalSeconds, resultListener);
        } else {
            LogUtils2.logErrorTagged(TAG, logPrefix + "------(newMatchId == null)------");
        }
    }

    /**
     * Ordered, duplicate-free ids; their order decides the order in the joined request string.
     */
    private ArrayList<String> mMatchIds = new ArrayList<>();
    /**
     * Last RealTime seen per id, used to drop unchanged entries. It is locked on itself because
     * the computation thread writes it while destroy and unregister change it.
     */
    private HashMap<String, RealTimeBean.RealTime> mStringRealTimeHashMap = new HashMap<>();

    /**
     * Runs on an io thread because of subscribeOn. Server-side failures and empty responses are
     * emitted as a Pair with success false and a null bean, not as errors, so the error consumer
     * sees only thrown exceptions.
     */
    private Disposable fetchRealTime(final String sdspMatchId, final ResultListener resultListener) {
        return Observable.create(new ObservableOnSubscribe<Pair<CallbackResult, RealTimeBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Pair<CallbackResult, RealTimeBean>> emitter) throws Exception {
                SenderProvider.getSender().getRealTimeData(new DefaultCallback<RootRealTimeBean>() {
                    @Override
                    public void onSuccess(RootRealTimeBean rootRealTimeBean) {
                        super.onSuccess(rootRealTimeBean);
                        if (rootRealTimeBean != null) {
                            // Success needs both the success flag and non-null data; otherwise the
                            // message is "[retCode-retMsg]".
                            if (rootRealTimeBean.isSuccess() && rootRealTimeBean.getData() != null) {
                                emitter.onNext(new Pair<>(CallbackResult.create(true, ""), rootRealTimeBean.getData()));
                            } else {
                                LogUtils2.logErrorTagged(TAG, logPrefix + "实时刷新接口返回 [" + rootRealTimeBean.getRetCode() + "-" + rootRealTimeBean.getRetMsg() + "" + rootRealTimeBean.toString());
                                emitter.onNext(new Pair<>(CallbackResult.create(false, "[" + rootRealTimeBean.getRetCode() + "-" + rootRealTimeBean.getRetMsg() + "]"), null));
                            }
                        } else {
                            LogUtils2.logErrorTagged(TAG, logPrefix + "实时刷新接口返回数据为空");
                            emitter.onNext(new Pair<>(CallbackResult.create(false, "获取数据为空"), null));
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponse) {
                        super.onFail(errorResponse);
                        LogUtils2.logErrorTagged(TAG, logPrefix + "" + errorResponse.code + "-" + errorResponse.message + "]");
                        emitter.onNext(new Pair<>(CallbackResult.create(false, "[onFail:" + errorResponse.code + "-" + errorResponse.message + "]"), null));
                    }
                }, sdspMatchId);
            }
        }).observeOn(Schedulers.computation()).doOnNext(new Consumer<Pair<CallbackResult, RealTimeBean>>() {
            @Override
            public void accept(Pair<CallbackResult, RealTimeBean> callbackResultRealTimeBeanPair) {
                // Diffing happens only for a successful result with a list, using RealTime.equals
                // against the cache. For example, cache {a: x} and response [a: x, b: y] leave [b:
                // y]. The lock is taken per entry, so destroy or unregister can run between
                // entries.
                if (callbackResultRealTimeBeanPair.first.isSuccess() && callbackResultRealTimeBeanPair.second != null && callbackResultRealTimeBeanPair.second.getList() != null) {
                    List<RealTimeBean.RealTime> list = callbackResultRealTimeBeanPair.second.getList();
                    List<RealTimeBean.RealTime> list1 = new ArrayList<>();
                    // keep only entries that changed since the last refresh
                    for (RealTimeBean.RealTime realTime : list) {
                        synchronized (mStringRealTimeHashMap) {
                            RealTimeBean.RealTime realTime1 = mStringRealTimeHashMap.get(realTime.getSdspMatchId());
                            if (!realTime.equals(realTime1)) {
                                // Only registered ids of a live instance are cached, so an
                                // unregistered id is not added back.
                                if (!destroyed && mMatchIds.contains(realTime.getSdspMatchId())) {
                                    mStringRealTimeHashMap.put(realTime.getSdspMatchId(), realTime);
                                }
                                // A changed entry is forwarded even when its id is no longer
                                // registered or the instance is destroyed; only caching is
                                // skipped.
                                list1.add(realTime);
                            }
                        }
                    }
                    // Replaces the list on the same bean that travels downstream, so the listener
                    // sees only the changed entries.
                    callbackResultRealTimeBeanPair.second.setList(list1);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<CallbackResult, RealTimeBean>>() {
            @Override
            public void accept(Pair<CallbackResult, RealTimeBean> callbackResultRealTimeBeanPair) {
                // Runs on the main thread. A success whose diff is empty becomes a failure result
                // with a no-change message and a null bean.
                RealTimeBean realTimeBean = callbackResultRealTimeBeanPair.second;
                if (resultListener != null) {
                    if (callbackResultRealTimeBeanPair.first.isSuccess()) {
                        if (realTimeBean != null && realTimeBean.getList() != null && realTimeBean.getList().size() > 0) {
                            resultListener.onResult(callbackResultRealTimeBeanPair.first, realTimeBean);
                        } else {
                            resultListener.onResult(CallbackResult.create(false, "获取数据无变化"), null);
                        }
                    } else {
                        resultListener.onResult(callbackResultRealTimeBeanPair.first, null);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Exceptions are logged to file and reported with their message. The stream ends
                // here, and the next timer tick starts a new fetch.
                LogUtils2.logErrorToFile(TAG, logPrefix + "", throwable);
                if (resultListener != null) {
                    resultListener.onResult(CallbackResult.create(false, "" + throwable.getMessage()), null);
                }
            }
        });
    }

    /**
     * Clears only the id list: the cache and a running timer remain, and the timer keeps polling
     * its captured ids. A later refresh with null ids finds no ids and schedules nothing.
     */
    public void clearMatchIds() {
        mMatchIds.clear();
    }

    /**
     * Immutable pair of a success flag and a message; create is a static factory equal to the
     * constructor.
     */
    public static class CallbackResult {
        private String message;
        private boolean success;

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        public CallbackResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        @Override
        public String toString() {
            return "CallBackResult{" +
                    "resultStatus=" + success +
                    ", resultMessage='" + message + '\'' +
                    '}';
        }

        public static CallbackResult create(boolean success, String message) {
            return new CallbackResult(success, message);
        }
    }

    /**
     * Branches are tested in order: matchStatus "0", then "1", then any other non-empty value, and
     * then, for a null or empty matchStatus, the start and end times alone. A zero startTime or
     * endTime counts as unknown. The chosen status maps to a label that is written back to the
     * item.
     */
    public void updateShowStatus(GameItem matchItem) {
        long serverime = CacheUtil.getServerTime();
        // Each branch below overwrites this value.
        int status = -1;
        if ("0".equals(matchItem.matchStatus)) {
            // For example, startTime 1000 with server time 1500 gives 18. A startTime of 0 falls
            // through to the beforeVideoFlag test.
            if (matchItem.startTime != 0 && serverime >= matchItem.startTime) {
                status = 18;
            } else {
                if ("1".equals(matchItem.beforeVideoFlag)) {
                    status = 19;
                } else {
                    status = 20;
                }
            }
        } else if ("1".equals(matchItem.matchStatus)) {
            // In testing mode, the period selects the code, and unlisted periods give 26;
            // otherwise every period gives 29.
            if (PlaybackFlags.testingMode) {
                if ("1".equals(matchItem.period)) {
                    status = 14;
                } else if ("2".equals(matchItem.period)) {
                    status = 15;
                } else if ("3".equals(matchItem.period)) {
                    status = 16;
                } else if ("4".equals(matchItem.period)) {
                    status = 17;
                } else if ("41".equals(matchItem.period)) {
                    status = 27;
                } else if ("43".equals(matchItem.period)) {
                    status = 28;
                } else {
                    status = 26;
                }
            } else {
                status = 29;
            }
        } else if (!TextUtils.isEmpty(matchItem.matchStatus)) {
            // An end time still in the future gives 21. Otherwise afterVideoFlag decides: null or
            // "0" gives 24, "2" gives 22, and anything else gives 23.
            if (matchItem.endTime != 0 && matchItem.endTime > serverime) {
                status = 21;
            } else if (matchItem.afterVideoFlag == null || "0".equals(matchItem.afterVideoFlag)) {
                status = 24;
            } else if ("2".equals(matchItem.afterVideoFlag)) {
                status = 22;
            } else {
                status = 23;
            }
        } else if (matchItem.startTime != 0 && matchItem.startTime > serverime) {
            if ("".equals(matchItem.beforeVideoFlag)) {
                status = 19;
            } else {
                status = 20;
            }
            matchItem.programStatus = "0";
        } else if (matchItem.endTime != 0 && serverime > matchItem.endTime) {
            if (matchItem.afterVideoFlag == null || "0".equals(matchItem.afterVideoFlag)) {
                status = 24;
            } else if ("2".equals(matchItem.afterVideoFlag)) {
                status = 22;
            } else {
                status = 23;
            }
            matchItem.programStatus = "2";
        } else if (matchItem.endTime == 0 || matchItem.startTime == 0) {
            status = 25;
        } else {
            if (PlaybackFlags.testingMode) {
                status = 26;
            } else {
                status = 29;
            }
            matchItem.programStatus = "1";
        }

        String showStatus = "";
        // A status without a case, such as 25, leaves showStatus at its initial value.
        switch (status) {
            case 18:
                showStatus = "";
                break;

            case 14:
            case 16:
                showStatus = "";
                // A non-empty playTime is appended with a trailing apostrophe; for example, "35"
                // gives a label ending in 35'.
                if (TextUtils.isEmpty(matchItem.playTime)) {
                    showStatus = "";
                } else {
                    showStatus = showStatus + matchItem.playTime + "'";
                }
                break;
            case 15:
            case 17:
                showStatus = "";
                break;
            case 27:
            case 28:
                showStatus = "";
                break;
            case 26:
            case 29:
                showStatus = "";
                break;
            case 19:
            case 20:
                showStatus = "";
                break;
            case 24:
                showStatus = "";
                break;
            case 22:
                showStatus = "";
                break;

            case 21:
                showStatus = "";
                break;
            case 23:
                showStatus = "";
                break;
        }
        // The same label is written to both the match and program fields.
        matchItem.matchShowStatus = showStatus;
        matchItem.programShowStatus = showStatus;
    }
}
