/*
 * Turns calls on the annotated sender interface into asynchronous HTTP requests. invoke reads the
 * method's HttpSenderCommand annotation, rewrites hosts for the current build flavor, fills URL
 * placeholders, query pairs and body fields from annotated arguments, and chooses an optional
 * ssgw-channel header by method name. sendService1 then builds an OkHttp GET or POST with a
 * generated User-Agent and enqueues it. Responses are handled off the main thread, either passed
 * on raw for String beans or parsed with Gson. The HttpSenderCallback argument, if present, is
 * notified through a main-looper Handler, and NetworkErrorHandler receives failures and parsed
 * results.
 */
package com.ixraren.tvsports.sender;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.Environment;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.NetworkErrorHandler;
import com.ixraren.tvsports.sender.anno.HttpProtcolParam;
import com.ixraren.tvsports.sender.anno.HttpSenderCommand;
import com.ixraren.tvsports.sender.anno.PostParam;
import com.ixraren.tvsports.url.UrlValue;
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

public class HttpSenderProxy implements InvocationHandler {
    /**
     * Sent as the ssgw-channel header value for the live-data method names listed in invoke.
     */
    private static final String HEADER_OTT_LIVE = "ott.live";
    /**
     * Header value used only for getGlobalTimeVisible.
     */
    private static final String HEADER_OTT_DOWN = "ott.download";
    /**
     * logErrorResponse skips a body when this pattern occurs anywhere in it.
     */
    private static final Pattern sDonnotLogKeyPattern = Pattern.compile("\"message\":\\s?\"success\"");
    /**
     * A response is logged only when its request URL contains one of these keys at an index above
     * zero.
     */
    private static final String[] sLogKeys = new String[] {"appUpdate"};

    /**
     * Runs for every interface method. The annotation is read without a null check, so an
     * unannotated method throws NullPointerException here. The request is only enqueued and the
     * method returns null, so results reach the caller solely through the callback argument.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        HttpSenderCommand anno = method.getAnnotation(HttpSenderCommand.class);

        String url;
        // 动态域名接口的地址取自第二个参数
        if(method.getName().equals("sendDyGetThreeGameSchedules")){
            // args[1] must be a String or the cast throws ClassCastException; this base still
            // passes through all the host rewrites below.
            url = (String) args[1];
        } else {
            url = anno.url();
        }

        // url is the head and url_br the template appended to it; placeholders such as {id} are
        // resolved only inside url_br.
        String url_br = anno.url_br();

        final String methodName = method.getName();

        String httpMethod = anno.method();
        String contentType = anno.contentType();
        // String.class means the raw body is handed to onSuccess; any other class is parsed with
        // Gson.
        Class responseClz = anno.responseBean();
        final boolean isList = anno.isList();
        boolean shouldCache = anno.shouldCache();
        final boolean addExtraParam = anno.addExtraParam();
        final boolean parseDataField = anno.parseDataField();

        // Plain substring replacement: each rule acts only on URLs containing its exact text, and
        // each later rule sees the output of the earlier ones.
        if (CommonApplication.isInternal()) {
            TLog.d("replace host");
            url = url.replace("tv.api.prod.example", "cms.demo.example");
            url = url.replace("update.prod.example", "market.test.example");
            url = url.replace("market.cdn.prod.example", "market.test.example");
            url = url.replace("http://shp.cdn.prod.example", "http://shp.test.example");
            url = url.replace("http://epg.cdn.prod.example", "http://10.200.11.214:8080/ott-epg");
            url = url.replace("http://epglive.cdn.prod.example", "http://epglive.test.example");
            url = url.replace("http://tms.api.prod.example", "http://tsi.test.example");
            url = url.replace("https://members.prod.example", "http://members.sit.example");
            url = url.replace("http://ucs.api.prod.example", "http://ucs.test.example");
            url = url.replace("https://order.prod.example", "http://order.pre.example");
            url = url.replace("http://pms.cdn.prod.example", "http://psi.test.example");
            url = url.replace("http://srs.cdn.prod.example", "http://srs.test.example");
            url = url.replace("http://gateway.prod.example/ott-web", "http://bssweb.sit.example/ott-web");
            url = url.replace("http://gateway.prod.example/ott-web", "http://bssweb.sit.example/ott-web");
            url = url.replace("https://passport.prod.example", "http://passport.prod.example");

            // Once id=65 is rewritten here, the world-cup and EPL rewrites further down find no
            // id=65 and leave url_br unchanged.
            url_br = url_br.replace("/api/v1/collection?id=65", "/api/v1/collection?id=50");

            if (Environment.isDisableHttps()) {
                // String.replace changes every "https" in the URL, including any in the path or
                // query, not only the scheme.
                url = url.replace("https", "http");
            }
            if (Environment.isDebugVcs()) {
                url = url.replace("vcs.prod.example/vcs", "vcs.pre.example/vcs");
            }
        } else if (CommonApplication.isPreternal()) {
            url = url.replace("http://epg.cdn.prod.example", "http://epg.cdn.prod.example");
            url = url.replace("http://epglive.cdn.prod.example", "http://epglive.cdn.prod.example");
            // Only the gateway host actually changes for pre-release builds.
            url = url.replace("http://gateway.prod.example/ott-web", "http://bssweb.pst.example/ott-web");
        }
        // Runs after the environment rewrites and can override them. Online packages restore the
        // production EPG host for billing paths, and debug packages force the test host. The
        // billing test looks at url_br, while the members test looks at the base url.
        if (CommonApplication.isVipPackageOnline()) {
            if (url_br.contains("api/billing")) {
                url = url.replace("http://10.200.11.214:8080/ott-epg", "http://epg.cdn.prod.example");
            }
            if(url.contains("http://members.sit.example")){
                url = url.replace("http://members.sit.example", "https://members.prod.example");
            }
        } else if (CommonApplication.isVipPackageDebug()) {
            if (url_br.contains("api/billing")) {
                url = url.replace("http://epg.cdn.prod.example", "http://10.200.11.214:8080/ott-epg");
            }
            if(url.contains("https://members.prod.example")){
                url = url.replace("https://members.prod.example", "http://members.sit.example");
            }
        }
        if (CommonApplication.isDDPDebug()) {
            url = url.replace("https://ddp.prod.example", "http://10.200.20.138:8080/dipapi");
        }
        // World-cup takes precedence over EPL; either rewrite applies only while url_br still
        // holds id=65.
        if ( CommonApplication.isShowWorldCupChannel) {
            url_br = url_br.replace("/api/v1/collection?id=65", "/api/v1/collection?id=79");
        } else if(CommonApplication.isShowEPLPrograms()){
            url_br = url_br.replace("/api/v1/collection?id=65","/api/v1/collection?id=77");
        }


        // Stays null for GET, which makes sendService1 report an empty parameter string.
        Map<String, String> postParams = null;
        String resultUrl;
        // The comparison is case-sensitive, so anything except exactly "GET" (for example "get")
        // takes the POST path.
        if (RequestMethod.GET.equals(httpMethod)) {
            resultUrl = generateUrlNoEntry(url, url_br, method, args, addExtraParam);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The URL is still built from HttpProtcolParam arguments; PostParam arguments go into
            // map for the body.
            resultUrl = generateUrlHasEntry(url, url_br, method, args, map, addExtraParam);
            postParams = map;
        }

        String addHeader = "";
        // These names get the ssgw-channel header, but only on GET, because
        // createOkhttpPostRequest never receives addHeader.
        if (method.getName().equals("getCompetitionInfo") || method.getName().equals("getGameAllSchedules") || method.getName().equals("getRealTimeData")
                || method.getName().equals("sendGetFilterRound") || method.getName().equals("sendGetFilterSeason") || method.getName().equals("sendGetFilterStages")
                || method.getName().equals("sendGetGameSeasonByRoundSchedules") || method.getName().equals("sendGetGameSeasonSchedules")
                || method.getName().equals("sendGetParallelMatch") || method.getName().equals("sendGetThreeGameSchedules")
                || method.getName().equals("getProductDisplay") || method.getName().equals("getProductRecommend")
                || method.getName().equals("getDataAnalysisInfo") || method.getName().equals("getCompetitionEvents")
                || method.getName().equals("getLiveLogoCoverPosition") || method.getName().equals("getCommonImage")
                || method.getName().equals("sendGetStreamCheckResult") || method.getName().equals("saveGetStreamCheckResult")) {
            addHeader = HEADER_OTT_LIVE;
        } else if (method.getName().equals("getGlobalTimeVisible")) {
            addHeader = HEADER_OTT_DOWN;
        }

        // The log line after this runs as soon as the request is enqueued, before any response
        // exists.
        sendService1(responseClz, httpMethod, contentType, resultUrl, postParams, getCallback(args), isList, parseDataField, addHeader, methodName);
        TLog.d("HttpSender", "url = " + resultUrl);
        return null;
    }

    private JSONObject getJsonObject(HashMap<String, Object> items) {
        JSONObject jsonObject = new JSONObject(items);
        return jsonObject;
    }

    /**
     * Only the first annotation of each parameter is checked, and only HttpProtcolParam counts
     * here, so PostParam and unannotated parameters such as the callback are skipped. args must be
     * non-null; a dynamic proxy passes null for methods without parameters.
     */
    private String generateUrlNoEntry(String uriHead, String url, Method method, Object[] args, boolean addExtraParam) {
        Annotation[][] ParameterAnnotations = method.getParameterAnnotations();
        StringBuffer tempUrl = new StringBuffer(url);
        boolean containsParamInfo = containsParamInfo(url);
        // The "?" is left out when the template already ends with one or already has a pair like
        // ?a=b. Every parameter is appended with a leading "&", and the cleanup below repairs
        // "?&".
        if (!url.endsWith("?") && !containsParamInfo) {
            tempUrl.append("?");
        }
        for (int i = 0; i < args.length; i++) {
            Annotation[] annotations = ParameterAnnotations[i];
            if (annotations.length > 0) {
                // A null argument stays null. Other values become their String.valueOf text, so 5
                // becomes "5".
                String param = args[i] == null ? null : String.valueOf(args[i]);
                // Only text containing ideographs in U+4E00–U+9FA5 is URL-encoded. Spaces, "&" or
                // "=" in other values enter the URL unchanged.
                if (!TextUtils.isEmpty(param) && isContainChinese(param)) {
                    TLog.d("generateUrlNoEntry---param=" + param);
                    param = URLEncoder.encode(param);
                }
                if (annotations[0] instanceof HttpProtcolParam) {
                    HttpProtcolParam prot = (HttpProtcolParam) annotations[0];
                    String fieldName = prot.fieldName();
                    // With an empty fieldName the raw value is appended after "&", so the argument
                    // must already read like key=value. A null value appends the literal text
                    // "null".
                    if (TextUtils.isEmpty(fieldName)) {
                        tempUrl.append("&");
                        tempUrl.append(param);
                    } else {
                        // 判断是否存在参数在链接中，
                        Pattern p = Pattern.compile("\\{" + fieldName + "\\}");
                        Matcher m = p.matcher(tempUrl);
                        // A matching {fieldName} is replaced in every place it occurs, with null
                        // becoming empty. Otherwise the pair is appended only when the value is
                        // non-empty, so a null or "" argument drops out entirely.
                        if (m.find()) {
                            if (param == null) {
                                param = "";
                            }
                            tempUrl = new StringBuffer(tempUrl.toString().replace("{" + fieldName + "}", param));
                        } else {
                            if (param != null && param.length() > 0) {
                                tempUrl.append("&");
                                tempUrl.append(fieldName).append("=");
                                tempUrl.append(param);
                            }
                        }
                    }
                }
            }
        }

        String resultUrl = uriHead + tempUrl;
        resultUrl = resultUrl.replace("?&", "?");
        if (resultUrl.endsWith("?")) {
            resultUrl = resultUrl.substring(0, resultUrl.length() - 1);
        }

        // 1. 获取输入值
        // 2. 拼接输入的参数值
        // 3. 替换"{}"
        // 4. 去掉没用的字符
        TLog.d("generateUrlNoEntry resultUrl = " + resultUrl);
        return resultUrl;
    }

    /**
     * The URL is built exactly as for GET. Each PostParam argument with a non-null value is stored
     * under its fieldName via toString(). If two arguments share a fieldName, the later one wins.
     */
    private String generateUrlHasEntry(String uriHead, String url, Method method, Object[] args, HashMap<String, String> postParams, boolean addExtraParam) throws IllegalAccessException, InstantiationException, NoSuchFieldException, JSONException {
        Annotation[][] ParameterAnnotations = method.getParameterAnnotations();
        String resultUrl = generateUrlNoEntry(uriHead, url, method, args, addExtraParam);
        for (int i = 0; i < args.length; i++) {
            Annotation[] annotations = ParameterAnnotations[i];
            if (annotations.length > 0) {
                if (annotations[0] instanceof PostParam && args[i] != null) {
                    PostParam prot = (PostParam) annotations[0];
                    String fieldName = prot.fieldName();
                    postParams.put(fieldName, args[i].toString());
                }
            }
        }

        TLog.d("generateUrlHasEntry resultUrl = " + resultUrl);
        return resultUrl;
    }

    /**
     * Subclasses count as matches. A second match throws IllegalStateException, and no match
     * returns null, so the request is still sent but nobody is notified.
     */
    public static HttpSenderCallback getCallback(Object[] args) {
        HttpSenderCallback callback = null;
        for (Object o : args) {
            if (o instanceof HttpSenderCallback) {
                if (callback != null) {
                    throw new IllegalStateException("Only one DataEvent argument is allowed in Sender interface");
                }
                callback = (HttpSenderCallback) o;
            }
        }
        return callback;
    }

    /**
     * A null body is never logged. Example: for ".../appUpdate?v=1", a body {"message":"fail"} is
     * logged, while {"message": "success"} is skipped, since the pattern allows one optional
     * space. Any exception while checking is caught and printed, so it does not reach the response
     * handler.
     */
    private void logErrorResponse(String requestUrl, String result) {
        try {
            boolean shouldLog = false;
            for (String key : sLogKeys) {
                if (result == null) continue;
                int keyIndex = requestUrl.indexOf(key);
                boolean isResultLegel = !sDonnotLogKeyPattern.matcher(result).find();
                if (keyIndex > 0 && isResultLegel) {
                    shouldLog = true;
                    break;
                }
            }
            if (!shouldLog) {
                return;
            }
            TLog.e(String.format(Locale.US, "request url:%s, request response:\n%s", requestUrl, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt for every request. Each character of the device model goes through Pinyin.toPinyin,
     * turning Chinese characters into pinyin, because OkHttp rejects header values outside
     * printable ASCII. The result reads "appId:..., appVersion:..., osVersion:..., terminal:...".
     */
    private static String getUserAgent() {

        String appId = "appId:YOUR_APP_ID";
        String model = android.os.Build.MODEL;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < model.length(); i++) {
            char chr = model.charAt(i);
            String pinyin = Pinyin.toPinyin(chr);
            sb.append(pinyin);
        }
        String appVersion = "appVersion:" + UrlValue.sVersion;
        String osVersion = "osVersion:" + android.os.Build.VERSION.RELEASE;
        String terminal = "terminal:" + sb;

        String userAgent = appId + ", " + appVersion + ", " + osVersion + ", " + terminal;
        TLog.d("user agent =" + userAgent);
        return userAgent;
    }

    /**
     * Every caller notification is posted to the main looper. Parsing runs on OkHttp's callback
     * thread or the ThreadPoolUtil pool. s is the parameter map's toString, used only for error
     * reporting.
     */
    private void sendService1(
            final Class responseClz,
            final String httpMethod,
            final String contentType,
            final String url,
            final Map<String, String> postParams,
            final HttpSenderCallback callBack,
            final boolean isList,
            final boolean parseDataField,
            final String addHeader,
            final String methodName) {

        final String s;
        if (postParams == null) {
            s = "";
        } else {
            s = postParams.toString();
        }

        // Clients come from the OkHttpFactory instance rather than being built per call.
        final OkHttpClient client = OkHttpFactory.getInstance().getClient();
        final Request request;
        if (RequestMethod.GET.equals(httpMethod)) {
            request = createOkHttpGetRequest(client, url, addHeader);
        } else {
            request = createOkhttpPostRequest(client, url, postParams, contentType);
        }

        // enqueue returns at once; exactly one of the two methods below runs later on a background
        // thread.
        SNInstrumentation.newCall3(client, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures are reported with status 0, and onFail gets the exception's
                // toString as its message.
                NetworkErrorHandler.handleNetworkError(url, httpMethod, 0, e.toString(), s, methodName);
                if (callBack != null) {
                    final ErrorResponseModel errorResponseModel = new ErrorResponseModel();
                    errorResponseModel.message = e.toString();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(errorResponseModel);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // isSuccessful means a 2xx status; any other code goes to the final branch with
                // its HTTP code and message.
                if (response.isSuccessful()) {
                    final String result;
                    try {
                        // string() reads the whole body and closes it. A read error is handled
                        // like a transport failure and ends this callback.
                        result = response.body().string();
                    } catch (final Exception e) {
                        NetworkErrorHandler.handleNetworkError(url, httpMethod, 0, e.toString(), s, methodName);
                        if (callBack != null) {
                            final ErrorResponseModel errorResponseModel = new ErrorResponseModel();
                            errorResponseModel.message = e.toString();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFail(errorResponseModel);
                                }
                            });
                        }
                        return;
                    }

                    // 优先使用服务器返回的时间
                    final Date date;
                    // getDate returns null when the header is absent or unparsable, so both cases
                    // fall back to the device clock.
                    if (response.headers().getDate("Date") != null) {
                        date = response.headers().getDate("Date");
                    } else {
                        date = new Date();
                    }

                    // The callback can set slot 0 to a result object and slot 1 to an Exception.
                    // Only the String path below reads them back.
                    final Object[] values = new Object[2];
                    TLog.i("[HttpSenderProxy.java:onResponse()]"
                            + "\n cacheControl: " + response.cacheControl()
                            + "\n cacheResponse: " + response.cacheResponse()
                            + "\n networkResponse: " + response.networkResponse());
                    TLog.i("resultUrl url result: " + result);

                    // Runs before any parsing, so even bodies that later fail to parse can be
                    // logged.
                    logErrorResponse(url, result);

                    if (callBack != null) {
                        // String beans skip Gson: the raw body, even if empty, reaches onSuccess
                        // first, and only then is businessCheck queued on the pool.
                        if (responseClz == String.class) {
                            // The slots are read only after onSuccess, which fills them, has run.
                            final Runnable businessCheck = new Runnable() {
                                @Override
                                public void run() {
                                    // An Exception in slot 1 leads to onFail after onSuccess has
                                    // already run.
                                    if (values[1] instanceof Exception) {
                                        final Exception exception = (Exception) values[1];

                                        // The report falls back to toString() when getMessage() is
                                        // null, but onFail still receives the possibly null
                                        // getMessage().
                                        NetworkErrorHandler.handleBusinessException2(exception.getMessage() == null ? exception.toString() : exception.getMessage(), url, httpMethod, null, methodName);
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ErrorResponseModel errorResponseModel = new ErrorResponseModel();
                                                errorResponseModel.message = exception.getMessage();
                                                callBack.onFail(errorResponseModel);
                                            }
                                        });
                                    } else if (values[0] instanceof Object) {
                                        // Reached only when slot 1 holds no Exception; any
                                        // non-null slot 0 is treated as a business result.
                                        NetworkErrorHandler.handleBusinessError(url, httpMethod, values[0], null, methodName);
                                    } else if (TextUtils.isEmpty(result)) {
                                        // Reported only when both slots are empty and the body is
                                        // empty.
                                        NetworkErrorHandler.handleBusinessException2("\u8fd4\u56de\u7684\u6570\u636e\u5185\u5bb9\u4e3a\u7a7a", url, httpMethod, null, methodName);
                                    }
                                }
                            };
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Queuing the check inside this Runnable guarantees that it
                                    // sees whatever onSuccess stored in values.
                                    callBack.onSuccess(result, date, values);
                                    ThreadPoolUtil.execute(businessCheck);
                                }
                            });
                        } else {
                            // Non-String beans are parsed on the pool so that Gson work stays off
                            // the main thread.
                            ThreadPoolUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Reporting does not stop parsing. An empty body makes Gson
                                    // return null in object mode, so onSuccess receives null. In
                                    // list mode the parse yields no array and the request ends in
                                    // onFail.
                                    if (TextUtils.isEmpty(result)) {
                                        NetworkErrorHandler.handleBusinessException2("\u8fd4\u56de\u7684\u6570\u636e\u5185\u5bb9\u4e3a\u7a7a", url, httpMethod, s, methodName);
                                    }

                                    final Object object;
                                    final Gson gson = new Gson();
                                    try {
                                        // Requires a top-level JSON array; each element is
                                        // converted to responseClz into an ArrayList. An object
                                        // body throws and ends in onFail.
                                        if (isList) {
                                            JsonParser parser = new JsonParser();
                                            JsonArray jsonArray = parser.parse(result).getAsJsonArray();
                                            List param = new ArrayList();
                                            Iterator iterator = jsonArray.iterator();
                                            while (iterator.hasNext()) {
                                                JsonElement element = (JsonElement) iterator.next();
                                                param.add(gson.fromJson(element, responseClz));
                                            }
                                            object = param;
                                        } else {
                                            String json = result;
                                            // Unwraps the "data" member. A missing member gives ""
                                            // and so a null result; a body that is not a JSON
                                            // object is reported as a failure. An object-valued
                                            // member comes back as JSON text for Gson.
                                            if (parseDataField) {
                                                try {
                                                    JSONObject root = new JSONObject(result);
                                                    json = root.optString("data");
                                                } catch (Exception e) {
                                                    json = "";
                                                    e.printStackTrace();
                                                    throw e;
                                                }
                                            }

                                            object = gson.fromJson(json, responseClz);
                                        }
                                    } catch (final Exception exception) {
                                        TLog.i("JsonParseException: " + exception.getMessage());

                                        // Any parse failure is reported with the target class, and
                                        // onFail replaces onSuccess for this request.
                                        NetworkErrorHandler.handleBusinessException(responseClz, exception, url, httpMethod, s, methodName);
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ErrorResponseModel errorResponseModel = new ErrorResponseModel();
                                                errorResponseModel.message = exception.getMessage();
                                                callBack.onFail(errorResponseModel);
                                            }
                                        });
                                        return;
                                    }

                                    // Every parsed result, null included, is passed here before
                                    // onSuccess is posted.
                                    NetworkErrorHandler.handleBusinessError(url, httpMethod, object, s, methodName);

                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The three-argument overload is always the entry
                                            // point; HttpSenderCallback forwards it down to
                                            // onSuccess(data) unless a subclass overrides it.
                                            callBack.onSuccess(object, date, values);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else {
                    // The unread body is closed so its connection is released. onFail gets the
                    // HTTP code and message, and reporting follows the post.
                    final ErrorResponseModel errorResponseModel = new ErrorResponseModel();
                    errorResponseModel.message = response.message();
                    errorResponseModel.code = response.code();
                    response.body().close();
                    if (callBack != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(errorResponseModel);
                            }
                        });
                    }
                    NetworkErrorHandler.handleNetworkError(url, httpMethod, response.code(), response.message(), s, methodName);
                }
            }
        });
    }

    /**
     * Example: "/list?type=1" matches, and so does "/x?=". "/x?page-no=1" does not, because "-"
     * stops \w*, so a second "?" gets added.
     */
    private boolean containsParamInfo(String url) {
        Pattern p = Pattern.compile("\\?\\w*=\\w*");
        Matcher m = p.matcher(url);
        return m.find();
    }

    /**
     * Only the CJK range U+4E00–U+9FA5 counts; kana, Hangul and full-width punctuation do not.
     */
    public static boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * User-Agent is always set to the generated value, and ssgw-channel is added only when
     * addHeader is non-empty.
     */
    private static Request createOkHttpGetRequest(OkHttpClient client, String url, String addHeader) {
        Request request;
        String userAgent = getUserAgent();
        if (TextUtils.isEmpty(addHeader)) {
            request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", userAgent).get().build();
        } else {
            request = new Request.Builder().url(url).addHeader("ssgw-channel", addHeader).removeHeader("User-Agent").addHeader("User-Agent", userAgent).get().build();
        }
        return request;
    }


    /**
     * Media type of the body when the annotation's contentType is "json".
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * For "json", the map becomes a flat JSON object; any other contentType, "default" included,
     * sends a form body. A null map yields "{}" or an empty form.
     */
    private static Request createOkhttpPostRequest(OkHttpClient client, String url, Map<String, String> paramiters, String contentType) {
        Request request;
        if (TextUtils.equals(contentType, RequestMethod.CONTENT_TYPE_JSON)) {
            JSONObject postObject = new JSONObject();
            if (paramiters != null) {
                Set<String> keyNames = paramiters.keySet();
                for (String key : keyNames) {
                    try {
                        // Values stay strings, so an argument 1 is sent as "1" rather than the
                        // number 1.
                        postObject.put(key, paramiters.get(key));
                    } catch (JSONException e) {
                        TLog.d("createOkhttpPostRequest-JSONException=" + e);
                    }
                }
            }

            RequestBody body = RequestBody.create(JSON, postObject.toString());
            request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).post(body).build();
        } else {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            if (paramiters != null) {
                Set<String> keyNames = paramiters.keySet();
                for (String key : keyNames) {
                    // Values are never null here, because generateUrlHasEntry skips null arguments
                    // when filling the map.
                    formBodyBuilder.add(key, paramiters.get(key));
                }
            }

            RequestBody body = formBodyBuilder.build();
            request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).post(body).build();
        }
        return request;
    }
}
