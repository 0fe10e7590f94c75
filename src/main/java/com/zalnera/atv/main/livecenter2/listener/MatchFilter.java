package com.zalnera.atv.main.livecenter2.listener;

import java.util.List;

/**
 * Receives the schedule list built for a competition (dates and matches); returns true when the
 * list was taken.
 */
public interface MatchFilter {
    boolean onScheduleList(List<Object> list);
}
