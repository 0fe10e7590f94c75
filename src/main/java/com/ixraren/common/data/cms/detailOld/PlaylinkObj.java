package com.ixraren.common.data.cms.detailOld;

import com.ixraren.common.data.epg.detail.Video;

import java.io.Serializable;

/**
 * One playable entry of a normal program in the older detail xml (a playlink2 element): id,
 * title, sloturl, date, pay/vip flags, content type, corner icon and create time, all taken from
 * the element's attributes.
 */
public class PlaylinkObj extends Video implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String sloturl;
    private String date;
    private String pay;
    private String vip;
    private String contentType;
    private String icon;
    private String createTime;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSloturl() {
        return sloturl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    @Override
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    @Override
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Playlinks are never virtual; virtual entries are the episodes of a site.
     */
    @Override
    public boolean isVirtual() {
        return false;
    }
}
