/*
 * Base for schedule consumers. It carries a page window of offset and limit and gives empty
 * defaults for showSchedule and onGamesMapLoaded, so subclasses override only what they need.
 */
package com.zalnera.atv.sports.server;

import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.List;
import java.util.Map;

public abstract class ScheduleRange implements GameScheduleView {
    protected int offset;
    protected int limit;
    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Leaves offset and limit at 0.
     */
    public ScheduleRange() {

    }

    public ScheduleRange(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void showSchedule(List<GameItem> gameItemList) {

    }

    public void onGamesMapLoaded(Map<String,List<GameItem>> gameMap){

    }
}
