/*
 * Serializable topic module entry holding one program of a topic, with plain getters and setters.
 * toBase converts it into the shared VideoBaseInfo model, and toString lists every field for
 * logging.
 */
package com.ixraren.common.data.cms.topic;

import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;

public class TopicModuleItemObj implements Serializable {

    /**
     * Copied into VideoBaseInfo as its vid by toBase.
     */
    private int epg_id;
    private String title;
    private String img;
    private int vip;
    private String open_url;
    /**
     * Passed to VideoBaseInfo's score setter in toBase.
     */
    private String mark;
    private String act;
    private int id;
    private String director;
    private int pay;
    /**
     * Becomes the VideoBaseInfo type in toBase.
     */
    private int channel_type;
    //专题价格
    private String vipPrice;

    public int getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    @Override
    public String toString() {
        // epg_id is printed inside quotes although it is an int, so a log line reads epg_id='42'.
        return "TopicModuleItemObj{" +
                "epg_id='" + epg_id + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", vip=" + vip +
                ", open_url='" + open_url + '\'' +
                ", mark='" + mark + '\'' +
                ", act='" + act + '\'' +
                ", id=" + id +
                ", director='" + director + '\'' +
                ", pay=" + pay +
                ", channel_type=" + channel_type +
                ", vipPrice='" + vipPrice + '\'' +
                '}';
    }

    /**
     * Builds a new VideoBaseInfo field by field on each call. id and open_url are not copied, so
     * epg_id is the only identifier the result carries. For example, epg_id 42 with channel_type 1
     * gives vid 42 and type 1.
     */
    public VideoBaseInfo toBase(){
        VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
        videoBaseInfo.setVid(epg_id);
        videoBaseInfo.setTitle(title);
        videoBaseInfo.setImgurl(img);
        videoBaseInfo.setVip(vip);
        videoBaseInfo.setDouBanScore(mark);
        videoBaseInfo.setAct(act);
        videoBaseInfo.setDirector(director);
        videoBaseInfo.setPay(pay);
        videoBaseInfo.setType(channel_type);
        videoBaseInfo.setPrice(vipPrice);
        return  videoBaseInfo;
    }



}
