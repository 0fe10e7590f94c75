/*
 * Builds ad request URLs from device, app and playback data, fetches them over HTTP and turns the
 * replies into VastAdInfo lists, ad policies, mid-roll schedules or page-ad records. Every request
 * path follows the same steps. The query is assembled in a StringBuilder and, depending on the
 * shared static encrypt flag, passed through RSAUtil.encrypt. It is then appended to a base URL
 * from DataCommon and fetched, and any non-2xx reply is reported through a clone of the optional
 * BipReporter. getVastAdInfos also fetches third-party tags for wrapper ads, fills playback
 * fields, attaches backup ads and drops ignored ones. Policy JSON is cached in a file, and
 * open-screen JSON in SharedPreferences.
 */
package com.ixraren.ottplayer.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixraren.ottplayer.ad.entity.AdInfo;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.ixraren.ottplayer.ad.entity.AdMaterial;
import com.ixraren.ottplayer.ad.entity.AdMonitor;
import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.zalnera.android.ad.Extended;
import com.ixraren.ottplayer.ad.entity.MidrollStrategyInfo;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.tracking.BipReporter;
import com.ixraren.ottplayer.ad.tracking.ErrorBipReporter;
import com.ixraren.ottplayer.ad.tracking.PlayBipReporter;
import com.ixraren.ottplayer.ad.utils.AdUtils;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.ad.utils.DirectoryManager;
import com.zalnera.android.util.DnsTest;
import com.ixraren.ottplayer.ad.utils.OkHttpUtils;
import com.ixraren.ottplayer.ad.utils.SystemUtil;
import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.ixraren.ottplayer.protocols.utils.ParseUtil;
import com.ixraren.ottplayer.protocols.utils.PreferencesUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;
import com.ixraren.ottplayer.protocols.utils.encryputils.RSAUtil;
import com.ixraren.ottplayer.protocols.utils.net.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are created per call through the two get factories. They hold only the context used
 * for device lookups and preference access, plus the optional failure reporter.
 */
public class AdService {
    private Context context;
    /**
     * Optional failure reporter; when null, request failures are only logged. Each failure path
     * clones it and casts the clone to ErrorBipReporter, so a reporter passed in must clone to
     * that type. The clone gets the event code, URL and status for one send, and the template
     * itself is never changed.
     */
    private BipReporter adLog;
    /**
     * When true, each query string is passed through RSAUtil.encrypt before it
     * is appended to the base URL. The flag is static, so setEncrypt affects every instance in the
     * process.
     */
    private static boolean encrypt = true;

    private AdService(Context context, BipReporter adLog) {
        this.context = context;
        this.adLog = adLog;
    }

    /**
     * Without a reporter, HTTP failures in every request method are logged but not sent anywhere.
     */
    public static AdService get(Context context) {
        return new AdService(context, null);
    }

    public static AdService get(Context context, BipReporter adLog) {
        return new AdService(context, adLog);
    }

    /* Open廣告拉取 */
    public ArrayList<VastAdInfo> getVastAdInfosOnlineForOpen(AdParam adParam) {
        // The open-screen request goes to START_AD_INFO_IMG_URL, the same base that getPageAdInfo
        // uses, and the query follows the "?" appended next.
        StringBuffer url = new StringBuffer(DataCommon.getRequestUri(DataCommon.START_AD_INFO_IMG_URL));
        url.append("?");
        // The query is collected separately from the base URL so that it can be encrypted as one
        // block when the encrypt flag is set.
        StringBuilder sb = new StringBuilder();
        /* vast請求地址拼接 */
        sb.append("ap=500074");
        sb.append("&ct=json");

        sb.append("&os=Android&osv=&devicetype=3");
        sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
        // The UTF-8 charset is always available in Java, so this catch cannot fire in practice; if
        // it did, the remaining parameters in this block would simply be missing from the query.
        try {
            sb.append("&o=" + URLEncoder.encode(DataService.getChannel(), "UTF-8"));
            sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
            sb.append("&model=" + URLEncoder.encode(SystemUtil.getModelName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&username=");
        sb.append("&appid=" + context.getPackageName());
        sb.append("&dnt=0");
        // The one-argument URLEncoder.encode uses the platform default charset rather than the
        // UTF-8 named in the calls above.
        sb.append("&did=" + URLEncoder.encode(SystemUtil.getDidValue(context)));
        sb.append("&carrier=" + DeviceInfo.getISP(context));
        sb.append("&os=android");
        sb.append("&osv=" + Build.VERSION.RELEASE);
        sb.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
        sb.append("&devicetype=" + 3);
        sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
        sb.append("&js=1");
        sb.append("&flashver=");
        // With encryption on, the whole plain query becomes a single encrypted token, followed by
        // a plain signType=RSA2 parameter. With it off, the readable query is appended unchanged.
        if (encrypt) {
            url.append(RSAUtil.encrypt(sb.toString()));
            url.append("&signType=RSA2");
        } else {
            url.append(sb.toString());
        }
        String result = url.toString();
        LogUtils.i("Fresh_Ad", "adlog: ad cache url:" + result);
        // doAdHttpGetRequest hands back a BaseLocalModel. Its body is read even when the status is
        // an error, so an error page reaches the parser, which then usually fails and yields null.
        BaseLocalModel localModel = doAdHttpGetRequest(result);
        String json = "";
        if (localModel != null) {
            if (localModel.getData() != null) {
                json = localModel.getData();
            }
            // Any code outside 200 to 299 counts as a failure, including 0, which this path logs
            // separately as the case where no HTTP status was obtained. For example, a 404 reply
            // is reported with errorDetail "404" and the full request URL as the message.
            if (localModel.getErrorCode() < 200 || localModel.getErrorCode() >= 300) {
                if (adLog != null) {
                    if (localModel.getErrorCode() == 0) {
                        LogUtils.e("Fresh_Ad", "adlog: request vast http status code is 0 happened, vast url : " + result);
                    }
                    ErrorBipReporter errorAdLog = null;
                    try {
                        // The event code REQ_VAST_FAIL is stored through setRetryCount, and the
                        // numeric error code is always 0; the HTTP status travels only in the
                        // detail string.
                        errorAdLog = (ErrorBipReporter) adLog.clone();
                        errorAdLog.setRetryCount(AdEventCode.REQ_VAST_FAIL.getCode());
                        errorAdLog.setErrorCode(0);
                        errorAdLog.setErrorMessage(result);
                        errorAdLog.setErrorDetail(localModel.getErrorCode() + "");
                        errorAdLog.sendWithRetry(context);
                    } catch (CloneNotSupportedException e) {
                        LogUtils.e("Fresh_Ad", "clone error log obj fails");
                    }
                }
            }
        }
        LogUtils.e("Fresh_Ad", "open ad online mode json:" + json);
        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            // parseOpenAdInfos expects a top-level JSON array. An empty body makes new JSONArray
            // throw, so a failed or empty reply ends up as a null return rather than an empty
            // list.
            vastAdInfos = parseOpenAdInfos(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the parsed list when parsing succeeded and null otherwise. A valid but empty
        // array gives an empty, non-null list.
        if (vastAdInfos != null)
            return vastAdInfos;
        return null;
    }

    /* Open廣告緩存拉取 */
    public ArrayList<VastAdInfo> getVastAdInfosCacheForOpen(String adId, AdParam adParam) {
        // Fetches the open-screen ad list from the cache-strategy endpoint. A usable reply is
        // stored in SharedPreferences so that getVastAdInfosCacheForOpenLocal can serve it later
        // without network access.
        StringBuilder url = new StringBuilder(DataCommon.getRequestUri(DataCommon.URL_AD_CACHE_STRATEGY));
        url.append("?");
        StringBuilder sb = new StringBuilder();
        /* vast */
        sb.append("pos=" + adId); // 01
        sb.append("&platform=" + DataService.getPlatform()); // 02
        sb.append("&ctype=" + 7); // 03
        sb.append("&resolution=" + DeviceInfo.getDisplayResolution(context)); // 04
        sb.append("&os=android"); // 05
        sb.append("&osv=" + Build.VERSION.RELEASE); // 06
        sb.append("&carrier=" + ""); // 08
        sb.append("&devicetype=" + 3); // 09
        sb.append("&mac=" + NetworkUtils.getMacAddressPure(context)); // 10
        // adParam must be non-null: its appid and client id are read while the query is built,
        // before the later null checks.
        sb.append("&appid=" + adParam.appid);

        try {
            sb.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8")); // 11
            sb.append("&o=" + URLEncoder.encode(DataService.getChannel(), "UTF-8")); // 12
            sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8")); // 13
            sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8")); // 07
            sb.append("&did=" + URLEncoder.encode(SystemUtil.getDidValue(context))); // 14
            sb.append("&model=" + URLEncoder.encode(SystemUtil.getModelName(), "UTF-8")); // 15
            sb.append("&rom=" + SystemUtil.getSystemVersion(context)); // 16
            sb.append("&player=" + DataService.sdkVer);
            sb.append("&buildid=" + SystemUtil.getModelId()); // 17
            sb.append("&clientid=" + adParam.getClientId());
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Fresh_Ad", "encode vast url params error:" + e.toString());
        }
        // Same encryption rule as the other VAST requests: one encrypted token plus a plain
        // signType=RSA2 when the flag is on.
        if (encrypt) {
            url.append(RSAUtil.encrypt(sb.toString()));
            url.append("&signType=RSA2");
        } else {
            url.append(sb.toString());
        }
        String result = url.toString();
        LogUtils.i("Fresh_Ad", "adlog: ad cache url:" + result);
        BaseLocalModel localModel = doAdHttpGetRequest(result);
        String json = "";
        if (localModel != null) {
            if (localModel.getData() != null) {
                json = localModel.getData();
            }
            // On a non-2xx reply with a reporter present, the failure is sent and json is cleared.
            // The error body is then neither parsed into ads nor cached. Without a reporter, the
            // body is still parsed.
            if (localModel.getErrorCode() < 200 || localModel.getErrorCode() >= 300) {
                if (adLog != null) {
                    if (localModel.getErrorCode() == 0) {
                        LogUtils.e("Fresh_Ad", "adlog: request vast http status code is 0 happened, vast url : " + result);
                    }
                    ErrorBipReporter errorAdLog = null;
                    try {
                        errorAdLog = (ErrorBipReporter) adLog.clone();
                        errorAdLog.setRetryCount(AdEventCode.REQ_VAST_FAIL.getCode());
                        errorAdLog.setErrorCode(0);
                        errorAdLog.setErrorMessage(result);
                        errorAdLog.setErrorDetail(localModel.getErrorCode() + "");
                        errorAdLog.sendWithRetry(context);
                    } catch (CloneNotSupportedException e) {
                        LogUtils.e("Fresh_Ad", "clone error log obj fails");
                    }
                    json = "";
                }
                // The request URL and either the error code or, on success, the status code are
                // written back into adParam, so the caller can read how the request went.
                if (adParam != null) {
                    adParam.setRequestUrl(result);
                    adParam.setHttpErrorCode(localModel.getErrorCode() + "");
                }
            } else if (adParam != null) {
                adParam.setRequestUrl(result);
                adParam.setHttpStatusCode(localModel.getStatusCode() + "");
            }
        }
        LogUtils.e("Fresh_Ad", "online json:" + json);
        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            // The cached format is a JSON object keyed by ad position; only the array under adId
            // is turned into ads, while storage and interval are read from the top level.
            vastAdInfos = parseCachedVastAdInfos(json, adId);
        } catch (JSONException e1) {
            json = "";
            e1.printStackTrace();
        }
        // The reply is saved only when it parsed and is not empty, and it replaces whatever was
        // cached before. A parseable reply that has no entry for adId still yields an empty,
        // non-null list and is still saved.
        if (vastAdInfos != null) {
            if (json != null && !json.equals("")) {
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                // commit writes synchronously, so the cache is on disk before the list is
                // returned.
                editor.putString("pref_openad_cache", json).commit();
            }
            return vastAdInfos;
        }
        return null;
    }

    /* Open廣告緩存獲取 */
    public ArrayList<VastAdInfo> getVastAdInfosCacheForOpenLocal(String adId) {
        // Reads the JSON last saved by getVastAdInfosCacheForOpen. With nothing cached, the ""
        // default makes the JSON parser throw, and null is returned.
        SharedPreferences pref = PreferencesUtils.getPreferences(context);
        String vastJson = pref.getString("pref_openad_cache", "");
        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            vastAdInfos = parseCachedVastAdInfos(vastJson, adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vastAdInfos != null)
            return vastAdInfos;
        return null;
    }

    /* 獲取廣告信息 */
    public ArrayList<VastAdInfo> getVastAdInfos(String adId, AdParam adParam) {
        // Catches every exception from the full request path, including a null adParam, and turns
        // it into a null result. The policy passed on is null.
        try {
            LogUtils.i("Fresh_Ad", "VideoLength=" + adParam.getProgramVideoLength() + ", WatchTimeSinceLastAd=" + adParam.getWatchTimeSinceLastAd());
            return getVastAdInfos(adId, adParam, null);
        } catch (Exception e) {
            LogUtils.d("Fresh_Ad", e.toString());
            return null;
        }
    }

    /**
     * Main VAST flow. The query is built from adParam, device and session data, then fetched and
     * parsed as VAST XML. Wrapper ads have their third-party tags fetched, each ad is filled and
     * paired with a backup, and ads flagged ignoreAdvert are dropped. The remaining ads are
     * numbered by playIndex. The policy argument is not read in this body.
     */
    public ArrayList<VastAdInfo> getVastAdInfos(String adId, AdParam adParam, AdPolicy policy) {
        StringBuilder urlBuilder = new StringBuilder(DataCommon.getRequestUri(DataCommon.VAST_AD_INFO_BASE_URL));
        urlBuilder.append("?");
        StringBuilder sb = new StringBuilder();
        /* vast請求地址拼接 */
        sb.append("pos=" + adId);
        // The carousel pre-roll position sends its own cSid, cSid2 and maxl values. Every other
        // position sends setId as sid, falling back to chid when setId is empty; for example,
        // setId "" and chid "12" give sid=12.
        if (AdPosition.CARSOUSE_PREROLL_AD.equals(adId)) {//循环原贴
            sb.append("&sid=" + adParam.getcSid());
            sb.append("&sid2=" + adParam.getcSid2());
            sb.append("&maxl=" + adParam.maxl);
        } else {
            sb.append("&sid=" + (TextUtils.isEmpty(adParam.setId) ? adParam.getChid() : adParam.setId));
            if (!TextUtils.isEmpty(adParam.sectionId)) {
                sb.append("&sectionid=" + adParam.sectionId);//电影栏目ID
            }
            sb.append("&live=" + adParam.getMediaType());
        }
        if (!TextUtils.isEmpty(adParam.getTitle())) {
            // The title is encoded with the default-charset URLEncoder and added only when it is
            // non-empty.
            sb.append("&title=" + URLEncoder.encode(adParam.getTitle()));// 影片名称
        }
        // The mid-roll index is sent only for the VAST_MIDROLL_AD position.
        if (AdPosition.VAST_MIDROLL_AD.equals(adId)) {
            sb.append("&mrindex=" + adParam.getIndex());
        }
        sb.append("&vid=" + adParam.vid);
        sb.append("&vvid=" + adParam.getVvid());
        sb.append("&clid=" + adParam.getClid());
        sb.append("&chid=" + adParam.getChid());
        sb.append("&platform=" + DataService.getPlatform());
        // Location comes from the AdLocation singleton as it stands at request time; nothing here
        // waits for a fix.
        sb.append("&latitude=" + AdLocation.getinstance().getLatitude());// 定位
        sb.append("&longitude=" + AdLocation.getinstance().getLongitude());// 定位
        sb.append("&accuracy=" + AdLocation.getinstance().getAccuracy());// 定位
        sb.append("&appid=" + adParam.appid);
        sb.append("&buildid=" + SystemUtil.getModelId());//build ID
        sb.append("&playedTime=" + adParam.getPlayedTime());

        ArrayList<VastAdInfo> list;
        // The inner try covers only charset errors in the device fields. The outer try turns any
        // failure in query building, HTTP, reporting or XML parsing into a null list, which ends
        // the method early.
        try {
            try {
                sb.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));// 品牌
                sb.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));// 型号
                sb.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));// 版本号
                sb.append("&o=" + URLEncoder.encode(DataService.getChannel(), "UTF-8"));// 渠道号
                sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
                sb.append("&did=" + URLEncoder.encode(SystemUtil.getDidValue(context)));
                sb.append("&model=" + URLEncoder.encode(SystemUtil.getModelName(), "UTF-8"));
                sb.append("&rom=" + SystemUtil.getSystemVersion(context));
            } catch (UnsupportedEncodingException e) {
                LogUtils.w("Fresh_Ad", "encode vast url params error:" + e.toString());
                e.printStackTrace();
            }
            sb.append("&dnt=0");
            sb.append("&carrier=" + DeviceInfo.getISP(context));
            sb.append("&os=android");
            sb.append("&osv=" + Build.VERSION.RELEASE);
            sb.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
            sb.append("&devicetype=" + 3);
            sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
            sb.append("&js=1");
            sb.append("&flashver=");
            sb.append("&player=" + DataService.sdkVer);//播放器版本
            sb.append("&vlen=");
            sb.append(adParam.getProgramVideoLength());//影片时长
            // The username is added only when userkind is not "0" and a username is set.
            if (!DataService.userkind.equals("0") && !TextUtils.isEmpty(DataService.username))
                sb.append("&username=" + DataService.username);
            // The isVip flag is sent only for the marquee position: 1 when userkind equals "3",
            // otherwise 0.
            if (AdPosition.VAST_MARQUEE_AD.equals(adId)) {
                if (DataService.userkind.equals("3"))
                    sb.append("&isVip=1");
                else
                    sb.append("&isVip=0");
            }
            sb.append("&resolution=" + DeviceInfo.getDisplayResolution(context));
            sb.append("&clientid=" + adParam.getClientId());

            if (encrypt) {
                urlBuilder.append(RSAUtil.encrypt(sb.toString()));
                urlBuilder.append("&signType=RSA2");
            } else {
                urlBuilder.append(sb.toString());
            }
            String result = urlBuilder.toString();
            LogUtils.d("Fresh_Ad", "Ad request with url:" + result);
            BaseLocalModel localModel = doAdHttpGetRequest(result);
            String xml = "";
            if (localModel != null) {
                if (localModel.getData() != null) {
                    xml = localModel.getData();
                }
                // Failures are reported as in the open-screen paths. Here a ClassCastException
                // from the clone cast is also caught, by the outer catch, which discards the whole
                // result.
                if (localModel.getErrorCode() < 200 || localModel.getErrorCode() >= 300) {
                    if (adLog != null) {
                        if (localModel.getErrorCode() == 0) {
                            LogUtils.e("Fresh_Ad", "adlog: request vast http status code is 0 happened, vast url : " + result);
                        }
                        ErrorBipReporter errorAdLog = null;
                        try {
                            errorAdLog = (ErrorBipReporter) adLog.clone();
                            errorAdLog.setRetryCount(AdEventCode.REQ_VAST_FAIL.getCode());
                            errorAdLog.setErrorCode(0);
                            errorAdLog.setErrorMessage(result);
                            errorAdLog.setErrorDetail(localModel.getErrorCode() + "");
                            errorAdLog.sendWithRetry(context);
                        } catch (CloneNotSupportedException e) {
                            LogUtils.e("Fresh_Ad", "clone error log obj fails");
                        }
                    }
                    if (adParam != null) {
                        adParam.setRequestUrl(result);
                        adParam.setHttpErrorCode(localModel.getErrorCode() + "");
                    }
                } else if (adParam != null) {
                    adParam.setRequestUrl(result);
                    adParam.setHttpStatusCode(localModel.getStatusCode() + "");
                }
            }
            // VastAdInfoParser turns the XML body into ads. With no reply, xml stays "" and the
            // parser receives an empty string.
            list = new VastAdInfoParser(xml).parse();
        } catch (Exception e) {
            LogUtils.w("Fresh_Ad", e.toString());
            e.printStackTrace();
            list = null;
        }
        if (list == null) {
            return null;
        }
        List<VastAdInfo> backupVastAdLists = null;
        // Backups come only from the first ad's first extension. Entry i of that list is later
        // paired with ad i.
        backupVastAdLists = getBackups(list);
        // requestVastThirdAdInfos must run before fillVastAdInfo for the same ad, because filling
        // a wrapper reads the third-party ad attached by that request. Each wrapper here triggers
        // a blocking HTTP request.
        for (int j = 0; j < list.size(); j++) {
            VastAdInfo vastAdInfo = list.get(j);
            LogUtils.d("Fresh_Ad", "adlog: " + vastAdInfo.getId());
            requestVastThirdAdInfos(vastAdInfo, adParam);
            fillVastAdInfo(vastAdInfo, backupVastAdLists, j, false);
        }
        // ignoreAdvert is set from the creative extension during filling, so the filter can only
        // run after the loop above. Ads with any nonzero value are dropped.
        ArrayList<VastAdInfo> vastAdInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VastAdInfo vastAdInfo = list.get(i);
            if (vastAdInfo.ignoreAdvert == 0) {
                vastAdInfos.add(vastAdInfo);
            }
        }
        // playIndex is renumbered to the position in the filtered list, and a backup takes its
        // primary's number. For example, if three ads come back and the middle one is ignored, the
        // survivors get 0 and 1 instead of 0 and 2.
        for (int k = 0; k < vastAdInfos.size(); k++) {
            VastAdInfo info = vastAdInfos.get(k);
            info.playIndex = k;
            if (info.getBackupAd() != null) {
                info.getBackupAd().playIndex = k;
            }
        }
        return vastAdInfos;
    }

    /**
     * Returns an empty list when the first ad lacks the needed inline or wrapper extension.
     * Otherwise it returns whatever the extension holds, which callers must be ready to see as
     * null.
     */
    private List<VastAdInfo> getBackups(ArrayList<VastAdInfo> list) {
        List<VastAdInfo> backups = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            VastAdInfo vastAdInfo = list.get(0);
            // The first ad's order decides whether backups are read from its inline or its wrapper
            // section. Any other order value leaves the list empty.
            if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {// inline first
                if (vastAdInfo.getInLine() == null
                        || vastAdInfo.getInLine().getExtensions() == null
                        || vastAdInfo.getInLine().getExtensions().isEmpty())
                    return backups;
                VastAdInfo.InLine.Creative.Linear.Extension extension = vastAdInfo.getInLine().getExtensions().get(0);
                backups = extension.getBackupAdList();
            } else if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) { // wrapper first
                if (vastAdInfo.getWrapper() == null
                        || vastAdInfo.getWrapper().getExtensions() == null
                        || vastAdInfo.getWrapper().getExtensions().isEmpty())
                    return backups;
                VastAdInfo.InLine.Creative.Linear.Extension extension = vastAdInfo.getWrapper().getExtensions().get(0);
                backups = extension.getBackupAdList();
            }
        }
        return backups;
    }

    /**
     * Copies playback data from the parsed VAST structure into the flat fields the player reads.
     * Impressions, tracking, clicks, creative-extension settings, media file, duration and play
     * mode are filled, and a backup is attached for primaries. Only the first creative, first
     * media file and first creative extension are used. Any exception is logged, and the fields
     * filled so far are kept.
     */
    private void fillVastAdInfo(VastAdInfo vastAdInfo, List<VastAdInfo> backupList, int index, boolean isBackup) {
        // playIndex and isbackup are set before any early return, so even an ad with no inline or
        // wrapper section carries them.
        vastAdInfo.playIndex = index;
        vastAdInfo.isbackup = isBackup;
        try {
            VastAdInfo backupAd = null;
            VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = null;
            int videoDuration = 0;
            if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {// inline first
                if (vastAdInfo.getInLine() == null)
                    return;
                // Impressions are added to the ad's existing lists, not swapped in, so calling
                // this twice on the same ad would duplicate entries.
                List<String> impresstions = vastAdInfo.getInLine().getImpressions();
                if (impresstions != null && !impresstions.isEmpty()) {
                    vastAdInfo.impressions.addAll(impresstions);
                }
                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getInLine().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    VastAdInfo.InLine.Creative creative = creatives.get(0);
                    VastAdInfo.InLine.Creative.Linear liner = creative.getLinear();
                    if (liner != null && liner.getMediaFiles() != null && !liner.getMediaFiles().isEmpty()) {
                        mediaFile = liner.getMediaFiles().get(0);
                        if (liner.getDuration() != null) {
                            videoDuration = TimeUtil.getSeconds(liner.getDuration());
                        }
                        if (liner.getTrackingEvents() != null) {
                            vastAdInfo.trackingEvents.addAll(liner.getTrackingEvents());

                        }
                        if (liner.getClickTrackings() != null) {
                            vastAdInfo.clickTrackings.addAll(liner.getClickTrackings());
                        }
                        if (liner.getVideoClicks() != null) {
                            vastAdInfo.videoClicks.addAll(liner.getVideoClicks());
                        }
                        // The creative extension carries the flags read later in this class:
                        // ignoreAdvert drives the filter in getVastAdInfos, isOral blocks backup
                        // pairing, and macros feed the third-party substitution below.
                        if (liner.getCreativeExtensions() != null && !liner.getCreativeExtensions().isEmpty()) {
                            VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension = liner.getCreativeExtensions().get(0);
                            vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
                            vastAdInfo.mute = creativeExtension.getMute();
                            vastAdInfo.owner = creativeExtension.getOwner();
                            vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
                            vastAdInfo.isOral = creativeExtension.isOraAd();
                            vastAdInfo.adUi = creativeExtension.getUi();
                            vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
                            vastAdInfo.macros = creativeExtension.getMacros();
                        }
                    }
                }
                // A backup is picked by the same index only for a primary ad (not a backup) that
                // is not marked isOral. Because the backup itself is filled with isBackup true,
                // the nesting stops after one level.
                if (backupList != null && index < backupList.size() && !isBackup && !vastAdInfo.isOral) {// backup
                    backupAd = backupList.get(index);
                }
            } else if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) { // wrapper first
                if (vastAdInfo.getWrapper() == null)
                    return;
                // For a wrapper, its own impressions, tracking and clicks are kept alongside those
                // of the third-party ad, so both sets get merged into the same lists.
                List<String> impresstions = vastAdInfo.getWrapper().getImpressions();
                if (impresstions != null && !impresstions.isEmpty()) {
                    vastAdInfo.impressions.addAll(impresstions);
                }
                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getWrapper().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    VastAdInfo.InLine.Creative creative = creatives.get(0);
                    VastAdInfo.InLine.Creative.Linear liner = creative.getLinear();
                    if (liner != null) {
                        //wrapper 中也有事件，面对不发的过程中以及inline中，这些也该发出
                        vastAdInfo.trackingEvents.addAll(liner.getTrackingEvents());
                        vastAdInfo.clickTrackings.addAll(liner.getClickTrackings());
                        vastAdInfo.videoClicks.addAll(liner.getVideoClicks());
                        // The wrapper's creative extension must be read before the third-party
                        // block, because the macros it supplies are applied to the third-party
                        // URLs just below.
                        if (liner.getCreativeExtensions() != null && !liner.getCreativeExtensions().isEmpty()) {
                            VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension = liner.getCreativeExtensions().get(0);
                            vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
                            vastAdInfo.mute = creativeExtension.getMute();
                            vastAdInfo.owner = creativeExtension.getOwner();
                            vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
                            vastAdInfo.isOral = creativeExtension.isOraAd();
                            vastAdInfo.adUi = creativeExtension.getUi();
                            vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
                            vastAdInfo.macros = creativeExtension.getMacros();
                        }
                    }
                }
                // The third-party ad was attached by requestVastThirdAdInfos. It supplies the
                // media file and duration, and its impression, tracking and click-tracking URLs
                // have the wrapper's macros substituted before they are merged. If it has no
                // InLine section, the resulting exception is caught at the end, and the wrapper
                // data filled so far is kept.
                VastAdInfo thirdVastAdInfo = vastAdInfo.getThirdAdInfo();
                if (thirdVastAdInfo != null) {
                    List<String> thirdImpressions = thirdVastAdInfo.getInLine().getImpressions();
                    if (thirdImpressions != null && !thirdImpressions.isEmpty()) {
                        replaceMacros(vastAdInfo.macros, thirdImpressions);
                        vastAdInfo.impressions.addAll(thirdImpressions);
                    }
                    List<VastAdInfo.InLine.Creative> thirdCreatives = thirdVastAdInfo.getInLine().getCreatives();
                    if (thirdCreatives != null && !thirdCreatives.isEmpty()) {
                        VastAdInfo.InLine.Creative creative = thirdCreatives.get(0);
                        VastAdInfo.InLine.Creative.Linear liner = creative.getLinear();
                        if (liner != null && liner.getMediaFiles() != null && !liner.getMediaFiles().isEmpty()) {
                            mediaFile = liner.getMediaFiles().get(0);
                            if (liner.getDuration() != null) {
                                videoDuration = TimeUtil.getSeconds(liner.getDuration());
                            }
                            applyMacrosToTrackingEvents(vastAdInfo.macros, liner.getTrackingEvents());
                            vastAdInfo.trackingEvents.addAll(liner.getTrackingEvents());
                            applyMacrosToClickTrackings(vastAdInfo.macros, liner.getClickTrackings());
                            vastAdInfo.clickTrackings.addAll(liner.getClickTrackings());
                            vastAdInfo.videoClicks.addAll(liner.getVideoClicks());
                        }// if liner null
                    }// thirdCreatives null
                }
                if (backupList != null && index < backupList.size() && !isBackup && !vastAdInfo.isOral) {// backup
                    backupAd = backupList.get(index);
                }
            } // wrapper first

            // The media file counts as an image or a video only when its URL passes
            // URLUtil.isValidUrl and AdUtils accepts its type. Anything else is marked UNKNOW.
            // When no media file was found, playMode keeps its earlier value.
            if (mediaFile != null) {
                vastAdInfo.currentMediaFile = mediaFile;
                vastAdInfo.duration = videoDuration;
                if (mediaFile.getUrl() != null
                        && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdUtils.isImgAd(mediaFile.getType())) {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
                } else if (mediaFile != null
                        && mediaFile.getUrl() != null
                        && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdUtils.isVideoAd(mediaFile.getType())) {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                } else {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
                }
            }

            // Durations of 0 default to 15 seconds, and the backup is capped at the primary's
            // length. For example, a primary of 10 and a backup of 0 give the backup 15, then
            // min(10, 15) = 10. A primary of 0 becomes 15, and a backup of 20 is then cut to 15.
            if (backupAd != null) { // backup
                fillVastAdInfo(backupAd, backupList, index, true);
                if (vastAdInfo.duration == 0)
                    vastAdInfo.duration = 15;//default value
                if (backupAd.duration == 0)
                    backupAd.duration = 15;
                backupAd.duration = vastAdInfo.duration > backupAd.duration ? backupAd.duration : vastAdInfo.duration;
                //默认广告时长为15秒
                vastAdInfo.setBackupAd(backupAd);
            }
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", e.toString());
        }
    }

    /**
     * Each macro name is matched literally and case-insensitively, and its value is inserted as
     * it is. Macros run in list order, so a later macro sees the output of earlier ones. A
     * null string in the list throws.
     */
    private void replaceMacros(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<String> strings) {
        // The lists are changed in place, so the caller's impression list and the wrapped tracking
        // strings hold the substituted URLs afterwards.
        if (macros == null || strings == null)
            return;
        int size = macros.size();
        for (int i = 0; i < size; i++) {
            int size1 = strings.size();
            for (int j = 0; j < size1; j++) {
                // The macro name follows "(?i)" and is compiled as a regular expression, so regex
                // metacharacters in a name take effect. Matcher.quoteReplacement makes $ and
                // backslash in the value appear as plain text.
                strings.set(j, strings.get(j).replaceAll("(?i)" + macros.get(i).name, Matcher.quoteReplacement(macros.get(i).value)));
            }
        }
    }

    /**
     * Each URL is wrapped in a one-element list so replaceMacros can be reused, then written back
     * into the same event object. Null events are skipped.
     */
    private void applyMacrosToTrackingEvents(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents) {
        if (macros == null || trackingEvents == null)
            return;
        int size = trackingEvents.size();
        for (int i = 0; i < size; i++) {
            VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingEvents.get(i);
            if (trackingEvent == null)
                continue;
            ArrayList<String> strings = new ArrayList<>();
            strings.add(trackingEvent.getTracking());
            replaceMacros(macros, strings);
            trackingEvent.setTracking(strings.get(0));
        }
    }

    /**
     * Same approach as the tracking-event version, applied to click-tracking URLs.
     */
    private void applyMacrosToClickTrackings(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings) {
        if (macros == null || clickTrackings == null)
            return;
        int size = clickTrackings.size();
        for (int i = 0; i < size; i++) {
            VastAdInfo.InLine.Creative.Linear.ClickTracking clickTracking = clickTrackings.get(i);
            if (clickTracking == null)
                continue;
            ArrayList<String> strings = new ArrayList<>();
            strings.add(clickTracking.getClickTrackingUrl());
            replaceMacros(macros, strings);
            clickTracking.setClickTrackingUrl(strings.get(0));
        }
    }

    /**
     * Expects an object with top-level storage and interval values, shared by all ads, and an
     * array under the key adId. A missing or empty array gives an empty, non-null list. A body
     * that is not a JSON object throws JSONException to the caller.
     */
    private ArrayList<VastAdInfo> parseCachedVastAdInfos(String json, String adId) throws JSONException {
        ArrayList<VastAdInfo> vastAdInfos = new ArrayList<VastAdInfo>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.optJSONArray(adId);
        int storage = jsonObject.optInt("storage");
        int interval = jsonObject.optInt("interval");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject josnAdInfo = jsonArray.optJSONObject(i);
                if (josnAdInfo == null)
                    continue;
                VastAdInfo.Builder builder = new VastAdInfo.Builder();
                // The instance is taken from the builder before setId is called; the code relies
                // on the builder's setters writing into this same object.
                VastAdInfo vastAdInfo = builder.getAd();
                try {
                    builder.setId(josnAdInfo.optString("adid"));
                    vastAdInfo.duration = josnAdInfo.optInt("duration");

                    VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder().getMediaFile();
                    mediaFile.url = josnAdInfo.optString("materialUrl");
                    vastAdInfo.currentMediaFile = mediaFile;
                    // optString returns "" for a missing key, so the URL is never null here. The
                    // play mode is chosen by suffix: ".mp4" or ".MP4" means video, ".m3u8" or
                    // ".M3U8" means video with the HLS MIME type set, and anything else, including
                    // "" or a mixed case such as ".Mp4", is treated as an image.
                    if (mediaFile.url != null) {
                        if (mediaFile.url.endsWith(".mp4") || mediaFile.url.endsWith(".MP4")) {
                            vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                        } else if (mediaFile.url.endsWith(".m3u8") || mediaFile.url.endsWith(".M3U8")) {
                            vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                            mediaFile.type = "application/x-mpegurl";
                        } else {
                            vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
                        }
                    }

                    // Each URL in the "start" array becomes a start event and each in "complete"
                    // becomes a complete event, in array order. Missing arrays add nothing.
                    ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<>();
                    JSONArray jsonArrayStart = josnAdInfo.optJSONArray("start");
                    for (int j = 0; jsonArrayStart != null && j < jsonArrayStart.length(); j++) {
                        String url = jsonArrayStart.optString(j);
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder trackingBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingBuilder.getTrackingEvent();
                        trackingBuilder.setEvent("start");
                        trackingBuilder.setTracking(url);
                        trackingEvents.add(trackingEvent);
                    }
                    JSONArray jsonArrayEnd = josnAdInfo.optJSONArray("complete");
                    for (int j = 0; jsonArrayEnd != null && j < jsonArrayEnd.length(); j++) {
                        String url = jsonArrayEnd.optString(j);
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder trackingBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingBuilder.getTrackingEvent();
                        trackingBuilder.setEvent("complete");
                        trackingBuilder.setTracking(url);
                        trackingEvents.add(trackingEvent);
                    }
                    vastAdInfo.trackingEvents = trackingEvents;
                    vastAdInfo.storage = storage;
                    vastAdInfo.interval = interval;
                } catch (Exception e) {
                    LogUtils.e("Fresh_Ad", e.toString());
                }
                vastAdInfos.add(vastAdInfo);
            }
        }
        return vastAdInfos;
    }

    /**
     * Expects a top-level array whose elements carry time, stat, tid and a material array. One ad
     * is produced per material object; it shares its parent's tid as id and time as duration.
     * Elements without materials are skipped. Only ".mp4" or ".MP4" URLs play as video here;
     * everything else, including m3u8, is an image.
     */
    private ArrayList<VastAdInfo> parseOpenAdInfos(String json) throws JSONException {
        ArrayList<VastAdInfo> vastAdInfos = new ArrayList<VastAdInfo>();
        JSONArray jsonArray = new JSONArray(json);
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject josnAdInfo = jsonArray.optJSONObject(i);
                if (josnAdInfo == null)
                    continue;
                int step = josnAdInfo.optInt("time");
                String stat = josnAdInfo.optString("stat");
                String tid = josnAdInfo.optString("tid");
                JSONArray jsonArrayMaterial = josnAdInfo.optJSONArray("material");
                if (jsonArrayMaterial == null || jsonArrayMaterial.length() <= 0)
                    continue;
                for (int j = 0; j < jsonArrayMaterial.length(); j++) {
                    JSONObject jsonObjectMaterial = jsonArrayMaterial.optJSONObject(j);
                    if (jsonObjectMaterial == null)
                        continue;
                    VastAdInfo.Builder builder = new VastAdInfo.Builder();
                    VastAdInfo vastAdInfo = builder.getAd();
                    try {
                        builder.setId(tid);
                        vastAdInfo.duration = step;
                        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile
                                = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder().getMediaFile();
                        mediaFile.url = jsonObjectMaterial.optString("src");
                        vastAdInfo.currentMediaFile = mediaFile;
                        if (mediaFile.url != null &&
                                (mediaFile.url.endsWith(".mp4") || mediaFile.url.endsWith(".MP4"))) {
                            vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                        } else {
                            vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
                        }
                        // The parent's stat URL always becomes the first start event, even when
                        // stat is missing and so empty.
                        ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<>();
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder trackingBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                        VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent = trackingBuilder.getTrackingEvent();
                        trackingBuilder.setEvent("start");
                        trackingBuilder.setTracking(stat);
                        trackingEvents.add(trackingEvent);
                        JSONObject jsonObjectMonitor = jsonObjectMaterial.optJSONObject("monitor");
                        if (jsonObjectMonitor != null) {
                            String startLinks = jsonObjectMonitor.optString("start");
                            String endLinks = jsonObjectMonitor.optString("end");
                            String[] startArray;
                            String[] endArray;
                            // Monitor links are separated by "|". For example, "a|b" gives two
                            // start events. A missing key yields "", which splits into one empty
                            // URL, so one event with an empty URL is still added.
                            if (startLinks != null) {
                                startArray = startLinks.split("\\|");
                                if (startArray != null && startArray.length > 0) {
                                    for (int m = 0; m < startArray.length; m++) {
                                        String startUrl = startArray[m];
                                        VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder iBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                                        VastAdInfo.InLine.Creative.Linear.TrackingEvent iTracingEvent = iBuilder.getTrackingEvent();
                                        iBuilder.setEvent("start");
                                        iBuilder.setTracking(startUrl);
                                        trackingEvents.add(iTracingEvent);
                                    }
                                }
                            }
                            if (endLinks != null) {
                                endArray = endLinks.split("\\|");
                                if (endArray != null && endArray.length > 0) {
                                    for (int n = 0; n < endArray.length; n++) {
                                        String endUrl = endArray[n];
                                        VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder iBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                                        VastAdInfo.InLine.Creative.Linear.TrackingEvent iTracingEvent = iBuilder.getTrackingEvent();
                                        iBuilder.setEvent("complete");
                                        iBuilder.setTracking(endUrl);
                                        trackingEvents.add(iTracingEvent);
                                    }
                                }
                            }
                        }
                        vastAdInfo.trackingEvents = trackingEvents;
                    } catch (Exception e) {
                        LogUtils.e("Fresh_Ad", e.toString());
                    }
                    vastAdInfos.add(vastAdInfo);
                }
            }
        }
        return vastAdInfos;
    }

    public BaseLocalModel doAdHttpGetRequest(String url) {
        return doAdHttpGetRequest(context, url);
    }

    /**
     * The result comes straight from OkHttpUtils.okHttpGet. Callers read getData and getErrorCode
     * from it and treat null as no reply.
     */
    public static BaseLocalModel doAdHttpGetRequest(final Context context, String url) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", NetworkUtils.USER_AGENT);
        final BaseLocalModel localModel = OkHttpUtils.okHttpGet(url);
        return localModel;
    }

    /**
     * 获取广告策略
     *
     * @param adId        adid
     * @param videoLength 视频播放时长
     * @param watchTime   观看时间
     * @param local       非会员贴片是否本地执行（固定时间）
     */
    public AdPolicy getAdPolicy(String adId,
                                long videoLength,
                                long watchTime,
                                boolean local) throws IOException {

        LogUtils.i("Fresh_Ad", "adlog: getAdPolicy---local: " + local);
        // 立即返回idle
        if (adId.equals(AdPosition.VAST_PAUSE_AD)) {
            // The pause position returns a fixed policy at once, with no network or file access.
            // adId must be non-null because equals is called on it.
            AdPolicy policy = new AdPolicy();
            policy.policy = VastAdPolicyParser.PAUSE_AD_POLICY;// idle
            return policy;
        }
        // The channel is appended with "&" and no "?", so the AD_POLICY_URL base is expected to
        // carry its own query string.
        StringBuffer urlBuffer = new StringBuffer(DataCommon.getRequestUri(DataCommon.AD_POLICY_URL));
        urlBuffer.append("&channel=" + DataService.getChannel());
        String policyUrl = urlBuffer.toString();
        LogUtils.i("Fresh_Ad", "adlog: policy url: " + policyUrl);
        File adDirectory = new File(DirectoryManager.VAST_AD_DIR);
        if (!adDirectory.exists()) {
            adDirectory.mkdirs();
        }
        // The cache file name is the URL-encoded policy URL under VAST_AD_DIR, so each channel
        // value gets its own file, and a change of channel always forces a fresh fetch.
        File policyFile = new File(DirectoryManager.VAST_AD_DIR + URLEncoder.encode(policyUrl, "UTF-8"));// 先緩存到本地
        String adJsonFromLocal = null;
        // A cached file is reused unless TimeUtil.longerThanOneDay reports its last change as too
        // old; otherwise the server is asked, and a non-empty reply rewrites the file.
        if (policyFile.exists() && !TimeUtil.longerThanOneDay(policyFile.lastModified())) {
            adJsonFromLocal = getAdPolicyFromLocal(policyFile);
        } else {
            adJsonFromLocal = getAdPolicyFromServer(context, policyUrl, policyFile);
        }
        // null means the server returned nothing. An empty local file yields "", which is still
        // passed to the parser.
        if (adJsonFromLocal == null)
            return null;
        // The decision itself, using video length, watch time, position and the local flag, is
        // made by VastAdPolicyParser on the raw JSON.
        VastAdPolicyParser parser = new VastAdPolicyParser(videoLength, watchTime, adId, adJsonFromLocal, local);
        return parser.parsePolicy();
    }

    /**
     * 读取本地广告策略文件
     *
     * @param policyFile
     * @return
     * @throws IOException
     */
    public static String getAdPolicyFromLocal(File policyFile) throws IOException {// 读取本地文件
        // readLine drops line breaks, so a multi-line file is joined into one line. This is
        // harmless for JSON, whose line breaks are only whitespace. An empty file gives "".
        String resultJson = "";
        FileInputStream fileInputStream = new FileInputStream(policyFile);
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                resultJson = resultJson + tempString;
            }
        } finally {
            // Closing the BufferedReader also closes the reader and file stream beneath it.
            if (reader != null)
                reader.close();
            if (inputStreamReader != null)
                inputStreamReader.close();
        }
        return resultJson;
    }

    /**
     * Any non-empty body is written to the cache file and returned, whatever the status code. A
     * failed status is also reported when a reporter is set. A null or empty body returns null and
     * leaves the existing file untouched.
     */
    public String getAdPolicyFromServer(final Context context,
                                        String policyUrl,
                                        File policyFile) throws IOException {
        Map<String, String> header = new HashMap<String, String>();
        header.put("user-agent", NetworkUtils.USER_AGENT);
        BaseLocalModel adConfig = OkHttpUtils.okHttpGet(policyUrl);
        String result = "";
        if (adConfig != null) {
            result = adConfig.getData();
            // Only 200 to 299 counts as success. Anything else is reported with the
            // REQ_POLICY_FAIL event code, and any exception from cloning or sending is caught
            // here.
            if (adConfig.getErrorCode() < 300 && adConfig.getErrorCode() >= 200) {
                // 成功
            } else {
                if (adLog != null) {
                    ErrorBipReporter errorAdLog = null;
                    try {
                        errorAdLog = (ErrorBipReporter) adLog.clone();
                        errorAdLog.setRetryCount(AdEventCode.REQ_POLICY_FAIL.getCode());// 获取策略失败
                        errorAdLog.setErrorCode(0);
                        errorAdLog.setErrorMessage(policyUrl);
                        errorAdLog.setErrorDetail(adConfig.getErrorCode() + "");
                        errorAdLog.sendWithRetry(context);
                    } catch (Exception e) {
                        LogUtils.e("Fresh_Ad", "adlog: clone ad log fails, message:" + e.getMessage());
                    }
                }
            }
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            writeStringToFile(result, policyFile);
            return result;
        }
    }

    /**
     * Overwrites the file from the start, since FileOutputStream is opened without append. Empty
     * text or a null file writes nothing.
     */
    private void writeStringToFile(String str, File log) throws IOException {
        if (TextUtils.isEmpty(str) || log == null) {
            return;
        }
        OutputStreamWriter destWriter = null;
        BufferedWriter writer = null;
        try {
            destWriter = new OutputStreamWriter(new FileOutputStream(log), "UTF-8");
            writer = new BufferedWriter(destWriter);
            writer.write(str);
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (destWriter != null) {
                destWriter.close();
            }
        }
    }

    public static boolean isEncrypt() {
        return encrypt;
    }

    /**
     * The flag is static, so a change affects all requests built afterwards in the process, across
     * every instance.
     */
    public static void setEncrypt(boolean encrypt) {
        AdService.encrypt = encrypt;
    }

    /*************************************
     * ======================MId============================
     **********************************/
    public ArrayList<MidrollStrategyInfo> getMidrollStrategyInfos(String mrVideoLengthInSec, String clientId) {
        // The value passed as mrVideoLengthInSec is sent as the sid parameter. Unlike the VAST
        // requests, no signType parameter follows the encrypted token, and the fetch goes through
        // HttpUtils instead of OkHttpUtils.
        StringBuilder urlBuilder = new StringBuilder(DataCommon.getRequestUri(DataCommon.MID_STRATEGY_URL));
        urlBuilder.append("?");
        StringBuilder sb = new StringBuilder();
        sb.append("sid=" + mrVideoLengthInSec);
        sb.append("&platform=" + DataService.getPlatform());
        try {
            sb.append("&o=" + URLEncoder.encode(DataService.getChannel(), "UTF-8")); // 渠道號
            sb.append("&clientid=" + clientId);
            if (encrypt) {
                urlBuilder.append(RSAUtil.encrypt(sb.toString()));
            } else
                urlBuilder.append(sb.toString());

            String result = urlBuilder.toString();
            LogUtils.i("Fresh_Ad", "adlog: ad cache url:" + result);

            String json = HttpUtils.getInstance().get(result);
            // An empty reply returns null, and so does a reply that jsonResolve cannot parse.
            if (!TextUtils.isEmpty(json))
                return jsonResolve(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the "playtime" array into strategy entries; the two flags are true only for the value
     * 1. For example, {"playtime":[{"time":300,"index":1,"countDownFlag":1}]} gives one entry with
     * time 300, index 1, countdown on and replay off. A missing array, or any element that is not
     * an object, makes the whole result null.
     */
    public ArrayList<MidrollStrategyInfo> jsonResolve(String json) {
        try {
            JSONObject jb = new JSONObject(json);
            JSONArray array = jb.optJSONArray("playtime");
            if (array != null) {
                int len = array.length();
                ArrayList<MidrollStrategyInfo> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        MidrollStrategyInfo info = new MidrollStrategyInfo();
                        info.time = object.optInt("time");
                        info.index = object.optInt("index");
                        int flag = object.optInt("countDownFlag");
                        info.countDownFlag = (flag == 1);
                        flag = object.optInt("replay");
                        info.replay = (flag == 1);
                        list.add(info);
                    }
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 從第三方平台拉取廣告列表
     *
     * @param info
     * @param adParam
     */
    public void requestVastThirdAdInfos(VastAdInfo info, AdParam adParam) {
        // For a wrapper: fetch its tag URL, attach the first parsed ad as the third-party ad and
        // send fill or no-fill notices. Then repeat for the first backup of its first extension.
        // For an inline ad, only that backup step runs. The recursion follows the first backup at
        // each level, so chained backups are each resolved in turn.
        if (info.getWrapper() != null) {
            String tagUrl = info.getWrapper().getVastAdTagUri();
            BaseLocalModel localModel = doAdHttpGetRequest(tagUrl);
            String result = "";
            if (localModel != null) {
                if (localModel.getData() != null) {
                    result = localModel.getData();
                }
                // Failures are reported with the REQ_THIRD_VAST_FAIL event code and the tag URL as
                // message; the body is still parsed below.
                if (localModel.getErrorCode() < 200 || localModel.getErrorCode() >= 300) {
                    if (adLog != null) {
                        ErrorBipReporter errorAdLog = null;
                        try {
                            errorAdLog = (ErrorBipReporter) adLog.clone();
                            errorAdLog.setRetryCount(AdEventCode.REQ_THIRD_VAST_FAIL.getCode());
                            errorAdLog.setErrorCode(0);
                            errorAdLog.setErrorMessage(tagUrl);
                            errorAdLog.setErrorDetail(localModel.getErrorCode() + "");
                            errorAdLog.sendWithRetry(context);
                        } catch (Exception e) {
                            LogUtils.e("Fresh_Ad", "clone error log obj fails");
                        }
                    }
                }
            }

            ArrayList<VastAdInfo> thirdVastAdList = new VastAdInfoParser(result).parse();
            // Only the first parsed ad is attached; any further ads in the third-party reply are
            // ignored.
            if (thirdVastAdList != null && !thirdVastAdList.isEmpty()) {// 默認是xml取一個關聯就行，所取的小標都是0
                info.setThirdAdInfo(thirdVastAdList.get(0));
            }
            // 請求結束
            if (TextUtils.isEmpty(result) || thirdVastAdList == null || thirdVastAdList.size() == 0) {
                // With no usable third-party reply, the no-ad-return notice from the wrapper's
                // first creative extension is sent, but only when a tag URL existed. The lookup
                // chain throws when any level is missing, and that is caught and logged.
                if (!TextUtils.isEmpty(tagUrl)) {
                    try {
                        VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension =
                                info.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
                        sendNoticeUrl(adParam, creativeExtension.getNoAdReturnNoticeUrl(), info);
                    } catch (Exception e) {
                        LogUtils.i("Fresh_Ad", "adlog: send no return url error : " + e.getMessage());
                    }
                }
            }

            try {
                // An empty tag URL also counts as no fill here, so the backup notice can still be
                // sent even though the no-return notice above was skipped.
                if (TextUtils.isEmpty(tagUrl) ||
                        TextUtils.isEmpty(result) ||
                        thirdVastAdList == null || thirdVastAdList.size() == 0) {
                    //第三方未返回广告
                    VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension =
                            info.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
                    String wrapperBackupNoticeUrl = creativeExtension.getWrapperBackupNoticeUrl();
                    URI uri = new URI(wrapperBackupNoticeUrl);
                    LogUtils.e("Fresh_Ad", "uri--query: " + uri.getQuery());
                    String query = uri.getQuery();
                    if (!TextUtils.isEmpty(query)) {//判断是否存在备用广告
                        String[] split = query.split("&");
                        if (split != null) {
                            // The query pairs are scanned from the end, and the notice is sent
                            // once at the first match. The match is case-insensitive on the whole
                            // pair, so "EXISTBACKUPAD=1" matches while "existBackupAd=10" does
                            // not. For example, "a=1&existBackupAd=1" matches its last pair.
                            for (int i = split.length - 1; i >= 0; i--) {
                                if (split[i].equalsIgnoreCase("existBackupAd=1")) {
                                    sendNoticeUrl(adParam, wrapperBackupNoticeUrl, info);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    //第三方返回了广告
                    VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension =
                            info.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
                    // When the third-party server did return an ad, the fill notice URL from the
                    // same extension is sent instead.
                    sendNoticeUrl(adParam, creativeExtension.getWrapperFillNoticeUrl(), info);
                }
            } catch (Exception e) {
                LogUtils.i("Fresh_Ad", "adlog: send wrapper url error : " + e.getMessage());
            }
            // The backup is resolved after this wrapper's notices, so its own third-party ad is
            // attached before fillVastAdInfo pairs it with the primary.
            List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = info.getWrapper().getExtensions();
            if (extensions != null && !extensions.isEmpty()) {
                List<VastAdInfo> backupAdList = extensions.get(0).getBackupAdList();
                if (backupAdList != null && !backupAdList.isEmpty()) {
                    VastAdInfo vastAdInfo = backupAdList.get(0);
                    LogUtils.d("Fresh_Ad", "adlog: " + vastAdInfo.getId());
                    requestVastThirdAdInfos(vastAdInfo, adParam);
                }
            }
        } else {
            VastAdInfo.InLine inLine = info.getInLine();
            if (inLine != null) {
                List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = inLine.getExtensions();
                if (extensions != null && !extensions.isEmpty()) {
                    List<VastAdInfo> backupAdList = extensions.get(0).getBackupAdList();
                    if (backupAdList != null && !backupAdList.isEmpty()) {
                        VastAdInfo vastAdInfo = backupAdList.get(0);
                        LogUtils.d("Fresh_Ad", "adlog: " + vastAdInfo.getId());
                        requestVastThirdAdInfos(vastAdInfo, adParam);
                    }
                }
            }
        }
    }

    /**
     * Needs a wrapper on vastAdInfo, since the SDK monitor is read from its first creative
     * extension; callers catch the exception when that chain is missing. Only the pre-roll
     * position gets a reporter built for it, and other positions pass null to MonitorSender.
     */
    protected void sendNoticeUrl(AdParam param, String url, VastAdInfo vastAdInfo) {
        if (vastAdInfo == null || param == null)
            return;

        // This local reporter replaces the field of the same name inside this method, so notices
        // never use the instance's reporter.
        BipReporter adLog = null;
        if (param.getAdId().equals(AdPosition.VAST_PREROLL_AD)) {
            adLog = createAdLog(param, true);
        }

        LogUtils.i("Fresh_Ad", "adlog: send no return url : " + url);
        VastAdInfo.InLine.Creative.Linear.CreativeExtension creativeExtension =
                vastAdInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
        String sdkMonitor = creativeExtension == null ? "" : creativeExtension.getSdkMonitor();
        MonitorSender.sendMonitorUrlsUnlessSent(context, adLog, url, sdkMonitor, false, vastAdInfo);
    }

    /**
     * isVastAd picks ErrorBipReporter over PlayBipReporter. The on* methods receive, in order: the
     * view id, a fixed tag, the pre-roll position, OS release, app version, manufacturer and city
     * code. The pre-roll position is set whatever position the param holds.
     */
    private BipReporter createAdLog(AdParam adParam, boolean isVastAd) {
        BipReporter adlog;
        if (isVastAd) {
            adlog = new ErrorBipReporter();
        } else {
            adlog = new PlayBipReporter();
        }
        if (adParam != null) {
            adlog.onClose(adParam.getVvid());
        }

        adlog.onSkip("aph");
        adlog.onComplete(AdPosition.VAST_PREROLL_AD);
        adlog.onResume(Build.VERSION.RELEASE);
        adlog.onClick(DeviceInfo.getAppVersionName(context));
        adlog.onPause(Build.MANUFACTURER);
        adlog.onStart(AdLocation.getinstance().getCityCode());
        return adlog;
    }

    /**
     * json格式转换，获取页面广告中所有的参数
     *
     * @param json
     * @return
     * @throws JSONException
     */
    private ArrayList<AdInfo> parsePageAdInfos(String json) throws JSONException {
        // Returns null rather than an empty list when the array has no usable entries. A
        // non-object entry inside a material array makes getJSONObject throw, which aborts the
        // whole parse.
        ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();

        JSONArray jsonArrayAds = new JSONArray(json);
        if (jsonArrayAds.length() > 0) {
            for (int i = 0; i < jsonArrayAds.length(); i++) {
                JSONObject josnAdInfo = jsonArrayAds.optJSONObject(i);
                if (josnAdInfo == null)
                    continue;
                AdInfo adInfo = new AdInfo();
                try {
                    adInfo.setClose(josnAdInfo.optString("close"));
                    // The SDK fields are copied only when non-empty, so an empty value keeps the
                    // Extended default.
                    JSONObject jsonObjectExtended = josnAdInfo.optJSONObject("extended");
                    Extended extended = new Extended();
                    if (jsonObjectExtended != null) {
                        String SDKname = jsonObjectExtended.optString("SDKname");
                        if (!TextUtils.isEmpty(SDKname))
                            extended.SDKname = SDKname;
                        String SDKadid = jsonObjectExtended.optString("SDKadid");
                        if (!TextUtils.isEmpty(SDKadid))
                            extended.SDKadid = SDKadid;
                        String SDKmonitor = jsonObjectExtended.optString("SDKmonitor");
                        if (!TextUtils.isEmpty(SDKmonitor))
                            extended.SDKmonitor = SDKmonitor;
                    }
                    adInfo.setExtended(extended);
                    adInfo.setPos(josnAdInfo.optString("posid"));
                    adInfo.setTid(josnAdInfo.optString("tid"));
                    adInfo.setStat(josnAdInfo.optString("stat"));
                    adInfo.setTime(josnAdInfo.optString("time"));

                } catch (Exception e) {
                    LogUtils.e("Fresh_Ad", e.toString());
                }

                JSONArray jsonArrayMaterial = josnAdInfo.optJSONArray("material");
                if (jsonArrayMaterial != null && jsonArrayMaterial.length() > 0) {
                    for (int j = 0; j < jsonArrayMaterial.length(); j++) {
                        JSONObject adMaterialObj = jsonArrayMaterial.getJSONObject(j);
                        if (adMaterialObj == null)
                            continue;
                        AdMaterial adMaterial = new AdMaterial();
                        adMaterial.action = adMaterialObj.optString("action");
                        adMaterial.taskId = adMaterialObj.optString("taskid");
                        adMaterial.msgId = adMaterialObj.optString("messageid");
                        adMaterial.style = adMaterialObj.optInt("notifystyle");
                        adMaterial.title = adMaterialObj.optString("title");
                        adMaterial.text = adMaterialObj.optString("text");
                        adMaterial.logo = adMaterialObj.optString("logo");
                        adMaterial.bannerUrl = adMaterialObj.optString("banner");
                        adMaterial.adUrl = adMaterialObj.optString("url");
                        adMaterial.feedbackAction = adMaterialObj.optString("feedback_action");

                        adMaterial.setSrc(adMaterialObj.optString("src"));
                        adMaterial.setLink(adMaterialObj.optString("link"));
                        // Width and height arrive as strings and go through ParseUtil.parseInt, so
                        // a missing value becomes whatever that helper returns for "".
                        adMaterial.setWidth(ParseUtil.parseInt(adMaterialObj.optString("width")));
                        adMaterial.setHeight(ParseUtil.parseInt(adMaterialObj.optString("height")));
                        adMaterial.setExpire(adMaterialObj.optString("expire"));
                        adMaterial.setDirection(adMaterialObj.optString("direction"));

                        // The checks run in order: image first, then HTML, which is marked MRAID,
                        // then mp4. A source matching none of them keeps the default mode.
                        if (!TextUtils.isEmpty(adMaterial.getSrc())) {
                            if (AdUtils.isValidImgUrl(adMaterial.getSrc())) {// 这里其实不一定能判断的准，有可能是网页广告地址
                                adMaterial.mtrMode = AdMaterial.MaterialMode.IMAGE;
                            } else if (AdUtils.isValidHtmlUrl(adMaterial.getSrc())) {
                                adMaterial.mtrMode = AdMaterial.MaterialMode.MRAID;
                            } else if (AdUtils.isValidMp4File(adMaterial.getSrc())) {
                                adMaterial.mtrMode = AdMaterial.MaterialMode.VIDEO;
                            }
                        }
                        adInfo.getMaterialList().add(adMaterial);
                    }
                }

                try {
                    // getJSONObject throws when monitor is missing. The catch keeps the ad, and
                    // its monitor list simply stays empty.
                    JSONObject jsonObjectMonitor = josnAdInfo.getJSONObject("monitor");
                    if (jsonObjectMonitor != null) {
                        AdMonitor adMonitor = new AdMonitor();
                        adMonitor.click = jsonObjectMonitor.optString("click");
                        adMonitor.end = jsonObjectMonitor.optString("end");
                        adMonitor.start = jsonObjectMonitor.optString("start");
                        adInfo.getMonitorList().add(adMonitor);
                    }
                } catch (Exception e) {
                    LogUtils.e("Fresh_Ad", e.toString());
                }

                adInfos.add(adInfo);
            }
        }
        // The null return on empty flows through getPageAdInfo, so that method can return null
        // even though it starts with an empty list.
        return adInfos.size() <= 0 ? null : adInfos;

    }

    /**
     * 获取广告策略
     */
    public AdPolicy getVastPolicy(AdParam adParam) {
        // Returns null when local play cannot resolve the VAST host, when the policy request
        // fails, when the policy is NO_STRATEGY or when local sampling rejects it. Otherwise it
        // returns the policy from getAdPolicy.
        AdPolicy policy = null;
        if (adParam != null && adParam.localPlay) {
            // The DNS check runs only for local play, and uses the host of VAST_AD_INFO_BASE_URL.
            DnsTest dnsTest = new DnsTest();
            String host = Uri.parse(DataCommon.getRequestUri(DataCommon.VAST_AD_INFO_BASE_URL)).getHost();
            if (!dnsTest.testDNS(host)) {
                return null;
            }
        }
        LogUtils.i("Fresh_Ad",
                "adlog: adParam :" +
                        adParam.getProgramVideoLength() + "---" +
                        adParam.getWatchTimeSinceLastAd() + "---" +
                        adParam.localPlay);
        // Any exception from the cache file or the server fetch is logged here and ends in a null
        // result.
        try {
            policy = getAdPolicy(adParam.getAdId(),
                    adParam.getProgramVideoLength(),
                    adParam.getWatchTimeSinceLastAd(),
                    adParam.localPlay);
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", "request vast ad policy error");
        }

        if (policy == null)
            return null;
        String p = policy.policy;
        LogUtils.i("Fresh_Ad", "adlog: policy :" + p);
        if (p == null || p.equals(VastAdPolicyParser.NO_STRATEGY)) {
            return null;
        }

        // 非會員本地執行策略
        if (adParam.localPlay) {
            // Local play is sampled by ratio. A ratio of 0 or below always drops the ad, and 1 or
            // above always keeps it. Between those, the ad is kept with that probability; for
            // example, 0.3 is rejected whenever Math.random() exceeds 0.3, about 70% of the time.
            float r = policy.ratio;
            if (r <= 0) {
                return null;
            }
            if (r < 1 && Math.random() > policy.ratio) {
                return null;
            }
            LogUtils.d("Fresh_Ad", "~~has local ad~~~");
        }
        return policy;
    }

    /*********************************************************************************/
    public ArrayList<AdInfo> getPageAdInfo(final AdParam adParam) {
        // Fetches page ads from START_AD_INFO_IMG_URL. The position is fixed to VAST_START_IMG_AD
        // whatever adId the param holds, and the adId is only checked for null. No signType
        // follows the encrypted query.
        ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
        /* retrieve page advertisement url */
        StringBuffer urlBuffer = new StringBuffer(DataCommon.getRequestUri(DataCommon.START_AD_INFO_IMG_URL));
        urlBuffer.append("?");
        StringBuilder sb = new StringBuilder();
        // 是否有广告id
        if (adParam == null || adParam.getAdId() == null) {
            // A null param or adId returns an empty list, not null.
            return adInfos;
        }

        sb.append("pos=" + AdPosition.VAST_START_IMG_AD);
        if (adParam.getChid() != null)
            sb.append("&chid=" + adParam.getChid());
        if (adParam.getClid() != null)
            sb.append("&clid=" + adParam.getClid());
        sb.append("&dnt=0");
        sb.append("&carrier=" + DeviceInfo.getISP(context));
        sb.append("&platform=" + DataService.getPlatform());
        try {
            sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
            sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
            sb.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
            sb.append("&model=" + SystemUtil.getModelName());
            sb.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            sb.append("&o=" + URLEncoder.encode(DataService.getChannel(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", e.toString());
        }

        sb.append("&os=android");
        sb.append("&osv=" + Build.VERSION.RELEASE);
        sb.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
        sb.append("&devicetype=" + 1);
        sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
        sb.append("&js=1");
        sb.append("&flashver=");
        if (!DataService.userkind.equals("0") && !TextUtils.isEmpty(DataService.username))
            sb.append("&username=" + DataService.username);
        sb.append("&resolution=" + DeviceInfo.getDisplayResolution(context));
        if (encrypt) {
            urlBuffer.append(RSAUtil.encrypt(sb.toString()));
        } else {
            urlBuffer.append(sb.toString());
        }

        try {
            String result = urlBuffer.toString();
            LogUtils.i("Fresh_Ad", "adlog: request page ad url: " + result);

            Map<String, String> header = new HashMap<String, String>();
            header.put("user-agent", NetworkUtils.USER_AGENT);

            BaseLocalModel localModel = OkHttpUtils.okHttpGet(result);
            // The body is parsed first. A parse error skips to the catch and leaves the initial
            // empty list, while an empty array makes parsePageAdInfos return null.
            if (localModel != null && localModel.getData() != null)
                adInfos = parsePageAdInfos(localModel.getData());

            // The exception thrown for a recorded timeout or other failure only reaches the log in
            // the catch below. Ads already parsed from the same reply stay in adInfos and are
            // returned.
            if (localModel != null && localModel.getExpType() != BaseLocalModel.NO_EXP) {
                switch (localModel.getExpType()) {
                    case BaseLocalModel.CONN_TIMEOUT_EXP:
                        LogUtils.i("Fresh_Ad", "ConnectTimeoutException");
                        throw new Exception();
                    case BaseLocalModel.SOC_TIMEOUT_EXP:
                        LogUtils.i("Fresh_Ad", "SocketTimeoutException");
                        throw new Exception();
                    case BaseLocalModel.EXP:
                        LogUtils.i("Fresh_Ad", "Exception");
                        throw new Exception();
                }
            }
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", "adlog: request page ad fails: " + e.getMessage());
        }
        return adInfos;
    }
}
