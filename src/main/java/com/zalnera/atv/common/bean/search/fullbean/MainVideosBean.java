package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class MainVideosBean {
    private String id;
    private boolean _4KType;
    private String cid;
    private String shotPic;
    private String coverPic;
    private String title;
    private String vsTitle;
    private String vt;
    private int comingStatus;
    private String score;
    private String icon;
    private int type;
    private String bkType;
    private List<MainVideosBean.SubChannelsBean> subChannels;
    private String description;
    private String pay;
    private String infoID;
    private String canalSource;
    private String contentId;

    public String getId() {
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

    public String getVt() {
        return vt;
    }

    public int getComingStatus() {
        return comingStatus;
    }

    public String getScore() {
        return score;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getBkType() {
        return bkType;
    }

    public List<MainVideosBean.SubChannelsBean> getSubChannels() {
        return subChannels;
    }

    public String getDescription() {
        return description;
    }

    public String getPay() {
        return pay;
    }

    public String getInfoID() {
        return infoID;
    }

    public String getCanalSource() {
        return canalSource;
    }

    public String getContentId() {
        return contentId;
    }

    public void setShotPic(String shotPic) {
        this.shotPic = shotPic;
    }

    public static class SubChannelsBean {

    }
}
