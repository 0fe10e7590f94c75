/*
 * Describes a predicted-lineup response as plain value objects: a string return code and message,
 * plus a DataBean that groups an event list, match details, an official name and a play list.
 * Unlike MatchFullInfoBean it does not extend BaseDataBean and has no success check, so callers
 * must inspect retCode themselves and handle a null data. Every field, numbers and dates included,
 * is a String, so any arithmetic or ordering needs parsing first. The @Deprecated annotation makes
 * compiling code that uses it produce deprecation warnings.
 */
package com.zalnera.atv.common.bean.livecenter;

/**
 * 首发预测成员
 */
@Deprecated
public class PredictiveLineupBean {

    /**
     * Return code kept as text. Compare it with equals, not ==, because == on Strings compares
     * references rather than contents.
     */
    private String retCode;
    /**
     * The text that accompanies retCode; nothing in this class checks or uses it.
     */
    private String retMsg;
    /**
     * Payload; null if it was never set.
     */
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the payload's four parts. eventList is an object with no fields, and playList is a
     * single String rather than a collection.
     */
    public static class DataBean {

        private EventListBean eventList;
        private MatchInfoBean matchInfo;
        private String officialName;
        private String playList;

        public EventListBean getEventList() {
            return eventList;
        }

        public MatchInfoBean getMatchInfo() {
            return matchInfo;
        }

        public String getOfficialName() {
            return officialName;
        }

        public String getPlayList() {
            return playList;
        }

        public void setEventList(EventListBean eventList) {
            this.eventList = eventList;
        }

        public void setMatchInfo(MatchInfoBean matchInfo) {
            this.matchInfo = matchInfo;
        }

        public void setOfficialName(String officialName) {
            this.officialName = officialName;
        }

        public void setPlayList(String playList) {
            this.playList = playList;
        }

        /**
         * Declares no fields, so an instance carries no values; reading it only tells whether
         * eventList was set.
         */
        public static class EventListBean {
        }

        /**
         * Match metadata with scores, ids and the date-time all stored as text. As strings, the
         * scores "2" and "10" sort with "10" first, so parse them before comparing.
         */
        public static class MatchInfoBean {
            private String group;
            private String stage;
            private String homeScore;
            private String round;
            /**
             * The date-time is kept as an unparsed String in whatever format it arrived in; this
             * class applies no format.
             */
            private String matchDateTime;
            private String guestScore;
            private String guestTeamId;
            private String guestTeamName;
            /**
             * matchId, seasonId and competitionId are Strings here, while InfoBean in
             * MatchFullInfoBean keeps competitionId as an int, so matching the two needs a
             * conversion.
             */
            private String matchId;
            private String seasonId;
            private String competitionId;
            private String seasonShortName;
            private String seasonName;
            private String homeTeamId;
            private String homeTeamName;
            private String competitionName;


            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getStage() {
                return stage;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }

            public String getHomeScore() {
                return homeScore;
            }

            public void setHomeScore(String homeScore) {
                this.homeScore = homeScore;
            }

            public String getRound() {
                return round;
            }

            public void setRound(String round) {
                this.round = round;
            }

            public String getMatchDateTime() {
                return matchDateTime;
            }

            public void setMatchDateTime(String matchDateTime) {
                this.matchDateTime = matchDateTime;
            }

            public String getGuestScore() {
                return guestScore;
            }

            public void setGuestScore(String guestScore) {
                this.guestScore = guestScore;
            }

            public String getGuestTeamId() {
                return guestTeamId;
            }

            public void setGuestTeamId(String guestTeamId) {
                this.guestTeamId = guestTeamId;
            }

            public String getGuestTeamName() {
                return guestTeamName;
            }

            public void setGuestTeamName(String guestTeamName) {
                this.guestTeamName = guestTeamName;
            }

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public String getSeasonId() {
                return seasonId;
            }

            public void setSeasonId(String seasonId) {
                this.seasonId = seasonId;
            }

            public String getCompetitionId() {
                return competitionId;
            }

            public void setCompetitionId(String competitionId) {
                this.competitionId = competitionId;
            }

            public String getSeasonShortName() {
                return seasonShortName;
            }

            public void setSeasonShortName(String seasonShortName) {
                this.seasonShortName = seasonShortName;
            }

            public String getSeasonName() {
                return seasonName;
            }

            public void setSeasonName(String seasonName) {
                this.seasonName = seasonName;
            }

            public String getHomeTeamId() {
                return homeTeamId;
            }

            public void setHomeTeamId(String homeTeamId) {
                this.homeTeamId = homeTeamId;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public String getCompetitionName() {
                return competitionName;
            }

            public void setCompetitionName(String competitionName) {
                this.competitionName = competitionName;
            }
        }

        /**
         * One player's placement record: ids, shirt number, icon, two x/y coordinate pairs and
         * audit fields such as creator and update time, all as Strings.
         */
        public static class PlayerBean {

            private String matchId;
            private String playerId;
            private String createDttm;
            private String playerNum;
            /**
             * The coordinates are text, so they must be parsed before being used as numbers.
             * xPositionBak and yPositionBak form a second pair stored alongside these.
             */
            private String xPosition;
            private String yPosition;
            private String playerIcon;
            private String xPositionBak;
            private String yPositionBak;
            private String creator;
            private String dataSource;
            private String playerType;
            private String updateDttm;
            private String updater;
            private String teamId;
            private String playerPhotoVersion;
            private String playerName;
            /**
             * positionType and playerType are free text; this class does not limit them to any set
             * of values.
             */
            private String positionType;

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public String getPlayerId() {
                return playerId;
            }

            public void setPlayerId(String playerId) {
                this.playerId = playerId;
            }

            public String getCreateDttm() {
                return createDttm;
            }

            public void setCreateDttm(String createDttm) {
                this.createDttm = createDttm;
            }

            public String getPlayerNum() {
                return playerNum;
            }

            public void setPlayerNum(String playerNum) {
                this.playerNum = playerNum;
            }

            /**
             * The accessor keeps the field's lowercase first letter, getxPosition rather than
             * getXPosition. JavaBeans introspection maps this name to a property called xPosition,
             * and code that looks up getXPosition by reflection will not find it.
             */
            public String getxPosition() {
                return xPosition;
            }

            public void setxPosition(String xPosition) {
                this.xPosition = xPosition;
            }

            public String getyPosition() {
                return yPosition;
            }

            public void setyPosition(String yPosition) {
                this.yPosition = yPosition;
            }

            public String getPlayerIcon() {
                return playerIcon;
            }

            public void setPlayerIcon(String playerIcon) {
                this.playerIcon = playerIcon;
            }

            /**
             * The same naming applies to the other position accessors, getyPosition,
             * getxPositionBak and getyPositionBak, and to their setters.
             */
            public String getxPositionBak() {
                return xPositionBak;
            }

            public void setxPositionBak(String xPositionBak) {
                this.xPositionBak = xPositionBak;
            }

            public String getyPositionBak() {
                return yPositionBak;
            }

            public void setyPositionBak(String yPositionBak) {
                this.yPositionBak = yPositionBak;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getDataSource() {
                return dataSource;
            }

            public void setDataSource(String dataSource) {
                this.dataSource = dataSource;
            }

            public String getPlayerType() {
                return playerType;
            }

            public void setPlayerType(String playerType) {
                this.playerType = playerType;
            }

            public String getUpdateDttm() {
                return updateDttm;
            }

            public void setUpdateDttm(String updateDttm) {
                this.updateDttm = updateDttm;
            }

            public String getUpdater() {
                return updater;
            }

            public void setUpdater(String updater) {
                this.updater = updater;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getPlayerPhotoVersion() {
                return playerPhotoVersion;
            }

            public void setPlayerPhotoVersion(String playerPhotoVersion) {
                this.playerPhotoVersion = playerPhotoVersion;
            }

            public String getPlayerName() {
                return playerName;
            }

            public void setPlayerName(String playerName) {
                this.playerName = playerName;
            }

            public String getPositionType() {
                return positionType;
            }

            public void setPositionType(String positionType) {
                this.positionType = positionType;
            }


        }

    }
}
