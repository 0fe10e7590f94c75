/*
 * Holds the playback state of one channel as plain strings, in mutable fields set through setters
 * and cleared by reset, which the constructor also calls. status takes the STATUS_ codes, while
 * broadcaststatus takes the codes listed in its own field comment, including BCS_LOOP_PLAY.
 */
package com.ixraren.common.data.model.bip.entity;

/**
 * 通用频道参数
 */
public class ChannelParams {

    /**
     * 开始
     */
    public static final String STATUS_START = "1";
    /**
     * 缓冲
     */
    public static final String STATUS_BUFFER = "2";
    /**
     * 暂停
     */
    public static final String STATUS_PAUSE = "3";
    /**
     * 播放
     */
    public static final String STATUS_PLAYING = "4";
    /**
     * 停止
     */
    public static final String STATUS_STOP = "5";
    /**
     * 播放异常退出 (默认)
     */
    public static final String STATUS_DEFAULT = "6";
    /**
     * 广播状态
     * 1、开始； 2、缓冲；3、暂停；4、播放；5、循环播放
     */
    private String broadcaststatus;
    /**
     * 唯一标示符
     */
    private String vvid;
    /**
     * 频道ID
     */
    private String channelid;
    /**
     * 频道名称
     */
    private String channelname;
    /**
     * 频道分类
     */
    private String channelcatid;
    /**
     * 播放状态，默认是6，播放异常退出
     */
    private String status = STATUS_DEFAULT;

    /**
     * This fallback is used only by getBroadcaststatus; the other getters return null for unset
     * fields.
     */
    private final static String NULLSTR = "";

    public ChannelParams() {
        reset();
    }

    /**
     * Returns "" instead of null, so callers can append or compare without a null check; after
     * reset this gives "".
     */
    public String getBroadcaststatus() {
        return broadcaststatus != null ? broadcaststatus : NULLSTR;
    }

    public void setBroadcaststatus(String broadcaststatus) {
        this.broadcaststatus = broadcaststatus;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getChannelcatid() {
        return channelcatid;
    }

    public void setChannelcatid(String channelcatid) {
        this.channelcatid = channelcatid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes any string; nothing here checks it against the STATUS_ constants.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Puts the object back into its construction state, so one instance can be reused for another
     * channel; status returns to "6", not null.
     */
    public void reset() {
        broadcaststatus = null;
        vvid = null;
        channelid = null;
        channelname = null;
        channelcatid = null;
        status = STATUS_DEFAULT;
    }

    /**
     * 循环播放
     */
    public static final String BCS_LOOP_PLAY = "5";
}
