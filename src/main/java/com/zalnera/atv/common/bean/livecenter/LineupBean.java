/*
 * Holds a match lineup response as nested plain objects. The outer class keeps a code, a message
 * and a DataBean; DataBean keeps a MatchLineupBean, which pairs an ok flag with a
 * MatchLineupDataBean. That object holds one LineUpListBean with both sides' formations and
 * records, plus a list of PlayListBean players. The player list is not split by team, so a player
 * belongs to a side only through its own teamId, which a caller compares with homeTeamId or
 * guestTeamId. Every method reads or assigns one field, and the @Deprecated mark makes the
 * compiler warn wherever the class is used.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

@Deprecated
public class LineupBean {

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
         * Null until set; reaching a player means calling getMatchLineup, getData and getPlayList
         * in turn, and each of them can return null.
         */
        private MatchLineupBean matchLineup;

        public MatchLineupBean getMatchLineup() {
            return matchLineup;
        }

        public void setMatchLineup(MatchLineupBean matchLineup) {
            this.matchLineup = matchLineup;
        }

        public static class MatchLineupBean {

            private MatchLineupDataBean data;
            /**
             * Independent of the outer code; false also stands for a value that was never set.
             */
            private boolean ok;

            public MatchLineupDataBean getData() {
                return data;
            }

            public void setData(MatchLineupDataBean data) {
                this.data = data;
            }

            public boolean isOk() {
                return ok;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            public static class MatchLineupDataBean {

                private LineUpListBean lineUpList;
                /**
                 * Stored by reference and returned as the same list, so sorting or filtering the
                 * result in place changes this object.
                 */
                private List<PlayListBean> playList;

                public LineUpListBean getLineUpList() {
                    return lineUpList;
                }

                public void setLineUpList(LineUpListBean lineUpList) {
                    this.lineUpList = lineUpList;
                }

                public List<PlayListBean> getPlayList() {
                    return playList;
                }

                public void setPlayList(List<PlayListBean> playList) {
                    this.playList = playList;
                }

                /**
                 * Home and guest values are parallel fields rather than two objects of one type,
                 * so code for one side must use the matching home or guest accessor.
                 */
                public static class LineUpListBean {

                    /**
                     * Formation is free text, kept apart from the players' position strings;
                     * nothing checks that the listed players fit it.
                     */
                    private String guestFormation;
                    private String guestRecord;
                    /**
                     * Reads 0 when unset, so a player whose teamId is also unset would match it.
                     */
                    private int guestTeamId;
                    private String homeFormation;
                    private String homeRecord;
                    private int homeTeamId;

                    public String getGuestFormation() {
                        return guestFormation;
                    }

                    public void setGuestFormation(String guestFormation) {
                        this.guestFormation = guestFormation;
                    }

                    public String getGuestRecord() {
                        return guestRecord;
                    }

                    public void setGuestRecord(String guestRecord) {
                        this.guestRecord = guestRecord;
                    }

                    public int getGuestTeamId() {
                        return guestTeamId;
                    }

                    public void setGuestTeamId(int guestTeamId) {
                        this.guestTeamId = guestTeamId;
                    }

                    public String getHomeFormation() {
                        return homeFormation;
                    }

                    public void setHomeFormation(String homeFormation) {
                        this.homeFormation = homeFormation;
                    }

                    public String getHomeRecord() {
                        return homeRecord;
                    }

                    public void setHomeRecord(String homeRecord) {
                        this.homeRecord = homeRecord;
                    }

                    public int getHomeTeamId() {
                        return homeTeamId;
                    }

                    public void setHomeTeamId(int homeTeamId) {
                        this.homeTeamId = homeTeamId;
                    }
                }

                /**
                 * One player entry. Ids, dataSource, playerType and matchId are ints, while the
                 * shirt number, positions and timestamps are Strings, so "07" and "7" stay
                 * different values.
                 */
                public static class PlayListBean {

                    /**
                     * Creation and update times are plain strings with no format enforced;
                     * comparing them as text orders them correctly only if both use the same
                     * fixed-width format.
                     */
                    private String createDttm;
                    private String creator;
                    private int dataSource;
                    private int matchId;
                    private String photoUrl;
                    private String playerIcon;
                    private int playerId;
                    private String playerName;
                    /**
                     * Text rather than an int, so ordering by it as a String puts "10" before "2".
                     */
                    private String playerNum;
                    private String playerPhotoVersion;
                    private int playerType;
                    private String position;
                    private String positionType;
                    private int teamId;
                    private String updateDttm;
                    private String updater;
                    /**
                     * Coordinates are Strings, so any numeric use needs parsing outside this
                     * class, where null or non-numeric text fails.
                     */
                    private String xPosition;
                    /**
                     * A second x value kept beside xPosition; nothing here falls back from one to
                     * the other.
                     */
                    private String xPositionBak;
                    private String yPosition;
                    private String yPositionBak;

                    public String getCreateDttm() {
                        return createDttm;
                    }

                    public void setCreateDttm(String createDttm) {
                        this.createDttm = createDttm;
                    }

                    public String getCreator() {
                        return creator;
                    }

                    public void setCreator(String creator) {
                        this.creator = creator;
                    }

                    public int getDataSource() {
                        return dataSource;
                    }

                    public void setDataSource(int dataSource) {
                        this.dataSource = dataSource;
                    }

                    public int getMatchId() {
                        return matchId;
                    }

                    public void setMatchId(int matchId) {
                        this.matchId = matchId;
                    }

                    public String getPhotoUrl() {
                        return photoUrl;
                    }

                    public void setPhotoUrl(String photoUrl) {
                        this.photoUrl = photoUrl;
                    }

                    public String getPlayerIcon() {
                        return playerIcon;
                    }

                    public void setPlayerIcon(String playerIcon) {
                        this.playerIcon = playerIcon;
                    }

                    public int getPlayerId() {
                        return playerId;
                    }

                    public void setPlayerId(int playerId) {
                        this.playerId = playerId;
                    }

                    public String getPlayerName() {
                        return playerName;
                    }

                    public void setPlayerName(String playerName) {
                        this.playerName = playerName;
                    }

                    public String getPlayerNum() {
                        return playerNum;
                    }

                    public void setPlayerNum(String playerNum) {
                        this.playerNum = playerNum;
                    }

                    public String getPlayerPhotoVersion() {
                        return playerPhotoVersion;
                    }

                    public void setPlayerPhotoVersion(String playerPhotoVersion) {
                        this.playerPhotoVersion = playerPhotoVersion;
                    }

                    public int getPlayerType() {
                        return playerType;
                    }

                    public void setPlayerType(int playerType) {
                        this.playerType = playerType;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    public String getPositionType() {
                        return positionType;
                    }

                    public void setPositionType(String positionType) {
                        this.positionType = positionType;
                    }

                    public int getTeamId() {
                        return teamId;
                    }

                    public void setTeamId(int teamId) {
                        this.teamId = teamId;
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

                    /**
                     * The accessor capitalizes the X, so java.beans.Introspector reports this
                     * property as XPosition, because its decapitalize leaves a name whose first
                     * two letters are capitals unchanged; tools using that naming will not see a
                     * property called xPosition. The same holds for the YPosition accessors below.
                     */
                    public String getXPosition() {
                        return xPosition;
                    }

                    public void setXPosition(String xPosition) {
                        this.xPosition = xPosition;
                    }

                    public String getXPositionBak() {
                        return xPositionBak;
                    }

                    public void setXPositionBak(String xPositionBak) {
                        this.xPositionBak = xPositionBak;
                    }

                    public String getYPosition() {
                        return yPosition;
                    }

                    public void setYPosition(String yPosition) {
                        this.yPosition = yPosition;
                    }

                    public String getYPositionBak() {
                        return yPositionBak;
                    }

                    public void setYPositionBak(String yPositionBak) {
                        this.yPositionBak = yPositionBak;
                    }
                }
            }
        }
    }
}
