/*
 * Stores a knockout schedule result in its data wrapper and tells the adapter, on both success and
 * failure, so the row redraws either way. On failure the wrapper's schedule is reset to null. On
 * success a non-null result also gets an update time.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.schedule.KnockoutSchedule;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

public class KnockoutScheduleCallback extends DefaultCallback<KnockoutSchedule> {
    private HomeKnockoutDataWrapper dataWrapper;
    private HomeItemAdapter listener;
    private String cacheKey;

    public KnockoutScheduleCallback(HomeKnockoutDataWrapper dataWrapper, HomeItemAdapter listener, String cacheKey) {

        this.dataWrapper = dataWrapper;
        this.listener = listener;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(KnockoutSchedule result) {
        super.onSuccess(result);
        dataWrapper.setKnockoutSchedule(result);
        listener.notifyKnockoutChanged(dataWrapper);
        // The server-time stamp is applied only after the adapter has already been notified, and
        // only for a non-null result.
        if (result != null) {
            LogUtils2.logDebugTagged("HomeTempleBaseFragment","set knockout cache , key = " + cacheKey);
            result.setUpdateTime(CacheUtil.getServerTime());
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        super.onFail(error);
        dataWrapper.setKnockoutSchedule(null);
        listener.notifyKnockoutChanged(dataWrapper);
    }
}
