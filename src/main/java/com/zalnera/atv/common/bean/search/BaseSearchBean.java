/*
 * Holds base search data as three lists under data: easterEgg and keyWords entries each carry a
 * title, and recommend entries each carry an int cid.
 */
package com.zalnera.atv.common.bean.search;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class BaseSearchBean {
    private BaseSearchBean.DataBean data;

    public BaseSearchBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BaseSearchBean.DataBean.EasterEggBean> easterEgg;
        private List<BaseSearchBean.DataBean.KeyWordsBean> keyWords;
        /**
         * Each of the three lists may be null on its own when its key is absent.
         */
        private List<BaseSearchBean.DataBean.RecommendBean> recommend;

        public List<BaseSearchBean.DataBean.EasterEggBean> getEasterEgg() {
            return easterEgg;
        }

        public List<BaseSearchBean.DataBean.KeyWordsBean> getKeyWords() {
            return keyWords;
        }

        public List<BaseSearchBean.DataBean.RecommendBean> getRecommend() {
            return recommend;
        }

        public static class EasterEggBean {
            private String title;

            public String getTitle() {
                return title;
            }

        }

        public static class KeyWordsBean {
            private String title;

            public String getTitle() {
                return title;
            }

        }

        public static class RecommendBean {
            /**
             * An int here, while CarouselProgram and MainVideosBean keep cid as a String, so
             * values do not pass between them without conversion.
             */
            private int cid;

            public int getCid() {
                return cid;
            }

        }

    }
}
