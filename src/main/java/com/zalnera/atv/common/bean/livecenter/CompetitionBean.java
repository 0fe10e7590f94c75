package com.zalnera.atv.common.bean.livecenter;


/**
 * Response bean (filled by Gson).
 */
public class CompetitionBean {
    private CompetitionBean.DataBean data;

    public CompetitionBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sports;

        public String getSports() {
            return sports;
        }

        public static class SportsBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }
}
