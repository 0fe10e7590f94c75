package com.ixraren.tvsports.model.schedule;

import java.util.List;

/**
 * The competitions whose schedules are shown (the schedule white list).
 */
public class WhiteListInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String competition_id;

        public String getCompetition_id() {
            return competition_id;
        }
    }
}
