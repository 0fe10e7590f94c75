/*
 * Holds the home page's guess list: items, each a GuessItem with a cover, icon, title, top
 * category and channel ids, update info, episode, vt and two scores. Every item field is a String
 * and no setters exist, so values are read exactly as sent; items is null when the answer lacks
 * it.
 */
package com.zalnera.atv.common.bean.home;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class HomeGuessBean {
    private List<GuessItem> items;

    public List<GuessItem> getItems() {
        return items;
    }

    public static class GuessItem {
        private String coverPic;
        private String icon;
        private String title;
        private String topCataId;
        private String updateInfo;
        /**
         * vt is text here, while DetailRecommendBean.SimilarBean keeps vt as an int, so compare it
         * as a string.
         */
        private String vt;
        private String episode;
        private String channelId;
        /**
         * Two separate score strings are kept, score and douBanScore; neither is parsed into a
         * number here.
         */
        private String score;
        private String douBanScore;

        public String getCoverPic() {
            return coverPic;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTopCataId() {
            return topCataId;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getVt() {
            return vt;
        }

        public String getEpisode() {
            return episode;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getScore() {
            return score;
        }

        public String getDouBanScore() {
            return douBanScore;
        }

    }

    public static class ItemBean {

    }
}
