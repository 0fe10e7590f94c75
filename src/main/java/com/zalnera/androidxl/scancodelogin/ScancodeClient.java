/*
 * Runs a QR-code login: it requests a qrid over HTTP, loads the matching QR image with Glide into
 * the given ImageView, then polls the login state at 3-second intervals until the user authorises,
 * and then fetches user info with the returned token and hands the decoded result to the
 * registered IJavaOnReceive. Network callbacks post Messages to MyHandler rather than acting
 * themselves, and its switch moves the flow from step to step. handlerTimer holds two Runnables: r
 * expires the code after 20 minutes and reGet re-runs polling. The static isQrcodeValid flag gates
 * polling, and registerReceiveCommand must precede init because several steps call the listener
 * without a null check.
 */
package com.zalnera.androidxl.scancodelogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ScancodeClient {
    final String TAG = "JavaWebsocket";
    /**
     * Qrid from the latest getQrid reply; it is appended to the QR image URL, placed in the
     * polling URL and copied into the token login request.
     */
    private String qridStr = null;
    /**
     * Bundle keys shared between the callbacks that build Messages and MyHandler, which reads them
     * back.
     */
    private final String key_qrid = "qrid";
    private final String key_qrcode = "qrcode";
    private final String key_user_info = "user_info";

    /**
     * Message.what codes dispatched by MyHandler.handleMessage; each network step posts the code
     * of the step that handles its result.
     */
    private static final int GET_QRID 	= 0x0a;
    private static final int GET_QRCODE	= 0x0b;
    private static final int GET_STATUS = 0x0c;
    private static final int GET_RECEIVE_USER_INFO = 0x0d;
    /** retry */
    private static final int GET_QRID_RETRY = 0x0e;
    /**
     * Retries allowed before onReceiveRetryError is reported; see the GET_QRID_RETRY case for the
     * trace.
     */
    private static final int GET_QRID_RETRY_TOTAL_DEFAULT = 3;

    /*login state*/
    public final static int STATUS_INITIAL = 0;
    /**
     * Values of result.status in the polling reply: INITIAL and SCANED keep polling, AUTHORITIED
     * starts the token login, REJECTED fetches a new qrid.
     */
    public final static int STATUS_SCANED = 1;
    public final static int STATUS_AUTHORITIED = 2;
    public final static int STATUS_REJECTED = 3;
    /**
     * Only this errorCode lets polling look at status; any other code is logged and the polling
     * chain ends.
     */
    public final static int RET_SUCCESS = 0; // 0 success
    public final static int RET_ERROR_UNAUTHORIZED = 4;

    public static String qridStrExt = null;
    /**
     * Static, so every ScancodeClient instance shares it; set true by a non-null QR bitmap and
     * cleared by expiry, rejection, a null bitmap or a finished login, and reGet polls only while
     * it is true.
     */
    private static boolean isQrcodeValid = false;
    /** 每隔20分钟重新获取二维码 */
    private static final int DELAY_MILLIS = 20 * 60 * 1000;
    /**
     * Milliseconds despite the name: postDelayed receives 3000, i.e. 3 seconds between polls,
     * while DELAY_MILLIS is 20*60*1000 = 1,200,000 ms.
     */
    private static final int POLLING_INTERVAL_SECONDS = 3 * 1000;
    public static final String RECEVE_STATE_ACTION = "com.ixraren.action.RECEVE_STATE_ACTION";
    /**
     * Both handlers are created on the constructing thread, so construction needs a thread with a
     * Looper; myHandler runs every step of the flow and handlerTimer only the delayed Runnables.
     */
    MyHandler myHandler;
    Handler handlerTimer;

    /** 回调*/
    IJavaOnReceive mOrObj = null;

    Context mContext = null;
    /**
     * Glide target for each QR image load; the context is used only for its application context in
     * getQrcode.
     */
    private final ImageView mQrImageView;
    public ScancodeClient(Context context, ImageView qrCodeIv) {
        handlerTimer = new Handler();
        mContext = context;
        mQrImageView = qrCodeIv;
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
    }

    public void updateQrid() {
        getQrid();
    }

    /**
     * Recreates the handlers if deInit dropped handlerTimer, then starts the flow with a fresh
     * qrid request whose results arrive through myHandler.
     */
    public void init() {
        Log.d(TAG, "init");
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        if (handlerTimer == null) {
            handlerTimer = new Handler();
        }
        getQrid();
    }

    /**
     * Only cancels pending timer Runnables; requests already in flight still complete and post to
     * myHandler.
     */
    public void deInit() {
        Log.d(TAG, "deInit");
        clearHandlerTimer();
    }

    /**
     * Once this runs handlerTimer stays null until init recreates it; later timer work runs
     * only where a null check guards it.
     */
    public void clearHandlerTimer() {
        if (handlerTimer != null) {
            handlerTimer.removeCallbacks(r);
            handlerTimer.removeCallbacks(reGet);
            handlerTimer = null;
        }
    }

    /**
     * A null listener is ignored and any earlier one is kept.
     */
    public void registerReceiveCommand(IJavaOnReceive in) {
        if (in != null) {
            Log.d(TAG, "registerReceiveCommand in= " + in.toString());
            mOrObj = in;
        }
    }

    /**
     * The payload is decoded with LoginDes3Util first; any decode or callback exception is printed
     * and the caller is asked to refresh.
     */
    public void onReceiveCommandClient(IJavaOnReceive or, String cmd) {
        try {
            String resultDecode = LoginDes3Util.decode(cmd);
            // The String returned by onReceiveCommand is not used.
            or.onReceiveCommand(resultDecode);
        } catch (Exception e) {
            e.printStackTrace();
            // If or is null, the call in the try has already thrown and landed here, so this check
            // skips the refresh request.
            if (or != null) {
                or.needRefreshManual();
            }
        }
    }

    /**
     * These forwarders call or directly, so a null listener throws NullPointerException; MyHandler
     * passes mOrObj, which registerReceiveCommand must have set.
     */
    public void onReceiveRetry(IJavaOnReceive or, int retry){
        or.onReceiveRetry(retry);
    }

    public void onReceiveRetryError(IJavaOnReceive or, int reason){
        or.onReceiveRetryError(reason);
    }

    public void onReceiveQRCode(IJavaOnReceive or, Bitmap bitmap){
        or.onReceiveQRCode(bitmap);
    }

    /**
     * obj is the result object of the authorised polling reply with qrid added; on success the raw
     * body goes to GET_RECEIVE_USER_INFO, where onReceiveCommandClient decodes it.
     */
    private void loginWithToken(JSONObject obj) {
        String req = getLoginWithTokeyURL(obj);
        RetrofitManger.getInstance("http://baidu.com/").create(RetrofitServiceApi.class)
                .getCommonUrlString(req)
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(result -> {
                    Log.d(TAG, "loginWithToken -> StringRequest->onResponse " + result);
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString(key_user_info, result);
                    msg.setData(b);
                    msg.what = GET_RECEIVE_USER_INFO;
                    myHandler.sendMessage(msg);
                }, throwable -> {
                    // A failed login request falls back to polling after 3 seconds, which resumes
                    // only if isQrcodeValid is still true.
                    Log.d(TAG, "loginWithToken -> StringRequest->onErrorResponse " + throwable.getMessage());
                    if (handlerTimer != null) {
                        handlerTimer.removeCallbacks(reGet);
                        handlerTimer.postDelayed(reGet, POLLING_INTERVAL_SECONDS);
                    }
                });
    }

    /**
     * Reached through reGet; once the code has expired, been rejected or completed a login, no
     * request is sent and the 3-second chain ends.
     */
    private  void getLoginStatePollingExt() {
        Log.d(TAG, "getLoginStatePollingExt isQrcodeValid = " + isQrcodeValid);
        if (isQrcodeValid) {
            getLoginStatePolling();
        }
    }

    /**
     * Posted 20 minutes after a qrid arrives or after the last scan report; clearing isQrcodeValid
     * stops the next reGet from polling, and mOrObj is called unguarded.
     */
    Runnable r = new Runnable() {
        public void run() {
            Log.d(TAG, "update qrid per 20 minutes.");
            isQrcodeValid = false;// FALSE 表示 需要弹窗 ，重新刷新
            mOrObj.needRefreshManual();
        }
    };

    Runnable reGet = new Runnable() {
        public void run() {
            Log.d(TAG, "Polling user scancode state per 3 seconds.");
            getLoginStatePollingExt();
        }
    };

    /**
     * One poll: fetch, decode with LoginDes3Util, then read errorCode and result.status; each
     * reply schedules at most one follow-up: another poll, the token login or a new qrid.
     */
    private void getLoginStatePolling() {
        String authInfoURL = getLoginStatePollingURL();
        Log.d(TAG, "getLoginStatePolling >> authInfoURL = " + authInfoURL);
        RetrofitManger.getInstance("http://baidu.com/").create(RetrofitServiceApi.class)
                .getCommonUrlString(authInfoURL)
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(result -> {
                    try {
                        String resultDecode = LoginDes3Util.decode(result);
                        Log.d(TAG, "getLoginStatePolling onResponse");
                        JSONObject jobj = new JSONObject(resultDecode);
                        int errorcode = jobj.getInt("errorCode");
                        JSONObject jResultObj = jobj.getJSONObject("result");
                        int status = jResultObj.getInt("status");
                        Log.d(TAG, "errorCode=" + errorcode + " status= " + status );
                        if (errorcode == RET_SUCCESS) {
                            if (status == STATUS_INITIAL) {
                                // Not scanned yet; removing reGet before posting keeps a single
                                // poll pending.
                                handlerTimer.removeCallbacks(reGet);
                                handlerTimer.postDelayed(reGet,POLLING_INTERVAL_SECONDS);
                            }
                            else if(STATUS_AUTHORITIED == status){
                                // Carries the decoded JSON rather than the raw body, so GET_STATUS
                                // can parse it directly.
                                Message msg = new Message();
                                Bundle b = new Bundle();
                                b.putString(key_user_info, resultDecode);
                                msg.setData(b);
                                msg.what = GET_STATUS;
                                myHandler.sendMessage(msg);
                            }
                            else if(STATUS_SCANED == status){
                                // A scan restarts the 20-minute expiry, so a scan at minute 19
                                // gives another 20 minutes from that point.
                                handlerTimer.removeCallbacks(r);
                                handlerTimer.postDelayed(r, DELAY_MILLIS);
                                // 应该去重新轮询登录状态了
                                handlerTimer.removeCallbacks(reGet);
                                handlerTimer.postDelayed(reGet, POLLING_INTERVAL_SECONDS);
                            } else if (STATUS_REJECTED == status){
                                // 如果返回的用户拒绝登录，更新用户的qrid
                                isQrcodeValid = false;
                                // A new qrid is requested at once; isQrcodeValid stays false until
                                // its image loads.
                                updateQrid();
                            }
                        } else {
                            // Nothing is rescheduled on this path, so polling stops until
                            // updateQrid or init runs.
                            Log.d(TAG, "errorCode=" + errorcode);
                        }
                    } catch (Exception e) {
                        // Decode or JSON failures, such as a missing result object, end the
                        // polling chain with no retry.
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // On a network failure the poll is retried after 3 seconds unless deInit has
                    // dropped handlerTimer.
                    if (handlerTimer != null) {
                        handlerTimer.removeCallbacks(reGet);
                        handlerTimer.postDelayed(reGet,POLLING_INTERVAL_SECONDS);
                    }
                });
        Log.d(TAG, "getLoginStatePolling <<");
    }

    /**
     * Steps through the login flow: each case handles one step's result and starts the next.
     */
    class MyHandler extends Handler {
        /**
         * Reset after the retry limit is hit and after a QR code is received.
         */
        private int retryCount = 0;
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage");
            super.handleMessage(msg);
            Bundle b = msg.getData();
            switch (msg.what) {
                case GET_QRID:
                    Log.d(TAG, "case GET_QRID.");
                    // 需要添加延迟发送消息，每隔20分钟重新申请一次二维码
                    if (handlerTimer != null) {
                        handlerTimer.removeCallbacks(r);
                        handlerTimer.removeCallbacks(reGet);
                        handlerTimer.postDelayed(r, DELAY_MILLIS);// 20分钟更新一次
                    }
                    qridStr = b.getString(key_qrid);
                    getQrcode();
                    break;
                case GET_QRCODE:
                    Log.d(TAG, "case GET_QRCODE.");
                    // With a null bitmap the code is marked invalid, so the poll below still runs
                    // once but reGet will not repeat it.
                    Bitmap bitmap = b.getParcelable(key_qrcode);
                    if (bitmap != null) {
                        isQrcodeValid = true;
                        retryCount = 0;
                    } else { // 表示当前的二维码是无效的
                        isQrcodeValid = false;
                    }
                    Log.d(TAG, "handleMessage isQrcodeValid = " + isQrcodeValid);
                    onReceiveQRCode(mOrObj, bitmap);
                    getLoginStatePolling();
                    break;
                case GET_STATUS:
                    Log.d(TAG, "case GET_STATUS.");
                    JSONObject jObj = null;
                    try {
                        // Unparseable info ends this step without rescheduling anything.
                        jObj = new JSONObject(b.getString(key_user_info));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    JSONObject jObjResult = null;
                    try {
                        jObjResult = jObj.getJSONObject("result");
                        // getLoginWithTokeyURL needs qrid alongside username and token; if result
                        // is missing, jObjResult stays null and that method returns null.
                        jObjResult.put("qrid", qridStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //和服务器通信获取userinfo
                    loginWithToken(jObjResult);
                    break;
                case GET_RECEIVE_USER_INFO:
                    Log.d(TAG, "case GET_RECEIVE_USER_INFO.");
                    // Login finished: both Runnables are cancelled and the flag is cleared, so no
                    // further poll or expiry fires for this code.
                    onReceiveCommandClient(mOrObj, b.getString(key_user_info));
                    if (handlerTimer != null) {
                        handlerTimer.removeCallbacks(r);
                        handlerTimer.removeCallbacks(reGet);
                    }
                    isQrcodeValid = false;
                    break;
                case GET_QRID_RETRY:
                    // Post-increment: starting from 0, failures one to three report retries 1, 2
                    // and 3 and fetch a new qrid; the fourth sees 3 < 3 as false, resets the count
                    // to 0 and reports reason 0.
                    if (retryCount++ < GET_QRID_RETRY_TOTAL_DEFAULT) {
                        Log.d(TAG, "case GET_QRID_RETRY");
                        onReceiveRetry(mOrObj, retryCount);
                        //retry
                        updateQrid();
                    } else {
                        Log.d(TAG, "case GET_QRID_RETRY_ERROR");
                        retryCount = 0;
                        onReceiveRetryError(mOrObj, 0);
                    }
                    break;
                default:
                    Log.d(TAG, "match no case.");
            }
        }
    }

    /**
     * The JSON reply's result string is taken as the qrid; success posts GET_QRID and any failure
     * posts GET_QRID_RETRY, which MyHandler counts.
     */
    private void getQrid() {
        String req = getQridUrl();
        RetrofitManger.getInstance("http://baidu.com/").create(RetrofitServiceApi.class)
                .getCommonUrlJson(req)
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(jsonObject -> {
                    Log.d(TAG, "JsonObjectRequest onResponse. " + jsonObject.toString());
                    Bundle b = new Bundle();
                    String result = jsonObject.getString("result");
                    b.putString(key_qrid, result);
                    Message m = new Message();
                    m.setData(b);
                    m.what = GET_QRID;
                    myHandler.sendMessage(m);
                }, throwable -> {
                    Log.d(TAG, "JsonObjectRequest onErrorResponse " + throwable.getMessage());
                    for (StackTraceElement ste : throwable.getStackTrace()){
                        Log.d(TAG, "  -->>stack= " + ste.toString());
                    }
                    Message m = new Message();
                    m.what = GET_QRID_RETRY;
                    myHandler.sendMessage(m);
                });
    }

    private void getQrcode() {
        String req = getQrCodeURL();
        // A null qridStr ends the flow here with no message posted, so no retry follows.
        if (qridStr == null) {
            Log.d(TAG, "qridStr is null.");
        } else {
            // The qrid is appended as-is after qrid= and the full URL goes through
            // DnsUtil.checkUrl.
            String reqFinal = req + qridStr;
            Log.d(TAG, "reqFinal is " + reqFinal);
            // PREFER_RGB_565 asks Glide for a 2-byte-per-pixel bitmap; into shows the image while
            // the listener posts the outcome to myHandler, and returning false leaves Glide's
            // normal target handling in place.
            Glide.with(mContext.getApplicationContext()).asBitmap().load(DnsUtil.checkUrl(reqFinal))
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.d(TAG, "onErrorResponse. ");
                            Message m = new Message();
                            m.what = GET_QRID_RETRY;
                            myHandler.sendMessage(m);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "imageRequest onResponse. " + resource.toString());
                            Bundle b = new Bundle();
                            b.putParcelable(key_qrcode, resource);//放到message
                            Message m = new Message();
                            m.setData(b);
                            m.what = GET_QRCODE;
                            myHandler.sendMessage(m);
                            return false;
                        }
                })
                .into(mQrImageView);
        }
    }

    /**
     * The partner host is used only when a listener is registered and its getCIBN returns true;
     * replace swaps every occurrence, so api.passport.vendor.example becomes
     * api.passport.cp61.ott.partner.example.
     */
    private String getCIBNUrl(String url) {
        if (mOrObj != null && mOrObj.getCIBN()) {
            return url.replace("vendor.example", "cp61.ott.partner.example");
        } else {
            return url;
        }
    }

    private String getQridUrl() {
        String req = "https://api.passport.vendor.example/getQrid.do?from=atv";
        req = getCIBNUrl(req);
        Log.d(TAG, "getQridUrl req=" + req);
        return req;
    }

    private String getQrCodeURL() {
        String req = "https://api.passport.vendor.example/getQrcode.do?qrid=";
        req = getCIBNUrl(req);
        Log.d(TAG, "getQrCodeURL req=" + req);
        return req;
    }

    /**
     * Returns null for a null or empty object or when qrid, username or token is missing;
     * loginWithToken then passes that null on as the request URL.
     */
    String getLoginWithTokeyURL(JSONObject j) {
        Log.d(TAG, "getLoginWithTokeyURL >>");
        if (j == null || j.length() == 0){
            return null;
        }
        String qrid;
        String username;
        String token;
        try {
            qrid = j.getString("qrid");
            username = j.getString("username");
            token = j.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // username and token are percent-encoded as UTF-8; qrid is inserted as read.
            username = URLEncoder.encode(username,"utf-8");
            token = URLEncoder.encode(token,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        String devicetype = null;
        try {
            // If encoding fails, devicetype stays null and String.format writes the text null into
            // the query.
            devicetype = URLEncoder.encode(UrlValue.sDeviceType,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Eleven %s slots are filled in order; uid carries UrlValue.sMacAddress.
        String format = "from=%s&qrid=%s&username=%s&token=%s&format=%s&appplt=%s&appid=%s&appver=%s&devicetype=%s&channel=%s&uid=%s";
        format = String.format(format, "atv", qrid,
                username, token, "json", "atv", "YOUR_APP_ID", UrlValue.sVersion, devicetype, UrlValue.sChannel, UrlValue.sMacAddress);

        // Host substitution runs after the query is appended, so replace also scans the query
        // values.
        String req = "https://api.passport.vendor.example/v3/login/qrcode.do?" + format;
        req = getCIBNUrl(req);
        Log.d(TAG, "getLoginWithTokeyURL <<");
        return req;
    }

    private String getLoginStatePollingURL() {
        // from is ATV here but atv in the other requests; a null qridStr is formatted as the text
        // null.
        String urlFormat = "https://api.passport.vendor.example/getAuthorizedQrcodeInfo.do?from=%s&qrid=%s&format=%s";
        String url = String.format(urlFormat,"ATV", qridStr, "json");
        return getCIBNUrl(url);
    }
}
