/*
 * Serializable leaf of the hot-search tree: one element with its titles, identifiers, pictures,
 * begin and end times, app package data and a JumpPramsOttEpg link, each field stored and returned
 * as is. It is also an Item whose layout depends on content_type alone. Its rule differs from
 * SearchHotResultBlock's: here only "102" gives search_item_layout, and every other value, null
 * included, gives the app layout. viewType is kept separately through setViewType and getViewType.
 */
package com.ixraren.launcher.volley.model.search;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;

public class SearchHotResultBlockElement implements Serializable, Item {

    /**
     * element_id is the only int identifier and defaults to 0. category_id, content_id, vod_id and
     * live_id are Strings, so compare them with equals, not ==.
     */
    private int element_id;
    private String element_index;
    private String element_title;
    private String element_sub_title;
    private String element_style;
    private String category_id;
    /**
     * Read as text by getLayout here, while SearchHotResultBlock parses this same field of its
     * first element as an int.
     */
    private String content_type;
    private String content_id;
    /**
     * own_score, download_number and package_size are text, so parse them before comparing: as
     * strings, "9" sorts after "10".
     */
    private String own_score;
    private String download_number;
    /**
     * Reached through getSearchHotResultPackage and setSearchHotResultPackage rather than
     * accessors named after the field, and stays null when no link was set.
     */
    private JumpPramsOttEpg link_package;
    private String recommend_pic;
    private String corner_marks;
    private String package_size;
    private String recommend_s_pic;
    /**
     * begin_time and end_time are stored as raw strings, and nothing here parses or orders them.
     */
    private String begin_time;
    private String end_time;
    private String vod_id;
    private String live_id;
    private String live_supportad;
    private String package_name;
    private String recommend_h_pic;
    private String recommend_v_pic;
    private String vt;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCorner_marks() {
        return corner_marks;
    }

    public void setCorner_marks(String corner_marks) {
        this.corner_marks = corner_marks;
    }

    public String getDownload_number() {
        return download_number;
    }

    public void setDownload_number(String download_number) {
        this.download_number = download_number;
    }

    public int getElement_id() {
        return element_id;
    }

    public void setElement_id(int element_id) {
        this.element_id = element_id;
    }

    public String getElement_index() {
        return element_index;
    }

    public void setElement_index(String element_index) {
        this.element_index = element_index;
    }

    public String getElement_style() {
        return element_style;
    }

    public void setElement_style(String element_style) {
        this.element_style = element_style;
    }

    public String getElement_sub_title() {
        return element_sub_title;
    }

    public void setElement_sub_title(String element_sub_title) {
        this.element_sub_title = element_sub_title;
    }

    public String getElement_title() {
        return element_title;
    }

    public void setElement_title(String element_title) {
        this.element_title = element_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the link_package field itself, not a copy.
     */
    public JumpPramsOttEpg getSearchHotResultPackage() {
        return link_package;
    }

    public void setSearchHotResultPackage(JumpPramsOttEpg link_package) {
        this.link_package = link_package;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_supportad() {
        return live_supportad;
    }

    public void setLive_supportad(String live_supportad) {
        this.live_supportad = live_supportad;
    }

    public String getOwn_score() {
        return own_score;
    }

    public void setOwn_score(String own_score) {
        this.own_score = own_score;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public String getRecommend_h_pic() {
        return recommend_h_pic;
    }

    public void setRecommend_h_pic(String recommend_h_pic) {
        this.recommend_h_pic = recommend_h_pic;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public String getRecommend_s_pic() {
        return recommend_s_pic;
    }

    public void setRecommend_s_pic(String recommend_s_pic) {
        this.recommend_s_pic = recommend_s_pic;
    }

    public String getRecommend_v_pic() {
        return recommend_v_pic;
    }

    public void setRecommend_v_pic(String recommend_v_pic) {
        this.recommend_v_pic = recommend_v_pic;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    /**
     * viewType is 0 until setViewType is called, which matches neither VIEW_TYPE constant. Both
     * constants are per-instance finals.
     */
    private int viewType;
    public final int VIEW_TYPE_BOTTOM = 1;
    public final int VIEW_TYPE_BOTTOM_VOICE = 3;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * For example, "102" gives search_item_layout, while "103", "503", "" or null give
     * search_item_app_layout. A block whose first element has type "103" uses search_item_layout
     * at block level, so the two levels can pick different layouts for the same value.
     */
    @Override
    public int getLayout() {
        return "102".equals(content_type) ? R.layout.search_item_layout : R.layout.search_item_app_layout;
    }

    @Override
    public void bind(ViewHolder holder) {
    }

    @Override
    public void unbind(ViewHolder viewHolder) {
    }
}
