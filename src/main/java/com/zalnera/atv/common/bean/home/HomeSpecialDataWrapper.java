package com.zalnera.atv.common.bean.home;

import java.util.List;

/**
 * Special data of a home template (matches, rankings): code 1 has data, -1 failed; the competition
 * fields name the ranking shown.
 */
public class HomeSpecialDataWrapper<T> {
    private int code;
    private List<T> data;
    private int competitionId;
    private String competitionName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }
}
