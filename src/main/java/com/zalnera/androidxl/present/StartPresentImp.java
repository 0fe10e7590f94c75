/*
 * Runs the boot-ad phase of the start screen. loadLauncherAd builds the ad request parameters and
 * hands them to the view together with two callbacks. Their events start or cancel a main-looper
 * timeout, and every path ends in handleAdFinish. The isAdVideoFinished flag is cleared whenever
 * playback starts, so only the first of completion, status 102 or timeout reaches the view's
 * adFinished. The class also opens the agreement page on a first Sony start and clears the
 * first-launch preference.
 */
package com.zalnera.androidxl.present;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.androidxl.view.IStartView;
import com.zalnera.atv.common.arouter.util.SonyUtil;
import com.zalnera.atv.common.cnsa.action.SAStartAction;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.callback.PlayerStatusCallbackAdapter;
import com.zalnera.atv.update.application.TvApplication;
import com.zalnera.atv.player.callback.PlayStateCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.utils.ViewUtils;

import java.util.HashMap;

public class StartPresentImp implements IStartPresent {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Bound to the main looper, so mTimeOutRunnable runs on the main thread;
     * removeCallbacksAndMessages cancels what is queued here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final IStartView startView;

    /**
     * 广告超时时间
     */
    private static final int SKIP_OVER_WITHOUT_PLAYING = 10000;

    private static final int AD_STATUS_ATT = 1000;

    /**
     * Guard read by handleAdFinish; onPrepared and status 1005 set it back to false for a new
     * playback.
     */
    private boolean isAdVideoFinished;

    public StartPresentImp(IStartView startView) {
        this.startView = startView;
    }

    @Override
    public boolean sonyCustom() {
        boolean isCaller = false;
        // Returns true only when the agreement page was launched; otherwise nothing is opened and
        // false is returned.
        if (SonyUtil.getIns().isFirstStart()) {
            TLog.d(TAG, "进入用户协议页面");
            SonyUtil.enterAgreementActivity();
            isCaller = true;
        }
        return isCaller;
    }

    @Override
    public void firstLaunch(Context context) {
        if (context != null) {
            SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(context, "pptv_atv_shared");
            // A missing key yields the default true, so a fresh install reads true. The Boolean is
            // auto-unboxed on the next line, and the flag is written to false only once.
            Boolean firstLaunch = (Boolean) sharedPreferencesUtils.get("isFirstLaunch", true);
            if (firstLaunch) {
                SharedPreferencesUtils.getInstance(context, "pptv_atv_shared").put("isFirstLaunch", false);
            }
        }
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {
        // With a null token Handler drops every pending callback and message, including a queued
        // timeout.
        mHandler.removeCallbacksAndMessages(token);
    }

    @Override
    public void loadLauncherAd() {
        TLog.d(TAG, "loadLauncherAd");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("video_id", "001");
        paramsMap.put("channelId", "001");
        paramsMap.put("channel", TvApplication.sChannel);
        paramsMap.put("appid", "PPTVATVSafe");
        paramsMap.put("position", AdPosition.VAST_START_AD_JJC);
        paramsMap.put("ad_platform", TvApplication.sAdsPlatform);
        // Marks the start of ad fetching before playback is requested; onPrepared later reports
        // onObtainAdEnd.
        SAStartAction.getInstance().onStartObtainAd();
        startView.playBootAd(paramsMap, statusCallbackAdapter, bootAdListener);
    }

    /**
     * Instance fields are initialized before the constructor body runs, so both callbacks exist by
     * the time loadLauncherAd passes them on.
     */
    private PlayStateCallback bootAdListener = new PlayStateCallback() {
        @Override
        public void onCompleted() {
            TLog.d(TAG, "adFinished");
            handleAdFinish();
        }

        @Override
        public void onPrepared() {
            TLog.d(TAG, "adStarted");
            SAStartAction.getInstance().onObtainAdEnd();
            isAdVideoFinished = false;
            startView.adStart();
        }
    };

    /**
     * 广告状态回调
     */
    private PlayerStatusCallbackAdapter statusCallbackAdapter = new PlayerStatusCallbackAdapter() {
        @Override
        public void onStatus(int statusType, MediaPlayInfo mediaPlayInfo) {
            super.onStatus(statusType, mediaPlayInfo);
            TLog.d(TAG, "onStatus:" + statusType);
            switch (statusType) {
                case 102: {
                    // The timeout is cancelled first so it cannot later fire a second onAdEnd;
                    // handleAdFinish is then run through ViewUtils.runOnUiThread.
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    ViewUtils.runOnUiThread(() -> handleAdFinish());
                    break;
                }
                // Each 1003 posts another runnable, but removeCallbacks drops all queued copies at
                // once. If no 1005 or 102 arrives within 10000 ms, the timeout ends the ad.
                case 1003: {
                    // 开始超时倒计时
                    mHandler.postDelayed(mTimeOutRunnable,
                        SKIP_OVER_WITHOUT_PLAYING);
                    break;
                }
                case 1005: {
                    // 开始播放, 去掉超时倒计时
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    isAdVideoFinished = false;
                    startView.adStart();
                    break;
                }
            }
        }
    };

    private Runnable mTimeOutRunnable = () -> {
        TLog.d("start ad blocked");
        handleAdFinish();
    };

    /**
     * onAdEnd is reported on every call, while adFinished is sent only once. For example,
     * completion followed by status 102 reports onAdEnd twice and adFinished once.
     */
    private void handleAdFinish() {
        SAStartAction.getInstance().onAdEnd();
        if (!isAdVideoFinished) {
            isAdVideoFinished = true;
            startView.adFinished();
        }
    }
}
