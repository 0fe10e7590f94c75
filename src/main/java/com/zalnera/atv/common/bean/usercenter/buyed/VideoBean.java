/*
 * One bought video with an id, a title, an int validity time and its list of Channels. Only the
 * validity time has a setter.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;

import java.util.List;


/**
 * Response bean (filled by Gson).
 */
public class VideoBean implements IBean {
    private String id;
    private int validTime;
    private String title;
    private List<Channels> channels;

    public String getId() {
        return id;
    }

    public int getValidTime() {
        return validTime;
    }

    public String getTitle() {
        return title;
    }

    public List<Channels> getChannels() {
        return channels;
    }

    /**
     * Narrows the Long with intValue(): a value above Integer.MAX_VALUE wraps (2147483648 becomes
     * -2147483648), and a null argument throws NullPointerException.
     */
    public void setValidTime(Long validTime) {
        this.validTime = validTime.intValue();
    }
}
