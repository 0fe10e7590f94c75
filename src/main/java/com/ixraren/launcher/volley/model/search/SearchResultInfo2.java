/*
 * Holds one video entry in a second search-result format, with snake_case fields and a nested
 * LinkPackage, and acts as an adapter Item like SearchResultInfo. VideoResult2 uses it as the
 * element type of its video list. Accessors store and return values as given. sourceIsVst is the
 * only derived check, and getLayout returns the same search item layout for every view type.
 */
package com.ixraren.launcher.volley.model.search;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;

public class SearchResultInfo2 implements Serializable, Item {

    private String actors;
    private String area;
    private int category_id;
    private String category_name;
    private String content;
    private String directors;
    /**
     * A double here, while SearchResultInfo keeps douBanScore as text. An unset score therefore
     * reads as 0.0, not null.
     */
    private double dou_ban_score;
    private int duration_minute;
    /**
     * Typed as Object, so it can hold a value of any type. Callers must test its runtime type
     * before casting it to a number or string.
     */
    private Object duration_second;
    private int episode_number;
    private int id;
    private String img_h_url;
    private String img_icon_url;
    private String img_payment_cornermark_url;
    private String img_program_type_cornermark_url;
    private String img_s_url;
    private String img_v_url;
    /**
     * Also typed as Object, so whatever was assigned comes back unchanged from getOlt. Its type
     * must be checked before use.
     */
    private Object olt;
    /**
     * The only field sourceIsVst reads. It must be exactly "VST" for that check to pass.
     */
    private String source;
    private String sub_title;
    private String tags;
    private String third_id;
    private String title;
    private String vs_title;
    private String vs_value;
    private int vt;

    /**
     * A nested LinkPackage object that stays null until setLink_package is called. Code reading it
     * must handle null.
     */
    private LinkPackage link_package;

    public LinkPackage getLink_package() {
        return link_package;
    }

    public void setLink_package(LinkPackage link_package) {
        this.link_package = link_package;
    }

    /**
     * Calling equals on the literal keeps a null source from throwing; it just returns false. The
     * match is case-sensitive, so "vst" gives false. Unlike SearchResultInfo.isVST, this check
     * does not require any id.
     */
    public boolean sourceIsVst() {
        return "VST".equals(source);
    }

    private int year;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public double getDou_ban_score() {
        return dou_ban_score;
    }

    public void setDou_ban_score(double dou_ban_score) {
        this.dou_ban_score = dou_ban_score;
    }

    public int getDuration_minute() {
        return duration_minute;
    }

    public void setDuration_minute(int duration_minute) {
        this.duration_minute = duration_minute;
    }

    public Object getDuration_second() {
        return duration_second;
    }

    public void setDuration_second(Object duration_second) {
        this.duration_second = duration_second;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_h_url() {
        return img_h_url;
    }

    public void setImg_h_url(String img_h_url) {
        this.img_h_url = img_h_url;
    }

    public String getImg_icon_url() {
        return img_icon_url;
    }

    public void setImg_icon_url(String img_icon_url) {
        this.img_icon_url = img_icon_url;
    }

    public String getImg_payment_cornermark_url() {
        return img_payment_cornermark_url;
    }

    public void setImg_payment_cornermark_url(String img_payment_cornermark_url) {
        this.img_payment_cornermark_url = img_payment_cornermark_url;
    }

    public String getImg_program_type_cornermark_url() {
        return img_program_type_cornermark_url;
    }

    public void setImg_program_type_cornermark_url(String img_program_type_cornermark_url) {
        this.img_program_type_cornermark_url = img_program_type_cornermark_url;
    }

    public String getImg_s_url() {
        return img_s_url;
    }

    public void setImg_s_url(String img_s_url) {
        this.img_s_url = img_s_url;
    }

    public String getImg_v_url() {
        return img_v_url;
    }

    public void setImg_v_url(String img_v_url) {
        this.img_v_url = img_v_url;
    }

    public Object getOlt() {
        return olt;
    }

    public void setOlt(Object olt) {
        this.olt = olt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVs_title() {
        return vs_title;
    }

    public void setVs_title(String vs_title) {
        this.vs_title = vs_title;
    }

    public String getVs_value() {
        return vs_value;
    }

    public void setVs_value(String vs_value) {
        this.vs_value = vs_value;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Stays 0 until setViewType is called. getViewType returns it through the Item interface.
     */
    private int viewType;

    @Override
    public int getLayout() {
        // Every view type uses the same item layout
        return R.layout.search_item_layout;
    }

    /**
     * These are per-instance constants, not static ones. They can only be read through an object,
     * and every object has the same values.
     */
    public final int VIEW_TYPE_BOTTOM=1;
    public final int VIEW_TYPE_BOTTOM_VOICE=3;

    @Override
    public void bind(ViewHolder holder) {

    }

    @Override
    public void unbind(ViewHolder holder) {

    }
}
