/*
 * Interface through which a view is told to show refreshing, asked whether it is loading, and told
 * that data is ready.
 */
package com.zalnera.atv.sports.activity.home;

public interface HomeScheduleView{
    void setRefreshing(boolean mRefreshing);
    boolean isLoading();
    void onDataReady();
}
