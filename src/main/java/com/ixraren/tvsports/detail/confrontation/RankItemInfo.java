/*
 * Holds one standings row as six strings: team, ranking, win, fail, flat and integral. The values
 * stay as text with no parsing, so null or empty strings are kept as given; the list adapter shows
 * "-" for them.
 */
package com.ixraren.tvsports.detail.confrontation;

public class RankItemInfo {

    private String team;
    private String ranking;
    private String win;
    private String fail;
    private String flat;
    private String integral;

    public String getRanking() {
        return ranking;
    }
    public void setRanking(String ranking){
        this.ranking = ranking;
    }



    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }
    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * Arguments come in team-first order, and the one named rank is stored as ranking.
     */
    public RankItemInfo(String team, String rank, String win, String fail, String flat, String integral) {
        this.team = team;
        this.ranking = rank;
        this.win = win;
        this.fail = fail;
        this.flat = flat;
        this.integral = integral;
    }

    public String[] toArray() {
        // The array puts ranking first and then team, unlike the constructor, so new
        // RankItemInfo("A", "1", ...) gives {"1", "A", ...}.
        return new String[]{ranking, team, win, fail, flat, integral};
    }

    @Override
    public String toString() {
        // Prints only ranking and team, under the label TeamInfo.
        return "TeamInfo [ranking=" + ranking + ", team=" + team + "]";
    }
}
