/*
 * Callbacks through which a schedule handler shows a game list, the empty state or an error.
 */
package com.zalnera.atv.sports.server;

import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.List;

public interface GameScheduleView {
    void showSchedule(List<GameItem> data);
    void showEmpty();
    void showError();
}
