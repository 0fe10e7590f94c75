/*
 * Sends ad tracking (monitor) URLs and, for any that fail, retries them on a background thread and
 * reports the final failure as an error log. The static sendMonitor methods split a '|'-separated
 * URL string and hand each piece first to VastAdMonitor.sendMonitorReq; only pieces for which that
 * returns false get a new SendMonitorRequest thread. That thread's run calls doRequest, which
 * makes up to three HTTP GET attempts. If none gets a 2xx code and an adlogContext was given, a
 * clone of it is filled in and sent as an AdErrorLog.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.ad.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 *  Send Monitor Request Class to Monitor and Deal with Error Code and Error Type which are defined in Class：AdErrorEnum
 * **/
public class SendMonitorRequest extends Thread {
    private static final int RETRY_NUM = 3;
    private final String url;
    private final Context context;
    /**
     * Template log that is cloned only when a request finally fails; when it is null a failure is
     * only written to the local log.
     */
    private BaseBipLog adlogContext;

    /**
     * Each instance is a one-shot thread for one URL string; nothing is sent until start() runs
     * run() on that thread.
     */
    public SendMonitorRequest(String url, final Context context, BaseBipLog adlogContext) {
        this.url = url;
        this.context = context;
        this.adlogContext = adlogContext;
    }

    /**
     * @param url      send url, you can set multi url
     * @param position set ad position
     * @param isClick  if click event, plz set true
     */
    public static void sendMonitor(Context context, BaseBipLog adlogContext, String url, String position,
            boolean isClick) {
        // Null or empty input sends nothing, which also keeps splitUrls from returning null here.
        if (!TextUtils.isEmpty(url)) {
            // split pos url
            String[] urls = splitUrls(url);
            // For "a|b", "a" and "b" are each tried synchronously first, and each failure gets its
            // own retry thread.
            for (final String u : urls) {
                boolean ret = VastAdMonitor.sendMonitorReq(context, u, position, isClick);
                if (!ret) {
                    // The piece holds no '|', so the thread's own split yields at most one URL and
                    // doRequest runs at most once.
                    new SendMonitorRequest(u, context, adlogContext).start();
                }
            }
        }
    }

    /**
     * @param url      send url, you can set multi url
     * @param position set ad position
     * @param isClick  if click event, plz set true
     * @param contentUrl url substituted for the [RMURL] macro
     */
    public static void sendMonitor(Context context, BaseBipLog adlogContext, String url, String position,
                                   boolean isClick, String contentUrl) {
        if (!TextUtils.isEmpty(url)) {
            // split pos url
            String[] urls = splitUrls(url);
            for (String u : urls) {
                boolean ret = VastAdMonitor.sendMonitorReq(context, u, position, isClick);
                if (!ret) {
                    Log.e("------", u);
                    Log.e("------", String.valueOf(contentUrl));
                    if (!TextUtils.isEmpty(u) && !TextUtils.isEmpty(contentUrl)) {
                        // The [RMURL] macro is filled in only on this fallback path and only when
                        // contentUrl is non-empty; the URL-encoded value keeps the macro's content
                        // from breaking the query string.
                        u = u.replace("[RMURL]", URLEncoder.encode(contentUrl));
                        Log.e("---inner url---", u);
                    }
                    new SendMonitorRequest(u, context, adlogContext).start();
                }
            }
        }
    }

    /**
     * @param url send url
     */
    public void doRequest(String url) {
        try {
            BaseLocalModel rspData = null;
            // Up to three attempts; the loop stops at the first response whose code lies in [200,
            // 300), and each miss is logged.
            for ( int i=0; i<3; i++) {
                // valid {200,300}
                rspData = HttpUtils.httpGetForAD(context, url, false);
                if (rspData != null && rspData.getErrorCode() < HttpURLConnection.HTTP_MULT_CHOICE
                        && rspData.getErrorCode() >= HttpURLConnection.HTTP_OK) {
                    break;
                }
                LogUtils.error("adlog: send ad monitor fails");
            }
            // rspData now holds the last attempt's result, so this repeats the success test to
            // tell a break from three failures.
            if (rspData != null && rspData.getErrorCode() < HttpURLConnection.HTTP_MULT_CHOICE
                    && rspData.getErrorCode() >= HttpURLConnection.HTTP_OK) {
                // end here, return directly
                return;
            }

            if (adlogContext != null) {
                try {
                    // The error log is built on a clone of adlogContext; any exception here,
                    // including a failed cast, falls to the outer catch and is only logged.
                    AdErrorLog adErrlog = (AdErrorLog)adlogContext.clone();

                    // URLs under JP_PREFIX get REQ_JP_FAIL; every other URL is treated as a
                    // third-party monitor and gets REQ_THIRD_MONITOR_FAIL.
                    if (isPPTVMonitor(url)) {

                        adErrlog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());

                        if (isPPTVSTARTMonitor(url)) {
                            // A start event (act=1000) under JP_PREFIX also gets a count of 1 set
                            // on the log.
                            adErrlog.setCnt(1);
                        }

                    } else {
                        adErrlog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
                    }
                    adErrlog.setReqUrl(url);
                    // -1 marks that no response object came back at all, unlike an HTTP error
                    // code.
                    adErrlog.setRspCode("" + (rspData != null ? rspData.getErrorCode() : -1));
                    adErrlog.sendLog(context);

                } catch (CloneNotSupportedException e) {
                    LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());

                }
            }

        } catch (Exception e) {
            // Any exception ends the request quietly with a log entry, so a failing URL never
            // stops the thread with an error.
            LogUtils.debug("adlog: 发送第三方检测失败" + url);
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * check if it is PPTV and monitor start
     *
     * @param url
     *
     */
    private  boolean isPPTVSTARTMonitor(String url) {
        if (url != null) {
            // matches() needs the whole URL to fit, so the prefix must come first and act=1000
            // must follow a '?' or '&'.
            Matcher m = pptvStartMonitorP.matcher(url);
            if (m.matches()) {
                return true;
            }
        }
        return false;
    }

    private static final String JP_PREFIX = "http://jp.ads.example";
    /**
     * Compiled once per instance; only isPPTVSTARTMonitor reads it.
     */
    private Pattern pptvStartMonitorP = Pattern.compile("^http://jp\\.ads\\.example.*[?&]act=1000.*");

    /**
     * check if is pptv monitor
     * @param url
     */
    private  boolean isPPTVMonitor(String url) {
        if (url != null) {
            // A plain prefix test, so any path or query under that host counts.
            if (url.startsWith(JP_PREFIX)) {
                return true;
            }
        }
        return false;
    }


    public static String[] splitUrls(String urls) {
        String[] rs = null;
        if (urls != null && !urls.equals("")) {
            LogUtils.error("devuser url:" + urls);
            // String.split drops trailing empty pieces, so "a|b|" gives two URLs while "a||b"
            // keeps an empty middle one.
            rs = urls.split("\\|");
            LogUtils.debug("devuser urls.length:" + rs.length);
        }
        return rs;
    }

    @Override
    public void run() {
        try {
            // Empty pieces are skipped here, so an empty URL never reaches doRequest.
            if (url != null && !url.equals("")) {
                String[] urls = splitUrls(url);
                for (int i = 0; i < urls.length; i++) {
                    LogUtils.debug("devuser monitor:" + i + "---" + urls[i]);
                    doRequest(urls[i]);
                }
            }
        } catch (Exception e) {
            LogUtils.error("发送第三方检测失败:" + e);
        }
    }
}
