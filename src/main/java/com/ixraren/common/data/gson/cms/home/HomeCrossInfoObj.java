/*
 * Holds the cross-navigation list, where each item reports its fields through the
 * HomeCrossItemInfo getters it overrides. Items can nest: navigate_item holds child items of the
 * same type, returned by getItemVerDatas, so a tree of entries can hang under one top-level item.
 * getSafeUrl is the only getter that changes state.
 */
package com.ixraren.common.data.gson.cms.home;

import com.ixraren.common.data.cms.home.HomeCrossItemInfo;
import com.ixraren.common.data.utils.CIBNUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cms 交叉导航信息 解析实体类
 */
public class HomeCrossInfoObj implements Serializable {

    private static final long serialVersionUID = -8544137498914977656L;

    public static class HomeCrossItemObj extends HomeCrossItemInfo implements Serializable {

        private static final long serialVersionUID = 4558039403524045188L;

        private String title;
        private String apk_name;

        private int type;
        private String surl;

        private String icon;
        private String url;
        private int id;
        private String content_id;
        private String icon_selc;

        //navigate_item
        private ArrayList<HomeCrossItemObj> navigate_item;

        @Override
        public String getPackageName() {
            return apk_name;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String getSafeUrl() {
            // When the CIBN flag is on, the host text in surl is swapped and written back to the
            // field, so later calls return the swapped URL even if the flag is off by then; a null
            // surl is returned as null.
            if (CIBNUtils.isCibnFlag() && surl != null && surl.contains("tv.api.vendor.example")) {
                surl = surl.replace("tv.api.vendor.example", "tv.api.partner.example");
            }
            return surl;
        }

        @Override
        public String getContentId() {
            return content_id;
        }

        @Override
        public String getIconUrl() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String getIconSelcUrl() {
            return icon_selc;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        public ArrayList<HomeCrossItemObj> getItemVerDatas() {
            return navigate_item;
        }

        @Override
        public String toString() {
            // Children print as "null" when absent; otherwise ArrayList.toString calls each
            // child's toString, so nested items print recursively, each ending with a blank line.
            String itemVerStrs = navigate_item == null ? null : navigate_item.toString();
            return "apk_name:" + apk_name + " title=" + title + " url="
                    + url + " navigate_item=" + itemVerStrs + "\n\n";
        }
    }

    private ArrayList<HomeCrossItemObj> data;

    public ArrayList<HomeCrossItemObj> getCrossDatas() {
        return data;
    }

    @Override
    public String toString() {
        // Falls back to Object's default text when no data was parsed.
        return data != null ? data.toString() : super.toString();
    }
}
