/*
 * One subscription entry, which Gson fills and callers can also build or edit through its setters.
 * Eight fields are public and three (icon, partner, partnerVid) are private, so the public ones
 * can be read directly as well as through their getters. The setters only store values and check
 * nothing.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class SubscribeBean {
    /**
     * Has no getter or setter; this id is reachable only as the public field.
     */
    public int _id;
    public int status;
    public String title;
    public String online_time;
    public String uri;
    public int channelid;
    public String user_name;
    public String img;
    private String icon;
    private String partner;
    private String partnerVid;

    public int getChannelid() {
        return channelid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getOnline_time() {
        return online_time;
    }

    /**
     * The status is stored as an int but handed out as text, so 3 becomes "3". setStatus still
     * takes an int, so the getter and setter use different types.
     */
    public String getStatus() {
        return String.valueOf(status);
    }

    public String getIcon() {
        return icon;
    }

    public String getUri() {
        return uri;
    }

    public String getPartner() {
        return partner;
    }

    public String getPartnerVid() {
        return partnerVid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerVid(String partnerVid) {
        this.partnerVid = partnerVid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
