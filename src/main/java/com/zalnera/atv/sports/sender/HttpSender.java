/*
 * Turns calls on an annotated interface into asynchronous HTTP requests, acting as the
 * InvocationHandler behind a dynamic proxy. Each call reads the method's RequestApi settings and
 * rewrites hosts and path parts according to environment flags. It then builds the URL from
 * FieldNameParam arguments and, for non-GET methods, a form or JSON body from FieldParam
 * arguments. A gateway scope header is picked by method name for GET requests, and the request is
 * enqueued on the shared OkHttp client. ResponseCallback reports failures and hands results to the
 * single DefaultCallback argument on the main looper, with JSON parsing done by Gson on
 * AsyncExecutor.
 */
package com.zalnera.atv.sports.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.CommonConfigManager;
import com.zalnera.atv.sports.common.DebugFlags;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.feedback.NetworkErrorHandler;
import com.zalnera.atv.sports.sender.annotation.FieldNameParam;
import com.zalnera.atv.sports.sender.annotation.FieldParam;
import com.zalnera.atv.sports.sender.annotation.RequestApi;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pinyin.trie.PinyinUtils;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; every invoke builds its own URL, body and callback objects, and only
 * static constants are shared across calls.
 */
@SuppressWarnings("unchecked")
public class HttpSender implements InvocationHandler {

    /**
     * Matches a JSON fragment "message":"success" with at most one whitespace character after the
     * colon. For example, "message": "success" matches, but two spaces before the value do not;
     * logResponse uses a match to skip logging.
     */
    private static final Pattern SUCCESS_PATTERN = Pattern.compile("\"message\":\\s?\"success\"");
    /**
     * logResponse prints only when the URL contains one of these keywords, so this list chooses
     * which URLs can be logged rather than excluding them.
     */
    private static final String[] NO_LOG_KEYWORDS = {"appUpdate"};
    /**
     * Content type used for POST bodies when the annotation's contentType is "json".
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns true as soon as one character falls in U+4E00..U+9FA5, the common CJK ideograph
     * block. The pattern is recompiled on every call, and callers check for empty input first.
     */
    public static boolean containsChinese(String string) {
        Pattern rexp = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = rexp.matcher(string);
        return m.find();
    }

    /**
     * Always returns null, so proxied methods give no direct result; data comes back only through
     * a DefaultCallback argument. The method must carry RequestApi, because its fields are read
     * unconditionally.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        RequestApi requestApi = method.getAnnotation(RequestApi.class);
        String url;
        // For this one method the base URL is taken from the second call argument instead of the
        // annotation, so that argument must be a String.
        if(method.getName().equals("sendDyGetThreeGameSchedules")){
            url = (String) args[1];
        } else {
            url = requestApi.url();
        }
        // url_br is the path and query template added after the base URL; it may hold {name}
        // placeholders that generateUrlNoEntry fills.
        String url_br = requestApi.url_br();
        String uomMethod = requestApi.method();
        String contentType = requestApi.contentType();

        Class responseClass = requestApi.responseBean();
        boolean nIsList = requestApi.isList();
        boolean nShouldCache = requestApi.shouldCache();
        boolean addTelscope = requestApi.addExtraParam();
        boolean nParseDataField = requestApi.parseDataField();
        int uomErrorCode = requestApi.uomErrorCode();
        String CCacheVal = requestApi.noCache();

        // Internal builds swap production hosts for test hosts by plain substring replacement, so
        // a rule only applies when its exact prefix, including the scheme, is present in the URL.
        if(SportsApplication.checkInternal()) {
            LogUtils2.logDebug("replace host");
            url = url.replace("tv.api.prod.example", "cms.demo1.test.example");
            //替换版本升级域名
            url = url.replace("update.ott.prod.example", "api.test.market.qa.example");
            url = url.replace("market.ott.cdn.prod.example", "api.test.market.qa.example");
            url = url.replace("http://api.shp.cdn.prod.example", "http://api.ott-shp.qa.example");
            url = url.replace("http://api.epg.cdn.prod.example", "http://10.200.11.214:8080/ott-epg");
            url = url.replace("http://api.epglive.cdn.prod.example", "http://qa.ott-epglive.qa.example");
            url = url.replace("http://tms.api.prod.example", "http://test.tsi.qa.example");
            url = url.replace("https://isports.store.example", "https://sportsmembersit.staging.example");
            url = url.replace("http://ucs.api.prod.example", "http://test.ucs.qa.example");
            url = url.replace("https://porder.store.example", "http://porderxgpre.staging.example");
            url = url.replace("http://pms.cdn.api.prod.example", "http://test.psi.qa.example");
            url = url.replace("http://api.srs.cdn.prod.example", "http://api.ott-srs.qa.example");
            url = url.replace("https://gateway.prod.example/ott-web/mip", "http://detail.qa.example");
            // The gateway target depends on the method name. Once one of these branches has
            // rewritten the "/ott-web" prefix, later rules for that prefix no longer match.
            // "/ott.live/ott-web" URLs are left alone here because that text is not a prefix match
            // for "/ott-web".
            if (method.getName().equals("getCarouselChannelData") || method.getName().equals("getDetailTabRecommend") ||
                    method.getName().equals("getDetailPageDataInfo") || method.getName().equals("getRecommendSchedule") ||
                    method.getName().equals("getGlobalTimeVisibleByLocal") || method.getName().equals("getMatchRefreshData")){
                url = url.replace("https://gateway.prod.example/ott-web", "http://gatewaysit.staging.example/ott-web");
            }else if(method.getName().equals("getDetailListTrailer")){
                url = url.replace("https://gateway.prod.example/ott-web", "http://gatewaysit.staging.example/ott-web");
            }else{
                url = url.replace("https://gateway.prod.example/ott-web", "http://ottbsswebsit.staging.example/ott-web");
            }

            // Only these methods move their "/ott.live/ott-web" gateway URLs to the test gateway;
            // other ott.live URLs keep the production host.
            if(method.getName().equals("getLineUpTabInfo") || method.getName().equals("getBindMacVipInfo") ||
                    method.getName().equals("receiveBindMacVip") || method.getName().equals("getRecommendSchedule")){
                url = url.replace("https://gateway.prod.example/ott.live/ott-web", "http://gatewaysit.staging.example/ott.live/ott-web");
            }
            url = url.replace("https://gateway.prod.example/ott-web", "http://ottbsswebsit.staging.example/ott-web");
            url = url.replace("https://api.passport.prod.example", "https://api.passport.prod.example");
            // The template is rewritten too, so collection 65 becomes collection 50 on internal
            // builds before the channel rules below look for id 65.
            url_br = url_br.replace("PP_SPORTS3.0", "sports3.0");
            url_br = url_br.replace("/api/v1/collection?id=65", "/api/v1/collection?id=50");

            if (DebugFlags.isHttpsDisabled()) {
                // String.replace changes every "https" occurrence in the URL, including any in the
                // path or query, not just the scheme.
                url = url.replace("https", "http");
            }
            if (DebugFlags.isVcsDebug()) {
                // vcs 预发布
                url = url.replace("vcs.store.example/vcs", "vcspre.staging.example/vcs");
            }

        } else if(SportsApplication.checkPreternal()){
            url = url.replace("http://api.epg.cdn.prod.example", "http://api.epg.cdn.prod.example");
            url = url.replace("http://api.epglive.cdn.prod.example", "http://api.epglive.cdn.prod.example");
            //预发布环境切换
            url = url.replace("https://gateway.prod.example/ott-web", "http://ottbsswebpst.staging.example/ott-web");
        }

        // 线上
        if (!SportsApplication.checkEpgInternal()) {
            // The billing check looks at the template, not the base URL, so it keys on the API
            // path while the rewrite applies to the host.
            if(url_br.contains("api/billing")){
                url = url.replace("http://10.200.11.214:8080/ott-epg", "http://api.epg.cdn.prod.example");
            }
           if(url.contains("https://sportsmembersit.staging.example")){
                url = url.replace("https://sportsmembersit.staging.example", "https://isports.store.example");
            }
        } else if(SportsApplication.checkEpgInternal()){
            if(url_br.contains("api/billing")){
                url = url.replace("http://api.epg.cdn.prod.example", "http://10.200.11.214:8080/ott-epg");
            }
            if(url.contains("https://isports.store.example")){
                url = url.replace("https://isports.store.example", "https://sportsmembersit.staging.example");
            }
        }

        // Points the DDP API at a debug server when its flag is set; this is independent of the
        // environment branches above.
        if (SportsApplication.checkDdpDebug()) {
            url = url.replace("https://api.ddp.prod.example", "http://10.200.20.138:8080/dipapi");
        }

    //渠道包通道ID为79
        if(SportsApplication.isChannelDebug){
            url_br = url_br.replace("/api/v1/collection?id=65", "/api/v1/collection?id=79");
        }else if(SportsApplication.checkVipPackageDebug()){
            url_br = url_br.replace("/api/v1/collection?id=65", "/api/v1/collection?id=77");
        }

        String resultUrl = null;
        HashMap<String, String> mEntrys = null;
        // Only the exact string "GET" builds a query-only URL; every other method value also
        // gathers FieldParam arguments into mEntrys, which stays null for GET.
        if ("GET".equals(uomMethod)) {
            resultUrl = generateUrlNoEntry(url, url_br, method, args, addTelscope);
        } else {
            mEntrys = new HashMap<String, String>();
            resultUrl = generateUrlHasEntry(url, url_br, method, args, mEntrys, addTelscope);
        }
        //region 判断属于哪些权限范围
        String strScoperization = "";

        // The scope chosen by method name becomes the ssgw-channel header, but buildGetRequest is
        // the only place it is used, so POST requests never send it. An empty scope means no
        // header.
        if (method.getName().equals("getCompetitionInfo") || method.getName().equals("getGameAllSchedules")
                || method.getName().equals("getRealTimeData") || method.getName().equals("sendGetFilterRound")
                || method.getName().equals("sendGetFilterSeason") || method.getName().equals("sendGetFilterStages")
                || method.getName().equals("sendGetGameSeasonByRoundSchedules") || method.getName().equals("sendGetGameSeasonSchedules")
                || method.getName().equals("sendGetParallelMatch") || method.getName().equals("sendGetThreeGameSchedules")
                || method.getName().equals("getProductDisplay") || method.getName().equals("getProductRecommend")
                || method.getName().equals("getDataAnalysisInfo") || method.getName().equals("getCompetitionEvents")
                || method.getName().equals("getLiveLogoCoverPosition") || method.getName().equals("getCommonImage")
                || method.getName().equals("getUserMonthly") || method.getName().equals("sendGetStreamCheckResult")
                || method.getName().equals("saveGetStreamCheckResult") || method.getName().equals("sendGetAllCompetition")
                || method.getName().equals("getHomeNewData") || method.getName().equals("getHomeNavigationData")
                || method.getName().equals("checkHomeDataUpdate") || method.getName().equals("getVIPBuyItem")
                || method.getName().equals("sendGetDiyActivity") || method.getName().equals("getNormalSpecicalInfo")
                || method.getName().equals("getComplexSpecicalInfo")) {
            strScoperization = "ott.live";
        } else if (method.getName().equals("getGlobalTimeVisible") || method.getName().equals("getCommonQuery")
                || method.getName().equals("getKeepAliveSwitch") || method.getName().equals("getPreviewImageConfig")) {
            strScoperization = "ott.download";
        }else if ( method.getName().equals("getCarouselChannelData")) {
            strScoperization = "ott.carousel";
        }
        //endregion

        boolean isQrid = false;
        // A qrid request bypasses the HTTP cache; buildGetRequest adds FORCE_NETWORK only when
        // this is true.
        if(method.getName().equals("sendGetQrid")){
            isQrid = true;
        }

        // Fails before anything is sent if two callbacks are passed; with none, the request still
        // runs and errors are still reported, but no result is delivered.
        DefaultCallback finalCallBack = findDataEvent(args);
        // The call returns at once; the response is handled later on an OkHttp thread, so the log
        // line below may appear before or after the response.
        enqueueRequest(responseClass, uomMethod, contentType, resultUrl, mEntrys, finalCallBack, nIsList, nParseDataField, strScoperization, method.getName(), isQrid, uomErrorCode, CCacheVal);
        LogUtils2.logDebugTagged("HttpSender", "url = " + resultUrl);
        return null;
    }

    private String generateUrlNoEntry(String url, String urlBr, Method method, Object[] args, boolean shouldAddTelscope) {
        Annotation[][] annotationsList = method.getParameterAnnotations();
        String param = null;
        StringBuffer sbXXXParam = new StringBuffer(urlBr);
        boolean isQuery = hasQueryParams(urlBr);
        // A "?" is added only when the template has no query yet. For example, "/list" becomes
        // "/list?", while "/list?id=65" is left unchanged.
        if (!urlBr.endsWith("?") && !isQuery) {
            sbXXXParam.append("?");
        }

        for (int i = 0; i < args.length; i++) {
            Annotation[] annotations = annotationsList[i];
            String fieldName = "";
            if (annotations.length > 0) {
                Annotation annotation = annotations[0];
                param = args[i] == null ? null : String.valueOf(args[i]);

                // Only values containing CJK characters are URL-encoded, and then the whole value
                // is encoded, including reserved characters. Other values go into the URL exactly
                // as given.
                if (!TextUtils.isEmpty(param) && HttpSender.containsChinese(param)) {
                    LogUtils2.logDebug("generateUrlNoEntry---param=" + param);
                    param =  URLEncoder.encode(param);
                }

                if (annotation instanceof FieldNameParam) {
                    fieldName = ((FieldNameParam) annotation).fieldName();
                    if (TextUtils.isEmpty(fieldName)) {
                        sbXXXParam.append("&");
                        sbXXXParam.append(param);
                    } else {
                        // fieldName is placed into a regular expression unescaped, so a name with
                        // regex metacharacters changes what counts as "present in the path".
                        String patternPath = "\\{" + fieldName + "\\}";
                        Pattern p = Pattern.compile(patternPath);
                        Matcher m = p.matcher(sbXXXParam);

                        // 在path路径中
                        if (m.find()) {
                            param = param == null ? "" : param;
                            sbXXXParam = new StringBuffer(sbXXXParam.toString().replace("{" + fieldName + "}", param));
                        } else if (param != null && param.length() > 0) {
                            sbXXXParam.append("&");
                            sbXXXParam.append(fieldName);
                            sbXXXParam.append("=");
                            sbXXXParam.append(param);
                        }
                    }
                }
            }
        }

        // Adds channelCode=<package name> and version_num=<app id>. Each one is skipped if the URL
        // already contains that exact pair or the raw channel id or app id text. The channelCode
        // skip check therefore compares against the channel id, not the package name it appends.
        if (shouldAddTelscope) {
            StringBuilder sb = new StringBuilder();
            sb.append("channelCode=");
            sb.append(CommonConfigManager.packageName);
            LogUtils2.logDebug("UrlValue.sChannel="+ AppKeys.channelId+";     UrlValue.sVersion="+ AppKeys.appId);

            if (!sbXXXParam.toString().contains(sb.toString()) && !sbXXXParam.toString().contains(AppKeys.channelId)) {
                sbXXXParam.append("&");
                sbXXXParam.append(sb.toString());
            }
            StringBuilder tSb = new StringBuilder();
            tSb.append("version_num=");
            tSb.append(AppKeys.appId);

            if (!sbXXXParam.toString().contains(tSb.toString()) && !sbXXXParam.toString().contains(AppKeys.appId)) {
                sbXXXParam.append("&");
                sbXXXParam.append(tSb.toString());
            }
        }

        String resultUrl = (url + sbXXXParam).replace("?&", "?");

        if (resultUrl.endsWith("?")) {
            resultUrl = resultUrl.substring(0, resultUrl.length() - 1);
        }

        LogUtils2.logDebug("generateUrlNoEntry resultUrl = " + resultUrl);

        return resultUrl;
    }

    /**
     * The URL is built exactly as for GET, so FieldNameParam arguments still go into the query.
     * FieldParam arguments are then written into the caller's map under their fieldName using
     * toString. Null arguments are skipped, and a repeated fieldName keeps the last value.
     */
    private String generateUrlHasEntry(String url, String urlBr, Method method, Object[] args, HashMap<String, String> mEntrys, boolean shouldAddTelscope) {
        Annotation[][] annotationsList = method.getParameterAnnotations();
        String resultUrl = generateUrlNoEntry(url, urlBr, method, args, shouldAddTelscope);

        for (int i = 0; i < args.length; i++) {
            Annotation[] annotations = annotationsList[i];
            String fieldName = "";
            if (annotations.length > 0) {
                Annotation annotation = annotations[0];

                if (annotation instanceof FieldParam) {
                    fieldName = ((FieldParam) annotation).fieldName();

                    if (args[i] != null) {
                        mEntrys.put(fieldName, args[i].toString());
                    }
                }
            }
        }

        LogUtils2.logDebug("generateUrlHasEntry resultUrl = " + resultUrl);
        return resultUrl;
    }

    /**
     * 从参数中找DataEvent
     *
     * @return DataEvent
     */
    public static DefaultCallback findDataEvent(Object[] args) {
        DefaultCallback finalDataEvent = null;

        // Every argument is checked rather than stopping at the first match, so a second callback
        // anywhere in the list is rejected.
        for (Object arg : args) {
            if (arg instanceof DefaultCallback) {
                if (finalDataEvent != null) {
                    throw new IllegalStateException(
                            "Only one DataEvent argument is allowed in Sender interface");
                } else {
                    finalDataEvent = (DefaultCallback) arg;
                }
            }
        }

        return finalDataEvent;
    }

    /**
     * Runs on the OkHttp callback thread for every successful body read.
     */
    final void logResponse(String url, String response) {
        boolean shallPrint = false;

        try {
            for (String keyword : NO_LOG_KEYWORDS) {
                // Logs only when the URL contains a NO_LOG_KEYWORDS entry after its first
                // character and the response does not contain the success fragment. Any
                // exception here is swallowed, so logging never interrupts response handling.
                if (response != null && url.indexOf(keyword) > 0
                        && !SUCCESS_PATTERN.matcher(response).find()) {
                    shallPrint = true;
                    break;
                }
            }

            if (!shallPrint) {
                return;
            }

            // Logged at error level because the only responses that reach this point are
            // unsuccessful ones for the keyword URLs.
            LogUtils2.logError(String.format(Locale.US, "request url:%s, request response:\n%s", url, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildUserAgent() {
        String model = Build.MODEL;
        StringBuffer sbModel = new StringBuffer();

        for (int i = 0; i < model.length(); ++i) {
            char c = model.charAt(i);
            sbModel.append(PinyinUtils.toPinyin(c));
        }

        String osVersion = Build.VERSION.RELEASE;
        StringBuffer sbOsVersion = new StringBuffer();

        for (int i = 0; i < osVersion.length(); ++i) {
            char c = osVersion.charAt(i);
            sbOsVersion.append(PinyinUtils.toPinyin(c));
        }

        String userAgent = "appId:YOUR_APP_ID"
                + ", appVersion:"
                + AppKeys.appId
                + ", osVersion:"
                + sbOsVersion
                + ", terminal:"
                + sbModel;

        LogUtils2.logDebug("user agent =" + userAgent);
        StringBuffer sb = new StringBuffer();

        for (int i = 0, length = userAgent.length(); i < length; ++i) {
            char c = userAgent.charAt(i);

            // The range 32..126 is the printable ASCII set; space (32) is kept, while DEL (127)
            // and anything above it are escaped.
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        userAgent = sb.toString();
        LogUtils2.logDebug("user agent sb =" + userAgent);
        return userAgent;
    }

    /**
     * 吧请求封装成Call后加入请求队列。
     * 创建okhttp需要的Request对象，根据post/get方式构造
     *
     * @param responseClass 服务器返回值的类型
     * @param uomMethod     get或post
     * @param resultUrl     请求的url地址
     * @param mEntrys       合并消息对应的参数
     * @param finalCallBack 回调基类
     * @param nIsList       是否返回list对象
     * @param nParseDataField       是否解析数据对象
     * @param strScoperization       权限范围人
     * @param methodName       业务标识
     * @param isQrid       是否为获取qrid的请求
     * @param CCache      缓存标识符
     */
    private void enqueueRequest(Class responseClass, String uomMethod, String uomContentType, String resultUrl, Map<String, String> mEntrys, DefaultCallback finalCallBack, boolean nIsList, boolean nParseDataField, String strScoperization, String methodName, boolean isQrid, int uomErrorCode, String CCache) {
        final String urlkey = resultUrl;
        final DefaultCallback finalCallBack1 = finalCallBack;
        final Class finalResponseClass = responseClass;
        final boolean finalIsList = nIsList;
        final boolean finalParseDataField = nParseDataField;

        final Map<String, String> fmEntrys = mEntrys;
        // strParam is the body map's text, used only in error reports; it is "" for GET because
        // mEntrys is null there.
        String strParam = fmEntrys == null ? "" : fmEntrys.toString();
		String fUomMethod = uomMethod;
        OkHttpClient client = OkHttpFactory.getInstance().getClient();

        Request request = null;
        // Any method string other than "GET", such as "PUT", is sent as a POST.
        if ("GET".equals(uomMethod)) {
            request = HttpSender.buildGetRequest(client, urlkey, strScoperization, isQrid, CCache);
        } else {
            request = HttpSender.buildPostRequest(client, urlkey, mEntrys, uomContentType);
        }
        // The call is created through SNInstrumentation and enqueued asynchronously. The callback
        // receives this sender so it can call logResponse, together with all the per-request data
        // it needs to report errors.
        SNInstrumentation.newCall3(client,request).enqueue(new ResponseCallback(this, urlkey, fUomMethod, strParam, methodName, uomErrorCode, finalCallBack1, finalResponseClass, finalIsList, finalParseDataField));
    }

    private boolean hasQueryParams(String url) {
        // Matches "?" followed by a word-only key, "=", and a word-only value. A template such as
        // "?a-b=1" does not match, so generateUrlNoEntry would append another "?".
        Pattern exp = Pattern.compile("\\?\\w*=\\w*");
        Matcher matcher = exp.matcher(url);
        return matcher.find();
    }

    /**
     * Chooses one of four builders: the ssgw-channel header is added only for a non-empty scope,
     * and FORCE_NETWORK only for qrid requests. removeHeader followed by addHeader leaves exactly
     * one User-Agent. The CCache header carries the annotation's noCache value on every GET.
     */
    private static Request buildGetRequest(OkHttpClient client, String resultUrl, String strScoperization, boolean isQrid, String CCache) {
        if (isQrid) {
            if (TextUtils.isEmpty(strScoperization)) {
                return new Request.Builder()
                        .url(resultUrl)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", buildUserAgent())
                        .addHeader("CCache", CCache)
                        .get()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                return new Request.Builder()
                        .url(resultUrl)
                        .addHeader("ssgw-channel", strScoperization)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", buildUserAgent())
                        .addHeader("CCache", CCache)
                        .get()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
        } else {
            if (TextUtils.isEmpty(strScoperization)) {
                return new Request.Builder()
                        .url(resultUrl)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", buildUserAgent())
                        .addHeader("CCache", CCache)
                        .get()
                        .build();
            } else {
                return new Request.Builder()
                        .url(resultUrl)
                        .addHeader("ssgw-channel", strScoperization)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", buildUserAgent())
                        .addHeader("CCache", CCache)
                        .get()
                        .build();
            }
        }
    }

    /**
     * With contentType "json", the map becomes a flat JSON object whose values are all strings;
     * any other value produces a form-encoded body. A key whose JSON put fails is logged and left
     * out. POST requests carry only the User-Agent header, with no scope or CCache header.
     */
    private static Request buildPostRequest(OkHttpClient client, String resultUrl, Map<String, String> mEntrys, String contentType) {
        Request post = null;

        if (TextUtils.equals(contentType, "json")) {
            JSONObject jsonObject = new JSONObject();

            if (mEntrys != null) {
                Set<String> keys = mEntrys.keySet();

                for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                    String key = i.next();

                    try {
                        jsonObject.put(key, mEntrys.get(key));
                    } catch (JSONException e) {
                        LogUtils2.logDebug("createOkhttpPostRequest-JSONException=" + e);
                    }
                }
            }

            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            post = new Request
                    .Builder()
                    .url(resultUrl)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", buildUserAgent())
                    .post(body)
                    .build();
        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();

            if (mEntrys != null) {
                Set<String> keys = mEntrys.keySet();
                for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                    String key = i.next();
                    bodyBuilder.add(key, mEntrys.get(key));
                }
            }

            FormBody formBody = bodyBuilder.build();
            post = new Request.Builder()
                    .url(resultUrl)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", buildUserAgent())
                    .post(formBody).build();
        }

        return post;
    }

    /**
     * Runs on OkHttp's threads. Every call into DefaultCallback is posted to the main looper,
     * while reporting and JSON parsing stay off the main thread.
     */
    private class ResponseCallback implements Callback {

        /**
         * Request context kept only for logging and error reports; paramString is the body map's
         * text, or "" for GET.
         */
        private String url;
        private String httpMethod;
        private String paramString;
        private String methodName;
        private int uomErrorCode;
        private DefaultCallback callback;

        private Class responseClass;
        private boolean isList;
        private boolean parseDataField;

        private HttpSender sender;

        public ResponseCallback(HttpSender sender, String url, String httpMethod, String paramString, String methodName, int nuomErrorCode, DefaultCallback callback, Class responseClass, boolean isList, boolean parseDataField) {

            this.sender = sender;

            this.url = url;
            this.httpMethod = httpMethod;
            this.paramString = paramString;
            this.methodName = methodName;
            this.uomErrorCode = nuomErrorCode;

            this.callback = callback;
            this.responseClass = responseClass;
            this.isList = isList;
            this.parseDataField = parseDataField;
        }


        /**
         * 请求失败的时候
         */
        @Override
        public void onFailure(Call call, IOException e) {
            NetworkErrorHandler.handleNetworkError(this.url, this.httpMethod, 0, e.toString(), this.paramString, this.methodName);

            if (uomErrorCode != 0) {
                ErrorReporter.reportError(uomErrorCode, url, e);
            }

            if (callback != null) {
                final ErrorResponseModel errorRespone = new ErrorResponseModel();
                errorRespone.message = e.toString();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(errorRespone);
                    }
                });
            }
        }

        /**
         * 请求返回正常的时候
         */
        @Override
        public void onResponse(Call call, Response response) {
            // Only 2xx responses reach this branch. If reading the body throws, the request is
            // handled exactly like a transport failure and processing stops.
            if (response.isSuccessful()) {
                final String localResult;

                try {
                    localResult = response.body().string();
                } catch (final Exception ex) {
                    NetworkErrorHandler.handleNetworkError(url, httpMethod, 0, ex.toString(), paramString, methodName);

                    if (uomErrorCode != 0) {
                        ErrorReporter.reportError(uomErrorCode, url, ex);
                    }

                    if (callback != null) {
                        final ErrorResponseModel errorRespone = new ErrorResponseModel();
                        errorRespone.message = ex.toString();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(errorRespone);
                            }
                        });
                    }
                    return;
                }

                Date result_date;

                // The server's Date header is preferred, so callbacks get server time. Local time
                // is used when the header is missing or cannot be parsed.
                if (response.headers().getDate("Date") != null) {
                    result_date = response.headers().getDate("Date");
                } else {
                    result_date = new Date();
                }

                // A two-slot array shared with the callback: onSuccess may store a business error
                // object in slot 0 or an Exception in slot 1, and BusinessResultHandler reads
                // those slots afterwards.
                final Object[] results = new Object[2];

                String cacheControl = "[HttpSenderProxy.java:onResponse()]\n" +
                        " cacheControl: " + response.cacheControl() + "\n" +
                        " cacheResponse: " + response.cacheResponse() + "\n" +
                        " networkResponse: " + response.networkResponse();
                LogUtils2.logWarn(cacheControl);
                LogUtils2.logWarn("resultUrl url result: " + localResult);
                // 记录url, response
                sender.logResponse(url, localResult);

                // Without a callback the body is still read and logged, but nothing is parsed or
                // checked further.
                if (callback != null) {

                    // String results skip Gson. BusinessResultHandler is started from the same
                    // main-thread runnable after onSuccess returns, so it sees whatever onSuccess
                    // stored in results.
                    if (responseClass == String.class) {
                        final Date finalResult_date = result_date;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(localResult, finalResult_date, results);
                                AsyncExecutor.execute(new BusinessResultHandler(results, localResult));
                            }
                        });
                    }
                    // json对象解析
                    else {
                        // Other response types are parsed off the main thread. The task runs only
                        // when callback is non-null, which JsonParseTask relies on.
                        AsyncExecutor.execute(new JsonParseTask(localResult, result_date, results));
                    }
                }
            }
            // 返回出错的情况
            else {
                // For non-2xx responses the message and code come from the HTTP status line. The
                // body is closed unread, which releases the connection back to OkHttp.
                final ErrorResponseModel errorRespone = new ErrorResponseModel();
                errorRespone.message = response.message();
                errorRespone.code = response.code();
                response.body().close();

                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(errorRespone);
                        }
                    });
                }

                if (uomErrorCode != 0) {
                    ErrorReporter.reportErrorMessage(uomErrorCode, url, errorRespone.message);
                }

                NetworkErrorHandler.handleNetworkError(url, httpMethod, response.code(), response.message(), paramString, methodName);

            }
        }

        /**
         * Turns the body into responseClass objects, or into a List of them when isList is set.
         * Any parse error becomes an onFail call, while success calls onSuccess with the server
         * date and the shared results array.
         */
        private class JsonParseTask implements Runnable {

            private String body;
            private Date date;
            private Object[] results;

            public JsonParseTask(String body, Date date, Object[] results) {
                this.body = body;
                this.date = date;
                this.results = results;
            }

            @Override
            public void run() {

                // An empty body is reported, but parsing still goes ahead and its outcome decides
                // whether onSuccess or onFail follows.
                if (TextUtils.isEmpty(this.body)) {
                    NetworkErrorHandler.handleBusinessException2("返回的数据内容为空", url, httpMethod, paramString, methodName);
                }

                Gson gson = new Gson();
                Object finalResult = null;

                try {
                    // List类型处理
                    if (isList) {
                        JsonParser jsonParser = new JsonParser();
                        // The body must be a top-level JSON array; an object or primitive throws
                        // here and ends in the catch below, so the callback gets onFail.
                        JsonArray eventCategoryListStruct = jsonParser.parse(this.body).getAsJsonArray();
                        // 直接解析数组
                        List list = new ArrayList();
                        finalResult = list;
                        Object object = null;

                        for (JsonElement category : eventCategoryListStruct) {
                            object = gson.fromJson(category, responseClass);
                            list.add(object);
                        }
                    }

                    // 非List类型
                    else {
                        String parseResult = this.body;

                        // 解析外层数据，data字段
                        if (parseDataField) {
                            try {
                                JSONObject jo_result = new JSONObject(this.body);
                                // optString returns the "data" value as text, including nested
                                // objects as their JSON text, and returns "" when the key is
                                // missing.
                                parseResult = jo_result.optString("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Unparsable outer JSON is reported as a failure.
                                throw e;
                            }
                        }

                        finalResult = gson.fromJson(parseResult, responseClass);
                    }
                } catch (final Exception e) {
                    LogUtils2.logWarn("JsonParseException: " + e.getMessage());
                    if (uomErrorCode != 0) {
                        ErrorReporter.reportError(uomErrorCode, url, e);
                    }
                    NetworkErrorHandler.handleBusinessException(responseClass, e, url, httpMethod, paramString, methodName);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResponseModel errorRespone = new ErrorResponseModel();
                            errorRespone.message = e.getMessage();
                            callback.onFail(errorRespone);
                        }
                    });

                    return;
                }

                // The parsed object is passed to the business error check before the callback sees
                // it.
                NetworkErrorHandler.handleBusinessError(url, httpMethod, finalResult, paramString, methodName);

                final Object finalResultTmp = finalResult;
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onSuccess(finalResultTmp, date, results);
                    }
                });

            }
        }

        /**
         * Runs after onSuccess for String responses and acts on what the callback stored: an
         * Exception in slot 1 is reported and also turned into onFail, so the callback can receive
         * onFail after its own onSuccess. Otherwise any non-null slot 0 is treated as a business
         * error. With both slots empty, only an empty body is reported.
         */
        private class BusinessResultHandler implements Runnable {

            private Object[] results;
            private String body;

            public BusinessResultHandler(Object[] args, String str) {
                this.results = args;
                this.body = str;
            }


            @Override
            public void run() {

                if (results[1] instanceof Exception) {
                    Exception e = (Exception) results[1];

                    String strMsg = "";
                    if (e.getMessage() == null) {
                        strMsg = e.toString();
                    } else {
                        strMsg = e.getMessage();
                    }

                    NetworkErrorHandler.handleBusinessException2(strMsg, url, httpMethod, null, methodName);

                    if (uomErrorCode != 0) {
                        ErrorReporter.reportError(uomErrorCode, url, e);
                    }
                    new Handler(Looper.getMainLooper()).post(new ExceptionFailNotifier(e));
                }
                // 业务错误情况
                else if (results[0] instanceof Object) {
                    NetworkErrorHandler.handleBusinessError(url, httpMethod, results[0], null, methodName);
                }
                // 判断返回内容是否为空
                else if (TextUtils.isEmpty(this.body)) {
                    NetworkErrorHandler.handleBusinessException2("返回的数据内容为空", url, httpMethod, null, methodName);
                }
            }

            /**
             * 异常处理
             */
            private class ExceptionFailNotifier implements Runnable {

                private Exception exception;

                public ExceptionFailNotifier(Exception e) {
                    this.exception = e;
                }

                @Override
                public void run() {
                    ErrorResponseModel errorRespone = new ErrorResponseModel();
                    errorRespone.message = this.exception.getMessage();
                    callback.onFail(errorRespone);
                }

            }
        }
    }
}
