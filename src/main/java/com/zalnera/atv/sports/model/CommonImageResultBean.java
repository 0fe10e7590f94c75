package com.zalnera.atv.sports.model;

/**
 * A configured image (page background, pay mask) looked up by position, terminal and type.
 */
public class CommonImageResultBean {
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public String url;
        public String width;
        public String height;
    }

    @Override
    public String toString() {
        return "CommonImageResultBean{code='" + code + "', msg='" + msg + "', url=" + (data == null ? null : data.url) + "}";
    }
}
