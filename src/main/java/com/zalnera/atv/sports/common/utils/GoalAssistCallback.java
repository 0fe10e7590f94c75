/*
 * Handles the goal or assist top-list response for GoalAssistSubscriber. On success it stores up
 * to four players and a type marker in the subscriber's shared wrapper. On either outcome it emits
 * that wrapper through the emitter so the Rx chain in SportsServiceImpl can move on.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.sports.model.toplist.GoalAssistListModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.List;

class GoalAssistCallback extends DefaultCallback<GoalAssistListModel> {
    final GoalAssistSubscriber subscriber;
    final io.reactivex.ObservableEmitter emitter;

    GoalAssistCallback(GoalAssistSubscriber subscriber,
                       io.reactivex.ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(GoalAssistListModel goalAssistListModel) {
        LogUtils2.logDebug("getGoalAssistData success, isGoal: " + subscriber.isGoal);
        SportsRaceDataWrapper.HomeRaceDataListWrapper listWrapper = null;
        // -2 marks missing or empty data. It is replaced by 3 for the goal list or 4 for the
        // assist list, both of which pass the > 0 filter in getRaceRankingData.
        int isGoal = -2;
        List<GoalAssistListData.PlayerData> playerDataList = null;
        if (goalAssistListModel != null && goalAssistListModel.getGoalAssistListData() != null &&
                (playerDataList = goalAssistListModel.getGoalAssistListData().getPlayerDataList()) != null &&
                !playerDataList.isEmpty()) {
            isGoal = subscriber.isGoal ? 3 : 4;
            int tempSize = playerDataList.size();
            // Caps the list at four, e.g. 7 players keep the first 4 and 2 players keep both;
            // subList is a view backed by the response list.
            List<GoalAssistListData.PlayerData> list = playerDataList.subList(0, playerDataList.size() < 4 ? tempSize : 4);
            listWrapper = new SportsRaceDataWrapper.HomeRaceDataListWrapper().setPlayerDataList(list);
        }
        subscriber.wrapper.setRaceData(listWrapper, isGoal);
        emitter.onNext(subscriber.wrapper);
    }

    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        LogUtils2.logDebug("getGoalAssistData failed, isGoal: " + subscriber.isGoal
                + ", error: " + errorResponseModel);
        // Emits the wrapper without calling setRaceData, so it carries whatever values it already
        // held.
        emitter.onNext(subscriber.wrapper);
    }
}
