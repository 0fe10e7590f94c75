/*
 * Gives bound clients schedule data, using the in-memory caches GameScheduleUtil and
 * AllGameScheduleUtil first and RequestSender requests when a cache is empty. onBind fetches both
 * cache singletons and records the current EPL display flag, so the public methods must be called
 * only after binding. Each entry point first compares the live flag with the value it recorded
 * last and clears its cache when the flag has changed. Network paths chain requests: the full list
 * first resolves competition IDs, and the competition view first loads filter data to pick a
 * round. Results go back through callback objects.
 */
package com.ixraren.tvsports.server;

import com.ixraren.tvsports.activity.home.HomeThreeScheduleCallback;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.LiverCenterFilter;
import com.ixraren.tvsports.model.schedule.AllGameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.WhiteListInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import java.util.List;
import java.util.Map;

public class ScheduleDataService extends Service {

    /**
     * Created once with the service and returned by every onBind.
     */
    private ScheduleBinder binder;
    private GameScheduleUtil gameScheduleUtil;
    private AllGameScheduleUtil allGameScheduleUtil;
    /**
     * Compared with the live flag by getData and getCompetitionScheduleData so the list cache is
     * cleared after the setting changes.
     */
    private boolean showEplPrograms; //记录是否显示英超这个开关之前的状态
    /**
     * Compared with the live flag by getDataMap and getDataMapForDetailSchedule. It is kept
     * separate so each cache is cleared exactly once per change.
     */
    private boolean showEplProgramsMap; // the same, for the map cache of allGameScheduleUtil

    public ScheduleDataService() {
        this.binder = new ScheduleBinder();
    }

    /**
     * The only place the cache fields are set. Calling the public methods on an unbound instance
     * dereferences null caches.
     */
    @Override
    public IBinder onBind(Intent intent) {
        TLog.d("ScheduleDataService onBind");
        gameScheduleUtil = GameScheduleUtil.getInstance();
        allGameScheduleUtil = AllGameScheduleUtil.getInstance();
        showEplPrograms = CommonApplication.isShowEPLPrograms();
        showEplProgramsMap = showEplPrograms;
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.d("ScheduleDataService onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TLog.d("ScheduleDataService onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Serves the cached list for the callback's start/end range. If the list is empty, it goes to
     * the network via requestCompetitionWhiteList, and the result reaches the callback
     * asynchronously.
     */
    public void getData(AllScheduleDataCallback callback) {
        TLog.d("ScheduleDataService getData");
        // A changed EPL flag means the cached list was built under the old setting, so it is
        // dropped before reading.
        if (showEplPrograms != CommonApplication.isShowEPLPrograms()) {
            showEplPrograms = CommonApplication.isShowEPLPrograms();
            gameScheduleUtil.clearData();
        }
        List<GameItem> gameItems = gameScheduleUtil.getAllDataList(callback.getStart(), callback.getEnd());
        if (gameItems.isEmpty()) {
            requestCompetitionWhiteList(callback);
        } else {
            callback.onData(gameItems);
        }
    }

    //获取三场比赛的赛程
    public void getThreeData(HomeThreeScheduleCallback action, String competitionIds) {
        TLog.d("ScheduleDataService getThreeData");
        ThreeScheduleHttpCallback callback = new ThreeScheduleHttpCallback(this, action);
        sendThreeGameSchedules(callback, competitionIds);
    }

    //详情页赛程
    public void getDataMapForDetailSchedule(AllScheduleDataCallback callback) {
        TLog.d("ScheduleDataService getDataMapForDetailSchedule");
        if (showEplProgramsMap != CommonApplication.isShowEPLPrograms()) {
            showEplProgramsMap = CommonApplication.isShowEPLPrograms();
            allGameScheduleUtil.clearData();
        }
        AllScheduleHttpCallback2 request = new AllScheduleHttpCallback2(this, callback);
        sendAllGameSchedulesNew(request);
    }

    public void getDataMap(AllScheduleDataCallback callback) {
        TLog.d("ScheduleDataService getDataMap");
        if (showEplProgramsMap != CommonApplication.isShowEPLPrograms()) {
            showEplProgramsMap = CommonApplication.isShowEPLPrograms();
            allGameScheduleUtil.clearData();
        }
        // An empty map for the range is treated as a cache miss and triggers a request. Otherwise
        // the cached map is handed over directly.
        Map<String, List<GameItem>> map = allGameScheduleUtil.getAllDataMap(callback.getStart(), callback.getEnd());
        if (map.isEmpty()) {
            AllScheduleHttpCallback2 request = new AllScheduleHttpCallback2(this, callback);
            sendAllGameSchedulesNew(request);
        } else {
            callback.onTransferMapData(map);
        }
    }

    /**
     * Resolves the competition IDs for the full-schedule request. It uses the IDs cached in
     * CacheUtil when present; otherwise it fetches the white list, joins and caches it, then sends
     * the schedule request.
     */
    private void requestCompetitionWhiteList(final AllScheduleDataCallback callback) {
        TLog.d("getCompetitionWhiteList:" + CacheUtil.getWhiteCompetitionIDs());
        final AllScheduleHttpCallback request = new AllScheduleHttpCallback(this, callback);
        String whiteList = CacheUtil.getWhiteCompetitionIDs();
        if (!TextUtils.isEmpty(whiteList)) {
            sendAllGameSchedules(request.setCompetitionId(whiteList));
        } else {
            RequestSender.getInstance().sendGetScheduleWhiteList(new ResponseCallback<WhiteListInfo>() {

                @Override
                public void onSuccess(WhiteListInfo result) {
                    handleWhiteList(result);
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    // On a white-list failure no schedule request is made; the caller only gets
                    // onNetError.
                    callback.onNetError();
                }

                public void handleWhiteList(WhiteListInfo info) {
                    String competitionIds;
                    // An empty or missing white list is not cached, so the next call fetches it
                    // again. The schedule request still goes out with an empty ID string.
                    if (info == null || info.getData() == null || info.getData().size() <= 0) {
                        competitionIds = "";
                    } else {
                        // Joins the IDs with commas and removes the trailing one. For example, IDs
                        // 3, 7 and 9 build "3,7,9," and become "3,7,9".
                        StringBuilder sb = new StringBuilder();
                        for (WhiteListInfo.DataBean childBean : info.getData()) {
                            sb.append(childBean.getCompetition_id()).append(",");
                        }
                        if (!TextUtils.isEmpty(sb)) {
                            sb.deleteCharAt(sb.lastIndexOf(","));
                        }
                        competitionIds = sb.toString();
                        TLog.d("ScheduleDataService", "WhiteCompetitionIDs:" + competitionIds);
                        CacheUtil.setWhiteCompetitionIDs(competitionIds);
                    }
                    sendAllGameSchedules(request.setCompetitionId(competitionIds));
                }

            }, ApiConstants.getWhiteListParam(), ApiConstants.APP_VERSION);
        }
    }

    private void sendAllGameSchedules(AllScheduleHttpCallback request) {
        TLog.d("getAllGameSchedules:" + request.getCompetitionId());
        // The start and end range come from the callback wrapper, which also receives the
        // response.
        RequestSender.getInstance().sendGetGameSchedules(request, request.getCompetitionId(),request.getStart(), request.getEnd());
    }

    private void sendAllGameSchedulesNew(AllScheduleHttpCallback2 request) {
        TLog.d("getAllGameSchedulesNew:");
        // Start and end are turned into strings by concatenation; the other arguments are fixed
        // values.
        RequestSender.getInstance().getGameAllSchedules(request, ApiConstants.APP_VERSION, "1", "", request.getStart() + "", request.getEnd() + "", "");
    }

    private void sendThreeGameSchedules(ThreeScheduleHttpCallback callback, String competitionIds) {
        TLog.d("getThreeGameSchedules:");
        // A null or empty ID string selects the default request; otherwise the request is limited
        // to the given competitions.
        if (competitionIds == null || competitionIds.isEmpty()) {
            RequestSender.getInstance().sendGetThreeGameSchedules(callback);
        } else {
            RequestSender.getInstance().sendDyGetThreeGameSchedules(callback, competitionIds);
        }
    }

    /**
     * Serves cached games for one competition ID. On a miss it loads that competition's filter
     * data and lets parseFilterData choose the round to request; the data reaches the callback
     * asynchronously.
     */
    public void getCompetitionScheduleData(CompetitionScheduleDataCallback competitionCallback) {
        if (showEplPrograms != CommonApplication.isShowEPLPrograms()) {
            showEplPrograms = CommonApplication.isShowEPLPrograms();
            gameScheduleUtil.clearData();
        }
        List<GameItem> itemList = gameScheduleUtil.getCompetitionData(competitionCallback.getCompetitionId());
        if (itemList == null || itemList.isEmpty()) {
            final CompetitionScheduleHttpCallback filterRequest = new CompetitionScheduleHttpCallback(competitionCallback);
            TLog.d("ScheduleDataService getCompetitionScheduleData");
            RequestSender.getInstance().getFilterDate(new ResponseCallback<LiverCenterFilter>() {

                @Override
                public void onSuccess(LiverCenterFilter result) {
                    handleFilter(result);
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    filterRequest.onFail(error);
                }

                public void handleFilter(LiverCenterFilter result) {
                    if (result != null) {
                        parseFilterData(result, filterRequest);
                    } else {
                        // A null filter result ends with onEmptyData and no game-list request.
                        filterRequest.getCallback().onEmptyData();
                    }
                }
            }, competitionCallback.getCompetitionId(), ApiConstants.APP_PLATFORM, "pptv.atv.sports", ApiConstants.APP_VERSION);
        } else {
            competitionCallback.onData(itemList);
        }
    }

    /**
     * Walks seasons, formats and rounds of the first competition in the filter data, writing each
     * round's IDs into the request. It sends the request at the first round whose nowRound is "1".
     * If no round is marked current, the IDs of the last round visited stay set and that round is
     * requested. For example, with rounds R1 and R2 and neither current, R2 is requested. If no
     * round is visited and the request's round ID is null or empty, the caller gets onEmptyData.
     */
    private void parseFilterData(LiverCenterFilter result, CompetitionScheduleHttpCallback filterRequest) {
        boolean isOutForCompetition = result == null
                || result.root == null
                || result.root.cata == null
                || result.root.cata.competition == null
                || result.root.cata.competition.size() == 0;
        if (isOutForCompetition) {
            TLog.d("filterData is error___");
            filterRequest.getCallback().onEmptyData();
            return;
        }
        // Only the first competition entry is considered; any others in the list are ignored.
        List<LiverCenterFilter.Season> seasons = result.root.cata.competition.get(0).season;
        if (seasons != null && seasons.size() > 0) {
            for (LiverCenterFilter.Season season : seasons) {
                List<LiverCenterFilter.Format> formats = season.format;
                if (formats != null && formats.size() > 0) {
                    for (LiverCenterFilter.Format format : formats) {
                        List<LiverCenterFilter.Round> rounds = format.round;
                        if (rounds != null && rounds.size() > 0) {
                            for (LiverCenterFilter.Round round : rounds) {
                                // The IDs are overwritten on every round so the latest visited
                                // round is always what a later send uses.
                                filterRequest.setSeasonId(String.valueOf(season.seasonid));
                                filterRequest.setFormatId(String.valueOf(format.formatid));
                                filterRequest.setRoundId(String.valueOf(round.roundid));
                                if ("1".equals(round.nowRound)) {
                                    sendFilteredGameList(filterRequest);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(filterRequest.getRoundId())) {
            sendFilteredGameList(filterRequest);
        } else {
            filterRequest.getCallback().onEmptyData();
        }
    }

    private void sendFilteredGameList(CompetitionScheduleHttpCallback request) {
        RequestSender.getInstance().getFilteredGameList(request, request.getCompetitionId(),
                request.getRoundId(), request.getSeasonId(), request.getFormatId(), ApiConstants.APP_PLATFORM,
                "pptv.atv.sports", ApiConstants.APP_VERSION);
    }

    /**
     * Lets clients in the same process cast the IBinder from onBind and call the service's public
     * methods directly.
     */
    public class ScheduleBinder extends Binder {

        public ScheduleDataService getService() {
            return ScheduleDataService.this;
        }
    }
}
