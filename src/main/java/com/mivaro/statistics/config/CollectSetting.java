/*
 * Holds the collection switches and sample rates. They start from built-in defaults and are
 * overwritten by a JSON object, either stored locally or freshly returned by the server. parse
 * builds a new instance from stored text. parseSettings may be called again on the same instance,
 * and each call changes only the keys it finds. The two setters override the http and image rates
 * after parsing. No field is volatile or guarded by a lock.
 */
package com.mivaro.statistics.config;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 采集配置：系统数据上报后服务端返回的采集开关与采样率（JSON），本地保存在 "setting" 下。
 * Rates are percentages (0..100); a key missing from the JSON keeps its default.
 */
public final class CollectSetting {

    /** 采集策略：1 为按采样率全采集，0 为不采集 */
    private int collectionStrategy = 0;
    /** 采样总开关 */
    private int masterSwitch = 0;
    /** 崩溃采集模式：1、2 采集 */
    private int mode = 2;
    private boolean anrData = false;
    private boolean adrData = false;
    private int httpRate = 0;
    private int imageRate = 0;
    private int webViewRate = 0;
    private int socketRate = 0;
    private int codePerfRate = 0;
    private int slowPerfRate = 0;
    /**
     * The only percentage that defaults to on; the other rates start at 0.
     */
    private int customSampleRate = 100;
    private int runSampleRate = 0;
    private int urgentSampleRate = 0;
    /**
     * A count rather than a percentage; it defaults to 10.
     */
    private int cpuSampleCount = 10;
    /** http采集方式：0 只采错误，1 全采 */
    private int httpCollectMode = 0;
    /**
     * Kept as a long and read with optLong; the default is 3000.
     */
    private long slowRequestThreshold = 3000L;
    private boolean collectWebView = false;
    private boolean ajaxErrorCollectEnabled = false;
    private boolean collectionAllError = false;
    private boolean httpErrorSamp = false;
    private boolean jsonUploadEnabled = false;
    private boolean netCheckEnabled = false;
    /**
     * typeOneOrTwo and typeThree are the only boolean switches that default to true.
     */
    private boolean typeOneOrTwoEnabled = true;
    private boolean typeThreeEnabled = true;
    private boolean urlListCollect = false;
    private boolean wifiOnly = false;
    /** url正则 -> 采样率 */
    private Map<String, Integer> urlWhiteList = new HashMap<String, Integer>();

    /**
     * Settings from the stored JSON; an empty or unreadable JSON gives the defaults, never null.
     */
    public static CollectSetting parse(String json) {
        CollectSetting setting = new CollectSetting();
        // A null or empty text skips parsing. A text that is not JSON makes parseSettings return
        // false, which parse ignores, so the defaults remain.
        if (!TextUtils.isEmpty(json)) {
            setting.parseSettings(json, true);
        }
        return setting;
    }

    /**
     * Reads the settings from a JSON object. Returns false, changing nothing, when the text is not
     * a JSON object. stored tells a stored copy (not logged) from a fresh server answer.
     */
    public final boolean parseSettings(String json, boolean stored) {
        JSONObject object;
        try {
            // The text is parsed before any field is touched, so a failure leaves every previous
            // value intact.
            object = new JSONObject(json);
        } catch (Exception e) {
            StatisticsLog.errorLog("setting parse failure, " + e.getMessage());
            return false;
        }
        // Each opt call passes the current value as its fallback, so a missing key, or a value
        // that cannot be coerced, keeps what the field already held. optInt accepts "50" and
        // truncates 50.9 to 50, and there is no range check, so 150 or -1 is stored as given. A
        // second call with {"httpRate":50} changes only httpRate.
        collectionStrategy = object.optInt("collectionStrategy", collectionStrategy);
        masterSwitch = object.optInt("masterSwitch", masterSwitch);
        mode = object.optInt("mode", mode);
        anrData = object.optBoolean("anrData", anrData);
        adrData = object.optBoolean("adrData", adrData);
        httpRate = object.optInt("httpRate", httpRate);
        imageRate = object.optInt("imageRate", imageRate);
        webViewRate = object.optInt("webViewRate", webViewRate);
        socketRate = object.optInt("socketRate", socketRate);
        codePerfRate = object.optInt("codePerfRate", codePerfRate);
        slowPerfRate = object.optInt("slowPerfRate", slowPerfRate);
        customSampleRate = object.optInt("customSampleRate", customSampleRate);
        runSampleRate = object.optInt("runSampleRate", runSampleRate);
        urgentSampleRate = object.optInt("urgentSampleRate", urgentSampleRate);
        cpuSampleCount = object.optInt("cpuSampleCount", cpuSampleCount);
        httpCollectMode = object.optInt("httpCollectMode", httpCollectMode);
        slowRequestThreshold = object.optLong("slowRequestThreshold", slowRequestThreshold);
        collectWebView = object.optBoolean("collectWebView", collectWebView);
        // Several JSON keys differ from their field names (ajaxErrorCollect, jsonUpload, netCheck,
        // typeOneOrTwo, typeThree, urlListCollect, wifiOnly); when renaming a field, keep the JSON
        // key.
        ajaxErrorCollectEnabled = object.optBoolean("ajaxErrorCollect", ajaxErrorCollectEnabled);
        collectionAllError = object.optBoolean("collectionAllError", collectionAllError);
        httpErrorSamp = object.optBoolean("httpErrorSamp", httpErrorSamp);
        jsonUploadEnabled = object.optBoolean("jsonUpload", jsonUploadEnabled);
        netCheckEnabled = object.optBoolean("netCheck", netCheckEnabled);
        typeOneOrTwoEnabled = object.optBoolean("typeOneOrTwo", typeOneOrTwoEnabled);
        typeThreeEnabled = object.optBoolean("typeThree", typeThreeEnabled);
        urlListCollect = object.optBoolean("urlListCollect", urlListCollect);
        wifiOnly = object.optBoolean("wifiOnly", wifiOnly);
        // optJSONObject gives null when the key is missing or is not an object, which keeps the
        // old list. When the key is present, the list is replaced rather than merged, so {}
        // empties it.
        JSONObject urls = object.optJSONObject("urlWhiteList");
        if (urls != null) {
            urlWhiteList.clear();
            Iterator<String> keys = urls.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A rate that is not numeric falls back to 100; {"api":"x"} maps api to 100.
                urlWhiteList.put(key, urls.optInt(key, 100));
            }
        }
        // Only fresh server answers are logged, with their full JSON.
        if (!stored) {
            StatisticsLog.debugLog("setting applied: " + json);
        }
        return true;
    }

    public final int getCollectionStrategy() {
        return collectionStrategy;
    }

    public final int getMasterSwitch() {
        return masterSwitch;
    }

    public final int getMode() {
        return mode;
    }

    public final boolean getAnrData() {
        return anrData;
    }

    public final boolean getAdrData() {
        return adrData;
    }

    public final int getHttpRate() {
        return httpRate;
    }

    public final int getImageRate() {
        return imageRate;
    }

    public final int getWebViewRate() {
        return webViewRate;
    }

    public final int getSocketRate() {
        return socketRate;
    }

    public final int getCodePerfRate() {
        return codePerfRate;
    }

    public final int getSlowPerfRate() {
        return slowPerfRate;
    }

    public final int getCustomSampleRate() {
        return customSampleRate;
    }

    /**
     * The custom sample rate in text form.
     */
    public final String getCustomSampling() {
        // For example, the default of 100 gives "100".
        return String.valueOf(customSampleRate);
    }

    public final int getRunSampleRate() {
        return runSampleRate;
    }

    public final int getUrgentSampleRate() {
        return urgentSampleRate;
    }

    public final int getCpuSampleCount() {
        return cpuSampleCount;
    }

    public final int getHttpCollectMode() {
        return httpCollectMode;
    }

    public final long getSlowRequestThreshold() {
        return slowRequestThreshold;
    }

    public final boolean isCollectWebView() {
        return collectWebView;
    }

    public final boolean isAjaxErrorCollectEnabled() {
        return ajaxErrorCollectEnabled;
    }

    public final boolean isCollectionAllError() {
        return collectionAllError;
    }

    public final boolean isHttpErrorSamp() {
        return httpErrorSamp;
    }

    public final boolean isJsonUploadEnabled() {
        return jsonUploadEnabled;
    }

    public final boolean isNetCheckEnabled() {
        return netCheckEnabled;
    }

    public final boolean isTypeOneOrTwoEnabled() {
        return typeOneOrTwoEnabled;
    }

    public final boolean isTypeThreeEnabled() {
        return typeThreeEnabled;
    }

    public final boolean isUrlListCollect() {
        return urlListCollect;
    }

    public final boolean isWifiOnly() {
        return wifiOnly;
    }

    public final Map<String, Integer> getUrlWhiteList() {
        // Returns the live map, not a copy; a caller's changes show here until a later parse that
        // contains urlWhiteList clears them.
        return urlWhiteList;
    }

    /**
     * 非资源类url（接口）的采样率
     */
    public final void setNoResUrlSamplingRate(int rate) {
        // Overwrites the parsed httpRate until a later parse that contains httpRate replaces it
        // again.
        this.httpRate = rate;
    }

    /**
     * 资源类url（图片、css等）的采样率
     */
    public final void setResUrlSamplingRate(int rate) {
        // Overwrites the parsed imageRate until a later parse that contains imageRate replaces it
        // again.
        this.imageRate = rate;
    }
}
