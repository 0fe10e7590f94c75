/*
 * Gives WebView JavaScript methods to report page data keyed by page URL. JS errors and ajax
 * errors with status 400 or above go straight into the shared lists in SNInstrumentation. Page
 * timing, sampled ajax timing and resource timing wait in this bridge's maps until onSaveResult
 * merges them into one WebViewTimingData. Each shared list is locked while it is added to, and
 * going over a size limit posts an empty message (3, 48 or 2) to the StatisticsService handler.
 * onSaveResult does nothing unless onPushPageData ran first for the same URL.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.beans.AjaxErrorInfo;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.ResourceData;
import com.mivaro.statistics.beans.PageInfo;
import com.mivaro.statistics.beans.WebViewTimingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNJavaScriptBridge {

    /**
     * The app key given at construction is stamped on every record this bridge builds.
     */
    private final String appKey;

    public SNJavaScriptBridge(String appKey) {
        this.appKey = appKey;
    }

    @JavascriptInterface
    public void logDebug(String logMessage) {
        StatisticsLog.debugLog(logMessage);
    }

    @JavascriptInterface
    public void onCollectJsError(String pageUrl, String url, String line, String column, String errMessage, String timestamp, String errStack) {
        // Reports without a page URL are dropped. Timestamp, line and column are stored as the
        // strings JavaScript passed.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        JsErrorInfo jsErrorInfo = new JsErrorInfo(StatisticsUtils.formatCurrentTime(), timestamp, pageUrl, appKey, url, column, errMessage, line, errStack);
        logDebug("wv_jserror: " + jsErrorInfo);
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.add(jsErrorInfo);
            // The check runs after each add, so every add while the list holds more than 100
            // entries sends message 3 again.
            if (SNInstrumentation.mJsErrorList.size() > 100) {
                StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(3);
            }
        }
    }

    /**
     * Per-page buffers keyed by page URL. The push methods fill them, and onSaveResult empties
     * them for one page at a time.
     */
    private HashMap<String, PageInfo> pageDataMap = new HashMap<>();
    private HashMap<String, ArrayList<AjaxErrorInfo>> ajaxDataMap = new HashMap<>();
    private HashMap<String, ArrayList<ResourceData>> resDataMap = new HashMap<>();

    @JavascriptInterface
    public void onPushAjaxData(String pageUrl, String ajaxUrl, String timingData, boolean isSampling) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        AjaxErrorInfo ajaxData = new AjaxErrorInfo();
        ajaxData.setCollectTime(StatisticsUtils.formatCurrentTime());
        ajaxData.setAjaxUrl(ajaxUrl);
        ajaxData.setPageUrl(pageUrl);
        ajaxData.setAppKey(appKey);
        ajaxData.setTimingData(timingData);
        StatisticsLog.errorLog("timingData" + timingData);
        StatisticsLog.debugLog("ajaxData isSampling >>>== " + isSampling);
        // Only sampled ajax data is kept for the page's timing record. The error check below runs
        // whether or not the data was sampled.
        if (isSampling) {
            if (ajaxDataMap.get(pageUrl) == null)
                ajaxDataMap.put(pageUrl, new ArrayList<>());
            ajaxDataMap.get(pageUrl).add(ajaxData);
        }
        try {
            // The status code is read back after setTimingData. A value that doesn't parse as an
            // integer throws and is only logged, so that report is never queued as an error.
            int code = Integer.valueOf(ajaxData.getHttpStatusCode());
            if (StatisticsService.getInstance().getSettings().isAjaxErrorCollectEnabled() && code >= 400) {
                synchronized (SNInstrumentation.mAjaxErrorData) {
                    SNInstrumentation.mAjaxErrorData.add(ajaxData);
                    // Same pattern as the JS error list, with a limit of 50 and message 48.
                    if (SNInstrumentation.mAjaxErrorData.size() > 50) {
                        StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(48);
                    }
                    StatisticsLog.debugLog("mAjaxErrorData.size() ==" + SNInstrumentation.mAjaxErrorData.size());
                }
            }
        } catch (Exception e) {
            StatisticsLog.debugLog("ajaxData.getHttpStatusCode() >>> " + ajaxData.getHttpStatusCode());
        }
        StatisticsLog.debugLog("wv_ajax_data: " + ajaxData);
    }

    @JavascriptInterface
    public void onPushPageData(String pageUrl, String webUrl, String timingData) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        PageInfo pageData = new PageInfo();
        pageData.setCollectTime(StatisticsUtils.formatCurrentTime());
        pageData.setWebUrl(webUrl);
        pageData.setPageUrl(pageUrl);
        pageData.setAppKey(appKey);
        pageData.setTimingData(timingData);
        // A second push for the same page URL replaces the earlier page data instead of adding to
        // it.
        pageDataMap.put(pageUrl, pageData);
        logDebug("wv_page_data: " + pageData);
    }

    @JavascriptInterface
    public void onPushResData(String pageUrl, String host, String resData) {
        if (TextUtils.isEmpty(resData) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String currentTime = StatisticsUtils.formatCurrentTime();
        // entries are separated by "$^$"
        String[] entries = resData.split("\\$\\^\\$");
        ArrayList<ResourceData> resDatas = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            ResourceData record = new ResourceData();
            record.setCollectTime(currentTime);
            record.setHost(host);
            record.setAppKey(appKey);
            record.setPageUrl(pageUrl);
            record.setResourceData(entries[i]);
            resDatas.add(record);
        }
        // Appends to an existing list, so several pushes before onSaveResult add up for the same
        // page.
        if (resDataMap.get(pageUrl) == null) {
            resDataMap.put(pageUrl, resDatas);
        } else {
            resDataMap.get(pageUrl).addAll(resDatas);
        }
        StatisticsLog.debugLog("wv_res_data size: " + resDatas.size());
    }

    @JavascriptInterface
    public void onSaveResult(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        PageInfo pageData = pageDataMap.get(pageUrl);
        // Without page data the buffered resource and ajax data stay in their maps for a later
        // call.
        if (pageData == null) {
            return;
        }
        WebViewTimingData webViewTimingData = new WebViewTimingData();
        webViewTimingData.setPageTiming(pageData);
        // The page entry is removed at once, so a repeated onSaveResult for this URL returns early
        // unless new page data is pushed.
        pageDataMap.remove(pageUrl);
        ArrayList<ResourceData> resDatas = resDataMap.get(pageUrl);
        if (resDatas != null && resDatas.size() > 0) {
            webViewTimingData.addResourceTimings(resDatas);
            resDataMap.remove(pageUrl);
        }
        List<AjaxErrorInfo> ajaxDatas = ajaxDataMap.get(pageUrl);
        if (ajaxDatas != null && ajaxDatas.size() > 0) {
            webViewTimingData.setAjaxTimings(ajaxDatas);
            ajaxDataMap.remove(pageUrl);
        }
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.add(webViewTimingData);
            int size = SNInstrumentation.mWebViewInfoList.size();
            int count = 0;
            // The limit counts records across every queued WebViewTimingData through
            // getRecordCount, not the number of pages. A total above 150 sends message 2.
            for (int i = 0; i < size; i++) {
                count += SNInstrumentation.mWebViewInfoList.get(i).getRecordCount();
            }
            if (count > 150) {
                StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(2);
            }
        }
    }

}
