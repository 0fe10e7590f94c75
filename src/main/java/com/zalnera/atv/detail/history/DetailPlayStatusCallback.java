/*
 * Listens to the player's status and ad callbacks for the detail page and only logs. Every ad,
 * data, error and event callback is empty, and onStatus maps five status codes to log methods.
 */
package com.zalnera.atv.detail.history;

import android.os.Looper;

import com.zalnera.atv.common.utils.LogUtil;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.HashMap;

/**
 * Player status callback of the detail page; it only logs status changes.
 */
public class DetailPlayStatusCallback implements IFreshPlayStatusListener {

    @Override
    public void adCountDown(int l) {

    }

    @Override
    public void adCountDownFinish() {

    }

    @Override
    public void adRequestBegin() {


    }

    @Override
    public void adRequestError(AdStatisticsFields adStatisticsFields) {


    }

    @Override
    public void adRequestSuccess(String vid, HashMap<Program, FreshAdBean> hashMap) {




    }

    @Override
    public void adNonExistent() {


    }
    @Override
    public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onError(MediaPlayInfo mediaPlayInfo, SdkError sdkError) {

    }

    @Override
    public void onEvent(int i, MediaPlayInfo mediaPlayInfo) {

    }

    /**
     * Codes outside 4 to 8 are logged by the first line only and otherwise ignored.
     */
    @Override
    public void onStatus(int i, MediaPlayInfo mediaPlayInfo) {
        LogUtil.d("MyIPlayerStatusCallback", "onStatus status" + i);
        if (i == 5) { // 播放开始
            logStarted();
        } else if (i == 4) { // 播放准备就绪
            logPrepared();
        } else if (i == 7) { // 暂停
            logPaused();
        } else if (i == 8) {//播放完成
            logCompleted();
        } else if (i == 6) {//播放停止
            logStopped();
        }
    }


    /**
     * The log methods are public, so other code can call them directly as well as through
     * onStatus.
     */
    public void logCompleted() {
        LogUtil.d("MyIPlayerStatusCallback", "Detail onCompleted");

    }

    public void logPaused() {
        LogUtil.d("MyIPlayerStatusCallback", "Detail onPaused");

    }


    public void logPrepared() {
        LogUtil.d("MyIPlayerStatusCallback", "Detail onPrepared");

    }

    /**
     * Also logs whether the callback arrived on the main thread, by comparing the current thread
     * with the main Looper's thread; this is worth checking before adding UI work here.
     */
    public void logStarted() {
        LogUtil.d("MyIPlayerStatusCallback", "Detail onStarted");
        LogUtil.d("MyIPlayerStatusCallback", "is mainThread =" + (Thread.currentThread() == Looper.getMainLooper().getThread()));

    }

    public void logStopped() {
        LogUtil.d("MyIPlayerStatusCallback", "Detail onStopped");

    }
}
