/*
 * Wraps one home-page block with ranking data that is loaded later. A HomeRaceDataListWrapper is
 * filled and passed to setRaceData together with a type code. setRaceData copies the list that
 * matches the code: score ranks for code 2, and player lists for codes 3 and 4.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;

import java.util.List;

/**
 * 排行榜（进球、射手、助攻）
 */
public class HomeRaceDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {

    // 未知 / 异常
    public static final int RANK_DATA_TYPE_NODATA = -2;
    // 杯赛
    public static final int RANK_DATA_TYPE_CUP = 0;
    // 联赛-第一名
    public static final int RANK_DATA_TYPE_SCORE = 2;
    // 联赛-射手
    public static final int RANK_DATA_TYPE_GOAL = 3;
    // 联赛-助攻
    public static final int RANK_DATA_TYPE_ASSIST = 4;

    /**
     * Stays -1 until setRaceData runs; after that it holds whatever code was passed, even one that
     * has no matching constant.
     */
    private int data_type = -1;

    //联赛-第一名
    private List<ScoreTopListData.StagesData.RanksData.RankBean> scoreDataList;
    //联赛-进球
    private List<GoalAssistListData.PlayerData> playerDataList;

    public HomeRaceDataWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }

    /**
     * For rows with no block: the index is -1 and both screen fields are null, so getScreenName on
     * such a wrapper returns "-1".
     */
    public HomeRaceDataWrapper(int vType) {
        super(null, vType, -1, null, null);
    }

    public void setRaceData(HomeRaceDataListWrapper listData, int dataType) {
        this.data_type = dataType;
        // Codes of 0 or below, such as RANK_DATA_TYPE_CUP and RANK_DATA_TYPE_NODATA, only record
        // the type and leave both lists as they were. Codes 2 to 4 read from listData, so listData
        // must not be null for them. Example: code 3 copies playerDataList and leaves
        // scoreDataList untouched.
        if (data_type > 0) {
            switch (data_type) {
                case RANK_DATA_TYPE_SCORE: //第一名
                    scoreDataList = listData.getScoreDataList();
                    break;
                case RANK_DATA_TYPE_GOAL://射手、助攻
                case RANK_DATA_TYPE_ASSIST:
                    playerDataList = listData.getPlayerDataList();
                    break;

            }
        }
    }

    public int getData_type() {
        return data_type;
    }

    public List<GoalAssistListData.PlayerData> getPlayerDataList() {
        return playerDataList;
    }

    public List<ScoreTopListData.StagesData.RanksData.RankBean> getScoreDataList() {
        return scoreDataList;
    }

    /**
     * 排行榜每个item数据
     */
    public static class HomeRaceDataListWrapper {

        //联赛-第一名
        private List<ScoreTopListData.StagesData.RanksData.RankBean> scoreDataList;
        //联赛-进球
        private List<GoalAssistListData.PlayerData> playerDataList;

        public List<GoalAssistListData.PlayerData> getPlayerDataList() {
            return playerDataList;
        }

        public List<ScoreTopListData.StagesData.RanksData.RankBean> getScoreDataList() {
            return scoreDataList;
        }

        /**
         * Both setters return this, so a list wrapper can be built in one chained expression
         * before it is handed to setRaceData.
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
