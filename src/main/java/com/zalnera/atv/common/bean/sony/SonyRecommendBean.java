/*
 * Models one recommended screen with an id, a name and a list of VideosBean entries. The outer
 * class has only getters and no constructor, so its private fields can be set only by reflection,
 * such as a JSON parser, and stay null until then. VideosBean adds setters for most of its fields,
 * so entries can also be built or adjusted in code.
 */
package com.zalnera.atv.common.bean.sony;

import java.util.List;

/**
 * Description:索尼定制屏，推荐
 */

public class SonyRecommendBean {

    /**
     * screen_id and screen_name are read-only from outside; getScreen_id and getScreen_name return
     * whatever value was stored by reflection.
     */
    private String screen_id;
    private String screen_name;
    /**
     * The field has no initializer, so getVideos returns null when nothing was set, and callers
     * must check before iterating.
     */
    private List<VideosBean> videos;

    public String getScreen_id() {
        return screen_id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }


    /**
     * Every getter and setter here passes the value straight through, with no checks, conversion
     * or copying.
     */
    public static class VideosBean {

        private String block_index;
        private String block_name;
        private String cid;
        /**
         * create_on and modified_on are int, so they read 0 when absent, while the String fields
         * read null.
         */
        private int create_on;
        private String data_source;
        private String dp_coverPic;
        /**
         * dp_durationSeconds and dp_score are stored as text, so a caller needing numbers must
         * parse them and handle null or malformed values.
         */
        private String dp_durationSeconds;
        private String dp_score;
        private String dp_subtitle;
        private String frtimg;
        private String guid;
        /**
         * id is a primitive int, so an unset id reads 0 and cannot be told apart from a real id of
         * 0.
         */
        private int id;
        private String ishide;
        private int modified_on;
        private String online_on;
        private String partner;
        /**
         * redirect_addr and redirect_type are kept as opaque strings; nothing here validates them
         * or checks that they agree.
         */
        private String redirect_addr;
        private String redirect_type;
        private String scope_setting;
        private String title;

        public String getBlock_index() {
            return block_index;
        }

        public String getBlock_name() {
            return block_name;
        }

        public String getCid() {
            return cid;
        }

        public int getCreate_on() {
            return create_on;
        }

        public String getData_source() {
            return data_source;
        }

        public String getDp_coverPic() {
            return dp_coverPic;
        }

        public String getDp_durationSeconds() {
            return dp_durationSeconds;
        }

        public String getDp_score() {
            return dp_score;
        }

        public String getDp_subtitle() {
            return dp_subtitle;
        }

        public String getFrtimg() {
            return frtimg;
        }

        public String getGuid() {
            return guid;
        }

        public int getId() {
            return id;
        }

        public String getIshide() {
            return ishide;
        }

        public int getModified_on() {
            return modified_on;
        }

        public String getOnline_on() {
            return online_on;
        }

        public String getPartner() {
            return partner;
        }

        public String getRedirect_addr() {
            return redirect_addr;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public String getScope_setting() {
            return scope_setting;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign the argument as given, including null, and return void, so they cannot be
         * chained.
         */
        public void setBlock_index(String block_index) {
            this.block_index = block_index;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public void setCreate_on(int create_on) {
            this.create_on = create_on;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setDp_coverPic(String dp_coverPic) {
            this.dp_coverPic = dp_coverPic;
        }

        public void setDp_durationSeconds(String dp_durationSeconds) {
            this.dp_durationSeconds = dp_durationSeconds;
        }

        public void setDp_score(String dp_score) {
            this.dp_score = dp_score;
        }

        public void setDp_subtitle(String dp_subtitle) {
            this.dp_subtitle = dp_subtitle;
        }

        public void setFrtimg(String frtimg) {
            this.frtimg = frtimg;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIshide(String ishide) {
            this.ishide = ishide;
        }

        public void setModified_on(int modified_on) {
            this.modified_on = modified_on;
        }

        public void setOnline_on(String online_on) {
            this.online_on = online_on;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setRedirect_addr(String redirect_addr) {
            this.redirect_addr = redirect_addr;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public void setScope_setting(String scope_setting) {
            this.scope_setting = scope_setting;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
