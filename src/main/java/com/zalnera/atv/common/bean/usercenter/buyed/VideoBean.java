package com.zalnera.atv.common.bean.usercenter.buyed;


/**
 * Response bean (filled by Gson).
 */
public class VideoBean {
    private String id;
    private int validTime;
    private String title;
    private String channels;

    public String getId() {
        return id;
    }

    public int getValidTime() {
        return validTime;
    }

    public String getTitle() {
        return title;
    }

    public String getChannels() {
        return channels;
    }

    public void setValidTime(Long validTime) {
        this.validTime = (int) (Object) validTime;
    }
}
