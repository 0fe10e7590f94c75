/*
 * Plain data holder for one knockout match: ids, names, logos, scores and penalty scores for the
 * home and guest teams, plus a match id, a date-time string and an integer status. It is the
 * element type of the nested lists in KnockoutSchedule.Ranks and has only getters and setters.
 */
package com.ixraren.tvsports.model.schedule;

public class KnockoutItem {
    /**
     * Every field is package-private; the rest are declared below the accessors, which Java allows
     * because field order does not affect access from methods.
     */
    String guest_penalty_score;
    String guest_team_id;

    public String getGuest_penalty_score() {
        return guest_penalty_score;
    }

    public String getGuest_team_id() {
        return guest_team_id;
    }

    public String getGuest_team_logo() {
        return guest_team_logo;
    }

    public String getGuest_team_name() {
        return guest_team_name;
    }

    /**
     * Scores are kept as strings, so any numeric use needs parsing by the caller.
     */
    public String getGuest_team_score() {
        return guest_team_score;
    }

    public String getHome_penalty_score() {
        return home_penalty_score;
    }

    public String getHome_team_id() {
        return home_team_id;
    }

    public String getHome_team_logo() {
        return home_team_logo;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getHome_team_score() {
        return home_team_score;
    }

    /**
     * The date-time is returned as the raw string; no format is parsed or checked here.
     */
    public String getMatch_datetime() {
        return match_datetime;
    }

    public String getMatch_id() {
        return match_id;
    }

    /**
     * The status is returned exactly as stored; this class gives its values no meaning.
     */
    public int getMatch_status() {
        return match_status;
    }

    public void setGuest_penalty_score(String guest_penalty_score) {
        this.guest_penalty_score = guest_penalty_score;
    }

    public void setGuest_team_id(String guest_team_id) {
        this.guest_team_id = guest_team_id;
    }

    public void setGuest_team_logo(String guest_team_logo) {
        this.guest_team_logo = guest_team_logo;
    }

    public void setGuest_team_name(String guest_team_name) {
        this.guest_team_name = guest_team_name;
    }

    public void setGuest_team_score(String guest_team_score) {
        this.guest_team_score = guest_team_score;
    }

    public void setHome_penalty_score(String home_penalty_score) {
        this.home_penalty_score = home_penalty_score;
    }

    public void setHome_team_id(String home_team_id) {
        this.home_team_id = home_team_id;
    }

    public void setHome_team_logo(String home_team_logo) {
        this.home_team_logo = home_team_logo;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setHome_team_score(String home_team_score) {
        this.home_team_score = home_team_score;
    }

    public void setMatch_datetime(String match_datetime) {
        this.match_datetime = match_datetime;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    String guest_team_logo;
    String guest_team_name;
    String guest_team_score;
    String home_penalty_score;
    String home_team_id;
    String home_team_logo;
    String home_team_name;
    String home_team_score;
    String match_datetime;
    String match_id;
    /**
     * Unlike the string fields, match_status is 0, not null, when never set.
     */
    int match_status;

}
