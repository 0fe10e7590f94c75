/*
 * Base class for schedule range requests tied to an adapter and a schedule wrapper. It stores the
 * offset and limit fields inherited from ScheduleRange and returns them from the getters.
 * notifyCallback asks the adapter to refresh the schedule with null data.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.server.ScheduleRange;

public abstract class HomeScheduleRequest extends ScheduleRange {


    protected HomeItemAdapter callback;
    protected HomeScheduleDataWrapper wrapper;

    public HomeScheduleRequest(HomeItemAdapter callback, HomeScheduleDataWrapper wrapper, int offset, int limit) {
        this.callback = callback;
        this.wrapper = wrapper;
        // offset and limit are fields of ScheduleRange; they are set here and only returned
        // afterwards.
        this.offset = offset;
        this.limit = limit;
    }


    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getOffset() {
        return offset;
    }


    protected void notifyCallback() {
        if (callback != null) {
            // Skipped when no callback was given. The other arguments are fixed values.
            callback.refreshSchedule(null, 0, wrapper, 1);
        }
    }

}
