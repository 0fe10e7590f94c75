/*
 * Holds one match's descriptive data as plain strings, plus two nested team records that each
 * carry a logo, score, team id and title. Values are written and read through setters and getters,
 * except matchShowStatus, which is a public field accessed directly. MatchInfo and both nested
 * team classes implement Serializable, so a whole match, teams included, can be written with Java
 * serialization. toString builds a one-line text dump that embeds each team's own toString.
 */
package com.zalnera.atv.sports.model.parallel;

import java.io.Serializable;

public class MatchInfo implements Serializable{
    /**
     * Fixed stream identifier that Java serialization compares on read, so keeping it unchanged
     * lets stored or passed instances still deserialize after compatible field edits.
     */
    private static final long serialVersionUID = 5480286115090820549L;
    private String groupName;
    private String status;
    /**
     * Either team reference may be null; toString then prints "null" for it rather than failing,
     * because string concatenation turns a null reference into that text.
     */
    private GuestTeam guestTeam;
    private HomeTeam homeTeam;
    /**
     * The date-time is kept as an unparsed string and nothing here checks its format, so any date
     * arithmetic must parse it first.
     */
    private String matchDatetime;
    private String sdspMatchId;
    private String period;
    private String playTime;
    private String roundName;
    private String stageName;
    private String type;
    /**
     * It is public and has no accessors, so it is set and read as a field; code that works only
     * through getters and setters will not see it.
     */
    public String matchShowStatus;

    public String getGroupName() {
        return groupName;
    }

    public GuestTeam getGuestTeam() {
        return guestTeam;
    }

    public HomeTeam getHomeTeam() {
        return homeTeam;
    }

    public String getMatchDatetime() {
        return matchDatetime;
    }

    public String getSdspMatchId() {
        return sdspMatchId;
    }

    public String getPeriod() {
        return period;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getRoundName() {
        return roundName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuestTeam(GuestTeam guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHomeTeam(HomeTeam homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setMatchDatetime(String matchDatetime) {
        this.matchDatetime = matchDatetime;
    }

    public void setSdspMatchId(String sdspMatchId) {
        this.sdspMatchId = sdspMatchId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Needs Serializable because MatchInfo holds a GuestTeam: serializing a match whose guest team
     * is not null would otherwise throw NotSerializableException. The score is a string, so
     * numeric use requires parsing.
     */
    public static class GuestTeam implements Serializable {
        private String logo;
        private String score;
        private String teamId;
        private String title;

        public String getLogo() {
            return logo;
        }

        public String getScore() {
            return score;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTitle() {
            return title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

		@Override
		public String toString() {
			return "GuestTeam [logo=" + logo + ", score=" + score + ", teamId=" + teamId + ", title=" + title;
		}
        
    }

    /**
     * Same shape as GuestTeam but a separate type, so the two are not interchangeable: a GuestTeam
     * value cannot be assigned to the home side without copying its four fields.
     */
    public static class HomeTeam implements Serializable {
        private String logo;
        private String score;
        private String teamId;
        private String title;

        public String getLogo() {
            return logo;
        }

        public String getScore() {
            return score;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTitle() {
            return title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

		@Override
		public String toString() {
			return "HomeTeam [logo=" + logo + ", score=" + score + ", teamId=" + teamId + ", title=" + title;
		}
        
    }

    @Override
    public String toString() {
        return "MatchInfo [groupName=" + groupName + ", guestTeam=" + guestTeam + ", homeTeam=" + homeTeam + ", matchDatetime="
                + matchDatetime + ", sdspMatchId=" + sdspMatchId + ", period=" + period + ", playTime=" + playTime
                + ", roundName=" + roundName + ", stageName=" + stageName + ", status=" + status;
    }

}
