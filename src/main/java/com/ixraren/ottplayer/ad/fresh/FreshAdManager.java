/*
 * Fetches VAST ad descriptions for a slot on a background thread, flattens each into a playable
 * entry, and reports tracking and statistics back through a FreshAdListener. loadAdInfo passes
 * each parsed VastAdInfo to migrateAdMediaFile, which copies impressions, tracking and click
 * lists, the first media file and the duration onto the entry and picks image or video play mode.
 * trackProgress later fires milestone URLs through MonitorSender, which calls back into
 * onTrackingSend. adParam, context and listener are shared with pool threads and cleared by
 * release, so callbacks after release find no listener.
 */
package com.ixraren.ottplayer.ad.fresh;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixraren.ottplayer.ad.AdService;
import com.ixraren.ottplayer.ad.DataService;
import com.ixraren.ottplayer.ad.MonitorSender;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.listener.IMonitorCallback;
import com.ixraren.ottplayer.ad.tracking.BipReporter;
import com.ixraren.ottplayer.ad.tracking.ErrorBipReporter;
import com.ixraren.ottplayer.ad.tracking.PlayBipReporter;
import com.ixraren.ottplayer.ad.utils.AdUtils;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.ad.utils.SystemUtil;
import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FreshAdManager implements FreshAdApi, IMonitorCallback {
    /**
     * Shared by every instance. When false, migrateAdMediaFile skips prefetching image ads whose
     * local copy did not match; video downloads through downloadAdFiles are unaffected.
     */
    public static boolean imageDownloadEnabled = true;
    
    FreshAdListener listener;
    /**
     * Holds the last parameter passed to loadAdInfo. createUrlFields reads it for every tracking
     * callback, so records for an older ad carry the slot and vvid of the newest request.
     */
    AdParam adParam;
    /**
     * Set by release and checked once at the start of each load task. A task already past that
     * check keeps running.
     */
    boolean released = false;
    /**
     * Volatile because release clears it on the caller's thread while pool tasks read it. The
     * download loop stops at its next item once this is null.
     */
    volatile Context context;

    public FreshAdManager(Context context, FreshAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Marks params for local playback when the file named by the parsed URI exists, and otherwise
     * returns params unchanged. channelType is not read.
     */
    @Override
    public AdParam checkLocalPlay(AdParam params, String channelType) {
        LogUtils.i("Fresh_Ad", "[msg][ad][FreshAdInfoManager][getAdParam]");
        Uri uri = Uri.parse("");
        File file = new File(uri.getPath());
        if (file.exists()) {
            params.localPlay = true;
        }
        return params;
    }

    /**
     * Returns true at once and does the work on a ThreadPoolUtil thread, so the result reaches the
     * caller only through listener callbacks. onAdInfoLoadBegin comes first; then, when not
     * released, onAdRequestError, onAdNonExistent or onAdInfoLoadSucceed follows.
     */
    @Override
    public boolean loadAdInfo(final AdParam param) {
        adParam = param;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                AdParam params = param;
                String id = param.getAdId();
                try {
                    if (!released) {
                        if (listener != null) {
                            listener.onAdInfoLoadBegin(id);
                        }
                        
                        // The request always uses the error reporter variant; see createAdRequest.
                        BipReporter reporter = createAdRequest(context, true, param);
                        ArrayList<VastAdInfo> adInfos = AdService.get(context, reporter).getVastAdInfos(id, params);
                        if (adInfos == null || adInfos.isEmpty()) {
                            LogUtils.w("Fresh_Ad", "adInfo is empty");
                            // An empty result with an HTTP error code recorded on params is
                            // reported as a request error with event type "2". Without a code, it
                            // counts as no ad for the slot.
                            if (params != null && listener != null) {
                                String httpCode = params.getHttpErrorCode();
                                if (!TextUtils.isEmpty(httpCode)) {
                                    AdStatisticsFields fields = createErrorFields(params, "2");
                                    listener.onAdRequestError(fields);
                                    return;
                                }
                                listener.onAdNonExistent(id);
                            }
                            return;
                        }
                        // Entries without a media file are removed in place, and i-- keeps the
                        // index on the element that shifted into the removed slot. For example,
                        // removing index 1 of [a, null, c] makes c index 1, which is checked next.
                        for (int i = 0; i < adInfos.size(); i++) {
                            VastAdInfo vastAdInfo = adInfos.get(i);
                            if (vastAdInfo == null || vastAdInfo.currentMediaFile == null) {
                                adInfos.remove(i);
                                i--;
                            } else {
                                // Stamps slot id and vvid onto the entry, which
                                // getStatisticsFields later copies into posId and vv.
                                vastAdInfo.positionId = param.getAdId();
                                vastAdInfo.vvid = param.getVvid();
                                
                                migrateAdMediaFile(vastAdInfo);
                            }
                        }
                        if (listener != null) {
                            listener.onAdInfoLoadSucceed(id, adInfos);
                        }
                    }
                }
                catch (Exception e) {
                    // Copied to a local so release cannot null it between the check and the call.
                    // Any exception thrown inside the task, including one from a listener
                    // callback, is reported as no ad.
                    FreshAdListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onAdNonExistent(id);
                    }
                    LogUtils.e("Fresh_Ad", "adInfo load fail with exception:" + e.toString());
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public String getPlayUrl(VastAdInfo info) {
        String playUrl = info.currentMediaFile.getUrl();
        if (DataCommon.localFileDownLoad && info.isFileDownSuc) {
            if (!TextUtils.isEmpty(info.localPath) &&
                    AdUtils.compareLocalFileToRemote(info.localPath)) {
                String fileName = playUrl.substring(playUrl.lastIndexOf("/") + 1);
                String path = AdUtils.getAdUriStr(fileName);
                if (!TextUtils.isEmpty(path)) {
                    playUrl = path;
                }
            }
        }
        return playUrl;
    }

    /**
     * Builds a playback event record from the entry's own slot and vvid rather than adParam. lc is
     * "1" when the file was found locally and "2" otherwise, and et carries the numeric event type
     * as text, e.g. 3 becomes "3".
     */
    @Override
    public AdStatisticsFields getStatisticsFields(int eventType, VastAdInfo info) {
        AdStatisticsFields fields = new AdStatisticsFields();
        fields.aci = SystemUtil.getDidOrMacValue(context);
        fields.posId = info.positionId;
        fields.vv = info.vvid;
        fields.aid = info.getId();
        fields.mul = info.currentMediaFile.getUrl();
        fields.mtp = info.currentMediaFile.type;
        fields.lc = info.isFileDownSuc ? "1" : "2";
        fields.plf = DataService.getPlatform();
        fields.osv = android.os.Build.VERSION.RELEASE;
        // Version and manufacturer are URL-encoded. UTF-8 is always available on the Java
        // platform, so the catch is not expected to run.
        try {
            fields.ver = URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
            fields.make = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fields.net_tp = ""+NetworkUtils.getConnectionType(context);
        fields.cnt = "1";
        fields.et = ""+ eventType;
        return fields;
    }

    /**
     * 广告请求错误信息上报
     */
    protected AdStatisticsFields createErrorFields(AdParam param, String eventType) {
        // Reuses the base fields without an ad entry, so aid stays unset, and adds the failing
        // request URL and HTTP code.
        AdStatisticsFields fields = createBaseFields(param, null);
        fields.rqul = param.getRequestUrl();
        fields.rqcd = param.getHttpErrorCode();
        fields.et = eventType;
        return fields;
    }

    /**
     * 普通上报字段
     */
    protected AdStatisticsFields createBaseFields(AdParam param, VastAdInfo info) {
        // aid is filled only when an entry is given. et starts empty for callers to overwrite, and
        // cnt is fixed at "1".
        AdStatisticsFields fields = new AdStatisticsFields();
        fields.aci = SystemUtil.getDidOrMacValue(context);
        fields.posId = param.getAdId();
        if (info != null) {
            fields.aid = info.getId();
        }
        fields.plf = DataService.getPlatform();
        fields.vv = param.getVvid();
        fields.osv = android.os.Build.VERSION.RELEASE;
        try {
            fields.ver = URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
            fields.make = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fields.net_tp = ""+NetworkUtils.getConnectionType(context);
        fields.cnt = "1";
        fields.et = "";
        return fields;
    }

    /**
     * MEDIA、第三方监控信息获取
     */
    private void migrateAdMediaFile(VastAdInfo vastAdInfo) {
        // Mutates vastAdInfo in place. It first appends impressions and tracking, click and
        // video-click lists, then sets currentMediaFile, duration and playMode only if a media
        // file was found, so an early return keeps the appended lists and the previous media file.
        // Only the first creative, linear, media file, extension and backup ad are used. Any
        // exception is logged and swallowed, leaving whatever was set before it.
        try {
            VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = null;
            int duration = 0;
            VastAdInfo temp = null;

            // INLINE_FIRST takes everything from the inline part. WRAPPER_FIRST takes tracking
            // from the wrapper, and the media file and duration from the third-party inline ad the
            // wrapper points to.
            if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST && vastAdInfo.getInLine() != null) {
                List<String> impressions = vastAdInfo.getInLine().getImpressions();
                if (impressions != null && !impressions.isEmpty()) {
                    vastAdInfo.impressions.addAll(impressions);
                }

                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getInLine().getCreatives();
                if (creatives == null || creatives.isEmpty() || creatives.size() == 0) return;

                VastAdInfo.InLine.Creative creative = creatives.get(0);
                VastAdInfo.InLine.Creative.Linear linear = creative.getLinear();
                if (linear == null) return;

                // Media file info
                if (linear.getMediaFiles() == null || linear.getMediaFiles().isEmpty()) return;

                mediaFile = linear.getMediaFiles().get(0);

                if (linear.getDuration() != null) {
                    // Duration is stored as the int seconds TimeUtil returns.
                    duration = TimeUtil.getSeconds(linear.getDuration());
                }

                if (vastAdInfo.trackingEvents != null)
                    vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                if (vastAdInfo.clickTrackings != null)
                    vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                if (vastAdInfo.videoClicks != null)
                    vastAdInfo.videoClicks.addAll(linear.getVideoClicks());

                // Third party monitor
                if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                    VastAdInfo.InLine.Creative.Linear.CreativeExtension extension =
                            linear.getCreativeExtensions().get(0);
                    vastAdInfo.sdkMonitor = extension.getSdkMonitor();
                    vastAdInfo.mute = extension.getMute();
                    vastAdInfo.owner = extension.getOwner();
                }

                // Backup ad info
                if (vastAdInfo.getInLine().getExtensions() != null && !vastAdInfo.getInLine().getExtensions().isEmpty()) {
                    VastAdInfo.InLine.Creative.Linear.Extension extension = vastAdInfo.getInLine().getExtensions().get(0);

                    List<VastAdInfo> backupAds = extension.getBackupAdList();
                    if (backupAds != null && !backupAds.isEmpty()) {
                        temp = backupAds.get(0);
                    }
                }
            }
            else if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST && vastAdInfo.getWrapper() != null) {
                List<String> impressions = vastAdInfo.getWrapper().getImpressions();

                if (impressions != null && !impressions.isEmpty()) {
                    vastAdInfo.impressions.addAll(impressions);
                }

                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getWrapper().getCreatives();
                if (creatives == null || creatives.isEmpty()) return;

                VastAdInfo.InLine.Creative creative = creatives.get(0);
                VastAdInfo.InLine.Creative.Linear linear = creative.getLinear();
                if (linear == null) return;

                vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                vastAdInfo.videoClicks.addAll(linear.getVideoClicks());

                if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                    vastAdInfo.sdkMonitor = linear.getCreativeExtensions().get(0).getSdkMonitor();
                    vastAdInfo.mute = linear.getCreativeExtensions().get(0).getMute();
                }

                // The wrapper linear never supplies a media file, so without a third-party ad the
                // method returns at the media-file check. The third-party ad's tracking lists are
                // appended after the wrapper's, so duplicates are possible, and trackProgress
                // removes them.
                VastAdInfo info = vastAdInfo.getThirdAdInfo(); //Wrapper third party ad
                if (info != null) {
                    List<String> impressionsInline = info.getInLine().getImpressions();
                    if (impressionsInline != null && !impressionsInline.isEmpty()) {
                        vastAdInfo.impressions.addAll(impressionsInline);
                    }

                    List<VastAdInfo.InLine.Creative> creativesInline = info.getInLine().getCreatives();
                    if (creativesInline != null && !creativesInline.isEmpty()) {
                        linear = creativesInline.get(0).getLinear();
                        if (linear != null) {
                            mediaFile = linear.getMediaFiles().get(0);

                            if (linear.getDuration() != null) {
                                duration = TimeUtil.getSeconds(linear.getDuration());
                            }

                            vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                            vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                            vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                        }
                    }
                }

                // Backup ad info
                if (vastAdInfo.getWrapper().getExtensions() != null && !vastAdInfo.getWrapper().getExtensions().isEmpty()) {
                    VastAdInfo.InLine.Creative.Linear.Extension extension = vastAdInfo.getWrapper().getExtensions().get(0);

                    List<VastAdInfo> backupAdsWrapper = extension.getBackupAdList();
                    if (backupAdsWrapper != null && !backupAdsWrapper.isEmpty()) {
                        temp = backupAdsWrapper.get(0);
                    }
                }
            }

            // With no media file, play mode and backup are left untouched and nothing is fetched.
            if (mediaFile == null) return;
            vastAdInfo.currentMediaFile = mediaFile;
            vastAdInfo.duration = duration;

            // Image is tested before video, so a URL AdUtils accepts as both plays as IMAGE. A URL
            // failing URLUtil's validity check becomes UNKNOW.
            if (vastAdInfo.currentMediaFile != null &&
                    vastAdInfo.currentMediaFile.getUrl() != null &&
                    URLUtil.isValidUrl(vastAdInfo.currentMediaFile.getUrl()) &&
                    AdUtils.isValidImgUrl(vastAdInfo.currentMediaFile.getUrl())) {
                vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
            } else if (vastAdInfo.currentMediaFile != null &&
                    vastAdInfo.currentMediaFile.getUrl() != null &&
                    URLUtil.isValidUrl(vastAdInfo.currentMediaFile.getUrl()) &&
                    AdUtils.isValidMp4File(vastAdInfo.currentMediaFile.getUrl())) {
                vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
            } else {
                vastAdInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
            }

            // The backup is migrated recursively, so a backup with its own backup is chained too,
            // and is then attached to this entry.
            if (temp != null) {
                migrateAdMediaFile(temp);
                vastAdInfo.setBackupAd(temp);
            }

            // HLS playlists (application/x-mpegurl) are never compared with a local copy or
            // fetched. When offline, isFileDownSuc keeps its earlier value.
            if (!"application/x-mpegurl".equalsIgnoreCase(vastAdInfo.currentMediaFile.type)) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String input = vastAdInfo.currentMediaFile.getUrl();
                    LogUtils.v("Fresh_Ad", "load local ad file success with url:" + input);
                    vastAdInfo.isFileDownSuc = AdUtils.compareLocalAdFromRemote(input, vastAdInfo);
                    // Images whose local copy does not match are fetched right away when
                    // imageDownloadEnabled allows; videos wait for downloadAdFiles.
                    if (!vastAdInfo.isFileDownSuc && VastAdInfo.PlayMode.IMAGE == vastAdInfo.playMode && imageDownloadEnabled) {
                        AdUtils.loadImgFile(context, input);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", "migrateAdMediaFile exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called repeatedly with the playback position. It builds duplicate-free copies of the
     * tracking events (by tracking URL, first kept) and of the impressions, then asks the entry's
     * monitor which milestone this call reaches. The else-if chain fires at most one milestone per
     * call, tested in the order start, first quartile, midpoint, third quartile, complete, and
     * impressions go out only with start.
     */
    @Override
    public void trackProgress(Context context, int time, int duration, VastAdInfo info) {
        if (info == null) {
            return;
        }
        List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> newTrackingEvents = new ArrayList<>();
        for (int i = 0; i < info.trackingEvents.size(); i++) {
            VastAdInfo.InLine.Creative.Linear.TrackingEvent event = info.trackingEvents.get(i);
            String url = event.getTracking();
            boolean isExist = false;
            for (int j = 0; j < newTrackingEvents.size(); j++) {
                VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = newTrackingEvents.get(j);
                String existUrl = trackingEvent.getTracking();
                if (TextUtils.equals(existUrl, url)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                newTrackingEvents.add(event);
            }
        }

        List<String> newImpressions = new ArrayList<>();
        for (int i = 0; i < info.impressions.size(); i++) {
            String url = info.impressions.get(i);
            boolean isExist = false;
            for (int j = 0; j < newImpressions.size(); j++) {
                String existUrl = newImpressions.get(j);
                if (url.equals(existUrl)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                newImpressions.add(url);
            }
        }

        if (info.monitor.checkStart(time, duration)) {
            LogUtils.v("Fresh_Ad", "ad start dac");
            sendTrackingEvents(context, newTrackingEvents, "start", "bg", info);
            sendImpressions(context, newImpressions, "start", "bg", info);
        } else if (info.monitor.checkFirstQuartile(time, duration)) {
            LogUtils.v("Fresh_Ad", "ad dac 1/4");
            sendTrackingEvents(context, newTrackingEvents, "firstQuartile", "fq", info);
        } else if (info.monitor.checkMidpoint(time, duration)) {
            LogUtils.v("Fresh_Ad", "ad dac 1/2");
            sendTrackingEvents(context, newTrackingEvents, "midpoint", "md", info);
        } else if (info.monitor.checkThirdQuartile(time, duration)) {
            LogUtils.v("Fresh_Ad", "ad dac 3/4");
            sendTrackingEvents(context, newTrackingEvents, "thirdQuartile", "td", info);
        } else if (info.monitor.checkCompletion(time, duration)) {
            LogUtils.v("Fresh_Ad", "ad dac complete");
            sendTrackingEvents(context, newTrackingEvents, "complete", "ed", info);
        }
    }

    /**
     * Sends each tracking URL whose event name equals event, tagged with a short type code such as
     * "bg" or "fq". A start URL containing the literal [RMURL] goes through
     * sendMonitorUrlsWithRmUrl with the creative's address: the iframe resource URL for HTML
     * entries and the media file URL otherwise. Every other URL uses sendMonitorUrls, and
     * MonitorSender receives this object as its callback.
     */
    private void sendTrackingEvents(Context context, List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents,
                                    String event, String type, VastAdInfo info) {
        if (trackingEvents == null) {
            return;
        }
        for (int i = 0; i < trackingEvents.size(); i++) {
            VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingEvents.get(i);
            if (trackingEvent.getEvent().equals(event)) {
                String url = trackingEvent.getTracking();
                String rediurl = url;
                if (url != null) {
                    // This only logs; the URL is still sent.
                    if (url.startsWith("http://vpptv")) {
                        LogUtils.e("Fresh_Ad", "find http://vpptv");
                    }
                    if ("start".equals(event)) {
                        if (rediurl != null && rediurl.contains("[RMURL]")) {
                            if (info.playMode == VastAdInfo.PlayMode.HTML) {
                                MonitorSender.sendMonitorUrlsWithRmUrl(context, null, url, type, false,
                                        info.getInLine().getCreatives().get(0).getLinear().getIFrameResource().getIFrameResourceUrl(),
                                        this, info);
                            } else {
                                MonitorSender.sendMonitorUrlsWithRmUrl(context, null, url, type, false,
                                        info.currentMediaFile.url,
                                        this, info);
                            }
                        } else {
                            MonitorSender.sendMonitorUrls(context, null, url, type, false,
                                    this, info);
                        }
                    } else if ("complete".equals(event)) {
                        MonitorSender.sendMonitorUrls(context, null, url, type, false,
                                this, info);
                    } else {
                        MonitorSender.sendMonitorUrls(context, null, url, type, false,
                                this, info);
                    }
                }
            }
        }
    }

    /**
     * On start, each impression is sent through sendMonitorUrlsWithRmUrl with the media file URL,
     * without the [RMURL] check used for tracking events.
     */
    private void sendImpressions(Context context, List<String> impressions, String event, String type, VastAdInfo info) {
        if (impressions == null) {
            return;
        }
        for (int i = 0; i < impressions.size(); i++) {
            String impressionUrl = impressions.get(i);
            if (impressionUrl != null) {
                LogUtils.e("Fresh_Ad", "ad impressionUrl=" + impressionUrl);
                if ("start".equals(event)) {
                    MonitorSender.sendMonitorUrlsWithRmUrl(context, null, impressionUrl, type, false,
                            info.currentMediaFile.url,
                            this, info);
                } else {
                    MonitorSender.sendMonitorUrls(context, null, impressionUrl, type, false,
                            this, info);
                }
            }
        }
    }

    /**
     * MonitorSender calls this after a URL is sent. It turns the URL into a statistics record
     * built from adParam and hands it to the listener, and is dropped after release.
     */
    @Override
    public void onTrackingSend(VastAdInfo info, String url, String type) {
        FreshAdListener currentListener = listener;
        if (currentListener != null) {
            AdStatisticsFields fields= createUrlFields(info, url, type);
            currentListener.onTrackingSend(fields);
        }
    }

    @Override
    public void requestAdHttpError(VastAdInfo info, String url, String code, String message) {
        //do nothing for fresh ad
    }

    /**
     * 普通操作上报
     */
    protected AdStatisticsFields createUrlFields(VastAdInfo info, String url, String type) {
        // adParam must be non-null here, which holds from loadAdInfo until release. url_tp carries
        // the short milestone code.
        AdStatisticsFields fields = createBaseFields(adParam, info);
        fields.url_tp = type;
        fields.url = url;
        return fields;
    }

    /**
     * Clears shared state so later callbacks find no listener and the download loop stops. Queued
     * tasks are not cancelled.
     */
    @Override
    public void release() {
        released = true;
        context = null;
        listener = null;
        adParam = null;
    }


    /**
     * Returns true immediately and downloads in the background, one entry at a time. Entries that
     * are null, have no media file, were already found locally or are HLS are skipped, and a file
     * is fetched only when online and the local copy does not match. Results are only logged, so
     * isFileDownSuc is not updated here.
     */
    @Override
    public boolean downloadAdFiles(final List<VastAdInfo> adInfos) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                for(VastAdInfo info : adInfos) {
                    if (context == null) {
                        LogUtils.v("Fresh_Ad", "downloadAdFile break");
                        break;
                    }
                    if (info == null || info.currentMediaFile == null || info.isFileDownSuc || "application/x-mpegurl".equalsIgnoreCase(info.currentMediaFile.type)) {
                        LogUtils.v("Fresh_Ad", "downloadAdFile continue");
                        continue;
                    }
                    String url = info.currentMediaFile.getUrl();
                    if (NetworkUtils.isNetworkAvailable(context) && !AdUtils.compareLocalAdFromRemote(url, info)) {
                        LogUtils.v("Fresh_Ad", "downloadAdFile begin with url:" + url);
                        boolean isSuccess = AdUtils.downLoadFile(url);
                        LogUtils.d("Fresh_Ad", (isSuccess ? "downloadAdFile success" : "downloadAdFile fail") + " with url:" + url);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Builds the reporter handed to AdService for the request: the error variant when
     * useErrorReporter is true, otherwise the play variant. It then feeds the reporter the vvid,
     * the fixed "aph", the slot id, the OS release, the app version, the manufacturer and the city
     * code from AdLocation through its on-methods.
     */
    protected BipReporter createAdRequest(Context context, boolean useErrorReporter, AdParam param) {
        BipReporter reporter;
        if (useErrorReporter) {
            reporter = new ErrorBipReporter();
        } else {
            reporter = new PlayBipReporter();
        }
        if (param != null) {
            reporter.onClose(param.getVvid());
        }

        reporter.onSkip("aph");
        reporter.onComplete(param.getAdId());
        reporter.onResume(android.os.Build.VERSION.RELEASE);
        reporter.onClick(DeviceInfo.getAppVersionName(context));
        reporter.onPause(Build.MANUFACTURER);

        AdLocation adLocation = AdLocation.getinstance();
        reporter.onStart(adLocation.getCityCode());
        return reporter;
    }
}
