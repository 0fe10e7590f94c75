/*
 * Models a match data-analysis response: a string retCode and retMsg around MatchData, which
 * groups head-to-head results, the league standing of both sides, per-team average and current
 * statistics, and player lineups. It reports errors through BusinessError by parsing retCode to an
 * int, but isErrorCode returns true for every instance, so any distinction between success and
 * failure has to come from getErrorCode. Every statistic is carried as text, including counts and
 * percentages, and the reader must parse it. Several nested types implement Serializable so they
 * can be written with Java serialization.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.feedback.BusinessError;

import java.io.Serializable;
import java.util.List;

public class DataAnalysisInfo implements BusinessError {


    /**
     * retCode : 0
     * retMsg : success
     */

    private String retCode;
    private String retMsg;
    private MatchData data;

    /**
     * Appended to "0603" in getErrorId, which gives "0603666".
     */
    private static final String ACTION_ERROR_ID = "666";

    @Override
    public int getErrorCode() {
        // Integer.valueOf throws on null, empty or non-numeric text, and the catch maps all of
        // these to 0, the same value a literal "0" gives; "12" yields 12.
        try {
            return Integer.valueOf(retCode);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getErrorMsg() {
        return retMsg;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    /**
     * Unconditional: an instance whose retCode is "0" still answers true.
     */
    @Override
    public boolean isErrorCode() {
        return true;
    }

    /**
     * Null until setData runs or the field is filled some other way.
     */
    public MatchData getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(MatchData data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Groups every analysis block for one match. averageScoreData and currentScoreData have
     * getters but no setters, so only code that fills the fields directly can set them.
     * teamPlayers and forecastLineup share the GameLineupPlayerJsonBean element type, and the
     * sample shows forecastLineup as an empty array.
     */
    public static class MatchData {
        /**
         * pkData : {"win":"5","draw":"0","lose":"5","homeTeamId":"27","guestTeamId":"42"}
         * rankData : {"matchType":"足总杯","home":{"competitonName":"温布尔登","score":"51","ranking":"7","goalsNum":"47","loseGoalsNum":"41","winNum":"15","drawNum":"6","loseNum":"17","competitionId":"20"},"guest":{"competitonName":"埃弗顿","score":"83","ranking":"1","goalsNum":"61","loseGoalsNum":"35","winNum":"25","drawNum":"8","loseNum":"5","competitionId":"20"}}
         * averageScoreData : [{"flag":"home","statistic":"82","teamId":"37"},{"flag":"guest","statistic":"78","teamId":"35"}]
         * currentScoreData : [{"passNum":{"compare":"home","value":"661"},"goalNum":{"compare":"guest","value":"2"},"yellowCardsNum":{"compare":"","value":"1"},"cornersNum":{"compare":"","value":"6"},"wonTackle":{"compare":"home","value":"21"},"penaltiesNum":{"compare":"","value":""},"foulsNum":{"compare":"home","value":"7"},"shotsNum":{"compare":"guest","value":"9"},"freeKicksNum":{"compare":"home","value":"5"},"possessionRate":{"compare":"guest","value":"23%"},"shotsTargetNum":{"compare":"","value":""},"offsidesNum":{"compare":"","value":"1"},"teamId":"37"},{"passNum":{"compare":"guest","value":"444"},"goalNum":{"compare":"","value":"3"},"yellowCardsNum":{"compare":"home","value":"2"},"cornersNum":{"compare":"home","value":"8"},"wonTackle":{"compare":"guest","value":"12"},"penaltiesNum":{"compare":"","value":""},"foulsNum":{"compare":"guest","value":"7"},"shotsNum":{"compare":"","value":"14"},"freeKicksNum":{"compare":"guest","value":"4"},"possessionRate":{"compare":"home","value":"77%"},"shotsTargetNum":{"compare":"guest","value":"6"},"offsidesNum":{"compare":"","value":"4"},"teamId":"35"}]
         * forecastLineup : []
         */

        private ConfrontationInfo pkData;
        private RankInfo rankData;
        private List<AverageScoreData> averageScoreData;
        private List<CurrentScoreData> currentScoreData;
        private List<GameLineupPlayerJsonBean> teamPlayers;
        private List<GameLineupPlayerJsonBean> forecastLineup;

        /**
         * Find each side's entry by flag or teamId rather than by its position in the list.
         */
        public List<AverageScoreData> getAverageScoreData() {
            return averageScoreData;
        }

        /**
         * The sample lists one entry per team, but nothing here enforces their order; use teamId
         * to tell them apart.
         */
        public List<CurrentScoreData> getCurrentScoreData() {
            return currentScoreData;
        }

        public List<GameLineupPlayerJsonBean> getForecastLineup() {
            return forecastLineup;
        }

        public ConfrontationInfo getPkData() {
            return pkData;
        }

        public RankInfo getRankData() {
            return rankData;
        }

        public List<GameLineupPlayerJsonBean> getTeamPlayers() {
            return teamPlayers;
        }

        public void setForecastLineup(List<GameLineupPlayerJsonBean> forecastLineup) {
            this.forecastLineup = forecastLineup;
        }

        public void setPkData(ConfrontationInfo pkData) {
            this.pkData = pkData;
        }

        public void setRankData(RankInfo rankData) {
            this.rankData = rankData;
        }

        public void setTeamPlayers(List<GameLineupPlayerJsonBean> teamPlayers) {
            this.teamPlayers = teamPlayers;
        }
    }

    /**
     * Head-to-head record between the two sides. win, draw and lose are counts held as text, such
     * as 5, 0 and 5 in the sample, and the two team ids identify the sides. Every field is a
     * String, so Java serialization needs nothing further.
     */
    public static class ConfrontationInfo implements Serializable {
        /**
         * win : 5
         * draw : 0
         * lose : 5
         * homeTeamId : 27
         * guestTeamId : 42
         */

        private String win;
        private String draw;
        private String lose;
        private String homeTeamId;
        private String guestTeamId;

        public String getDraw() {
            return draw;
        }

        public String getGuestTeamId() {
            return guestTeamId;
        }

        public String getHomeTeamId() {
            return homeTeamId;
        }

        public String getLose() {
            return lose;
        }

        public String getWin() {
            return win;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setGuestTeamId(String guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public void setHomeTeamId(String homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public void setWin(String win) {
            this.win = win;
        }
    }

    /**
     * Standing of both sides in the competition named by matchType; home and guest use separate
     * classes that have identical fields.
     */
    public static class RankInfo {
        /**
         * matchType : 足总杯
         * home : {"competitonName":"温布尔登","score":"51","ranking":"7","goalsNum":"47","loseGoalsNum":"41","winNum":"15","drawNum":"6","loseNum":"17","competitionId":"20"}
         * guest : {"competitonName":"埃弗顿","score":"83","ranking":"1","goalsNum":"61","loseGoalsNum":"35","winNum":"25","drawNum":"8","loseNum":"5","competitionId":"20"}
         */

        private String matchType;
        private HomeTeam home;
        private GuestTeam guest;

        public GuestTeam getGuest() {
            return guest;
        }

        public HomeTeam getHome() {
            return home;
        }

        public String getMatchType() {
            return matchType;
        }

        public void setGuest(GuestTeam guest) {
            this.guest = guest;
        }

        public void setHome(HomeTeam home) {
            this.home = home;
        }

        public void setMatchType(String matchType) {
            this.matchType = matchType;
        }

        /**
         * Home side's table row. Each figure is text, for example ranking 7, score 51, goalsNum 47
         * and loseGoalsNum 41 in the sample, so any arithmetic must parse the values first.
         */
        public static class HomeTeam {
            /**
             * competitonName : 温布尔登
             * score : 51
             * ranking : 7
             * goalsNum : 47
             * loseGoalsNum : 41
             * winNum : 15
             * drawNum : 6
             * loseNum : 17
             * competitionId : 20
             */

            private String competitonName;
            private String score;
            private String ranking;
            private String goalsNum;
            private String loseGoalsNum;
            private String winNum;
            private String drawNum;
            private String loseNum;
            private String competitionId;

            public String getCompetitionId() {
                return competitionId;
            }

            public String getCompetitonName() {
                return competitonName;
            }

            public String getDrawNum() {
                return drawNum;
            }

            public String getGoalsNum() {
                return goalsNum;
            }

            public String getLoseGoalsNum() {
                return loseGoalsNum;
            }

            public String getLoseNum() {
                return loseNum;
            }

            public String getRanking() {
                return ranking;
            }

            public String getScore() {
                return score;
            }

            public String getWinNum() {
                return winNum;
            }

            public void setCompetitionId(String competitionId) {
                this.competitionId = competitionId;
            }

            public void setCompetitonName(String competitonName) {
                this.competitonName = competitonName;
            }

            public void setDrawNum(String drawNum) {
                this.drawNum = drawNum;
            }

            public void setGoalsNum(String goalsNum) {
                this.goalsNum = goalsNum;
            }

            public void setLoseGoalsNum(String loseGoalsNum) {
                this.loseGoalsNum = loseGoalsNum;
            }

            public void setLoseNum(String loseNum) {
                this.loseNum = loseNum;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setWinNum(String winNum) {
                this.winNum = winNum;
            }
        }

        /**
         * Field-for-field copy of HomeTeam declared as a distinct type, so code that handles both
         * sides must handle each class separately or copy values across.
         */
        public static class GuestTeam {
            /**
             * competitonName : 埃弗顿
             * score : 83
             * ranking : 1
             * goalsNum : 61
             * loseGoalsNum : 35
             * winNum : 25
             * drawNum : 8
             * loseNum : 5
             * competitionId : 20
             */

            private String competitonName;
            private String score;
            private String ranking;
            private String goalsNum;
            private String loseGoalsNum;
            private String winNum;
            private String drawNum;
            private String loseNum;
            private String competitionId;


            public String getCompetitionId() {
                return competitionId;
            }

            public String getCompetitonName() {
                return competitonName;
            }

            public String getDrawNum() {
                return drawNum;
            }

            public String getGoalsNum() {
                return goalsNum;
            }

            public String getLoseGoalsNum() {
                return loseGoalsNum;
            }

            public String getLoseNum() {
                return loseNum;
            }

            public String getRanking() {
                return ranking;
            }

            public String getScore() {
                return score;
            }

            public String getWinNum() {
                return winNum;
            }

            public void setCompetitionId(String competitionId) {
                this.competitionId = competitionId;
            }

            public void setCompetitonName(String competitonName) {
                this.competitonName = competitonName;
            }

            public void setDrawNum(String drawNum) {
                this.drawNum = drawNum;
            }

            public void setGoalsNum(String goalsNum) {
                this.goalsNum = goalsNum;
            }

            public void setLoseGoalsNum(String loseGoalsNum) {
                this.loseGoalsNum = loseGoalsNum;
            }

            public void setLoseNum(String loseNum) {
                this.loseNum = loseNum;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setWinNum(String winNum) {
                this.winNum = winNum;
            }
        }
    }

    /**
     * One entry per side. In the sample, flag names the side as home or guest and statistic holds
     * a number as text, such as 82. The class offers only getters.
     */
    public static class AverageScoreData {
        /**
         * flag : home
         * statistic : 82
         * teamId : 37
         */

        private String flag;
        private String statistic;
        private String teamId;

        public String getFlag() {
            return flag;
        }

        public String getStatistic() {
            return statistic;
        }

        public String getTeamId() {
            return teamId;
        }
    }

    /**
     * One statistics snapshot per team, keyed by teamId, with each statistic held as a TwoValue.
     * Serializing it works only because TwoValue is Serializable too; a field type that is not
     * serializable would make writing it fail.
     */
    public static class CurrentScoreData implements Serializable {
        /**
         * passNum : {"compare":"home","value":"661"}
         * goalNum : {"compare":"guest","value":"2"}
         * yellowCardsNum : {"compare":"","value":"1"}
         * cornersNum : {"compare":"","value":"6"}
         * wonTackle : {"compare":"home","value":"21"}
         * penaltiesNum : {"compare":"","value":""}
         * foulsNum : {"compare":"home","value":"7"}
         * shotsNum : {"compare":"guest","value":"9"}
         * freeKicksNum : {"compare":"home","value":"5"}
         * possessionRate : {"compare":"guest","value":"23%"}
         * shotsTargetNum : {"compare":"","value":""}
         * offsidesNum : {"compare":"","value":"1"}
         * teamId : 37
         */

        private TwoValue passNum;
        private TwoValue goalNum;
        private TwoValue yellowCardsNum;
        private TwoValue cornersNum;
        private TwoValue wonTackle;
        /**
         * The sample shows empty value strings here, so readers must allow blank values as well as
         * null.
         */
        private TwoValue penaltiesNum;
        private TwoValue foulsNum;
        private TwoValue shotsNum;
        private TwoValue freeKicksNum;
        /**
         * The value includes the percent sign, as in 23%, so the sign must be removed before
         * parsing it as a number.
         */
        private TwoValue possessionRate;
        private TwoValue shotsTargetNum;
        private TwoValue offsidesNum;
        /**
         * Lets callers match entries across the two statistics lists; in the sample both lists use
         * the ids 37 and 35.
         */
        private String teamId;

        public TwoValue getCornersNum() {
            return cornersNum;
        }

        public TwoValue getFoulsNum() {
            return foulsNum;
        }

        public TwoValue getFreeKicksNum() {
            return freeKicksNum;
        }

        public TwoValue getGoalNum() {
            return goalNum;
        }

        public TwoValue getOffsidesNum() {
            return offsidesNum;
        }

        public TwoValue getPassNum() {
            return passNum;
        }

        public TwoValue getPenaltiesNum() {
            return penaltiesNum;
        }

        public TwoValue getPossessionRate() {
            return possessionRate;
        }

        public TwoValue getShotsNum() {
            return shotsNum;
        }

        public TwoValue getShotsTargetNum() {
            return shotsTargetNum;
        }

        public String getTeamId() {
            return teamId;
        }

        public TwoValue getWonTackle() {
            return wonTackle;
        }

        public TwoValue getYellowCardsNum() {
            return yellowCardsNum;
        }

        /**
         * Pairs a value with compare, which the sample fills with home, guest or an empty string;
         * the class has getters only.
         */
        public static class TwoValue implements Serializable {
            /**
             * compare : home
             * value : 661
             */

            private String compare;
            private String value;

            public String getCompare() {
                return compare;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
