/*
 * Collects statistics events as JSON objects, keeps them in an in-memory queue mirrored to a
 * preference, and uploads them as one JSON body to a host chosen by environment and protocol type.
 * The setters fill sysData, which each upload sends as the "sys" object beside the "events" array.
 * init must run first: until it sets the context, enqueue drops every event and send returns
 * without uploading. A single-thread executor runs both the heartbeat timer and the immediate
 * uploads, so two uploads never overlap. The network call runs outside the lock, so recording is
 * not blocked while it waits.
 */
package com.mivaro.ottstatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The statistics service behind StatisticsTools: keeps the system fields, turns each call into an
 * event, queues the events (kept in the "ott_sendQueue" preference until sent) and uploads them in
 * batches, on a timer and when the app goes to the background or logs out.
 */
public class StatisticsService2 {
    private static final String PREFS = "ott_statistics";
    private static final String SDK_VERSION = "1.0";
    private static final int BATCH_SIZE = 20;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile StatisticsService2 sInstance;

    private Context context;
    private final Map<String, String> sysData = new HashMap<>();
    private Map sysExt = new HashMap();
    private final Map<String, String> launchEndExtra = new HashMap<>();
    /**
     * Guarded by this; every change is followed by saveQueue, so the preference holds the same
     * events.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timer;

    /**
     * 1 picks the production host, 2 the pre host, and any other value the sit host (see
     * getUploadUrl).
     */
    private int environment = 1;
    /**
     * 1 means https; anything else means http.
     */
    private int protocolType = 0;
    /**
     * In seconds; used both as the first delay and as the gap between timed uploads.
     */
    private long heartbeatInterval = 30;
    private boolean h5PageView;
    private boolean autoSendStartEnd = true;
    /**
     * Set by onAppStart and cleared by onAppStop, so repeated starts without a stop record a
     * single app start.
     */
    private boolean foreground;
    private String macOverride = "";
    private String startType = "";

    private StatisticsService2() {
    }

    public static StatisticsService2 getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsService2.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsService2();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        this.context = context;
        sysData.put(StatisticConstant.SystemInfoKey.OS, "android " + Build.VERSION.RELEASE);
        sysData.put(StatisticConstant.SystemInfoKey.SDKVERSION, SDK_VERSION);
        // A new session id on each init, so events uploaded after a re-init carry a different
        // "sid".
        sysData.put(StatisticConstant.SystemInfoKey.SESSIONID, UUID.randomUUID().toString());
        sysData.put(StatisticConstant.SystemInfoKey.USERUUID, getMacAddress());
        // Restores events left unsent by an earlier run. If parsing fails partway, the error is
        // logged and any objects read before the failure stay queued.
        String saved = prefs().getString(StatisticConstant.PrefrenceKey.OTT_SENDQUEUE, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    queue.add(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                LogUtil.e("saved events unreadable: " + e);
            }
        }
        // The timer starts here, with its first upload one heartbeatInterval later.
        scheduleTimer();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The device id sent as "vid": the MAC the app set, otherwise an id made once and kept.
     */
    public String getMacAddress() {
        // An app-set MAC wins over the stored id; an empty override falls through to the stored
        // id.
        if (!TextUtils.isEmpty(macOverride)) {
            return macOverride;
        }
        // Before init there is no preference store, so the id is empty.
        if (context == null) {
            return "";
        }
        String id = prefs().getString(StatisticConstant.PrefrenceKey.OTT_INITMAC, "");
        if (TextUtils.isEmpty(id)) {
            // 32 hex characters: a random UUID with its four dashes removed. apply() writes
            // asynchronously, but the preference already returns the new value on the next read.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(StatisticConstant.PrefrenceKey.OTT_INITMAC, id).apply();
        }
        return id;
    }

    // ---- system fields ----

    public synchronized void setAppId(String appId) {
        sysData.put(StatisticConstant.SystemInfoKey.APPKEY, appId);
    }

    public synchronized void setAppVersion(String versionName) {
        sysData.put(StatisticConstant.SystemInfoKey.APPVERSION, versionName);
    }

    public synchronized void setAppChannel(String channelId) {
        sysData.put(StatisticConstant.SystemInfoKey.APPCHANNEL, channelId);
    }

    public synchronized void setCpuInfo(String cpuInfo) {
        sysData.put("cpu", cpuInfo);
    }

    public synchronized void setDeviceInfo(String deviceInfo) {
        sysData.put(StatisticConstant.SystemInfoKey.DEVICEINFO, deviceInfo);
    }

    public synchronized void setMacOverride(String mac) {
        // null becomes "", which sends an empty "mac" and lets "vid" fall back to the generated
        // id.
        macOverride = mac == null ? "" : mac;
        sysData.put(StatisticConstant.SystemInfoKey.MAC, macOverride);
        sysData.put(StatisticConstant.SystemInfoKey.USERUUID, getMacAddress());
    }

    public synchronized void setPpUserId(String ppUid) {
        sysData.put("ppuid", ppUid);
    }

    public synchronized void setPhoneCode(String phoneCode) {
        sysData.put(StatisticConstant.SystemInfoKey.PHONENUM, phoneCode);
    }

    public synchronized void setRomChannel(String romChannel) {
        sysData.put("romcn", romChannel);
    }

    public synchronized void setStartType2(String type) {
        // Kept apart from sysData; it is sent only as "stp" on the event from reportAppStartAsync.
        startType = type == null ? "" : type;
    }

    public synchronized void setTerminalType(String terminal) {
        sysData.put(StatisticConstant.SystemInfoKey.DEVICETYPE, terminal);
    }

    public synchronized void setVipType(String vipType) {
        sysData.put(StatisticConstant.SystemInfoKey.VIP, vipType);
    }

    public synchronized void setSnId(String userId, String memberId, String prov) {
        sysData.put(StatisticConstant.SystemInfoKey.PASSPORTID, userId);
        sysData.put("mid", memberId);
        sysData.put("prov", prov);
    }

    /**
     * A user field the app sets under its wire name (login name, user id, member type, ...).
     */
    public synchronized void setUserField(String key, String value) {
        sysData.put(key, value);
    }

    public synchronized void setPlayerModes(String mode, String playType) {
        sysData.put("pptv_mode", mode);
        sysData.put("pptv_play_type", playType);
    }

    public synchronized void setSourceChannel(String ch, String u, String t, String cta, String lunch, String... others) {
        StringBuilder sb = new StringBuilder();
        // Joins the parts with '|' in the given order; for example, ("a","b","c","d","e","f")
        // gives "a|b|c|d|e|f", and StringBuilder writes a null part as "null".
        sb.append(ch).append('|').append(u).append('|').append(t).append('|').append(cta).append('|').append(lunch);
        if (others != null) {
            for (String other : others) {
                sb.append('|').append(other);
            }
        }
        sysData.put(StatisticConstant.SystemInfoKey.SOURCECHANNEL, sb.toString());
    }

    public synchronized void setSysExt(Map extParams) {
        // Copied, so later changes to the caller's map don't alter what is sent; null clears the
        // extras.
        sysExt = extParams == null ? new HashMap() : new HashMap(extParams);
    }

    public synchronized void addLaunchEndExtra(Map<String, String> fieldsMap) {
        if (fieldsMap != null) {
            // Entries accumulate across calls and are never removed, so every later app-end event
            // carries all of them.
            launchEndExtra.putAll(fieldsMap);
        }
    }

    public synchronized void setH5PageView(boolean h5PageView) {
        this.h5PageView = h5PageView;
    }

    public synchronized void setAutoSendStartEnd(boolean auto) {
        this.autoSendStartEnd = auto;
    }

    public synchronized void setEnvironment(int environment) {
        this.environment = environment;
    }

    public synchronized void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Seconds between two timed uploads.
     */
    public synchronized void setHeartbeatInterval(long seconds) {
        // Zero or negative values are ignored; a valid value restarts the timer so the new gap
        // applies at once.
        if (seconds > 0) {
            heartbeatInterval = seconds;
            scheduleTimer();
        }
    }

    // ---- events ----

    public void recordEvent(StatisticConstant.DataType dataType, String type, Map<String, String> map, Map eventInfo) {
        // "tp" is the lowercased enum name (ONPAUSE gives "onpause"), and newEvent also stamps
        // "ct".
        JSONObject event = newEvent(dataType.name().toLowerCase(), map, eventInfo);
        try {
            if (type != null) {
                // "subtp" is added only when a type is given.
                event.put("subtp", type);
            }
            if (dataType == StatisticConstant.DataType.ONRESUME) {
                event.put(StatisticConstant.PageInfoKey.STARTTIME, System.currentTimeMillis());
            } else if (dataType == StatisticConstant.DataType.ONPAUSE) {
                event.put(StatisticConstant.PageInfoKey.ENDTIME, System.currentTimeMillis());
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        // The event is dropped here if init has not run.
        enqueue(event);
    }

    public void recordClick(Map<String, String> map, Map eventInfo) {
        recordEvent(StatisticConstant.DataType.CLICK, null, map, eventInfo);
    }

    public void recordPlay(Map<String, String> map, Map eventInfo) {
        recordEvent(StatisticConstant.DataType.PLAY, null, map, eventInfo);
    }

    public void recordPlayOnline(Map<String, String> map, Map eventInfo) {
        recordEvent(StatisticConstant.DataType.PLAYONLINE, null, map, eventInfo);
    }

    public void recordCustomEvent(Map<String, Object> params, Map<String, String> eventInfo) {
        // Unlike recordEvent, this adds no "subtp", "it" or "ot".
        enqueue(newEvent(StatisticConstant.DataType.CUSTOMEEVENT.name().toLowerCase(), params, eventInfo));
    }

    /**
     * H5 page views count only when the app enabled them.
     */
    public void recordH5PageInfo(Map<String, String> map) {
        // When H5 page views are off, the view is logged at debug level and nothing is queued.
        if (!h5PageView) {
            LogUtil.d("H5 page view off, dropped " + map);
            return;
        }
        recordEvent(StatisticConstant.DataType.PAGEIN, null, map, null);
    }

    public boolean reportH5Error(String code, String url) {
        // A null or empty code returns false and queues nothing. Otherwise the method returns
        // true, even when enqueue drops the event because init has not run.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("url", url);
        map.put("viewtp", StatisticConstant.FROM_H5);
        enqueue(newEvent("h5error", map, null));
        return true;
    }

    public void reportAppStartAsync(boolean withStatus, String subStatus, Map<String, String> ext) {
        Map<String, String> map = new HashMap<>();
        // "stp" is the value from setStartType2, or "" if it was never set.
        map.put("stp", startType);
        if (withStatus) {
            // "sts" is present only when withStatus is true, and may then hold null.
            map.put("sts", subStatus);
        }
        enqueue(newEvent(StatisticConstant.DataType.APPSTART.name().toLowerCase(), map, ext));
        // Uploads at once rather than waiting for the timer.
        sendAsync(null);
    }

    public void logoutWithCallback(boolean withUser, String userId, String memberId,
                                   LogoutCallBackInterface callback) {
        Map<String, String> map = new HashMap<>();
        if (withUser) {
            // "uid" is added only when withUser is true; "mid" is always put, even if null.
            map.put(StatisticConstant.SystemInfoKey.PASSPORTID, userId);
        }
        map.put("mid", memberId);
        enqueue(newEvent("logout", map, null));
        // The callback runs on the executor thread after send returns, whether the upload
        // succeeded, failed or had nothing to send, so it only signals that the attempt ended.
        sendAsync(callback);
    }

    /**
     * Called on each activity start; only the move to the foreground is an app start.
     */
    public void onAppStart() {
        // The check and the set happen under one lock, so two concurrent starts still yield one
        // app-start event.
        synchronized (this) {
            if (foreground) {
                return;
            }
            foreground = true;
        }
        // With autoSendStartEnd off, nothing is queued, though the foreground flag still changes.
        if (autoSendStartEnd) {
            enqueue(newEvent(StatisticConstant.DataType.APPSTARTTIME.name().toLowerCase(), null, null));
        }
    }

    public void onAppStop() {
        synchronized (this) {
            foreground = false;
        }
        if (autoSendStartEnd) {
            Map<String, String> map;
            synchronized (this) {
                // Copied under the lock because addLaunchEndExtra can change the map from another
                // thread.
                map = new HashMap<>(launchEndExtra);
            }
            enqueue(newEvent(StatisticConstant.DataType.APPENDTIME.name().toLowerCase(), map, null));
        }
        // Every stop triggers an upload, whether or not autoSendStartEnd is on.
        sendAsync(null);
    }

    private JSONObject newEvent(String type, Map map, Map eventInfo) {
        // The caller's map fields become top-level keys. The puts below then replace any "tp" or
        // "ct" it had, and a non-empty eventInfo replaces any "ext".
        JSONObject event = map == null ? new JSONObject() : new JSONObject(map);
        try {
            event.put("tp", type);
            event.put("ct", System.currentTimeMillis());
            if (eventInfo != null && !eventInfo.isEmpty()) {
                event.put(StatisticConstant.PageInfoKey.EXTRADATA, new JSONObject(eventInfo));
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        return event;
    }

    private void enqueue(JSONObject event) {
        int size;
        synchronized (this) {
            // Before init, the event is dropped with an error log.
            if (context == null) {
                LogUtil.e("初始化有误，检查后重试！");
                return;
            }
            queue.add(event);
            size = queue.size();
            // The whole queue is rewritten to the preference after every event, so queued events
            // survive a restart once the write lands.
            saveQueue();
        }
        LogUtil.d("event " + event);
        // An upload is scheduled once BATCH_SIZE (20) events are queued. The size is read before
        // any upload removes events, so each further event while 20 or more wait schedules another
        // upload.
        if (size >= BATCH_SIZE) {
            sendAsync(null);
        }
    }

    private void saveQueue() {
        prefs().edit().putString(StatisticConstant.PrefrenceKey.OTT_SENDQUEUE, new JSONArray(queue).toString()).apply();
    }

    private synchronized void scheduleTimer() {
        if (timer != null) {
            // cancel(false) lets a run already in progress finish instead of interrupting its
            // upload.
            timer.cancel(false);
        }
        // With a fixed delay, the next run starts heartbeatInterval seconds after the previous one
        // ends; for example, 30 s after a send that took 5 s.
        timer = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, heartbeatInterval, heartbeatInterval, TimeUnit.SECONDS);
    }

    private void sendAsync(final LogoutCallBackInterface callback) {
        // Uses the same single thread as the timer, so this send waits behind any running one.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
                if (callback != null) {
                    callback.logoutFinish();
                }
            }
        });
    }

    String getUploadUrl() {
        String scheme = protocolType == 1 ? "https://" : "http://";
        String host;
        if (environment == 1) {
            host = "sa.statistics.example";
        } else if (environment == 2) {
            host = "sa-pre.statistics.example";
        } else {
            host = "sa-sit.statistics.example";
        }
        return scheme + host + "/ott/collect";
    }

    /**
     * Uploads the queued events as one batch; they stay queued when the upload fails.
     */
    private void send() {
        List<JSONObject> batch;
        JSONObject body = new JSONObject();
        // Takes a snapshot under the lock; the network work below runs without it, so enqueue is
        // not blocked.
        synchronized (this) {
            if (context == null || queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            try {
                JSONObject sys = new JSONObject(sysData);
                // sysExt goes inside "sys" under "ext", replacing any "ext" set through
                // setUserField.
                sys.put(StatisticConstant.SystemInfoKey.EXT, new JSONObject(sysExt));
                body.put("sys", sys);
                body.put("events", new JSONArray(batch));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
                return;
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getUploadUrl()).openConnection();
            // 10-second connect and read timeouts bound how long the single executor thread stays
            // busy.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Only 200 counts as success. Any other code, or an exception, keeps the events for
            // the next attempt.
            if (code == HttpURLConnection.HTTP_OK) {
                synchronized (this) {
                    // Removes only the snapshot's events; events enqueued during the upload stay
                    // queued.
                    queue.removeAll(batch);
                    saveQueue();
                }
                LogUtil.d("sent " + batch.size() + " events");
            } else {
                LogUtil.e("upload answered " + code);
            }
        } catch (Exception e) {
            LogUtil.e("upload failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
