/*
 * Operations to bind, unbind and reach the schedule data service.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.server.ScheduleDataService;

public interface IServiceOp {

    void bindScheduleService();

    void unbindScheduleService();

    ScheduleDataService getScheduleDataService();
}
