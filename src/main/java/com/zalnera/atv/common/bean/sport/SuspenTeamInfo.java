/*
 * Holds the summary of one match: its status and time, plus a name, a logo and an int score for
 * each of the home and guest teams.
 */
package com.zalnera.atv.common.bean.sport;


/**
 * Response bean (filled by Gson).
 */
public class SuspenTeamInfo {
    private int matchStatus;
    private String homeTeamName;
    private String homeTeamLogo;
    private String guestTeamName;
    private String guestTeamLogo;
    /**
     * Kept as a raw string, unlike the int status and scores.
     */
    private String matchTime;
    /**
     * Scores are ints, so a missing key reads as 0, the same as a real score of 0.
     */
    private int guestTeamScore;
    private int homeTeamScore;

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }
}
