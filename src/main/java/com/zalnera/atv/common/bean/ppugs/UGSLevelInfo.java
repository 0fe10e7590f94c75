/*
 * Lists growth levels. Each ResultBean has an id, a levelName, a totalPpValue and two image sets,
 * normal and svip, and each image set has a backgroundImg and a badgeImg.
 */
package com.zalnera.atv.common.bean.ppugs;

import java.util.List;


/**
 * Response bean (filled by Gson).
 */
public class UGSLevelInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private SvipBean svip;
        private NormalBean normal;
        private String levelName;
        /**
         * An int, so an absent key reads as 0.
         */
        private int totalPpValue;
        /**
         * A String, unlike the int totalPpValue beside it.
         */
        private String id;

        public SvipBean getSvip() {
            return svip;
        }

        public NormalBean getNormal() {
            return normal;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getTotalPpValue() {
            return totalPpValue;
        }

        public String getId() {
            return id;
        }

        /**
         * NormalBean and SvipBean have the same two fields but are separate types, so code cannot
         * pass one where the other is expected.
         */
        public static class NormalBean {
            private String backgroundImg;
            private String badgeImg;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public String getBadgeImg() {
                return badgeImg;
            }

        }

        public static class SvipBean {
            private String backgroundImg;
            private String badgeImg;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public String getBadgeImg() {
                return badgeImg;
            }

        }

    }
}
