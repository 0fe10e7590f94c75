package com.zalnera.androidxl.tmvp.module.list.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a category list: total count, page count and the videos of the page.
 */
public class ListInfo implements Serializable {

    private int count;
    private int page_count;
    private List<VideosEntity> videos;

    public int getCount() {
        return count;
    }

    public int getPage_count() {
        return page_count;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * One video of the list: id, title, poster, type, series state (vsValue/vsTitle), vip/pay
     * flags, price and score.
     */
    public static class VideosEntity implements Serializable {
        private int vid;
        private String title;
        private String imgurl;
        private int type;
        private int vsValue;
        private String vsTitle;
        private int vip;
        private int pay;
        private double price;
        private String score;

        public int getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getType() {
            return type;
        }

        public int getVsValue() {
            return vsValue;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public int getVip() {
            return vip;
        }

        public int getPay() {
            return pay;
        }

        public double getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }
    }
}
