/*
 * Collects named event fields in a bundle and serializes them to JSON for reporting. toJson copies
 * the fields, lets subclasses add to them through decorate, then writes each non-empty key that
 * has a non-null value. A per-instance session id goes in under "key".
 */
package d.a.a.report;

import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.utils.AppInfo;

import d.a.a.common.Md5Util;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件参数
 */
public class EventParams {

    private final String name;
    private final Bundle params = new Bundle();

    protected final String sessionId;

    public EventParams(String eventId) {
        this.name = eventId;
        // The id is an MD5 of the device id joined with the creation time in milliseconds, and it
        // stays the same for the life of the instance.
        sessionId = generateSessionId();
    }

    private void putBundle(Bundle params, JSONObject jsonObject) throws JSONException {
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Empty keys and null values are skipped, so they never reach the JSON.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            jsonObject.put(key, value);
        }
    }

    private String generateSessionId() {
        return Md5Util.md5(AppInfo.deviceId + System.currentTimeMillis());
    }

    public String getName() {
        return name;
    }

    /**
     * Hook for subclasses. It runs on the copied bundle before that bundle is written, so changes
     * reach the output but not the stored fields.
     */
    protected void decorate(Bundle params, JSONObject jsonObject) throws JSONException {

    }

    public void putInt(String key, int data) {
        params.putInt(key, data);
    }

    public void putString(String key, String data) {
        params.putString(key, data);
    }

    public int getInt(String key, int defaultValue) {
        return params.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return params.getString(key, defaultValue);
    }

    public JSONObject toJson() {
        // The id is stored among the fields themselves, so it stays on the instance, and each
        // later call rewrites the same value.
        putString("key", sessionId);
        JSONObject root = new JSONObject();
        Bundle ext = new Bundle();
        try {
            ext.putAll(params);
            decorate(ext, root);
            putBundle(ext, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

}
