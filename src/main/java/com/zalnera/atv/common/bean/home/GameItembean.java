/*
 * Describes one match entry for the home page: home and guest team titles, logos and scores, a
 * category title and logo, stage and round names, a start time, a title and a numeric match
 * status. Scores and the start time are kept as text, so nothing here compares or computes with
 * them. Setters exist only for the team fields and the status, so code can fill or update those in
 * place while the rest comes from parsing.
 */
package com.zalnera.atv.common.bean.home;


/**
 * Response bean (filled by Gson).
 */
public class GameItembean {
    /**
     * Extra text with a getter only; this class gives it no meaning.
     */
    private String reserve1;
    private String homeTitle;
    private String homeLogo;
    private String guestLogo;
    /**
     * Held as text, so the value is kept as sent; convert both scores before comparing them.
     */
    private String homeScore;
    private String guestScore;
    private String cataLogo;
    private String title;
    /**
     * Start time as text; no date parsing is done here.
     */
    private String startTime;
    private String cataTitle;
    private String stageName;
    private String roundName;
    /**
     * The only numeric field; its values are not defined in this class.
     */
    private int matchStatus;
    private String guestTitle;

    public String getReserve1() {
        return reserve1;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getCataLogo() {
        return cataLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCataTitle() {
        return cataTitle;
    }

    public String getStageName() {
        return stageName;
    }

    public String getRoundName() {
        return roundName;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getGuestTitle() {
        return guestTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setGuestTitle(String guestTitle) {
        this.guestTitle = guestTitle;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }
}
