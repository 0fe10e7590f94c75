/*
 * Connects an all-schedule data callback to a home schedule row, with start and end bounding the
 * range asked for. Games filtered by GameScheduleUtil are shown with type 2 and the pair's
 * integer. No data, a network error or a null filter result instead refreshes with null, 0 and
 * type 1. Each outcome makes at most one refreshSchedue call, and none when the adapter is null.
 */
package com.ixraren.tvsports.activity.home;

import android.util.Pair;

import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.server.AllScheduleDataCallback;

import java.util.List;

public class HomeAllScheduleCallback extends AllScheduleDataCallback {

    protected HomeScheduleDataWrapper itemData;
    protected HomeBaseAdapter baseAdapter;
    protected String competitionId;

    public HomeAllScheduleCallback(HomeBaseAdapter baseAdapter, HomeScheduleDataWrapper itemData, int start, int end) {
        this.baseAdapter = baseAdapter;
        this.itemData = itemData;
        // start and end are fields of AllScheduleDataCallback; the getters below return them.
        this.start = start;
        this.end = end;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    /**
     * Returns this so it can be chained after the constructor; competitionId is only stored here
     * and read back by the getter.
     */
    public HomeAllScheduleCallback setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
        return this;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void onData(List<GameItem> scheduleGames) {
        Pair<Integer, List<GameItem>> pair = GameScheduleUtil.filterScheduleGames(scheduleGames);
        if (pair != null && baseAdapter != null) {
            // pair.first becomes the int argument and pair.second the game list. A null adapter
            // sends the call to noDataRefresh, which then does nothing.
            baseAdapter.refreshSchedue(pair.second, pair.first.intValue(), itemData, 2);
        } else {
            noDataRefresh();
        }
    }

    /**
     * Shared by the empty, error and unusable-data paths and by the VIP subclass, so the empty
     * refresh stays the same everywhere.
     */
    protected void noDataRefresh() {
        if (baseAdapter != null) {
            baseAdapter.refreshSchedue(null, 0, itemData, 1);
        }
    }

    @Override
    public void onNetError() {
        noDataRefresh();
    }

    @Override
    public void onEmptyData() {
        noDataRefresh();
    }
}
