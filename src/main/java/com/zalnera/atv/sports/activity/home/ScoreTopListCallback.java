/*
 * Turns a score top-list response into at most four rank rows and passes them with a status to the
 * adapter's refreshRaceData. A failure, or any missing piece of the first stage, gives status -2
 * with no list. A usable stage gives status 2 with the list. A stage that is grouped, or not of
 * type 1, gives status 0 with no list.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.sports.model.toplist.ScoreTopListModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.List;

public class ScoreTopListCallback extends DefaultCallback<ScoreTopListModel> {
    private HomeRaceDataWrapper dataWrapper;
    private String key;
    private com.zalnera.atv.sports.activity.home.HomeItemAdapter listener;

    public ScoreTopListCallback(HomeRaceDataWrapper itemWrapper, String key, HomeItemAdapter apter) {
        this.dataWrapper = itemWrapper;
        this.key = key;
        this.listener = apter;
    }

    public HomeItemAdapter getListener() {
        return listener;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        // Unlike success, failure does not go through the base callback and simply reports -2 with
        // no list.
        LogUtils2.logDebug( "load score data failed");
        listener.refreshRaceData(null, dataWrapper,-2);
    }

    @Override
    public void onSuccess(ScoreTopListModel data) {
        LogUtils2.logDebug("loadScoreData success");
        HomeRaceDataWrapper.HomeRaceDataListWrapper listWrapper = null;
        // Status stays 0 only when the stage exists but does not qualify for a score list.
        int status = 0;

        if (null == data || data.getTopListData() == null) {
            status = -2;
        } else {

            List<ScoreTopListData.StagesData> stages = data.getTopListData().getStages();
            if(stages == null || stages.isEmpty()){
                status = -2;
            }else{
                // Only the first stage is examined, and later stages are ignored.
                ScoreTopListData.StagesData stagesData = stages.get(0);
                ScoreTopListData.StagesData.Stage stage = stagesData.getStage();
                ScoreTopListData.StagesData.RanksData rankData = stagesData.getData();
                if(stage == null || rankData == null){
                    status = -2;
                }else {
                    // only a non-grouped stage of type 1 yields a score list
                    if (stage.stage_type == 1 && !rankData.group_flag) {
                        if (null == rankData || rankData.getRanks() == null || rankData.getRanks().isEmpty()) {
                            status = -2;
                        } else {
                            List<ScoreTopListData.StagesData.RanksData.RankBean> allRanks = rankData.getRanks();
                            int size = allRanks.size();
                            // Caps the rows at four. Seven ranks give subList(0, 4), while three
                            // ranks give all three.
                            if (size >= 4) {
                                size = 4;
                            }
                            status = 2;
                            // subList returns a view backed by allRanks, not a copy.
                            List<ScoreTopListData.StagesData.RanksData.RankBean> ranks = allRanks.subList(0, size);
                            listWrapper = new HomeRaceDataWrapper.HomeRaceDataListWrapper().setScoreDataList(ranks);
                        }
                    }
                }
            }
        }

        // The adapter is called exactly once per success, whatever the status.
        listener.refreshRaceData(listWrapper, dataWrapper, status);
    }
}
