/*
 * Plain data holder for a custom home block split into an "up" list and a "down" list of entries,
 * reached only through getters and setters. UpEntity holds a titled item with cover image, layout
 * and display extras; DownEntity holds a catalog entry. Nothing is validated or computed here, and
 * both lists stay null until their setters are called.
 */
package com.ixraren.common.atv.cms.home;

import java.util.List;

public class HomeCustomItemInfo {

    /**
     * Null until setUp is called; the list is stored as given, not copied.
     */
    private List<UpEntity> up;
    /**
     * Null until setDown is called; the list is stored as given, not copied.
     */
    private List<DownEntity> down;

    public List<UpEntity> getUp() {
        return up;
    }

    public void setUp(List<UpEntity> up) {
        this.up = up;
    }

    public List<DownEntity> getDown() {
        return down;
    }

    public void setDown(List<DownEntity> down) {
        this.down = down;
    }

    /**
     * One entry of the up list; every field starts at its Java default (null or 0) until set.
     */
    public static class UpEntity{
        /**
         title: "首页视频推荐位", //图片标题
         content_type: "HOMEVIDEO/SPCIAL/CATEGORY",
         content_id: "325871",	//点播id
         relation_id: "52",	//专辑id
         push_user: "1111",
         push_time: "111",
         layout_type: "大图： 1"
         */
        private String title;
        /**
         * Kept as an int, although the sample above shows text values such as "HOMEVIDEO";
         * something upstream has to turn text into a number before it lands here.
         */
        private int content_type;
        private String cover_img;
        /**
         * Kept as an int, while the sample shows it as a quoted string such as "325871".
         */
        private int content_id;
        /**
         * Numeric layout code; the sample above gives 1 for the large picture layout.
         */
        private int layout_type;
        private int total_state;//用来保存总集数
        private int vsTitle;//用来自定义视筒标题
        private int mark;//用来保存角标

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public int getLayout_type() {
            return layout_type;
        }

        public void setLayout_type(int layout_type) {
            this.layout_type = layout_type;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal_state() {
            return total_state;
        }

        public void setTotal_state(int total_state) {
            this.total_state = total_state;
        }

        public int getVsTitle() {
            return vsTitle;
        }

        public void setVsTitle(int vsTitle) {
            this.vsTitle = vsTitle;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }
    }

    /**
     * Entries of the down list. cover_img is the cover image URL, a String as in UpEntity.
     */
    public static class DownEntity{
        /**
         * Numeric content type of the catalog entry, 0 until set.
         */
        private int content_type;
        private String cover_img;
        /**
         * Numeric catalog id, whereas HomeLayoutItemInfo stores its catalog_id as a String.
         */
        private int catalog_id;
        private String catalog_name;
        /**
         * Opaque string stored and returned unchanged.
         */
        private String catalog_param;

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public int getCatalog_id() {
            return catalog_id;
        }

        public void setCatalog_id(int catalog_id) {
            this.catalog_id = catalog_id;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public void setCatalog_name(String catalog_name) {
            this.catalog_name = catalog_name;
        }

        public String getCatalog_param() {
            return catalog_param;
        }

        public void setCatalog_param(String catalog_param) {
            this.catalog_param = catalog_param;
        }
    }

}
