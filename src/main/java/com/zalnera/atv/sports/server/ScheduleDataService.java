/*
 * Bound service that serves paged game schedules, first from in-memory caches and otherwise from
 * network requests through the shared sender proxy. getData and getDataMap clear their cache when
 * checkVipOrPpiDebug returns a value different from the one recorded at bind time or on the
 * previous call. They then read a page by the range's offset and limit, and they request data only
 * when that page is empty. Before asking for schedules, the list path resolves a comma-joined
 * competition whitelist, which is cached in CacheUtil. getThreeData and getRecommend always go to
 * the network.
 */
package com.zalnera.atv.sports.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnera.atv.sports.activity.home.HomeThreeScheduleCallback;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.schedule.AllGameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.WhiteListInfo;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.List;
import java.util.Map;

public class ScheduleDataService extends Service {

    private LocalBinder binder = new LocalBinder();
    /**
     * Most recent callback created by loadCompetitionWhiteList, kept so onDestroy can dispose its
     * pending conversion.
     */
    private ScheduleCallback whiteListCallback;
    private GameScheduleUtil scheduleUtil;
    private AllGameScheduleUtil allScheduleUtil;
    /**
     * Last seen results of checkVipOrPpiDebug, this one for the list cache and the next for the
     * map cache; a change clears the matching cache.
     */
    private boolean lastSetting;
    private boolean lastMapSetting;

    /**
     * Hands the service instance itself to clients bound in the same process.
     */
    public class LocalBinder extends Binder {
        public ScheduleDataService getService() {
            return ScheduleDataService.this;
        }
    }


    /**
     * When no competition ids are cached, the whitelist is fetched and its ids are joined;
     * otherwise the cached string goes straight into the schedule request.
     */
    private void loadCompetitionWhiteList(final ScheduleRange range) {
        LogUtils2.logDebug("getCompetitionWhiteList:" + CacheUtil.getSportName());

        final ScheduleCallback callback = new ScheduleCallback(this, range);
        whiteListCallback = callback;

        if (TextUtils.isEmpty(CacheUtil.getSportName())) {

            SenderProvider.getSender().sendGetScheduleWhiteList(new DefaultCallback<WhiteListInfo>() {

                @Override
                public void onSuccess(WhiteListInfo response) {
                    if (response != null && response.getData().size() > 0) {
                        StringBuilder sb = new StringBuilder();

                        // Competition ids 12 and 34 give "12,34,", and the trailing comma is then
                        // removed to leave "12,34".
                        for (WhiteListInfo.DataBean dataBean : response.getData()) {
                            sb.append(dataBean.getCompetition_id());
                            sb.append(",");
                        }
                        if (!TextUtils.isEmpty(sb)) {
                            sb.deleteCharAt(sb.lastIndexOf(","));
                        }
                        String WhiteCompetitionIDs = sb.toString();

                        LogUtils2.logDebugTagged("ScheduleDataService", "WhiteCompetitionIDs:" + WhiteCompetitionIDs);

                        // Caching the joined ids lets later calls skip the whitelist request. An
                        // empty whitelist caches nothing, so the whitelist is requested again on
                        // the next call.
                        CacheUtil.setSportName(WhiteCompetitionIDs);
                        callback.setCompetitionIds(WhiteCompetitionIDs);

                        fetchAllGameSchedules(callback);
                    } else {
                        callback.setCompetitionIds("");
                        fetchAllGameSchedules(callback);
                    }

                }


                // A whitelist failure shows the error without requesting schedules.
                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    range.showError();
                }
            }, AppKeys.getSignPassword(), AppKeys.appId);
        } else {
            whiteListCallback.setCompetitionIds(CacheUtil.getSportName());

            fetchAllGameSchedules(whiteListCallback);
        }

    }

    public void getDataMap(final ScheduleRange range){
        LogUtils2.logDebug("ScheduleDataService getDataMap");

        // If the check returned false at bind time and now returns true, the stored value flips
        // and the map cache is cleared before the read below.
        if (lastMapSetting != SportsApplication.checkVipOrPpiDebug()) {
            lastMapSetting = SportsApplication.checkVipOrPpiDebug();
            allScheduleUtil.clearData();
        }

        Map<String,List<GameItem>> gameMap=allScheduleUtil.getAllDataMap(range.getOffset(), range.getLimit());
        // An empty page, including one right after a clear, triggers a network fetch whose result
        // goes to AllScheduleHandler.
        if (gameMap.isEmpty()) {
            fetchAllGameSchedulesNew(new AllScheduleHandler(this, range));
        }
        else {
            range.onGamesMapLoaded(gameMap);
        }
    }

    @Override
    public IBinder onBind(Intent intent){
        LogUtils2.logDebug("ScheduleDataService onBind");
        scheduleUtil = GameScheduleUtil.getInstance();
        allScheduleUtil=AllGameScheduleUtil.getInstance();
        lastSetting = SportsApplication.checkVipOrPpiDebug();
        lastMapSetting = lastSetting;
        return binder;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels the running conversion of the most recently stored whitelist callback, if there
        // is one.
        if (whiteListCallback != null) {
            whiteListCallback.dispose();
        }
        LogUtils2.logDebug("ScheduleDataService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent){
        LogUtils2.logDebug("ScheduleDataService onUnbind");
        return super.onUnbind(intent);
    }

    public void getData(final ScheduleRange re){
        LogUtils2.logDebug("ScheduleDataService getData");
        if (lastSetting != SportsApplication.checkVipOrPpiDebug()) {
            lastSetting = SportsApplication.checkVipOrPpiDebug();
            scheduleUtil.clearData();
        }
        // An empty page starts the whitelist and schedule requests, and their ScheduleCallback
        // later fills scheduleUtil so a repeat call can be served from the cache.
        List<GameItem> gameItems = scheduleUtil.getAllDataList(re.getOffset(), re.getLimit());
        if (gameItems.isEmpty()) {
            loadCompetitionWhiteList(re);
        } else {
            re.showSchedule(gameItems);
        }
    }

    public void getThreeData(HomeThreeScheduleCallback range, String sugLimits) {
        LogUtils2.logDebug("ScheduleDataService getThreeData");
        // No cache is consulted; each call sends a new request.
        HomeScheduleHandler scheduleHandler=new HomeScheduleHandler(this, range);
        fetchThreeGameSchedules(scheduleHandler, sugLimits);
    }

    private void fetchAllGameSchedules(ScheduleCallback callback) {
        LogUtils2.logDebug("getAllGameSchedules:" + callback.getCompetitionIds());

        SenderProvider.getSender().sendGetGameSchedules(callback, callback.getCompetitionIds()
                , callback.getOffset(), callback.getLimit());
    }

    private void fetchAllGameSchedulesNew(AllScheduleHandler callback) {
        LogUtils2.logDebug("getAllGameSchedulesNew:");

        // Start and end days become strings by concatenation with an empty string.
        SenderProvider.getSender().getGameAllSchedules(callback
                , "1", "", ""+callback.getStartDay(), ""+callback.getEndDay(), "");
    }

    private void fetchThreeGameSchedules(HomeScheduleHandler callback, String sugLimits) {
        LogUtils2.logDebug("getThreeGameSchedules:");
        // A non-null, non-empty sugLimits selects the request that carries it; null or "" uses the
        // plain three-game request.
        if (sugLimits!=null&&!sugLimits.isEmpty()) {
            SenderProvider.getSender().sendDyGetThreeGameSchedules(callback, sugLimits);
        }
        else {
            SenderProvider.getSender().sendGetThreeGameSchedules(callback);
        }
    }

    public void getRecommend(ThreeDayScheduleView viewShare) {
        // The view's schedule title goes with the request, and ThreeDayScheduleHandler receives
        // the response for that view.
        ThreeDayScheduleHandler recommendScheduleHandler = new ThreeDayScheduleHandler(viewShare);
        SenderProvider.getSender().getRecommendSchedule(recommendScheduleHandler
                , viewShare.getScheduleTitle());
    }
}
