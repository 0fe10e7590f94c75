/*
 * Gson target for the push configuration reply: a data object holding a list of key/value pairs
 * that callers scan for the setting they need. The toString methods chain through the nested
 * beans, so logging the root prints every pair as key=value.
 */
package com.ixraren.launcher.push.bean;

import java.util.List;

/**
 * Push configuration answer, filled by Gson: key/value settings such as "pollTime".
 */
public class PushConfigMessage {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PushConfigMessage{data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null when the reply has no contentParams field.
         */
        private List<ParamBean> contentParams;

        public List<ParamBean> getContentParams() {
            return contentParams;
        }

        @Override
        public String toString() {
            return "DataBean{contentParams=" + contentParams + "}";
        }
    }

    public static class ParamBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
