/*
 * Settings for one chat connection: type, host, url, platform types, page limit and extra params;
 * MessagePoller reads the roomId entry from params. The nested Builder collects values, and build
 * copies them into a new ChatConfig, filling defaults for types and limit.
 */
package com.selterel.chat;

import com.selterel.chat.logging.Logger2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChatConfig {


    private int type;
    private String host;
    private String url;
    private List<Integer> types;
    private int limit;
    private Map<String, String> params;

    /**
     * A fixed-size list from Arrays.asList, shared by every config built without types, so callers
     * of getPlatTypes must not change it.
     */
    private final static List<Integer> DEFAULT_TYPES = Arrays.asList(0, 1, 4, 10);

    public int getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public List<Integer> getPlatTypes() {
        return types;
    }


    public int getLimit() {
        return limit;
    }

    public Map<String, String> getParams() {
        return params;
    }



    public void setHost(String host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }


    public static class Builder {
        private String host;
        private String url;
        private List<Integer> types;
        private int limit;
        private Map<String, String> params;

        public Builder withHost(String host) {
            this.host = host;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder withTypes(List<Integer> types) {
            this.types = types;
            return this;
        }

        /**
         * Sets the static Logger2 flag immediately instead of storing it in the config. It affects
         * all logging, the last call wins, and it applies even if build is never called.
         */
        public Builder withDebug(boolean debug) {
            Logger2.enabled = debug;
            return this;
        }


        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ChatConfig build() {
            ChatConfig config = new ChatConfig();
            config.setUrl(url);
            config.setHost(host);
            if (types == null) {
                // Only a null list is replaced; an empty list passed to withTypes is kept as is.
                types = DEFAULT_TYPES;
            }
            config.setTypes(types);
            // A zero limit, the default when withLimit is never called, becomes 10; negative
            // values pass through unchanged.
            config.setLimit(limit == 0 ? 10 : limit);
            config.setParams(params);
            return config;
        }

    }
}
