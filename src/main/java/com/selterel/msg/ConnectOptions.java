/*
 * Carries what ChatConnector.connect needs: the bootstrap base URL, an optional chat type, a
 * parameter map, a secure flag and a URL forwarded to each ChatConfig. Values come from the
 * setters or the nested Builder.
 */
package com.selterel.msg;

import java.util.Map;

public class ConnectOptions {
    private String url;
    private String redirectTo;
    private String chatType;
    /**
     * Held by reference, not copied; connect and applyLzBean write keys into this same map, so the
     * caller's map changes too.
     */
    private Map<String, String> params;

    /**
     * Passed to ChatConfig as its debug flag, and together with AppConfig decides in shouldUsePoll
     * whether a second connection opens.
     */
    private boolean secure;

    public String getUrl() {
        return url;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getChatType() {
        return chatType;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public static class Builder {

        private String chatType;
        private String url;
        private boolean secure;
        private Map<String, String> params;
        private String redirectTo;

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder withSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder withRedirectTo(String redirectTo) {
            this.redirectTo = redirectTo;
            return this;
        }

        @Deprecated
        public Builder withUrl(String url) {
            return this;
        }

        /**
         * Every options object built from one builder shares the same params map.
         */
        public ConnectOptions build() {
            ConnectOptions options = new ConnectOptions();
            options.setUrl(url);
            options.setParams(params);
            options.setSecure(secure);
            options.setRedirectTo(redirectTo);
            options.setChatType(chatType);
            return options;
        }
    }
}
