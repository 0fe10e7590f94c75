/*
 * Holds the custom template data for the left area of a home module as two lists. Up entries
 * describe content cells with cover, layout, content id and title. Down entries describe catalog
 * links with cover, catalog id, name and parameter. HomeLayoutItemInfo keeps one instance in its
 * left_item field. Both lists stay null until set, so readers must handle null as well as empty
 * lists.
 */
package com.ixraren.common.data.gson.epg.list.model;

import java.util.List;

/** * 定制模板数据
 */

public class HomeCustomItemInfo {

    private List<UpEntity> up;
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
     * Catalog link entry. Its catalog_id is an int, while HomeCellItemInfo keeps catalog_id as a
     * String, so a value copied between them needs converting.
     */
    public static class DownEntity {

        private int content_type;
        private String cover_img;
        private int catalog_id;
        private String catalog_name;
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

    /**
     * Content entry. Its vsTitle, total_state and mark are ints, while the fields with the same
     * names in HomeCellItemInfo are Strings, so values copied between them need converting.
     */
    public static class UpEntity {

        private int content_type;
        private String cover_img;
        private int layout_type;
        private int vsTitle;
        private int content_id;
        private String title;
        private int total_state;
        private int mark;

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
}
