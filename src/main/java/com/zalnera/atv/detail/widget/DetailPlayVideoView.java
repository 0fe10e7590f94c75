/*
 * Player view that reports how long a logged-in user watches. The constructors create a
 * WatchTimeTaskManager, fetch the user center service through ARouter, and preload saved watch
 * records when someone is logged in. They also register a listener that turns reporting off on any
 * user-info change. onMediaInfo, for a logged-in user with a non-empty snid, starts a 30-second
 * timer, loads tasks and records the play key and video id. The timer reports only while the
 * buffering flag is true: start and buffer end set it, while buffer start, pause and stop clear
 * it. Detaching, a critical error or a user change ends reporting, and onStop saves the records
 * under the current username.
 */
package com.zalnera.atv.detail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.detail.bean.UserWatchTimeBean;
import com.zalnera.atv.detail.contract.DetailPresenter;
import com.zalnera.atv.detail.presenter.WatchTimeTaskManager;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DetailPlayVideoView extends PlayVideoView {

    public DetailPresenter watchRecordManager;
    public String playRecordKey;

    public IUserCenterService userCenterService;
    Disposable timerDisposable;

    public boolean watchTimeEnabled = true;
    public boolean buffering = false;
    public boolean userInfoValid=true;

    public WatchTimeTaskManager watchTimeReporter;
    public String currentVideoId = "";

    public String sourceKey;

    /**
     * Filled once at construction with the records saved for the user who is logged in at that
     * moment.
     */
    public List<UserWatchTimeBean> watchTimeList = new ArrayList<>();
    private UserInfoChangeListener userInfoListener = new UserInfoChangeListener() {
        @Override
        public void onUserInfoChanged(UserInfoBean bean) {
            // Turning off watchTimeEnabled ends any running timer at its next tick through
            // takeWhile; userInfoValid is cleared too.
            userInfoValid=false;
            watchTimeEnabled =false;
        }
    };

    public DetailPlayVideoView(@NonNull Context context) {
        super(context, false);
        initPauseAdView();
    }

    public DetailPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, false);
        initPauseAdView();
    }

    public DetailPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, false);
        initPauseAdView();
    }

    public void initPauseAdView() {
        watchTimeReporter = new WatchTimeTaskManager(this);
        userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        if (userCenterService.isLogined()) {
            // This runs only for a user who is logged in at construction time; the listener
            // registered next catches later changes.
            watchTimeList.addAll(watchTimeReporter.loadWatchRecords(userCenterService.getUserInfo().username));
        }
        userCenterService.addUserInfoChangeListener(userInfoListener);
    }

    @SuppressLint("CheckResult")
    public void initAdView() {
        // Every 30 seconds, while enabled and playing, report the elapsed watch time.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            // Disposing first keeps at most one timer per view, since onMediaInfo can start it
            // again for each new media.
            timerDisposable.dispose();
        }
        // Observable.interval emits 0, 1, 2 and so on, one value every 30 seconds, on RxJava's
        // computation scheduler. So the predicates and the reporter call run off the main thread.
        timerDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        // Once this returns false the stream completes for good. A timer restarted
                        // while the flag is false ends at its first tick without reporting.
                        return watchTimeEnabled;
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        // Ticks dropped here still advance the counter, so skipped intervals are
                        // not reported but are included in later totals.
                        return buffering;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Tick n reports (n + 1) * 30 seconds since the timer started. Tick 0
                        // reports 30 and tick 2 reports 90, even if tick 1 fell during a pause.
                        watchTimeReporter.updateWatchTime((aLong + 1) * 30);
                    }
                });
    }

    @Override
    public void onMediaInfo(MediaPlayInfo mediaPlayInfo) {
        super.onMediaInfo(mediaPlayInfo);
        UserInfoBean userInfoBean = userCenterService.getUserInfo();
        if (userCenterService.isLogined()
                && userInfoBean != null
                && !TextUtils.isEmpty(userInfoBean.snid)) {
            initAdView();
            watchTimeReporter.loadTasks();
            // watchRecordManager must be assigned before media info arrives for a logged-in user,
            // since its data model is read here without a check.
            playRecordKey = watchRecordManager.getDataModel().getCid();
            if (playManager != null && playManager.listVideo != null) {
                int vt = playManager.listVideo.vt;
                // Concatenating with an empty string turns the numeric id into its text form.
                currentVideoId = playManager.listVideo.id + "";
            }
                }
        LogUtil.info(logTag, "prepare: ");
                }

    @Override
                public void onBufferEnd(boolean isMediaAlreadyStarted) {
        super.onBufferEnd(isMediaAlreadyStarted);
                LogUtil.info(logTag,"onBufferEnd: ");
        // Playback is running again after buffering, so the timer may count ticks.
        buffering = true;
                }

    @Override
                public void onBufferStart() {
        super.onBufferStart();
                LogUtil.info(logTag,  "onBufferStart: ");
        // Ticks arriving while buffering are skipped by the filter.
        buffering = false;
                }

    @Override
                public void onCompletion() {
        super.onCompletion();
                LogUtil.info(logTag, "onCompletion: ");
                }

    @Override
                public void onPaused() {
        super.onPaused();
        buffering = false;
                LogUtil.info(logTag,"onPaused: ");
                }

    @Override
                protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the timer here and removing the listener registered in the constructor stops
        // reporting for this view once it leaves the window.
        watchTimeEnabled = false;
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (userCenterService != null) {
            userCenterService.removeUserInfoChangeListener(userInfoListener);
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        buffering = true;
        LogUtil.info(logTag, "onStarted: ");
        }

        @Override
        public void onStop(){
        super.onStop();
                buffering=false;
                UserInfoBean stopUserInfo = userCenterService.getUserInfo();
                // Records are saved under whoever is logged in at stop time. Saving is skipped
                // when the service returns no user info.
                if (stopUserInfo != null) {
                    watchTimeReporter.saveWatchRecords(stopUserInfo.username);
                }
                LogUtil.info(logTag,"onStopped: ");
        }

        @Override
        public void onError3(String domain, String what,boolean critical){
        super.onError3(domain,what,critical);
        // Only critical errors stop reporting and the timer; non-critical ones are just logged.
        if(critical){
        watchTimeEnabled=false;
        if(null!=timerDisposable&&!timerDisposable.isDisposed()){
        timerDisposable.dispose();
        }
        }
        LogUtil.info(logTag,"onError: "+what);
        }

}
