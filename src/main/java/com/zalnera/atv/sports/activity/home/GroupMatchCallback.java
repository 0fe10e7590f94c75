/*
 * Passes a group match schedule result into its wrapper and asks the adapter to redraw it. On
 * failure the wrapper gets null and the adapter still refreshes. cacheKey appears only in the log
 * message.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.zalnera.atv.sports.model.schedule.GroupMatchSchedule;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

public class GroupMatchCallback extends DefaultCallback<GroupMatchSchedule> {



    private HomeGroupMatchDataWrapper wrapper;
    private HomeItemAdapter callback;
    private String cacheKey;


    public GroupMatchCallback(HomeGroupMatchDataWrapper wrapper, HomeItemAdapter callback, String cacheKey) {
        this.wrapper = wrapper;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(GroupMatchSchedule data) {
        super.onSuccess(data);
        // The wrapper is updated before refreshGroupMatch so the adapter reads the new schedule.
        wrapper.setGroupMatchSchedule(data,0);
        callback.refreshGroupMatch(wrapper);
        if (data != null) {
            LogUtils2.logDebugTagged("HomeTempleBaseFragment", "set groupmatch cache , key = " + cacheKey);
            // The timestamp is set on the same object the wrapper already holds, after the refresh
            // has run.
            data.setUpdateTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onFail(ErrorResponseModel errorResponse) {
        super.onFail(errorResponse);
        // Clearing the schedule means a failed load replaces any earlier data in the wrapper.
        wrapper.setGroupMatchSchedule(null,0);
        callback.refreshGroupMatch(wrapper);
    }
}
