/*
 * Holds a nested, mutable tree of plain getter/setter objects with no logic. The root carries a
 * message, an integer code and a DataBean. DataBean groups three independent sections: player
 * statistics per team, recent-match and ranking lists, and a result that carries only an error and
 * a flag. Each nested class is static, so any level can be created and filled on its own. Nothing
 * validates, copies or defaults values, so every reader must handle nulls, zero ints and false
 * flags at each level it walks.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * The annotation only makes the compiler warn where this class is used from other code; runtime
 * behaviour, field access and reflection on the type are unchanged.
 */
@Deprecated
public class NormalInfoBean {

    /**
     * Free text kept exactly as set; no length, emptiness or null check happens here.
     */
    private String msg;
    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from a code explicitly
     * set to 0; this class defines no meaning for any value.
     */
    private int code;
    /**
     * Starts null; a caller must check it before calling getGoalInMost(), getLastFiveMatchData()
     * or getRealWeather() on it.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference itself, so setters called on the returned object change what
     * this bean holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole subtree in one step; passing null detaches all three sections at once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the three sections is held in its own field with its own flag, so one section can be
     * present and marked ok while another is null or marked not ok; nothing links their states.
     */
    public static class DataBean {

        /**
         * Null until set; when present it still needs its own isOk() and getData() checks before
         * the team statistics are read.
         */
        private GoalInMostBean goalInMost;
        /**
         * Holder for the list data; like the other two fields it is independent of the others and
         * may be null on its own.
         */
        private LastFiveMatchDataBean lastFiveMatchData;
        /**
         * Unlike the other two sections its type carries only an error and a flag, so reading it
         * gives a failure detail or nothing, never a data payload.
         */
        private RealWeatherBean realWeather;

        public GoalInMostBean getGoalInMost() {
            return goalInMost;
        }

        /**
         * Stores the given reference without copying; later changes made through the caller's
         * reference show up here.
         */
        public void setGoalInMost(GoalInMostBean goalInMost) {
            this.goalInMost = goalInMost;
        }

        public LastFiveMatchDataBean getLastFiveMatchData() {
            return lastFiveMatchData;
        }

        public void setLastFiveMatchData(LastFiveMatchDataBean lastFiveMatchData) {
            this.lastFiveMatchData = lastFiveMatchData;
        }

        public RealWeatherBean getRealWeather() {
            return realWeather;
        }

        public void setRealWeather(RealWeatherBean realWeather) {
            this.realWeather = realWeather;
        }

        /**
         * Pairs a data object with a boolean; the two are set separately, so data may be non-null
         * while ok is false, or null while ok is true, and readers must decide which one to trust.
         */
        public static class GoalInMostBean {

            /**
             * Null unless set; holds both team statistic objects.
             */
            private GoalInMostDataBean data;
            /**
             * A primitive boolean, so a never-set flag reads as false, the same as an explicit
             * failure.
             */
            private boolean ok;

            public GoalInMostDataBean getData() {
                return data;
            }

            public void setData(GoalInMostDataBean data) {
                this.data = data;
            }

            /**
             * Named with the is prefix used by the JavaBeans convention for boolean properties, so
             * bean-aware tools find this property as ok.
             */
            public boolean isOk() {
                return ok;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * Two slots of one type, one per side, so any code that handles one side can be reused
             * unchanged for the other.
             */
            public static class GoalInMostDataBean {

                /**
                 * Naming here is away and home, while the lists in LastFiveMatchData use guest and
                 * home, so a text search for one prefix will miss the other section.
                 */
                private TeamstatBean awayteamstat;
                /**
                 * Set independently of awayteamstat; either side can be null while the other is
                 * filled.
                 */
                private TeamstatBean hometeamstat;

                public TeamstatBean getAwayteamstat() {
                    return awayteamstat;
                }

                public void setAwayteamstat(TeamstatBean awayteamstat) {
                    this.awayteamstat = awayteamstat;
                }

                public TeamstatBean getHometeamstat() {
                    return hometeamstat;
                }

                public void setHometeamstat(TeamstatBean hometeamstat) {
                    this.hometeamstat = hometeamstat;
                }

                /**
                 * Each team entry holds three player objects of three different classes plus the
                 * team's name and id; any of the three players may be null even when the name and
                 * id are set.
                 */
                public static class TeamstatBean {

                    /**
                     * Typed as ClearMvpPlayerBean, which differs from the other two player classes
                     * only in its statistic fields.
                     */
                    private ClearMvpPlayerBean clearMvpPlayer;

                    private GoalMvpPlayerBean goalMvpPlayer;

                    private PassMvpPlayerBean passMvpPlayer;
                    /**
                     * Kept as given; nothing checks it against teamId.
                     */
                    private String teamName;
                    /**
                     * A primitive int, so an unset id reads as 0; a reader cannot tell a missing
                     * id from an id of 0.
                     */
                    private int teamId;

                    public ClearMvpPlayerBean getClearMvpPlayer() {
                        return clearMvpPlayer;
                    }

                    /**
                     * Accepts null, which removes this player from the team entry without touching
                     * the other two.
                     */
                    public void setClearMvpPlayer(ClearMvpPlayerBean clearMvpPlayer) {
                        this.clearMvpPlayer = clearMvpPlayer;
                    }

                    public GoalMvpPlayerBean getGoalMvpPlayer() {
                        return goalMvpPlayer;
                    }

                    public void setGoalMvpPlayer(GoalMvpPlayerBean goalMvpPlayer) {
                        this.goalMvpPlayer = goalMvpPlayer;
                    }

                    public PassMvpPlayerBean getPassMvpPlayer() {
                        return passMvpPlayer;
                    }

                    public void setPassMvpPlayer(PassMvpPlayerBean passMvpPlayer) {
                        this.passMvpPlayer = passMvpPlayer;
                    }

                    public String getTeamName() {
                        return teamName;
                    }

                    public void setTeamName(String teamName) {
                        this.teamName = teamName;
                    }

                    public int getTeamId() {
                        return teamId;
                    }

                    public void setTeamId(int teamId) {
                        this.teamId = teamId;
                    }

                    /**
                     * Mixes an int statistic with String ones: wonTackle is numeric, while
                     * appearances and clearances are text.
                     */
                    public static class ClearMvpPlayerBean {
                        /**
                         * A primitive int, so an unset value reads as 0, unlike the String
                         * statistics beside it, which read as null.
                         */
                        private int wonTackle;
                        /**
                         * Held as text; a caller that needs a number must parse it and handle null
                         * or non-numeric content itself, since nothing here converts it.
                         */
                        private String appearances;
                        /**
                         * Display text stored unchanged.
                         */
                        private String name;
                        /**
                         * A String here, while team ids in TeamstatBean and RankListBean are ints;
                         * comparing a player id to a numeric id needs an explicit conversion.
                         */
                        private String playerId;
                        /**
                         * Stored exactly as set; nothing here checks that the value is usable for
                         * loading an image.
                         */
                        private String playerLogo;
                        /**
                         * Free text with no fixed set of values in this class.
                         */
                        private String position;
                        /**
                         * Text, not a number: comparing two clearance values with compareTo orders
                         * them as strings, so "9" sorts after "10".
                         */
                        private String clearances;

                        public int getWonTackle() {
                            return wonTackle;
                        }

                        public void setWonTackle(int wonTackle) {
                            this.wonTackle = wonTackle;
                        }

                        public String getAppearances() {
                            return appearances;
                        }

                        public void setAppearances(String appearances) {
                            this.appearances = appearances;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getPlayerId() {
                            return playerId;
                        }

                        public void setPlayerId(String playerId) {
                            this.playerId = playerId;
                        }

                        public String getPlayerLogo() {
                            return playerLogo;
                        }

                        public void setPlayerLogo(String playerLogo) {
                            this.playerLogo = playerLogo;
                        }

                        public String getPosition() {
                            return position;
                        }

                        public void setPosition(String position) {
                            this.position = position;
                        }

                        /**
                         * Returns the raw text; a caller summing or ranking clearances must
                         * convert it first.
                         */
                        public String getClearances() {
                            return clearances;
                        }

                        public void setClearances(String clearances) {
                            this.clearances = clearances;
                        }
                    }

                    /**
                     * Shares its first five fields with the other two player classes but has no
                     * common supertype or interface, so code that handles any of the three must
                     * branch on the concrete class or repeat itself.
                     */
                    public static class GoalMvpPlayerBean {
                        private String appearances;
                        private String name;
                        private String playerId;
                        private String playerLogo;
                        private String position;
                        /**
                         * Held as text, so any decimal formatting it arrives with is kept as is; a
                         * caller doing arithmetic must parse it, and "2.5" versus "2.50" compare
                         * unequal as strings.
                         */
                        private String avgShots;
                        /**
                         * Text like the other counts; converting it to an int is left to the
                         * reader, including what to do with null.
                         */
                        private String goals;

                        public String getAppearances() {
                            return appearances;
                        }

                        public void setAppearances(String appearances) {
                            this.appearances = appearances;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getPlayerId() {
                            return playerId;
                        }

                        public void setPlayerId(String playerId) {
                            this.playerId = playerId;
                        }

                        public String getPlayerLogo() {
                            return playerLogo;
                        }

                        public void setPlayerLogo(String playerLogo) {
                            this.playerLogo = playerLogo;
                        }

                        public String getPosition() {
                            return position;
                        }

                        public void setPosition(String position) {
                            this.position = position;
                        }

                        /**
                         * Gives the stored text unchanged; no rounding or formatting is applied.
                         */
                        public String getAvgShots() {
                            return avgShots;
                        }

                        public void setAvgShots(String avgShots) {
                            this.avgShots = avgShots;
                        }

                        public String getGoals() {
                            return goals;
                        }

                        public void setGoals(String goals) {
                            this.goals = goals;
                        }
                    }

                    /**
                     * The third player class: the same five shared fields plus two passing
                     * statistics, both held as text.
                     */
                    public static class PassMvpPlayerBean {
                        private String appearances;
                        private String name;
                        private String playerId;
                        private String playerLogo;
                        private String position;
                        /**
                         * Text, so whether it carries a percent sign or a decimal point is not
                         * fixed by this class; parsing code must accept whatever form was stored.
                         */
                        private String passPercent;
                        /**
                         * Another count held as text; like goals and clearances it needs parsing
                         * before use in arithmetic.
                         */
                        private String passes;

                        public String getAppearances() {
                            return appearances;
                        }

                        public void setAppearances(String appearances) {
                            this.appearances = appearances;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getPlayerId() {
                            return playerId;
                        }

                        public void setPlayerId(String playerId) {
                            this.playerId = playerId;
                        }

                        public String getPlayerLogo() {
                            return playerLogo;
                        }

                        public void setPlayerLogo(String playerLogo) {
                            this.playerLogo = playerLogo;
                        }

                        public String getPosition() {
                            return position;
                        }

                        public void setPosition(String position) {
                            this.position = position;
                        }

                        /**
                         * Returns the raw text with no conversion to a number.
                         */
                        public String getPassPercent() {
                            return passPercent;
                        }

                        public void setPassPercent(String passPercent) {
                            this.passPercent = passPercent;
                        }

                        public String getPasses() {
                            return passes;
                        }

                        public void setPasses(String passes) {
                            this.passes = passes;
                        }
                    }
                }
            }
        }

        /**
         * Same shape as GoalInMostBean: a payload plus an ok flag set separately, so readers
         * should check both before using the lists.
         */
        public static class LastFiveMatchDataBean {

            /**
             * Its type name lacks the Bean suffix the other nested types use, so a search for the
             * suffix misses it.
             */
            private LastFiveMatchData data;
            /**
             * Defaults to false when never set, which reads the same as an explicit failure.
             */
            private boolean ok;

            public LastFiveMatchData getData() {
                return data;
            }

            public void setData(LastFiveMatchData data) {
                this.data = data;
            }

            public boolean isOk() {
                return ok;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * Five list fields: the home and guest sides share MatchListBean for matches and
             * RankListBean for rankings, while homePkGuestList has its own richer element type.
             */
            public static class LastFiveMatchData {
                /**
                 * Null until set, and null differs from an empty list, so readers must check for
                 * both; nothing here limits the number of elements.
                 */
                private List<MatchListBean> guestMatchList;
                /**
                 * Same element type as homeRankList, so one rendering routine can serve both
                 * sides.
                 */
                private List<RankListBean> guestRankList;
                /**
                 * Holds the same element type as guestMatchList; the two lists are filled
                 * independently and may differ in length.
                 */
                private List<MatchListBean> homeMatchList;
                /**
                 * A single list rather than a home/guest pair; its elements carry six more fields
                 * than MatchListBean.
                 */
                private List<HomePkGuestListBean> homePkGuestList;
                /**
                 * Null and empty stay distinct here too, since no setter substitutes an empty
                 * list.
                 */
                private List<RankListBean> homeRankList;

                /**
                 * Hands back the live list, so adding or removing elements through it changes this
                 * bean's contents.
                 */
                public List<MatchListBean> getGuestMatchList() {
                    return guestMatchList;
                }

                /**
                 * Stores the caller's list by reference; the caller and this bean then share it,
                 * and later edits on either side are seen by both.
                 */
                public void setGuestMatchList(List<MatchListBean> guestMatchList) {
                    this.guestMatchList = guestMatchList;
                }

                public List<RankListBean> getGuestRankList() {
                    return guestRankList;
                }

                public void setGuestRankList(List<RankListBean> guestRankList) {
                    this.guestRankList = guestRankList;
                }

                public List<MatchListBean> getHomeMatchList() {
                    return homeMatchList;
                }

                public void setHomeMatchList(List<MatchListBean> homeMatchList) {
                    this.homeMatchList = homeMatchList;
                }

                /**
                 * Returns the stored list unchanged, possibly null.
                 */
                public List<HomePkGuestListBean> getHomePkGuestList() {
                    return homePkGuestList;
                }

                public void setHomePkGuestList(List<HomePkGuestListBean> homePkGuestList) {
                    this.homePkGuestList = homePkGuestList;
                }

                public List<RankListBean> getHomeRankList() {
                    return homeRankList;
                }

                public void setHomeRankList(List<RankListBean> homeRankList) {
                    this.homeRankList = homeRankList;
                }

                /**
                 * One ranking row: win, draw and loss counts, goals for and against, current and
                 * previous rank, plus ids kept both as ints and as Strings with the Remote suffix.
                 */
                public static class RankListBean {
                    /**
                     * Paired with competitionIdRemote; the two are set separately and nothing here
                     * checks that they refer to the same thing.
                     */
                    private int competitionId;
                    /**
                     * Text counterpart of competitionId; the same int-plus-String pairing repeats
                     * for season, stage and team.
                     */
                    private String competitionIdRemote;
                    /**
                     * Held as a String; nothing here parses it or fixes its format, so sorting by
                     * it compares text, not time.
                     */
                    private String createDttm;
                    /**
                     * An int with no defined values in this class; an unset value reads as 0.
                     */
                    private int dataSource;
                    /**
                     * Same as dataSource: no meaning for its values is given here, and 0 is also
                     * the unset value.
                     */
                    private int dataType;
                    /**
                     * Nothing ties drawNum, winNum and loseNum to matchNum: win 3, draw 1, loss 1
                     * with matchNum 4 is stored as is, so any total or percentage must be computed
                     * and checked by the caller.
                     */
                    private int drawNum;
                    /**
                     * Goals for; the matching goals-against count is loseGoalsNum. No difference
                     * is stored: 8 and 5 give +3 only if the caller subtracts.
                     */
                    private int goalsNum;
                    /**
                     * A String id with no int partner, unlike the competition, season, stage and
                     * team ids.
                     */
                    private String groupIdRemote;
                    /**
                     * Free text; may be null for rows that have no group.
                     */
                    private String groupName;
                    /**
                     * Kept beside rank so a caller can show movement: lastRank 5 and rank 3 means
                     * two places up, computed by the caller as lastRank minus rank. An unset value
                     * reads as 0, so 0 should not be taken as a real position.
                     */
                    private int lastRank;
                    /**
                     * Goals against; see goalsNum for how any difference must be computed.
                     */
                    private int loseGoalsNum;
                    private int loseNum;
                    /**
                     * Stored independently of the win, draw and loss counts; see drawNum.
                     */
                    private int matchNum;
                    /**
                     * An int with no values defined in this class; the same field name appears in
                     * both match list types.
                     */
                    private int matchType;
                    /**
                     * The current position; 0 means never set, since the field is a primitive int.
                     */
                    private int rank;
                    /**
                     * Stored as given; nothing derives it from the win and draw counts here.
                     */
                    private int score;
                    private int seasonId;
                    private String seasonIdRemote;
                    private int stageId;
                    private String stageIdRemote;
                    private String stageName;
                    /**
                     * Int counterpart of teamIdRemote; the two are set separately.
                     */
                    private int teamId;
                    private String teamIdRemote;
                    /**
                     * Kept as text exactly as set, with no check of its form.
                     */
                    private String teamLogo;
                    private String teamName;
                    /**
                     * A String like createDttm; no ordering between the two is checked.
                     */
                    private String updateDttm;
                    /**
                     * One of the three result counts; see drawNum for the missing consistency
                     * check.
                     */
                    private int winNum;

                    public int getCompetitionId() {
                        return competitionId;
                    }

                    public void setCompetitionId(int competitionId) {
                        this.competitionId = competitionId;
                    }

                    public String getCompetitionIdRemote() {
                        return competitionIdRemote;
                    }

                    public void setCompetitionIdRemote(String competitionIdRemote) {
                        this.competitionIdRemote = competitionIdRemote;
                    }

                    public String getCreateDttm() {
                        return createDttm;
                    }

                    public void setCreateDttm(String createDttm) {
                        this.createDttm = createDttm;
                    }

                    public int getDataSource() {
                        return dataSource;
                    }

                    public void setDataSource(int dataSource) {
                        this.dataSource = dataSource;
                    }

                    public int getDataType() {
                        return dataType;
                    }

                    public void setDataType(int dataType) {
                        this.dataType = dataType;
                    }

                    public int getDrawNum() {
                        return drawNum;
                    }

                    public void setDrawNum(int drawNum) {
                        this.drawNum = drawNum;
                    }

                    public int getGoalsNum() {
                        return goalsNum;
                    }

                    public void setGoalsNum(int goalsNum) {
                        this.goalsNum = goalsNum;
                    }

                    public String getGroupIdRemote() {
                        return groupIdRemote;
                    }

                    public void setGroupIdRemote(String groupIdRemote) {
                        this.groupIdRemote = groupIdRemote;
                    }

                    public String getGroupName() {
                        return groupName;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public int getLastRank() {
                        return lastRank;
                    }

                    public void setLastRank(int lastRank) {
                        this.lastRank = lastRank;
                    }

                    public int getLoseGoalsNum() {
                        return loseGoalsNum;
                    }

                    public void setLoseGoalsNum(int loseGoalsNum) {
                        this.loseGoalsNum = loseGoalsNum;
                    }

                    public int getLoseNum() {
                        return loseNum;
                    }

                    public void setLoseNum(int loseNum) {
                        this.loseNum = loseNum;
                    }

                    public int getMatchNum() {
                        return matchNum;
                    }

                    public void setMatchNum(int matchNum) {
                        this.matchNum = matchNum;
                    }

                    public int getMatchType() {
                        return matchType;
                    }

                    public void setMatchType(int matchType) {
                        this.matchType = matchType;
                    }

                    public int getRank() {
                        return rank;
                    }

                    public void setRank(int rank) {
                        this.rank = rank;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public int getSeasonId() {
                        return seasonId;
                    }

                    public void setSeasonId(int seasonId) {
                        this.seasonId = seasonId;
                    }

                    public String getSeasonIdRemote() {
                        return seasonIdRemote;
                    }

                    public void setSeasonIdRemote(String seasonIdRemote) {
                        this.seasonIdRemote = seasonIdRemote;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public String getStageIdRemote() {
                        return stageIdRemote;
                    }

                    public void setStageIdRemote(String stageIdRemote) {
                        this.stageIdRemote = stageIdRemote;
                    }

                    public String getStageName() {
                        return stageName;
                    }

                    public void setStageName(String stageName) {
                        this.stageName = stageName;
                    }

                    public int getTeamId() {
                        return teamId;
                    }

                    public void setTeamId(int teamId) {
                        this.teamId = teamId;
                    }

                    public String getTeamIdRemote() {
                        return teamIdRemote;
                    }

                    public void setTeamIdRemote(String teamIdRemote) {
                        this.teamIdRemote = teamIdRemote;
                    }

                    public String getTeamLogo() {
                        return teamLogo;
                    }

                    public void setTeamLogo(String teamLogo) {
                        this.teamLogo = teamLogo;
                    }

                    public String getTeamName() {
                        return teamName;
                    }

                    public void setTeamName(String teamName) {
                        this.teamName = teamName;
                    }

                    public String getUpdateDttm() {
                        return updateDttm;
                    }

                    public void setUpdateDttm(String updateDttm) {
                        this.updateDttm = updateDttm;
                    }

                    public int getWinNum() {
                        return winNum;
                    }

                    public void setWinNum(int winNum) {
                        this.winNum = winNum;
                    }
                }

                /**
                 * Holds every field MatchListBean has plus six more (awayUrl, homeUrl, itemId,
                 * matchLinkParamList, matchName, venueId), yet the two classes are unrelated
                 * types, so one cannot be passed where the other is expected.
                 */
                public static class HomePkGuestListBean {
                    /**
                     * One of two String URL fields, one per side; both are stored unchecked.
                     */
                    private String awayUrl;
                    private int competitionId;
                    private String competitionShortName;
                    private String createDttm;
                    private String fullName;
                    private String groupName;
                    /**
                     * One of three separate guest score ints; nothing keeps them consistent, so
                     * halftime 1, full 2 and team score 0 are stored as given.
                     */
                    private int guestFullScore;
                    /**
                     * Defaults to 0 when unset, which cannot be told apart from a real halftime
                     * score of 0.
                     */
                    private int guestHalfScore;
                    private int guestTeamId;
                    private String guestTeamName;
                    /**
                     * Set separately from guestFullScore; which of the two a display uses is the
                     * caller's choice.
                     */
                    private int guestTeamScore;
                    /**
                     * The home side has the same three unrelated score fields as the guest side.
                     */
                    private int homeFullScore;
                    private int homeHalfScore;
                    private int homeTeamId;
                    private String homeTeamName;
                    private int homeTeamScore;
                    private String homeUrl;
                    /**
                     * Only this list type has it; MatchListBean has no such field.
                     */
                    private int itemId;
                    /**
                     * A String; nothing here parses it, so ordering by it is a text comparison.
                     */
                    private String matchDatetime;
                    private int matchId;
                    /**
                     * A wildcard list: elements can be read only as Object, and nothing but null
                     * can be added through this reference.
                     */
                    private List<?> matchLinkParamList;
                    private String matchName;
                    /**
                     * An int that reads as 0 when unset; no unit is defined in this class.
                     */
                    private int matchPlayTime;
                    /**
                     * An int status with no codes defined here; 0 is also the value when it was
                     * never set.
                     */
                    private int matchStatus;
                    private int matchType;
                    /**
                     * Round number as an int, 0 when never set.
                     */
                    private int round;
                    private int seasonId;
                    private String seasonName;
                    private String seasonShortName;
                    private String shortName;
                    private int stageId;
                    private String stageName;
                    private String updateDttm;
                    /**
                     * Present only in this list type; reads as 0 when unset.
                     */
                    private int venueId;

                    public String getAwayUrl() {
                        return awayUrl;
                    }

                    public void setAwayUrl(String awayUrl) {
                        this.awayUrl = awayUrl;
                    }

                    public int getCompetitionId() {
                        return competitionId;
                    }

                    public void setCompetitionId(int competitionId) {
                        this.competitionId = competitionId;
                    }

                    public String getCompetitionShortName() {
                        return competitionShortName;
                    }

                    public void setCompetitionShortName(String competitionShortName) {
                        this.competitionShortName = competitionShortName;
                    }

                    public String getCreateDttm() {
                        return createDttm;
                    }

                    public void setCreateDttm(String createDttm) {
                        this.createDttm = createDttm;
                    }

                    public String getFullName() {
                        return fullName;
                    }

                    public void setFullName(String fullName) {
                        this.fullName = fullName;
                    }

                    public String getGroupName() {
                        return groupName;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public int getGuestFullScore() {
                        return guestFullScore;
                    }

                    public void setGuestFullScore(int guestFullScore) {
                        this.guestFullScore = guestFullScore;
                    }

                    public int getGuestHalfScore() {
                        return guestHalfScore;
                    }

                    public void setGuestHalfScore(int guestHalfScore) {
                        this.guestHalfScore = guestHalfScore;
                    }

                    public int getGuestTeamId() {
                        return guestTeamId;
                    }

                    public void setGuestTeamId(int guestTeamId) {
                        this.guestTeamId = guestTeamId;
                    }

                    public String getGuestTeamName() {
                        return guestTeamName;
                    }

                    public void setGuestTeamName(String guestTeamName) {
                        this.guestTeamName = guestTeamName;
                    }

                    public int getGuestTeamScore() {
                        return guestTeamScore;
                    }

                    public void setGuestTeamScore(int guestTeamScore) {
                        this.guestTeamScore = guestTeamScore;
                    }

                    public int getHomeFullScore() {
                        return homeFullScore;
                    }

                    public void setHomeFullScore(int homeFullScore) {
                        this.homeFullScore = homeFullScore;
                    }

                    public int getHomeHalfScore() {
                        return homeHalfScore;
                    }

                    public void setHomeHalfScore(int homeHalfScore) {
                        this.homeHalfScore = homeHalfScore;
                    }

                    public int getHomeTeamId() {
                        return homeTeamId;
                    }

                    public void setHomeTeamId(int homeTeamId) {
                        this.homeTeamId = homeTeamId;
                    }

                    public String getHomeTeamName() {
                        return homeTeamName;
                    }

                    public void setHomeTeamName(String homeTeamName) {
                        this.homeTeamName = homeTeamName;
                    }

                    public int getHomeTeamScore() {
                        return homeTeamScore;
                    }

                    public void setHomeTeamScore(int homeTeamScore) {
                        this.homeTeamScore = homeTeamScore;
                    }

                    public String getHomeUrl() {
                        return homeUrl;
                    }

                    public void setHomeUrl(String homeUrl) {
                        this.homeUrl = homeUrl;
                    }

                    public int getItemId() {
                        return itemId;
                    }

                    public void setItemId(int itemId) {
                        this.itemId = itemId;
                    }

                    public String getMatchDatetime() {
                        return matchDatetime;
                    }

                    public void setMatchDatetime(String matchDatetime) {
                        this.matchDatetime = matchDatetime;
                    }

                    public int getMatchId() {
                        return matchId;
                    }

                    public void setMatchId(int matchId) {
                        this.matchId = matchId;
                    }

                    /**
                     * Returns the wildcard list as stored; a caller must cast each element to
                     * whatever type it expects.
                     */
                    public List<?> getMatchLinkParamList() {
                        return matchLinkParamList;
                    }

                    /**
                     * Accepts a list of any element type, so nothing here enforces what the
                     * elements are.
                     */
                    public void setMatchLinkParamList(List<?> matchLinkParamList) {
                        this.matchLinkParamList = matchLinkParamList;
                    }

                    public String getMatchName() {
                        return matchName;
                    }

                    public void setMatchName(String matchName) {
                        this.matchName = matchName;
                    }

                    public int getMatchPlayTime() {
                        return matchPlayTime;
                    }

                    public void setMatchPlayTime(int matchPlayTime) {
                        this.matchPlayTime = matchPlayTime;
                    }

                    public int getMatchStatus() {
                        return matchStatus;
                    }

                    public void setMatchStatus(int matchStatus) {
                        this.matchStatus = matchStatus;
                    }

                    public int getMatchType() {
                        return matchType;
                    }

                    public void setMatchType(int matchType) {
                        this.matchType = matchType;
                    }

                    public int getRound() {
                        return round;
                    }

                    public void setRound(int round) {
                        this.round = round;
                    }

                    public int getSeasonId() {
                        return seasonId;
                    }

                    public void setSeasonId(int seasonId) {
                        this.seasonId = seasonId;
                    }

                    public String getSeasonName() {
                        return seasonName;
                    }

                    public void setSeasonName(String seasonName) {
                        this.seasonName = seasonName;
                    }

                    public String getSeasonShortName() {
                        return seasonShortName;
                    }

                    public void setSeasonShortName(String seasonShortName) {
                        this.seasonShortName = seasonShortName;
                    }

                    public String getShortName() {
                        return shortName;
                    }

                    public void setShortName(String shortName) {
                        this.shortName = shortName;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public String getStageName() {
                        return stageName;
                    }

                    public void setStageName(String stageName) {
                        this.stageName = stageName;
                    }

                    public String getUpdateDttm() {
                        return updateDttm;
                    }

                    public void setUpdateDttm(String updateDttm) {
                        this.updateDttm = updateDttm;
                    }

                    public int getVenueId() {
                        return venueId;
                    }

                    public void setVenueId(int venueId) {
                        this.venueId = venueId;
                    }
                }

                /**
                 * Carries the same getter and setter names as HomePkGuestListBean for the fields
                 * the two share, but declared in a different order and without a shared interface,
                 * so code reading both has to be written twice.
                 */
                public static class MatchListBean {

                    /**
                     * Paired with homeTeamId; both default to 0 and are set independently.
                     */
                    private int guestTeamId;
                    private int competitionId;
                    private int homeTeamId;
                    private String groupName;
                    private int seasonId;
                    /**
                     * One of three separate guest score ints, as in HomePkGuestListBean; nothing
                     * here keeps them consistent.
                     */
                    private int guestFullScore;
                    private int round;
                    private int guestTeamScore;
                    private String seasonShortName;
                    private int matchId;
                    /**
                     * A String timestamp with no parsing or format check.
                     */
                    private String matchDatetime;
                    private int matchPlayTime;
                    private String homeTeamName;
                    private String updateDttm;
                    private String competitionShortName;
                    private String stageName;
                    private int matchType;
                    private String guestTeamName;
                    private String shortName;
                    private String createDttm;
                    private int homeFullScore;
                    private int homeHalfScore;
                    private int stageId;
                    private String seasonName;
                    /**
                     * Set independently of homeFullScore and homeHalfScore; no relation between
                     * the three is checked.
                     */
                    private int homeTeamScore;
                    /**
                     * An int status with no defined codes in this class; unset reads as 0.
                     */
                    private int matchStatus;
                    private int guestHalfScore;
                    /**
                     * Free text; this type has no matchName field, unlike HomePkGuestListBean.
                     */
                    private String fullName;

                    public int getGuestTeamId() {
                        return guestTeamId;
                    }

                    public void setGuestTeamId(int guestTeamId) {
                        this.guestTeamId = guestTeamId;
                    }

                    public int getCompetitionId() {
                        return competitionId;
                    }

                    public void setCompetitionId(int competitionId) {
                        this.competitionId = competitionId;
                    }

                    public int getHomeTeamId() {
                        return homeTeamId;
                    }

                    public void setHomeTeamId(int homeTeamId) {
                        this.homeTeamId = homeTeamId;
                    }

                    public String getGroupName() {
                        return groupName;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public int getSeasonId() {
                        return seasonId;
                    }

                    public void setSeasonId(int seasonId) {
                        this.seasonId = seasonId;
                    }

                    public int getGuestFullScore() {
                        return guestFullScore;
                    }

                    public void setGuestFullScore(int guestFullScore) {
                        this.guestFullScore = guestFullScore;
                    }

                    public int getRound() {
                        return round;
                    }

                    public void setRound(int round) {
                        this.round = round;
                    }

                    public int getGuestTeamScore() {
                        return guestTeamScore;
                    }

                    public void setGuestTeamScore(int guestTeamScore) {
                        this.guestTeamScore = guestTeamScore;
                    }

                    public String getSeasonShortName() {
                        return seasonShortName;
                    }

                    public void setSeasonShortName(String seasonShortName) {
                        this.seasonShortName = seasonShortName;
                    }

                    public int getMatchId() {
                        return matchId;
                    }

                    public void setMatchId(int matchId) {
                        this.matchId = matchId;
                    }

                    public String getMatchDatetime() {
                        return matchDatetime;
                    }

                    public void setMatchDatetime(String matchDatetime) {
                        this.matchDatetime = matchDatetime;
                    }

                    public int getMatchPlayTime() {
                        return matchPlayTime;
                    }

                    public void setMatchPlayTime(int matchPlayTime) {
                        this.matchPlayTime = matchPlayTime;
                    }

                    public String getHomeTeamName() {
                        return homeTeamName;
                    }

                    public void setHomeTeamName(String homeTeamName) {
                        this.homeTeamName = homeTeamName;
                    }

                    public String getUpdateDttm() {
                        return updateDttm;
                    }

                    public void setUpdateDttm(String updateDttm) {
                        this.updateDttm = updateDttm;
                    }

                    public String getCompetitionShortName() {
                        return competitionShortName;
                    }

                    public void setCompetitionShortName(String competitionShortName) {
                        this.competitionShortName = competitionShortName;
                    }

                    public String getStageName() {
                        return stageName;
                    }

                    public void setStageName(String stageName) {
                        this.stageName = stageName;
                    }

                    public int getMatchType() {
                        return matchType;
                    }

                    public void setMatchType(int matchType) {
                        this.matchType = matchType;
                    }

                    public String getGuestTeamName() {
                        return guestTeamName;
                    }

                    public void setGuestTeamName(String guestTeamName) {
                        this.guestTeamName = guestTeamName;
                    }

                    public String getShortName() {
                        return shortName;
                    }

                    public void setShortName(String shortName) {
                        this.shortName = shortName;
                    }

                    public String getCreateDttm() {
                        return createDttm;
                    }

                    public void setCreateDttm(String createDttm) {
                        this.createDttm = createDttm;
                    }

                    public int getHomeFullScore() {
                        return homeFullScore;
                    }

                    public void setHomeFullScore(int homeFullScore) {
                        this.homeFullScore = homeFullScore;
                    }

                    public int getHomeHalfScore() {
                        return homeHalfScore;
                    }

                    public void setHomeHalfScore(int homeHalfScore) {
                        this.homeHalfScore = homeHalfScore;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public String getSeasonName() {
                        return seasonName;
                    }

                    public void setSeasonName(String seasonName) {
                        this.seasonName = seasonName;
                    }

                    public int getHomeTeamScore() {
                        return homeTeamScore;
                    }

                    public void setHomeTeamScore(int homeTeamScore) {
                        this.homeTeamScore = homeTeamScore;
                    }

                    public int getMatchStatus() {
                        return matchStatus;
                    }

                    public void setMatchStatus(int matchStatus) {
                        this.matchStatus = matchStatus;
                    }

                    public int getGuestHalfScore() {
                        return guestHalfScore;
                    }

                    public void setGuestHalfScore(int guestHalfScore) {
                        this.guestHalfScore = guestHalfScore;
                    }

                    public String getFullName() {
                        return fullName;
                    }

                    public void setFullName(String fullName) {
                        this.fullName = fullName;
                    }
                }
            }
        }

        /**
         * Has no data field at all: it records only an error object and an ok flag, and the two
         * are set separately.
         */
        public static class RealWeatherBean {

            /**
             * Null until set; a reader should check it even when ok is false, since nothing here
             * forces an error to accompany a false flag.
             */
            private ErrorBean error;
            /**
             * Primitive, so false is both the unset value and an explicit failure.
             */
            private boolean ok;

            public ErrorBean getError() {
                return error;
            }

            public void setError(ErrorBean error) {
                this.error = error;
            }

            public boolean isOk() {
                return ok;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * Holds a message and a code, both as Strings; the root's code is an int, so comparing
             * the two needs an explicit conversion.
             */
            public static class ErrorBean {

                /**
                 * Text stored as given, with no length or null check.
                 */
                private String errorMessage;
                /**
                 * A String, so "01" and "1" count as different codes when compared with equals.
                 */
                private String errorCode;

                public String getErrorMessage() {
                    return errorMessage;
                }

                public void setErrorMessage(String errorMessage) {
                    this.errorMessage = errorMessage;
                }

                public String getErrorCode() {
                    return errorCode;
                }

                public void setErrorCode(String errorCode) {
                    this.errorCode = errorCode;
                }
            }
        }
    }
}
