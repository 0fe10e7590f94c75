/*
 * Bundles statistics for a home side and a guest side as plain mutable data: per-side
 * BillboardBean and DataBean objects, a HomeAgainstResultBean, a list of HistoryAgainstBean
 * entries, a LeagueRankBean and a SuspenTeamInfo. Nothing here computes, checks or copies values.
 * Each getter returns exactly the reference or number last stored. Of the eight top-level fields,
 * homeAgainstResult, historyAgainst and leagueRank have getters but no setters in this class. Stat
 * values in DataBean and PlayerBean are kept as strings. Scores, ranks and win, draw and lose
 * counts are ints, so they read as 0 when never assigned.
 */
package com.zalnera.atv.common.bean.sport;

import java.util.List;

public class SuspendDataBean {

    /**
     * Each side has its own BillboardBean and DataBean field of the same type; all reference
     * fields start as null, so a missing side reads as null rather than as an empty object.
     */
    private BillboardBean            guestBillboard;
    private DataBean                 guestData;
    /**
     * Only a getter is declared for this field, so nothing in this class assigns it and it stays
     * null unless written by other means; the same holds for historyAgainst and leagueRank.
     */
    private HomeAgainstResultBean    homeAgainstResult;
    private BillboardBean            homeBillboard;
    private DataBean                 homeData;
    private SuspenTeamInfo                info;
    /**
     * The list is returned by reference, so edits made through getHistoryAgainst change this
     * bean's contents.
     */
    private List<HistoryAgainstBean> historyAgainst;
    private LeagueRankBean           leagueRank;

    public BillboardBean getGuestBillboard() {
        return guestBillboard;
    }

    public DataBean getGuestData() {
        return guestData;
    }

    public List<HistoryAgainstBean> getHistoryAgainst() {
        return historyAgainst;
    }

    public HomeAgainstResultBean getHomeAgainstResult() {
        return homeAgainstResult;
    }

    public BillboardBean getHomeBillboard() {
        return homeBillboard;
    }

    public DataBean getHomeData() {
        return homeData;
    }

    public SuspenTeamInfo getInfo() {
        return info;
    }

    public LeagueRankBean getLeagueRank() {
        return leagueRank;
    }

    public void setGuestBillboard(BillboardBean guestBillboard) {
        this.guestBillboard = guestBillboard;
    }

    public void setGuestData(DataBean guestData) {
        this.guestData = guestData;
    }

    public void setHomeBillboard(BillboardBean homeBillboard) {
        this.homeBillboard = homeBillboard;
    }

    public void setHomeData(DataBean homeData) {
        this.homeData = homeData;
    }

    public void setInfo(SuspenTeamInfo info) {
        this.info = info;
    }

    /**
     * Six independent PlayerBean slots per side; any of them may be null on its own, so each must
     * be checked separately before use.
     */
    public static class BillboardBean {

        private PlayerBean clearPlayer;
        private PlayerBean foulPlayer;
        private PlayerBean goalPlayer;
        private PlayerBean passPlayer;
        private PlayerBean shotPlayer;
        private PlayerBean stealPlayer;

        public PlayerBean getClearPlayer() {
            return clearPlayer;
        }

        public PlayerBean getFoulPlayer() {
            return foulPlayer;
        }

        public PlayerBean getGoalPlayer() {
            return goalPlayer;
        }

        public PlayerBean getPassPlayer() {
            return passPlayer;
        }

        public PlayerBean getShotPlayer() {
            return shotPlayer;
        }

        public PlayerBean getStealPlayer() {
            return stealPlayer;
        }

        public void setClearPlayer(PlayerBean clearPlayer) {
            this.clearPlayer = clearPlayer;
        }

        public void setFoulPlayer(PlayerBean foulPlayer) {
            this.foulPlayer = foulPlayer;
        }

        public void setGoalPlayer(PlayerBean goalPlayer) {
            this.goalPlayer = goalPlayer;
        }

        public void setPassPlayer(PlayerBean passPlayer) {
            this.passPlayer = passPlayer;
        }

        public void setShotPlayer(PlayerBean shotPlayer) {
            this.shotPlayer = shotPlayer;
        }

        public void setStealPlayer(PlayerBean stealPlayer) {
            this.stealPlayer = stealPlayer;
        }

        /**
         * Shared shape for every billboard slot: display fields plus a value and relateValue
         * string pair.
         */
        public static class PlayerBean {

            private String playerIcon;
            private String playerName;
            /**
             * The only numeric field here; it reads 0 when never set, and that cannot be told
             * apart from a real number 0.
             */
            private int    playerNum;
            private String playerPosition;
            /**
             * value and relateValue are passed through as strings without parsing, so any
             * arithmetic or comparison on them is left to the caller, who must also handle null.
             */
            private String relateValue;
            private String value;

            public String getPlayerIcon() {
                return playerIcon;
            }

            public String getPlayerName() {
                return playerName;
            }

            public int getPlayerNum() {
                return playerNum;
            }

            public String getPlayerPosition() {
                return playerPosition;
            }

            public String getRelateValue() {
                return relateValue;
            }

            public String getValue() {
                return value;
            }

            public void setPlayerIcon(String playerIcon) {
                this.playerIcon = playerIcon;
            }

            public void setPlayerName(String playerName) {
                this.playerName = playerName;
            }

            public void setPlayerNum(int playerNum) {
                this.playerNum = playerNum;
            }

            public void setPlayerPosition(String playerPosition) {
                this.playerPosition = playerPosition;
            }

            public void setRelateValue(String relateValue) {
                this.relateValue = relateValue;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Every statistic here, including the two rate fields, is a String returned exactly as stored;
     * for example a possessionRate set to a text value comes back unchanged, so callers must parse
     * it and handle null or non-numeric input.
     */
    public static class DataBean {

        private String cornerNum;
        private String freeNum;
        private String goalNum;
        private String passingRate;
        private String possessionRate;
        private String redCardNum;
        private String shootNum;
        private String shootTargetNum;
        private String yellowCardNum;

        public String getCornerNum() {
            return cornerNum;
        }

        public String getFreeNum() {
            return freeNum;
        }

        public String getGoalNum() {
            return goalNum;
        }

        public String getPassingRate() {
            return passingRate;
        }

        public String getPossessionRate() {
            return possessionRate;
        }

        public String getRedCardNum() {
            return redCardNum;
        }

        public String getShootNum() {
            return shootNum;
        }

        public String getShootTargetNum() {
            return shootTargetNum;
        }

        public String getYellowCardNum() {
            return yellowCardNum;
        }

        public void setCornerNum(String cornerNum) {
            this.cornerNum = cornerNum;
        }

        public void setFreeNum(String freeNum) {
            this.freeNum = freeNum;
        }

        public void setGoalNum(String goalNum) {
            this.goalNum = goalNum;
        }

        public void setPassingRate(String passingRate) {
            this.passingRate = passingRate;
        }

        public void setPossessionRate(String possessionRate) {
            this.possessionRate = possessionRate;
        }

        public void setRedCardNum(String redCardNum) {
            this.redCardNum = redCardNum;
        }

        public void setShootNum(String shootNum) {
            this.shootNum = shootNum;
        }

        public void setShootTargetNum(String shootTargetNum) {
            this.shootTargetNum = shootTargetNum;
        }

        public void setYellowCardNum(String yellowCardNum) {
            this.yellowCardNum = yellowCardNum;
        }
    }

    /**
     * Three plain int counters that default to 0; nothing ties them to the size or content of the
     * historyAgainst list, so they can disagree with it.
     */
    public static class HomeAgainstResultBean {

        private int draw;
        private int lose;
        private int win;

        public int getDraw() {
            return draw;
        }

        public int getLose() {
            return lose;
        }

        public int getWin() {
            return win;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * One past meeting: team ids and scores are ints, while names, competition and matchDate are
     * strings that are stored without any parsing or format check.
     */
    public static class HistoryAgainstBean {

        private String competitionName;
        private int    guestTeamId;
        private String guestTeamName;
        /**
         * Scores default to 0, so a never-set score reads the same as a real score of nil.
         */
        private int    guestTeamScore;
        private int    homeTeamId;
        private String homeTeamName;
        private int    homeTeamScore;
        private String matchDate;


        public String getCompetitionName() {
            return competitionName;
        }

        public int getGuestTeamId() {
            return guestTeamId;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public int getHomeTeamId() {
            return homeTeamId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public void setGuestTeamId(int guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public void setGuestTeamScore(int guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public void setHomeTeamId(int homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public void setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }
    }

    /**
     * Both ranks are ints with no range check and read 0 when unset, which callers cannot tell
     * apart from an assigned 0.
     */
    public static class LeagueRankBean {

        private int guestRank;
        private int homeRank;

        public int getGuestRank() {
            return guestRank;
        }

        public int getHomeRank() {
            return homeRank;
        }

        public void setGuestRank(int guestRank) {
            this.guestRank = guestRank;
        }

        public void setHomeRank(int homeRank) {
            this.homeRank = homeRank;
        }
    }
}
