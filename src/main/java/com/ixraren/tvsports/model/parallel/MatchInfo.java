/*
 * Serializable bean for one match: group, round and stage names, match date-time, an id, period,
 * play time, status and type. Every scalar is kept as a String with no parsing, and home and guest
 * sides are nested objects. The class has plain getters and setters and a toString for logging.
 */
package com.ixraren.tvsports.model.parallel;

import java.io.Serializable;

public class MatchInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized MatchInfo objects readable as long as
	 * the class stays compatible.
	 */
	private static final long serialVersionUID = 5480286115090820549L;
	private String groupName;
	private GuestTeam guestTeam;
	private HomeTeam homeTeam;
	/**
	 * Stored as raw text, so any date parsing or formatting is left to the caller.
	 */
	private String matchDatetime;
	private String sdspMatchId;
	private String period;
	private String playTime;
	private String roundName;
	private String stageName;
	private String status;
	/**
	 * The only field that toString does not print.
	 */
	private String type;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGuestTeam(GuestTeam guestTeam) {
		this.guestTeam = guestTeam;
	}

	public GuestTeam getGuestTeam() {
		return guestTeam;
	}

	public void setHomeTeam(HomeTeam homeTeam) {
		this.homeTeam = homeTeam;
	}

	public HomeTeam getHomeTeam() {
		return homeTeam;
	}

	public void setMatchDatetime(String matchDatetime) {
		this.matchDatetime = matchDatetime;
	}

	public String getMatchDatetime() {
		return matchDatetime;
	}

	public void setSdspMatchId(String sdspMatchId) {
		this.sdspMatchId = sdspMatchId;
	}

	public String getSdspMatchId() {
		return sdspMatchId;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod() {
		return period;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setRoundName(String roundName) {
		this.roundName = roundName;
	}

	public String getRoundName() {
		return roundName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

	@Override
	public String toString() {
		// Nested teams are printed through their own toString via string concatenation, and a null
		// team prints as "null".
		return "MatchInfo [groupName=" + groupName + ", guestTeam=" + guestTeam + ", homeTeam=" + homeTeam + ", matchDatetime=" + matchDatetime
				+ ", sdspMatchId=" + sdspMatchId + ", period=" + period + ", playTime=" + playTime + ", roundName=" + roundName + ", stageName="
				+ stageName + ", status=" + status;
	}

	/**
	 * Home side of a match. Score is a String, so a missing or non-numeric score is held as-is and
	 * never converted here.
	 */
	public static class HomeTeam implements Serializable {

		private String logo;
		private String score;
		private String teamId;
		private String title;

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getLogo() {
			return logo;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getScore() {
			return score;
		}

		public void setTeamId(String teamId) {
			this.teamId = teamId;
		}

		public String getTeamId() {
			return teamId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public String toString() {
			return "HomeTeam [logo=" + logo + ", score=" + score + ", teamId=" + teamId + ", title=" + title;
		}
	}

	/**
	 * Same four fields as HomeTeam but a separate type, so a guest team cannot be passed where a
	 * home team is expected.
	 */
	public static class GuestTeam implements Serializable {

		private String logo;
		private String score;
		private String teamId;
		private String title;

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getLogo() {
			return logo;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getScore() {
			return score;
		}

		public void setTeamId(String teamId) {
			this.teamId = teamId;
		}

		public String getTeamId() {
			return teamId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public String toString() {
			return "GuestTeam [logo=" + logo + ", score=" + score + ", teamId=" + teamId + ", title=" + title;
		}
	}
}
