/*
 * A timer task that sends one online report for its stored StatisticsParams each time the timer
 * runs it.
 */
package com.ixraren.ottplayer.statistic.play;

import java.util.TimerTask;

public class OnlineReportTask extends TimerTask {
    
   private StatisticsParams statisticsParams;
    
    public OnlineReportTask(StatisticsParams statisticsParams) {
        this.statisticsParams=statisticsParams;
    }
    
    
    @Override
    public void run() {
        try {
            // Errors are caught so that an exception does not end the timer's thread and cancel
            // later runs.
            PlayHelper.getInstance().sendOnline(statisticsParams);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
