/*
 * Turns a score top-list HTTP response into a row for the home adapter, and every path ends in one
 * refreshData call for the wrapper. Only the first stage is examined. A type 1 stage without
 * groups and with ranks gives up to four ranks and data type 2. Any other stage that has both
 * stage and rank data gives type 0. Missing data, an empty rank list or a failed request gives
 * type 1 with no list.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.model.toplist.ScoreTopListModel;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

import java.util.List;

public class ScoreDataHttpSenderCallback extends HttpSenderCallback<ScoreTopListModel> {

    private HomeRaceDataWrapper itemData;
    private String competitionId;
    private HomeBaseAdapter baseAdapter;

    public HomeRaceDataWrapper getWrapper() {
        return itemData;
    }

    public ScoreDataHttpSenderCallback(HomeRaceDataWrapper itemData, String competitionId,HomeBaseAdapter baseAdapter) {
        this.itemData = itemData;
        this.competitionId = competitionId;
        this.baseAdapter = baseAdapter;
    }

    public HomeBaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public String getCompetitionId() {
        return competitionId;
    }


    @Override
    public void onSuccess(ScoreTopListModel result) {
        TLog.d("loadScoreData success");
        HomeRaceDataWrapper.HomeRaceDataListWrapper raceData = null;
        // Starts at 1, so every path that finds no usable data reports status 1 without setting it
        // again.
        int dataType = 1;
        if (result != null && result.getTopListData() != null) {
            List<ScoreTopListData.StagesData> stagesDatas = result.getTopListData().getStages();
            if (stagesDatas != null && !stagesDatas.isEmpty()) {
                ScoreTopListData.StagesData stagesData = stagesDatas.get(0);
                ScoreTopListData.StagesData.Stage stage = stagesData.getStage();
                ScoreTopListData.StagesData.RanksData ranksData = stagesData.getData();
                if (stage != null && ranksData != null) {
                    // Only a type 1 stage whose group_flag is false is shown as a list. A grouped
                    // stage, or any other stage type, sets type 0 and passes no list.
                    if (stage.stage_type == 1 && ranksData.group_flag == false) {
                        if(ranksData != null && ranksData.getRanks() != null  && !ranksData.getRanks().isEmpty()){
                            List<ScoreTopListData.StagesData.RanksData.RankBean> ranks = ranksData.getRanks();
                            int s = 0;
                            int e = ranks.size();
                            // Caps the list at four: 10 ranks give subList(0, 4), and 3 ranks give
                            // subList(0, 3).
                            if (ranks.size() >= 4) {
                                e = 4;
                            }
                            // subList returns a view backed by the response's rank list, not a
                            // separate copy.
                            List<ScoreTopListData.StagesData.RanksData.RankBean> rankBeanList = ranks.subList(s, e);
                            dataType = 2;
                            raceData = new HomeRaceDataWrapper.HomeRaceDataListWrapper().setScoreDataList(rankBeanList);
                        }
                    }
                    else{
                        dataType = 0 ;
                    }
                }
            }
        }
        // Called on every success path, with a null raceData for types 0 and 1.
        baseAdapter.refreshData(raceData, itemData,dataType);
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        TLog.d("load score data failed");
        // A failed request refreshes with type 1 and no list, the same as a response without
        // usable data.
        baseAdapter.refreshData(null, itemData,1);
    }
}
