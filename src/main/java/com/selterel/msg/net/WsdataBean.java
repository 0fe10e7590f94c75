package com.selterel.msg.net;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answer of the chat room lookup: code 0 and a data object, which is read as LzDataBean (it has
 * "chattype") or DataBean (it has "failedAttemps").
 */
public class WsdataBean {
    private int code;
    private JsonObject data;

    public int getCode() {
        return code;
    }

    public JsonObject getData() {
        return data;
    }

    /** Chat type and the websocket hosts to use. */
    public static class LzDataBean {
        private int chattype;
        private String redirect_to;
        private String wss_redirect_to;

        public int getChattype() {
            return chattype;
        }

        public String getRedirect_to() {
            return redirect_to;
        }

        public String getWss_redirect_to() {
            return wss_redirect_to;
        }
    }

    /** A single websocket url with its retry and heartbeat settings. */
    public static class DataBean {
        private String wsUrl;
        private List<Integer> failedAttemps;
        private int heartbeatInterval;

        public String getWsUrl() {
            return wsUrl;
        }

        public List<Integer> getFailedAttemps() {
            return failedAttemps;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }
    }
}
