/*
 * The three outcomes a schedule request reports: games, a network error, or no data.
 */
package com.ixraren.tvsports.server;

import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.List;

public interface ScheduleDataBaseCallback {
    void onData(List<GameItem> data);

    void onNetError();

    void onEmptyData();
}
