package com.ixraren.tvsports.model.special;

import java.util.List;

/**
 * Special (topic) page answer (TvSportsSender.getSpecicalInfo), filled by Gson: the special's name,
 * background image and its videos.
 */
public class SpecialDetailInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String special_name;
        private String special_bgimg;
        private List<SpecialDetailItem> videos;

        public String getSpecial_name() {
            return special_name;
        }

        public String getSpecial_bgimg() {
            return special_bgimg;
        }

        public List<SpecialDetailItem> getVideos() {
            return videos;
        }
    }
}
