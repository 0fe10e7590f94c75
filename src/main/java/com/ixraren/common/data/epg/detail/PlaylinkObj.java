/*
 * One direct play link of a video detail, the non-virtual kind of Video; VodDetailFactory fills it
 * from the id, title, sloturl and contentType attributes of a playlink2 element.
 */
package com.ixraren.common.data.epg.detail;

import java.io.Serializable;

public class PlaylinkObj extends Video implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * VodDetailFactory never sets duration or durationSecond, so links it builds report 0 for
     * both.
     */
    private int duration;
    private int durationSecond; // 秒
    private String id;
    private String title;
    private String sloturl;
    private String contentType;

    @Override
    public String getContentType() {
        return contentType;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    @Override
    public String getId() {
        // VodDetailObj.checkVid compares a requested video id against this value.
        return id;
    }

    public String getSloturl() {
        return sloturl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isVirtual() {
        // Always false here; VodDetailObj.isVirtual decides the kind of the whole detail
        // separately, by whether its play-link list is empty.
        return false;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /** the epg playlink2 element carries no pay flag */
    @Override
    public String getPay() {
        return null;
    }

    /** the epg playlink2 element carries no vip flag */
    @Override
    public String getVip() {
        return null;
    }
}
