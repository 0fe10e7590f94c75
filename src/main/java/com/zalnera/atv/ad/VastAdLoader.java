/*
 * Builds ad-request URLs from device, app and playback fields, fetches them through AdHttpUtils,
 * and turns the responses into lists of VastAdInfo ready for playback. fetchVastAds queries the
 * cache endpoint and parses a flat JSON format with parseCachedAds. Any parseable body is stored
 * in preferences so getCachedAds can rebuild the list later without the network. loadAds queries
 * the VAST endpoint and parses it with AdParser, then runs resolveWrapper and prepareAd on each ad
 * in that order, so third-party ads and backup ads are in place before the fields are flattened.
 * Responses outside 2xx are written onto the AdPlaybackInfo and, when a log template was given at
 * creation, sent as a cloned AdErrorLog.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.atv.ad.bip.AdErrorLog;
import com.zalnera.atv.ad.bip.AdPlayLog;
import com.zalnera.atv.ad.bip.BaseBipLog;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.zalnera.atv.ad.entity.AdPlaybackInfo;
import com.zalnera.atv.ad.entity.AdTimeInfo;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.utils.AdCacheManager;
import com.zalnera.atv.ad.utils.AdHttpUtils;
import com.zalnera.atv.ad.utils.CookieUtil;
import com.zalnera.atv.ad.utils.NetworkUtils2;
import com.zalnera.atv.ad.utils.SystemInfoUtils;
import com.zalnera.atv.ad.utils.UrlConfig;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.PreferencesUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;
import com.ixraren.ottplayer.protocols.utils.net.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are made only through the create factories, because the constructor is private. Each
 * instance pairs a Context with an optional log template, and every public method blocks on its
 * network calls before it returns.
 */
public class VastAdLoader {

    /**
     * Used for device and app info, the preference store that holds the cached ad JSON, the cookie
     * lookup in createBipLog, and sending logs and monitor requests.
     */
    private Context context;
    /**
     * Template for failure reports. Each failure clones it and casts the clone to AdErrorLog, so a
     * template passed to create is expected to be an AdErrorLog. When it is null, fetchVastAds,
     * loadAds and resolveWrapper send no failure log.
     */
    private BaseBipLog bipLog;

    /**
     * Use this factory when request failures should be reported. The template is kept and cloned
     * once per failed request.
     */
    public static VastAdLoader create(Context context, BaseBipLog bipLog) {
        return new VastAdLoader(context, bipLog);
    }

    /**
     * Same as the other factory but with no log template, so failed requests are only recorded on
     * the AdPlaybackInfo and in logcat.
     */
    public static VastAdLoader create(Context context) {
        return new VastAdLoader(context, null);
    }

    /**
     * The only header sent is user-agent, taken from NetworkUtils2. Every request made by this
     * class goes through here, and callers treat a null return as "no response", skipping both
     * status handling and body extraction.
     */
    public static BaseLocalModel requestModel(final Context context, final String url) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("user-agent", NetworkUtils2.USER_AGENT);
        return AdHttpUtils.requestAdSimple(context, url, null, 5000, true, headers, false, null, null, 0, false);
    }

    /**
     * Query values appended outside the try block go into the URL as they are, without
     * URL-encoding. playbackInfo is dereferenced while the URL is built, so it must not be null
     * here, even though later lines check it.
     */
    public ArrayList<VastAdInfo> fetchVastAds(String adId, AdPlaybackInfo playbackInfo) {
        StringBuilder sb = new StringBuilder(UrlConfig.cacheUrl);
        sb.append("?");
        String pos = "pos=" + adId;
        sb.append(pos);

        String platform = "&platform=" + AdConfig.getAdPlatform();
        sb.append(platform);

        String ctype = "&ctype=7";
        sb.append(ctype);

        String resolution = "&resolution=" + DeviceInfo.getDisplayResolution(context);
        sb.append(resolution);
        String os = "&os=android";
        sb.append(os);
        String v = "&osv=" + android.os.Build.VERSION.RELEASE;
        sb.append(v);
        // The carrier parameter is always sent with an empty value on this endpoint.
        sb.append("&carrier=");
        String dt = "&devicetype=3";
        sb.append(dt);
        sb.append("&mac=" + NetworkUtils2.getMacAddressNoSeparator(context));

        String appId = "&appid=" + playbackInfo.sourceUrl;
        sb.append(appId);

        // The try only guards the UTF-8 encodings. UTF-8 is a charset every Java platform must
        // support, so in practice the catch does not run. If it did, the parameters after the
        // failing one would be left out and the request would still go out.
        try {
            String version = "&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
            sb.append(version);

            String atvb = "&o=" + URLEncoder.encode(AdConfig.getAppChannelId(), "UTF-8");
            sb.append(atvb);

            String manufacturer = "&make=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8");
            sb.append(manufacturer);

            // 系统语言
            String ll = "&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8");
            sb.append(ll);

            // The single-argument URLEncoder.encode uses the platform default charset, unlike the
            // UTF-8 calls around it.
            String D = "&did=" + URLEncoder.encode(SystemInfoUtils.getSerialNumber(context));
            sb.append(D);
            String Do = "&model=" + URLEncoder.encode(SystemInfoUtils.getModel(), "UTF-8");
            sb.append(Do);
            // The rom value is appended without encoding.
            String rom = "&rom=" + SystemInfoUtils.getDeviceDescription(context);
            sb.append(rom);

            // SDK版本
            String player = "&player=" + AdConfig.sdkVersion;
            sb.append(player);

            // 型号Id
            String buildId = "&buildid=" + SystemInfoUtils.getModelId();
            sb.append(buildId);
            String clientId = "&clientid=" + playbackInfo.getCloseUrl();
            sb.append(clientId);

            String vid = "&vid=" + playbackInfo.extra;
            sb.append(vid);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("AD--", "encode vast url params error:" + e.toString());
        }

        String vastUrl = sb.toString();
        LogUtils.i("AD--", "adlog: ad cache url:" + vastUrl);
        // Blocks until the request returns. A null model leaves result as "", which makes
        // parseCachedAds throw, so the method then returns null.
        BaseLocalModel baseLocalModel = requestModel(vastUrl);
        String result = "";
        if (baseLocalModel != null) {
            if (baseLocalModel.getData() != null) {
                result = baseLocalModel.getData();
            }

            // Any code outside 200..299 counts as failure, including 0, which only adds an extra
            // logcat line. For example, a 404 with a template present sends an error log with
            // rspCode "404", clears result, and stores "404" through setReportUrl.
            if (baseLocalModel.getErrorCode() < 200 || baseLocalModel.getErrorCode() >= 300) {
                if (bipLog != null) {
                    if (baseLocalModel.getErrorCode() == 0) {
                        LogUtils.e("AD--", "adlog: request vast http status code is 0 happened, vast url : " + vastUrl);
                    }

                    AdErrorLog adLog = null;
                    try {
                        adLog = (AdErrorLog) (bipLog.clone());
                        adLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
                        adLog.setCnt(0);
                        adLog.setReqUrl(vastUrl);
                        adLog.setRspCode("" + baseLocalModel.getErrorCode());
                        adLog.sendLog(context);
                    } catch (CloneNotSupportedException e) {
                        LogUtils.e("AD--", "clone error log obj fails");
                    }
                    // The body is cleared only when a template exists. Without a template, an
                    // error body is still parsed and may still be cached.
                    result = "";
                }
                if (playbackInfo != null) {
                    playbackInfo.setPageUrl(vastUrl);
                    playbackInfo.setReportUrl("" + baseLocalModel.getErrorCode());
                }
            } else {
                if (playbackInfo != null) {
                    playbackInfo.setPageUrl(vastUrl);
                    // On success the status code, not the error code, is written, and through a
                    // different setter than the failure branch uses.
                    playbackInfo.setErrorUrl("" + baseLocalModel.getStatusCode());
                }
            }
        }

        ArrayList<VastAdInfo> list = null;

        LogUtils.e("AD--", "online json:" + result);
        try {
            // JSONException means the body was empty or not a JSON object. It leaves list null, so
            // nothing is cached and null is returned.
            list = parseCachedAds(result, adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // parseCachedAds returns a non-null list whenever the JSON parses. A valid body with no
        // ads for this position therefore still replaces the cache, and an empty list is returned.
        if (list != null) {
            if (result != null && !result.equals("")) {
                // commit writes synchronously. getCachedAds reads this same key, so the cache
                // always holds the last parseable response, whichever position asked for it.
                PreferencesUtils.getEditor(context).putString("pref_openad_cache", result).commit();
            }
            return list;
        }
        return null;
    }

    /**
     * Expects a JSON object whose array under the key adId lists the ads, with top-level storage
     * and interval copied onto every ad. For example,
     * {"p1":[{"adid":"a","duration":5,"materialUrl":"x.mp4","start":["u1"],"complete":["u2"]}],"storage":1,"interval":2}
     * read with "p1" gives one PREROLL ad with two tracking events.
     */
    private ArrayList<VastAdInfo> parseCachedAds(String result, String adId) throws JSONException {
        ArrayList<VastAdInfo> vastAds = new ArrayList<VastAdInfo>();
        // An empty or malformed string throws JSONException here, and the callers turn that into a
        // null list.
        JSONObject resultObj = new JSONObject(result);
        JSONArray array = resultObj.optJSONArray(adId);
        int storage = resultObj.optInt("storage");
        int interval = resultObj.optInt("interval");
        // A missing or empty array yields an empty list, not null. Entries that are not objects
        // are skipped.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject adObject = array.optJSONObject(i);
                if (adObject != null) {
                    VastAdInfo.Builder builder = new VastAdInfo.Builder();
                    VastAdInfo adInfo = builder.getAd();
                    try {
                        builder.setId(adObject.optString("adid"));
                        adInfo.duration = adObject.optInt("duration");
                        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediaFileBuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = mediaFileBuilder.getMediaFile();
                        mediaFile.url = adObject.optString("materialUrl");
                        adInfo.currentMediaFile = mediaFile;
                        // optString returns "" for a missing key, so an ad without materialUrl
                        // falls through to NORMAL. Suffixes match only in all-lower or all-upper
                        // case, so "x.Mp4" is treated as NORMAL.
                        if (mediaFile.url != null) {
                            if (mediaFile.url.endsWith(".mp4") || mediaFile.url.endsWith(".MP4")) {
                                adInfo.playMode = VastAdInfo.PlayMode.PREROLL;
                            } else if (mediaFile.url.endsWith(".m3u8") || mediaFile.url.endsWith(".M3U8")) {
                                adInfo.playMode = VastAdInfo.PlayMode.PREROLL;
                                // Only HLS URLs get an explicit MIME type here. MP4 URLs leave the
                                // type as the builder set it.
                                mediaFile.type = "application/x-mpegurl";
                            } else {
                                adInfo.playMode = VastAdInfo.PlayMode.NORMAL;
                            }
                        }
                        ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
                        JSONArray startA = adObject.optJSONArray("start");
                        // The null check in the loop condition lets a missing "start" array add no
                        // events. The "complete" loop below does the same.
                        for (int j = 0; startA != null && j < startA.length(); j++) {
                            String trackEvent = startA.optString(j);
                            VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder eventBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                            VastAdInfo.InLine.Creative.Linear.TrackingEvent event = eventBuilder.getTrackingEvent();
                            eventBuilder.setEvent("start");
                            eventBuilder.setTracking(trackEvent);
                            trackingEvents.add(event);
                        }
                        JSONArray endA = adObject.optJSONArray("complete");
                        for (int j = 0; endA != null && j < endA.length(); j++) {
                            String trackEvent = endA.optString(j);
                            VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder eventBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                            VastAdInfo.InLine.Creative.Linear.TrackingEvent event = eventBuilder.getTrackingEvent();
                            eventBuilder.setEvent("complete");
                            eventBuilder.setTracking(trackEvent);
                            trackingEvents.add(event);
                        }
                        adInfo.trackingEvents = trackingEvents;
                        adInfo.storage = storage;
                        adInfo.interval = interval;
                    } catch (Exception e) {
                        LogUtils.e("AD--", e.toString());
                    }
                    vastAds.add(adInfo);
                }
            }
        }
        return vastAds;
    }

    /**
     * The default "" makes parseCachedAds throw when nothing has been cached yet, so the result is
     * null. Once a parseable response is stored, the result is a list, possibly empty.
     */
    public ArrayList<VastAdInfo> getCachedAds(String adId) {
        ArrayList<VastAdInfo> list = null;
        String result = PreferencesUtils.getPreferences(context).getString("pref_openad_cache", "");
        try {
            list = parseCachedAds(result, adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * Returns null for invalid JSON or a missing "playtime" array, and an empty list for an empty
     * array. "time" goes to timeout and "index" to retryCount. "countDownFlag" and "replay" are
     * read but their values are dropped.
     */
    public ArrayList<AdTimeInfo> parsePlayTimeList(String result) {
        ArrayList<AdTimeInfo> times = null;
        JSONObject resultObj = null;
        try {
            resultObj = new JSONObject(result);
            JSONArray array = resultObj.optJSONArray("playtime");
            if (array != null) {
                int size = array.length();
                times = new ArrayList<AdTimeInfo>();
                for (int i = 0; i < size; i++) {
                    // getJSONObject throws for a non-object entry, which discards the whole list
                    // and returns null, unlike the skip-on-null style of parseCachedAds.
                    JSONObject timeObject = array.getJSONObject(i);
                    if (timeObject != null) {
                        AdTimeInfo timeInfo = new AdTimeInfo();
                        timeInfo.timeout = timeObject.optInt("time");
                        timeInfo.retryCount = timeObject.optInt("index");
                        timeObject.optInt("countDownFlag");
                        timeObject.optInt("replay");
                        times.add(timeInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            times = null;
        }
        return times;
    }


    private VastAdLoader(Context context, BaseBipLog bipLog) {
        this.context = context;
        this.bipLog = bipLog;
    }

    /**
     * The appVersion argument is URL-encoded and sent as "o". sourceUrl, platform, clientId and
     * videoId go into the URL unencoded. The response is fetched with HttpUtils rather than
     * AdHttpUtils, so no user-agent header is added and no failure log is sent.
     */
    public ArrayList<AdTimeInfo> fetchPlayTimes(String appVersion, String platform,
                                                String sourceUrl, String clientId, String videoId) {
        StringBuilder sb = new StringBuilder(UrlConfig.midrollUrl).append("?");
        String sid = "sid=" + sourceUrl;
        sb.append(sid);
        String p = "&platform=" + platform;
        sb.append(p);
        try {
            String o = "&o=" + URLEncoder.encode(appVersion, "UTF-8");
            sb.append(o);
            sb.append("&clientid=" + clientId);
            sb.append("&vid=" + videoId);
            String vastUrl = sb.toString();
            LogUtils.i("AD--", "adlog: ad cache url:" + vastUrl);
            String result = HttpUtils.getInstance().get(vastUrl);
            // An empty or null body returns null without parsing. Otherwise the result follows the
            // parsePlayTimeList rules.
            if(!TextUtils.isEmpty(result)){
                return parsePlayTimeList(result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Instance shortcut that supplies this loader's context to the static request.
     */
    public BaseLocalModel requestModel(String url) {
        return requestModel(context, url);
    }

    /**
     * Any exception from the full load, including a null vod, is logged at debug level and turned
     * into null, so callers only ever see a list or null.
     */
    public ArrayList<VastAdInfo> loadAds(String adId, AdPlaybackInfo vod){
        try {
            LogUtils.i("AD--", "VideoLength=" + vod.getStartTime() + ", WatchTimeSinceLastAd=" + vod.getLoadTime());
            return loadAds(adId, vod, null);
        } catch (Exception e) {
            LogUtils.d("AD--", e.toString());
        }
        return null;
    }
    /**
     * 是否SVIP用户
     */
    public int getSvipFlag() {
        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        if (userCenterService == null) {
            return 0;
        }
        if (userCenterService.getUserInfo() != null && userCenterService.getUserInfo().isLogined) {
            if (userCenterService.getUserInfo().token != null) {
                UserInfoBean useInfo = userCenterService.getUserInfo();
                if (!TextUtils.isEmpty(useInfo.username) && useInfo.isSVip) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * vod must be non-null, since it is read before any null check. Network errors, encoding
     * problems and parse failures all end in a null return. Otherwise the result is the prepared
     * ads with ignored ones removed and playIndex renumbered from 0.
     */
    public ArrayList<VastAdInfo> loadAds(String adId,
                                         AdPlaybackInfo vod,
                                         AdPlaceholder videoAdHolder) {
        String channelId;
        String categoryId;
        // This source value switches both the platform and the channel parameters to their sports
        // variants from BaseApplication.
        boolean isSports = "pptv.atv.sports".equals(vod.sourceUrl);

        StringBuilder sb = new StringBuilder(UrlConfig.vastUrl);
        sb.append("?");
        String pos = "pos=" + adId;
        sb.append(pos);

        // The isvip flag is sent only for this one position id.
        if ("300120".equals(adId)){
            String isvip = "&isvip=" + getSvipFlag();
            sb.append(isvip);
        }

        String channel = null;

        // The carousel preroll position sends channel id and name as sid and sid2, plus targetUrl
        // as maxl, and no live flag. The other positions send the video id, an optional section
        // and the live flag.
        if (AdPosition.CARSOUSE_PREROLL_AD.equals(adId)) {
            channelId = "&sid=" + vod.getChannelId();
            sb.append(channelId);
            categoryId = "&sid2=" + vod.getChannelName();
            sb.append(categoryId);
            String maxl = "&maxl=" + vod.targetUrl;
            sb.append(maxl);
            //live 字段不需要传
        } else {
            String videoId;
            // videoUrl2 不为空时用它作为sid，否则使用clickUrl
            videoId = "&sid=" + ((TextUtils.isEmpty(vod.videoUrl) ? vod.getClickUrl() : vod.videoUrl));
            sb.append(videoId);
            if (!TextUtils.isEmpty(vod.posterUrl)) {
                channel = "&sectionid=" + vod.posterUrl;
                sb.append(channel);
            }
            String live = "&live=" + vod.getPlayMode();
            sb.append(live);
        }

        if (!TextUtils.isEmpty(vod.getReplayUrl())) {
            String title2 = "&title=" + vod.getReplayUrl();
            sb.append(title2);
        }

        // Only the midroll position sends mrindex, taken from getExposureUrl.
        if (AdPosition.VAST_MIDROLL_AD.equals(adId)) {
            String index = "&mrindex=" + vod.getExposureUrl();
            sb.append(index);
        }

        String vvid = "&vvid=" + vod.getAdName();
        sb.append(vvid);
        String clid = "&clid=" + vod.getImpressionUrl();
        sb.append(clid);
        String chid = "&chid=" + vod.getClickUrl();
        sb.append(chid);


        String platform = "&platform=" + (isSports ? BaseApplication.sSportsAdsPlatform : BaseApplication.sAdsPlatform);
        sb.append(platform);

        String latitude = "&latitude=" + AdLocation.getinstance().getLatitude();
        sb.append(latitude);

        String longitude = "&longitude=" + AdLocation.getinstance().getLongitude();
        sb.append(longitude);

        String accuracy = "&accuracy=" + AdLocation.getinstance().getAccuracy();
        sb.append(accuracy);

        String appId = "&appid=PPTVATVSafe";
        sb.append(appId);

        String buidId = "&buildid=" + SystemInfoUtils.getModelId();
        sb.append(buidId);

        ArrayList<VastAdInfo> vastAds;
        try {
            // The inner catch covers only the UTF-8 encodings, so the parameters after them are
            // still appended if one fails. The outer catch turns any later exception, including
            // parser errors, into a null result.
            try {
                //设备品牌
                String bra = "&bra=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8");
                sb.append(bra);
                //设备型号
                String mod = "&mod=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
                sb.append(mod);
                // 版本名
                String ver = "&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8");
                sb.append(ver);
                // 渠道号
                String o = "&o=" + (isSports ? BaseApplication.sSportsChannel : BaseApplication.sChannel);
                sb.append(o);

                // make为品牌信息
                String make = "&make=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8");
                sb.append(make);

                // 系统语言
                String ll = "&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8");
                sb.append(ll);

                String D = "&did=" + URLEncoder.encode(SystemInfoUtils.getSerialNumber(context));
                sb.append(D);

                // 型号
                String Do = "&model=" + URLEncoder.encode(SystemInfoUtils.getModel(), "UTF-8");
                sb.append(Do);

                String rom = "&rom=" + SystemInfoUtils.getDeviceDescription(context);
                sb.append(rom);

            } catch (UnsupportedEncodingException e) {
                LogUtils.w("AD--", "encode vast url params error:" + e.toString());
                e.printStackTrace();
            }

            String dnt = "&dnt=0";
            sb.append(dnt);

            String carrier = "&carrier=" + DeviceInfo.getISP(context);
            sb.append(carrier);

            String os = "&os=android";
            sb.append(os);

            String osv = "&osv=" + android.os.Build.VERSION.RELEASE;
            sb.append(osv);

            String connectiontype = "&connectiontype=" + NetworkUtils2.getNetworkType(context);
            sb.append(connectiontype);

            String devicetype = "&devicetype=3";
            sb.append(devicetype);

            String mac = "&mac=" + NetworkUtils2.getMacAddressNoSeparator(context);
            sb.append(mac);

            String js = "&js=1";
            sb.append(js);

            String flashver = "&flashver=";
            sb.append(flashver);

            // SDK版本
            String player = "&player=" + AdConfig.sdkVersion;
            sb.append(player);

            // 登录用户名
            if (!AdConfig.userType.equals("0") && !TextUtils.isEmpty(AdConfig.username)) {
                String un = "&username=" + AdConfig.username;
                sb.append(un);
            }

            // 跑马灯广告位传会员标识
            if (AdPosition.VAST_MARQUEE_AD.equals(adId)) {
                // For the marquee position, isVip is 1 only when userType is "3". Every other type
                // sends 0.
                if (AdConfig.userType.equals("3")) {
                    String isVip = "&isVip=1";
                    sb.append(isVip);
                } else {
                    String isVip = "&isVip=0";
                    sb.append(isVip);
                }
            }

            String resolution = "&resolution=" + DeviceInfo.getDisplayResolution(context);
            sb.append(resolution);

            String clientId = "&clientid=" + vod.getCloseUrl();
            sb.append(clientId);

            String vid = "&vid=" + vod.extra;
            sb.append(vid);

            String vastUrl = sb.toString();
            LogUtils.i("AD_HTTP:", "adLog: ad url:" + vastUrl);

            BaseLocalModel baseLocalModel = requestModel(vastUrl);
            String result = "";
            if (baseLocalModel != null) {
                if (baseLocalModel.getData() != null) {
                    result = baseLocalModel.getData();
                }
                // Unlike fetchVastAds, the body is kept on failure, so an error response is still
                // handed to AdParser.
                if (baseLocalModel.getErrorCode() < 200 || baseLocalModel.getErrorCode() >= 300) {
                    if (bipLog != null) {
                        if (baseLocalModel.getErrorCode() == 0) {
                            LogUtils.e("AD--", "adlog: request vast http status code is 0 happened, vast url : " + vastUrl);
                        }

                        AdErrorLog adLog = null;
                        try {
                            adLog = (AdErrorLog) (bipLog.clone());
                            adLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
                            adLog.setCnt(0);
                            adLog.setReqUrl(vastUrl);
                            adLog.setRspCode("" + baseLocalModel.getErrorCode());
                            adLog.sendLog(context);
                        } catch (CloneNotSupportedException e) {
                            LogUtils.e("AD--", "clone error log obj fails");
                        }
                    }
                    if (vod != null) {
                        vod.setPageUrl(vastUrl);
                        vod.setReportUrl("" + baseLocalModel.getErrorCode());
                    }
                } else {
                    if (vod != null) {
                        vod.setPageUrl(vastUrl);
                        vod.setErrorUrl("" + baseLocalModel.getStatusCode());
                    }
                }
            }

            // AdParser may return null, and that is passed straight back to the caller at the
            // check below.
            vastAds = new AdParser(result).parse();
        } catch (Exception e) {
            LogUtils.w("AD_HTTP:", e.toString());
            e.printStackTrace();
            vastAds = null;
        }

        if (vastAds == null) {
            return null;
        }
        // Backup ads come only from the first ad's first extension. Each later ad is paired with
        // the backup at its own index in prepareAd.
        List<VastAdInfo> backupList = extractBackupAds(vastAds);

        for (int i = 0; i < vastAds.size(); i++) {
            VastAdInfo vastAd = vastAds.get(i);
            LogUtils.d("AD--", "adlog: " + vastAd.getId());
            // resolveWrapper must run before prepareAd, because prepareAd reads the third-party ad
            // that resolveWrapper attaches. Each wrapper adds another blocking request here.
            resolveWrapper(vastAd, vod);
            prepareAd(vastAd, backupList, i, false);
        }

        ArrayList<VastAdInfo> vastAdList = new ArrayList<VastAdInfo>();// 不包含省略的list
        for (int i = 0; i < vastAds.size(); i++) {
            VastAdInfo vastAd = vastAds.get(i);
            // ignoreAdvert is filled from the creative extension in prepareAd, so this filter only
            // works after the loop above.
            if (vastAd.ignoreAdvert==0) {
                vastAdList.add(vastAd);
            }
        }
        // 过滤广告处理后的list重新排序
        for (int i = 0; i < vastAdList.size(); i++) {
            VastAdInfo vastAd = vastAdList.get(i);
            vastAd.playIndex = i;
            // 备用广告list重新排序
            if (vastAd.getBackupAd()!=null){
                vastAd.getBackupAd().playIndex = i;
            }
        }
        return vastAdList;
    }

    /**
     * Returns an empty list for no ads or an unknown order. Otherwise it returns whatever
     * getBackupAdList holds for the first ad's inline or wrapper extension, which may be null.
     * prepareAd checks for null before it indexes the list.
     */
    private List<VastAdInfo> extractBackupAds(ArrayList<VastAdInfo> vastAds) {
        List<VastAdInfo> backupList = new ArrayList<VastAdInfo>();
        if (vastAds == null || vastAds.isEmpty()) {
            return backupList;
        }
        VastAdInfo info = vastAds.get(0);
        if (info.getOrder() == VastAdInfo.AdTypeFlags.FIRST) {
            if (info.getInLine() != null) {
                if (info.getInLine().getExtensions() != null && !info
                        .getInLine().getExtensions().isEmpty()) {
                    backupList = info.getInLine().getExtensions()
                            .get(0).getBackupAdList();
                }
            }
        } else if (info.getOrder() == VastAdInfo.AdTypeFlags.SECOND) {
            if (info.getWrapper() != null) {
                if (info.getWrapper().getExtensions()
                        != null && !info.getWrapper().getExtensions()
                        .isEmpty()) {
                    backupList = info.getWrapper()
                            .getExtensions().get(0)
                            .getBackupAdList();
                }
            }
        }
        return backupList;
    }

    /**
     * Flattens one ad's nested VAST data into its own lists and fields, and attaches the backup at
     * the same index. The recursive call passes isbackup=true, so a backup never pulls a backup of
     * its own.
     */
    private void prepareAd(VastAdInfo info, List<VastAdInfo> backupList, int index, boolean isbackup) {
        info.playIndex = index;
        info.isbackup = isbackup;
        try {
            VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = null;
            int duration = 0;
            VastAdInfo backupAd = null;
            VastAdInfo.InLine.Creative.Linear linear = null;
            // For an inline ad, tracking, click and video-click lists and extension fields are
            // copied only when the first creative's linear has at least one media file.
            if (info.getOrder() == VastAdInfo.AdTypeFlags.FIRST
                    && info.getInLine() != null) {
                List<String> impressions = info.getInLine()
                        .getImpressions();
                if (impressions != null && !impressions.isEmpty()) {
                    info.impressions.addAll(impressions);
                }
                List<VastAdInfo.InLine.Creative> creatives = info
                        .getInLine().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    VastAdInfo.InLine.Creative creative = creatives.get(0);
                    linear = creative.getLinear();
                    if (linear != null && linear.getMediaFiles() != null && !linear
                            .getMediaFiles().isEmpty()) {
                        mediaFile = linear.getMediaFiles().get(0);
                        if (linear.getDuration() != null) {
                            // TimeUtil.getSeconds turns the linear duration into whole seconds.
                            // That value becomes info.duration further down.
                            duration = TimeUtil.getSeconds(linear.getDuration());
                        }
                        if (linear.getTrackingEvents() != null) {
                            info.trackingEvents.addAll(linear.getTrackingEvents());
                        }
                        if (linear.getClickTrackings() != null) {
                            info.clickTrackings.addAll(linear.getClickTrackings());
                        }
                        if (linear.getVideoClicks() != null) {
                            info.videoClicks.addAll(linear.getVideoClicks());
                        }
                        if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()){
                            VastAdInfo.InLine.Creative.Linear.CreativeExtension extension = linear.getCreativeExtensions().get(0);
                            info.sdkMonitor = extension.getSdkMonitor();
                            info.mute = extension.getMute();
                            info.owner = extension.getOwner();
                            info.ignoreAdvert = extension.getIgnoreAdvert();
                            info.isOral = extension.isOraAd();
                            info.adUi = extension.getUi();
                            info.noAdReturnNoticeUrl = extension.getNoAdReturnNoticeUrl();
                            info.macros = extension.getMacros();
                        }
                    }
                }

                // Backups are skipped for backup ads themselves and for ads flagged as oral by the
                // extension.
                if (backupList != null && index < backupList.size() && !isbackup && !info.isOral){
                    backupAd = backupList.get(index);
                }

            } else if (info.getOrder() == VastAdInfo.AdTypeFlags.SECOND
                    && info.getWrapper() != null) {
                // A wrapper carries no media file. Its own impressions, tracking and extension
                // fields are copied first, so that info.macros is set before the third-party data
                // below is rewritten with it.
                List<String> impressions = info.getWrapper()
                        .getImpressions();
                if (impressions != null && !impressions.isEmpty()) {
                    info.impressions.addAll(impressions);
                }
                List<VastAdInfo.InLine.Creative> creatives = info
                        .getWrapper().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    VastAdInfo.InLine.Creative creative = creatives.get(0);
                    linear = creative.getLinear();
                    if (linear != null) {
                        info.trackingEvents.addAll(linear.getTrackingEvents());
                        info.clickTrackings.addAll(linear.getClickTrackings());
                        info.videoClicks.addAll(linear.getVideoClicks());
                        if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()){
                            VastAdInfo.InLine.Creative.Linear.CreativeExtension extension = linear.getCreativeExtensions().get(0);

                            info.sdkMonitor = extension.getSdkMonitor();
                            info.mute = extension.getMute();
                            info.owner = extension.getOwner();
                            info.ignoreAdvert = extension.getIgnoreAdvert();
                            info.isOral = extension.isOraAd();
                            info.adUi = extension.getUi();
                            info.noAdReturnNoticeUrl = extension.getNoAdReturnNoticeUrl();
                            info.macros = extension.getMacros();
                        }
                    }
                }
                // The third-party ad attached by resolveWrapper supplies the media file and
                // duration. Its impressions, tracking URLs and click-tracking URLs are
                // macro-substituted in place before being appended, while its video clicks are
                // appended unchanged.
                VastAdInfo thirdAdInfo = info.getThirdAdInfo();
                if (thirdAdInfo != null) {
                    impressions = thirdAdInfo.getInLine()
                            .getImpressions();
                    if (impressions != null && !impressions.isEmpty()) {
                        applyMacros(info.macros, impressions);
                        info.impressions.addAll(impressions);
                    }
                    creatives = thirdAdInfo.getInLine().getCreatives();
                    if (creatives != null && !creatives.isEmpty()) {
                        VastAdInfo.InLine.Creative creative = creatives.get(0);
                        linear = creative.getLinear();
                        if (linear != null && linear.getMediaFiles() != null && !linear
                                .getMediaFiles().isEmpty()) {
                            mediaFile = linear.getMediaFiles().get(0);
                            if (linear.getDuration() != null) {
                                duration = TimeUtil.getSeconds(linear.getDuration());
                            }
                            applyMacrosToTrackings(info.macros, linear.getTrackingEvents());
                            info.trackingEvents.addAll(linear.getTrackingEvents());
                            applyMacrosToClickTrackings(info.macros, linear.getClickTrackings());
                            info.clickTrackings.addAll(linear.getClickTrackings());
                            info.videoClicks.addAll(linear.getVideoClicks());
                        }
                    }
                }
                if (backupList != null && index < backupList.size() && !isbackup && !info.isOral) {
                    backupAd = backupList.get(index);
                }
            }
            // When no media file was found, duration and playMode keep their earlier values.
            // Otherwise a valid URL with an image MIME type gives NORMAL, a valid URL with a video
            // type gives PREROLL, and anything else gives NONE.
            if (mediaFile != null) {
                info.currentMediaFile = mediaFile;
                info.duration = duration;
                if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdCacheManager.isImageMimeType(mediaFile.getType())) {
                    info.playMode = VastAdInfo.PlayMode.NORMAL;
                } else if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdCacheManager.isVideoMimeType(mediaFile.getType())) {
                    info.playMode = VastAdInfo.PlayMode.PREROLL;
                } else {
                    info.playMode = VastAdInfo.PlayMode.NONE;
                }
            }
            if (backupAd != null) {
                prepareAd(backupAd, backupList, index, true);
                // A zero duration on either ad defaults to 15, and then the backup is capped at
                // the primary's length. For example, primary 0 and backup 30 both become 15, while
                // primary 10 and backup 8 keep backup at 8.
                if (info.duration == 0) {
                    info.duration = 15;
                }
                if (backupAd.duration == 0) {
                    backupAd.duration = 15;
                }

                backupAd.duration = info.duration > backupAd.duration ? backupAd.duration : info.duration;
                info.setBackupAd(backupAd);
            }
        } catch (Exception e) {
            LogUtils.e("AD--", e.toString());
        }
    }

    /**
     * Each URL is wrapped in a one-item list so applyMacros can be reused, and the rewritten
     * string is written back onto the same event. Null entries are skipped, and nothing changes
     * when macros is null.
     */
    private void applyMacrosToTrackings(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents ) {
        if (macros != null && trackingEvents != null) {
            int size = trackingEvents.size();
            for (int i = 0; i < size; i++) {
                VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingEvents.get(i);
                if (trackingEvent != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(trackingEvent.getTracking());
                    applyMacros(macros, strings);
                    trackingEvent.setTracking(strings.get(0));
                }
            }
        }
    }

    /**
     * Same single-item wrapping as for tracking events, applied to each click-tracking URL in
     * place.
     */
    private void applyMacrosToClickTrackings(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings) {
        if (macros != null && clickTrackings != null) {
            int size = clickTrackings.size();
            for (int i = 0; i < size; i++) {
                VastAdInfo.InLine.Creative.Linear.ClickTracking clickTracking = clickTrackings.get(i);
                if (clickTracking != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(clickTracking.getClickTrackingUrl());
                    applyMacros(macros, strings);
                    clickTracking.setClickTrackingUrl(strings.get(0));
                }
            }
        }
    }
    /**
     * Each macro name is matched literally and case-insensitively in every string, and each value
     * is inserted as it is. Later macros see the output of earlier ones. For example, name "__TS__"
     * with value "123" turns "t=__ts__" into "t=123".
     */
    private void applyMacros(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<String> impressions) {
        if (macros != null && impressions != null) {
            int size = macros.size();
            for (int i = 0; i < size; i++) {
                int ss = impressions.size();
                for (int j = 0; j < ss; j++) {
                    impressions.set(j, impressions.get(j).replaceAll("(?i)" + macros.get(i).name, Matcher.quoteReplacement(macros.get(i).value)));
                }
            }
        }
    }

    /**
     * For a wrapper, fetches the tag URI, keeps the first parsed ad as the third-party ad, sends
     * the matching fill, no-fill or backup notice, and then resolves the first backup in the same
     * way. For an inline ad, it only recurses into the first backup. Backups at other indexes are
     * not resolved here.
     */
    public void resolveWrapper(VastAdInfo info, AdPlaybackInfo vod) {
        VastAdInfo.InLine.Creative.Linear.Wrapper wrapper = info
                .getWrapper();
        if (wrapper != null) {
            String url = wrapper.getVastAdTagUri();
            BaseLocalModel baseLocalModel = requestModel(url);
            String result = "";
            if (baseLocalModel != null) {
                if (baseLocalModel.getData() != null) {
                    result = baseLocalModel.getData();
                }
                // A failed third-party fetch is reported with its own error type, but the body is
                // still parsed below.
                if (baseLocalModel.getErrorCode() < 200
                        || baseLocalModel.getErrorCode() >= 300) {
                    if (bipLog != null) {
                        try {
                            AdErrorLog log = (AdErrorLog) bipLog
                                    .clone();
                            log.setErrorType(
                                    AdErrorEnum.REQ_THIRD_VAST_FAIL
                                            .val());
                            log.setCnt(0);
                            log.setReqUrl(url);
                            log.setRspCode(
                                    "" + baseLocalModel.getErrorCode());
                            log.sendLog(context);
                        } catch (Exception e) {
                            LogUtils.e("AD--", "clone error log obj fails");
                        }
                    }
                }
            }
            ArrayList<VastAdInfo> thirdAds = new AdParser(result)
                    .parse();
            if (thirdAds != null && !thirdAds.isEmpty()) {
                info.setThirdAdInfo(thirdAds.get(0));
            }
            // 未取到第三方广告时发送非填充通知
            if (TextUtils.isEmpty(result) || thirdAds == null
                    || thirdAds.size() == 0) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> extensions = info
                                .getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions();
                        String dcpNoticeUrl = extensions.get(0).getNoAdReturnNoticeUrl();
                        sendNoticeUrl(vod, dcpNoticeUrl, info);
                    } catch (Exception e) {
                        LogUtils.i("AD--", "adlog: send no return url error : " + e.getMessage());
                    }
                }
            }

            // 第三方广告有效时发送填充通知，否则按existBackupAd参数发送备用通知
            try {
                // The fill notice goes out only when the URI, the body and the parsed list are all
                // non-empty. Every other case goes to the backup-notice branch, so a failed fetch
                // can send both the no-fill notice above and a backup notice.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(result)
                        && thirdAds != null && thirdAds.size() != 0) {
                    List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> extensions = info
                            .getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions();
                    String wrapperFailUrl = extensions.get(0).getWrapperFillNoticeUrl();
                    sendNoticeUrl(vod, wrapperFailUrl, info);
                } else {
                    // 当前链接不生效，使用备用链接发送
                    List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> extensions = info
                            .getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions();
                    String backupVastUri = extensions.get(0).getWrapperBackupNoticeUrl();
                    URI uri = new URI(backupVastUri);
                    LogUtils.e("AD--", "uri--query: " + uri.getQuery());
                    String query = uri.getQuery();
                    // 把参数解出来，筛选参数existBackupAd是否存在，存在发送请求，不存在跳过
                    if (!TextUtils.isEmpty(query)) {
                        // Parameters are compared as whole strings, ignoring case. For example,
                        // "a=1&existBackupAd=1" sends the notice, while "existBackupAd=0" or
                        // "existBackupAd=10" does not. Scanning stops at the first match, so at
                        // most one notice goes out.
                        String[] queryStr = query.split("&");
                        if (queryStr != null) {
                            for (int i = queryStr.length - 1; i >= 0; i--) {
                                if (queryStr[i].equalsIgnoreCase("existBackupAd=1")) {
                                    sendNoticeUrl(vod, backupVastUri, info);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.i("AD--",
                        "adlog: send wrapper url error : " + e.getMessage());
            }

            // Only the first backup of the wrapper's first extension is resolved. The recursion
            // follows each first backup until one has no backups.
            List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = wrapper
                    .getExtensions();
            if (extensions != null && !extensions.isEmpty()) {
                List<VastAdInfo> backupList = extensions.get(0)
                        .getBackupAdList();
                if (backupList != null && !backupList.isEmpty()) {
                    VastAdInfo secondInfo = backupList.get(0);
                    LogUtils.d("AD--",
                            "adlog: " + secondInfo.getId());
                    resolveWrapper(secondInfo, vod);
                }
            }
        } else {
            VastAdInfo.InLine inline = info.getInLine();
            if (inline != null) {
                List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = inline
                        .getExtensions();
                if (extensions != null && !extensions.isEmpty()) {
                    List<VastAdInfo> backupLiList = extensions.get(0)
                            .getBackupAdList();
                    if (backupLiList != null && !backupLiList.isEmpty()) {
                        VastAdInfo secondInfo = backupLiList.get(0);
                        LogUtils.d("AD--",
                                "adlog: " + secondInfo.getId());
                        resolveWrapper(secondInfo, vod);
                    }
                }
            }
        }
    }

    /**
     * The aduid cookie is read for the VAST endpoint URL. The position is fixed to the preroll id,
     * whatever position the request came from. The only call in this class passes isError=true.
     */
    private BaseBipLog createBipLog(AdPlaybackInfo vod, boolean isError) {
        BaseBipLog bip = isError?new AdErrorLog():new AdPlayLog();;

        bip.setAdUid(CookieUtil.getCookieValue(context, UrlConfig.vastUrl,
                "aduid"));

        if (vod != null) {
            bip.setVvid(vod.getAdName());
        }
        bip.setPlatform("aph");
        bip.setPositionId(AdPosition.VAST_PREROLL_AD);
        bip.setOsv(android.os.Build.VERSION.RELEASE);
        bip.setVer(DeviceInfo.getAppVersionName(context));
        bip.setMake(android.os.Build.MANUFACTURER);
        bip.setAreaCode(AdLocation.getinstance().getCityCode());
        return bip;
    }

    /**
     * Returns at once without sending when either object is null. A log template is built only for
     * the preroll position, and other positions pass a null log to the monitor sender.
     */
    protected void sendNoticeUrl(AdPlaybackInfo playbackInfo, String noticeUrl, VastAdInfo adInfo) {
        if (adInfo==null||playbackInfo==null){
            return;
        }
        BaseBipLog bipLog = null;
        if (playbackInfo.getAdId().equals(AdPosition.VAST_PREROLL_AD)){
            bipLog = createBipLog(playbackInfo, true);
        }
        LogUtils.i("AD--", "adlog: send no return url : " + noticeUrl);
        // This assumes adInfo is a wrapper with at least one creative and extension. The shown
        // caller uses it only in the wrapper branch of resolveWrapper and catches the exceptions
        // this line can throw.
        VastAdInfo.InLine.Creative.Linear.CreativeExtension extension = adInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
        String sdkMonitor = "";
        if (extension!=null){
            sdkMonitor = extension.getSdkMonitor();
        }
        // Hands the notice URL, the extension's sdkMonitor value (or "" when there is no
        // extension) and the ad to MonitorRequestThread, passing false as the flag.
        MonitorRequestThread.sendMonitorsIfNotSent(context, bipLog, noticeUrl, sdkMonitor, false,adInfo);
    }
}
