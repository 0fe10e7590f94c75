/*
 * Handles the all-schedule response: scheduleBeanConvert reshapes each day's ScheduleItem list
 * into the GameScheduleBean form, which AllGameSchedule then turns into GameItem lists for the
 * AllScheduleDataCallback. The callback supplies the start and end day offsets that choose which
 * days are read, so it must answer getStart and getEnd before conversion runs. Results flow
 * through onData or onEmptyData and then onTransferMapData on the calling thread, followed by a
 * pool-thread refresh of the AllGameScheduleUtil cache and the games database. A null response, a
 * failed conversion or a null list each end in onEmptyData, while a request failure is logged and
 * reported as onNetError.
 */
package com.ixraren.tvsports.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.GameAllScheduleBean;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.schedule.AllGameSchedule;
import com.ixraren.tvsports.model.schedule.AllGameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScheduleHttpCallback2 extends HttpSenderCallback<GameAllScheduleBean> {
    private Context context;
    private AllScheduleDataCallback callback;

    /**
     * Throws NullPointerException for a null callback, since each result path calls into it
     * without a null check.
     */
    public AllScheduleHttpCallback2(Context context, @NonNull AllScheduleDataCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback == null) {
            throw new NullPointerException();
        }
    }

    public int getStart() {
        return callback.getStart();
    }

    public int getEnd() {
        return callback.getEnd();
    }

    @Override
    public void onSuccess(GameAllScheduleBean result, Date serverTime) {
        if (result != null) {
            if (CacheUtil.getTimePad() == 0) {// 时间差未获取时,先获取一次ntp时间
                CacheUtil.sendGetNTPTime(null);
            }

            // A null here means the response lacked its data or day map; that case is reported
            // without touching the cache or database.
            GameScheduleBean gameScheduleBean = scheduleBeanConvert(result);

            if (gameScheduleBean == null) {
                callback.onEmptyData();
            } else {
                // 转bean
                final AllGameSchedule gameSchedule = AllGameSchedule.fromGameScheduleBean(gameScheduleBean);
                if (gameSchedule != null && gameSchedule.getList() != null) {
                    ArrayMap<String, List<GameItem>> map_gamesMap = gameSchedule.getGamesMap();
                    if (gameSchedule.getList().size() > 0) {
                        callback.onData(gameSchedule.getList());
                    } else {
                        callback.onEmptyData();
                    }
                    //回调 给业务部分,待处理数据的结果
                    callback.onTransferMapData(map_gamesMap);
                    final ArrayMap<String, List<GameItem>> gamesMap = map_gamesMap;
                    // Runs after the listener callbacks, so the cache and database may lag behind
                    // what onData delivered.
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            AllGameScheduleUtil.getInstance().putAllData(gamesMap);
                            GamesDatabaseHelper.getInstance(context).updateChannelAndScores(gameSchedule.getList());
                        }
                    });
                } else {
                    callback.onEmptyData();
                }
            }
        } else {
            callback.onEmptyData();
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        TLog.e("全部赛程接口获取数据异常：" + error.toString());
        callback.onNetError();
    }

    /**
     * Builds a GameScheduleBean whose map holds one entry per day in the window, keyed by the
     * yyyyMMdd string, with each ScheduleItem mapped to a GameInfo. It returns null only when the
     * response, its data or its day map is missing.
     */
    private GameScheduleBean scheduleBeanConvert(GameAllScheduleBean oldBean) {
        GameScheduleBean bean = new GameScheduleBean();
        if (oldBean == null || oldBean.data == null || oldBean.data.list == null) {
            TLog.e("全部赛程数据为空");
            return null;
        }
        // Offsets are inclusive: start -1 and end 1 give three day keys, each formatted from
        // DateUtils2.dateAfterDays(i). Day keys in the response outside this window are ignored.
        int start = getStart();
        int end = getEnd();
        List<String> days = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            days.add(DateUtils2.format2(DateUtils2.dateAfterDays(i), "yyyyMMdd"));
        }
        Map<String, List<GameScheduleBean.GameInfo>> map = new HashMap<>();
        for (String key : days) {
            List<GameScheduleBean.GameInfo> gameInfos = new ArrayList<>();
            List<GameAllScheduleBean.ScheduleItem> list = oldBean.data.list.get(key);
            // Missing or empty days still get an empty list, so every requested day appears in the
            // result map.
            if (list == null || list.size() == 0) {
                map.put(key, gameInfos);
                TLog.e("全部赛程" + key + "日数据为空 " + oldBean.toString());
                continue;
            }
            for (GameAllScheduleBean.ScheduleItem item : list) {
                GameScheduleBean.GameInfo gameInfo = new GameScheduleBean.GameInfo();
                // Normalises cataTitle on the response object itself, so the later string
                // concatenation never produces the text null.
                item.cataTitle = TextUtils.isEmpty(item.cataTitle) ? "" : item.cataTitle;
                if (item.sectionInfo != null) {
                    gameInfo.epgId = item.sectionInfo.sectionId;
                    gameInfo.title = item.sectionInfo.title;
                    gameInfo.startTime = item.sectionInfo.startTime;
                    gameInfo.endTime = item.sectionInfo.endTime;
                    if (TextUtils.isEmpty(gameInfo.epgId)) {
                        TLog.e("全部赛程 sectionId 为空 " + oldBean.toString());
                    }
                } else {
                    TLog.e("全部赛程 sectionInfo 为空 " + oldBean.toString());
                }
                // Only type "1" items with match info and both teams take the match branch.
                // Anything else gets just a category label, and its team, score and match fields
                // stay unset.
                if (item.matchInfo == null || item.matchInfo.homeTeam == null || item.matchInfo.guestTeam == null
                        || !"1".equals(item.type)) {
                    //赛事单元,或活动单元
                    String cataName = item.cataTitle;
                    //计算标签名称长度,超出一定长度,则截取
                    if (calculateLength(cataName) > 8) {
                        // subStringByChar counts in whole units (1 for ASCII, 2 for others), so a
                        // limit of 14 keeps 14 ASCII characters or 7 wide ones before the
                        // ellipsis.
                        cataName = subStringByChar(cataName, 14) + "...";
                    }
                    gameInfo.categoryStr = cataName;
                } else {
                    // 表示是赛事数据
                    String cataName;
                    // Empty stage and round names become empty strings, so neither the category
                    // text nor roundName carries a null.
                    item.matchInfo.stageName = TextUtils.isEmpty(item.matchInfo.stageName) ? "" : item.matchInfo.stageName;
                    item.matchInfo.roundName = TextUtils.isEmpty(item.matchInfo.roundName) ? "" : item.matchInfo.roundName;
                    cataName = item.cataTitle + item.matchInfo.stageName;
                    if (calculateLength(cataName) > 8) {
                        cataName = subStringByChar(cataName, 14) + "...";
                    }
                    gameInfo.categoryStr = cataName;
                    //单独字段, 轮次
                    gameInfo.roundName = item.matchInfo.roundName;
                    // The score is shown only when both sides have one, so 2 and 1 give 2:1.
                    // Otherwise it is blank, so half a score never appears.
                    if (!TextUtils.isEmpty(item.matchInfo.homeTeam.score) && !TextUtils.isEmpty(item.matchInfo.guestTeam.score)) {
                        gameInfo.score = item.matchInfo.homeTeam.score + ":" + item.matchInfo.guestTeam.score;
                    } else {
                        gameInfo.score = "";
                    }

                    gameInfo.homeTeamId = item.matchInfo.homeTeam.teamId;
                    gameInfo.homeTeamTitle = item.matchInfo.homeTeam.title;
                    gameInfo.homeTeamlogo = item.matchInfo.homeTeam.logo;
                    gameInfo.guestTeamId = item.matchInfo.guestTeam.teamId;
                    gameInfo.guestTeamTitle = item.matchInfo.guestTeam.title;
                    gameInfo.guestTeamlogo = item.matchInfo.guestTeam.logo;
                    gameInfo.period = item.matchInfo.period;
                    gameInfo.playTime = item.matchInfo.playTime;
                    gameInfo.matchTime = item.matchInfo.matchDatetime;
                    gameInfo.matchStatus = item.matchInfo.status;
                    //优先使用sdspMatchId字段，为空时使用matchId
                    if (!TextUtils.isEmpty(item.matchInfo.sdspMatchId)) {
                        gameInfo.sdspMatchId = item.matchInfo.sdspMatchId;
                    } else {
                        gameInfo.sdspMatchId = item.matchInfo.matchId;
                    }
                    // Logs one message naming whichever of the id and the status is missing; the
                    // item is kept either way.
                    if ((TextUtils.isEmpty(gameInfo.sdspMatchId)) && (TextUtils.isEmpty(gameInfo.matchStatus))) {
                        TLog.e("全部赛程 赛事类目 sdspMatchId status为空" + oldBean.toString());
                    } else if (TextUtils.isEmpty(gameInfo.matchStatus)) {
                        TLog.e("全部赛程 赛事类目 status为空" + oldBean.toString());
                    } else if (TextUtils.isEmpty(gameInfo.sdspMatchId)) {
                        TLog.e("全部赛程 赛事类目 sdspMatchId为空" + oldBean.toString());
                    }
                }

                // Fields with no counterpart in this response get fixed empty values. The
                // collections and the Epgcata are created fresh for each item, not shared.
                gameInfo.programPay = "";
                gameInfo.icon = "";
                GameScheduleBean.Epgcata epgcata = new GameScheduleBean.Epgcata();
                epgcata.epgCataId = "";
                epgcata.epgCataTitle = "";
                gameInfo.epgcata = epgcata;
                gameInfo.stream = null;
                gameInfo.channelAfter = null;
                gameInfo.channelBefore = null;
                gameInfo.props = new ArrayList<>();
                gameInfo.catalogs = new HashMap<>();
                // The commentator label follows the number of commentary sections. None gives an
                // empty string, more than one gives the multi-commentary label, and a single
                // section lists its names.
                if (item.sectionInfo != null && item.sectionInfo.list != null) {
                    List<GameAllScheduleBean.CommentatorLists> commentatorLists = item.sectionInfo.list;
                    if (commentatorLists.isEmpty()) {
                        gameInfo.commentator = "";
                    } else if (commentatorLists.size() > 1) {
                        gameInfo.commentator = "多路解说";
                    } else {
                        GameAllScheduleBean.CommentatorLists commentators = commentatorLists.get(0);
                        if (commentators.commentatorList != null && !commentators.commentatorList.isEmpty()) {
                            gameInfo.commentator = "解说：";
                            boolean hasName = false;
                            // Names are joined with a slash after the prefix, skipping empty ones,
                            // so A, empty, B gives the prefix plus A/B. hasName keeps the first
                            // name from getting a leading slash.
                            for (int i = 0; i < commentators.commentatorList.size(); i++) {
                                if (!TextUtils.isEmpty(commentators.commentatorList.get(i).name)) {
                                    if (hasName) {
                                        gameInfo.commentator += "/" + commentators.commentatorList.get(i).name;
                                    } else {
                                        gameInfo.commentator += commentators.commentatorList.get(i).name;
                                    }
                                    hasName = true;
                                }
                            }
                            // If every name was empty, only the prefix would remain, so the
                            // official-commentary label replaces it.
                            if (!hasName) {
                                //设置为官方解说
                                gameInfo.commentator = "官方解说";
                            }
                        } else {
                            //设置为官方解说
                            gameInfo.commentator = "官方解说";
                        }
                    }
                    gameInfo.afterVideoFlag = item.sectionInfo.afterVideoFlag;
                    gameInfo.beforeVideoFlag = item.sectionInfo.beforeVideoFlag;
                } else {
                    TLog.e("全部赛程 sectionInfo list为空 " + oldBean.toString());
                    gameInfo.commentator = "";
                }
                if (item.flags != null) {
                    gameInfo.castScreen = Boolean.valueOf(item.flags.castScreen);
                    gameInfo.recommendFlag = item.flags.recommendFlag;
                }
                if (oldBean.realData != null) {
                    gameInfo.requestSecond = oldBean.realData.requestSecond;
                }

                gameInfo.type = item.type;
                // The day key is parsed as an integer, so an eight-digit yyyyMMdd string becomes
                // that eight-digit number.
                gameInfo.date = Integer.valueOf(key);
                // Collects the id of every commentary section in list order; items without
                // sections get an empty list rather than null.
                ArrayList<String> sectionIdList = new ArrayList<>();
                if (item != null && item.sectionInfo != null && item.sectionInfo.list != null && !item.sectionInfo.list.isEmpty()) {
                    for (GameAllScheduleBean.CommentatorLists commentatorLists:item.sectionInfo.list){
                        sectionIdList.add(commentatorLists.id);
                    }
                }
                gameInfo.sectionIdList = sectionIdList;
                gameInfos.add(gameInfo);
            }
            map.put(key, gameInfos);
        }
        bean.setGamesInfo(map);
        return bean;
    }

    /**
     * Returns the display width in full-width units. Chars 1 to 126 add 0.5 and every other char
     * adds 1, then the total is rounded half up, so "abc" gives 2.
     */
    private static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }

    /**
     * Walks the text adding 1 per ASCII char and 2 per other char, and stops once the total
     * reaches end.
     */
    private static String subStringByChar(CharSequence c, int end) {
        StringBuilder stringBuilder = new StringBuilder();
        String result = c.toString();
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            char c1 = c.charAt(i);
            int tmp = (int) c1;
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
            stringBuilder.append(c1);
            // An exact hit keeps the current char. An overshoot means a wide char straddles the
            // limit, so deleteCharAt(i), which is the char just appended, drops it. Text that
            // never reaches end is returned whole.
            if (len == end) {
                return stringBuilder.toString();
            } else if (len > end) {
                return stringBuilder.deleteCharAt(i).toString();
            }
        }
        return result;
    }
}
