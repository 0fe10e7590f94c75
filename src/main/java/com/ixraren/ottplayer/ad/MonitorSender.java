/*
 * Sends third-party ad monitoring GET requests on background threads, with one thread for each
 * "|"-separated URL. The static entry points split the input and start a sender for each piece;
 * one of them first filters out duplicates and another first fills a [RMURL] placeholder. Each
 * request is tried up to three times. On success the weakly held callback is told, along with the
 * tracking tag. On failure a cloned error log is sent and the callback receives the status and an
 * error type.
 */
package com.ixraren.ottplayer.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.BaseModel;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.listener.IMonitorCallback;
import com.ixraren.ottplayer.ad.tracking.BipReporter;
import com.ixraren.ottplayer.ad.tracking.ErrorBipReporter;
import com.ixraren.ottplayer.ad.utils.OkHttpUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 发送第三放监测URL.
 */
public class MonitorSender extends Thread {
    /**
     * Weak, so a pending request does not keep the callback's owner reachable; a callback that has
     * already been cleared is skipped.
     */
    private WeakReference<IMonitorCallback> callbackRef;
    private VastAdInfo adInfo;
    /**
     * The static senders fill this with clickTrackingUrl, and it is handed back in onTrackingSend.
     */
    private String trackingTag;
    private final String url;
    private Pattern jpUrlPattern = Pattern.compile("^http://monitor\\.adserver\\.example.*[?&]act=1000.*");
    private final Context context;
    private BipReporter adLog;

    public MonitorSender(String url, Context context, BipReporter adLog, VastAdInfo adInfo) {
        this.url = url;
        this.context = context;
        this.adLog = adLog;
        this.adInfo = adInfo;
        LogUtils.e("Fresh_Ad", "url:" + url);
    }

    public MonitorSender(String url, Context context, BipReporter adLog, IMonitorCallback callback, String trackingTag, VastAdInfo adInfo) {
        this.url = url;
        this.context = context;
        this.adLog = adLog;
        this.trackingTag = trackingTag;
        this.adInfo = adInfo;
        this.callbackRef = new WeakReference<>(callback);

        LogUtils.v("Fresh_Ad", "[SendMonitorRequest][url is " + url + "]");
    }

    public static void sendMonitorUrls(Context context, BipReporter adLog, String sendMonitorUrls, String clickTrackingUrl, boolean jPShowzhen, IMonitorCallback callback, VastAdInfo adInfo) {
        if (TextUtils.isEmpty(sendMonitorUrls)) {
            return;
        }

        String[] mStrs = splitUrls(sendMonitorUrls);

        for (String s : mStrs) {
            new MonitorSender(s, context, adLog, callback, clickTrackingUrl, adInfo).start();
        }
    }

    private boolean isJpUrl(String url) {
        return url != null && url.startsWith("http://monitor.adserver.example");
    }

    private boolean matchesJpUrl(String url) {
        return url != null && jpUrlPattern.matcher(url).matches();
    }

    /**
     * Returns null for null or empty input, so callers check for emptiness first; an input such as
     * "a||b" produces an empty middle piece.
     */
    public static String[] splitUrls(String sendMonitorUrls) {
        if (sendMonitorUrls == null || sendMonitorUrls.equals("")) {
            return null;
        }

        String reg = "\\|";
        return sendMonitorUrls.split(reg);
    }

    public static void sendMonitorUrlsUnlessSent(Context context, BipReporter adLog, String sendMonitorUrls, String clickTrackingUrl, boolean jPShowzhen, VastAdInfo adInfo) {
        if (TextUtils.isEmpty(sendMonitorUrls)) {
            return;
        }

        String[] mStrs = splitUrls(sendMonitorUrls);
        for (String s : mStrs) {
            // Uses the constructor without a callback, so no result is reported back and
            // trackingTag stays null.
            if (!MonitorDuplicateChecker.isDuplicateMonitor(context, s, clickTrackingUrl, jPShowzhen)) {
                new MonitorSender(s, context, adLog, adInfo).start();
            }
        }
    }

    public static void sendMonitorUrlsWithRmUrl(Context context, BipReporter adLog, String sendMonitorUrls, String clickTrackingUrl, boolean jPShowzhen, String rmUrl, IMonitorCallback callback, VastAdInfo adInfo) {
        if (TextUtils.isEmpty(sendMonitorUrls)) {
            return;
        }
        String[] mStrs = splitUrls(sendMonitorUrls);
        for (String s : mStrs) {
            // When the piece or rmUrl is empty, the piece is sent unchanged and any [RMURL]
            // placeholder stays as literal text.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(rmUrl)) {
                new MonitorSender(s, context, adLog, callback, clickTrackingUrl, adInfo).start();
            } else {
                // The one-argument URLEncoder.encode uses the platform default charset.
                s = s.replace("[RMURL]", URLEncoder.encode(rmUrl));
                new MonitorSender(s, context, adLog, callback, clickTrackingUrl, adInfo).start();
            }
        }
    }


    @Override
    public void run() {
        try {
            if (url == null || url.equals("")) {
                return;
            }

            // The static senders already pass a single piece, so this split normally yields one
            // URL.
            String[] mStrs = splitUrls(url);

            for (int i = 0; i < mStrs.length; i++) {
                sendMonitorRequest(mStrs[i]);
            }
        } catch (Exception e) {
            LogUtils.e("Fresh_Ad", "发送第三方检测失败:" + e);
        }
    }

    public void sendMonitorRequest(String url) {
        BaseModel content = null;

        try {
            int tryTime = 3;
            String errorDetail = "";
            for (int c = 0; c < tryTime; c++) {
                content = OkHttpUtils.okHttpGet(url);
                // A null result, or any status outside 200–399, counts as a failed attempt and
                // stores the status (or -1) as the detail. Any other result notifies the callback
                // and returns without further attempts.
                if (content == null || content.getErrorCode() >= 400 || content.getErrorCode() < 200) {
                    LogUtils.v("Fresh_Ad", "[SendMonitorRequest][doRequest]" + "[adlog: send ad monitor fails index " + c + "]");
                    errorDetail = "" + (content != null ? content.getErrorCode() : "-1");
                } else {
                    if (callbackRef != null && callbackRef.get() != null)
                        callbackRef.get().onTrackingSend(adInfo, url, trackingTag);
                    return;
                }
            }
            // 第三方监测上报服务器 将失败的单独上报
            if (content != null && adLog != null) {
                // Runs only when the last attempt got a response; a null last result skips the
                // error log but still reaches the callback below.
                try {
                    ErrorBipReporter clone = (ErrorBipReporter) adLog.clone();
                    // The event code goes into the retry count field: 4 for URLs under the JP
                    // monitor prefix and 5 for all others.
                    if (isJpUrl(url)) {
                        clone.setRetryCount(AdEventCode.REQ_JP_FAIL.getCode());
                        // Error code 1 is set only for JP URLs that match the full pattern, which
                        // requires an act=1000 query parameter.
                        if (matchesJpUrl(url)) {
                            clone.setErrorCode(1);
                        }
                    } else {
                        clone.setRetryCount(AdEventCode.REQ_THIRD_MONITOR_FAIL.getCode());
                    }
                    clone.setErrorMessage(url);
                    clone.setErrorDetail(errorDetail);
                    clone.sendWithRetry(context);
                } catch (CloneNotSupportedException e) {
                    LogUtils.e("Fresh_Ad", "adlog: clone ad log fails, message:" + e.getMessage());
                }
            }
            // Uses the same 4/5 split as the event codes and sends it to the callback as a string,
            // together with the last status or -1.
            int errorType = isJpUrl(url)?4:5;
            if (callbackRef != null && callbackRef.get() != null)
                callbackRef.get().requestAdHttpError(adInfo, url, "" + (content != null ? content.getErrorCode() : "-1"), errorType+"");
        } catch (Exception e) {
            LogUtils.d("Fresh_Ad", "adlog: 发送第三方检测失败" + url);
            LogUtils.e("Fresh_Ad", e.toString());
        }
    }
}
