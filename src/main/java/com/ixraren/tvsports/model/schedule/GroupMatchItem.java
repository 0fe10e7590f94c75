/*
 * Plain data holder for one row of a group standing: rank, score, win, lose and dram_num counts
 * and a team name. It is the element type of GroupMatchSchedule.Ranks and has only getters and
 * setters.
 */
package com.ixraren.tvsports.model.schedule;

public class GroupMatchItem {

    /**
     * Fields are package-private, so code in the same package can write them without the setters.
     */
    int dram_num;
    int lose_num;
    int rank;
    int score;
    String team_name;
    int win_num;

    public int getDram_num() {
        return dram_num;
    }

    public int getLose_num() {
        return lose_num;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public String getTeam_name() {
        return team_name;
    }

    public int getWin_num() {
        return win_num;
    }

    public void setDram_num(int dram_num) {
        this.dram_num = dram_num;
    }

    public void setLose_num(int lose_num) {
        this.lose_num = lose_num;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setWin_num(int win_num) {
        this.win_num = win_num;
    }
}
