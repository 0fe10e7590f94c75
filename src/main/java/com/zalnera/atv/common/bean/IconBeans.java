/*
 * Gson model of an icon response whose top level holds a code, a message and a data object that
 * maps string keys to icon entries. Success means the code is exactly the string "0".
 * getIconBeanList unwraps the map and returns null when data, the map or its entries are missing,
 * so callers need only one null check. Each icon entry carries string fields that are read through
 * getters.
 */
package com.zalnera.atv.common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class IconBeans {

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBeanList data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanList getData() {
        return data;
    }

    /**
     * Declared private, so outside code can hold the result of getData but reaches the map only
     * through getIconBeanList.
     */
    private static class DataBeanList {
        @SerializedName("iconlist")
        private Map<String, IconBean> iconBeanMap;

        public Map<String, IconBean> getIconBeanMap() {
            return iconBeanMap;
        }
    }

    /**
     * An empty map also returns null rather than an empty map; for example, data of
     * {"iconlist":{}} yields null.
     */
    public Map<String, IconBean> getIconBeanList() {

        if (data != null && data.getIconBeanMap() != null && !data.getIconBeanMap().isEmpty()) {
            return data.getIconBeanMap();
        }

        return null;
    }

    /**
     * 判断是否成功
     */
    public boolean isSuccess() {
        // TextUtils.equals accepts null, so a missing code gives false, and a code of "00" does
        // not count as success.
        return TextUtils.equals("0", code);
    }

    /**
     * Each getter returns the raw string Gson parsed, or null if the key was absent.
     */
    public static class IconBean {
        @SerializedName("guid")
        private String guid;
        @SerializedName("iconid")
        private String iconId;
        @SerializedName("iconurl")
        private String iconurl;
        @SerializedName("title")
        private String title;
        @SerializedName("id")
        private String id;
        @SerializedName("cid")
        private String cid;
        @SerializedName("online_on")
        private String online_on;
        @SerializedName("create_on")
        private String create_on;
        @SerializedName("modified_on")
        private String modified_on;

        public String getGuid() {
            return guid;
        }

        public String getIconId() {
            return iconId;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getOnline_on() {
            return online_on;
        }

        public String getCreate_on() {
            return create_on;
        }

        public String getModified_on() {
            return modified_on;
        }


    }
}
