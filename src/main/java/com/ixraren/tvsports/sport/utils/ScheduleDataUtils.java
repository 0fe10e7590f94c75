/*
 * Singleton that serves schedule data to callbacks, first from memory and otherwise by sending a
 * request through the sports sender. The all-competitions path loads a comma-joined list of
 * allowed competition ids, from CacheUtil or by a white-list request, then requests games for the
 * callback's time range. The single-competition path requests the competition's filter tree, picks
 * its current round (or the last round seen) and requests that round's games. Knockout and
 * group-match lookups return a cached schedule at once, or null while a request goes out with the
 * caller's callback; put methods fill those caches, and entries expire on read.
 */
package com.ixraren.tvsports.sport.utils;

import android.text.TextUtils;

import com.ixraren.tvsports.activity.home.GroupMatchDataHttpSenderCallback;
import com.ixraren.tvsports.activity.home.KnockoutDataHttpSenderCallback;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.LiverCenterFilter;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;
import com.ixraren.tvsports.model.schedule.WhiteListInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.server.AllScheduleDataCallback;
import com.ixraren.tvsports.server.AllScheduleHttpCallback;
import com.ixraren.tvsports.server.CompetitionScheduleDataCallback;
import com.ixraren.tvsports.server.CompetitionScheduleHttpCallback;
import com.ixraren.tvsports.url.UrlValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScheduleDataUtils {

    private static final String TAG = "ScheduleDataUtils";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ScheduleDataUtils mInstance;
    /**
     * Last seen value of the show-EPL setting; it starts false and both schedule paths compare it
     * with the current setting.
     */
    private boolean isEPLShow;
    /**
     * Keys take the form competition-stage-group, as built in getGroupMatchData.
     */
    private Map<String, GroupMatchSchedule> groupMatchCache = new ConcurrentHashMap<>();
    /**
     * Keys take the form competition-stage, as built in getKnockoutData.
     */
    private Map<String, KnockoutSchedule> knockoutCache = new ConcurrentHashMap<>();

    private ScheduleDataUtils() {
    }

    public static ScheduleDataUtils getInstance() {
        if (null == mInstance) {
            synchronized (ScheduleDataUtils.class) {
                if (null == mInstance) {
                    mInstance = new ScheduleDataUtils();
                }
            }
        }
        return mInstance;
    }

    //region 赛程（包含所有联赛）

    public void getAllScheduleData(AllScheduleDataCallback callBack) {
        //判断是否设置改变，用来切换其他赛事赛程是否显示
        if (isEPLShow != CommonApplication.isShowEPLPrograms()) {
            // Clearing the game cache when the setting flips stops lists built under the old
            // setting from being served; if the setting is on, the first call also clears.
            isEPLShow = CommonApplication.isShowEPLPrograms();
            GameScheduleUtil.getInstance().clearData();
        }

        // An empty list for the callback's start and end is a cache miss and leads to a network
        // load.
        List<GameItem> data = GameScheduleUtil.getInstance().getAllDataList(callBack.getStart(), callBack.getEnd());

        if (data.isEmpty()) {
            getCompetitionWhiteList(callBack);
        } else {
            TLog.d(TAG, "getAllGameSchedules from cache");
            callBack.onData(data);
        }
    }

    private void getCompetitionWhiteList(final AllScheduleDataCallback callback) {
        TLog.d("getCompetitionWhiteList:" + CacheUtil.getWhiteCompetitionIDs());
        // One HTTP callback is built up front so both branches hand the same object, with its
        // competition ids set, to getAllGameSchedules.
        final AllScheduleHttpCallback httpCallback = new AllScheduleHttpCallback(CommonApplication.mContext, callback);
        if (TextUtils.isEmpty(CacheUtil.getWhiteCompetitionIDs())) {
            SenderManager.getTvSportsSender().sendGetScheduleWhiteList(new HttpSenderCallback<WhiteListInfo>() {

                @Override
                public void onSuccess(WhiteListInfo data) {
                    // Joins ids with a trailing comma and then drops the last one, for example ids
                    // 5 and 9 give "5,9," and then "5,9".
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (WhiteListInfo.DataBean item : data.getData()) {
                            builder.append(item.getCompetition_id()).append(",");
                        }
                        if (!TextUtils.isEmpty(builder)) {
                            builder.deleteCharAt(builder.lastIndexOf(","));
                        }

                        String ids = builder.toString();
                        TLog.d(TAG, "WhiteCompetitionIDs:" + ids);
                        CacheUtil.setWhiteCompetitionIDs(ids);
                        getAllGameSchedules(httpCallback.setCompetitionId(ids));
                    } else {
                        // An empty white list is not cached, so the next miss asks for the white
                        // list again, and the games request goes out with an empty competition id.
                        getAllGameSchedules(httpCallback.setCompetitionId(""));
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    // On failure no games request is sent; the caller only gets onNetError.
                    callback.onNetError();
                }
            }, UrlValue.getCmsToken(), UrlValue.sVersion);
        } else {
            getAllGameSchedules(httpCallback.setCompetitionId(CacheUtil.getWhiteCompetitionIDs()));
        }
    }


    private void getAllGameSchedules(AllScheduleHttpCallback callBack) {
        TLog.d(TAG, "getAllGameSchedules from net:" + callBack.getCompetitionId());
        // The time range comes from the HTTP callback, which was built from the caller's callback.
        SenderManager.getTvSportsSender().sendGetGameSchedules(callBack,
                callBack.getCompetitionId(),
                callBack.getStart(), callBack.getEnd());
    }

    //endregion 赛程（包含所有联赛）

    //region 单个赛程

    public void getCompetitionScheduleData(CompetitionScheduleDataCallback callback) {
        //判断是否设置改变，用来切换其他赛事赛程是否显示
        if (isEPLShow != CommonApplication.isShowEPLPrograms()) {
            // Same setting check as in getAllScheduleData, since both paths read the same
            // GameScheduleUtil cache.
            isEPLShow = CommonApplication.isShowEPLPrograms();
            GameScheduleUtil.getInstance().clearData();
        }
        // Null and empty are both treated as a miss.
        List<GameItem> data = GameScheduleUtil.getInstance().getCompetitionData(callback.getCompetitionId());

        if (data == null || data.isEmpty()) {
            final CompetitionScheduleHttpCallback httpCallback = new CompetitionScheduleHttpCallback(callback);
            TLog.d("ScheduleDataService getCompetitionScheduleData");
            // The filter response carries the season, format and round tree that getNowRound
            // searches.
            SenderManager.getTvSportsSender().getFilterDate(new HttpSenderCallback<LiverCenterFilter>() {
                @Override
                public void onSuccess(LiverCenterFilter data) {
                    if (data != null) {
                        getNowRound(data, httpCallback);
                    } else {
                        httpCallback.getCallback().onEmptyData();
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    httpCallback.onFail(errorResponseModel);
                }
            }, callback.getCompetitionId(), UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sVersion);
        } else {
            callback.onData(data);
        }
    }

    /**
     * Only the first competition in the filter is searched, walking seasons, then formats, then
     * rounds in order.
     */
    private void getNowRound(LiverCenterFilter filterData, final CompetitionScheduleHttpCallback httpCallback) {
        //非空判断
        if (filterData == null || filterData.root == null || filterData.root.cata == null ||
                filterData.root.cata.competition == null || filterData.root.cata.competition.size() == 0) {
            TLog.d("filterData is error___");
            httpCallback.getCallback().onEmptyData();
            return;
        }

        List<LiverCenterFilter.Season> seasonList = filterData.root.cata.competition.get(0).season;
        if (seasonList != null && seasonList.size() > 0) { //对 season 进行遍历
            for (LiverCenterFilter.Season season : seasonList) {
                List<LiverCenterFilter.Format> formatList = season.format;
                if (formatList != null && formatList.size() > 0) {  //对 format 进行遍历
                    for (LiverCenterFilter.Format format : formatList) {
                        List<LiverCenterFilter.Round> roundList = format.round;
                        if (roundList != null && roundList.size() > 0) { //对 round进行遍历
                            for (LiverCenterFilter.Round round : roundList) {
                                // The ids are written before the current-round test, so when no
                                // round has nowRound "1" the callback is left holding the last
                                // round visited. For example, rounds r1 and r2 marked "0" in one
                                // season leave r2's ids in place.
                                httpCallback.setSeasonId(String.valueOf(season.seasonid));
                                httpCallback.setFormatId(String.valueOf(format.formatid));
                                httpCallback.setRoundId(String.valueOf(round.roundid));
                                if ("1".equals(round.nowRound)) {   //当前轮次
                                    // 获取 games 数据
                                    getGameData(httpCallback);
                                    // The first round marked "1" wins; any later rounds are not
                                    // examined.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 没有当前轮次时，使用最后遍历到的轮次
        if (!TextUtils.isEmpty(httpCallback.getRoundId())) {
            getGameData(httpCallback);
        } else {
            httpCallback.getCallback().onEmptyData();
        }

    }

    private void getGameData(final CompetitionScheduleHttpCallback httpCallback) {
        // Sends the competition, round, season and format ids held on the callback, so getNowRound
        // must set them first.
        SenderManager.getTvSportsSender().getFilteredGameList(httpCallback,
                httpCallback.getCompetitionId(), httpCallback.getRoundId(),
                httpCallback.getSeasonId(), httpCallback.getFormatId(), UrlValue.sPlatform,
                "pptv.atv.sports", UrlValue.sVersion);
    }

    //endregion 单个赛程

    // region 获取淘汰赛数据
    public KnockoutSchedule getKnockoutData(KnockoutDataHttpSenderCallback callback, String competition_id, String stage_id) {
        // Returns the cached schedule, or null while the request runs, so callers must handle both
        // a direct result and a later callback.
        KnockoutSchedule result = null;
        // For example, competition "12" and stage "3" give the key "12-3".
        String key = competition_id + "-" + stage_id;
        result = getKnockout(key);
        if (result != null) {
            TLog.d(TAG, "get knockout from cache key=" + key);
        } else {
            TLog.d(TAG, "get knockout from net key=" + key);
            SenderManager.getTvSportsSender().getKnockoutData(callback, competition_id, stage_id, "1.0", UrlValue.sPlatform,
                    "pptv.atv.sports", UrlValue.sVersion, UrlValue.sChannel);
        }
        return result;
    }

    // endregion 获取淘汰赛数据

    // region 获取小组赛赛程
    public GroupMatchSchedule getGroupMatchData(GroupMatchDataHttpSenderCallback callback, String competition_id, String stage_id, String group_id) {
        GroupMatchSchedule result = null;
        // For example, "12", "3" and "A" give the key "12-3-A".
        String key = competition_id + "-" + stage_id + "-" + group_id;
        result = getGroupMatch(key);
        if (result != null) {
            TLog.d(TAG, "get groupmatch from cache key=" + key);
        } else {
            TLog.d(TAG, "get groupmatch from net key=" + key);
            SenderManager.getTvSportsSender().getGroupMatchData(callback, competition_id, stage_id, group_id, "1.0", UrlValue.sPlatform,
                    "pptv.atv.sports", UrlValue.sVersion, UrlValue.sChannel);
        }
        return result;
    }

    /**
     * Stores the schedule as given; freshness is judged only when it is read, from its own update
     * time.
     */
    public void putKnockout(String k, KnockoutSchedule v) {
        knockoutCache.put(k, v);
    }

    public KnockoutSchedule getKnockout(String k) {
        KnockoutSchedule schedule = knockoutCache.get(k);
        // An entry is stale when its update time is not positive or its age in milliseconds has
        // reached REFRESH_TIME minus REFRESH_OFFSET_TIME; it is removed so the next lookup also
        // misses.
        if (null != schedule && (schedule.getUpdateTime() <= 0 || System.currentTimeMillis() - schedule.getUpdateTime() >= (GameScheduleUtil.REFRESH_TIME - GameScheduleUtil.REFRESH_OFFSET_TIME))) {
            knockoutCache.remove(k);
            schedule = null;
        }
        return schedule;
    }

    public void putGroupMatch(String k, GroupMatchSchedule v) {
        groupMatchCache.put(k, v);
    }

    public GroupMatchSchedule getGroupMatch(String k) {
        GroupMatchSchedule schedule = groupMatchCache.get(k);
        // Same expiry rule as getKnockout, applied to group-match entries.
        if (null != schedule && (schedule.getUpdateTime() <= 0 || System.currentTimeMillis() - schedule.getUpdateTime() >= (GameScheduleUtil.REFRESH_TIME - GameScheduleUtil.REFRESH_OFFSET_TIME))) {
            groupMatchCache.remove(k);
            schedule = null;
        }
        return schedule;
    }

    // endregion 获取小组赛赛程

    public void clear() {
        // Empties only the knockout and group-match maps; the GameScheduleUtil data and the cached
        // white-list ids are kept.
        groupMatchCache.clear();
        knockoutCache.clear();
    }

}
