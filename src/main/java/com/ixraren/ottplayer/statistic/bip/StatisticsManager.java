/*
 * A process-wide singleton: its static setters fill shared state (context, fixed params, app type,
 * enabled flag, source, payable, user name, full-screen flag), and its instance event methods read
 * that state later. Each event method builds a text line and passes it to log, which appends the
 * source and payable current at that moment. So setSource and setPayable must run before an event
 * for their values to appear in its line. The two size-change events also overwrite the flag that
 * setIsSizeChangeFullScreen sets.
 */
package com.ixraren.ottplayer.statistic.bip;

import android.content.Context;
import android.util.Log;

import com.ixraren.ottplayer.statistic.bip.parameters.BipAPPType;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the play statistics need to know about the app and the current play (source,
 * payable, user, full screen) and takes the error/button events of the player. Events are only
 * logged while statistics are enabled.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    /**
     * volatile is needed by the double-checked locking in getInstance, so no thread can see a
     * reference to an instance that is not fully constructed.
     */
    private static volatile StatisticsManager instance;

    private Context context;
    /**
     * Merged by init rather than replaced, so a second init overwrites duplicate keys and keeps
     * the keys it does not mention.
     */
    private Map<String, String> fixedParams = new HashMap<>();
    private BipAPPType appType;
    private boolean enabled;
    private String source;
    private String payable;
    private String userName;
    private boolean sizeChangeFullScreen;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, HashMap<String, String> fixedParams, BipAPPType appType) {
        StatisticsManager manager = getInstance();
        // Only the application context is kept, so the long-lived singleton holds no Activity; a
        // null context stays null.
        manager.context = context == null ? null : context.getApplicationContext();
        if (fixedParams != null) {
            manager.fixedParams.putAll(fixedParams);
        }
        manager.appType = appType;
    }

    public static void enable(boolean enable) {
        getInstance().enabled = enable;
    }

    public static void setSource(String source) {
        getInstance().source = source;
    }

    public static void setPayable(String payable) {
        getInstance().payable = payable;
    }

    public static void setUserName(String userName) {
        getInstance().userName = userName;
    }

    public static void setIsSizeChangeFullScreen(boolean fullScreen) {
        getInstance().sizeChangeFullScreen = fullScreen;
    }

    public String getSource() {
        return source;
    }

    public String getPayable() {
        return payable;
    }

    public void onErrorAdOrPlay(String errorName, String errorCode, String label, int flag, String url,
                                String extra, String playType, String appId, String channelId) {
        log("error name=" + errorName + " code=" + errorCode + " label=" + label + " flag=" + flag
                + " url=" + url + " playType=" + playType + " appId=" + appId + " channelId=" + channelId);
    }

    public void onBtnMenu() {
        log("btn menu");
    }

    public void onBtnPauseOrResume(boolean pause) {
        log("btn " + (pause ? "pause" : "resume"));
    }

    public void onBtnSeek(boolean forward) {
        log("btn seek " + (forward ? "forward" : "backward"));
    }

    public void onSizeChangedSmall() {
        // The flag changes even when statistics are disabled; only the log line depends on
        // enabled.
        sizeChangeFullScreen = false;
        log("size small");
    }

    public void onSizeChangeFull() {
        sizeChangeFullScreen = true;
        log("size full");
    }

    private void log(String text) {
        // When disabled, the event text is built but dropped.
        if (enabled) {
            Log.d(TAG, text + " source=" + source + " payable=" + payable);
        }
    }
}
