/*
 * Data holder for a recommended-videos response: an error code and message, a declared item count
 * and the item list. Each item's picture path, pay flag and icon are read from a nested extraData
 * object.
 */
package com.zalnera.atv.sports.detail;

import java.util.List;

public class RecommendVideos {

    public int errorCode;
    public String errorMessage;
    public int itemsSize;
    public List<ItemsBean> items;
    /**
     * A prefix prepended to each item's picture path in getVideoPic; because it is a mutable
     * static, a change applies to every item.
     */
    public static String PIC_SERVER = "http://v.img.media.example/";

    public static class ItemsBean {

        private String id;
        private String title;
        public ExtraDataBean extraData;

        public String getVideoId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoPic() {
            // The parts are joined with no separator. Like the other two extraData getters, this
            // throws NullPointerException when extraData is null.
            return PIC_SERVER + extraData.videoPic;
        }

        public String getIsPay() {
            return extraData.isPay;
        }

        public String getIcon() {
            return extraData.icon;
        }

        public static class ExtraDataBean {

            String icon;
            String isPay;
            String videoPic;
        }
    }
}
