/*
 * Holds a carousel program list: data wraps a videoList, and each entry gives a title, a cid,
 * start_on and end_on times and several dp_-prefixed fields, all kept as strings.
 */
package com.zalnera.atv.common.bean.player;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CarouselProgram {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent from the JSON.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public static class VideoListBean {
            /**
             * Every field is a String, including dp_durationSeconds and dp_vt, so numeric use
             * needs parsing and a null check because Gson leaves absent keys null.
             */
            private String dp_vt;
            private String end_on;
            private String start_on;
            private String dp_durationSeconds;
            private String title;
            private String cid;
            private String dp_pid;
            private String dp_epTitle;

            public String getDp_vt() {
                return dp_vt;
            }

            public String getEnd_on() {
                return end_on;
            }

            public String getStart_on() {
                return start_on;
            }

            public String getDp_durationSeconds() {
                return dp_durationSeconds;
            }

            public String getTitle() {
                return title;
            }

            public String getCid() {
                return cid;
            }

            public String getDp_pid() {
                return dp_pid;
            }

            public String getDp_epTitle() {
                return dp_epTitle;
            }

        }

    }
}
