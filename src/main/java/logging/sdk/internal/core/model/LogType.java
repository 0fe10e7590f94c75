/*
 * Collects a log's named values in one json object, which toJson returns itself rather than a
 * copy, so later putValue calls also change earlier results.
 */
package logging.sdk.internal.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of one log: named values.
 */
public class LogType {
    protected final JSONObject fields = new JSONObject();

    /**
     * A null value removes the key; a put that fails is printed and skipped.
     */
    protected void putValue(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        return fields;
    }
}
