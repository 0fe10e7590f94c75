/*
 * Coordinates one ad session between a loader and the player. requestAd hands parameters to a
 * FreshAdManager that was built with this object as its listener. The load callbacks filter the
 * returned VAST entries, keep the playable ones in adInfo with their summed duration, and pass
 * Program-to-bean pairs to the AdEventListener. During playback, countDown turns a position into
 * progress tracking and a remaining-time notice. For video the caller supplies that position; for
 * images a one-second loop on a pool thread does. Flags and the ad list are read from both
 * threads, so they are volatile. releaseAdControl drops all of this state.
 */
package com.ixraren.ottplayer.ad.fresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.ottplayer.ad.AdPlugin;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FreshAdControl implements IFreshAdControl, FreshAdListener {

    public static final String TAG = "Fresh_Ad";
    Context appContext;
    /**
     * Playable ads from the last non-pause load, in play order. Indexes passed to countDown,
     * getAdInfoWithIndex and onCurrentAdFinish refer to this list. It is null before a load
     * succeeds and after release.
     */
    volatile List<VastAdInfo> adInfo;
    volatile FreshAdApi infoManager;
    volatile AdEventListener eventListener;
    /**
     * Stop request for the image loop, which checks it once per second. shutDownAd and
     * releaseAdControl set it; countDown clears it before starting a new loop.
     */
    volatile boolean skipCountDown = false;
    /**
     * Guards against a second image loop. It is set before the task is submitted, so a repeated
     * call that arrives before the task starts is still ignored.
     */
    volatile boolean localThreadRunning = false;
    /**
     * While true, the image loop keeps sleeping but neither advances its tick nor sends tracking.
     */
    volatile boolean pauseLocalCountDown = false;
    /**
     * Ad from the last pause-position load; only sendPauseDAC reads it.
     */
    volatile VastAdInfo pauseAdInfo;

    //下标，标识当前播放的视频
    private int currentIndex = -1;

    //总广告时长
    private volatile int totalAdDuration = 0;

    /**
     * AdPlugin is initialised with the context before the loader is created.
     */
    public FreshAdControl(Context appContext, AdEventListener eventListener) {
        LogUtils.d(TAG, "createAdControl with FreshAdControl:" + this);

        this.appContext = appContext;
        AdPlugin.init(this.appContext);
        infoManager = new FreshAdManager(this.appContext, this);
        this.eventListener = eventListener;
    }

    /**
     * Image ads ignore duration and run their own timer; video ads forward duration as the current
     * position in seconds. An ad of any other mode does nothing but still returns true; only a
     * null ad returns false.
     */
    @Override
    public boolean countDown(final VastAdInfo vastAdInfo, final int duration, final int adIndex, final int pos) {
        if (vastAdInfo != null) {
            if (vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
                LogUtils.d(TAG, "countDown local with localThreadRunning:" + localThreadRunning);
                if (!localThreadRunning) {
                    localThreadRunning = true;
                    this.skipCountDown = false;
                    // image countdown
                    doLocalCountDown(vastAdInfo, adIndex);
                }
            } else if (vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                LogUtils.d(TAG, "countDown with video Running");
                // default play mode countdown
                doCountDownWork(vastAdInfo, duration, adIndex, 0);
            }
            return true;
        } else {
            LogUtils.e(TAG, "countDown fail because adInfo:" + vastAdInfo);
            return false;
        }
    }

    /**
     * The duration argument is the position within this ad. A second position-0 call for an ad
     * already marked started is dropped, so the start is not tracked twice. Example with ads of 15
     * s and 30 s, adIndex 0 and position 5: remaining time is 45-5=40, and the left time for the
     * current ad is 15-5=10.
     */
    private void doCountDownWork(VastAdInfo vastAdInfo, int duration, int adIndex, int pos) {
        if (duration == 0 && vastAdInfo.started == 1) {
            LogUtils.w(TAG, "filter position:" + duration + ",started:" + pos);
            return;
        }
        vastAdInfo.started = 1;
        currentIndex = adIndex;
        int time = getRemainTime(duration, adIndex);
        //定时上报进度
        int currentAdLeftTime = vastAdInfo.duration - duration;
        // Progress is tracked even when the remaining time reaches exactly 0, but the listener
        // hears only positive values.
        if (infoManager != null && time >= 0) {
            infoManager.trackProgress(appContext, vastAdInfo.duration, currentAdLeftTime, vastAdInfo);
        }

        if (eventListener != null && time > 0) {
            // A listener exception is caught here so that it cannot end the image loop's thread.
            try {
                LogUtils.d(TAG, "doCountDownWork duration:" + vastAdInfo.duration + "---position:" + duration + "---adIndex:" + adIndex +
                        "---currentAdLeftTime:" + currentAdLeftTime + "---remainTime:" + time);
                eventListener.onAdCountDown(time);
            } catch (Exception e) {
                LogUtils.e(TAG, "onAdCountDown fail with eventListener is null or remainTime="
                        + time + ";exception:" + e.getCause());
            }
        } else {
            LogUtils.e(TAG, "onAdCountDown fail with eventListener is null or remainTime=" + time);
        }
    }

    /**
     * 计算从adIndex开始剩余广告的总时长（已减去当前播放位置）
     */
    private int getRemainTime(int position, int adIndex) {
        // Sums the durations from adIndex to the end of the list, then subtracts the position.
        // Example: durations 15, 30 and 20 with adIndex 1 and position 10 give 50-10=40. Returns 0
        // when no list is loaded.
        int remains = 0;
        if (adInfo != null && adInfo.size() >= adIndex) {
            for (int i = adInfo.size() - 1; i >= adIndex; i--) {
                VastAdInfo info = adInfo.get(i);
                remains += info.duration;
            }
            remains = remains - position;
        }
        return remains;
    }

    /**
     * Sum of every loaded duration; 0 when the list is null or empty.
     */
    private int getVastAdTotalTime() {
        int totalTime = 0;
        if (adInfo != null && adInfo.size() > 0) {
            for (int i = 0; i < adInfo.size(); i++) {
                totalTime += adInfo.get(i).duration;
            }
        }
        return totalTime;
    }

    /**
     * Ticks i from 0 up to duration-1, one per second on a pool thread. A 5-second single image
     * reports remaining 5, 4, 3, 2, 1. The finish callback fires whether the loop ran out or was
     * stopped by skipCountDown.
     */
    private void doLocalCountDown(final VastAdInfo vastAdInfo, final int adIndex) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                localThreadRunning = true;
                int i = 0;
                while (!skipCountDown && i < vastAdInfo.duration) {
                    // 暂停时不上报进度，也不推进计时
                    if (!pauseLocalCountDown) {
                        doCountDownWork(vastAdInfo, i, adIndex, 0);
                        i++;
                    }
                    // The sleep also runs while paused, so the pause flag is polled once a second.
                    // An interrupt is only logged and the loop carries on.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared before the callback, so the listener can start the next image countdown
                // from inside it.
                localThreadRunning = false;
                if (eventListener != null) {
                    eventListener.onLocalAdCountDownFinish();
                } else {
                    LogUtils.e(TAG, "onAdCountDownFinish with eventListener is null");
                }
            }
        });
    }

    @Override
    public void pauseLocalCountDown(boolean pause) {
        // Affects only the image loop; video progress follows the caller's calls.
        this.pauseLocalCountDown = pause;
    }

    @Override
    public void releaseAdControl() {
        LogUtils.d(TAG, "releaseAdControl with FreshAdControl:" + this);

        // Setting skipCountDown ends a running image loop at its next check. Because the listener
        // is nulled, that loop's finish is logged, not delivered. The list is cleared in place
        // before the reference is dropped.
        currentIndex = -1;
        skipCountDown = true;
        eventListener = null;
        pauseLocalCountDown = false;
        appContext = null;
        totalAdDuration = 0;
        if (adInfo != null) {
            adInfo.clear();
        }
        adInfo = null;
        if (infoManager != null) {
            infoManager.release();
            infoManager = null;
        }

    }

    @Override
    public boolean requestAd(AdParam adParam, String adId, int index) {
        // adId must not be null, since equals is called on it, and the loader must not have been
        // released.
        if (adParam == null) {
            Log.w(TAG, "requestAd fail because adParam is null");
            return false;
        }
        LogUtils.d(TAG, "requestAd with FreshAdControl:" + this + "----with params:" + adParam.toString());

        AdParam ad = infoManager.checkLocalPlay(adParam, adId);
        ad.setAdId(adId);
        // Only mid-roll requests carry the index, passed as a string.
        if (adId.equals(AdPosition.VAST_MIDROLL_AD)) {
            ad.setIndex(index + "");
        }
        // Results come back through this object's FreshAdListener methods, because it was
        // registered as the loader's listener.
        infoManager.loadAdInfo(ad);
        return true;
    }

    @Override
    public boolean shutDownAd() {
        LogUtils.d(TAG, "shutDownAd");
        // Only the image loop can be stopped here; the method always returns true.
        if (localThreadRunning) {
            skipCountDown = true;
        }
        return true;
    }

    @Override
    public boolean sendPauseDAC(int adStyleType) {
        // Returns false when no pause ad was loaded or the loader is gone. For a 10-second pause
        // ad, type 1 sends left time 1 and any other type sends 9.
        if (pauseAdInfo != null) {
            if (infoManager == null) {
                LogUtils.e(TAG, "[FreshAdControll][sendPauseAd][infoManager is null]");
                return false;
            }
            if (adStyleType == 1) {
                //adStyleType 1：曝光， 其他： 播完
                infoManager.trackProgress(appContext, pauseAdInfo.duration, 1, pauseAdInfo);
            } else {
                infoManager.trackProgress(appContext, pauseAdInfo.duration, pauseAdInfo.duration - 1, pauseAdInfo);
            }
            return true;
        }
        return false;
    }

    @Override
    public VastAdInfo getCurrentAdInfo() {
        LogUtils.d(TAG, "getCurrentAdInfo with currentIndex:" + currentIndex);
        VastAdInfo info = null;
        // Stamps the break's total duration onto the shared entry itself, so later readers of that
        // entry see it as well.
        if (currentIndex != -1 && adInfo != null && adInfo.size() > 0 && currentIndex < adInfo.size()) {
            info = getAdInfoWithIndex(currentIndex);
            info.totalAdDuration = totalAdDuration;
            LogUtils.d(TAG, "getCurrentAdInfo with totalAdDuration:" + totalAdDuration);
        }
        return info;
    }

    @Override
    public VastAdInfo getAdInfoWithIndex(int index) {
        LogUtils.d(TAG, "getAdInfoWithIndex with index：" + index);
        // Out-of-range indexes, including -1, give null rather than an exception.
        if (adInfo != null && index >= 0 && adInfo.size() > 0 && adInfo.size() > index) {
            return adInfo.get(index);
        } else {
            LogUtils.d(TAG, "getAdInfoWithIndex with FreshAdControl:" + this + " and adInfo:" + adInfo
                    + " fail with adInfo is null or adInfo is empty");
            return null;
        }
    }

    @Override
    public VastAdInfo getAdInfoWithId(String adId) {
        LogUtils.d(TAG, "getAdInfoWithId with adId：" + adId);
        // Linear search that returns the first entry whose id matches; an empty id gives null.
        if (!TextUtils.isEmpty(adId) && adInfo != null) {
            for (VastAdInfo info : adInfo) {
                if (adId.equals(info.getId())) {
                    return info;
                }
            }
        }

        return null;
    }

    @Override
    public void onAdInfoLoadBegin(String adPos) {
        if (eventListener != null) {
            eventListener.onAdRequestBegin();
        } else {
            LogUtils.e(TAG, "onAdInfoLoadBegin with eventListener is null");
        }
    }

    @Override
    public void onAdInfoLoadSucceed(String adPos, ArrayList<VastAdInfo> vastAdInfos) {
        LogUtils.d(TAG, "onAdInfoLoadSucceed with pos：" + adPos + "  adInfo size is:" + vastAdInfos.size());

        if (eventListener != null) {
            LinkedHashMap<Program, FreshAdBean> lProgramsAndInfo = new LinkedHashMap<>();
            //增加对于播放模式判断
            if (adPos == AdPosition.VAST_PAUSE_AD) {
                VastAdInfo info = vastAdInfos.get(0);
                if (info.playMode == VastAdInfo.PlayMode.UNKNOW) {
                    LogUtils.d(TAG, "skip pauseAd because playMode is unknown");
                    return;
                }
                String playUrl = infoManager.getPlayUrl(info);
                if (!TextUtils.isEmpty(playUrl)) {
                    Program program = new Program();
                    program.url = playUrl;
                    program.setUrlType(Program.URL_PIC);
                    program.setSourceType(Program.PPTV_AD);
                    FreshAdBean freshAdBean = new FreshAdBean();
                    freshAdBean.adStatisticsFields = infoManager.getStatisticsFields(100, info);
                    pauseAdInfo = info;
                    if (info.videoClicks != null && info.videoClicks.size() > 0) {
                        freshAdBean.clickThroughUrl = info.videoClicks.get(0).getClickThroughUrl();
                    }
                    lProgramsAndInfo.put(program, freshAdBean);
                    eventListener.onAdRequestSuccess(adPos, lProgramsAndInfo);
                }
                return;
            }

            // Each new load replaces the previous list and resets the total, so indexes from an
            // older load no longer apply.
            adInfo = new ArrayList<VastAdInfo>();
            totalAdDuration = 0;
            ArrayList<VastAdInfo> fileDownLoadInfo = new ArrayList<VastAdInfo>();
            for (VastAdInfo info : vastAdInfos) {
                if (info == null || info.playMode == VastAdInfo.PlayMode.UNKNOW) {
                    continue;
                }
                Program program = new Program();
                String url = infoManager.getPlayUrl(info);
                program.url = url;
                program.setSourceType(Program.PPTV_AD);
                // Images are kept only when their file was downloaded; video entries are kept
                // either way.
                if (info.playMode == VastAdInfo.PlayMode.IMAGE) {
                    if (!info.isFileDownSuc) {
                        continue;
                    }
                    program.setUrlType(Program.URL_PIC);
                }
                FreshAdBean freshAdBean = new FreshAdBean();
                freshAdBean.adStatisticsFields = infoManager.getStatisticsFields(100, info);

                if (info.videoClicks != null && info.videoClicks.size() > 0) {
                    freshAdBean.clickThroughUrl = info.videoClicks.get(0).getClickThroughUrl();
                }
                freshAdBean.positionId = info.positionId;
                // Example: kept ads of 15 s and 30 s give a total of 45, which getCurrentAdInfo
                // later reports.
                totalAdDuration += info.duration;
                adInfo.add(info);
                lProgramsAndInfo.put(program, freshAdBean);
                // Entries are queued for download only when DataCommon.localFileDownLoad is set.
                // The queue is handed to the loader after the success callback.
                if (DataCommon.localFileDownLoad) {
                    fileDownLoadInfo.add(info);
                }
                LogUtils.d(TAG, "onAdInfoLoadSucceed with FreshAdControl:" + this + " adInfo:" + adInfo + " and adInfo.size:" + adInfo.size()
                + "with url:" + url);
            }

            // currentIndex is reset to 0 before the success callback. If every entry was filtered
            // out, the load is reported as non-existent instead.
            if (lProgramsAndInfo.size() > 0) {
                if (eventListener != null) {
                    currentIndex = 0;
                    eventListener.onAdRequestSuccess(adPos, lProgramsAndInfo);
                }
                infoManager.downloadAdFiles(fileDownLoadInfo);
            } else {
                onAdNonExistent(adPos);
            }
        } else {
            LogUtils.e(TAG, "onAdInfoLoadSucceed with eventListener is null");
        }
    }

    @Override
    public void onAdNonExistent(String adPos) {
        if (eventListener != null) {
            LogUtils.v(TAG, "onAdNonExistent");
            eventListener.onAdNonExistent();
        } else {
            LogUtils.e(TAG, "onAdNonExistent with eventListener is null");
        }
    }

    @Override
    public void onAdRequestError(AdStatisticsFields adStatisticsFields) {
        if (eventListener != null) {
            LogUtils.v(TAG, "onAdRequestError");
            eventListener.onAdRequestError(adStatisticsFields);
        } else {
            LogUtils.e(TAG, "onAdRequestError with eventListener is null");
        }
    }

    @Override
    public void onCurrentAdFinish(int index) {
        // Finish is reported only for the last ad, for example index 2 of 3. currentIndex resets
        // to -1 only when a listener is present.
        if (adInfo != null && adInfo.size() - index - 1 == 0) {
            LogUtils.d(TAG, "onCurrentAdFinish with index:" + index + " info.size:" + adInfo.size());
            if (eventListener != null) {
                LogUtils.d(TAG, "onAdCountDownFinish");
                eventListener.onAdCountDownFinish();
                currentIndex = -1;
            }
        }
    }

    @Override
    public void onTrackingSend(AdStatisticsFields adStatisticsFields) {
        if (eventListener != null) {
            eventListener.onSendTracking(adStatisticsFields);
        } else {
            LogUtils.e(TAG, "onTrackingSend with eventListener is null");
        }
    }


}
