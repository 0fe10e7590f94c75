package com.mivaro.dpl.api;

import java.util.Map;

/**
 * A message the DPL SDK hands to the app's {@link DuoPuleListener}: BIG_DATA messages carry an
 * event type and its event map for the app's own statistics.
 */
public class ConsoleMsg {

    public enum MsgType {
        BIG_DATA
    }

    private MsgType type;
    private String eventType;
    private Map<String, String> eviMap;

    public ConsoleMsg(MsgType type, String eventType, Map<String, String> eviMap) {
        this.type = type;
        this.eventType = eventType;
        this.eviMap = eviMap;
    }

    public MsgType getType() {
        return type;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getEviMap() {
        return eviMap;
    }
}
