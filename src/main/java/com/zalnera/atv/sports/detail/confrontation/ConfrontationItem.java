package com.zalnera.atv.sports.detail.confrontation;

/**
 * One team row of the ranking table: name, rank, wins, losses, draws and points, as the ranking
 * data gives them (strings, possibly empty).
 */
public class ConfrontationItem {
    private String teamName;
    private String ranking;
    private String winNum;
    private String loseNum;
    private String drawNum;
    private String score;

    public ConfrontationItem(String teamName, String ranking, String winNum, String loseNum, String drawNum, String score) {
        this.teamName = teamName;
        this.ranking = ranking;
        this.winNum = winNum;
        this.loseNum = loseNum;
        this.drawNum = drawNum;
        this.score = score;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getRanking() {
        return ranking;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getScore() {
        return score;
    }
}
