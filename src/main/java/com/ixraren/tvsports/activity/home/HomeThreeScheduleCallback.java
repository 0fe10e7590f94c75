/*
 * Feeds three-schedule results into the home adapter. After every outcome it asks the fragment to
 * resend its delayed request, which keeps the requests repeating. period, url and isShownData are
 * static, so every instance shares them. Once any instance has shown data, later errors and empty
 * results no longer replace the row.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;

public class HomeThreeScheduleCallback{

    protected HomeBaseAdapter baseAdapter;
    protected HomeThreeScheduleDataWrapper itemData;
    public static int period = 10;
    public static String url = "";
    public static boolean isShownData = false;
    private HomeTempleBaseFragment homeTempleBaseFragment;

    public HomeThreeScheduleCallback(HomeBaseAdapter mAdapter,
            HomeThreeScheduleDataWrapper itemData,HomeTempleBaseFragment homeTempleBaseFragment) {
    	this.baseAdapter = mAdapter;
    	this.itemData = itemData;
    	this.homeTempleBaseFragment = homeTempleBaseFragment;
    }

    /**
     * Reads the response and its getData() directly, so both must be non-null.
     */
    public void onData(HomeThreeGameScheduleBean mThreeGameScheduleBean) {
        if (baseAdapter != null) {
        	isShownData = true;
            baseAdapter.refreshThreeSchedue(mThreeGameScheduleBean.getData().getList(), mThreeGameScheduleBean.getData().getMatchNum(), itemData, 2);
        } else {
            noDataRefresh();
        }

        // 每次请求最新数据都需要刷新对时间
        if(mThreeGameScheduleBean.getRealData() != null) {
        	// A non-numeric request interval keeps the previous period, so the timer is still restarted.
        	try {
        		period = Integer.parseInt(mThreeGameScheduleBean.getRealData().getRequestSecond());
        	} catch (NumberFormatException e) {
        		TLog.d("HomeThreeScheduleCallback", "invalid requestSecond, keep period = " + period);
        	}
        	// A response that has real-time data also clears url, so the next resend is passed an
        	// empty url.
        	url = "";
        }
        
        // Runs whether or not the adapter existed, so requests keep repeating even when nothing
        // was shown. For example, a requestSecond of "30" makes the next resend use period 30.
        homeTempleBaseFragment.resendDelayedMessage(period, url);
        TLog.d("HomeThreeScheduleCallback",  "period = " + period);
    }

    /**
     * Empty data refreshes with status 33 and network errors with status 1. Both pass a null list
     * and the count "0".
     */
    protected void noDataRefresh() {
        if (baseAdapter != null && !isShownData) {
            baseAdapter.refreshThreeSchedue(null, "0", itemData, 33);
        }  
    }

    public void onNetError() {
        if (baseAdapter != null && !isShownData) {
            baseAdapter.refreshThreeSchedue(null, "0", itemData, 1);
        }
        homeTempleBaseFragment.resendDelayedMessage(period, url);
    }

    public void onEmptyData() {
        noDataRefresh();
        homeTempleBaseFragment.resendDelayedMessage(period, url);
    }
}
