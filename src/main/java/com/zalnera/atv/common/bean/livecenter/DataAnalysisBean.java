/*
 * Holds a team statistics response as nested plain objects. The outer class keeps a code, a
 * message and a DataBean; DataBean keeps one TeamStatsBean; TeamStatsBean pairs an ok flag with a
 * TeamStatsDataBean; and that holds a list of MatchTeamStatBeanListBean rows, each with one team's
 * figures for a match. Every method reads or assigns a single field, so the outer code and the
 * inner ok flag are kept apart and nothing keeps them in agreement. The class is marked
 * @Deprecated, so code that uses it gets a deprecation warning from the compiler.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

@Deprecated
public class DataAnalysisBean {

    /**
     * Reads 0 until set; unlike CompetitionSubject, there is no success flag at this level, only
     * the nested TeamStatsBean.ok.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * Single nested object, null until set; reaching the stats rows goes through getTeamStats,
         * getData and getMatchTeamStatBeanList in turn, and any of them can return null.
         */
        private TeamStatsBean teamStats;

        public TeamStatsBean getTeamStats() {
            return teamStats;
        }

        public void setTeamStats(TeamStatsBean teamStats) {
            this.teamStats = teamStats;
        }

        public static class TeamStatsBean {
            private TeamStatsDataBean data;
            /**
             * Primitive boolean, so a missing value reads as false, the same as an explicit false.
             */
            private boolean ok;

            public TeamStatsDataBean getData() {
                return data;
            }

            public boolean isOk() {
                return ok;
            }

            public void setData(TeamStatsDataBean data) {
                this.data = data;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            public static class TeamStatsDataBean {
                /**
                 * Stored and returned by reference. The list order is whatever the caller
                 * supplied, so only each row's own homeFlag tells one side from the other.
                 */
                private List<MatchTeamStatBeanListBean> matchTeamStatBeanList;

                public List<MatchTeamStatBeanListBean> getMatchTeamStatBeanList() {
                    return matchTeamStatBeanList;
                }

                public void setMatchTeamStatBeanList(List<MatchTeamStatBeanListBean> matchTeamStatBeanList) {
                    this.matchTeamStatBeanList = matchTeamStatBeanList;
                }

                /**
                 * One team's figures for one match. The ids, homeFlag and possessionRate are ints,
                 * while every count, such as goals, shots, corners, fouls and cards, is a String.
                 * Summing two rows therefore means parsing text outside this class, and an int
                 * field left unset reads 0.
                 */
                public static class MatchTeamStatBeanListBean {

                    /**
                     * Kept as an int, so it cannot hold a fractional rate such as 55.5.
                     */
                    private int possessionRate;
                    /**
                     * Distinct from totalclearance below, which differs only in letter case; each
                     * has its own accessors, and setting one leaves the other unchanged.
                     */
                    private String totalClearance;
                    private String lostCorners;
                    private String foulsNum;
                    private String freeKicksNum;
                    /**
                     * Stored apart from wonCorners and lostCorners; nothing checks that the three
                     * counts agree.
                     */
                    private String cornersNum;
                    private int seasonId;
                    private String totalTackle;
                    private String goalAssist;
                    /**
                     * Kept separate from shotsNum, shootAside and blockedNum, and no method
                     * derives one from another; a ratio such as 4 on target from 10 shots must be
                     * computed by the caller after parsing both strings.
                     */
                    private String shotsTargetNum;
                    private String goalNum;
                    /**
                     * An int rather than a boolean, so it can hold more than two values; this
                     * class does not fix which number marks the home side.
                     */
                    private int homeFlag;
                    /**
                     * Read through getTotalclearance, not getTotalClearance; the two methods
                     * return different fields.
                     */
                    private String totalclearance;
                    private String shootAside;
                    private String wonCorners;
                    private String blockedNum;
                    private String offsidesNum;
                    private int teamId;
                    private String yellowCardsNum;
                    /**
                     * Not tied to the other row's goalNum; each row keeps its strings exactly as
                     * given.
                     */
                    private String goalsConceded;
                    private int competitionId;
                    private String wonTackle;
                    private String passNum;
                    private String formationUsed;
                    private String teamName;
                    /**
                     * Each row carries its own matchId, seasonId and competitionId, so rows from
                     * different matches can sit in one list without any check.
                     */
                    private int matchId;
                    private String teamIcon;
                    private String saves;
                    private String shotsNum;

                    public int getPossessionRate() {
                        return possessionRate;
                    }

                    public void setPossessionRate(int possessionRate) {
                        this.possessionRate = possessionRate;
                    }

                    public String getTotalClearance() {
                        return totalClearance;
                    }

                    public void setTotalClearance(String totalClearance) {
                        this.totalClearance = totalClearance;
                    }

                    public String getLostCorners() {
                        return lostCorners;
                    }

                    public void setLostCorners(String lostCorners) {
                        this.lostCorners = lostCorners;
                    }

                    public String getFoulsNum() {
                        return foulsNum;
                    }

                    public void setFoulsNum(String foulsNum) {
                        this.foulsNum = foulsNum;
                    }

                    public String getFreeKicksNum() {
                        return freeKicksNum;
                    }

                    public void setFreeKicksNum(String freeKicksNum) {
                        this.freeKicksNum = freeKicksNum;
                    }

                    public String getCornersNum() {
                        return cornersNum;
                    }

                    public void setCornersNum(String cornersNum) {
                        this.cornersNum = cornersNum;
                    }

                    public int getSeasonId() {
                        return seasonId;
                    }

                    public void setSeasonId(int seasonId) {
                        this.seasonId = seasonId;
                    }

                    public String getTotalTackle() {
                        return totalTackle;
                    }

                    public void setTotalTackle(String totalTackle) {
                        this.totalTackle = totalTackle;
                    }

                    public String getGoalAssist() {
                        return goalAssist;
                    }

                    public void setGoalAssist(String goalAssist) {
                        this.goalAssist = goalAssist;
                    }

                    public String getShotsTargetNum() {
                        return shotsTargetNum;
                    }

                    public void setShotsTargetNum(String shotsTargetNum) {
                        this.shotsTargetNum = shotsTargetNum;
                    }

                    public String getGoalNum() {
                        return goalNum;
                    }

                    public void setGoalNum(String goalNum) {
                        this.goalNum = goalNum;
                    }

                    public int getHomeFlag() {
                        return homeFlag;
                    }

                    public void setHomeFlag(int homeFlag) {
                        this.homeFlag = homeFlag;
                    }

                    public String getTotalclearance() {
                        return totalclearance;
                    }

                    public void setTotalclearance(String totalclearance) {
                        this.totalclearance = totalclearance;
                    }

                    public String getShootAside() {
                        return shootAside;
                    }

                    public void setShootAside(String shootAside) {
                        this.shootAside = shootAside;
                    }

                    public String getWonCorners() {
                        return wonCorners;
                    }

                    public void setWonCorners(String wonCorners) {
                        this.wonCorners = wonCorners;
                    }

                    public String getBlockedNum() {
                        return blockedNum;
                    }

                    public void setBlockedNum(String blockedNum) {
                        this.blockedNum = blockedNum;
                    }

                    public String getOffsidesNum() {
                        return offsidesNum;
                    }

                    public void setOffsidesNum(String offsidesNum) {
                        this.offsidesNum = offsidesNum;
                    }

                    public int getTeamId() {
                        return teamId;
                    }

                    public void setTeamId(int teamId) {
                        this.teamId = teamId;
                    }

                    public String getYellowCardsNum() {
                        return yellowCardsNum;
                    }

                    public void setYellowCardsNum(String yellowCardsNum) {
                        this.yellowCardsNum = yellowCardsNum;
                    }

                    public String getGoalsConceded() {
                        return goalsConceded;
                    }

                    public void setGoalsConceded(String goalsConceded) {
                        this.goalsConceded = goalsConceded;
                    }

                    public int getCompetitionId() {
                        return competitionId;
                    }

                    public void setCompetitionId(int competitionId) {
                        this.competitionId = competitionId;
                    }

                    public String getWonTackle() {
                        return wonTackle;
                    }

                    public void setWonTackle(String wonTackle) {
                        this.wonTackle = wonTackle;
                    }

                    public String getPassNum() {
                        return passNum;
                    }

                    public void setPassNum(String passNum) {
                        this.passNum = passNum;
                    }

                    public String getFormationUsed() {
                        return formationUsed;
                    }

                    public void setFormationUsed(String formationUsed) {
                        this.formationUsed = formationUsed;
                    }

                    public String getTeamName() {
                        return teamName;
                    }

                    public void setTeamName(String teamName) {
                        this.teamName = teamName;
                    }

                    public int getMatchId() {
                        return matchId;
                    }

                    public void setMatchId(int matchId) {
                        this.matchId = matchId;
                    }

                    public String getTeamIcon() {
                        return teamIcon;
                    }

                    public void setTeamIcon(String teamIcon) {
                        this.teamIcon = teamIcon;
                    }

                    public String getSaves() {
                        return saves;
                    }

                    public void setSaves(String saves) {
                        this.saves = saves;
                    }

                    public String getShotsNum() {
                        return shotsNum;
                    }

                    public void setShotsNum(String shotsNum) {
                        this.shotsNum = shotsNum;
                    }
                }
            }
        }
    }
}
