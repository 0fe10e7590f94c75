/*
 * Routes VAST ad loading and playback between a VastAdManager and the player-side listeners for
 * the start, video, pause-image, natant and marquee ad slots. Each load method stores its listener
 * and request, then hands this controller and displayListener to the manager. The manager reports
 * back through the VastAdListener and PauseAdListener methods, and most of them post integer-coded
 * messages to AdHandler so the listeners are called on the handler's looper thread. currentAdInfo
 * and adSequence are shared by every path: prepareToPlayNextAd pulls the next ad, prepareToPlayAd
 * dispatches it by play mode, and finishing or skipping resets the sequence to -1. Delayed start,
 * playing and buffer check messages report a timeout and move to the next ad unless they are
 * removed first.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.atv.ad.dispatch.MarqueeAdDispatcher;
import com.zalnera.atv.ad.dispatch.WaterMarkAdDispatcher;
import com.zalnera.atv.ad.entity.AdMediaSize;
import com.zalnera.atv.ad.entity.AdPlaybackInfo;
import com.zalnera.atv.ad.entity.AdSlotInfo;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.atv.ad.p.AdInfoListener;
import com.zalnera.atv.ad.p.AdProgressListener;
import com.zalnera.atv.ad.p.AdStateListener;
import com.zalnera.atv.ad.p.AdTrackingListener;
import com.zalnera.atv.ad.p.ImageAdListener;
import com.zalnera.atv.ad.p.NatantAdListener;
import com.zalnera.atv.ad.p.PauseAdListener;
import com.zalnera.atv.ad.p.VastAdListener;
import com.zalnera.atv.ad.p.VideoAdListener;
import com.zalnera.atv.ad.p.VideoUrlListener;
import com.zalnera.atv.ad.q.PlayTimer;
import com.zalnera.atv.ad.utils.AdCacheManager;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.ad.utils.NetworkUtils2;
import com.zalnera.atv.ad.utils.PreferenceHelper;
import com.zalnera.atv.ad.utils.SystemInfoUtils;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VastAdController implements VastAdListener, PauseAdListener {

    private Context context;
    /**
     * Request from loadOpenAdInfo; buildStatistics reads it only when adRequest is null.
     */
    private AdPlaybackInfo startAdRequest;
    /**
     * Request from loadStartAd; its ad id chooses the watch-time preference key, the early returns
     * in onAdMaterialLoadSucceed and the rewind rule in resetAd.
     */
    private AdPlaybackInfo adRequest;
    /**
     * Ad being prepared or shown; replaced by adManager.nextAd(), onAdMaterialLoadSucceed,
     * startAdAtIndex and resetAd, and read by handler cases and buildStatistics.
     */
    private VastAdInfo currentAdInfo;
    /**
     * Latest list from onAdInfosLoadSucceed; indexes passed to onAdMaterialLoadSucceed and
     * startAdAtIndex point into it.
     */
    private ArrayList<VastAdInfo> adInfoList;
    private AdStateListener adListener;
    /**
     * The listener fields are set only by their matching load or setter method; onAdRequestError,
     * onTrackingSend and reportPlayTimeOut pick the first non-null one in a fixed order.
     */
    private VideoAdListener videoAdCallback;
    private ImageAdListener pauseAdCallback;
    private NatantAdListener natantAdCallback;
    private AdInfoListener marqueeAdCallback;
    private AdTrackingListener startAdCallback;
    private VastAdManager adManager;
    public boolean adEnabled = false;
    /**
     * Starts at -1 and is raised once for each ad that prepareToPlayAd or playCurrentAd starts, so
     * the first ad gets 0; it is sent as the play count in msg.arg2. It is volatile because
     * playResolvedAd reads it on the resolver thread.
     */
    private volatile int adSequence = -1;
    private volatile int[] adInfoPlayCounts;

    private AdHandler handler = new AdHandler(this);
    /**
     * Chooses the playing-check delay in startAdCountdown; playResolvedAd sets it to true and
     * playVideoAd sets it to false.
     */
    private boolean isFirstPlay = true;
    private PlayTimer downloadMaterialTimer;
    private PlayTimer requestAdInfoTimer;
    private PlayTimer displayAdTimer;

    /**
     * Passed to the manager with every load call; each begin callback starts a new PlayTimer and
     * the matching end stops the latest one. The null checks cover an end that arrives without a
     * begin.
     */
    private AdProgressListener displayListener = new AdProgressListener() {

        @Override
        public void onDownloadAdMaterialBegin() {
            LogUtils.d("AD--", "WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
            downloadMaterialTimer = new PlayTimer();
            downloadMaterialTimer.start2();
        }

        @Override
        public void onDownloadAdMaterialEnd() {
            LogUtils.d("AD--", "WHAT_DOWNLOAD_AD_MATERIAL_END");
            if (downloadMaterialTimer != null) {
                downloadMaterialTimer.stop(true);
            }
        }

        @Override
        public void onReqeustAdInfoBegin() {
            LogUtils.d("AD--", "WHAT_REQUEST_ADINFO_BEGIN");
            requestAdInfoTimer = new PlayTimer();
            requestAdInfoTimer.start2();
        }

        @Override
        public void onRequestAdInfoEnd() {
            if (requestAdInfoTimer != null) {
                requestAdInfoTimer.stop(true);
            }
        }

        @Override
        public void onDisplayAdBegin() {
            displayAdTimer = new PlayTimer();
            displayAdTimer.start2();
        }

        @Override
        public void onDisplayAdEnd() {
            if (displayAdTimer != null) {
                displayAdTimer.stop(true);
            }
        }

        @Override
        public void onRequestImageEnd(Bitmap bitmap) {
            // The downloaded image goes through the handler with the same code as onPauseAdLoaded,
            // so pauseAdCallback receives it on the handler thread.
            Message msg = Message.obtain();
            // pause ad image downloaded
            msg.what = 20008;
            msg.obj = bitmap;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Static, and holds the controller only weakly, so queued or delayed messages do not keep it
     * alive; once it is collected, every message is dropped by the check below.
     */
    private static class AdHandler extends Handler {
        private WeakReference<VastAdController> controller;

        public AdHandler(VastAdController activity) {
            controller = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controller == null || controller.get() == null) {
                return;
            }

            switch (msg.what) {
                // replay the current ad, or finish when there is none
                case 20001:
                    // Removes the pending start and buffer checks before the current ad is
                    // prepared again; the playing check is kept.
                    removeMessages(20010);
                    removeMessages(20012);
                    if (controller.get().currentAdInfo != null) {
                        controller.get().prepareToPlayAd();
                        break;
                    }
                    controller.get().onAdFinished();
                    break;

                // start a video ad
                case 20002:
                    // The bundle comes from playVideoAd or playResolvedAd. Both omit click_trace
                    // when the ad has no click-through, so Bundle.getString returns null and
                    // replaces the empty default.
                    Bundle bundle = msg.getData();
                    String clickTrace = "";
                    String videoAdUrl = "";
                    if (bundle != null) {
                        clickTrace = bundle.getString("click_trace");
                        videoAdUrl = bundle.getString("video_ad_url");
                    }
                    // playVideoAd puts the manager's countdown handler here; playResolvedAd sets
                    // no obj, so the listeners receive null.
                    Handler adManagerHandler = (Handler) msg.obj;
                    if (controller.get().videoAdCallback != null) {

                        // arg1 carries the logo value from getAdLogo2, and arg2 carries adSequence
                        // as the play count.
                        if (controller.get().videoAdCallback instanceof WaterMarkAdDispatcher) {
                            ((WaterMarkAdDispatcher) controller.get().videoAdCallback).setWaterMark(Integer.valueOf(msg.arg1));
                            ((WaterMarkAdDispatcher) controller.get().videoAdCallback).setPlayCount(msg.arg2);
                        }

                        controller.get().videoAdCallback.prepareToPlayVideoAd(adManagerHandler, videoAdUrl, clickTrace,
                                controller.get().adManager.remainingCountDown, controller.get().buildStatistics(100));
                    }
                    if (controller.get().startAdCallback != null) {
                        controller.get().startAdCallback.playAdVideo(adManagerHandler, videoAdUrl, controller.get().adManager.remainingCountDown);
                    }
                    // Arms the start check: unless startAdCountdown or another remover clears it
                    // within 5 seconds, case 20010 reports a timeout and advances.
                    sendEmptyMessageDelayed(20010, 5 * 1000);
                    break;

                // With a start listener, the skip is only reported to it as displayed. Otherwise
                // the watch time is saved, the manager skips and the sequence finishes.
                case 20005:
                    AdLogger.logError("MSG_ON_AD_SKIP");
                    LogUtils.d("AD--", "MSG_ON_AD_SKIP");
                    if (controller.get().startAdCallback != null) {
                        controller.get().startAdCallback.onAdDisplayed();
                    } else {
                        controller.get().saveLastAdWatchTime();
                        if (controller.get().adManager != null) {
                            controller.get().adManager.skipAd();
                        }
                        controller.get().onAdFinished();
                    }
                    break;

                // Load failure: hides the start ad, destroys the manager's ad and tells the video
                // and pause listeners that no ad exists.
                case 20003:
                    if (controller.get().startAdCallback != null) {
                        controller.get().startAdCallback.setAdVisible(false);
                    }
                    if (controller.get().adManager != null) {
                        controller.get().adManager.destroyAd();
                    }
                    LogUtils.d("AD--", "MSG_AD_INFO_LOAD_FAILED");
                    if (controller.get().videoAdCallback != null) {
                        controller.get().videoAdCallback.isAdExist(false);
                    }
                    if (controller.get().pauseAdCallback != null) {
                        controller.get().pauseAdCallback.isAdExist(false);
                    }
                    break;

                case 20004:
                    AdLogger.logError("MSG_ON_AD_FINISHED" + (controller.get().videoAdCallback != null));
                    // The manager's ad is destroyed only when neither a natant nor a marquee
                    // listener is set, so those listeners keep their loaded list for later slots.
                    if (controller.get().adManager != null && controller.get().natantAdCallback == null && controller.get().marqueeAdCallback == null) {
                        controller.get().adManager.destroyAd();
                    }

                    if (controller.get().startAdCallback != null) {
                        controller.get().startAdCallback.onAdFailed();
                    }
                    if (controller.get().videoAdCallback != null) {
                        controller.get().videoAdCallback.pleasePlayVideo();
                        // Cleared after pleasePlayVideo, so a later finish cannot resume the video
                        // listener a second time, and the other dispatch methods move on to the
                        // next listener.
                        controller.get().videoAdCallback = null;
                    }

                    if (controller.get().natantAdCallback != null) {
                        controller.get().natantAdCallback.onAdPlayEnd();
                    }

                    if (controller.get().marqueeAdCallback != null) {
                        controller.get().marqueeAdCallback.onAdPlayEnd();
                    }
                    break;

                // move on to the next ad
                case 20007:
                    controller.get().prepareToPlayNextAd();
                    break;

                case 20008:
                    LogUtils.d("AD--", "MSG_DOWNLOAD_PAUSE_AD");
                    if (controller.get().pauseAdCallback != null) {
                        controller.get().pauseAdCallback.onAdloaded((Bitmap) msg.obj);
                    }
                    break;

                // play the current ad's media file directly
                case 20009:
                    // Sends the current media URL directly with a null countdown handler; this
                    // needs currentMediaFile, a video listener and a non-null adManager.
                    if (controller.get().videoAdCallback != null && controller.get().currentAdInfo != null && controller.get().currentAdInfo.currentMediaFile != null) {
                        String pauseClickUrl = "";
                        if (controller.get().currentAdInfo.videoClicks != null && controller.get().currentAdInfo.videoClicks.size() > 0) {
                            pauseClickUrl = controller.get().currentAdInfo.videoClicks.get(0).getClickThroughUrl();
                        }
                        controller.get().videoAdCallback.prepareToPlayVideoAd(null, controller.get().currentAdInfo.currentMediaFile.url, pauseClickUrl,
                                controller.get().adManager.remainingCountDown, controller.get().buildStatistics(100));
                    }
                    break;
                // Start timeout: reports error id 201 and then moves on through checkAdStart.
                case 20010:
                    LogUtils.d("AD--", "[VastAdController][MSG_AD_START_CHECK][handle message ad start check.]");
                    controller.get().reportPlayTimeOut(controller.get().buildStatistics(201));
                    controller.get().checkAdStart();
                    break;
                // Playing and buffer timeouts report their own error ids (202 and 204) and go
                // straight to the next ad.
                case 20011:
                    LogUtils.d("AD--", "[VastAdController][MSG_AD_PLAYING_CHECK][handle message ad playing check.]");
                    controller.get().reportPlayTimeOut(controller.get().buildStatistics(202));
                    controller.get().prepareToPlayNextAd();
                    break;
                case 20012:
                    LogUtils.d("AD--", "[VastAdController][MSG_AD_BUFFER_CHECK][handle message ad buffer timeout.]");
                    controller.get().reportPlayTimeOut(controller.get().buildStatistics(204));
                    controller.get().prepareToPlayNextAd();
                    break;
            }
        }
    }

    public VastAdController() {
        // Takes the context from a static holder, which may be null; loadOpenAdInfo checks for
        // this, and the other load methods pass it on unchecked.
        context = AdContextHolder.context;
        adManager = new VastAdManager();
    }


    /**
     * Dispatches the current ad by play mode: MIDROLL goes to natant, POSTROLL to marquee, NORMAL
     * to image and PREROLL to video. Any other mode counts as played and advances through message
     * 20007. With no current ad it advances without raising the sequence.
     */
    private void prepareToPlayAd() {
        if (currentAdInfo == null) {
            // 不驱动 seq++
            prepareToPlayNextAd();
            return;
        }
        adSequence++;
        AdLogger.logError("prepareToPlayAd" + currentAdInfo.playMode + "  " + adSequence);

        if (currentAdInfo.playMode == VastAdInfo.PlayMode.MIDROLL) {
            prepareToPlayNatantAd(currentAdInfo);
        } else if (currentAdInfo.playMode == VastAdInfo.PlayMode.POSTROLL) {
            prepareToPlayMarqueeAd(currentAdInfo);
        } else if (currentAdInfo.playMode == VastAdInfo.PlayMode.NORMAL) {
            prepareToPlayImageAd(currentAdInfo);
        } else if (currentAdInfo.playMode == VastAdInfo.PlayMode.PREROLL) {
            // A downloaded preroll plays from its resolved local path; otherwise playCurrentAd
            // streams the remote media URL.
            if (currentAdInfo.isFileDownSuc) {
                playResolvedAd(currentAdInfo);
            } else {
                // Cancels this method's increment because playCurrentAd raises the sequence
                // itself; for example -1 becomes 0 here, goes back to -1, and playCurrentAd makes
                // it 0 again.
                --adSequence;
                playCurrentAd();
            }
        } else {
            LogUtils.i("AD--", "prepareToPlayAd.....playMode = " + currentAdInfo.playMode);
            onAdPlayed();
        }
    }

    /**
     * Pulls the next ad from the manager. When none is left, it closes the display timer and
     * finishes the sequence.
     */
    private void prepareToPlayNextAd() {
        LogUtils.d("AD--", "[VastAdController][prepareToPlayNextAd]");
        currentAdInfo = adManager.nextAd();
        if (currentAdInfo == null) {
            if (displayListener != null) {
                displayListener.onDisplayAdEnd();
            }
            onAdFinished();
            return;
        }

        // For this position id, a pending adReady flag set by skipAd is consumed and the call
        // stops without preparing the ad.
        if ("300120".equals(currentAdInfo.positionId)) {
            if (adManager.adReady) {
                adManager.adReady = false;
                return;
            }
        }
        prepareToPlayAd();
    }




    /**
     * Called after the start timeout. It advances first, then the (-1, -1) pair makes
     * handleAdError only inform adListener, without advancing a second time.
     */
    private void checkAdStart() {
        currentAdInfo = adManager.nextAd();
        handleAdError(-1, -1);

        if (currentAdInfo == null) {
            if (displayListener != null) {
                displayListener.onDisplayAdEnd();
            }
            onAdFinished();
            return;
        }
        prepareToPlayAd();
    }

    /**
     * Callers check that currentMediaFile and its URL are present before this runs. The message
     * carries the countdown handler, the logo and the sequence to handler case 20002.
     */
    private void playVideoAd() {
        LogUtils.d("AD--", "[VastAdController][prepare to play ad with url " + currentAdInfo.currentMediaFile.getUrl() + "]");
        Handler adManagerHandler = adManager.getCountDownHandler();
        Bundle bundle = new Bundle();
        List<ClickThrough> clickThroughList = currentAdInfo.videoClicks;
        if (clickThroughList != null && clickThroughList.size() > 0) {
            String clickThroughUrl = currentAdInfo.videoClicks.get(0).getClickThroughUrl();
            bundle.putString("click_trace", clickThroughUrl);
        }
        // The prefix is added to every video URL sent to the listeners, including the resolved
        // ones in playResolvedAd.
        bundle.putString("video_ad_url", "pptv&ad:" + currentAdInfo.currentMediaFile.getUrl());
        isFirstPlay = false;

        Message msg = Message.obtain();
        msg.arg1 = getAdLogo2(currentAdInfo);
        msg.arg2 = adSequence;

        msg.what = 20002;
        msg.obj = adManagerHandler;
        msg.setData(bundle);

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Stores the time in epoch seconds per position; without adRequest, or for positions other
     * than preroll and pause, nothing is stored.
     */
    private void saveLastAdWatchTime() {
        if (adRequest == null) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if (adRequest.getAdId().equals(AdPosition.VAST_PREROLL_AD)) {
            PreferenceHelper.saveLong(context, "PLAYER_LAST_AD_WATCHTIME", currentTime);
        } else if (adRequest.getAdId().equals(AdPosition.VAST_PAUSE_AD)) {
            PreferenceHelper.saveLong(context, "PAUSE_LAST_AD_WATCHTIME", currentTime);
        }
    }

    @Override
    public void onAdFinished() {
        LogUtils.d("AD--", "onAdFinished");
        // Resets the sequence at once; the listeners are told on the handler thread through case
        // 20004.
        adSequence = -1;
        if (handler != null) {
            handler.sendEmptyMessage(20004);
        }
    }

    @Override
    public void onAdInfosLoadFailed() {
        if (handler != null) {
            handler.sendEmptyMessage(20003);
        }
    }

    @Override
    public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> adInfoList) {
        // Stores the list and sizes the per-ad play counts to it. When natant or marquee listeners
        // are set, each ad must have at least one creative, extension and media file, and a start
        // time that Integer.parseInt accepts, or an exception reaches the caller.
        LogUtils.i("AD--", "ottad condition onAdInfosLoadSuccess => 广告信息加载完成" + adInfoList.size());
        this.adInfoList = adInfoList;
        // 初始化 adInfoPlayCounts
        adInfoPlayCounts = new int[this.adInfoList.size()];
        for (int k = 0; k < adInfoPlayCounts.length; k++) {
            adInfoPlayCounts[k] = 0;
        }
        if (natantAdCallback != null) {
            // For natant ads, each start time is carried in the byteSize field, one entry per ad
            // in list order.
            ArrayList<AdMediaSize> adMediaSizeList = new ArrayList<>();
            for (int i = 0; i < adInfoList.size(); i++) {
                AdMediaSize adMediaSize = new AdMediaSize();
                VastAdInfo vastAd = adInfoList.get(i);
                CreativeExtension creativeExtension = vastAd.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
                adMediaSize.byteSize = Integer.parseInt(creativeExtension.getStartTime());// byteSize挂牌服务器起始时间
                vastAd.getInLine().getCreatives().get(0).getLinear().getIFrameResource().getIFrameResourceUrl();
                adMediaSizeList.add(adMediaSize);
            }
            natantAdCallback.onAdInfoloaded(adMediaSizeList);
        }

        if (marqueeAdCallback != null) {
            // Marquee slots carry each ad's start time as position and the URL of its first media
            // file.
            ArrayList<AdSlotInfo> adMediaSizeList = new ArrayList<AdSlotInfo>();
            for (VastAdInfo vastAd : adInfoList) {
                AdSlotInfo adSlotInfo = new AdSlotInfo();
                CreativeExtension creativeExtension = vastAd.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
                adSlotInfo.position = Integer.parseInt(creativeExtension.getStartTime());
                adSlotInfo.url = vastAd.getInLine().getCreatives().get(0).getLinear().getMediaFiles().get(0).url;
                adMediaSizeList.add(adSlotInfo);
            }
            marqueeAdCallback.onAdInfoloaded(adMediaSizeList);
        }
    }

    @Override
    public void onAdInfosLoading() {
        if (adListener != null) {
            adListener.onAdLoading();
        }
    }

    @Override
    public void onAdMaterialLoadFail() {
        LogUtils.i("AD--", "onAdMaterialLoadFail");
        // A failed material load closes the start ad and is then treated as a skip.
        if (startAdCallback != null) {
            startAdCallback.onAdClosed();
        }
        onAdSkip();
    }

    @Override
    public void onAdMaterialLoadSucceed(int adInfoIndex) {
        LogUtils.i("AD--", "onAdMaterialLoadSucceed.....index is " + adInfoIndex);
        // The index must be valid for the stored adInfoList. The current ad is replaced even when
        // one of the returns below skips playback.
        this.currentAdInfo = adInfoList.get(adInfoIndex);

        // Midroll requests, the literal position id and loads that arrive while the manager is
        // already playing do not start playback here; those ads wait for startAdAtIndex or the
        // next-ad path.
        if (adRequest != null && AdPosition.VAST_MIDROLL_AD.equals(adRequest.getAdId())) {
            return;
        }

        AdLogger.logError("onAdMaterialLoadSucceed2 " + adManager.isAdPlaying());
        if (adRequest != null && "300120".equals(adRequest.getAdId())) {
            return;
        }

        if (adManager != null && adManager.isAdPlaying()) {
            LogUtils.i("AD--", "[VastAdController][prepareToPlayAd getAdPause is true.]");
            return;
        }
        prepareToPlayAd();
    }


    @Override
    public void onAdPlayed() {
        // Playback continues on the handler thread, where case 20007 calls prepareToPlayNextAd.
        if (handler != null) {
            handler.sendEmptyMessage(20007);
        }
    }

    @Override
    public void onAdRequestError(AdStatisticsFields statistics) {
        if (videoAdCallback != null) {
            videoAdCallback.adRequestError(statistics);
        } else if (pauseAdCallback != null) {
            pauseAdCallback.adRequestError(statistics);
        } else if (natantAdCallback != null) {
            natantAdCallback.adRequestError(statistics);
        } else if (startAdCallback != null) {
            startAdCallback.adRequestError(statistics);
        } else if (marqueeAdCallback != null) {
            marqueeAdCallback.adRequestError(statistics);
        }
    }


    @Override
    public void onAdSkip() {
        // The sequence is reset here, before the skip message is handled.
        adSequence = -1;
        if (handler != null) {
            handler.sendEmptyMessage(20005);
        }
    }

    @Override
    public void onAdinfoloaded() {
        if (pauseAdCallback != null) {
            pauseAdCallback.onAdInfoLoaded();
        }
    }

    @Override
    public void onPauseAdLoaded(Bitmap pauseBitmap) {
        Message msg = Message.obtain();
        msg.what = 20008;
        msg.obj = pauseBitmap;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPauseAdLoading() {
        if (pauseAdCallback != null) {
            pauseAdCallback.onAdLoading();
        }
    }

    @Override
    public void onTimesCountDown(int time, int adIndex) {
        if (startAdCallback != null) {
            startAdCallback.onAdProgress(time, adIndex);
        } else if (adListener != null) {
            adListener.onAdCountDown(time);
        }
    }

    @Override
    public void onTrackingSend(AdStatisticsFields statisticsFields) {
        if (videoAdCallback != null) {
            videoAdCallback.sendTracking(statisticsFields);
        } else if (pauseAdCallback != null) {
            pauseAdCallback.sendTracking(statisticsFields);
        } else if (natantAdCallback != null) {
            natantAdCallback.sendTracking(statisticsFields);
        } else if (startAdCallback != null) {
            startAdCallback.sendTracking(statisticsFields);
        } else if (marqueeAdCallback != null) {
            marqueeAdCallback.sendTracking(statisticsFields);
        }
    }

    /**
     * Builds the marquee slot from the first creative extension: font, font color and image color
     * go into name, type and extra. The listener is notified only for a non-empty URL, and
     * adManager.pauseCurrentAd then runs through notifyAdShown.
     */
    private void prepareToPlayMarqueeAd(VastAdInfo adInfo) {
        LogUtils.d("AD--", "prepareToPlayMarqueeAd=" + adInfo.currentMediaFile
                .getUrl());
        AdSlotInfo adSlotInfo = new AdSlotInfo();
        CreativeExtension creativeExtension = adInfo.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
        adSlotInfo.position = Integer.parseInt(creativeExtension.getStartTime());
        adSlotInfo.url = adInfo.getInLine().getCreatives().get(0).getLinear().getMediaFiles().get(0).url;
        adSlotInfo.name = adInfo.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getHorseFont();
        adSlotInfo.type = adInfo.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getHorseFontColor();
        adSlotInfo.extra = adInfo.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getHorseImgColor();
        if (marqueeAdCallback != null && !TextUtils.isEmpty(adSlotInfo.url)) {
            marqueeAdCallback.onSingleAdInfo(adSlotInfo);
            notifyAdShown();
        }
    }

    /**
     * The natant listener gets the iframe resource URL only when it is non-empty, followed by
     * notifyAdShown.
     */
    private void prepareToPlayNatantAd(VastAdInfo adInfo) {
        String natantAdPath = adInfo.getInLine().getCreatives().get(0).getLinear().getIFrameResource().getIFrameResourceUrl();
        if (natantAdCallback != null && !TextUtils.isEmpty(natantAdPath)) {

            natantAdCallback.prepareToPlayNatantAd(natantAdPath);
            notifyAdShown();
        }
    }

    /**
     * Returns the seconds since the last saved watch time for preroll or pause requests; for
     * example, saved 1000 and now 1600 gives 600. Other positions subtract 0, so the result is the
     * current epoch seconds. adRequest must be non-null.
     */
    private long getElapsedWatchTime() {
        long elapsedWatchTime;
        long currentTime = System.currentTimeMillis() / 1000;

        if (adRequest.getAdId().equals(AdPosition.VAST_PREROLL_AD)) {
            elapsedWatchTime = PreferenceHelper.getLong2(context, "PLAYER_LAST_AD_WATCHTIME");
        } else if (adRequest.getAdId().equals(
                AdPosition.VAST_PAUSE_AD)) {
            elapsedWatchTime = PreferenceHelper.getLong2(context, "PAUSE_LAST_AD_WATCHTIME");
        } else {
            elapsedWatchTime = 0;
        }

        return currentTime - elapsedWatchTime;
    }


    /**
     * Raises the sequence, then advances when the current ad has no playable URL. NORMAL ads go to
     * the image path and PREROLL ads to playVideoAd; other modes get only the start listener's
     * completion call.
     */
    public void playCurrentAd() {
        adSequence++;

        if (currentAdInfo == null || currentAdInfo.currentMediaFile == null || TextUtils.isEmpty(currentAdInfo.currentMediaFile.getUrl())) {
            prepareToPlayNextAd();
        } else {
            if (startAdCallback != null) {
                startAdCallback.onAdCompleted();
            }
            if (currentAdInfo.playMode == VastAdInfo.PlayMode.NORMAL) {
                prepareToPlayImageAd(currentAdInfo);
            } else if (currentAdInfo.playMode == VastAdInfo.PlayMode.PREROLL) {
                playVideoAd();
            }
        }
    }

    /**
     * Clears all three checks and marks the manager's ad as showing; startAdAtIndex clears that
     * mark again.
     */
    public void stopAd() {
        handler.removeMessages(20010);
        handler.removeMessages(20011);
        handler.removeMessages(20012);
        adManager.setAdShowing(true);
    }

    public void removeAdMessages() {
        handler.removeMessages(20010);
        handler.removeMessages(20011);
        handler.removeMessages(20012);
    }

    /**
     * Carousel preroll requests rewind to the first listed ad unless the sequence is 0. Other
     * requests set the manager index to -1 before asking for nextAd. Both paths reset the sequence
     * and the countdown, and adManager must be non-null for the last call.
     */
    public void resetAd() {
        if (adRequest != null && adRequest.getAdId().equals(AdPosition.CARSOUSE_PREROLL_AD)) {
            if (adSequence != 0 && adInfoList != null && adInfoList.size() > 0) {
                currentAdInfo = adInfoList.get(0);
            }
        } else if (adManager != null) {
            adManager.currentIndex = -1;
            currentAdInfo = adManager.nextAd();
        }
        adSequence = -1;
        adManager.resetCountDown();
    }

    public void onAdPause() {
        if (adManager == null) {
            return;
        }
        adManager.trackPauseAdStart();
    }

    public void onAdResume() {
        if (adManager == null) {
            return;
        }
        adManager.trackPauseAdEnd();
    }

    public void skipAd() {
        // The flag makes a later prepareToPlayNextAd stop at an ad with the literal position id.
        adManager.adReady = true;
        onAdSkip();
    }

    public void notifyAdShown() {
        adManager.pauseCurrentAd();
    }

    /**
     * Cancels the start check from case 20002. On the first play it starts the manager countdown
     * and, for PREROLL only, arms the playing check at duration + 5 s (15 s gives 20000 ms). Later
     * plays arm it at duration + 15 s (30000 ms) without restarting the countdown.
     */
    public void startAdCountdown() {
        handler.removeMessages(20010);
        if (currentAdInfo == null) {
            LogUtils.d("AD--", "startCountTime fail because currentAdInfo = " + currentAdInfo);
        } else {
            if (isFirstPlay) {
                reportAdInfo(currentAdInfo);
                if (currentAdInfo != null && VastAdInfo.PlayMode.PREROLL == currentAdInfo.playMode) {
                    handler.sendEmptyMessageDelayed(20011, (currentAdInfo.duration * 1000) + 5
                            * 1000);
                }
            } else {
                handler.sendEmptyMessageDelayed(20011, (currentAdInfo.duration * 1000) + 15 * 1000);
            }
        }

    }

    public void cleanupAd() {
        adManager.stopCurrentAd();
    }

    /**
     * Shows an image ad from the local cache. On a cache miss the file entry is removed; a start
     * listener then closes, and otherwise the sequence advances only when a video listener is set.
     */
    private void prepareToPlayImageAd(VastAdInfo adInfo) {
        LogUtils.d("AD--", "prepareToPlayImageAd=" + adInfo.currentMediaFile.getUrl());
        String url = adInfo.currentMediaFile.getUrl();
        Bitmap bitmap = AdCacheManager.loadLocalBitmap(context, url);
        if (bitmap == null) {
            AdCacheManager.removeFile(url);
            if (startAdCallback != null) {
                startAdCallback.onAdClosed();
                return;
            }
            if (videoAdCallback == null) {
                return;
            }
            if (displayListener != null) {
                displayListener.onDisplayAdEnd();
            }
            prepareToPlayNextAd();
        } else {
            // On a hit, the video listener gets the bitmap with the first click-through URL, the
            // start listener gets completion and the image, and the manager countdown starts.
            if (videoAdCallback != null) {

                String clickUrl = "";
                List<ClickThrough> clickThroughList = adInfo.videoClicks;
                if (clickThroughList != null && clickThroughList.size() > 0) {
                    clickUrl = adInfo.videoClicks.get(0).getClickThroughUrl();
                }
                if (videoAdCallback instanceof WaterMarkAdDispatcher) {
                    ((WaterMarkAdDispatcher) videoAdCallback).setWaterMark(Integer.valueOf(getAdLogo2(adInfo)));
                    ((WaterMarkAdDispatcher) videoAdCallback).setPlayCount(adSequence);
                }
                videoAdCallback.prepareToPlayImageAd(bitmap, clickUrl);
            }

            if (startAdCallback != null) {
                startAdCallback.onAdCompleted();
            }
            if (startAdCallback != null) {
                startAdCallback.onImageLoaded(bitmap);
            }
            reportAdInfo(adInfo);
        }
    }

    /**
     * Removes the playing check and ends the manager's current countdown.
     */
    public void cancelPlayingCheck() {
        handler.removeMessages(20011);
        if (adManager != null) {
            adManager.finishCurrentCountDown();
        }
    }

    /**
     * Reads the logo value from the first creative extension; any exception along the chain, such
     * as an empty list, leaves it at 0.
     */
    private int getAdLogo2(VastAdInfo adInfo) {
        int logo = 0;
        try {
            CreativeExtension creativeExtension = adInfo.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
            logo = creativeExtension.getAdLogo();
        } catch (Exception e) {
            LogUtils.e("AD--", e.getMessage());
        }
        AdLogger.logError("getMouthAdLogo " + logo);
        return logo;
    }

    public void setAdListener(AdStateListener adStateListener) {
        this.adListener = adStateListener;
    }

    /**
     * The video listener and request are stored first because getElapsedWatchTime reads adRequest;
     * the request must be non-null.
     */
    public void loadStartAd(AdPlaybackInfo adRequest, VideoAdListener videoAdListener) {

        LogUtils.d("AD--", "loadVastAd.....");
        this.videoAdCallback = videoAdListener;
        this.adRequest = adRequest;
        this.adRequest.setLoadTime(getElapsedWatchTime());
        adManager.loadVastAdInfo(context, adRequest, this, displayListener);
    }

    /**
     * Notifies the start and state listeners, clears the showing mark, and for natant or marquee
     * listeners selects the indexed ad with a fresh AdProgressTracker when the index is in range.
     * It then prepares whatever ad is current.
     */
    public void startAdAtIndex(int index) {
        if (startAdCallback != null) {
            startAdCallback.onAdCompleted();
        }
        if (adListener != null) {
            adListener.onAdStarted(index);
        }
        AdLogger.logError("onAdStarted" + index);

        adManager.setAdShowing(false);

        if (natantAdCallback != null) {
            if (adInfoList != null && adInfoList.size() > index) {
                currentAdInfo = adInfoList.get(index);
                currentAdInfo.monitor = new AdProgressTracker();
            }
        }

        if (marqueeAdCallback != null) {
            if (adInfoList != null && adInfoList.size() > index) {
                currentAdInfo = adInfoList.get(index);
                currentAdInfo.monitor = new AdProgressTracker();
            }
        }

        if (videoAdCallback != null && adInfoList != null && adInfoList.size() >= index) {
            AdLogger.logError("onAdStarted prepareToPlayAd");
        }
        AdLogger.logError("onAdStarted prepareToPlayAd");
        prepareToPlayAd();
    }

    public void startBufferCheck() {
        // Arms a 5 s buffer check; destroyAd, stopAd, removeAdMessages, release and case 20001
        // clear it.
        handler.sendEmptyMessageDelayed(20012, 5 * 1000);
    }

    /**
     * The listener runs on the resolver thread and only builds and posts a message. A file: URL
     * posts case 20002 and marks the next countdown as a first play; any other URL posts case
     * 20007, which skips to the next ad.
     */
    private void playResolvedAd(final VastAdInfo adInfo) {
        VideoUrlListener listener = new VideoUrlListener() {

            @Override
            public void onGetVideoAdUrl(String url) {
                Message msg = Message.obtain();
                msg.arg1 = getAdLogo2(adInfo);
                msg.arg2 = adSequence;
                if (url.startsWith("file:")) {
                    LogUtils.d("AD--", "to play ad with url=" + url);
                    Bundle bundle = new Bundle();
                    List<ClickThrough> clickThroughList = adInfo.videoClicks;
                    if (clickThroughList != null && clickThroughList.size() > 0) {
                        String clickThroughUrl = adInfo.videoClicks.get(0).getClickThroughUrl();
                        bundle.putString("click_trace", clickThroughUrl);
                    }
                    isFirstPlay = true;
                    bundle.putString("video_ad_url", "pptv&ad:" + url);
                    msg.what = 20002;
                    msg.setData(bundle);
                } else {
                    msg.what = 20007;
                }

                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        resolveVideoAdUrl(adInfo, listener);
    }

    public void loadOpenAdInfo(AdPlaybackInfo startAdRequest, final AdTrackingListener startAdListener) {
        LogUtils.d("AD--", "loadStartAd.....");
        this.startAdCallback = startAdListener;
        this.startAdRequest = startAdRequest;
        // Without a context the load fails through the handler instead of calling the manager.
        if (context == null) {
            onAdInfosLoadFailed();
            LogUtils.e("AD--", "loadStartAd with context is null, exit.");
            return;
        }
        adManager.loadOpenAdInfo(context, this.startAdRequest, this, displayListener);
    }

    public void loadPauseAd(AdPlaybackInfo pauseAdRequest, ImageAdListener pauseAdListener) {
        LogUtils.d("AD--", "loadPauseAd.....");
        this.pauseAdCallback = pauseAdListener;
        adManager.loadVastPauseAdInfo(context, pauseAdRequest, this, displayListener);
    }

    public void destroyAd() {
        // Removes only the buffer check; release clears all three checks and destroys the
        // manager's ad.
        handler.removeMessages(20012);
    }

    public void release() {
        LogUtils.d("AD--", "destory ad in VastAdController");
        handler.removeMessages(20010);
        handler.removeMessages(20011);
        handler.removeMessages(20012);

        adSequence = -1;
        if (adManager != null) {
            adManager.destroyAd();
        }
    }

    public void setPauseAdListener(ImageAdListener pauseAdListener) {
        this.pauseAdCallback = pauseAdListener;
    }

    public void loadNatantAd(AdPlaybackInfo natantAdRequest, NatantAdListener natantAdListener) {
        LogUtils.d("AD--", "loadNatantAd.....");
        this.natantAdCallback = natantAdListener;
        adManager.loadVastNatantAdInfo(context, natantAdRequest, this, displayListener);
    }

    public boolean hasCurrentAd() {
        return currentAdInfo != null;
    }

    public void loadMarqueeAd(AdPlaybackInfo adRequest, MarqueeAdDispatcher marqueeAdListener) {
        LogUtils.d("AD--", "loadMarqueeAd.....");
        this.marqueeAdCallback = marqueeAdListener;
        adManager.loadMarqueeAdInfo(context, adRequest, this, displayListener);
    }

    private void resolveVideoAdUrl(final VastAdInfo adInfo, final VideoUrlListener listener) {
        // Starts a new thread on each call. The ad's localPath is preferred over the remote URL,
        // and when the cache holds that file, its file URL is rebuilt from the name after the last
        // slash, so /a/b/x.mp4 gives x.mp4.
        Thread getPreRollVideoUrlTask = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = adInfo.currentMediaFile.getUrl();
                if (!TextUtils.isEmpty(adInfo.localPath)) {
                    url = adInfo.localPath;
                    if (AdCacheManager.hasLocalAd(url)) {
                        String filename = url.substring(url.lastIndexOf("/") + 1);
                        url = AdCacheManager.getLocalFileUrl(filename);
                    }
                }
                listener.onGetVideoAdUrl(url);
            }

        });

        getPreRollVideoUrlTask.start();
        LogUtils.d("AD--", "getVideoAdUrl.....");
    }

    private void reportAdInfo(VastAdInfo info) {
        adManager.startCountDown(info);
    }

    public void handleAdError(int what, int extra) {
        // The pair (-1, -1) is only reported to adListener. Any other error closes the start ad
        // when a start listener is set; otherwise it is reported and playback moves to the next
        // ad.
        LogUtils.e("pptv_sdk", "onAdError: what=" + what + ", extra=" + extra);
        if (what == -1 && extra == -1) {
            if (adListener != null) {
                adListener.onAdError(what, extra);
            }
            return;
        }
        if (startAdCallback != null) {
            startAdCallback.onAdClosed();
        } else {
            if (adListener != null) {
                adListener.onAdError(what, extra);
            }
            prepareToPlayNextAd();
        }
    }

    public void reportPlayTimeOut(AdStatisticsFields statistics) {
        // Only the video listener receives the timeout, or the start listener when there is no
        // video listener.
        if (videoAdCallback != null) {
            videoAdCallback.sendAdPlayTimeOut(statistics);
        } else if (startAdCallback != null) {
            startAdCallback.sendAdPlayTimeOut(statistics);
        }
    }

    /**
     * Fills the tracking fields for an error id. The request fields come from adRequest, or from
     * startAdRequest when adRequest is null. Ad fields need a current ad with a non-null media
     * file; lc is "1" for a downloaded file and "2" otherwise. If URL encoding fails, ver and make
     * stay unset.
     */
    public AdStatisticsFields buildStatistics(int errorId) {
        AdStatisticsFields statistics = new AdStatisticsFields();
        statistics.aci = SystemInfoUtils.getDeviceSerial(context);
        if (adRequest != null) {
            statistics.posId = adRequest.getAdId();
            statistics.vv = adRequest.getAdName();
        } else if (startAdRequest != null) {
            statistics.posId = startAdRequest.getAdId();
            statistics.vv = startAdRequest.getAdName();
        }
        if (currentAdInfo != null) {
            statistics.aid = currentAdInfo.getId();
            statistics.mul = currentAdInfo.currentMediaFile.getUrl();
            statistics.mtp = currentAdInfo.currentMediaFile.type;
            statistics.lc = currentAdInfo.isFileDownSuc ? "1" : "2";
        }
        statistics.plf = AdConfig.getAdPlatform();
        statistics.osv = android.os.Build.VERSION.RELEASE;
        try {
            statistics.ver = URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
            statistics.make = URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        statistics.net_tp = NetworkUtils2.getNetworkType(context) + "";
        statistics.cnt = "1";
        statistics.et = errorId + "";
        return statistics;
    }

    @Override
    public void onAdDownloadBegin() {
    }

}
