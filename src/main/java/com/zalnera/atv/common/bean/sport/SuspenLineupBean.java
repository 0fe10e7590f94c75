/*
 * Holds one match lineup as plain mutable data: two coach strings, two formation strings, the
 * chiefUmpire string, an isLast int, a SuspenTeamInfo and six player lists split by home or guest
 * side and by main, bench or injury group. Nothing is validated or copied, so every list is stored
 * and returned by reference. A caller that edits a returned list edits the bean itself. The nested
 * PlayerInfo holds each player's fields and an EventBean list. It is the one place that converts
 * data: its coordinate getters parse stored strings into ints.
 */
package com.zalnera.atv.common.bean.sport;

import java.util.List;

public class SuspenLineupBean {

    /**
     * Null until setChiefUmpire is called; unlike the coach fields it has no initial value.
     */
    private String    chiefUmpire;
    /**
     * Starts as an empty string rather than null, so getGuestCoach never returns null for a bean
     * whose coach was never set; calling setGuestCoach with null still makes it null.
     */
    private String    guestCoach = "";
    /**
     * Formations have no initial value, so getGuestFormation and getHomeFormation return null
     * until set, unlike the coach getters.
     */
    private String    guestFormation;
    /**
     * Same empty-string start as guestCoach, for the home side.
     */
    private String    homeCoach = "";
    private String    homeFormation;
    private SuspenTeamInfo info;
    /**
     * Plain int with no range check; it reads 0 when never set.
     */
    private int    isLast;
    /**
     * All six lists start as null, not empty, so callers must null-check before iterating; the
     * setters keep the caller's list object itself.
     */
    private List<PlayerInfo>  guestBenchLineup;
    private List<PlayerInfo>  guestInjuryLineup;
    private List<PlayerInfo>  guestMainLineup;
    private List<PlayerInfo>  homeBenchLineup;
    private List<PlayerInfo>  homeInjuryLineup;
    private List<PlayerInfo>  homeMainLineup;

    public String getChiefUmpire() {
        return chiefUmpire;
    }

    public List<PlayerInfo> getGuestBenchLineup() {
        return guestBenchLineup;
    }

    public String getGuestCoach() {
        return guestCoach;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    public List<PlayerInfo> getGuestInjuryLineup() {
        return guestInjuryLineup;
    }

    public List<PlayerInfo> getGuestMainLineup() {
        return guestMainLineup;
    }

    public List<PlayerInfo> getHomeBenchLineup() {
        return homeBenchLineup;
    }

    public String getHomeCoach() {
        return homeCoach;
    }

    public String getHomeFormation() {
        return homeFormation;
    }

    public List<PlayerInfo> getHomeInjuryLineup() {
        return homeInjuryLineup;
    }

    public List<PlayerInfo> getHomeMainLineup() {
        return homeMainLineup;
    }

    public SuspenTeamInfo getInfo() {
        return info;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setChiefUmpire(String chiefUmpire) {
        this.chiefUmpire = chiefUmpire;
    }

    public void setGuestBenchLineup(List<PlayerInfo> guestBenchLineup) {
        this.guestBenchLineup = guestBenchLineup;
    }

    public void setGuestCoach(String guestCoach) {
        this.guestCoach = guestCoach;
    }

    public void setGuestFormation(String guestFormation) {
        this.guestFormation = guestFormation;
    }

    public void setGuestInjuryLineup(List<PlayerInfo> guestInjuryLineup) {
        this.guestInjuryLineup = guestInjuryLineup;
    }

    public void setGuestMainLineup(List<PlayerInfo> guestMainLineup) {
        this.guestMainLineup = guestMainLineup;
    }

    public void setHomeBenchLineup(List<PlayerInfo> homeBenchLineup) {
        this.homeBenchLineup = homeBenchLineup;
    }

    public void setHomeCoach(String homeCoach) {
        this.homeCoach = homeCoach;
    }

    public void setHomeFormation(String homeFormation) {
        this.homeFormation = homeFormation;
    }

    public void setHomeInjuryLineup(List<PlayerInfo> homeInjuryLineup) {
        this.homeInjuryLineup = homeInjuryLineup;
    }

    public void setHomeMainLineup(List<PlayerInfo> homeMainLineup) {
        this.homeMainLineup = homeMainLineup;
    }

    public void setInfo(SuspenTeamInfo info) {
        this.info = info;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    /**
     * Only a getter is declared, and its name, getEvent, differs from the field eventType; nothing
     * in this class assigns the field, so it reads 0 unless written by other means.
     */
    public static class EventBean {
        private int eventType;

        public int getEvent() {
            return eventType;
        }

    }

    /**
     * Per-player record inside the lineup lists; every field is read back unchanged except the two
     * coordinate getters, which convert.
     */
    public static class PlayerInfo {
        private List<EventBean> events;
        private String playerIcon;
        private int    playerId;
        private String playerName;
        private int    playerNum;
        private String playerPosition;
        private int    playerType;
        private String position;
        private int    positionType;
        private String reason;
        /**
         * Coordinates are stored as strings but read back as ints, so the getter and setter of
         * each coordinate use different types.
         */
        private String xPosition;
        private String yPosition;

        public List<EventBean> getEvents() {
            return events;
        }

        public String getPlayerIcon() {
            return playerIcon;
        }

        public int getPlayerId() {
            return playerId;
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

        public int getPlayerType() {
            return playerType;
        }

        public String getPosition() {
            return position;
        }

        public int getPositionType() {
            return positionType;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Parses xPosition with Integer.valueOf and auto-unboxes it; for example "12" gives 12,
         * while null, "abc" or " 12" with a space throw and fall through to -1.
         */
        public int getxPosition() {
            try {
                return Integer.valueOf(xPosition);
            } catch (Exception e) {
                // Any parse failure prints a stack trace on every call, so a bad stored value logs
                // again each time the coordinate is read.
                e.printStackTrace();
            }
            // The -1 fallback cannot be told apart from a stored "-1", which parses to the same
            // result.
            return -1;
        }

        /**
         * Same parse-or-minus-one rule as getxPosition, applied to yPosition.
         */
        public int getyPosition() {
            try {
                return Integer.valueOf(yPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        public void setEvents(List<EventBean> events) {
            this.events = events;
        }

        public void setPlayerIcon(String playerIcon) {
            this.playerIcon = playerIcon;
        }

        public void setPlayerId(int playerId) {
            this.playerId = playerId;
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

        public void setPlayerType(int playerType) {
            this.playerType = playerType;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Accepts any string without checking; a non-numeric value only shows up later, as -1 from
         * getxPosition.
         */
        public void setxPosition(String xPosition) {
            this.xPosition = xPosition;
        }

        public void setyPosition(String yPosition) {
            this.yPosition = yPosition;
        }
    }
}
