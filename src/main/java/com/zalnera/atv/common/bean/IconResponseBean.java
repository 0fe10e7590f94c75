/*
 * Response bean whose data object, returned by getData inherited from RootBean, holds one icon
 * entry under the key iconlist. getIconUrl goes from the data object to the icon entry and returns
 * the entry's URL, and it gives null as soon as either level is absent.
 */
package com.zalnera.atv.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 读取icon增强的接口bean类
 *
 */
public class IconResponseBean extends RootBean<IconResponseBean.DataBean> {

    /**
     * Uses the same JSON field names as IconBeans.IconBean, but here iconlist is parsed as one
     * object instead of a map of entries.
     */
    private static class IconBean {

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

    /**
     * Type argument of RootBean, so its shape decides how the data part of the response is parsed.
     */
    public static class DataBean {
        @SerializedName("iconlist")
        private IconBean iconBean;

        public IconBean getIconBean() {
            return iconBean;
        }
    }

    /**
     * 返回icon url值，没有时返回null
     */
    public String getIconUrl() {
        // Each level is checked on its own, so a response without data, or with data but no
        // iconlist, returns null instead of throwing.
        if (getData() == null) {
            return null;
        }
        IconBean iconBean = getData().getIconBean();
        if (iconBean == null) {
            return null;
        }
        // This can still be null when the entry has no iconurl key.
        return iconBean.getIconurl();
    }
}
