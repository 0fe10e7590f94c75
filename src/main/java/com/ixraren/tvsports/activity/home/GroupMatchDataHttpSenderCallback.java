/*
 * Handles the reply to a group match schedule request for one home row. The reply goes into the
 * row wrapper and the adapter redraws it. A non-null reply is then stamped with the current time
 * and cached in ScheduleDataUtils under the given key.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sport.utils.ScheduleDataUtils;

public class GroupMatchDataHttpSenderCallback extends HttpSenderCallback<GroupMatchSchedule> {

    private static final String TAG = "SportTempleBaseFragment";
    private HomeGroupMatchDataWrapper itemData;
    private HomeBaseAdapter baseAdapter;
    private String key;

    public GroupMatchDataHttpSenderCallback(HomeGroupMatchDataWrapper itemData, HomeBaseAdapter baseAdapter, String key) {
        this.itemData = itemData;
        this.baseAdapter = baseAdapter;
        this.key = key;
    }

    @Override
    public void onSuccess(GroupMatchSchedule result) {
        super.onSuccess(result);
        // The row is updated and redrawn even when the reply is null; 0 is passed as the second
        // argument on both paths.
        itemData.setGroupMatchSchedule(result, 0);
        baseAdapter.refreshGroupMatchData(itemData);
        if (null != result) {
            TLog.d(TAG, "set groupmatch cache , key = " + key);
            // The time is set on the reply object itself before it is cached, so the cached entry
            // carries when it was fetched.
            result.setUpdateTime(System.currentTimeMillis());
            ScheduleDataUtils.getInstance().putGroupMatch(key, result);
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        super.onFail(error);
        // A failure clears the row's schedule and redraws it, but leaves any cached entry under
        // key untouched.
        itemData.setGroupMatchSchedule(null, 0);
        baseAdapter.refreshGroupMatchData(itemData);
    }
}
