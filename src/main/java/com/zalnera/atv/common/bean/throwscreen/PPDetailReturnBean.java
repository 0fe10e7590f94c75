/*
 * Holds the detail of one video: vid, title, type, typeName, sectionId, total_state and state
 * strings, an int vt, and a video_list of episodes. Each episode sits at
 * video_list.playlink2[i]._attributes, and its fields id, title, sloturl, createTime, date, pay
 * and icon are all strings.
 */
package com.zalnera.atv.common.bean.throwscreen;

import java.util.List;


/**
 * Response bean (filled by Gson).
 */
public class PPDetailReturnBean {
    private String vid;
    private String title;
    private String type;
    private String typeName;
    private String sectionId;
    private String total_state;
    private String state;
    private VideoListBean video_list;
    private int vt;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getTotal_state() {
        return total_state;
    }

    public String getState() {
        return state;
    }

    public VideoListBean getVideo_list() {
        return video_list;
    }

    public int getVt() {
        return vt;
    }

    public static class VideoListBean {
        /**
         * A public field with no getter, so it is read directly; it is null when the playlink2 key
         * is absent.
         */
        public List<VideoBean> playlink2;

        public static class VideoBean {
            /**
             * Also a public field; each episode's data sits one level down under _attributes, so
             * readers go through playlink2.get(i)._attributes.
             */
            public _attributesBean _attributes;

            public static class _attributesBean {
                private String id;
                private String title;
                private String sloturl;
                private String createTime;
                private String date;
                /**
                 * A String here, while VideosBean and MainVideosBean hold pay as an int.
                 */
                private String pay;
                private String icon;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getSloturl() {
                    return sloturl;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getDate() {
                    return date;
                }

                public String getPay() {
                    return pay;
                }

                public String getIcon() {
                    return icon;
                }

            }

        }

    }
}
