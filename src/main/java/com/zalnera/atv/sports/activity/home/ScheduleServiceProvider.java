/*
 * Interface for any component able to hand out a ScheduleDataService instance.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.server.ScheduleDataService;

public interface ScheduleServiceProvider {
    ScheduleDataService getScheduleService();
}
