package com.ixraren.tvsports.server;

import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.List;
import java.util.Map;

/**
 * Callback of the all-competitions schedule requests for the day range start to end: the game list
 * (onData) and the games grouped by day (onTransferMapData), besides no games or a failed request.
 */
public abstract class AllScheduleDataCallback implements ScheduleDataBaseCallback {
    protected int start;
    protected int end;

    public AllScheduleDataCallback() {
    }

    public AllScheduleDataCallback(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getCompetitionId() {
        return null;
    }

    @Override
    public void onData(List<GameItem> data) {
    }

    public void onTransferMapData(Map<String, List<GameItem>> map) {
    }
}
