/*
 * Holds four lists for a user-centre screen: vip, viewticket and upcoming hold HomeItemBean
 * elements, and topic holds Topic elements. Every list stays null until its setter runs, and each
 * setter keeps the caller's list reference. The nested static Data class is a separate flat holder
 * of item fields. It has snake_case fields with matching accessors, and a dp_ group that carries
 * every value, scores included, as text. The outer class holds no Data field, so each of the two
 * is filled and read independently.
 */
package com.zalnera.atv.common.bean.usercenter;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.List;

public class UserCenterDataListBean {

    /**
     * Null until setVip is called, so callers must check it before iterating.
     */
    private List<HomeItemBean> vip;

    private List<HomeItemBean> viewticket;

    /**
     * Holds the same HomeItemBean element type as vip and viewticket, which means one
     * list-handling path can serve all three.
     */
    private List<HomeItemBean> upcoming;

    /**
     * The only list whose element type is Topic rather than HomeItemBean.
     */
    private List<Topic> topic;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Topic> getTopic() {
        return topic;
    }

    public List<HomeItemBean> getUpcoming() {
        return upcoming;
    }

    public List<HomeItemBean> getViewticket() {
        return viewticket;
    }

    public List<HomeItemBean> getVip() {
        return vip;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    public void setUpcoming(List<HomeItemBean> upcoming) {
        this.upcoming = upcoming;
    }

    public void setViewticket(List<HomeItemBean> viewticket) {
        this.viewticket = viewticket;
    }

    public void setVip(List<HomeItemBean> vip) {
        this.vip = vip;
    }


    /**
     * Fields are set individually through the setters. The ints id, cid, create_on and modified_on
     * read 0 when unset, while offline_on and online_on are Strings and read null when unset.
     */
    public static class Data {

        private String partner;
        private String redirect_addr;
        /**
         * Defaults to 0, so an unset cid cannot be told apart from a real value of 0.
         */
        private int cid;
        private String bgimg;
        private String icon;
        private String frtimg;
        private String offline_on;
        /**
         * Held as an int, while offline_on and online_on are Strings, so these time-like values
         * need different parsing.
         */
        private int create_on;
        private String title;
        private String detail_bg;
        private String redirect_type;
        /**
         * Defaults to 0, the same as cid.
         */
        private int id;
        private int modified_on;
        private String guid;
        private String subtitle;


        /**
         * Every dp_ field is a String, including dp_doubanScore and dp_score, so any numeric use
         * requires parsing by the caller and handling of null or non-numeric text.
         */
        private String dp_doubanScore;
        private String dp_isPay;
        private String dp_coverPic;
        private String dp_subtitle;
        private String dp_videoStatus;
        private String dp_epg_videoStatusContents;
        private String dp_epg_cataIds;
        private String dp_topCataId;
        private String dp_icon;
        private String dp_pid;
        private String dp_score;

        /**
         * These five fields come after the others, but they follow the same String convention and
         * are null when unset.
         */
        private String dp_contentType;
        private String online_on;
        private String data_source;
        private String dp_episode;
        private String dp_vt;

        public String getDp_contentType() {
            return dp_contentType;
        }

        public String getOnline_on() {
            return online_on;
        }

        public String getData_source() {
            return data_source;
        }

        public String getDp_episode() {
            return dp_episode;
        }

        public String getDp_vt() {
            return dp_vt;
        }

        /**
         * Declared above its field, which Java permits. Passing null replaces the initial empty
         * value, so a later getOndate call can then return null.
         */
        public void setOndate(String ondate) {
            this.ondate = ondate;
        }

        /**
         * Returns the empty-string initial value until setOndate is called, unlike the other
         * getters here, which return null when unset.
         */
        public String getOndate() {
            return ondate;
        }

        //上线日期
        private String ondate = "";

        public String getDp_doubanScore() {
            return dp_doubanScore;
        }

        public String getDp_isPay() {
            return dp_isPay;
        }

        public String getDp_coverPic() {
            return dp_coverPic;
        }

        public String getDp_subtitle() {
            return dp_subtitle;
        }

        public String getDp_videoStatus() {
            return dp_videoStatus;
        }

        public String getDp_epg_videoStatusContents() {
            return dp_epg_videoStatusContents;
        }

        public String getDp_epg_cataIds() {
            return dp_epg_cataIds;
        }

        public String getDp_topCataId() {
            return dp_topCataId;
        }

        public String getDp_icon() {
            return dp_icon;
        }

        public String getDp_pid() {
            return dp_pid;
        }

        /**
         * Returns raw text with no parsing or range check.
         */
        public String getDp_score() {
            return dp_score;
        }

        public String getPartner() {
            return partner;
        }

        public String getRedirect_addr() {
            return redirect_addr;
        }

        public int getCid() {
            return cid;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getIcon() {
            return icon;
        }

        public String getFrtimg() {
            return frtimg;
        }

        public String getOffline_on() {
            return offline_on;
        }

        public int getCreate_on() {
            return create_on;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail_bg() {
            return detail_bg;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public int getId() {
            return id;
        }

        public int getModified_on() {
            return modified_on;
        }


        public String getGuid() {
            return guid;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setRedirect_addr(String redirect_addr) {
            this.redirect_addr = redirect_addr;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setFrtimg(String frtimg) {
            this.frtimg = frtimg;
        }

        public void setOffline_on(String offline_on) {
            this.offline_on = offline_on;
        }

        public void setCreate_on(int create_on) {
            this.create_on = create_on;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetail_bg(String detail_bg) {
            this.detail_bg = detail_bg;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModified_on(int modified_on) {
            this.modified_on = modified_on;
        }


        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * This setter and the other dp_ setters store the text exactly as given, with no trimming
         * or validation.
         */
        public void setDp_contentType(String dp_contentType) {
            this.dp_contentType = dp_contentType;
        }

        public void setDp_coverPic(String dp_coverPic) {
            this.dp_coverPic = dp_coverPic;
        }

        public void setDp_doubanScore(String dp_doubanScore) {
            this.dp_doubanScore = dp_doubanScore;
        }

        public void setDp_epg_cataIds(String dp_epg_cataIds) {
            this.dp_epg_cataIds = dp_epg_cataIds;
        }

        public void setDp_epg_videoStatusContents(String dp_epg_videoStatusContents) {
            this.dp_epg_videoStatusContents = dp_epg_videoStatusContents;
        }

        public void setDp_episode(String dp_episode) {
            this.dp_episode = dp_episode;
        }

        public void setDp_icon(String dp_icon) {
            this.dp_icon = dp_icon;
        }

        public void setDp_isPay(String dp_isPay) {
            this.dp_isPay = dp_isPay;
        }

        public void setDp_pid(String dp_pid) {
            this.dp_pid = dp_pid;
        }

        public void setDp_score(String dp_score) {
            this.dp_score = dp_score;
        }

        public void setDp_subtitle(String dp_subtitle) {
            this.dp_subtitle = dp_subtitle;
        }

        public void setDp_topCataId(String dp_topCataId) {
            this.dp_topCataId = dp_topCataId;
        }

        public void setDp_videoStatus(String dp_videoStatus) {
            this.dp_videoStatus = dp_videoStatus;
        }

        public void setDp_vt(String dp_vt) {
            this.dp_vt = dp_vt;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setOnline_on(String online_on) {
            this.online_on = online_on;
        }
    }



}
