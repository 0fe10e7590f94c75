/*
 * Response model for a recommended-videos request: an error code and message, a count, and the
 * items. Each item's picture path becomes a full URL by prefixing the shared static PIC_SERVER.
 */
package com.ixraren.tvsports.detail;

import java.util.List;

public class RecommendVideos {

    public static String PIC_SERVER = "http://img.example/";

    public int errorCode;
    public String errorMessage;
    public int itemsSize;
    public List<ItemsBean> items;

    public static class ItemsBean {
        private String id;
        private String title;
        public ExtraDataBean extraData;

        /**
         * This getter and the others that read extraData require it to be non-null; a null
         * extraData throws NullPointerException.
         */
        public String getVideoPic() {
            return PIC_SERVER + extraData.videoPic;
        }

        public String getTitle() {
            return title;
        }

        public String getIsPay() {
            return extraData.isPay;
        }

        public String getIcon() {
            return extraData.icon;
        }

        public String getVideoId() {
            return id;
        }

        public static class ExtraDataBean {
            String icon;
            String isPay;
            String videoPic;
        }
    }
}
