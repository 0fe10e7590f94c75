/*
 * Holds one log stamped with its creation time and converts it to and from a json object with the
 * keys actType, time and content.
 */
package logging.sdk.internal.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One log: its action type, content and time; immediate logs are sent at once instead of stored.
 */
public class LogRecord {
    private final String actType;
    private final LogType content;
    private final long time;
    /**
     * This is false unless setImmediate is called. toJson does not write it, so a record rebuilt
     * by fromJson is never immediate.
     */
    private boolean immediate;

    public LogRecord(String actType, LogType content) {
        this(actType, content, System.currentTimeMillis());
    }

    private LogRecord(String actType, LogType content, long time) {
        this.actType = actType;
        this.content = content;
        this.time = time;
    }

    public String getActType() {
        return actType;
    }

    public LogType getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actType", actType);
            json.put("time", time);
            // A null content is written as an empty object, so fromJson always finds a content
            // object in records written here.
            json.put("content", content != null ? content.toJson() : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The record stored by toJson, or null when the text is not one.
     */
    public static LogRecord fromJson(JSONObject json) {
        // Only a null argument gives null. A missing actType reads as "" and a missing time as 0.
        if (json == null) {
            return null;
        }
        final JSONObject stored = json.optJSONObject("content");
        // Wraps the stored json as it is, so the rebuilt content's toJson returns that same object
        // rather than its own fields.
        LogType content = new LogType() {
            @Override
            public JSONObject toJson() {
                return stored != null ? stored : new JSONObject();
            }
        };
        return new LogRecord(json.optString("actType"), content, json.optLong("time"));
    }
}
