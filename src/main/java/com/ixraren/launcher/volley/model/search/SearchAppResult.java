/*
 * Model for the reply of the app keyword search: data wraps an int allnum, and list holds one
 * ListBean per returned app. ListBean is also an Item that reports a view type and a layout
 * resource. Every app field in ListBean is kept as a String, so counts, scores and sizes must be
 * parsed before any arithmetic.
 */
package com.ixraren.launcher.volley.model.search;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SearchAppResult implements Serializable {

    /**
     * Both fields stay null if never set, so check data and list before reading allnum or
     * iterating.
     */
    private DataBean data;
    private List<ListBean> list;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // list is printed through each ListBean.toString, which leaves out viewType.
        return "SearchAppResult{" +
                "data=" + data +
                ", list=" + list +
                '}';
    }

    public static class DataBean implements Serializable {

        /**
         * An int, so it reads 0 when never set.
         */
        private int allnum;

        public int getAllnum() {
            return allnum;
        }

        public void setAllnum(int allnum) {
            this.allnum = allnum;
        }
    }

    public static class ListBean implements Serializable, Item {

        /**
         * All nine fields are Strings. For example, score "4.5" or downnum "1200" must be parsed
         * before arithmetic, and the parse throws on null or non-numeric text.
         */
        private String downnum;
        private String view;
        private String appid;
        private String lastapp;
        private String apptitle;
        private String packname;
        private String appico;
        private String score;
        private String appsize;

        public String getDownnum() {
            return downnum;
        }

        public void setDownnum(String downnum) {
            this.downnum = downnum;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getLastapp() {
            return lastapp;
        }

        public void setLastapp(String lastapp) {
            this.lastapp = lastapp;
        }

        public String getApptitle() {
            return apptitle;
        }

        public void setApptitle(String apptitle) {
            this.apptitle = apptitle;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getAppico() {
            return appico;
        }

        public void setAppico(String appico) {
            this.appico = appico;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAppsize() {
            return appsize;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "downnum='" + downnum + '\'' +
                    ", view='" + view + '\'' +
                    ", appid='" + appid + '\'' +
                    ", lastapp='" + lastapp + '\'' +
                    ", apptitle='" + apptitle + '\'' +
                    ", packname='" + packname + '\'' +
                    ", appico='" + appico + '\'' +
                    ", score='" + score + '\'' +
                    ", appsize='" + appsize + '\'' +
                    '}';
        }

        /**
         * viewType starts at 0, which matches neither constant, until setViewType is called. The
         * constants are instance fields rather than static, so they are read through an object.
         */
        private int viewType;
        public final int VIEW_TYPE_BOTTOM = 1;
        public final int VIEW_TYPE_BOTTOM_VOICE = 3;

        @Override
        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Returns R.layout.search_item_app_layout whatever value viewType holds.
         */
        @Override
        public int getLayout() {
            if (viewType == VIEW_TYPE_BOTTOM_VOICE) {
            }

            if (viewType == VIEW_TYPE_BOTTOM) {
            }

            return R.layout.search_item_app_layout;
        }

        @Override
        public void bind(ViewHolder holder) {
        }

        @Override
        public void unbind(ViewHolder holder) {
        }


    }
}
