package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class VideosBean {
    private String contentTypeTrueValue;
    private String infoID;
    private String rid;
    private String shotPic;
    private List<VideosBean.SubChannelsBean> subChannels;
    private String id;
    private String title;
    private String description;
    private String vsTitle;
    private String icon;
    private String pay;
    private String canalSource;
    private String vt;
    private String contentId;

    public String getContentTypeTrueValue() {
        return contentTypeTrueValue;
    }

    public String getInfoID() {
        return infoID;
    }

    public String getRid() {
        return rid;
    }

    public String getShotPic() {
        return shotPic;
    }

    public List<VideosBean.SubChannelsBean> getSubChannels() {
        return subChannels;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getPay() {
        return pay;
    }

    public String getCanalSource() {
        return canalSource;
    }

    public String getVt() {
        return vt;
    }

    public String getContentId() {
        return contentId;
    }

    public void setShotPic(String shotPic) {
        this.shotPic = shotPic;
    }

    public static class SubChannelsBean {
        private ParentBean parent;
        private String title;

        public ParentBean getParent() {
            return parent;
        }

        public String getTitle() {
            return title;
        }

        public static class ParentBean {
            private String shotPic;
            private String icon;

            public String getShotPic() {
                return shotPic;
            }

            public String getIcon() {
                return icon;
            }

        }

    }
}
