/*
 * Holds one recommended video as Gson fills it, and converts it into the two video models. pay and
 * vipPrice drive isVip and isPay, which choose the icon code that each toVideo sets. Equality and
 * hashing use only epg_id, so two entries for the same video match even if other fields differ.
 */
package com.ixraren.common.data.cms.list;

import android.text.TextUtils;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.epg.list.VideoInfoBase;

import java.io.Serializable;

public class ListRecommendInfo implements Serializable {
    private static final long serialVersionUID = 12312313215156L;
    private int id;
    private String content_type;
    private int vip;
    private int layout_type;
    private String vipPrice;
    private int epg_id;
    private String video_name;
    private int pay;
    private String cover_img;
    private int vt;
    private String mark;
    /**
     * Starts at 0, so an entry without playover counts as 0 in isStartDetail.
     */
    private int playover = 0;
    private String vs_title;
    private String vs_value;
    private int epg_type;
    private String subtitle;
    private JumpPramsOttEpg jump_params;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True when pay is 1 and the price reads as zero. The vip field is not consulted. For example,
     * pay=1 with vipPrice "0.00" gives true, but pay=1 with "0.000" gives false, and isPay is then
     * true instead.
     */
    public boolean isVip() {
        return pay == 1 && isPriceZero();
    }


    /**
     * Matches only a null or empty string and the exact texts "0", "0.0" and "0.00". Any other
     * spelling, such as "0.000" or " 0", counts as non-zero.
     */
    private boolean isPriceZero(){
        if (TextUtils.isEmpty(vipPrice) || vipPrice.equals("0") || vipPrice.equals("0.0") || vipPrice.equals("0.00")){
            return true;
        }
        return false;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * When pay is 1, exactly one of isPay and isVip is true. With any other pay value, both are
     * false.
     */
    public boolean isPay() {
        return pay == 1 && !isPriceZero();
    }

    public boolean isCollection() {
        return vt == 22;//合集
    }

    /**
     * True only when the entry is not a collection (vt 22) and playover is 0.
     */
    public boolean isStartDetail() {
        return !isCollection() && playover == 0;
    }

    public int getEpg_type() {
        return epg_type;
    }

    public void setEpg_type(int epg_type) {
        this.epg_type = epg_type;
    }

    public String getVs_value() {
        return vs_value;
    }

    public void setVs_value(String vs_value) {
        this.vs_value = vs_value;
    }

    public String getVs_title() {
        return vs_title;
    }

    public void setVs_title(String vs_title) {
        this.vs_title = vs_title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Builds a VideoInfoBase. vip comes from isVip, mark fills both mark and score, and cover_img
     * fills both image and slot URL.
     */
    public VideoInfoBase toVideo(String title) {
        VideoInfoBase video = new VideoInfoBase();
        video.setVid(epg_id);
        video.setImgurl(cover_img);
        video.setMark(mark);
        video.setVip(isVip());
        video.setPay(pay);
        video.setPrice(vipPrice);
        // isPay and isVip never both hold, so at most one icon is set: "7" for a priced pay item,
        // "8" for a zero-price one, and none when pay is not 1.
        if (isPay())
            video.setIcon(String.valueOf(7));
        if (isVip())
            video.setIcon(String.valueOf(8));
        video.setTitle(video_name);
        video.setVt(vt);
        video.setScore(mark);
        video.setSloturl(cover_img);
        video.setPlayover(playover);
        video.setChange(true);
        video.setType(epg_type);
        video.setSubTitle(subtitle);
        video.setLayout_type(layout_type);
        video.setJumpPrams(jump_params);
        video.setContent_type(content_type);
        int valueInt = 0;
        // A null or non-integer vs_value, such as "12a", leaves 0. "12" gives 12.
        try {
            valueInt = Integer.parseInt(vs_value);
        } catch (Exception e) {
        }
        video.setVsValue(valueInt);
        video.setVsTitle(vs_title);
        return video;
    }

    /**
     * Builds a VideoBaseInfo. It passes the raw vip int rather than isVip, puts mark into the
     * Douban score, and sets no playover or change flag.
     */
    public VideoBaseInfo toVideo() {
        VideoBaseInfo video = new VideoBaseInfo();
        video.setVid(epg_id);
        video.setImgurl(cover_img);
        video.setMark(mark);
        video.setVip(vip);
        video.setPay(pay);
        video.setPrice(vipPrice);
        if (isPay())
            video.setIcon(String.valueOf(7));
        if (isVip())
            video.setIcon(String.valueOf(8));
        video.setTitle(video_name);
        video.setVt(vt);
        video.setDouBanScore(mark);
        video.setSloturl(cover_img);
        video.setType(epg_type);
        video.setSubTitle(subtitle);
        video.setList_layout_type(layout_type);
        video.setJumpPrams(jump_params);
        video.setContent_type(content_type);
        int valueInt = 0;
        try {
            valueInt = Integer.parseInt(vs_value);
        } catch (Exception e) {
        }
        video.setVsValue(valueInt);
        video.setVsTitle(vs_title);
        return video;
    }

    @Override
    public String toString() {
        return "ListRecommendInfo{" +
                "id=" + id +
                ", vip=" + vip +
                ", layout_type=" + layout_type +
                ", vipPrice='" + vipPrice + '\'' +
                ", epg_id=" + epg_id +
                ", video_name='" + video_name + '\'' +
                ", pay=" + pay +
                ", cover_img='" + cover_img + '\'' +
                ", vt=" + vt +
                ", mark='" + mark + '\'' +
                ", playover=" + playover +
                ", epg_type=" + epg_type +
                ", vs_value=" + vs_value +
                ", vs_title='" + vs_title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        ListRecommendInfo that = (ListRecommendInfo) o;

        if (epg_id != that.epg_id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns epg_id, which matches equals.
        return epg_id;
    }

    public JumpPramsOttEpg getJump_params() {
        return jump_params;
    }

    public void setJump_params(JumpPramsOttEpg jump_params) {
        this.jump_params = jump_params;
    }
}
