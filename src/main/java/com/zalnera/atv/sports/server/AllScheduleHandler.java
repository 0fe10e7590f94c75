/*
 * Takes the full-schedule response, turns it into per-day game lists over the day range its
 * listener supplies, and reports the outcome to that listener. onSuccess chains BeanAdapter,
 * toGameScheduleBean and AllGameSchedule.fromGameScheduleBean, then shows either the list or the
 * empty state. It then passes the games map to onGamesMapLoaded and stores the map and list
 * through AllGameScheduleUtil and GamesDatabaseHelper on AsyncExecutor. toGameScheduleBean builds
 * one GameInfo per ScheduleItem, with match, team, round, score and commentator text and fixed
 * empty defaults for the rest. Two width helpers shorten category labels that measure too wide.
 */
package com.zalnera.atv.sports.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.GameAllScheduleBean;
import com.zalnera.atv.sports.model.GameAllScheduleBean.CommentatorList;
import com.zalnera.atv.sports.model.GameAllScheduleBean.CommentatorLists;
import com.zalnera.atv.sports.model.GameAllScheduleBean.MatchInfo;
import com.zalnera.atv.sports.model.GameAllScheduleBean.ScheduleItem;
import com.zalnera.atv.sports.model.GameAllScheduleBean.SectionInfo;
import com.zalnera.atv.sports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.GameScheduleBean.Epgcata;
import com.zalnera.atv.sports.model.GameScheduleBean.GameInfo;
import com.zalnera.atv.sports.model.schedule.AllGameSchedule;
import com.zalnera.atv.sports.model.schedule.AllGameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.BeanAdapter;
import com.zalnera.atv.sports.model.schedule.ScheduleAllBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScheduleHandler extends DefaultCallback<ScheduleAllBean> {
    /**
     * Receives every outcome and supplies the day range; the constructor rejects null, so later
     * calls need no null check.
     */
    private ScheduleRange listener;
    /**
     * Used only to reach GamesDatabaseHelper from the background task in onSuccess.
     */
    private Context context;

    public AllScheduleHandler(Context context, @NonNull ScheduleRange listener) {
        this.context = context;
        this.listener = listener;
        // The check runs after assignment, but a null listener still aborts construction with a
        // NullPointerException.
        if (listener == null) {
            throw new NullPointerException();
        }
    }

    /**
     * First day offset, inclusive, passed to DateUtils2.dateAfterDays when the date keys are
     * built.
     */
    public int getStartDay() {
        return listener.getOffset();
    }

    /**
     * Last day offset, also inclusive; an offset of 0 and a limit of 2 build three date keys.
     */
    public int getEndDay() {
        return listener.getLimit();
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        LogUtils2.logError("全部赛程接口获取数据异常：" + error.toString());
        // A failed request only logs and switches the listener to its error state.
        listener.showError();
    }

    @Override
    public void onSuccess(ScheduleAllBean gameBean, Date requestTime) {
        // A null response body goes straight to showEmpty at the bottom.
        if (gameBean != null) {
            // When the cached time pad is still zero, an NTP time request is started with a null
            // callback.
            if (CacheUtil.getTimePad() == 0) {
                CacheUtil.requestNtpTime(null);
            }
            GameAllScheduleBean gameAllScheduleBean = BeanAdapter.scheduleToAllScheduleBean(gameBean);
            // Null only when the adapted bean, its data or data.list is missing.
            GameScheduleBean scheduleBean = toGameScheduleBean(gameAllScheduleBean);
            if (scheduleBean == null) {
                listener.showEmpty();
                return;
            }

            final AllGameSchedule allGameSchedule = AllGameSchedule.fromGameScheduleBean(scheduleBean);
            // Either null case stops here, so onGamesMapLoaded and the background save are
            // skipped.
            if (allGameSchedule == null || allGameSchedule.getList() == null) {
                listener.showEmpty();
                return;
            }

            final ArrayMap gamesMap = allGameSchedule.getGamesMap();
            // An empty list still reaches onGamesMapLoaded and the background save below.
            if (allGameSchedule.getList().size() > 0) {
                listener.showSchedule(allGameSchedule.getList());
            } else {
                listener.showEmpty();
            }
            listener.onGamesMapLoaded(gamesMap);
            // The listener is notified first; the map and list are then written to
            // AllGameScheduleUtil and the database off the calling thread, captured through the
            // final locals.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AllGameScheduleUtil.getInstance().putAllData(gamesMap);
                    GamesDatabaseHelper.getInstance(context).updateChannelInfo(allGameSchedule.getList());
                }
            });
        } else {
            listener.showEmpty();
        }
    }

    private GameScheduleBean toGameScheduleBean(GameAllScheduleBean gameBean) {
        GameScheduleBean gameScheduleBean = new GameScheduleBean();
        // The new bean is discarded when the response lacks data.list.
        if (gameBean == null || gameBean.data == null || gameBean.data.list == null) {
            LogUtils2.logError("全部赛程数据为空");
            return null;
        }

        int startDate = getStartDay();
        int endDate = getEndDay();
        List<String> scheduleDates = new ArrayList<>();
        // Both ends are inclusive; if the offset exceeds the limit, no dates are built and the
        // bean gets an empty map.
        for (int d = startDate; d <= endDate; d++) {
            scheduleDates.add(DateUtils2.format2(DateUtils2.dateAfterDays(d), "yyyyMMdd"));
        }

        Map<String, List<GameInfo>> gamesInfo = new HashMap<>();
        for (String date : scheduleDates) {
            List<GameInfo> scheduleInfos = new ArrayList<>();
            // Keys are yyyyMMdd strings, so the response map must use the same format; a missing
            // or empty day still gets an empty list, so every requested date appears in the
            // result.
            List<ScheduleItem> data = gameBean.data.list.get(date);

            if (data == null || data.size() == 0) {
                gamesInfo.put(date, scheduleInfos);
                LogUtils2.logError("全部赛程" + date + "日数据为空 " + gameBean.toString());
                continue;
            }

            for (int i = 0; i < data.size(); i++) {
                GameInfo gameInfo = new GameInfo();
                ScheduleItem item = data.get(i);
                // Replaces a null or empty title with an empty string on the item itself, so the
                // concatenations below never produce the text "null".
                item.cataTitle = TextUtils.isEmpty(item.cataTitle) ? "" : item.cataTitle;
                gameInfo.category = item.cataTitle;

                SectionInfo sectionInfo = item.sectionInfo;
                if (sectionInfo != null) {
                    gameInfo.epgId = sectionInfo.sectionId;
                    gameInfo.title = sectionInfo.title;
                    gameInfo.startTime = sectionInfo.startTime;
                    gameInfo.endTime = sectionInfo.endTime;
                    gameInfo.programStatus = sectionInfo.programStatus;
                    gameInfo.programShowStatus = sectionInfo.programShowStatus;

                    if (TextUtils.isEmpty(gameInfo.epgId)) {
                        LogUtils2.logError("全部赛程 sectionId 为空 " + gameBean.toString());
                    }
                } else {
                    LogUtils2.logError("全部赛程 sectionInfo 为空 " + gameBean.toString());
                }

                //获取赛事类目
                if (item.matchInfo != null && "1".equals(item.type)) {
                    MatchInfo matchInfo = item.matchInfo;
                    gameInfo.period = matchInfo.period;
                    gameInfo.playTime = matchInfo.playTime;
                    gameInfo.matchTime = matchInfo.matchDatetime;
                    gameInfo.matchStatus = matchInfo.status;
                    gameInfo.matchShowStatus = matchInfo.matchShowStatus;
                    // The sdsp match id is preferred and a blank one falls back to matchId; the
                    // checks below only log which of id and status ended up empty.
                    if (!TextUtils.isEmpty(matchInfo.sdspMatchId)) {
                        gameInfo.sdspMatchId = item.matchInfo.sdspMatchId;
                    } else {
                        gameInfo.sdspMatchId = item.matchInfo.matchId;
                    }
                    if (TextUtils.isEmpty(gameInfo.sdspMatchId) && TextUtils.isEmpty(gameInfo.matchStatus)) {
                        LogUtils2.logError("全部赛程 赛事类目 sdspMatchId status为空" + gameBean.toString());
                    } else if (TextUtils.isEmpty(gameInfo.matchStatus)) {
                        LogUtils2.logError("全部赛程 赛事类目 status为空" + gameBean.toString());
                    } else if (TextUtils.isEmpty(gameInfo.sdspMatchId)) {
                        LogUtils2.logError("全部赛程 赛事类目 sdspMatchId为空" + gameBean.toString());
                    }
                }

                // Team, score and round fields are filled only when type is "1" and both teams are
                // present; otherwise only categoryStr is set and those fields keep their defaults.
                if (item.matchInfo != null && item.matchInfo.homeTeam != null && item.matchInfo.guestTeam != null && "1".equals(item.type)) {
                    //这里处理赛事类目部分
                    item.matchInfo.stageName = TextUtils.isEmpty(item.matchInfo.stageName) ? "" : item.matchInfo.stageName;
                    item.matchInfo.roundName = TextUtils.isEmpty(item.matchInfo.roundName) ? "" : item.matchInfo.roundName;
                    String categoryStr = item.cataTitle + item.matchInfo.stageName;
                    // The rounded width must exceed 8, so 8.5 already rounds to 9; a
                    // four-character wide title plus a five-character wide stage measures 9 and is
                    // cut to seven wide characters plus "...".
                    if (getDisplayWidth(categoryStr) > 8) {
                        categoryStr = truncateToWidth(categoryStr, 14) + "...";
                    }
                    gameInfo.categoryStr = categoryStr;
                    //获取轮次
                    if (TextUtils.equals("1", item.matchInfo.stageType)) {
                        gameInfo.roundName = item.matchInfo.roundName;
                    } else if (TextUtils.equals("2", item.matchInfo.stageType)) {
                        if (TextUtils.equals("1", item.matchInfo.round)) {
                            gameInfo.roundName = "首回合";
                        } else if (TextUtils.equals("2", item.matchInfo.round)) {
                            gameInfo.roundName = "次回合";
                        } else {
                            gameInfo.roundName = "";
                        }
                    } else {
                        gameInfo.roundName = item.matchInfo.roundName;
                    }
                    // Both scores must be non-empty; home "2" and guest "1" give "2:1", otherwise
                    // the score is empty.
                    if (!TextUtils.isEmpty(item.matchInfo.homeTeam.score) && !TextUtils.isEmpty(item.matchInfo.guestTeam.score)) {
                        gameInfo.score = item.matchInfo.homeTeam.score + ":" + item.matchInfo.guestTeam.score;
                    } else {
                        gameInfo.score = "";
                    }
                    //获取队伍信息
                    gameInfo.homeTeamId = item.matchInfo.homeTeam.teamId;
                    gameInfo.homeTeamTitle = item.matchInfo.homeTeam.title;
                    gameInfo.homeTeamlogo = item.matchInfo.homeTeam.logo;
                    gameInfo.guestTeamId = item.matchInfo.guestTeam.teamId;
                    gameInfo.guestTeamTitle = item.matchInfo.guestTeam.title;
                    gameInfo.guestTeamlogo = item.matchInfo.guestTeam.logo;
                } else {
                    //这里处理赛事类目部分
                    String categoryStr = item.cataTitle;
                    // Same width rule as the match branch, applied to the category title alone.
                    if (getDisplayWidth(categoryStr) > 8) {
                        categoryStr = truncateToWidth(categoryStr, 14) + "...";
                    }
                    gameInfo.categoryStr = categoryStr;
                }
                gameInfo.programPay = "";
                gameInfo.icon = "";
                Epgcata epgcata = new Epgcata();
                epgcata.epgCataId = "";
                epgcata.epgCataTitle = "";
                gameInfo.epgcata = epgcata;
                gameInfo.stream = null;
                gameInfo.channelAfter = null;
                gameInfo.channelBefore = null;
                gameInfo.props = new ArrayList<>();
                gameInfo.catalogs = new HashMap<>();

                //解说信息字段处理
                if (item.sectionInfo != null && item.sectionInfo.list != null) {
                    // An empty list gives no text and more than one entry gives the
                    // multi-commentary label. A single entry lists its named commentators, or uses
                    // the official-commentary label when none has a name.
                    if (item.sectionInfo.list.isEmpty()) {//为空
                        gameInfo.commentator = "";
                    } else if (item.sectionInfo.list.size() > 1) {//多路解说
                        gameInfo.commentator = "多路解说";
                    } else {
                        List<CommentatorLists> commentatorLists = item.sectionInfo.list;
                        CommentatorLists lists = commentatorLists.get(0);
                        List<CommentatorList> commentatorList = lists.commentatorList;
                        if (commentatorList == null || commentatorList.isEmpty()) {
                            gameInfo.commentator = "官方解说";
                        } else {//拼接解说员
                            gameInfo.commentator = "解说：";
                            boolean hasName = false;
                            // Blank names are skipped and the separator is added only after the
                            // first kept name, so names "A", "", "B" give "解说：A/B".
                            for (int j = 0; j < lists.commentatorList.size(); j++) {
                                if (!TextUtils.isEmpty(lists.commentatorList.get(j).name)) {
                                    if (hasName) {
                                        gameInfo.commentator = gameInfo.commentator + "/" + lists.commentatorList.get(j).name;
                                    } else {
                                        gameInfo.commentator = gameInfo.commentator + lists.commentatorList.get(j).name;
                                    }
                                    hasName = true;
                                }
                            }
                            if (!hasName) {
                                gameInfo.commentator = "官方解说";
                            }
                        }
                    }
                    // The video flags are copied only when the section's list exists; otherwise
                    // they keep their defaults.
                    gameInfo.afterVideoFlag = item.sectionInfo.afterVideoFlag;
                    gameInfo.beforeVideoFlag = item.sectionInfo.beforeVideoFlag;
                } else { //字段不存在
                    LogUtils2.logError("全部赛程 sectionInfo list为空 " + gameBean.toString());
                    gameInfo.commentator = "";
                }

                if (item.flags != null) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case; null or
                    // other text gives false.
                    gameInfo.castScreen = Boolean.parseBoolean(item.flags.castScreen);
                    gameInfo.recommendFlag = item.flags.recommendFlag;
                    gameInfo.iconUrl = item.flags.iconUrl;
                    gameInfo.recommendUrl = item.flags.recommendUrl;
                }

                if (gameBean.realData != null) {
                    // The same request-second value from realData is copied onto every game of
                    // every day.
                    gameInfo.requestSecond = gameBean.realData.requestSecond;
                }
                gameInfo.type = item.type;
                // Parses the yyyyMMdd key into an int with the same digits.
                gameInfo.date = Integer.valueOf(date);
                ArrayList<String> list = new ArrayList<>();
                // Collects the id of each commentary entry in order; with no entries the list
                // stays empty rather than null.
                if (item != null && item.sectionInfo != null && item.sectionInfo.list != null && !item.sectionInfo.list.isEmpty()) {
                    for (CommentatorLists lists : item.sectionInfo.list) {
                        list.add(lists.id);
                    }
                }
                gameInfo.sectionIdList = list;
                scheduleInfos.add(gameInfo);
            }
            gamesInfo.put(date, scheduleInfos);
        }
        gameScheduleBean.setGamesInfo(gamesInfo);
        return gameScheduleBean;
    }

    /**
     * Counts chars 1 to 126 as half a unit and every other char as one, then rounds half up. "AB中"
     * measures 0.5 + 0.5 + 1 = 2, and nine ASCII characters measure 4.5, which rounds to 5.
     */
    private static long getDisplayWidth(CharSequence str) {
        double width = 0;
        int length = str.length();
        char valueChar;
        for (int i = 0; i < length; i++) {
            valueChar = str.charAt(i);
            width += (valueChar > 0 && valueChar < 127) ? 0.5 : 1;
        }
        return Math.round(width);
    }

    /**
     * @param maxDisplayWidth 最大显示宽度（ASCII 字符计 1，其他字符计 2）
     * @return The truncated string
     */
    private static String truncateToWidth(CharSequence charSequence, int maxDisplayWidth) {
        // Uses twice the scale of getDisplayWidth, so 14 here equals 7 there. It returns the
        // prefix whose width hits the maximum exactly, or drops the character that overshoots it.
        // For "A" followed by seven wide characters the running widths are 1, 3, ..., 13, 15, so
        // the last one is removed and width 13 remains. A string that never reaches the maximum is
        // returned whole.
        double currentWidth = 0;
        StringBuilder truncatedStringBuilder = new StringBuilder();
        char currentChar;
        for (int i = 0; i < charSequence.length(); i++) {
            currentChar = charSequence.charAt(i);
            currentWidth = currentWidth + ((currentChar > 0 && currentChar < 127) ? 1 : 2);
            truncatedStringBuilder.append(currentChar);
            if (currentWidth == maxDisplayWidth) {
                return truncatedStringBuilder.toString();
            } else if (currentWidth > maxDisplayWidth) {
                return truncatedStringBuilder.deleteCharAt(i).toString();
            }
        }
        return charSequence.toString();
    }
}
