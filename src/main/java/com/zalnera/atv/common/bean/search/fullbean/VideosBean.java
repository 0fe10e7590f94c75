/*
 * Describes one video search result with ids, titles, pictures and int codes, plus a list of
 * SubChannelsBean. Unlike in MainVideosBean, vt is a String here. Each sub channel can point back
 * to its VideosBean through parent, which callers must set themselves.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class VideosBean {
    private int contentTypeTrueValue;
    private int infoID;
    private String rid;
    private String shotPic;
    private List<VideosBean.SubChannelsBean> subChannels;
    private int id;
    private String title;
    private String description;
    private String vsTitle;
    private String icon;
    private int pay;
    private String canalSource;
    /**
     * A String, while MainVideosBean and PPDetailReturnBean hold vt as an int.
     */
    private String vt;
    private String contentId;

    public int getContentTypeTrueValue() {
        return contentTypeTrueValue;
    }

    public int getInfoID() {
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

    public int getId() {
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

    public int getPay() {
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

    /**
     * Replaces the picture after parsing; a sub channel whose parent is this object sees the new
     * value through getParent().
     */
    public void setShotPic(String shotPic) {
        this.shotPic = shotPic;
    }

    public static class SubChannelsBean {
        /**
         * Gson would fill this from a parent key; when that key is absent it stays null until
         * setParent is called.
         */
        private VideosBean parent;
        private int id;
        private String title;

        public VideosBean getParent() {
            return parent;
        }

        /**
         * Links the sub channel back to its owning video, so code that holds only the sub channel
         * can reach the video's fields.
         */
        public void setParent(VideosBean parent) {
            this.parent = parent;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
