/*
 * Describes one main video search hit. It holds ids (id, infoID, cid, contentId), titles,
 * pictures, a score, several int codes such as vt, type, bkType, pay and comingStatus, and a list
 * of subChannels that each carry an int id. Only shotPic has a setter, so it is the one field
 * callers can change after Gson fills the object.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class MainVideosBean {
    private int id;
    /**
     * Starts with an underscore because a Java identifier cannot start with a digit; with no
     * rename annotation, Gson looks for a _4KType key.
     */
    private boolean _4KType;
    private String cid;
    private String shotPic;
    private String coverPic;
    private String title;
    private String vsTitle;
    private int vt;
    private int comingStatus;
    /**
     * A double, so an absent score reads as 0.0.
     */
    private double score;
    private String icon;
    private int type;
    private int bkType;
    private List<MainVideosBean.SubChannelsBean> subChannels;
    private String description;
    private int pay;
    private int infoID;
    private String canalSource;
    private String contentId;

    public int getId() {
        return id;
    }

    public boolean is4KType() {
        return _4KType;
    }

    public String getCid() {
        return cid;
    }

    public String getShotPic() {
        return shotPic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getTitle() {
        return title;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public int getVt() {
        return vt;
    }

    public int getComingStatus() {
        return comingStatus;
    }

    public double getScore() {
        return score;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getBkType() {
        return bkType;
    }

    public List<MainVideosBean.SubChannelsBean> getSubChannels() {
        return subChannels;
    }

    public String getDescription() {
        return description;
    }

    public int getPay() {
        return pay;
    }

    public int getInfoID() {
        return infoID;
    }

    public String getCanalSource() {
        return canalSource;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Replaces the picture URL after parsing, and getShotPic then returns the new value.
     */
    public void setShotPic(String shotPic) {
        this.shotPic = shotPic;
    }

    public static class SubChannelsBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
