/*
 * Handles the reply to a goal or assist list request for one home row. The player list is cut to
 * at most four and handed to the adapter with a data type. When there is nothing to show, the
 * adapter gets null with type 1. The getters return the constructor arguments unchanged.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.ixraren.tvsports.model.toplist.GoalAssistListModel;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

import java.util.List;

public class GoalAssistDataHttpSenderCallback extends HttpSenderCallback<GoalAssistListModel> {
    private String competitionId;
    private HomeBaseAdapter baseAdapter;
    private boolean isGoal;
    private HomeRaceDataWrapper itemData;

    public HomeRaceDataWrapper getWrapper() {
        return itemData;
    }

    public GoalAssistDataHttpSenderCallback(HomeRaceDataWrapper itemData, String competitionId, HomeBaseAdapter baseAdapter, boolean isGoal) {
        this.itemData = itemData;
        this.competitionId = competitionId;
        this.baseAdapter = baseAdapter;
        this.isGoal = isGoal;
    }

    public HomeBaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public boolean isGoal() {
        return isGoal;
    }

    @Override
    public void onSuccess(GoalAssistListModel result) {
        TLog.d("load GoalAssistData success");
        HomeRaceDataWrapper.HomeRaceDataListWrapper raceData = null;
        // Type 1 is sent when the reply, its list data or its player list is missing or empty.
        // Only a non-empty list switches it to 3 when isGoal is true or 4 otherwise.
        int dataType = 1;
        if (result != null && result.getGoalAssistListData() != null) {
            List<GoalAssistListData.PlayerData> datas = result.getGoalAssistListData().getPlayerDataList();
            if (datas != null && !datas.isEmpty()) {
                dataType = isGoal ? 3 : 4;
                // show at most the first four players
                datas = datas.subList(0, datas.size() >= 4 ? 4 : datas.size());

                // subList is a view backed by the reply's list, not a copy, so the wrapper shares
                // that list. For example, seven players keep indexes 0 to 3, and two players keep
                // both.
                raceData = new HomeRaceDataWrapper.HomeRaceDataListWrapper().setPlayerDataList(datas);
            }
        }
        // raceData is null exactly when the type is still 1, so the adapter can rely on that
        // pairing.
        baseAdapter.refreshData(raceData, itemData, dataType);
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        TLog.d("load score data failed");
        // A failed request is reported the same way as an empty reply: null data with type 1.
        baseAdapter.refreshData(null, itemData, 1);
    }
}
