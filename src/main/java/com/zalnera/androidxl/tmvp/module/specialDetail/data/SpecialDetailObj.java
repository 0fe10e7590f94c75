/*
 * Parsed topic detail, read only through getters. data gives the topic's id, title, background and
 * cover images and its videos. Each video gives two ids, a title, an image, the price text and the
 * pay value.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the topic detail request: data holds the topic's title, images and videos (the same
 * fields SpecialDetailItemObj reads for one video).
 */
public class SpecialDetailObj implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String bgimg;
        private String cover_img;
        private List<VideosBean> videos;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getCover_img() {
            return cover_img;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class VideosBean implements Serializable {
            private int id;
            /**
             * A video holds both id and epg_id as separate fields, and nothing here decides which
             * one identifies it for playback or detail.
             */
            private int epg_id;
            private String title;
            private String img;
            /**
             * vipPrice stays a String and pay an int, and neither is converted here.
             */
            private String vipPrice;
            private int pay;

            public int getId() {
                return id;
            }

            public int getEpg_id() {
                return epg_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public int getPay() {
                return pay;
            }
        }
    }
}
