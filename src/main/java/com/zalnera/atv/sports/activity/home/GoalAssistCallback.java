/*
 * Turns a goal and assist leaderboard reply into a HomeItemAdapter.refreshRaceData call. It sends
 * at most four player rows, together with the wrapper and a status code. A missing or empty list,
 * and any failed request, send null with code -2. A non-empty list sends code 3 when the limit
 * flag is set and 4 otherwise. The cache key and the flag are only stored here and read back
 * through the getters.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.sports.model.toplist.GoalAssistListModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.List;

public class GoalAssistCallback extends DefaultCallback<GoalAssistListModel> {

    private String cacheKey;
    private boolean limitFlag;


    private HomeItemAdapter callback;
    private HomeRaceDataWrapper dataWrapper;

    public HomeItemAdapter getCallback() {
        return callback;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isLimited() {
        return limitFlag;
    }


    public GoalAssistCallback(HomeRaceDataWrapper wrapper, String cacheKey, HomeItemAdapter callback, boolean limit) {
        this.dataWrapper = wrapper;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.limitFlag = limit;
    }

    @Override
    public void onSuccess(GoalAssistListModel data) {
        // Stays -2 unless a non-empty player list arrives.
        int errorCode = -2;
        // 如果没有数据，传空
        // 如果有数据，传数据（最多4条）

        LogUtils2.logDebug("load GoalAssistData success");

        HomeRaceDataWrapper.HomeRaceDataListWrapper dataListWrapper = null;
        if (data != null && data.getGoalAssistListData() != null) {
            List<GoalAssistListData.PlayerData> list = data.getGoalAssistListData().getPlayerDataList();
            if (list != null && !list.isEmpty()) {

                errorCode = limitFlag ? 3 : 4;
                // Keeps at most four rows. For example, seven players become the first four, while
                // two players stay two. subList is a view backed by the list in the reply.
                list = list.subList(0, list.size() < 4 ? list.size() : 4);
                dataListWrapper = new HomeRaceDataWrapper.HomeRaceDataListWrapper()
                                          .setPlayerDataList(list);
            }
        }
        // Called on every success, including the empty case. callback must be non-null.
        callback.refreshRaceData(dataListWrapper, dataWrapper, errorCode);

    }

    @Override
    public void onFail(ErrorResponseModel errorResponse) {
        LogUtils2.logDebug("load score data failed");
        // Failure reports the same null data and -2 code as an empty reply.
        callback.refreshRaceData(null, dataWrapper, -2);
    }
}
