/*
 * Holds display details for a history item behind getters and setters. Every string starts as "",
 * so a getter returns empty text, not null, until a setter stores something else.
 */
package com.zalnera.atv.common.bean.usercenter;

public class HistoryDetailInfoBean {

    /**
     * Value 1, the only version the class defines.
     */
    public static final int VERSION_ONE = 1;

    /**
     * No setter exists, so within this class the field stays at VERSION_ONE and getVersion returns
     * 1.
     */
    private int version = VERSION_ONE;
    private String icon = "";
    private String episode = "";
    private String vsTitle = "";
    private String score = "";
    private int videoStatus; // 点播专辑的状态
    private int vt; // 当前视频的类型
    public int getVersion() {
        return version;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getVt() {
        return vt;
    }

    public String getEpisode() {
        return episode;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getVsTitle() {
        return vsTitle;
    }
}
