/*
 * Loads VAST ad descriptions for several slots (main, mid-insert, marquee, open-screen and pause),
 * each on its own background thread. Each load normalises the parsed VAST tree with migrateAdInfo,
 * filters or preloads material, and hands the resulting list to the listeners. Playback timing
 * then runs from startCountDown, or through the handler from getCountDownHandler. Both paths feed
 * trackProgress, which sends impression and quartile tracking through MonitorRequestThread with
 * this object as the VastEventListener. Every load method overwrites the shared context, adParams
 * and listener fields, and adInfos, currentIndex, currentAdInfo and the countdown counters are
 * shared by all threads, so a later load redirects callbacks from any thread still running.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.atv.ad.bip.AdErrorLog;
import com.zalnera.atv.ad.bip.AdPlayLog;
import com.zalnera.atv.ad.bip.BaseBipLog;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.zalnera.atv.ad.entity.AdPlaybackInfo;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.atv.ad.entity.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.atv.ad.p.AdProgressListener;
import com.zalnera.atv.ad.p.PauseAdListener;
import com.zalnera.atv.ad.p.VastAdListener;
import com.zalnera.atv.ad.p.VastEventListener;
import com.zalnera.atv.ad.utils.AdCacheManager;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.ad.utils.CookieUtil;
import com.zalnera.atv.ad.utils.NetworkUtils2;
import com.zalnera.atv.ad.utils.SystemInfoUtils;
import com.zalnera.atv.ad.utils.UrlConfig;
import com.zalnera.atv.ad.utils.VastAdSorter;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Passed as the VastEventListener to MonitorRequestThread, so tracking results can come back
 * through reportEvent and reportEventWithExtra.
 */
public class VastAdManager implements VastEventListener {

    /**
     * Index into adInfos of the ad being played. It is set to the first ad whose material loaded,
     * advanced by nextAd, and used as the start point by computeRemainingTime.
     */
    public int currentIndex = 0;
    public Lock lock = new ReentrantLock();
    private Context context;
    private VastAdListener adListener;
    private PauseAdListener pauseAdListener;
    /**
     * Receives progress milestones: ad-info request begin and end, material download begin and
     * end, and display begin and end.
     */
    private AdProgressListener displayListener;
    /**
     * Request parameters of the most recent load call. createStatisticsFields dereferences it
     * without a check, so a load method must run before any statistics or report is built.
     */
    private AdPlaybackInfo adParams;

    /**
     * Handles to the load threads. destroyAd only cancels vastLoadThread; the other loaders run to
     * completion, and their callbacks are skipped once the listeners are cleared.
     */
    private VastAdLoadThread vastLoadThread;
    private OpenAdLoadThread openLoadThread;
    private ReleasableThread releasableThread;
    private PauseAdLoadThread pauseLoadThread;
    /**
     * Seconds left across the current ad and all later ads in adInfos, decremented once per
     * countdown tick. A positive value after an ad ends means more ads follow.
     */
    public int remainingCountDown;
    /**
     * Replaced as a whole by each load thread, then changed in place (removals and backup
     * substitutions) by that same thread while listeners may already hold it.
     */
    private volatile ArrayList<VastAdInfo> adInfos = null;
    /**
     * Filled by PauseAdLoadThread; only its first element is ever used.
     */
    private volatile ArrayList<VastAdInfo> pauseAdInfos = null;
    /**
     * Ad being counted down or tracked. It also supplies the aid statistics field, and may be null
     * before any ad starts.
     */
    private VastAdInfo currentAdInfo;

    private CountDownThread countDownThread = null;
    /**
     * Duration in seconds of the current ad, passed as the duration argument of trackProgress.
     */
    private int totalDuration;
    /**
     * Seconds left in the current ad. It is the start value for a new CountDownThread and is
     * refreshed by each handler message.
     */
    private int countDown;
    /**
     * 判断广告是否在播放
     */
    private boolean adShowing = false;
    private MarqueeAdLoadThread marqueeLoadThread;
    private NatantAdLoadThread natantLoadThread;
    boolean adReady = false;

    /**
     * Informs every registered listener that loading failed. The object registered as
     * PauseAdListener is cast to VastAdListener, so it must implement both interfaces for this
     * call to succeed. The display listener gets onDisplayAdEnd, so a failed load closes the
     * display side as well.
     */
    private void notifyLoadFailed() {
        if (adListener != null) {
            adListener.onAdInfosLoadFailed();
        }
        if (pauseAdListener != null) {
            ((VastAdListener) pauseAdListener).onAdInfosLoadFailed();
        }
        if (displayListener != null) {
            displayListener.onDisplayAdEnd();
        }
    }

    /**
     * Sets the thread's pause flag, so its loop exits at the next check after the current sleep.
     * The reference is dropped, so a later startCountDown starts a fresh thread from the full
     * duration instead of resuming. Because paused is set, an exiting MIDROLL or POSTROLL
     * countdown still calls onDisplayAdEnd but skips onAdFinished.
     */
    public void pauseCurrentAd() {
        if (countDownThread != null) {
            if (adShowing) {
                adShowing = false;
            }
            countDownThread.pause();
            countDownThread = null;
        }
    }

    /**
     * Unlike pauseCurrentAd, this only clears running. The exiting thread therefore still reaches
     * its end branches, and MIDROLL and POSTROLL ads get onAdFinished. Nothing happens when no
     * countdown thread exists.
     */
    public void stopCurrentAd() {
        LogUtils.v("AD--", "stopCurrentAd");
        if (countDownThread != null) {
            if (adShowing) {
                adShowing = false;
            }

            countDownThread.cancel();
            countDownThread = null;
        }
    }

    /**
     * Refreshes open-screen ads on a new thread, so the synchronized modifier only covers starting
     * that thread, not the fetch. Fetched ads are migrated and then downloaded ahead of later use.
     */
    public synchronized void updateOpenAd() {
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][updateOpenAd]");

        new Thread(new Runnable() {
            public void run() {
                ArrayList<VastAdInfo> openAdInfo = VastAdLoader.create(context, createBipLog(true)).fetchVastAds(adParams.getAdId(), adParams);
                if (openAdInfo == null || openAdInfo.size() == 0) {
                    // The page URL goes out as the request URL. The report URL, or the error URL
                    // when no report URL is set, goes out as the status, with error type "2" or
                    // "101" respectively. The same choice is repeated by every load thread.
                    if(adParams != null) {
                        if(!TextUtils.isEmpty(adParams.getReportUrl())) {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getReportUrl(), "2");
                        } else {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getErrorUrl(), "101");
                        }
                    }
                    LogUtils.d("AD--", "update start_ad fail because adinfo is null or size is 0");
                } else {
                    // Migration must come first, because downloadMaterial relies on the
                    // currentMediaFile and playMode that migrateAdInfo sets.
                    for (int i = 0; i < openAdInfo.size(); i++) {
                        VastAdInfo adInfo = openAdInfo.get(i);
                        LogUtils.d("AD--", "begin migrate start_Ad");
                        migrateAdInfo(adInfo);
                        LogUtils.d("AD--", "begin download start_ad");
                        downloadMaterial(adInfo);
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing for a null ad, a missing media file or an HLS stream ("application/x-mpegurl").
     * For others it signals download start and queues the file on the thread pool. isFileDownSuc
     * is never set to true here; the catch only covers failures while scheduling.
     */
    private void downloadVideo(final VastAdInfo adInfo) {
        AdLogger.logError("开始加载素材");
        if (adInfo == null || adInfo.currentMediaFile == null || "application/x-mpegurl".equalsIgnoreCase(adInfo.currentMediaFile.type)) {
            return;
        }

        final MediaFile mediaFile = adInfo.currentMediaFile;
        try {
            AdLogger.logError("开始下载素材");

            if (displayListener != null) {
                displayListener.onDownloadAdMaterialBegin();
            }
            if (adListener != null) {
                adListener.onAdDownloadBegin();
            }
            downloadMaterialAsync(mediaFile.url);
        } catch (final Exception e) {
            adInfo.isFileDownSuc = false;
            LogUtils.e("AD--", "downLoadVideo failed: " + mediaFile.getUrl());
        }
    }

    /**
     * 广告倒计时
     */
    private HandlerThread countDownHandlerThread;
    /**
     * Created lazily by getCountDownHandler on its own looper thread. Each message carries the
     * elapsed seconds of the current ad in arg2.
     */
    private Handler countDownHandler;

    /**
     * Requires adInfos to be non-null and currentIndex to be in range, or the first line throws.
     * Each call reloads countDown, totalDuration and remainingCountDown from the current ad. An
     * existing handler is reused only when both it and its thread exist; otherwise any stale
     * thread is quit and both are rebuilt.
     */
    public Handler getCountDownHandler() {

        currentAdInfo = adInfos.get(currentIndex);
        countDown = currentAdInfo.duration;
        totalDuration = currentAdInfo.duration;
        remainingCountDown = computeRemainingTime();
        if (countDownHandlerThread == null || countDownHandler == null) {
            if (countDownHandlerThread != null) {
                countDownHandlerThread.quit();
            }
            countDownHandlerThread = new HandlerThread("onLineAdCountDownThread");
            countDownHandlerThread.start();
            countDownHandler = new Handler(countDownHandlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Elapsed time is turned into seconds remaining, e.g. totalDuration 15 and
                    // arg2 5 give countDown 10. That value is what trackProgress checks against
                    // quartile points. onDisplayAdBegin fires on every message.
                    countDown = totalDuration - msg.arg2;
                    if(displayListener!=null){
                        displayListener.onDisplayAdBegin();
                    }
                    trackProgress(context, totalDuration, countDown, currentAdInfo);
                    // Only logs the overall remaining time; remainingCountDown itself is not
                    // changed on this path.
                    LogUtils.d("AD--", "VastAdCountDownThread done: countDown = " + (remainingCountDown - msg.arg2));
                }
            };
        }
        return countDownHandler;
    }

    /**
     * The two teardown paths are exclusive per call. A running countdown thread is cancelled and
     * the handler is left in place; the handler thread is quit only when no countdown thread
     * exists.
     */
    public void resetCountDown() {
        LogUtils.v("AD--", "resetCountDownThread");
        if (countDownThread != null) {
            countDownThread.cancel();
            countDownThread = null;
        } else {
            if (countDownHandlerThread != null) {
                countDownHandlerThread.quit();
                countDownHandlerThread = null;
            }
            if (countDownHandler != null) {
                countDownHandler = null;
            }
        }
    }

    // 暂停上报
    public void trackPauseAdStart() {
        // Sends progress for the first pause ad with 1 second remaining out of its own duration.
        // trackProgress asks the monitor about start, first quartile, midpoint, third quartile and
        // completion in that order, and the first match decides the event sent.
        if (null != pauseAdInfos && !pauseAdInfos.isEmpty()) {
            trackProgress(context, pauseAdInfos.get(0).duration, 1, pauseAdInfos.get(0));
        }
    }

    /**
     * Same as trackPauseAdStart but with the remaining time equal to the full duration.
     */
    public void trackPauseAdEnd() {
        if (null != pauseAdInfos && !pauseAdInfos.isEmpty()) {
            trackProgress(context, pauseAdInfos.get(0).duration, pauseAdInfos.get(0).duration, pauseAdInfos.get(0));
        }
    }

    /**
     * Pausing before cancelling makes an exiting MIDROLL or POSTROLL countdown skip onAdFinished.
     * Clearing adListener makes every later guarded callback skip it until another load method
     * sets it again. Nothing happens when no countdown thread is running.
     */
    public void skipAd() {
        LogUtils.v("AD--", "skipAd");
        if (countDownThread != null) {
            if (adShowing) {
                adShowing = false;
            }
            countDownThread.pause();
            countDownThread.cancel();
            countDownThread = null;
            if (adListener != null) {
                adListener = null;
            }
        }
    }

    /**
     * Used for pause ads. When a pause listener is registered, the ad becomes currentAdInfo so
     * reports carry its id. On a cache hit the local bitmap is decoded and passed to
     * onPauseAdLoaded. On a miss the image is requested with displayListener; onPauseAdLoaded is
     * not called from this method and isFileDownSuc is left as it was.
     */
    private void loadImage(VastAdInfo vastAdInfo) {
        if (vastAdInfo == null || vastAdInfo.currentMediaFile == null) {
            return;
        }

        MediaFile mediaFile = vastAdInfo.currentMediaFile;
        if(null == mediaFile) {
            return;
        }
        if (pauseAdListener != null) {
            currentAdInfo = vastAdInfo;
        }

        // 检测本地是否已经存在该文件，如果存在就不加载了
        if (AdCacheManager.resolveLocalAdPath(mediaFile.getUrl(), vastAdInfo)) {
            vastAdInfo.isFileDownSuc = true;
            Bitmap bitmap = AdCacheManager.loadLocalBitmap(context, mediaFile.getUrl());
            if (pauseAdListener != null) {
                pauseAdListener.onPauseAdLoaded(bitmap);
            }
        } else {

            try {
                if (displayListener != null) {
                    displayListener.onDownloadAdMaterialBegin();
                }
                // onDownloadAdMaterialEnd below fires as soon as loadImageAsync returns.
                AdCacheManager.loadImageAsync(context, mediaFile.getUrl(), displayListener);
                if (displayListener != null) {
                    displayListener.onDownloadAdMaterialEnd();
                }
            } catch (Exception e) {
                vastAdInfo.isFileDownSuc = false;
                LogUtils.e("AD--", "loadImgFile failed: " + mediaFile.getUrl());
            }
        }
    }


    /*
     * 开始加载vast广告
     */
    public void loadVastAdInfo(Context context, AdPlaybackInfo adParams, VastAdListener listener, AdProgressListener displayListener) {
        // Each load method overwrites context, adParams and the listener fields that all threads
        // read at callback time. Starting a second load while another runs therefore redirects the
        // earlier thread's callbacks too. The tracking helper is initialised with the context
        // before the thread starts.
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][loadVastAdInfo]");
        try {
            this.context = context;
            this.adParams = adParams;
            this.adListener = listener;
            this.displayListener = displayListener;

            AdTrackingUtils.initMma(context);
            vastLoadThread = new VastAdLoadThread();
            vastLoadThread.start();
        } catch (Exception e) {
            LogUtils.e("AD--", "OttAds" + e.toString());
        }
    }

    /*
     * 开始加载vast中插广告
     */
    public void loadVastNatantAdInfo(Context context, AdPlaybackInfo adParams, VastAdListener listener, AdProgressListener displayListener) {
        // Same setup as loadVastAdInfo, but starts the mid-insert loader, which skips migration
        // and material loading.
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][loadVastNatantAdInfo]");
        try {
            this.context = context;
            this.adParams = adParams;
            this.adListener = listener;
            this.displayListener = displayListener;

            AdTrackingUtils.initMma(context);
            natantLoadThread = new NatantAdLoadThread();
            natantLoadThread.start();
        } catch (Exception e) {
            LogUtils.e("AD--", "OttAds" + e.toString());
        }
    }

    /*
     * 开始加载开屏广告
     */
    public void loadOpenAdInfo(Context context, AdPlaybackInfo adParams, VastAdListener listener, AdProgressListener displayListener) {
        // Unlike the other load methods this has no try/catch, so an exception from initMma or the
        // thread start reaches the caller.
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][loadOpenAdInfo]");
        this.context = context;
        this.adParams = adParams;
        this.adListener = listener;
        this.displayListener = displayListener;

        AdTrackingUtils.initMma(context);
        openLoadThread = new OpenAdLoadThread();
        openLoadThread.start();
    }

    /*
     * 开始加载vast暂停广告
     */
    public void loadVastPauseAdInfo(Context context, AdPlaybackInfo adParams, PauseAdListener listener, AdProgressListener displayListener) {
        // Sets pauseAdListener instead of adListener, so an adListener left by an earlier load
        // stays registered. Both then receive reportEventWithExtra and notifyLoadFailed callbacks.
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][loadVastPauseAdInfo]");
        try {
            this.context = context;
            this.adParams = adParams;
            this.pauseAdListener = listener;
            this.displayListener = displayListener;

            AdTrackingUtils.initMma(context);
            pauseLoadThread = new PauseAdLoadThread();
            pauseLoadThread.start();
        } catch (Exception e) {
            LogUtils.e("AD--", "OttAds" + e.toString());
        }
    }

    /*
     * 开始加载跑马灯广告
     */
    public void loadMarqueeAdInfo(Context context, AdPlaybackInfo adParams, VastAdListener listener, AdProgressListener displayListener) {
        // Same setup as loadVastAdInfo, but starts the marquee loader, which tags ads as POSTROLL.
        LogUtils.i("AD--", "[msg][ad][VastAdInfoManager][loadMarqueeAdInfo]");
        try {
            this.context = context;
            this.adParams = adParams;
            this.adListener = listener;
            this.displayListener = displayListener;

            AdTrackingUtils.initMma(context);
            marqueeLoadThread = new MarqueeAdLoadThread();
            marqueeLoadThread.start();
        } catch (Exception e) {
            LogUtils.e("AD--", "OttAds" + e.toString());
        }
    }

    /**
     * 把VAST结构中的素材、时长、上报地址和备用广告整理到广告对象上
     */
    private void migrateAdInfo(VastAdInfo adInfo) {
        // Handles two shapes: FIRST order with an InLine block, and SECOND order with a Wrapper
        // block whose resolved third ad supplies the media. Any other combination leaves currFile
        // null and returns early. Lists are appended rather than replaced, so migrating the same
        // ad twice duplicates entries; trackProgress later removes duplicate URLs before sending.
        try {
            MediaFile currFile = null;
            int duration = 0;
            VastAdInfo backupAdInfo = null;

            // Only the first creative and the first media file of the InLine are used.
            if (adInfo.getOrder() == VastAdInfo.AdTypeFlags.FIRST
                    && adInfo.getInLine() != null) {
                List<String> list = adInfo.getInLine().getImpressions();

                if (list != null && !list.isEmpty()) {
                    adInfo.impressions.addAll(list);
                }

                // Creatives
                List<Creative> creatives = adInfo.getInLine().getCreatives();
                if (creatives == null || creatives.isEmpty() || creatives.size() == 0) {
                    return;
                }

                Linear linear = creatives.get(0).getLinear();
                if (linear == null) {
                    return;
                }

                if (linear.getMediaFiles() == null || linear.getMediaFiles().isEmpty()) {
                    return;
                }

                // The first media file is taken as is, with no choice by type, size or bitrate.
                currFile = linear.getMediaFiles().get(0);

                if (linear.getDuration() != null) {
                    duration = TimeUtil.getSeconds(linear.getDuration());
                }

                // These lists are appended only when the ad's own list exists; the wrapper branch
                // below appends without that check.
                if (adInfo.trackingEvents != null) {
                    adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                }

                if (adInfo.clickTrackings != null) {
                    adInfo.clickTrackings.addAll(linear.getClickTrackings());
                }
                if (adInfo.videoClicks != null) {
                    adInfo.videoClicks.addAll(linear.getVideoClicks());
                }

                // The first creative extension supplies sdkMonitor, mute and owner; the wrapper
                // branch copies only the first two.
                if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                    CreativeExtension ext = linear.getCreativeExtensions().get(0);
                    adInfo.sdkMonitor = ext.getSdkMonitor();
                    adInfo.mute = ext.getMute();
                    adInfo.owner = ext.getOwner();
                }

                // Only the first backup in the first extension is kept; the empty if-branch means
                // no backup.
                if (adInfo.getInLine().getExtensions() == null || adInfo.getInLine().getExtensions().isEmpty()) {
                } else {
                    Extension extension = adInfo.getInLine().getExtensions().get(0);
                    List<VastAdInfo> backList = extension.getBackupAdList();
                    if (backList != null && !backList.isEmpty()) {
                        backupAdInfo = backList.get(0);
                    }
                }

            } else if (adInfo.getOrder() == VastAdInfo.AdTypeFlags.SECOND
                    && adInfo.getWrapper() != null) {
                // Wrapper impressions are collected first, and the resolved ad's are appended
                // later. Both layers' impression URLs are therefore sent at start.
                List<String> list = adInfo.getWrapper().getImpressions();
                if (list != null && !list.isEmpty()) {
                    adInfo.impressions.addAll(list);
                }
                // Creatives
                List<Creative> creatives = adInfo.getWrapper().getCreatives();

                if (creatives == null || creatives.isEmpty()) {
                    return;
                }
                Linear linear = creatives.get(0).getLinear();

                if (linear == null) {
                    return;
                }

                // Wrapper tracking, click and video-click entries are added before the resolved
                // ad's, so both layers are reported.
                adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                adInfo.clickTrackings.addAll(linear.getClickTrackings());
                adInfo.videoClicks.addAll(linear.getVideoClicks());

                if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                    adInfo.sdkMonitor = linear.getCreativeExtensions().get(0).getSdkMonitor();
                    adInfo.mute = linear.getCreativeExtensions().get(0).getMute();
                }

                // Media file and duration come only from this resolved ad. A wrapper without one
                // ends with currFile null and returns below.
                VastAdInfo vastAdInfo = adInfo.getThirdAdInfo();

                if (vastAdInfo != null) {
                    list = vastAdInfo.getInLine().getImpressions();
                    if (list != null && !list.isEmpty()) {
                        adInfo.impressions.addAll(list);
                    }
                    creatives = vastAdInfo.getInLine().getCreatives();
                    if (creatives != null && !creatives.isEmpty()) {
                        linear = creatives.get(0).getLinear();
                        if (linear != null) {
                            currFile = linear.getMediaFiles().get(0);
                            if (linear.getDuration() != null) {
                                duration = TimeUtil.getSeconds(linear.getDuration());
                            }
                            adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                            adInfo.clickTrackings.addAll(linear.getClickTrackings());
                            adInfo.videoClicks.addAll(linear.getVideoClicks());
                        }
                    }
                }

                if (adInfo.getWrapper().getExtensions() == null || adInfo.getWrapper().getExtensions().isEmpty()) {
                } else {
                    Extension extension = adInfo.getWrapper().getExtensions().get(0);
                    List<VastAdInfo> backList = extension.getBackupAdList();
                    if (backList != null && !backList.isEmpty()) {
                        backupAdInfo = backList.get(0);
                    }
                }

            }

            // Returning here leaves currentMediaFile, duration and playMode as they were, so an ad
            // without usable media keeps no new play mode.
            if (currFile == null) {
                return;
            }
            adInfo.currentMediaFile = currFile;
            adInfo.duration = duration;

            // Image URLs are checked first, so a URL matching both tests counts as a NORMAL timed
            // image. Valid video URLs become PREROLL, and anything else, including an invalid URL,
            // becomes NONE.
            if (currFile != null && currFile.getUrl() != null
                    && URLUtil.isValidUrl(currFile.getUrl())
                    && AdCacheManager.isImageUrl(currFile.getUrl())) {
                adInfo.playMode = VastAdInfo.PlayMode.NORMAL;
            } else if(currFile != null && currFile.getUrl() != null
                    && URLUtil.isValidUrl(currFile.getUrl())
                    && AdCacheManager.isVideoUrl(currFile.getUrl())) {
                adInfo.playMode = VastAdInfo.PlayMode.PREROLL;
            } else {
                adInfo.playMode = VastAdInfo.PlayMode.NONE;
            }

            // The backup is migrated recursively, so a backup's own backup is prepared too, as
            // deep as the data goes.
            if (backupAdInfo != null) {
                migrateAdInfo(backupAdInfo);
                adInfo.setBackupAd(backupAdInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("AD--", e.toString());
            return;
        }
    }

    /**
     * @return 是否可以保留该广告
     */
    private boolean loadMaterial(final VastAdInfo adInfo) {
        // Returns whether the ad should stay in the list. A null ad or an empty media URL gives
        // false. HLS gives true with isFileDownSuc false. Any non-image mode gives true even
        // without a cached file. An image gives true only when it is cached or a network fetch
        // returns a bitmap.
        if (adInfo == null || adInfo.currentMediaFile == null || TextUtils.isEmpty(adInfo.currentMediaFile.url)) {
            return false;
        }
        final MediaFile mediaFile = adInfo.currentMediaFile;

        // 若是 HLS 协议，则不加载
        if ("application/x-mpegurl".equalsIgnoreCase(mediaFile.type)) {
            adInfo.isFileDownSuc = false;
            return true;
        }

        try {
            // NONE and PREROLL both take this branch. A cached file counts only while the network
            // is available, so an offline device marks even cached video as not downloaded.
            if (adInfo.playMode != VastAdInfo.PlayMode.NORMAL) {// 非图片广告
                    try {
                        if (NetworkUtils2.isNetworkAvailable(context) && AdCacheManager.resolveLocalAdPath(mediaFile.getUrl(), adInfo)) {
                            adInfo.isFileDownSuc = true;
                        } else {
                            adInfo.isFileDownSuc = false;
                        }
                        // Video ads are kept even when not cached, so the loader's last loop can
                        // start their download with downloadVideo.
                        return true;
                    } catch (final Exception e) {
                        adInfo.isFileDownSuc = false;
                        LogUtils.e("AD--", "downLoadVideo failed: " + mediaFile.getUrl());
                    }
            } else { // 图片广告
                if (NetworkUtils2.isNetworkAvailable(context) && AdCacheManager.resolveLocalAdPath(mediaFile.getUrl(), adInfo)) {
                    LogUtils.e("AD--", "load local image file success2:" + mediaFile.getUrl());
                    adInfo.isFileDownSuc = true;
                } else {
                    try {
                        LogUtils.e("AD--", "load local image file fail begin download from net:" + mediaFile.getUrl());
                        if (displayListener != null) {
                            displayListener.onDownloadAdMaterialBegin();
                        }
                        // Blocking fetch on the loader thread; the bitmap only serves as the
                        // success test.
                        Bitmap bitmap = AdCacheManager.fetchNetworkBitmap(context, mediaFile.getUrl());

                        if (displayListener != null) {
                            displayListener.onDownloadAdMaterialEnd();
                        }
                        adInfo.isFileDownSuc = bitmap == null ? false : true;
                    } catch (Exception e) {
                        adInfo.isFileDownSuc = false;
                        LogUtils.e("AD--", "loadImgFile failed: " + mediaFile.getUrl());
                    }
                }
            }

        } catch (final Exception e) {
            adInfo.isFileDownSuc = false;
            LogUtils.e("AD--", "requestAdMediaFileMaterial failed: " + e.toString());
        }
        // Reached after an image attempt or a failed video check, e.g. a fetch returning null
        // gives false, so the caller drops the ad or tries its backup.
        return adInfo.isFileDownSuc;
    }

    /**
     * 本地没有缓存时下载广告素材
     */
    private void downloadMaterial(final VastAdInfo adInfo) {
        // Used by the open-screen refresh. Unlike loadMaterial it decides nothing about keeping
        // the ad and sets isFileDownSuc only on failure. Images are fetched on the calling thread;
        // other media are queued through downloadMaterialAsync with download-begin events.
        if (adInfo == null || adInfo.currentMediaFile == null || "application/x-mpegurl".equalsIgnoreCase(adInfo.currentMediaFile.type)) {
            return;
        }
        final MediaFile mediaFile = adInfo.currentMediaFile;
        try {
            if (adInfo.playMode == VastAdInfo.PlayMode.NORMAL) { // 图片广告
                if (NetworkUtils2.isNetworkAvailable(context) && AdCacheManager.resolveLocalAdPath(mediaFile.getUrl(), adInfo)) {
                    LogUtils.e("AD--", "load local image file success:" + mediaFile.getUrl());
                } else {
                    try {
                        LogUtils.d("AD--", "load local image file fail begin download from net:" + mediaFile.getUrl());
                        if (displayListener != null) {
                            displayListener.onDownloadAdMaterialBegin();
                        }
                        AdCacheManager.fetchNetworkBitmap(context, mediaFile.getUrl());

                        if (displayListener != null) {
                            displayListener.onDownloadAdMaterialEnd();
                        }
                    } catch (Exception e) {
                        LogUtils.e("AD--", "loadImgFile failed: " + mediaFile.getUrl());
                    }
                }

            } else { // 非图片广告

                try {
                    // The empty branch means the file is cached and the network is available, so
                    // nothing is downloaded.
                    if (NetworkUtils2.isNetworkAvailable(context) && AdCacheManager.resolveLocalAdPath(mediaFile.getUrl(), adInfo)) {

                    } else {
                        if (displayListener != null) {
                            displayListener.onDownloadAdMaterialBegin();
                        }
                        if (adListener != null) {
                            adListener.onAdDownloadBegin();
                        }
                        downloadMaterialAsync(mediaFile.url);
                    }
                } catch (final Exception e) {
                    adInfo.isFileDownSuc = false;
                    LogUtils.e("AD--", "downLoadVideo failed: " + mediaFile.getUrl());
                }
            }

        } catch (final Exception e) {
            adInfo.isFileDownSuc = false;
            LogUtils.e("AD--", "requestAdMediaFileMaterial failed: " + e.toString());
        }
    }

    /**
     * Main load pipeline: request the ads, migrate them, publish the list, load material with a
     * fallback to each ad's backup, report the first playable index, then queue background
     * downloads for uncached video.
     */
    private class VastAdLoadThread extends Thread {
        /**
         * Checked once, after the log is built and before the request, so cancel after that point
         * does not stop the thread.
         */
        private volatile boolean skipLoad = false;
        public volatile BaseBipLog bipLog = null;

        public void cancel() {
            skipLoad = true;
        }

        public void run() {
            String adid = adParams.getAdId();
            try {
                if (displayListener != null) {
                    displayListener.onReqeustAdInfoBegin();
                }
                if (adListener != null && adListener != null) {
                    LogUtils.d("AD--", "vast ad loading");
                    adListener.onAdInfosLoading();
                }

                bipLog = createBipLog(true);
                if (skipLoad) {
                    LogUtils.d("AD--", "vast ad skipLoad");
                    return;
                }

                // Replaces the shared adInfos list that nextAd, computeRemainingTime and
                // getCountDownHandler read.
                adInfos = VastAdLoader.create(context, bipLog).loadAds(adid, adParams);
                if (adInfos == null || adInfos.isEmpty()) {
                    LogUtils.e("AD--", "adInfos is empty");

                    if(adParams != null) {
                        if(!TextUtils.isEmpty(adParams.getReportUrl())) {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getReportUrl(), "2");
                        } else {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getErrorUrl(), "101");
                        }
                    }
                    notifyLoadFailed();
                    return;
                }

                if (displayListener != null) {
                    LogUtils.d("AD--", "vast ad end");
                    displayListener.onRequestAdInfoEnd();
                }

                // 迁移对象
                for (int i = 0; i < adInfos.size(); i++) {
                    // Null entries are skipped here and removed in the material loop below.
                    VastAdInfo adInfo = adInfos.get(i);
                    if (adInfo != null) {
                        migrateAdInfo(adInfo);
                    }
                }

                // The listener receives the list before material loading, and this same list is
                // then changed in place, so it also sees the later removals and substitutions.
                if (adListener != null) {
                    adListener.onAdInfosLoadSucceed(adInfos);
                }

                boolean isFirstMaterialLoadSuccess = true;

                // Removing at i and stepping i back re-examines the element that shifted into slot
                // i. Example: for [null, B], null is removed, i becomes -1 and then 0, and B is
                // checked at index 0.
                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);

                    if (adInfo == null) {
                        LogUtils.e("AD--", "i=" + i + ", adInfo == null");
                        adInfos.remove(i);
                        i--;
                    } else {
                        // 素材加载失败时改用备用广告
                        if (!loadMaterial(adInfo)) {
                            // loadMaterial(null) returns false, so an ad with no backup is removed
                            // outright.
                            if (!loadMaterial(adInfo.getBackupAd())) {
                                adInfos.remove(i);
                                i--;
                                LogUtils.d("AD--", "i=" + i + ", adInfo is null and backup ad is null.");
                                continue;
                            }
                            // The backup takes the failed ad's slot, keeping the list order.
                            adInfos.remove(i);
                            adInfos.add(i, adInfo.getBackupAd());
                            LogUtils.d("AD--", "i=" + i + ", adInfo is null, backup ad instand.");
                        }
                        // Fires once, for the first kept ad, with its index after removals.
                        // Example: [A fails with no backup, B loads] leaves B at index 0, so
                        // onAdMaterialLoadSucceed(0) is sent and currentIndex is 0.
                        if (isFirstMaterialLoadSuccess && adListener != null) {
                            adListener.onAdMaterialLoadSucceed(i);
                            currentIndex = i;
                            isFirstMaterialLoadSuccess = false;
                        }
                    }
                }

                // No ad survived; the thread still runs the download loop below over the empty
                // list.
                if (isFirstMaterialLoadSuccess && adListener != null) {
                    adListener.onAdMaterialLoadFail();
                }

                // Queues downloads only for kept PREROLL ads whose file was not found, and only
                // while adListener is set.
                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);

                    if (adInfo == null) {
                        LogUtils.e("AD--", "i=" + i + ", adInfo == null");
                        continue;
                    }
                    if (adListener != null && adInfo.playMode == VastAdInfo.PlayMode.PREROLL && !adInfo.isFileDownSuc) {
                        downloadVideo(adInfo);
                    }
                }

            } catch (Exception e) {
                // Any exception, including one thrown by a listener callback, is turned into
                // onAdInfosLoadFailed with no request-error report.
                LogUtils.e("AD--", "LoadVastAdThread.run: " + e.toString());
                if (adListener != null) {
                    adListener.onAdInfosLoadFailed();
                }
            }
        }
    }

    /**
     * Mid-insert loader: requests the ads, marks every ad MIDROLL, filters and sorts the list, and
     * publishes it with no migration or material stage.
     */
    private class NatantAdLoadThread extends Thread {
        private volatile boolean skipLoad = false;
        public volatile BaseBipLog bipLog = null;

        public void run() {
            String adid = adParams.getAdId();
            try {
                if (displayListener != null) {
                    displayListener.onReqeustAdInfoBegin();
                }
                if (adListener != null && adListener != null) {
                    LogUtils.d("AD--", "natant ad loading");
                    adListener.onAdInfosLoading();
                }

                bipLog = createBipLog(true);
                if (skipLoad) {
                    LogUtils.d("AD--", "vast ad skipLoad");
                    return;
                }

                adInfos = VastAdLoader.create(context, bipLog).loadAds(adid, adParams);
                if (adInfos == null || adInfos.isEmpty()) {
                    LogUtils.e("AD--", "adInfos is empty");

                    if(adParams != null) {
                        if(!TextUtils.isEmpty(adParams.getReportUrl())) {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getReportUrl(), "2");
                        } else {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getErrorUrl(), "101");
                        }
                    }

                    notifyLoadFailed();
                    return;
                }

                if (displayListener != null) {
                    LogUtils.d("AD--", "vast ad end");
                    displayListener.onRequestAdInfoEnd();
                }

                // Tagging and sorting happen only when adListener is set; otherwise adInfos keeps
                // the raw request order and play modes.
                if (adListener != null) {

                    for (VastAdInfo adInfo : adInfos) {
                        adInfo.playMode = VastAdInfo.PlayMode.MIDROLL; // 插贴广告
                    }

                    // The sorter's result replaces adInfos, and currentIndex restarts at 0 because
                    // no material stage picked a first playable ad.
                    adInfos = VastAdSorter.filterAndSortAds(adInfos);
                    currentIndex = 0;
                    adListener.onAdInfosLoadSucceed(adInfos);
                }

            } catch (Exception e) {
                LogUtils.e("AD--", "LoadVastAdThread.run: " + e.toString());
                if (adListener != null) {
                    adListener.onAdInfosLoadFailed();
                }
            }
        }
    }

    /**
     * Marquee loader: works like the mid-insert loader but marks ads POSTROLL. It first reports a
     * request error for each ad whose media is not an image, while keeping those ads in the list.
     */
    private class MarqueeAdLoadThread extends Thread {

        private volatile boolean skipLoad = false;
        public volatile BaseBipLog bipLog = null;

        public void run() {
            String adid = adParams.getAdId();
            try {
                if (displayListener != null) {
                    displayListener.onReqeustAdInfoBegin();
                }
                if (adListener != null && adListener != null) {
                    LogUtils.d("AD--", "natant ad loading");
                    adListener.onAdInfosLoading();
                }

                bipLog = createBipLog(true);
                if (skipLoad) {
                    LogUtils.d("AD--", "vast ad skipLoad");
                    return;
                }

                adInfos = VastAdLoader.create(context, bipLog).loadAds(adid, adParams);
                if (adInfos == null || adInfos.isEmpty()) {
                    LogUtils.e("AD--", "adInfos is empty");

                    if(adParams != null) {
                        if(!TextUtils.isEmpty(adParams.getReportUrl())) {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getReportUrl(), "2");
                        } else {
                            reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getErrorUrl(), "101");
                        }
                    }
                    notifyLoadFailed();
                    return;
                }

                // 非图片素材上报错误
                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);
                    // Reads the InLine path directly: first creative, linear part, first media
                    // file.
                    String url = adInfo.getInLine().getCreatives().get(0).getLinear().getMediaFiles().get(0).url;
                    if (!isImageUrl(url)) {
                        // Fields sent: the page URL as the request URL, the report URL as the
                        // status, "100" as the error type, and the media URL and type.
                        reportRequestError(adParams.getPageUrl(), adParams.getReportUrl(), "100", url,
                                adInfo.getInLine().getCreatives().get(0).getLinear().getMediaFiles().get(0).type);
                    }
                }

                if (displayListener != null) {
                    LogUtils.d("AD--", "vast ad end");
                    displayListener.onRequestAdInfoEnd();
                }

                if (adListener != null) {

                    for (VastAdInfo adInfo : adInfos) {
                        adInfo.playMode = VastAdInfo.PlayMode.POSTROLL; // 默认为后贴广告
                    }

                    adInfos = VastAdSorter.filterAndSortAds(adInfos);
                    currentIndex = 0;
                    adListener.onAdInfosLoadSucceed(adInfos);
                }

            } catch (Exception e) {
                LogUtils.e("AD--", "LoadVastAdThread.run: " + e.toString());
                if (adListener != null) {
                    adListener.onAdInfosLoadFailed();
                }
            }
        }

        private boolean isImageUrl(String adUrl) {
            if (TextUtils.isEmpty(adUrl)) {
                return false;
            }

            if (adUrl.contains("jpg") || adUrl.contains("png")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Open-screen loader: takes ads from getCachedAds instead of a network request and starts
     * updateOpenAd to refresh them in the background. It then migrates the ads, loads material
     * without a backup fallback, and queues downloads for uncached video.
     */
    private class OpenAdLoadThread extends Thread {
        public volatile BaseBipLog bipLog = null;
        private volatile boolean skipLoad = false;

        @Override
        public void run() {
            String adid = adParams.getAdId();

            try {

                if (displayListener != null) {
                    LogUtils.d("AD--", "open ad load begin");
                    displayListener.onReqeustAdInfoBegin();
                }

                bipLog = createBipLog(true);
                // Clearing first means other threads see null rather than a previous slot's list
                // while the cache is read.
                adInfos = null;

                adInfos = VastAdLoader.create(context, bipLog).getCachedAds(adid);
                // The refresh is started whether or not the cache returned ads and before the skip
                // check.
                updateOpenAd();

                if (skipLoad) {
                    LogUtils.d("AD--", "open ad skipLoad");
                    return;
                }


                if (displayListener != null) {
                    LogUtils.d("AD--", "open ad load end");
                    displayListener.onRequestAdInfoEnd();
                }

                // An empty cache skips the open-screen slot with onAdSkip after notifyLoadFailed.
                // No request-error report is sent on this path.
                if (adInfos == null || adInfos.isEmpty()) {
                    LogUtils.e("AD--", "local openAdInfos is empty");
                    notifyLoadFailed();
                    if (adListener != null) {
                        adListener.onAdSkip();
                    }// 开关屏广告加载失败，跳过开关屏
                    return;
                }

                // 迁移对象
                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);
                    if (adInfo == null) {
                        continue;
                    }
                    migrateAdInfo(adInfo);
                }

                if (adListener != null) {
                    adListener.onAdInfosLoadSucceed(adInfos);
                }

                boolean isFirstMaterialLoadSuccess = true;

                // Same removal loop as the main loader, but an ad whose material fails is dropped
                // without trying its backup.
                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);

                    if (adInfo == null) {
                        LogUtils.e("AD--", "i=" + i + ",open adInfo == null");
                        adInfos.remove(i);
                        i--;
                    } else {
                        // 加载素材
                        if (loadMaterial(adInfo)) {

                            if (isFirstMaterialLoadSuccess && adListener != null) {
                                adListener.onAdMaterialLoadSucceed(i);
                                currentIndex = i;
                                isFirstMaterialLoadSuccess = false;
                            }
                        } else {
                            adInfos.remove(i);
                            i--;
                        }

                    }
                }

                if (isFirstMaterialLoadSuccess) {
                    if (adListener != null) {
                        adListener.onAdMaterialLoadFail();
                    }
                }

                for (int i = 0; i < adInfos.size(); i++) {
                    VastAdInfo adInfo = adInfos.get(i);

                    if (adInfo == null) {
                        LogUtils.e("AD--", "i=" + i + ", adInfo == null");
                        continue;
                    }
                    if (adListener != null && adInfo.playMode == VastAdInfo.PlayMode.PREROLL && !adInfo.isFileDownSuc) {
                        downloadVideo(adInfo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

                if (adListener != null) {
                    adListener.onAdInfosLoadFailed();
                }
            }
        }
    }

    /**
     * Pause loader: it always requests position VAST_PAUSE_AD, ignoring adParams.getAdId. Only the
     * first returned ad is migrated and shown, as an image through loadImage.
     */
    public class PauseAdLoadThread extends Thread {

        public volatile BaseBipLog bipLog = null;
        private volatile boolean skipLoad = false;

        @Override
        public void run() {
            try {
                if (displayListener != null) {
                    LogUtils.e("AD--", "pause ad load begin");
                    // This slot signals onDisplayAdBegin at start, where the other loaders use
                    // onReqeustAdInfoBegin.
                    displayListener.onDisplayAdBegin();
                }
                if (pauseAdListener != null) {
                    pauseAdListener.onPauseAdLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These calls sit outside any try block, so an exception here ends the thread with no
            // listener callback.
            bipLog = createBipLog(true);
            pauseAdInfos = VastAdLoader.create(context, bipLog).loadAds(AdPosition.VAST_PAUSE_AD, adParams);

            if (skipLoad) {
                LogUtils.e("AD--", "pause ad skipLoad");
                return;
            }

            if (pauseAdInfos == null || pauseAdInfos.isEmpty()) {
                LogUtils.e("AD--", "adInfos is empty");

                if(adParams != null) {
                    if(!TextUtils.isEmpty(adParams.getReportUrl())) {
                        reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getReportUrl(), "2");
                    } else {
                        reportEventWithExtra(currentAdInfo, adParams.getPageUrl(), adParams.getErrorUrl(), "101");
                    }
                }
                notifyLoadFailed();
                return;
            }
            if (pauseAdInfos != null && !pauseAdInfos.isEmpty()) {
                if (displayListener != null) {
                    LogUtils.e("AD--", "pause ad load end");
                    displayListener.onRequestAdInfoEnd();
                }

                VastAdInfo adInfo;

                // Only the first pause ad is used; later entries are ignored.
                adInfo = pauseAdInfos.get(0);

                if (adInfo != null) {
                    // 迁移对象
                    migrateAdInfo(adInfo);
                }

                // onAdinfoloaded precedes the image load. An ad left without a media URL after
                // migration gets no further callback.
                if (pauseAdListener != null && adInfo != null && adInfo.currentMediaFile != null && !TextUtils.isEmpty(adInfo.currentMediaFile.url)) {
                    pauseAdListener.onAdinfoloaded();
                    loadImage(adInfo);
                }
            }
        }
    }

    /**
     * Sums durations from currentIndex to the end of adInfos, e.g. durations [15, 10, 5] with
     * currentIndex 1 give 15. When currentIndex is at or past the end it returns 0; a null adInfos
     * throws.
     */
    public int computeRemainingTime() {

        int ProcessedCountDown = 0;
        for (int adindex = currentIndex; adindex < adInfos.size(); adindex++) {
            AdLogger.logError("getVastAdTotalTime " + adindex + adInfos.size());
            VastAdInfo adInfo = adInfos.get(adindex);
            ProcessedCountDown += adInfo.duration;
            AdLogger.logError("getVastAdTotalTime" + ProcessedCountDown);
            LogUtils.d("PLAY_AD", "adinfoindex" + adindex + "---adinfoCountDown" + ProcessedCountDown);

        }
        return ProcessedCountDown;
    }

    /*
     * 获取下一广告
     */
    public VastAdInfo nextAd() {
        // currentIndex is incremented even past the end. Example: with 2 ads and index 1 it
        // becomes 2 and null is returned, with currentAdInfo left unchanged.
        VastAdInfo adInfo = null;
        currentIndex++;
        if (adInfos != null && currentIndex < adInfos.size()) {
            adInfo = adInfos.get(currentIndex);
            currentAdInfo = adInfo;
            LogUtils.d("AD--", "Ottads:--index:" + currentIndex + "--currentAdInfoId:" + currentAdInfo.getId() + "--isFileDownloadSuccess:" + currentAdInfo.isFileDownSuc);
        }
        return adInfo;
    }

    // 统一创建日志
    protected BaseBipLog createBipLog(boolean isError) {

        // true gives an AdErrorLog and false an AdPlayLog; every call here passes true. The
        // position id is VAST_PREROLL_AD whatever slot is loading, and vvid is set only once
        // adParams exists.
        BaseBipLog log = null;

        if (isError) {
            log = new AdErrorLog();
        } else {
            log = new AdPlayLog();
        }

        // The uid comes from the "aduid" cookie stored for the VAST request URL.
        String auid_comma = CookieUtil.getCookieValue(context, UrlConfig.vastUrl, "aduid");
        log.setAdUid(auid_comma);

        if (adParams != null)
            log.setVvid(adParams.getAdName());
        log.setPlatform("aph");
        log.setPositionId(AdPosition.VAST_PREROLL_AD);
        log.setOsv(Build.VERSION.RELEASE);
        log.setVer(DeviceInfo.getAppVersionName(context));
        log.setMake(Build.MANUFACTURER);
        log.setAreaCode(AdLocation.getinstance().getCityCode());
        return log;
    }

    /**
     * Runs the download on the shared pool and signals onDownloadAdMaterialEnd whether or not it
     * succeeded. isFileDownSuc is not updated on this path.
     */
    public void downloadMaterialAsync(final String url) {

        ThreadPoolUtil.execute(new Runnable() {
            public void run() {
                AdCacheManager.downloadFile(url);
                if (displayListener != null) {
                    displayListener.onDownloadAdMaterialEnd();
                }
            }
        });

    }

    /**
     * Removes duplicate tracking events and impressions, then sends at most one milestone per
     * call, the first monitor check that matches. Impressions are sent only with the start event.
     * Null or empty ads are ignored.
     */
    public void trackProgress(Context context, int duration, int timeCountDown, VastAdInfo currentAdInfo) {
        if (currentAdInfo == null) {
            return;
        }
        // Duplicates are found by URL only, so two events with the same URL but different event
        // names keep just the first.
        ArrayList<TrackingEvent> list = new ArrayList<Linear.TrackingEvent>();
        for (int i = 0; i < currentAdInfo.trackingEvents.size(); i++) {

            TrackingEvent trE = currentAdInfo.trackingEvents.get(i);
            String tu = trE.getTracking();

            boolean exist = false;
            for (int j = 0; j < list.size(); j++) {
                TrackingEvent trE_c = list.get(j);
                String tracking = trE_c.getTracking();

                if (tracking.equals(tu)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                list.add(trE);
            }
        }

        // 去除叠加的imp
        List<String> list_imp = new ArrayList<String>();
        for (int j = 0; j < currentAdInfo.impressions.size(); j++) {
            String imp = currentAdInfo.impressions.get(j);
            boolean exist_imp = false;
            for (int m = 0; m < list_imp.size(); m++) {
                String imp_c = list_imp.get(m);
                if (imp.equals(imp_c)) {
                    exist_imp = true;
                    break;
                }
            }
            if (!exist_imp) {
                list_imp.add(imp);
            }
        }

        // The short tags bg, fq, md, td and ed travel with the start, quartile, midpoint and
        // completion events.
        if (currentAdInfo.monitor.checkStart(duration, timeCountDown)) {
            sendTrackingEvents(context, list, "start", "bg", currentAdInfo);

            sendImpressions(context, list_imp, "start", "bg", currentAdInfo);
            LogUtils.e("AD--", "ad start dac");
        } else if (currentAdInfo.monitor.checkFirstQuartile(duration, timeCountDown)) {

            sendTrackingEvents(context, list, "firstQuartile", "fq", currentAdInfo);
            LogUtils.v("AD--", "ad dac 1/4");
        } else if (currentAdInfo.monitor.checkMidpoint(duration, timeCountDown)) {

            sendTrackingEvents(context, list, "midpoint", "md", currentAdInfo);
            LogUtils.v("AD--", "ad dac 1/2");
        } else if (currentAdInfo.monitor.checkThirdQuartile(duration, timeCountDown)) {

            sendTrackingEvents(context, list, "thirdQuartile", "td", currentAdInfo);
            LogUtils.v("AD--", "ad dac 3/4");
        } else if (currentAdInfo.monitor.checkCompletion(duration, timeCountDown)) {

            sendTrackingEvents(context, list, "complete", "ed", currentAdInfo);
            LogUtils.v("AD--", "ad dac complete");
        }

    }

    /**
     * Base statistics fields shared by every report. The version and manufacturer are URL-encoded
     * as UTF-8, which the Java platform always supports. cnt is fixed at "1", and et starts empty
     * until createRequestFields sets it.
     */
    protected AdStatisticsFields createStatisticsFields() {
        AdStatisticsFields fields = new AdStatisticsFields();
        fields.aci = SystemInfoUtils.getDeviceSerial(context);
        fields.posId = adParams.getAdId();
        if (null != currentAdInfo) {
            fields.aid = currentAdInfo.getId();
        }
        fields.plf = AdConfig.getAdPlatform();
        fields.vv = adParams.getAdName();
        fields.osv = Build.VERSION.RELEASE;
        try {
            fields.ver = URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
            fields.make = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The network type number is turned into text by concatenation.
        fields.net_tp = NetworkUtils2.getNetworkType(context) + "";
        fields.cnt = "1";
        fields.et = "";
        return fields;
    }

    public boolean isAdPlaying() {
        return adShowing;
    }

    /**
     * Start impressions go through the RMURL variant with the ad's media URL; any other event uses
     * the plain call. Null URLs are skipped, and the stored context is passed rather than the
     * parameter.
     */
    public void sendImpressions(Context context, List<String> imps, String eventName, String type, VastAdInfo vastAdInfo) {

        if (null == imps) {
            return;
        }
        for (int i = 0; i < imps.size(); i++) {
            String impressionUrl = imps.get(i);

            if (null != impressionUrl) {
                LogUtils.e("AD--", "ad impressionUrl=" + impressionUrl);

                if ("start".equals(eventName)) {
                    MonitorRequestThread.sendMonitorsWithRmUrl(this.context, null, impressionUrl, type, false, vastAdInfo.currentMediaFile.url, this, vastAdInfo);
                } else {
                    MonitorRequestThread.sendMonitors(this.context, null, impressionUrl, type, false, this, vastAdInfo);
                }
            }
        }
    }

    /**
     * Forwards to adListener when one is set, and to the pause listener only otherwise, so just
     * one of them gets each tracking report.
     */
    @Override
    public void reportEvent(VastAdInfo adInfo, String url, String method) {

        if (adListener != null) {
            adListener.onTrackingSend(createUrlFields(url, method));
        } else {
            if (pauseAdListener != null) {
                pauseAdListener.onTrackingSend(createUrlFields(url, method));
            }
        }

    }

    /**
     * Adds the tracked URL and its method type to the base fields.
     */
    protected AdStatisticsFields createUrlFields(String url, String method) {
        AdStatisticsFields fields = createStatisticsFields();
        fields.url_tp = method;
        fields.url = url;
        return fields;
    }

    /**
     * The request URL, status and error type map to rqul, rqcd and et; callers pass the page URL
     * and report or error URL in the first two slots.
     */
    protected AdStatisticsFields createRequestFields(String url, String status, String errorType) {
        AdStatisticsFields fields = createStatisticsFields();
        fields.rqul = url;
        fields.rqcd = status;
        fields.et = errorType;
        return fields;
    }

    /**
     * Unlike reportEvent, both listeners receive the error when both are set; the pause listener
     * must also implement VastAdListener for the cast.
     */
    @Override
    public void reportEventWithExtra(VastAdInfo adInfo, String url, String status, String errorType) {
        if (adListener != null) {
            adListener.onAdRequestError(createRequestFields(url, status, errorType));
        }
        if (pauseAdListener != null) {
            ((VastAdListener) pauseAdListener).onAdRequestError(createRequestFields(url, status, errorType));
        }
    }

    /**
     * Same as reportEventWithExtra, plus the media URL and type in mul and mtp.
     */
    public void reportRequestError(String url, String status, String errorType, String mul, String mtp) {
        AdStatisticsFields fields = createRequestFields(url, status, errorType);
        fields.mul = mul;
        fields.mtp = mtp;

        if (adListener != null) {
            adListener.onAdRequestError(fields);
        }
        if (pauseAdListener != null) {
            ((VastAdListener) pauseAdListener).onAdRequestError(fields);
        }
    }


    /**
     * For any input the net effect is adShowing = show.
     */
    public void setAdShowing(boolean show) {
        try {
            if (adShowing) {
                if (!show) {
                    adShowing = show;
                }
            }
            adShowing = show;
        } catch (Exception e) {
            LogUtils.e("AD--", e.toString());
        }

    }

    public void sendTrackingEvents(Context context, List<TrackingEvent> trackingEvents, String eventName, String type, VastAdInfo vastAdInfo) {
        if (null == trackingEvents) {
            return;
        }
        for (int i = 0; i < trackingEvents.size(); i++) {
            TrackingEvent er = trackingEvents.get(i);
            String e = er.getEvent();

            if (e.equals(eventName)) {
                String trackingUrl = er.getTracking();

                if (null != trackingUrl) {
                    LogUtils.v("AD--", "ad trackingUrl=" + trackingUrl);
                    if (trackingUrl.startsWith("http://vpptv")) {
                        LogUtils.e("AD--", "find http://vpptv");
                    }
                    if ("start".equals(eventName)) {

                        if (trackingUrl != null && trackingUrl.contains("[RMURL]")) { // 需要使用rmurl
                            if (vastAdInfo.playMode == VastAdInfo.PlayMode.MIDROLL) {
                                MonitorRequestThread.sendMonitorsWithRmUrl(this.context, null, trackingUrl, type, false,
                                        vastAdInfo.getInLine().getCreatives().get(0).getLinear().getIFrameResource().getIFrameResourceUrl(), this, vastAdInfo);
                            } else {
                                MonitorRequestThread.sendMonitorsWithRmUrl(this.context, null, trackingUrl, type, false, vastAdInfo.currentMediaFile.url, this, vastAdInfo);
                            }

                        } else {
                            MonitorRequestThread.sendMonitors(this.context, null, trackingUrl, type, false, this, vastAdInfo);
                        }
                    } else if ("complete".equals(eventName)) {
                        MonitorRequestThread.sendMonitors(this.context, null, trackingUrl, type, false, this, vastAdInfo);
                    } else {
                        MonitorRequestThread.sendMonitors(this.context, null, trackingUrl, type, false, this, vastAdInfo);
                    }
                }

            }
        }
    }

    /**
     * Counts one ad down once per second. It captures currentAdInfo at start, so later changes to
     * that field do not affect this run. pause and cancel both stop the loop at its next check,
     * but only pause suppresses onAdFinished for MIDROLL and POSTROLL ads.
     */
    public class CountDownThread extends Thread {
        private volatile boolean running = true;
        private volatile boolean paused = false;

        public void pause() {
            paused = true;
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            final VastAdInfo adInfo = currentAdInfo;
            if(displayListener!=null){
                displayListener.onDisplayAdBegin();
            }
            // The start value is copied from the countDown field, which startCountDown sets to the
            // ad's duration.
            int countDownNum = countDown;

            while (countDownNum > 0 && running && !paused) {
                if (adListener != null) {
                    if (adInfo.playMode != VastAdInfo.PlayMode.MIDROLL && adInfo.playMode != VastAdInfo.PlayMode.POSTROLL) {
                        // Example tick sequence with countDown 3 and remainingCountDown 8:
                        // callbacks (8,3), (7,2) and (6,1); trackProgress with 2, 1 and 0; the
                        // loop ends at countDownNum 0 with 5 left. Mid-insert and post ads get no
                        // per-second callback.
                        adListener.onTimesCountDown(remainingCountDown, countDownNum);
                    }
                }
                LogUtils.d("AD--", "while countdown: countDown=" + remainingCountDown);
                countDownNum--;
                remainingCountDown--;

                trackProgress(context, totalDuration, countDownNum, adInfo);

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupted sleep returns to the loop check, so interrupting only
                    // shortens that tick.
                    continue;
                }
            }

            LogUtils.d("AD--", "VastAdCountDownThread done: countDown=" + remainingCountDown);

            // A null captured ad is treated as finished at once.
            if (adInfo == null && adListener != null) {
                adListener.onAdFinished();
            }

            // For timed images, time left in later ads means the sequence continues: onAdPlayed is
            // sent only if this ad ran to zero, so a cancelled ad sends nothing. With no time left
            // the display ends and onAdFinished fires. PREROLL and NONE ads get no end callback
            // from this thread.
            if (adInfo != null && adInfo.playMode == VastAdInfo.PlayMode.NORMAL) { // 图片广告且不是插片广告
                if (remainingCountDown > 0) { // 直接播放下一条广告
                    if (countDownNum <= 0 && adListener != null) { // 广告播放完成
                        adListener.onAdPlayed();
                    }
                } else { // 贴片广告结束
                    if(displayListener != null){
                        displayListener.onDisplayAdEnd();
                    }

                    if (adListener != null) {
                        adListener.onAdFinished();
                    }
                }
            }

            // Mid-insert end: the display always closes, but onAdFinished is skipped when the
            // countdown was paused.
            if (adInfo != null && adInfo.playMode == VastAdInfo.PlayMode.MIDROLL) {// 插贴广告结束
                if(displayListener != null){
                    displayListener.onDisplayAdEnd();
                }
                if (adListener != null && !paused) {
                    adListener.onAdFinished();// 广告播放完成
                }
            }

            // Post ads end the same way as mid-insert ads.
            if (adInfo != null && adInfo.playMode == VastAdInfo.PlayMode.POSTROLL) {// 后贴广告结束
                if(displayListener != null){
                    displayListener.onDisplayAdEnd();
                }
                if (adListener != null && !paused) {
                    adListener.onAdFinished();// 广告播放完成
                }
            }
        }

    }

    /**
     * A null ad is ignored. Otherwise any running countdown is cancelled first, and its exiting
     * thread may still send end callbacks. The remaining total is summed from currentIndex, not
     * from this ad's position, so callers must keep currentIndex on this ad, as nextAd does.
     */
    public void startCountDown(VastAdInfo adInfo) {
        if (adInfo == null) {
            LogUtils.d("AD--", "countplaytime fail because adinfo = " + adInfo);
            return;
        } else {
            LogUtils.d("AD--", "countplaytime success because with adinfo = " + adInfo);
        }
        resetCountDown();

        // Example: duration 10 with later ads of 5 and 5 gives countDown 10, totalDuration 10 and
        // remainingCountDown 20.
        countDown = totalDuration = adInfo.duration;

        remainingCountDown = computeRemainingTime();
        if (remainingCountDown < 15) {
            LogUtils.e("AD--", "countDown=" + remainingCountDown);
        }


        lock.newCondition();

        // Set before the thread starts, because CountDownThread reads currentAdInfo once at the
        // beginning of run.
        currentAdInfo = adInfo;

        if (countDownThread == null) {
            countDownThread = new CountDownThread();
            countDownThread.start();
        }
    }

    /**
     * Stops the countdown and handler thread, cancels the main loader and drops all listeners.
     * Loader threads still running then skip their callbacks through the null checks. The local ad
     * cache is trimmed only when AdContextHolder holds a context.
     */
    public void destroyAd() {
        LogUtils.v("AD--", "destroyAd");
        if (countDownThread != null) {
            if (adShowing) {
                adShowing = false;
            }
            LogUtils.v("AD--", "destroyAd stopThread");
            countDownThread.cancel();
            countDownThread = null;
        }

        if (countDownHandlerThread != null) {
            countDownHandlerThread.quit();
            countDownHandlerThread = null;
        }

        if (countDownHandler != null) {
            countDownHandler = null;
        }

        if (vastLoadThread != null) {
            vastLoadThread.cancel();
            vastLoadThread = null;
        }
        if (releasableThread != null) {
            releasableThread.release();
            releasableThread = null;
        }

        if (adListener != null) {
            adListener = null;
        }

        if (displayListener != null) {
            displayListener = null;
        }

        if (pauseAdListener != null) {
            pauseAdListener = null;
        }

        if (AdContextHolder.context != null) {
            AdCacheManager.trimOversizedCache();
        }

    }

    /**
     * Forces the completion milestone with 0 seconds remaining, then applies the timed-image end
     * rule whatever the play mode: onAdPlayed if later ads have time left, otherwise display end
     * and onAdFinished. It does not stop a countdown thread that is still running.
     */
    public void finishCurrentCountDown() {
        AdLogger.logError("finishCurrentCountDown" + remainingCountDown);
        trackProgress(context, totalDuration, 0, currentAdInfo);
        if (remainingCountDown > 0) {
            if (adListener != null) {
                adListener.onAdPlayed();
            }
        } else {
            if(displayListener != null){
                displayListener.onDisplayAdEnd();
            }
            if (adListener != null) {
                adListener.onAdFinished();
            }
        }

    }

    private class ReleasableThread extends Thread {
        public void release() {
            throw new NullPointerException();
        }
    }
}
