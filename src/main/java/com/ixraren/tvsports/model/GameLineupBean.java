/*
 * Holds a match lineup for two teams, plus separate home and guest coach fields. Each team is a
 * list of players tagged by type as starter "1", substitute "2" or coach "3". Team-level and
 * whole-lineup helpers filter players by type and position, separating starters that have a
 * position from the rest.
 */
package com.ixraren.tvsports.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛首发大名单
 */

public class GameLineupBean {
    // 首发阵容
    public static final String FIRST_PUBLISH = "1";
    // 替补阵容
    public static final String SUBSTITUTE = "2";
    // 教练
    public static final String COACH = "3";

    //    进球
    public static final String EVENT_TYPE_GOAL = "1";
    //    换人下
    public static final String EVENT_TYPE_CHANGE_DOWN = "9";
    //    换人上
    public static final String EVENT_TYPE_CHANGE_UP = "4";
    //    黄牌
    public static final String EVENT_TYPE_YELLOW_CARD = "5";
    //    红牌
    public static final String EVENT_TYPE_RED_CARD = "6";
    //    两黄变一红
    public static final String EVENT_TYPE_YELLOW_TO_RED_CARD = "7";

    /**
     * teamOne and teamTwo are reached through accessors and may be null; homeCoach and guestCoach
     * are public fields with no accessors.
     */
    private GameLineupTeamBean teamOne;
    private GameLineupTeamBean teamTwo;
    public GameLineupPlayerJsonBean homeCoach;
    public GameLineupPlayerJsonBean guestCoach;

    public GameLineupBean() {

    }

    public GameLineupTeamBean getTeamOne() {
        return teamOne;
    }

    public GameLineupTeamBean getTeamTwo() {
        return teamTwo;
    }

    /**
     * Gathers players from both teams into one list, skipping any team or player list that is
     * null, and returns false at the first starter with a non-empty position. With both teams null
     * or empty it returns true. Example: a team with a starter at position "GK" gives false, while
     * starters whose positions are all "" give true.
     */
    public boolean isAllPlayerNotHavePosition(){
        List<GameLineupPlayerBean> list = new ArrayList<>();
        if (teamOne!=null&&teamOne.getPlayerBeans()!=null)
            list.addAll(teamOne.getPlayerBeans());
        if (teamTwo!=null&&teamTwo.getPlayerBeans()!=null)
            list.addAll(teamTwo.getPlayerBeans());
        if (!list.isEmpty()){
            for (GameLineupPlayerBean brn : list){
                // Both checks read playerType, so a player with a non-empty position and a null
                // type makes this throw.
                if (brn.isHavePosition()&&brn.getPlayerType().trim().equals(FIRST_PUBLISH))
                    return false;
            }
        }
        return true;
    }

    public void setTeamOne(GameLineupTeamBean teamOne) {
        this.teamOne = teamOne;
    }

    public void setTeamTwo(GameLineupTeamBean teamTwo) {
        this.teamTwo = teamTwo;
    }

    /**
     * event is a string, the same type as the EVENT_TYPE codes declared on the outer class;
     * eventTime is also a raw string.
     */
    public static class GameLineupEventBean {
        private String event;
        private String eventName;
        private String eventTime;

        public String getEvent() {
            return event;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }
    }

    public static class GameLineupPlayerBean {
        private String playerIcon;
        private String playerId;
        private String playerName;
        private String playerType;
        private String position;
        private String playerNum;

        private List<GameLineupEventBean> eventList;

        public List<GameLineupEventBean> getEventList() {
            return eventList;
        }

        public String getPlayerIcon() {
            return playerIcon;
        }

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getPlayerNum() {
            return playerNum;
        }

        public String getPlayerType() {
            return playerType;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Checks position first, so a null or empty position returns false before playerType is
         * read. The untrimmed type must equal "1", so " 1" gives false. A non-empty position with
         * a null type throws NullPointerException.
         */
        public boolean isHavePosition(){
            return position!=null&&!position.isEmpty() && playerType.equals(FIRST_PUBLISH);
        }

        public void setEventList(List<GameLineupEventBean> eventList) {
            this.eventList = eventList;
        }

        public void setPlayerIcon(String playerIcon) {
            this.playerIcon = playerIcon;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public void setPlayerNum(String playerNum) {
            this.playerNum = playerNum;
        }

        public void setPlayerType(String playerType) {
            this.playerType = playerType;
        }

        public void setPosition(String position) {
            this.position = position;
        }

    }

    public static class GameLineupTeamBean {
        private String teamIcon;
        private String teamId;
        private String teamLineup;
        private String teamName;

        /**
         * getPlayerBeans returns this same list object, while getSubstitutePlayers always builds a
         * new one.
         */
        private List<GameLineupPlayerBean> playerBeans;

        public List<GameLineupPlayerBean> getPlayerBeans() {
            return playerBeans;
        }
        /**
         * Returns a new list, never null. It keeps every player whose trimmed type is not "1",
         * which covers substitutes and coaches, plus starters whose trimmed position is empty.
         * Example: the pairs ("1","GK"), ("1",""), ("2",""), ("3","") give the last three.
         */
        public List<GameLineupPlayerBean> getSubstitutePlayers(){
            List<GameLineupPlayerBean> list = new ArrayList<>();
            if (playerBeans!=null&&!playerBeans.isEmpty()) {
                for (GameLineupPlayerBean bean : playerBeans) {
                    if (bean.getPlayerType().trim().equals(FIRST_PUBLISH)){
                        // trim is called on the position of every starter, so starters need a
                        // non-null position here; a blank position keeps the starter in the list.
                        if (!bean.getPosition().trim().isEmpty()||bean.getPlayerType().trim().equals(COACH))
                            continue;
                    }
                    list.add(bean);
                }
            }
            return list;
        }

        public String getTeamIcon() {
            return teamIcon;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamLineup() {
            return teamLineup;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setPlayerBeans(List<GameLineupPlayerBean> playerBeans) {
            this.playerBeans = playerBeans;
        }

        public void setTeamIcon(String teamIcon) {
            this.teamIcon = teamIcon;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTeamLineup(String teamLineup) {
            this.teamLineup = teamLineup;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }
}
