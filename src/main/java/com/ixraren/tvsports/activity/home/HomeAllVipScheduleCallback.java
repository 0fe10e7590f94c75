/*
 * Shows only paid games in certain live states, and passes -1 where the parent passes the filter's
 * integer. Null or empty input, a list left empty by filtering, or a missing adapter falls back to
 * the parent's empty refresh.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.Iterator;
import java.util.List;

public class HomeAllVipScheduleCallback extends HomeAllScheduleCallback {


    public HomeAllVipScheduleCallback(HomeBaseAdapter baseAdapter, HomeScheduleDataWrapper itemData, int start, int end) {
        super(baseAdapter, itemData, start, end);
    }

    @Override
    public void onData(List<GameItem> gameItems) {
        // The adapter is checked up front because the filtered branch below calls it directly.
        if (gameItems == null || gameItems.isEmpty() || baseAdapter == null) {
            noDataRefresh();
        } else {
            List<GameItem> filterChargeData = filterChargeData(gameItems);
            if (!filterChargeData.isEmpty()) {
                baseAdapter.refreshSchedue(filterChargeData, -1, itemData, 2);
            } else {
                noDataRefresh();
            }
        }
    }

    // keeps only paid games whose live status is 11 or 12, removing the rest from the given list
    private List<GameItem> filterChargeData(List<GameItem> gameItems) {
        // Removing through the iterator changes the caller's list in place without a
        // ConcurrentModificationException, and the same list is returned. For example, three games
        // of which one is paid with status 11 leave that one.
        Iterator<GameItem> iterator = gameItems.iterator();
        while (iterator.hasNext()) {
            GameItem next = iterator.next();
            // The status is worked out from each game's start and end times.
            int status = MatchStatusUtil.getMatchStatus(next.startTime, next.endTime);
            if (!next.isLivePay() || (status != 12 && status != 11)) {
                iterator.remove();
            }
        }
        return gameItems;
    }

}
