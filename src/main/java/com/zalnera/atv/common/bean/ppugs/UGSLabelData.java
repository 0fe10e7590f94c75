/*
 * Wraps one notVip entry under result, holding an imageUrl and a goUrl.
 */
package com.zalnera.atv.common.bean.ppugs;


/**
 * Response bean (filled by Gson).
 */
public class UGSLabelData {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the response has no notVip key, so check it before reading its URLs.
         */
        private NotVipBean notVip;

        public NotVipBean getNotVip() {
            return notVip;
        }

        public static class NotVipBean {
            private String imageUrl;
            private String goUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGoUrl() {
                return goUrl;
            }

        }

    }
}
