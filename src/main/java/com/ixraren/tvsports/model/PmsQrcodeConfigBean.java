package com.ixraren.tvsports.model;

import java.util.List;

/**
 * PMS configuration answer (TvSportsSender.getPmsConfig), filled by Gson: code 0 when fine, and the
 * content parameters of the requested key (for "ck.qrcode.config": qrCodePollTime, ckPollTime in ms).
 */
public class PmsQrcodeConfigBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Params> contentParams;

        public List<Params> getContentParams() {
            return contentParams;
        }

        public static class Params {
            private String key;
            private long value;

            public String getKey() {
                return key;
            }

            public long getValue() {
                return value;
            }
        }
    }
}
