/*
 * Holds one competition's ranking data for display, tagged by data_type, with either a score table
 * list or a player list. setRaceData copies the matching list out of a HomeRaceDataListWrapper,
 * which callers fill through its chained setters first.
 */
package com.zalnera.atv.common.bean.sport;

import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;

import java.util.List;

/**
 * 体育中的赛事，包括积分榜，射手榜，助攻榜
 * dataType：RANK_DATA_TYPE_CUP, RANK_DATA_TYPE_NODATA, RANK_DATA_TYPE_SCORE, RANK_DATA_TYPE_GOAL, RANK_DATA_TYPE_ASSIST
 */
public class SportsRaceDataWrapper {

    private String competitionName;
    private int competitionId;
    public static final int RANK_DATA_TYPE_CUP = 0;
    public static final int RANK_DATA_TYPE_NODATA = 1;
    public static final int RANK_DATA_TYPE_SCORE = 2;
    public static final int RANK_DATA_TYPE_GOAL = 3;
    public static final int RANK_DATA_TYPE_ASSIST = 4;
    /**
     * Starts at -1, outside every RANK_DATA_TYPE_ constant, until setRaceData assigns a type.
     */
    private int data_type = -1; //0:cup, 1:nodata, 2:score, 3:goal, 4:assist
    private List<ScoreTopListData.StagesData.RanksData.RankBean> scoreDataList;
    private List<GoalAssistListData.PlayerData> playerDataList;



    public int getCompetitionId() {
        return competitionId;
    }


    public String getCompetitionName() {
        return competitionName;
    }


    public int getData_type() {
        return data_type;
    }

    public List<GoalAssistListData.PlayerData> getPlayerDataList () {
        return playerDataList;
    }

    public List<ScoreTopListData.StagesData.RanksData.RankBean> getScoreDataList() {
        return scoreDataList;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    /**
     * The type is stored before any check, even values with no matching case. The lists are only
     * assigned, never cleared, so a later call with another type leaves the earlier list in place.
     * For CUP and NODATA, data is never read and may be null; for SCORE, GOAL and ASSIST it must
     * be non-null.
     */
    public void setRaceData (HomeRaceDataListWrapper data, int dataType) {

        this.data_type = dataType;
        // Skips CUP 0 and negative values; NODATA 1 passes but matches no case. For example,
        // dataType 4 copies the player list and 2 copies the score list.
        if (this.data_type > 0) {
            // 如果不是No data
            switch (dataType) {
                case RANK_DATA_TYPE_SCORE:
                    scoreDataList = data.getScoreDataList();
                    break;
                case RANK_DATA_TYPE_GOAL:
                case RANK_DATA_TYPE_ASSIST:
                    playerDataList = data.getPlayerDataList();
                    break;
            }
        }

    }

    public static class HomeRaceDataListWrapper {
        private List<GoalAssistListData.PlayerData> playerDataList;
        private List<ScoreTopListData.StagesData.RanksData.RankBean> scoreDataList;


        public List<GoalAssistListData.PlayerData> getPlayerDataList() {
            return playerDataList;
        }

        public List<ScoreTopListData.StagesData.RanksData.RankBean> getScoreDataList() {
            return scoreDataList;
        }

        /**
         * Both setters return this, so a wrapper can be filled in one expression and then passed
         * to setRaceData.
         */
        public HomeRaceDataListWrapper setPlayerDataList(List<GoalAssistListData.PlayerData> playerDataList) {
            this.playerDataList = playerDataList;
            return this;
        }

        public HomeRaceDataListWrapper setScoreDataList(List<ScoreTopListData.StagesData.RanksData.RankBean> scoreDataList) {
            this.scoreDataList = scoreDataList;
            return this;
        }

    }
}
