/*
 * Static helpers that talk to the account, VIP and billing servers through Volley and turn their
 * replies into app and sports user records. Each request method builds its URL, usually stores it
 * in mUrl, enqueues a StringRequest or ImageRequest on VolleyQueue and parses the body with Gson,
 * for some replies after URL-decoding or a ThreeDESUtil decode, then answers through the caller's
 * success and error listeners. POST bodies are copied into the shared params map when Volley
 * builds them, and the failure logs sent to BipManager read mUrl and params with their secrets
 * removed. getQR yields the qrid that queryQRstatus and loginQR take, and buyTVgiveVIPcheck hands
 * on to getUserGrowthInfo, which fills the growth fields of a UserInfo such as getUserInfo builds.
 * getSportsUserInfo, syncUserInfoToSports and logout mirror the login state into the sports user
 * store.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.CheckAccountUpdateBean;
import com.ixraren.common.data.passport.JudgeLoginServerObj;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.tvsports.model.LoginRiskServerObj;
import com.ixraren.common.data.passport.QrIdLoginObj;
import com.ixraren.common.data.passport.QrIdLoginVolleyFactory;
import com.ixraren.common.data.passport.QrObj;
import com.ixraren.common.data.passport.QrStatusLoginObj;
import com.ixraren.common.data.passport.RefreshTokenObj;
import com.ixraren.common.data.passport.UcsGetSvipObj;
import com.ixraren.common.data.passport.UserBillingObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.utils.ucs.RSA;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlHost;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.factory.UserInfoFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginUtils {

    /**
     * Besides the log lines, queryQRstatus uses it as the Volley request tag, so cancelling the
     * queue by TAG stops pending QR status polls; no other request in this class is tagged.
     */
    public static final String TAG = "LoginUtils";

    /**
     * Key index handed to ThreeDESUtil.Decode for the token login, QR status and QR login replies;
     * the password login reply is URL-decoded instead.
     */
    public static final int THREEDESUTIL_KEY_INDEX = 2;

    /**
     * URL of the latest request that set it. BipManager failure logs read it when the callback
     * fires, so a later call can already have replaced it. They send it without its query, where
     * the token or refresh token of a request can stand.
     */
    public static String mUrl = null;

    /**
     * Set to true by buyTVgiveVIPcheck when the bind reply holds as many entries as
     * mBuyTVgiveVIPGoodsSize and at least one has status 0; nothing in this class sets it back to
     * false.
     */
    public static boolean mIsBuyTVgiveVIPchecked = false;
    /**
     * Token and goods id string sent in the bind request body of buyTVgiveVIPcheck; they are read
     * when Volley builds that body, so they must hold their values by the time the request is
     * dispatched.
     */
    public static String mBuyTVgiveVIPToken = null;
    public static String mBuyTVgiveVIPGoodsNo = null;
    /**
     * Number of goods in the bind request; only 1 and 2 are checked against the reply, so with any
     * other value, the default 0 included, the reply never sets the checked flag or the bind
     * status.
     */
    public static int mBuyTVgiveVIPGoodsSize = 0;

    /**
     * Body of the most recent POST built by this class: each getParams override clears it and
     * copies its own map in, so it never mixes fields of two requests. GET requests leave it as it
     * was. It holds the password or token in clear, which is why logs read it through
     * getLogParams.
     */
    public static Map<String, String> params = new HashMap();

    /** mUrl as the BipManager logs send it: without its query. */
    public static String getLogUrl() {
        // Keeps the part before the first '?', e.g. ".../refreshToken?refreshToken=abc" gives
        // ".../refreshToken"; a URL with no query comes back whole.
        return mUrl.split("\\?")[0];
    }

    /** params as the BipManager logs send them: without the token or password. */
    public static String getLogParams() {
        // Works on a copy so the shared params map keeps every field; for a loginPWD body the log
        // keeps username and the device fields but drops password.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.keySet().removeAll(Arrays.asList("token", "password"));
        return logParams.toString();
    }

    /***
     * @param eventListener account & pwd-login success calback
     * @param errorListener account & pwd-login failure calback
     */
    public static void loginPWD(Boolean isPPTVServer, String userName, String psw,
                                final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {
        // Overload without an image captcha: imageCode and imageUUID are null, so the uuid and
        // verifyCode fields are never sent; the client fields come from Constants.
        loginPWD(isPPTVServer, userName, psw, null, null, "atv", Constants.UID,
                "atv", "YOUR_APP_ID", Constants.APPVER,
                Constants.DEVICETYPE, Constants.CHANNEL, eventListener, errorListener);
    }

    public static void loginPWD(Boolean isPPTVServer, String userName, String psw,
                                final String imageCode, final String imageUUID,
                                final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {
        // Same defaults as above but passes the captcha through; it is only sent when isPPTVServer
        // is false and both values are non-empty.
        loginPWD(isPPTVServer, userName, psw, imageCode, imageUUID, "atv", Constants.UID,
                "atv", "YOUR_APP_ID", Constants.APPVER,
                Constants.DEVICETYPE, Constants.CHANNEL, eventListener, errorListener);
    }

    /**
     * Posts the form login to one of two endpoints chosen by isPPTVServer and hands the parsed
     * LoginAccountObj to eventListener. isPPTVServer is unboxed in the if below and again inside
     * getParams, so it must not be null, or a NullPointerException is thrown before anything is
     * sent.
     */
    public static void loginPWD(Boolean isPPTVServer, final String userName, final String psw,
                                final String imageCode, final String imageUUID,
                                final String from, final String uid, final String appplt, final String appid,
                                final String appver, final String devicetype, final String channel,
                                final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {

        // Computed once here so the getParams override, which Volley runs later, decides with the
        // values given at call time.
        boolean uuidEmpty = TextUtils.isEmpty(imageUUID);
        boolean codeEmpty = TextUtils.isEmpty(imageCode);
        LogUtils.e(TAG,"requestImage2 uuid --  " + uuidEmpty + " code --  " + codeEmpty + " isPPTVServer -- " + isPPTVServer);


        String url;
        // true and false pick two different login endpoints under the same login host; only the
        // false one can carry the captcha fields.
        if (isPPTVServer) {
            url = UrlHost.getLoginUrl() + "pptvExLogin.do";
        } else {
            url = UrlHost.getLoginUrl() + "suningExLogin.do";
            LogUtils.e(TAG, "requestImage2 imageUUID-->" + imageUUID);
            LogUtils.e(TAG, "requestImage2 imageCode-->" + imageCode);
        }
        LogUtils.e(TAG, "loginPWD url --- " + url);

        mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
        LogUtils.e(TAG,"loginPWD url-->" + url);
        // Unlike the other POSTs in this class, failures get a wrapping listener so they can be
        // logged to BipManager before the caller hears of them.
        StringRequest strR = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG,"loginPWD onResponse response length-->" + (response == null ? 0 : response.length()));
                try {
                    // The body is URL-decoded as UTF-8 before parsing; URLDecoder also turns every
                    // '+' into a space and throws IllegalArgumentException on a malformed %
                    // escape, which the catch below reports through errorListener.
                    String decodeResponse = URLDecoder.decode(response, "UTF-8");

                    Gson gson = new Gson();
                    LoginAccountObj loginAccountObj = gson.fromJson(decodeResponse, LoginAccountObj.class);
                    // An empty body makes Gson return null, and a reply without result makes
                    // getResult() null; either way this line throws and the catch hands the
                    // message to errorListener.
                    LogUtils.e(TAG,"loginPWD onResponse hasRefreshToken-->" + !TextUtils.isEmpty(loginAccountObj.getResult().getRefreshToken()));
                    // The try also wraps this call, so an exception thrown by the caller's own
                    // success handler is reported through errorListener as well.
                    eventListener.onResponse(loginAccountObj);
                } catch (Exception e) {
                    errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports the network failure to BipManager with the query-free URL and the params
                // without password, then passes the same error to the caller; by then mUrl and
                // params may belong to a later request.
                BipManager.getInstance().onCommonLog(getLogUrl(), getLogParams(), "0", "", true, "PP", error.getMessage(),null);
                errorListener.onErrorResponse(error);
            }
        }) {
            // Volley calls this when it builds the request body at dispatch, not at add(); each
            // retry builds the body again and refills params.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramsMap = new HashMap();

                paramsMap.put("username", userName);
                paramsMap.put("password", psw);
                paramsMap.put("from", from);
                paramsMap.put("uid", uid);
                paramsMap.put("appplt", appplt);
                paramsMap.put("appid", appid);
                paramsMap.put("appver", appver);
                paramsMap.put("devicetype", devicetype);
                paramsMap.put("channel", channel);
                paramsMap.put("format", "json");
                // The captcha goes only with the false-branch login and only when both uuid and
                // code are present; one without the other sends neither.
                if (!isPPTVServer && !uuidEmpty && !codeEmpty) {
                    paramsMap.put("uuid", imageUUID);
                    paramsMap.put("verifyCode", imageCode);
                    LogUtils.e(TAG, "map.put: " + "uuid & verifyUUID");
                }

                params.clear();
                params.putAll(paramsMap);
                // 只记录参数名，避免密码进入日志
                LogUtils.e(TAG, "loginPWD params-->" + paramsMap.keySet());
                return paramsMap;
            }
        };

        strR.setShouldCache(false);
        // Each attempt waits 5000 ms; 2 retries allow at most three attempts, and the 0f backoff
        // multiplier keeps the timeout at 5000 ms instead of growing it.
        strR.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 0f));


        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }

    /***
     * @param eventListener vip-info success calback
     * @param errorListener vip-info failure calback
     */
    public static void getVipInfo(final String userName, final String token, final Response.Listener<VipInfoObj> eventListener, final Response.ErrorListener errorListener) {
        // Username and token are placed into the query exactly as passed in, so callers must hand
        // them in URL-ready form; the log line below prints only the path so the token stays out
        // of it.
        String url = UriUtils.VipApiUrl + String.format("v2/vip/info?username=%1$s&token=%2$s", userName, token);
        mUrl = url;
        LogUtils.e(TAG, "getVipInfo url-->" + UriUtils.VipApiUrl + "v2/vip/info");
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "getVipInfo onResponse ---  " + response);
                // A null body is reported as an error; an empty body makes Gson return null, which
                // reaches eventListener as a null VipInfoObj. This method sends no BipManager log
                // on either path.
                if (response != null) {
                    Gson gson = new Gson();
                    VipInfoObj vipInfoObj = gson.fromJson(response, VipInfoObj.class);
                    LogUtils.i(TAG, "getVipInfo onResponse2 ---  " + vipInfoObj);
                    eventListener.onResponse(vipInfoObj);
                } else {
                    errorListener.onErrorResponse(new VolleyError("getVipInfo onResponse ---  null"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
        strR.setShouldCache(false);
        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);

    }


    public static void refreshToken(final String refreshToken, final Response.Listener<Boolean> eventListener, final Response.ErrorListener errorListener) {
        // The refresh token travels in the query, which is why getLogUrl cuts the query off before
        // the URL is logged.
        String url = UrlHost.getLoginUrl() + String.format("refreshToken?refreshToken=%1$s", refreshToken);


        mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
        LogUtils.e(TAG, "refreshToken url-->" + UrlHost.getLoginUrl() + "refreshToken");
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    boolean isLogin = false;
                    RefreshTokenObj refreshTokenObj = new Gson().fromJson(response, RefreshTokenObj.class);
                    // Only errorCode 0 stores the returned token; any other code yields false plus
                    // a BipManager log carrying the server message, not an error callback.
                    if (refreshTokenObj.getErrorCode() == 0) {
                        SharedPreferences user = AtvUtils.sContext.getSharedPreferences("pptv_atv_user_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = user.edit();
                        edit.putString("token", refreshTokenObj.getToken());
                        // commit() writes synchronously, so the new token is stored before
                        // eventListener receives true; only the token key is written, this method
                        // stores no new refresh token.
                        edit.commit();
                        LogUtils.i(TAG, "login TokenToken 之后 saved-->" + !TextUtils.isEmpty(user.getString("token", "")));
                        isLogin = true;
                    } else {
                        isLogin = false;
                        BipManager.getInstance().onCommonLog(getLogUrl(),"", "0", "",true, "PP", refreshTokenObj.getMessage(),"1");
                    }
                    LogUtils.e(TAG, "refreshToken onResponse errorCode-->" + refreshTokenObj.getErrorCode());
                    eventListener.onResponse(isLogin);
                } else {
                    errorListener.onErrorResponse(new VolleyError("refreshToken onErrorResponse--> null"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller is notified first, then the failure is logged and sent to BipManager
                // with the query removed from the URL.
                errorListener.onErrorResponse(error);
                LogUtils.e(TAG, "refreshToken onErrorResponse-->" + error.getMessage());
                BipManager.getInstance().onCommonLog(getLogUrl(),"", "0","",true, "PP", error.getMessage(),"1");
            }
        });
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }

    public static void loginToken(String userName, final String token, final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {
        loginToken(userName, token, "atv", Constants.UID,
                "atv", "YOUR_APP_ID", Constants.APPVER,
                Constants.DEVICETYPE, Constants.CHANNEL, eventListener, errorListener);
    }

    public static void loginToken(String userName, final String token, final String from, final String uid, final String appplt, final String appid,
                                  final String appver, final String devicetype, final String channel, final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {
        // Every value is concatenated into the query as is, so all of them must already be
        // URL-safe; the log line below prints only the path, keeping the token out.
        String url = UrlHost.getLoginUrl() + "v3/login/ex_token_login.do?username=" + userName + "&token=" + token + "&from=" + from + "&uid=" + uid + "&appplt=" + appplt + "&appid=" + appid + "&appver=" + appver + "&devicetype=" + devicetype + "&channel=" + channel + "&format=json";


        mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
        LogUtils.e(TAG, "loginToken url-->" + UrlHost.getLoginUrl() + "v3/login/ex_token_login.do");
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "loginToken onResponse response length-->" + (response == null ? 0 : response.length()));
                try {
                    // The reply is ThreeDES-decoded with key index THREEDESUTIL_KEY_INDEX before
                    // Gson parses it; any exception from decoding or parsing lands in the catch
                    // and reaches errorListener.
                    String decodeResponse = ThreeDESUtil.Decode(response, THREEDESUTIL_KEY_INDEX);

                    Gson gson = new Gson();
                    LoginAccountObj loginAccountObj = gson.fromJson(decodeResponse, LoginAccountObj.class);
                    LogUtils.i(TAG, "loginToken -->" + (loginAccountObj == null ? "loginAccountObj == null" : loginAccountObj.getMessage()));
                    // A null result, as from an empty decoded string, becomes an error callback
                    // instead of being passed on.
                    if (loginAccountObj != null) {

                        eventListener.onResponse(loginAccountObj);
                    } else {
                        errorListener.onErrorResponse(new VolleyError("loginAccountObj == null"));
                    }
                } catch (Exception e) {
                    errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the message is wrapped in a new VolleyError, so the caller does not get the
                // network response or status code of the original error.
                errorListener.onErrorResponse(new VolleyError(error.getMessage()));
                BipManager.getInstance().onCommonLog(getLogUrl(),"", "0","",true, "PP", error.getMessage(),"1");
            }
        });
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }

    /***
     * @param eventListener get-qr success calback
     * @param errorListener get-qr failure calback
     */
    public static void getQR(Response.Listener<QrObj> eventListener, Response.ErrorListener errorListener) {
        // Default QR edge of 440 pixels with the standard from and uid values.
        getQR(440, "atv", Constants.UID, eventListener, errorListener);
    }

    public static void getQR(final int size, final String from, final String uid, final Response.Listener<QrObj> eventListener,
                             final Response.ErrorListener errorListener) {


        // Two chained requests: the factory first fetches a qrid for from and uid, then the QR
        // image for that qrid is downloaded; eventListener is called only once both have
        // succeeded.
        final QrIdLoginVolleyFactory qrIdLoginVF = new QrIdLoginVolleyFactory();
        qrIdLoginVF.setHttpEventLisenner(new Response.Listener<QrIdLoginObj>() {
            @Override
            public void onResponse(final QrIdLoginObj loginQRidObj) {
                LogUtils.i(TAG, "getQR onResponse-->" + new Gson().toJson(loginQRidObj));
                // A null reply or a non-zero errorCode ends the chain with an empty VolleyError
                // that carries no message.
                if (loginQRidObj != null && loginQRidObj.errorCode == 0) {


                    // size is both sent to the server and used below as the maximum decode width
                    // and height, e.g. 440 keeps the bitmap within 440x440.
                    String url = UrlHost.getLoginUrl() + String.format("getQrcode.do?qrid=%1$s&size=%2$s", loginQRidObj.result, size);
                    mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
                    LogUtils.i(TAG, "getQR onResponse url-->" + url);
                    ImageRequest imgR = new ImageRequest(url,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    QrObj qrObj = new QrObj();
                                    qrObj.qr = response;
                                    // The qrid comes from the first reply, so the caller gets the
                                    // bitmap together with the id that queryQRstatus and loginQR
                                    // take.
                                    qrObj.qrid = loginQRidObj.result;
                                    eventListener.onResponse(qrObj);
                                }
                            }, size, size, Bitmap.Config.ARGB_8888, errorListener);
                    // Image failures go straight to errorListener without a BipManager log.
                    VolleyQueue.getInstance(TvApplication.getContext()).add(imgR);


                } else {
                    errorListener.onErrorResponse(new VolleyError());
                }
            }
        });
        // Failures of the qrid request and of the image request both reach this same
        // errorListener.
        qrIdLoginVF.setHttpErrorLisenner(errorListener);
        // Starts the chain; mUrl is only set once the qrid reply arrives.
        qrIdLoginVF.downloaDatas(from, uid);
    }

    public static void queryQRstatus(String qrid, final Response.Listener<QrStatusLoginObj> eventListener, final Response.ErrorListener errorListener) {
        queryQRstatus(qrid, "atv", "atv",
                "YOUR_APP_ID", Constants.APPVER,
                Constants.DEVICETYPE, Constants.CHANNEL, Constants.UID, eventListener, errorListener);
    }

    public static void queryQRstatus(final String qrid, final String from, final String appplt, final String appid,
                                     final String appver, final String devicetype, final String channel, final String uid,
                                     final Response.Listener<QrStatusLoginObj> eventListener, final Response.ErrorListener errorListener) {

        // Fixed POST endpoint; the qrid travels in the body, so mUrl here has no query.
        String url = UrlHost.getLoginUrl() + "getAuthorizedQrcodeInfo.do";
        mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
        LogUtils.e(TAG, "queryQRstatus url-->" + url);
        // The caller's errorListener is given to Volley directly, so network failures here skip
        // BipManager logging; loginQR below does the same.
        StringRequest strR = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "queryQRstatus onResponse response length-->" + (response == null ? 0 : response.length()));
                try {
                    // Decoded and parsed like loginToken, but a null parse result is passed to
                    // eventListener as is rather than turned into an error.
                    String decodeResponse = ThreeDESUtil.Decode(response, THREEDESUTIL_KEY_INDEX);

                    Gson gson = new Gson();
                    QrStatusLoginObj loginQrStatus = gson.fromJson(decodeResponse, QrStatusLoginObj.class);

                    eventListener.onResponse(loginQrStatus);
                } catch (Exception e) {
                    errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    e.printStackTrace();
                }
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap();
                map.put("from", from);
                map.put("qrid", qrid);
                map.put("appplt", appplt);
                map.put("appid", appid);
                map.put("appver", appver);
                map.put("devicetype", devicetype);
                map.put("channel", channel);
                map.put("uid", uid);
                map.put("format", "json");
                // Each poll overwrites params, so a failure log of another request that fires
                // after a poll reads the poll's fields.
                params.clear();
                params.putAll(map);
                return map;
            }
        };
        strR.setShouldCache(false);

        // setTag acts on the Request that add returns, so the tag is set on the queued request and
        // cancelling by TAG reaches it.
        VolleyQueue.getInstance(TvApplication.getContext()).add(strR).setTag(TAG);
    }

    public static void loginQR(final String qrid, final String userName, final String token,
                               final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {
        loginQR("atv", qrid, userName, token, "atv",
                "YOUR_APP_ID", Constants.APPVER, Constants.DEVICETYPE,
                Constants.CHANNEL, Constants.UID, eventListener, errorListener);
    }

    public static void loginQR(final String from, final String qrid, final String userName, final String token, final String appplt, final String appid,
                               final String appver, final String devicetype, final String channel, final String uid,
                               final Response.Listener<LoginAccountObj> eventListener, final Response.ErrorListener errorListener) {

        // Confirms the QR login with qrid, username and token, all sent in the POST body.
        String url = UrlHost.getLoginUrl() + "v3/login/qrcode.do";
        mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
        LogUtils.e(TAG, "loginQR url-->" + url);
        StringRequest strR = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "loginQR onResponse response length-->" + (response == null ? 0 : response.length()));
                try {
                    String decodeResponse = ThreeDESUtil.Decode(response, THREEDESUTIL_KEY_INDEX);

                    Gson gson = new Gson();
                    LoginAccountObj loginqr = gson.fromJson(decodeResponse, LoginAccountObj.class);

                    eventListener.onResponse(loginqr);
                } catch (Exception e) {
                    errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    e.printStackTrace();
                }
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap();
                map.put("from", from);
                map.put("qrid", qrid);
                map.put("username", userName);
                // The token is copied into params with the rest of the body; getLogParams removes
                // it before any log reads params.
                map.put("token", token);
                map.put("appplt", appplt);
                map.put("appid", appid);
                map.put("appver", appver);
                map.put("devicetype", devicetype);
                map.put("channel", channel);
                map.put("uid", uid);
                map.put("format", "json");
                params.clear();
                params.putAll(map);
                return map;
            }
        };
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }

    /**
     * 转化为atv的bean
     *
     * @param obj
     * @return
     */
    public static UserInfo getUserInfo(LoginAccountObj obj) {
        // Requires a complete reply: getResult() and its accountinfo, userprofile and vipinfo, the
        // face picture URL and the token must all be non-null, otherwise the chained getters or
        // replace calls throw a NullPointerException to the caller.
        UserInfo userInfo = new UserInfo();

        userInfo.userid = obj.getResult().getAccountinfo().getPpuid();
        //替换头像链接的域名
        userInfo.userPic = obj.getResult().getUserprofile().getFacepic().replace("avatar.login.example", "avatar.tv.example");
        userInfo.username = obj.getResult().getUserprofile().getUsername();
        userInfo.userLevel = "" + obj.getResult().getUserprofile().getLevel();
        userInfo.nickname = obj.getResult().getUserprofile().getNickname();
        //去掉token里的空白字符
        userInfo.token = obj.getResult().getToken().replaceAll("\\s", "");
        int vipType;
        try {
            // A viptype that is null, empty or not a whole number, e.g. "gold", throws
            // NumberFormatException and falls back to 0.
            vipType = Integer.parseInt(obj.getResult().getVipinfo().getViptype());
        } catch (NumberFormatException e) {
            vipType = 0;
        }
        userInfo.vipType = vipType;
        userInfo.isYearVip = obj.getResult().getVipinfo().getIsyearvip() == 1;
        // Formatted for display; null when the server value has no space or its date part does not
        // split into exactly three dash pieces.
        userInfo.vipValidDate = getValidDateResult(obj.getResult().getVipinfo().getValiddate());
        userInfo.isVipValid = obj.getResult().getVipinfo().getIsvalid() == 1;
        userInfo.vipgrade = obj.getResult().getVipinfo().getGrade();
        // Placeholder; getUserGrowthInfo later replaces both userTotalPoint and the userLevel set
        // above.
        userInfo.userTotalPoint = "0";
        userInfo.phoneNum = obj.getResult().getAccountinfo().getPhonenum();
        userInfo.ppid = obj.getResult().getAccountinfo().getPpid();
        //收到整个vips信息
        userInfo.vips = obj.getResult().getVipinfo().getValidates();

        userInfo.isUpFlag = obj.getResult().getIsUpFlag();
        userInfo.isLogined = true;
        String refreshToken = obj.getResult().getRefreshToken();
        // A null or empty refresh token leaves refreshToken at its UserInfo default instead of
        // writing an empty string.
        if (refreshToken != null && !refreshToken.equals("")) {
            userInfo.refreshToken = obj.getResult().getRefreshToken();
        }
        LogUtils.i(TAG, "login refreshToken 之前2-->" + !TextUtils.isEmpty(obj.getResult().getRefreshToken()));
        return userInfo;
    }


    /**
     * Takes the text before the first space, splits it on '-', and needs exactly three pieces,
     * passed in order as the three format arguments of R.string.account_validdate: "aaaa-bb-cc
     * hh:mm:ss" gives "aaaa", "bb", "cc". A value without a space, or with two or four dash
     * pieces, returns null; so does null or empty input.
     */
    public static String getValidDateResult(String validDate) {
        String result = null;
        if (!TextUtils.isEmpty(validDate)) {
            if (validDate.contains(" ")) {
                String[] strArray = validDate.split(" ");
                String date = strArray == null ? "" : strArray[0];
                String[] strArray2 = date.split("-");
                if (strArray2 != null && strArray2.length == 3) {
                    result = String.format(TvApplication.getContext().getString(R.string.account_validdate), strArray2[0], strArray2[1], strArray2[2]);
                }
            }
        }
        return result;
    }

    /**
     * Same parsing as getValidDateResult, but the three pieces go into
     * R.string.account_validdate_give_vip, so the two outputs differ only by that string.
     */
    public static String getGiveVipValidDateResult(String validDate) {
        String result = null;
        if (!TextUtils.isEmpty(validDate)) {
            if (validDate.contains(" ")) {
                String[] strArray = validDate.split(" ");
                String date = strArray == null ? "" : strArray[0];
                String[] strArray2 = date.split("-");
                if (strArray2 != null && strArray2.length == 3) {
                    result = String.format(TvApplication.getContext().getString(R.string.account_validdate_give_vip), strArray2[0], strArray2[1], strArray2[2]);
                }
            }
        }
        return result;
    }

    public static void buyTVgiveVIPcheck(final UserInfo userInfo, final Response.Listener<UserInfo> eventListener, final Response.ErrorListener errorListener) {
        String userNameEncode = "";
        try {
            // UTF-8 is supported on every Java platform, so this catch is not reached in practice;
            // the encoded name is only used in the billing query string built by
            // getUserGrowthInfo.
            userNameEncode = URLEncoder.encode(userInfo.username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "buyTVgiveVIPcheck Exception-->" + e.getMessage());
        }

        // Once the bind status has been stored, no bind request is sent and the chain goes
        // straight to the billing lookup.
        if (!TvUtils.getBindStatus()) {

            String url = UriUtils.UCSHost+"order/bind";
            mUrl = url;//记录用户这一次请求接口get/post，把url赋值给mUrl，方便后续日志记录
            LogUtils.e(TAG, "buyTVgiveVIPcheck url-->" + url);
            final String finalUserNameEncode = userNameEncode;
            StringRequest strR = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty body gives a null obj, which every check below rejects, so the
                    // chain still moves on to getUserGrowthInfo.
                    UcsGetSvipObj obj = new Gson().fromJson(response, UcsGetSvipObj.class);
                    // One requested good: the bind is recorded only if the reply has code 0 and
                    // exactly one entry, with status 0.
                    if (mBuyTVgiveVIPGoodsSize == 1 && null != obj && 0 == obj.getCode() && null != obj.getData() && 1 == obj.getData().size() && 0 == obj.getData().get(0).getStatus()) {
                        TvUtils.writeBindStatus();
                        mIsBuyTVgiveVIPchecked = true;

                    }
                    // Two requested goods with two reply entries: both status 0 records the bind
                    // and sets the flag; exactly one status 0, e.g. statuses 3 and 0, sets only
                    // the flag, so the bind is not stored and the next call posts the bind request
                    // again; both non-zero changes nothing.
                    if (mBuyTVgiveVIPGoodsSize == 2 && null != obj && 0 == obj.getCode() && null != obj.getData() && 2 == obj.getData().size()) {
                        if (0 == obj.getData().get(0).getStatus() && 0 == obj.getData().get(1).getStatus()) {
                            TvUtils.writeBindStatus();
                            mIsBuyTVgiveVIPchecked = true;
                        }
                        if (0 != obj.getData().get(0).getStatus() && 0 == obj.getData().get(1).getStatus()) {
                            mIsBuyTVgiveVIPchecked = true;
                        }
                        if (0 == obj.getData().get(0).getStatus() && 0 != obj.getData().get(1).getStatus()) {
                            mIsBuyTVgiveVIPchecked = true;
                        }
                    }
                    LogUtils.e(TAG, "buyTVgiveVIPcheck onResponse ----  " + obj);
                    // Success and failure of the bind request both continue to getUserGrowthInfo,
                    // so the caller's listeners are called by that lookup, not by this request.
                    getUserGrowthInfo(userInfo, finalUserNameEncode, eventListener, errorListener);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e(TAG, "buyTVgiveVIPcheck onFailure ----  " + error.getMessage());
                    getUserGrowthInfo(userInfo, finalUserNameEncode, eventListener, errorListener);
                }
            }) {
                // Volley form-encodes these values itself, so the raw username goes here rather
                // than the encoded one; mac, goods ids and token are read when the body is built.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();
                    map.put("mac", InfoUtils.getLocalEthernetMacAddress());
                    map.put("goodsIds", mBuyTVgiveVIPGoodsNo);
                    map.put("userName", userInfo.username);
                    map.put("token", mBuyTVgiveVIPToken);
                    map.put("appplt", "atv");
                    map.put("appid", "YOUR_APP_ID");
                    map.put("appver", Constants.APPVER);
                    map.put("channel", Constants.CHANNEL);
                    params.clear();
                    params.putAll(map);
                    LogUtils.e(TAG,"buyTVgiveVIPcheck params-->" + map.keySet());
                    return map;
                }
            };
            strR.setShouldCache(false);

            VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
        } else {

            getUserGrowthInfo(userInfo, userNameEncode, eventListener, errorListener);

        }
    }

    /**
     * Fills userLevel and userTotalPoint of the given UserInfo in place and hands that same object
     * to eventListener. userNameEncode must already be URL-encoded, as buyTVgiveVIPcheck does,
     * while the token is inserted as is. Either listener may be null. Unlike most requests here,
     * this one does not set mUrl.
     */
    public static void getUserGrowthInfo(final UserInfo userInfo, final String userNameEncode, final Response.Listener<UserInfo> eventListener, final Response.ErrorListener errorListener) {

        String url = String.format(UriUtils.UserGrowthUrl + "getUserBilling?username=%s&token=%s&format=json", userNameEncode, userInfo.token);

        LogUtils.i(TAG, "getUserGrowthInfo url-->" + UriUtils.UserGrowthUrl + "getUserBilling");
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserBillingObj data = new Gson().fromJson(response, UserBillingObj.class);
                LogUtils.i(TAG, "getUserGrowthInfo onSuccess-->" + (data == null ? "null" : data.toString()));
                // A reply without result resets both fields to "0", overwriting the profile level
                // that getUserInfo copied in, before the success callback.
                if (data != null && data.getResult() != null) {
                    userInfo.userLevel = "" + data.getResult().getUserGrade();
                    userInfo.userTotalPoint = "" + data.getResult().getUserTotalPoint();
                } else {
                    userInfo.userLevel = "0";
                    userInfo.userTotalPoint = "0";
                }
                if (eventListener != null) {
                    eventListener.onResponse(userInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "getUserGrowthInfo onFailure-->" + error.getMessage());
                // On failure both fields are reset to "0" as well, but only errorListener is told,
                // with the object already changed.
                userInfo.userLevel = "0";
                userInfo.userTotalPoint = "0";

                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
        strR.setShouldCache(false);
        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);

    }

    public static void getLoginRiskServer(final Response.Listener<LoginRiskServerObj> eventListener, final Response.ErrorListener errorListener) {


        // Scene flag and channel are fixed in the URL; no user data is sent and mUrl is not set.
        String url = UrlHost.getLoginUrl() + "checkNeedVerifyCode?sceneFlag=4&channel=208000402000";

        LogUtils.i(TAG, "getLoginRiskServer url-->" + url);
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoginRiskServerObj data = new Gson().fromJson(response, LoginRiskServerObj.class);
                LogUtils.i(TAG, "getLoginRiskServer onSuccess-->" + data.toString());
                eventListener.onResponse(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "getLoginRiskServer onFailure-->" + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);


    }

    public static void judgeLoginWhichServer(String loginid, final Response.Listener<JudgeLoginServerObj> eventListener, final Response.ErrorListener errorListener) {

        // loginid is appended to the query as given, so it must already be URL-safe; this request
        // does not set mUrl either.
        String url = UrlHost.getLoginUrl() + "checkLogin?sceneFlag=4&channel=208000402000&loginid=" + loginid;

        LogUtils.i(TAG, "judgeLoginWhichServer url-->" + url);
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JudgeLoginServerObj data = new Gson().fromJson(response, JudgeLoginServerObj.class);
                LogUtils.i(TAG, "judgeLoginWhichServer onSuccess-->" + data.toString());
                eventListener.onResponse(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "judgeLoginWhichServer onFailure-->" + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);


    }


    public static void isUpgrade(UserInfo userInfo, final Response.Listener<CheckAccountUpdateBean> eventListener, final Response.ErrorListener errorListener) {

        // Username and token go into the query as given and the log prints only the path; the
        // scene value is fixed.
        String url = UrlHost.getLoginUrl() + "isUpgrade?username=" + userInfo.username + "&token=" + userInfo.token + "&channel=" + Constants.CHANNEL + "&scene=REG_PPTVUP_WAP";

        LogUtils.i(TAG, "isUpgrade url --> " + UrlHost.getLoginUrl() + "isUpgrade");
        StringRequest strR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CheckAccountUpdateBean data = new Gson().fromJson(s, CheckAccountUpdateBean.class);
                LogUtils.i(TAG, "isUpgrade onSuccess-->" + data.toString());
                eventListener.onResponse(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "isUpgrade onFailure-->" + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
        strR.setShouldCache(false);

        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);

    }

    /***
     * @param tokenFromServer publick-key encode token
     * @return public-key encode token
     */
    public static String getEncryptToken(String tokenFromServer) {
        //1.Base64-Decode 应用的 token 和 publickey，publickey可知
        //2.用公钥解密 token
        byte[] decrypt = RSA.decryptByPublicKey(RSA.base64Decode(tokenFromServer), RSA.getPublicKey());
        // Only the length of the decrypted bytes is logged, keeping the token content out of the
        // log.
        LogUtils.i(TAG, "getEncryptToken  decrypt length   " + decrypt.length);
        //3.截取 32 字节 userpwd，userpwd 可知
        String tmp = new String(decrypt);
        // Keeps the last 32 characters, e.g. a 40-character plaintext keeps characters 8 through
        // 39; a plaintext shorter than 32 characters makes substring throw
        // StringIndexOutOfBoundsException. new String above and getBytes below use the platform
        // default charset.
        tmp = tmp.substring(tmp.length() - 32);
        LogUtils.i(TAG, "getEncryptToken  tmp length   " + tmp.length());
        //4.用公钥加密，并 Base64-Encode
        String encrypt = RSA.base64Encode(RSA.encryptByPublicKey(tmp.getBytes(), RSA.getPublicKey()));
        // Only whether a result exists is logged; the Base64 text itself goes back to the caller.
        LogUtils.i(TAG, "getEncryptToken  encrypt done   " + (encrypt != null));
        return encrypt;
    }

    /**
     * Copies the login fields into the sports UserInfo model; ppid, isUpFlag and the formatted
     * vipValidDate are not carried over, and the sports vipValidDate is taken from the vips list
     * instead.
     */
    public static com.ixraren.tvsports.model.passport.UserInfo getSportsUserInfo(UserInfo userInfo) {
        com.ixraren.tvsports.model.passport.UserInfo sportUserInfo = new com.ixraren.tvsports.model.passport.UserInfo();
        sportUserInfo.isYearVip = userInfo.isYearVip;
        sportUserInfo.isVipValid = userInfo.isVipValid;
        sportUserInfo.nickname = userInfo.nickname;
        sportUserInfo.phoneNum = userInfo.phoneNum;
        sportUserInfo.refreshToken = userInfo.refreshToken;
        sportUserInfo.token = userInfo.token;
        sportUserInfo.userid = userInfo.userid;
        sportUserInfo.userLevel = userInfo.userLevel;
        sportUserInfo.userTotalPoint = userInfo.userTotalPoint;
        sportUserInfo.username = userInfo.username;
        sportUserInfo.userPic = userInfo.userPic;
        sportUserInfo.vipgrade = userInfo.vipgrade;
        sportUserInfo.vipType = userInfo.vipType;
        List<LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean> vips = userInfo.vips;


        // Without a vips list both sports VIP flags stay at their defaults and vipValidDate is not
        // set.
        if (vips != null) {
            for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean vip : vips) {
                // Every entry is read, so an "svip" entry sets isSuperSportVIP wherever it stands
                // beside the "sports_vip" one.
                if ("sports_vip".equals(vip.getVipType())) {
                    // If the list holds several "sports_vip" entries, the last one's validate
                    // value wins.
                    sportUserInfo.vipValidDate = vip.getValidate();
                    sportUserInfo.isSportVIP = true;
                } else if ("svip".equals(vip.getVipType())) {
                    sportUserInfo.isSuperSportVIP = true;
                }
            }
        }

        return sportUserInfo;
    }

    public static void syncUserInfoToSports(UserInfo userInfo) {
        TLog.d("syncUserInfoToSports : " + userInfo);
        // null stands for logged out: the sports store is cleared instead of written.
        if (userInfo == null) {
            UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.getContext());
            userInfoFactory.logout();
        } else {
            com.ixraren.tvsports.model.passport.UserInfo sportsUserInfo = getSportsUserInfo(userInfo);
            UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.getContext());
            // A new UserInfoFactory is made per call; what is saved is the converted copy, so
            // later changes to userInfo reach the sports store only when this runs again.
            userInfoFactory.saveLoginedUserInfo(sportsUserInfo);
        }
    }

    public static void logout(Context context) {
        // Clears the app's own stored login through the common UserInfoFactory, built on
        // AtvUtils.sContext but given the caller's context, before the sports side is cleared.
        new com.ixraren.common.data.sp.UserInfoFactory(AtvUtils.sContext).logout(context);
        // Goes through syncUserInfoToSports with null, which calls logout on the sports
        // UserInfoFactory.
        syncUserInfoToSports(null);
    }
}
