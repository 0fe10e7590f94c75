/*
 * Holds a list of competition entries, each with an int type, an int id and a name, as plain
 * fields with getters and setters; getCompetitionList returns the stored list itself, and it is
 * null until one is set.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * 联赛类型
 */
public class CompetitionTypeBean {

    private List<CompetitionListBean> competitionList;

    public List<CompetitionListBean> getCompetitionList() {
        return competitionList;
    }

    public void setCompetitionList(List<CompetitionListBean> competitionList) {
        this.competitionList = competitionList;
    }

    public static class CompetitionListBean {

        private int competitionType;
        private int competitionId;
        private String competitionName;

        public int getCompetitionType() {
            return competitionType;
        }

        public void setCompetitionType(int competitionType) {
            this.competitionType = competitionType;
        }

        public int getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        @Override
        public String toString() {
            // Prints id, name and type in that order, not in declaration order, with the name in
            // quotes: id 5, name "Cup", type 1 gives CompetitionListBean{competitionId=5,
            // competitionName='Cup', competitionType=1}, and a null name prints as 'null'.
            return "CompetitionListBean{" +
                    "competitionId=" + competitionId +
                    ", competitionName='" + competitionName + '\'' +
                    ", competitionType=" + competitionType +
                    '}';
        }
    }
}
