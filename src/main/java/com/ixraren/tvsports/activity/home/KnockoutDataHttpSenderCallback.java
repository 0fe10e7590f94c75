/*
 * Handles the HTTP result for a knockout schedule. The result, or null on failure, is stored on
 * the wrapper, and the adapter then refreshes that wrapper. A non-null successful result is also
 * stamped with the current time from CacheUtil and cached in the activity under the given key.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.activity.StatusBarActivity;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

public class KnockoutDataHttpSenderCallback extends HttpSenderCallback<KnockoutSchedule> {

	/**
	 * The tag names another class, so log lines from here appear under that tag.
	 */
	private static final String TAG = "HomeTempleBaseFragment";
	private HomeKnockoutDataWrapper itemData;
	private HomeBaseAdapter baseAdapter;
	private String key;
	private StatusBarActivity activity;

	public KnockoutDataHttpSenderCallback(HomeKnockoutDataWrapper itemData, HomeBaseAdapter baseAdapter, StatusBarActivity activity, String key) {
	    this.itemData = itemData;
        this.baseAdapter = baseAdapter;
        this.activity = activity;
        this.key = key;
    }

	@Override
    public void onSuccess(KnockoutSchedule result) {
        super.onSuccess(result);
        itemData.setKnockoutSchedule(result);
        baseAdapter.refreshKnockoutData(itemData);
        // The cache write is skipped when no activity was given or the result is null. The adapter
        // has already been refreshed by this point, even when the result is null.
        if (activity != null && result != null) {
            TLog.d(TAG, "set knockout cache , key = " + key);
            result.setUpdateTime(CacheUtil.realCurrentTimeMillis());
            activity.putKnockoutSchedule(key, result);
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        super.onFail(error);
        // Clearing the schedule makes the adapter refresh from an empty wrapper instead of keeping
        // old data.
        itemData.setKnockoutSchedule(null);
        baseAdapter.refreshKnockoutData(itemData);
    }
}
