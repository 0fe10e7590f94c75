package logging.sdk.internal.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of one upload; toString gives the json that is posted.
 */
public class LogPayload {
    private final JSONArray entries = new JSONArray();

    public void setEntry(LogEntry entry) {
        entries.put(entry.toJson());
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("logs", entries);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
