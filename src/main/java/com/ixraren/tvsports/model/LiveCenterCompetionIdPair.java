/*
 * Holds one competition's title and id, both as plain strings. The setters return the same
 * instance, so calls can chain, for example new LiveCenterCompetionIdPair(a,
 * b).setCompetitionTitle(c). No value is checked, so either field may be null or empty.
 */
package com.ixraren.tvsports.model;

public class LiveCenterCompetionIdPair{
    private String competitionTitle;
    private String competitionid;

    public LiveCenterCompetionIdPair(String competitionTitle, String competitionid) {
        this.competitionTitle = competitionTitle;
        this.competitionid = competitionid;
    }

    public String getCompetitionTitle() {
        return competitionTitle;
    }

    public String getCompetitionid() {
        return competitionid;
    }

    public LiveCenterCompetionIdPair setCompetitionTitle(String competitionTitle) {
        this.competitionTitle = competitionTitle;
        return this;
    }

    public LiveCenterCompetionIdPair setCompetitionid(String competitionid) {
        this.competitionid = competitionid;
        return this;
    }

    @Override
    public String toString() {
        // A null field is printed as the text null inside the quotes.
        return "LiveCenterCompetionIdPair{" +
                "competitionTitle='" + competitionTitle + '\'' +
                ", competitionid='" + competitionid + '\'' +
                '}';
    }
}
