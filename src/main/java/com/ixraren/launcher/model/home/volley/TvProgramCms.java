/*
 * Serializable bean for one program entry. It holds ids, episode number, three image addresses,
 * titles, start and end times, sort, duration, description, type, channel fields, content type,
 * play day, ad duration, category and a JumpPramsOttEpg link. Every value, including times and
 * numbers, is a String passed through its getter and setter unchanged; no method here parses or
 * checks any of them. FORMAT_FULL_TIME is a public constant holding a date-time pattern, and no
 * method in this class applies it.
 */
package com.ixraren.launcher.model.home.volley;

import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;

public class TvProgramCms implements Serializable{

    /**
     * In the standard Java pattern letters, this is a four-digit year, two-digit month and day,
     * 24-hour HH, then minutes and seconds, separated by '-', ' ' and ':'. As a static field it is
     * not part of the serialized state.
     */
    public static final String FORMAT_FULL_TIME = "yyyy-MM-dd HH:mm:ss";
    private String id;
    private String live_id;
    private String episode_number;
    private String img_s_url;
    private String img_h_url;
    private String img_v_url;
    private String title;
    private String sub_title;
    /**
     * begin_time and end_time are raw strings, so comparisons or duration maths need parsing
     * first. Plain string order matches time order only when every value uses the same fixed-width
     * layout.
     */
    private String begin_time;
    private String end_time;
    /**
     * Also kept as text, so sorting on it directly compares strings, and "10" comes before "9".
     */
    private String sort;
    private String ft_all;
    /**
     * Text, not a number: a value such as "45" must be parsed before any arithmetic, and a blank
     * or non-numeric value makes Integer.parseInt throw.
     */
    private String duration_minute;
    /**
     * Stored by reference; setLink_package keeps the object passed in.
     */
    private JumpPramsOttEpg link_package;
    private String describe;
    private String type;
    private String trace_id;
    private String third_id;
    private String channel_id;
    private String channel_name;
    private String vt;
    private String content_type;
    /**
     * A plain string; nothing in this class ties it to FORMAT_FULL_TIME.
     */
    private String play_day;

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
    /**
     * ad_duration and category_id are declared among the methods. Their position has no effect,
     * and they behave like the other string fields.
     */
    private String ad_duration;
    private String category_id;
    public String getAd_duration() {
        return ad_duration;
    }

    public void setAd_duration(String ad_duration) {
        this.ad_duration = ad_duration;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDuration_minute() {
        return duration_minute;
    }

    public void setDuration_minute(String duration_minute) {
        this.duration_minute = duration_minute;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public void setEpisode_number(String episode_number) {
        this.episode_number = episode_number;
    }

    public String getFt_all() {
        return ft_all;
    }

    public void setFt_all(String ft_all) {
        this.ft_all = ft_all;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_h_url() {
        return img_h_url;
    }

    public void setImg_h_url(String img_h_url) {
        this.img_h_url = img_h_url;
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

    public JumpPramsOttEpg getLink_package() {
        return link_package;
    }

    public void setLink_package(JumpPramsOttEpg link_package) {
        this.link_package = link_package;
    }

    public String getPlay_day() {
        return play_day;
    }

    public void setPlay_day(String play_day) {
        this.play_day = play_day;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
