/*
 * Polls a real-time scores endpoint on a java.util.Timer for a comma-joined set of match ids and
 * passes on only the entries that changed since the last poll. register and unregister edit the
 * shared id list mMatchIdList. intervalRefreshBefore then joins that list, and timerRefresh
 * replaces the timer, whose task calls getRealTimeData every period. That method wraps the sender
 * callback in an Observable, diffs the returned list against mStringRealTimeHashMap on the
 * computation scheduler, and calls the RealTimeCallBack on the Android main thread. pause and
 * destroy cancel the timer and resume restarts it; after destroy, nothing is scheduled again until
 * register clears the flag.
 */
package com.ixraren.tvsports.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.refresh.RealTimeBean;
import com.ixraren.tvsports.model.refresh.RootRealTimeBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;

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
 * 描述：实时数据刷新管理类
 */
public class RealTimeDataManager {
    /**
     * Multiplier that turns the second counts used throughout into the milliseconds Timer expects.
     */
    private static final int SECOND = 1000;
    /**
     * Default in seconds for both the first delay and the period; any non-positive value reaching
     * the int overloads of register is replaced by it.
     */
    public static final int REFRESH_TIME = 10;
    /**
     * Separates ids both in the caller's input and in the joined id string sent with each request.
     */
    public static final String SPLIT_SIGN = ",";

    public static final String TAG = RealTimeDataManager.class.getSimpleName();

    /**
     * Only used as a prefix in log messages, to tell instances apart.
     */
    private String from = "";
    private Timer mTimer;
    /**
     * Set by destroy and cleared by register; while true, no timer is scheduled and poll results
     * are not written to the cache.
     */
    private boolean mDestroy = false;
    private boolean mPause = false; //当重新onResume，需要刷新一次
    private RealTimeCallBack mCurrentRealTimeCallBack;
    /**
     * Last period in seconds, kept so unregister and resume can reschedule without the caller
     * passing it again.
     */
    private int mCurrentRefreshTime = REFRESH_TIME;
    /**
     * Ordered, duplicate-free ids; their order decides the order of the joined request string.
     */
    private ArrayList<String> mMatchIdList = new ArrayList<>();
    /**
     * Last entry seen per match id, used for change detection; it is locked on itself because the
     * diff writes it on a computation thread while unregister and destroy change it from the
     * caller's thread.
     */
    private HashMap<String, RealTimeBean.RealTime> mStringRealTimeHashMap = new HashMap<>();

    public RealTimeDataManager(String from) {
        this.from = from;
    }


    public void register(String sdspMatchId, RealTimeCallBack realTimeCallBack) {
        // Trace: 10 goes to the three-argument overload, which passes firstTime 0, and that
        // becomes REFRESH_TIME, so the first fetch comes after 10 s and then every 10 s.
        register(sdspMatchId, 10, realTimeCallBack);
    }

    public void register(String sdspMatchId, String refreshTime, RealTimeCallBack realTimeCallBack) {
        // The int overload below still replaces a non-positive parsed period with REFRESH_TIME.
        register(sdspMatchId, ParseUtil.parseInt(refreshTime, REFRESH_TIME), realTimeCallBack);
    }

    public void register(String sdspMatchId, String firstTime, String refreshTime, RealTimeCallBack realTimeCallBack) {
        register(sdspMatchId, ParseUtil.parseInt(firstTime, REFRESH_TIME), ParseUtil.parseInt(refreshTime, REFRESH_TIME), realTimeCallBack);
    }

    public void register(String sdspMatchId, int refreshTime, RealTimeCallBack realTimeCallBack) {
        // Passing firstTime 0 makes the five-argument overload use REFRESH_TIME as the delay, not
        // the period; for refreshTime 30, the first fetch comes at 10 s and then every 30 s.
        register(sdspMatchId, 0, refreshTime <= 0 ? REFRESH_TIME : refreshTime, realTimeCallBack);
    }

    public void register(String sdspMatchId, int firstTime, int refreshTime, RealTimeCallBack realTimeCallBack) {
        TLog.d(TAG, from + " register------sdspMatchId=" + sdspMatchId + ",this=" + this);
        // With firstTime 10 and refreshTime 30, timerRefresh later schedules at 10000 ms and every
        // 30000 ms.
        firstTime = firstTime <= 0 ? REFRESH_TIME : firstTime;
        refreshTime = refreshTime <= 0 ? REFRESH_TIME : refreshTime;
        // Clearing both flags lets a destroyed or paused manager start again; the new ids are
        // merged into the existing set, and the timer is rebuilt for the whole set with this
        // callback.
        this.mDestroy = false;
        this.mPause = false;
        intervalRefreshBefore(sdspMatchId, firstTime, refreshTime, realTimeCallBack);
    }

    public void unregister(String sdspMatchId) {
        TLog.d(TAG, from + "unregister------sdspMatchId=" + sdspMatchId + ",this=" + this);
        // Ids that were never registered are skipped; removing an id's cache entry means that
        // after it is registered again, its first poll is reported even if the data is unchanged.
        if (!TextUtils.isEmpty(sdspMatchId)) {
            String[] results = sdspMatchId.split(SPLIT_SIGN);
            for (String result : results) {
                if (mMatchIdList.contains(result)) {
                    mMatchIdList.remove(result);
                    synchronized (mStringRealTimeHashMap) {
                        mStringRealTimeHashMap.remove(result);
                    }
                }
            }
            // The timer is cancelled whenever sdspMatchId is non-empty, even if none of its ids
            // was registered.
            disposeDisposable();
            // When not paused, restart polling with the remaining ids, with the first fetch after
            // one full period; while paused, resume() restarts it.
            // If no ids remain, intervalRefreshBefore returns early and the timer stays cancelled.
            if (!mPause) {
                intervalRefreshBefore(null, mCurrentRefreshTime, mCurrentRefreshTime, mCurrentRealTimeCallBack);
            }
            TLog.d(TAG, from + "mStringRealTimeHashMap.size=" + mStringRealTimeHashMap.size());
        }
    }

    private void disposeDisposable() {
        // A cancelled Timer cannot be scheduled again, so it is dropped and timerRefresh creates a
        // new one; a task already running still finishes its current run.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void clearMatchIdList() {
        // Only the id list is emptied; the running timer keeps polling the id string it was
        // scheduled with, and the cache is left alone.
        mMatchIdList.clear();
    }

    public void destroy() {
        // Setting the flag first also stops a poll that is already in flight from caching its
        // results.
        this.mDestroy = true;
        disposeDisposable();
        synchronized (mStringRealTimeHashMap) {
            mStringRealTimeHashMap.clear();
        }
    }

    private void intervalRefreshBefore(String sdspMatchId, int firstTime, int refreshTime, RealTimeCallBack realTimeCallBack) {
        if (mDestroy) {
            TLog.d(TAG, from + "intervalRefreshBefore---destroy");
            return;
        }

        // Merge step, e.g. list ["b"] and input "a,b" gives ["b","a"] and the request string
        // "b,a".
        if (sdspMatchId != null) {
            String[] results = sdspMatchId.split(SPLIT_SIGN);
            for (String result : results) {
                if (!mMatchIdList.contains(result)) {
                    mMatchIdList.add(result);
                }
            }
        }

        StringBuilder stringBuffer = new StringBuilder();
        for (String result : mMatchIdList) {
            stringBuffer.append(result).append(SPLIT_SIGN);
        }
        String newSdspMatchId = stringBuffer.toString();

        // An empty id set leaves no request to make, so the method returns without scheduling and
        // any timer that was cancelled stays cancelled.
        if (TextUtils.isEmpty(newSdspMatchId)) {
            TLog.e(TAG, from + "------(newMatchId == null)------");
            return;
        }

        // The join leaves one trailing separator, e.g. "b,a," becomes "b,a".
        if (newSdspMatchId.endsWith(SPLIT_SIGN)) {
            newSdspMatchId = newSdspMatchId.substring(0, newSdspMatchId.length() - 1);
        }
        TLog.d(TAG, from + "intervalRefreshBefore---newSdspMatchId=" + newSdspMatchId);
        timerRefresh(newSdspMatchId, firstTime, refreshTime, realTimeCallBack);
    }

    private void timerRefresh(String sdspMatchId, int firstTime, int refreshTime, RealTimeCallBack realTimeCallBack) {
        // Stored before the destroy check, so unregister and resume reuse the latest period and
        // callback.
        mCurrentRefreshTime = refreshTime;
        mCurrentRealTimeCallBack = realTimeCallBack;
        int delayMillis = firstTime * SECOND;
        int periodMillis = refreshTime * SECOND;
        disposeDisposable();
        if (mDestroy) {
            TLog.d(TAG, from + "intervalRefresh---destroy");
            return;
        }

        // Always null here, because disposeDisposable has just cleared it.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Fixed-delay scheduling; each run calls getRealTimeData on the Timer's thread with the id
        // string fixed when this task was created.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getRealTimeData(sdspMatchId, realTimeCallBack);
            }
        }, delayMillis, periodMillis);
    }

    /**
     * 获取实时数据
     *
     * @param sdspMatchId      当前赛事id
     * @param realTimeCallBack 结果回调
     */
    private Disposable getRealTimeData(String sdspMatchId, RealTimeCallBack realTimeCallBack) {
        // Every outcome (success, business error, null body, transport failure) is emitted through
        // onNext as a Pair, with a null bean in every case except success.
        return Observable.create(new ObservableOnSubscribe<Pair<CallBackResult, RealTimeBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<CallBackResult, RealTimeBean>> e) throws Exception {
                SenderManager.getTvSportsSender().getRealTimeData(new HttpSenderCallback<RootRealTimeBean>() {
                    @Override
                    public void onSuccess(RootRealTimeBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            if (result.isSuccess() && result.getData() != null) {
                                e.onNext(new Pair<>(CallBackResult.create(true, "成功"), result.getData()));
                            } else {
                                // A response that arrived but is not successful or has no data
                                // turns into a failure result carrying its code and message.
                                TLog.e(TAG, from + "实时刷新接口返回 [" + result.getRetCode() + "-" + result.getRetMsg() + "] 原始数据：" + result.toString());
                                e.onNext(new Pair<>(CallBackResult.create(false, "[" + result.getRetCode() + "-" + result.getRetMsg() + "]"), null));
                            }
                        } else {
                            TLog.e(TAG, from + "实时刷新接口返回数据为空");
                            e.onNext(new Pair<>(CallBackResult.create(false, "获取数据为空"), null));
                        }

                    }

                    @Override
                    public void onFail(ErrorResponseModel error) {
                        super.onFail(error);
                        TLog.e(TAG, from + "实时刷新接口返回异常 ： [onFail:" + error.code + "-" + error.message + "]");
                        e.onNext(new Pair<>(CallBackResult.create(false, "[onFail:" + error.code + "-" + error.message + "]"), null));
                    }
                }, sdspMatchId);
            }
        }).observeOn(Schedulers.computation())
                .doOnNext(new Consumer<Pair<CallBackResult, RealTimeBean>>() {
                    @Override
                    public void accept(Pair<CallBackResult, RealTimeBean> result) throws Exception {
                        // Diff step, only for successful results with a list: each entry is
                        // checked with equals against the cached one, and unchanged entries are
                        // dropped. For example, if the cache holds a at 1-0 and the poll returns a
                        // at 1-0 and b at 0-0, only b goes on.
                        if (result.first.isResultStatus() && result.second != null && result.second.getList() != null) {
                            List<RealTimeBean.RealTime> realTimes = result.second.getList();
                            List<RealTimeBean.RealTime> newRealTimes = new ArrayList<>();
                            for (RealTimeBean.RealTime realTime : realTimes) {
                                // An entry with missing fields is only logged; it still goes
                                // through the diff.
                                if (TextUtils.isEmpty(realTime.getSdspMatchId())
                                        || TextUtils.isEmpty(realTime.getStatus())
                                        || TextUtils.isEmpty(realTime.getPeriod())
                                        || TextUtils.isEmpty(realTime.getPlayTime())
                                        || TextUtils.isEmpty(realTime.getHomeTeamScore())
                                        || TextUtils.isEmpty(realTime.getGuestTeamScore())
                                        ) {
                                    TLog.e("刷新接口获取数据缺失：" + realTime.toString());
                                }

                                synchronized (mStringRealTimeHashMap) {
                                    RealTimeBean.RealTime oldRealTime = mStringRealTimeHashMap.get(realTime.getSdspMatchId());
                                    if (!realTime.equals(oldRealTime)) {
                                        // The cache is updated only for ids still registered and
                                        // before destroy, but a changed entry is passed on either
                                        // way.
                                        if (!mDestroy && mMatchIdList.contains(realTime.getSdspMatchId())) {
                                            mStringRealTimeHashMap.put(realTime.getSdspMatchId(), realTime);
                                        }
                                        newRealTimes.add(realTime);
                                    }
                                }
                            }
                            // The bean's list is replaced in place, so the main-thread consumer
                            // sees only the changed entries.
                            result.second.setList(newRealTimes);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<CallBackResult, RealTimeBean>>() {
                    @Override
                    public void accept(Pair<CallBackResult, RealTimeBean> result) throws Exception {
                        RealTimeBean realTimeBean = result.second;
                        if (realTimeCallBack != null) {
                            if (result.first.isResultStatus()) {
                                // A success that leaves an empty filtered list is reported as
                                // status false with the no-change message and a null bean, so
                                // callers get false both on errors and when nothing changed.
                                if (realTimeBean != null && realTimeBean.getList() != null && realTimeBean.getList().size() > 0) {
                                    realTimeCallBack.onResult(result.first, realTimeBean);
                                } else {
                                    realTimeCallBack.onResult(CallBackResult.create(false, "获取数据无变化"), null);
                                }

                            } else {
                                // Failures keep their own message, in the "[code-msg]" or
                                // "[onFail:code-msg]" form.
                                realTimeCallBack.onResult(result.first, null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Catches exceptions thrown inside the chain, for example from the diff
                        // step, and reports them as a failure built from the throwable's message.
                        TLog.e(TAG, from + "实时刷新接口处理异常 Throwable---", throwable);
                        if (realTimeCallBack != null) {
                            realTimeCallBack.onResult(CallBackResult.create(false, "失败" + throwable.getMessage()), null);
                        }
                    }
                });
    }


    public void resume() {
        // Does nothing unless pause was called. firstTime 0 goes straight to
        // intervalRefreshBefore, skipping register's replacement, so the first fetch runs at once
        // and then every mCurrentRefreshTime seconds.
        if (mPause) {
            intervalRefreshBefore(null, 0, mCurrentRefreshTime, mCurrentRealTimeCallBack);
        }

        mPause = false;
    }

    public void pause() {
        // Registered ids, the cache and the callback stay in place; only the timer stops.
        this.mPause = true;
        disposeDisposable();
    }

    public interface RealTimeCallBack {

        /**
         * Called on the Android main thread with the status and either the filtered bean or null.
         */
        public void onResult(CallBackResult result, RealTimeBean realTimeBean);
    }


    /**
     * 描述：请求响应码
     */
    public static class CallBackResult {
        //<true：正确的有数据返回  ; false：有数据返回的错误码>
        private boolean resultStatus;
        /**
         * Holds a fixed text or a bracketed code-and-message string built from the server or
         * transport error.
         */
        private String resultMessage;

        public CallBackResult(boolean resultStatus, String resultMessage) {
            this.resultStatus = resultStatus;
            this.resultMessage = resultMessage;
        }

        public boolean isResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(boolean resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        @Override
        public String toString() {
            return "CallBackResult{" +
                    "resultStatus=" + resultStatus +
                    ", resultMessage='" + resultMessage + '\'' +
                    '}';
        }

        /**
         * Shorthand for the constructor, used for every result built in this class.
         */
        public static CallBackResult create(boolean resultStatus, String resultMessage) {
            return new CallBackResult(resultStatus, resultMessage);
        }
    }

}
