/*
 * Holds the competition list answer: data with a list of sports, each carrying a title, and a
 * success test based only on that list.
 */
package com.zalnera.atv.common.bean.livecenter;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CompetitionBean extends BaseDataBean {
    private CompetitionBean.DataBean data;

    /**
     * Overrides the base rule: true only when data and its sports list exist and the list has at
     * least one entry, so an empty list counts as a failure just like a missing one.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && data.getSports() != null && data.getSports().size() > 0;
    }

    public CompetitionBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SportsBean> sports;

        public List<SportsBean> getSports() {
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
