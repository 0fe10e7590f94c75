/*
 * Keeps logs that wait for upload in a list, mirrored as a JSON array in private SharedPreferences
 * so they survive a restart. The constructor reloads that array. add appends a record, rewrites
 * the whole array and starts the scheduler, whose rounds call onSchedule. onSchedule copies the
 * list under the lock and sends the copy as one payload through the scheduler's engine outside the
 * lock. Only on a successful result does it remove those records and save again; on failure
 * everything stays for the next round.
 */
package cn.telsarel.extension.logsdk.upload;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telsarel.extension.logsdk.utils.SdkLog;

import logging.sdk.internal.core.model.LogEntry;
import logging.sdk.internal.core.model.LogPayload;
import logging.sdk.internal.core.model.LogRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored logs waiting for upload (kept in preferences across restarts). On each scheduler
 * round they are sent as one payload and dropped once the upload succeeded.
 */
public class LogItem implements LogScheduler.Listener {
    private static final String PREFS = "log_sdk_pending";
    private static final String KEY = "logs";

    private final SharedPreferences prefs;
    private final LogScheduler scheduler;
    private final String actType;
    private final List<LogRecord> pending = new ArrayList<>();

    public LogItem(Context context, LogScheduler scheduler, String actType) {
        this.scheduler = scheduler;
        this.actType = actType;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array, and entries for which fromJson returns null
            // are skipped; if the stored text cannot be parsed, the error is only logged and the
            // list starts empty.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                LogRecord record = LogRecord.fromJson(array.optJSONObject(i));
                if (record != null) {
                    pending.add(record);
                }
            }
        } catch (JSONException e) {
            SdkLog.error("stored logs unreadable: " + e);
        }
    }

    public LogScheduler getScheduler() {
        return scheduler;
    }

    public synchronized boolean hasPendingLogs() {
        return !pending.isEmpty();
    }

    public void add(LogRecord record) {
        synchronized (this) {
            pending.add(record);
            save();
        }
        // start is called outside the lock, and after the first call it does nothing, so calling
        // it on every add is harmless.
        scheduler.start();
    }

    private void save() {
        JSONArray array = new JSONArray();
        for (LogRecord record : pending) {
            array.put(record.toJson());
        }
        // The whole list is rewritten on every change, and apply writes it to disk without
        // blocking the caller.
        prefs.edit().putString(KEY, array.toString()).apply();
    }

    @Override
    public void onSchedule() {
        List<LogRecord> batch;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            // The copy lets the network send run without holding the lock, so add is not blocked
            // during an upload.
            batch = new ArrayList<>(pending);
        }
        LogPayload payload = new LogPayload();
        for (LogRecord record : batch) {
            payload.setEntry(LogEntry.of(record));
        }
        ISenderEngine.SendResult result = scheduler.getEngine().send(payload.toString());
        if (result != null && result.successd) {
            synchronized (this) {
                // removeAll drops only the records that were sent, so logs added while the upload
                // ran stay pending for the next round.
                pending.removeAll(batch);
                save();
            }
            SdkLog.info("uploaded " + batch.size() + " stored logs");
        } else {
            SdkLog.error("upload of stored logs failed, kept for the next round");
        }
    }
}
