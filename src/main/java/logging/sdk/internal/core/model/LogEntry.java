package logging.sdk.internal.core.model;

import org.json.JSONObject;

/**
 * The form of a log that is uploaded.
 */
public class LogEntry {
    private final JSONObject json;

    private LogEntry(JSONObject json) {
        this.json = json;
    }

    public static LogEntry of(LogRecord record) {
        return new LogEntry(record.toJson());
    }

    public JSONObject toJson() {
        return json;
    }
}
