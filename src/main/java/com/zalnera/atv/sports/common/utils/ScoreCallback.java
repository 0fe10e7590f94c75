/*
 * Handles the score top-list response for ScoreSubscriber. It turns the first stage's rankings
 * into a type marker plus up to four rank rows on the shared wrapper. It then emits the wrapper so
 * the Rx chain can continue.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.sports.model.toplist.ScoreTopListModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.List;

class ScoreCallback extends DefaultCallback<ScoreTopListModel> {
    final ScoreSubscriber subscriber;
    final io.reactivex.ObservableEmitter emitter;

    ScoreCallback(ScoreSubscriber subscriber,
              io.reactivex.ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }
    @Override
    public void onSuccess(ScoreTopListModel scoreTopListModel) {
        LogUtils2.logDebug("getScoreData success");
        SportsRaceDataWrapper.HomeRaceDataListWrapper listWrapper = null;
        // Ends as 2 with usable rankings and as -2 when any part of the response is null or empty.
        // It stays 0 when the first stage exists but is not stage_type 1 or is grouped. Only 2
        // passes the > 0 filter in getRaceRankingData.
        int data_type = 0;
        
        if (scoreTopListModel != null && scoreTopListModel.getTopListData() != null) {
            List<ScoreTopListData.StagesData> stagesDataList = scoreTopListModel.getTopListData().getStages();
            if (stagesDataList != null && !stagesDataList.isEmpty()) {
                
                // Only the first stage is read; any later stages are ignored.
                ScoreTopListData.StagesData stagesData = stagesDataList.get(0);
                ScoreTopListData.StagesData.Stage stage = stagesData.getStage();
                ScoreTopListData.StagesData.RanksData ranksData = stagesData.getData();
                if (stage != null && ranksData != null) {
                    // Only an ungrouped stage of type 1 is shown, e.g. a grouped stage leaves
                    // data_type at 0 and listWrapper null.
                    if (stage.stage_type == 1 && !ranksData.group_flag) {
                        if (ranksData != null && ranksData.getRanks() != null && !ranksData.getRanks().isEmpty()) {
                            List<ScoreTopListData.StagesData.RanksData.RankBean> rankBeanList = ranksData.getRanks();
                            // Caps the rows at four, e.g. 10 ranks keep the first 4.
                            int size = rankBeanList.size() >= 4 ? 4 : rankBeanList.size();
                            List<ScoreTopListData.StagesData.RanksData.RankBean> list = rankBeanList.subList(0, size);
                            
                            data_type = 2;
                            listWrapper = new SportsRaceDataWrapper.HomeRaceDataListWrapper().setScoreDataList(list);
                        } else {
                            data_type = -2;
                        }
                    }
                } else {
                    data_type = -2;
                }
            } else {
                data_type = -2;
            }
        } else {
            data_type = -2;
        }
        subscriber.wrapper.setRaceData(listWrapper, data_type);
        emitter.onNext(subscriber.wrapper);
    }
    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        LogUtils2.logDebug("getScoreData onFail: " + errorResponseModel);
        // Emits without calling setRaceData, leaving the wrapper's fields as they were.
        emitter.onNext(subscriber.wrapper);
    }
}
