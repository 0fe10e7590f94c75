/*
 * Represents one game as shown in schedule lists, carrying summary fields from the server plus
 * values computed for display, positioning and playback. fromGameDetail builds an item from a
 * detail response, choosing the id, start time, commentator label and channels.
 * getNextVidFromHighlights picks which before-game or after-game video plays next, and getTeamInfo
 * turns the flat team fields back into a detail-style object. Items sort by startTime through
 * compareTo. The cache in AllGameScheduleUtil sorts by matchTimeCompare, and AllScheduleSpecific
 * fills gameItemIndex and reads itemIndex and type.
 */
package com.ixraren.tvsports.model.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.common.SportsApplication;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.ixraren.tvsports.detail.DetailFragment;
import com.zalnera.atv.sports.model.schedule.Program;
import com.zalnera.atv.sports.model.BaseLiveHallItem;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.model.GameScheduleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 服务器返回的SDS比赛摘要
 */
public class GameItem extends BaseLiveHallItem implements Comparable<GameItem>, Cloneable, Serializable {

    public String matchStatus;
    /**
     * SDS比赛标题
     */
    public String title;
    /**
     * SDS比赛副标题
     */
    public String subTitle;
    /**
     * SDS比赛id
     */
    public String matchId;

    /**
     * SDP比赛id
     */
    public String sdspMatchId;

    /**
     * SDS会话标签
     */
    public String markName;

    /**
     * SDP标签
     */
    public List<Program> programs;

    public boolean castScreen;

    /**
     * sds赛程使用参数
     */
    public long startTime;
    /**
     * sds赛程使用参数
     */
    public long endTime;

    /**
     * 是否免费
     */
    public boolean isFree;

    /**
     * 开始时间
     */
    public String startTimeStr;

    /**
     * 开始时间显示
     */
    public String startTimeShowStr;

    /**
     * 结束时间
     */
    public String endTimeStr;

    /**
     * 节目播放状态
     */
    public String programShowStatus;
    /**
     * 赛事轮次
     */
    public String round;

    public String roundid;

    /**
     * 赛季
     */
    public String season;

    /**
     * 赛季id
     */
    public String seasonid;

    /**
     * 赛事名称
     */
    public String competition;

    /**
     * 赛事id
     */
    public String competitionid;

    public String format;

    public String formatid;

    /**
     * 比赛的id
     */
    public String epg_id;

    /**
     * 上一次播放的Vid
     */
    public String prePlayId;

    public String requestSecond;

    /**
     * 赛事赛程logo地址
     */
    public String iconUrl;

    /**
     * 赛事赛程id
     */
    public String epgcata_id;

    /**
     * 赛事赛程title
     */
    public String epgcata_title;

    /**
     * 图片样式
     */
    public int itemThumbModel;

    /**
     * 图片
     */
    public String itemThumb;

    /**
     * 推荐区跳转标志
     */
    public String recommendFlag;

    /**
     * 推荐图 url
     */
    public String recommendUrl;

    /**
     * 比赛结束后轮播视频点播id
     */
    public String afterVideoFlag;

    /**
     * 比赛开始前轮播视频点播id
     */
    public String beforeVideoFlag;

    /**
     * 栏目id
     */
    public String cid;

    /**
     * 精彩回放的频道id
     */
    public String channel_id;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 客队信息
     */
    public String guestTeamName;
    public String guestTeamNameid;
    public String guestTeamBadgeUrl;
    public String guestTeamScore;

    /**
     * 主队信息
     */
    public String homeTeamName;
    public String homeTeamNameid;
    public String homeTeamBadgeUrl;
    public String homeTeamScore;

    /**
     * 列表项展示类型
     */
    public int type = 0;

    /**
     * 真实海报的标志
     */
    public int mark = 0;

    /**
     * 比赛分类
     */
    public String category;

    public String categoryStr;

    public String commentator;

    public String gameType;

    public String gameStatus;

    public String period;

    public String playTime;

    public String dateString;

    /**
     * Added to a date's start position by AllScheduleSpecific.getCurrentDatePlayPosition to locate
     * a game with status 12 or 11.
     */
    public int itemIndex;

    /**
     * 点播分组字段
     */
    public ArrayList<String> sectionIdList = new ArrayList<>();

    /**
     * 点播分组字段
     */
    public String sectionId;

    /**
     * 标识具体的项目，业务标识
     */
    public String programType;

    /**
     * Sort key for the merged day lists returned by AllGameScheduleUtil.getAllDataList.
     */
    public long matchTimeCompare;

    /**
     * sds赛程开始时间
     */
    public String matchTime;

    /**
     * SDP赛程开始时间
     */
    public String sdpMatchTime;

    /**
     * SDS直播状态
     */
    public String matchShowStatus;

    /**
     * SDP直播状态
     */
    public String programStatus;

    /**
     * 回看付费
     */
    public String lookBackPay;

    /**
     * 直播付费
     */
    public String livePay;

    /**
     * 直播付费角标
     */
    public String livePayBadge;
    /**
     * 回看付费角标
     */
    public String lookBackPayBadge;

    /**
     * 赛程时间字段
     */
    public String formatDate;

    /**
     * Running number that AllScheduleSpecific assigns, from 0, to items of type 0 or 2 across the
     * flattened run; items of other types keep their previous value.
     */
    public int gameItemIndex;

    /**
     * 复制一份对象
     * @return Object
     */
    @Override
    public Object clone() {
        // Returns null if super.clone throws CloneNotSupportedException; callers must cast the
        // result to GameItem.
        Object object = null;
        try {
            object = (GameItem) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public GameItem() {
    }
    /**
     * 设置排序date(日期)
     * @param date 日期
     */
    public GameItem(int date) {
        // Sets the inherited date sort value and gives programType "-1", unlike the "1" that
        // fromGameDetail assigns.
        this.date = date;
        this.programType = "-1";
    }

    @Override
    public String toString() {
        return "LiveHallItem [date=" + date + ", startTime=" + startTime + ", endTime="
                + endTime + ", title=" + title + ", subTitle=" + subTitle
                + ", startTimeStr=" + startTimeStr + ", startTimeShowStr="
                + startTimeShowStr + ", endTimeStr=" + endTimeStr
                + ", homeTeamBadgeUrl=" + homeTeamBadgeUrl
                + ", guestTeamBadgeUrl=" + guestTeamBadgeUrl + ", homeTeamName="
                + homeTeamName + ", guestTeamName=" + guestTeamName
                + ", homeTeamScore=" + homeTeamScore + ", guestTeamScore="
                + guestTeamScore + ", round=" + round + ", isFree=" + isFree
                + ", channel_id=" + channel_id + ", programType=" + programType
                + ", category=" + category + ", itemThumb=" + itemThumb
                + ", itemThumbModel=" + itemThumbModel + ", isAppointmented="
                + isAppointmented + "]";
    }

    @Override
    public int compareTo(GameItem o) {
        // Ascending by startTime, so sorting a list of items puts the earliest start first.
        return Long.compare(this.startTime, o.startTime);
    }

    /**
     * 将比赛详情转换为列表展示的GameItem
     */
    public static GameItem fromGameDetail(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {
        // A null gameInfo gives null; matchData may be null.
        if (gameInfo == null) {
            return null;
        }

        GameItem gameItem = new GameItem();

        // The item id is sdspMatchId only when type trims to "1" and sdspMatchId is not blank.
        // Otherwise it is the detail's own id; for example, type " 1 " with a blank sdspMatchId
        // falls back to gameInfo.id.
        if (gameInfo != null &&
                gameInfo.type != null &&
                gameInfo.type.trim().equals("1") &&
                gameInfo.sdspMatchId != null &&
                !gameInfo.sdspMatchId.trim().isEmpty()) {
            gameItem.id = gameInfo.sdspMatchId;
        } else {
            gameItem.id = gameInfo.id;
        }
        gameItem.sdspMatchId = gameInfo.sdspMatchId;

        ArrayList<String> sectionIdList = new ArrayList<>();
        if (gameInfo != null && gameInfo.lives != null && !gameInfo.lives.isEmpty()) {
            for (GameDetailBean.Live live :
                    gameInfo.lives) {
                if (live != null) {
                    sectionIdList.add(live.sectionId);
                }
            }
        }
        gameItem.sectionIdList = sectionIdList;
        // sectionId takes the detail id, not a live stream's section id.
        gameItem.sectionId = gameInfo.id;
        gameItem.competitionid = gameInfo.competitionId;
        gameItem.competition = gameInfo.competitionShortName;
        gameItem.title = gameInfo.title;
        gameItem.programType = "1";
        // Start time prefers matchData.startTimestamp, and only this path sets sdpMatchTime; a
        // non-numeric timestamp makes Long.valueOf throw NumberFormatException. With no matchData
        // or an empty timestamp, the start time comes from DetailFragment.getEarliestStartTime
        // over the lives.
        if (matchData == null || TextUtils.isEmpty(matchData.startTimestamp)){
            gameItem.startTime = Long.valueOf(DetailFragment.getEarliestStartTime(gameInfo.lives));
        }else{
            gameItem.startTime = Long.valueOf(matchData.startTimestamp);
            gameItem.sdpMatchTime = matchData.startTime;
        }

        // All start-time strings and the date key derive from the chosen startTime, so they follow
        // whichever source supplied it.
        gameItem.startTimeStr = DateTimeUtils.formatDateTime(gameItem.startTime);
        gameItem.date = DateTimeUtils.toDateKey(gameItem.startTimeStr);
        gameItem.startTimeShowStr = DateTimeUtils.formatHourMinuteShort(gameItem.startTime);
        gameItem.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(gameItem.startTime);
        // End time and its string come from DetailFragment.getLatestEndTime over the lives,
        // whatever path set startTime.
        gameItem.endTime = DetailFragment.getLatestEndTime(gameInfo.lives);
        gameItem.endTimeStr = DateTimeUtils.formatDateTime(gameItem.endTime);

        // Team fields are copied only for the sides present; a missing side leaves its fields
        // null.
        if (gameInfo.teamInfo != null) {
            if (gameInfo.teamInfo.guestTeam != null) {
                gameItem.guestTeamName = gameInfo.teamInfo.guestTeam.teamName;
                gameItem.guestTeamNameid = gameInfo.teamInfo.guestTeam.guestId;
                gameItem.guestTeamBadgeUrl = gameInfo.teamInfo.guestTeam.teamLogo;
                gameItem.guestTeamScore = gameInfo.teamInfo.guestTeam.score;
            }
            if (gameInfo.teamInfo.homeTeam != null) {
                gameItem.homeTeamName = gameInfo.teamInfo.homeTeam.teamName;
                gameItem.homeTeamNameid = gameInfo.teamInfo.homeTeam.homeId;
                gameItem.homeTeamBadgeUrl = gameInfo.teamInfo.homeTeam.teamLogo;
                gameItem.homeTeamScore = gameInfo.teamInfo.homeTeam.score;
            }
        }

        //多路解说标记
        if (gameInfo.lives != null && gameInfo.lives.size() > 1) {
            // More than one live stream gets the multi-path label, and exactly one with a
            // commentator gets that name formatted. Anything else gets the official label,
            // including null or empty lives or a single live without a commentator.
            gameItem.commentator = SportsApplication.application.getString(TextResourceIds.multipath_explanation);
        } else if (gameInfo.lives != null
                && gameInfo.lives.size() == 1
                && !TextUtils.isEmpty(gameInfo.lives.get(0).commentator)) {
            gameItem.commentator = SportsUtils.formatCommentator((Context) null, gameInfo.lives.get(0).commentator);
        } else {
            gameItem.commentator = SportsApplication.application.getString(TextResourceIds.official_explanation);
        }

        if (gameInfo.cataTitle != null) {
            gameItem.epgcata_title = gameInfo.cataTitle;
        }

        // sectionIdList is rebuilt here, replacing the list assigned above. It receives section
        // ids of non-null lives only up to and including the first live with a non-empty cid,
        // which becomes cid. With no such live, it holds all of them and cid stays null.
        gameItem.sectionIdList = new ArrayList<>();
        //直播流
        if (gameInfo.lives != null && gameInfo.lives.size() > 0) {
            //遍历找到第一个有cid的直播
            for (GameDetailBean.Live live :
                    gameInfo.lives) {
                if (live == null) {
                    continue;
                }
                gameItem.sectionIdList.add(live.sectionId);

                String channelId = live.cid;
                if (TextUtils.isEmpty(channelId)) {
                    continue;
                }
                gameItem.cid = channelId;
                break;
            }
        }

        // 取第一个有channelId的精彩回放
        if (gameInfo.currentReport != null && gameInfo.currentReport.size() > 0) {
            // The first highlight with a non-empty channelId supplies both channel_id and
            // lookBackPay; later highlights are ignored.
            for (GameDetailBean.HighlightVideo highlightVideo : gameInfo.currentReport) {
                if (TextUtils.isEmpty(highlightVideo.channelId)) {
                    continue;
                }
                gameItem.channel_id = highlightVideo.channelId;
                gameItem.lookBackPay = highlightVideo.pay;
                break;
            }
        }
        return gameItem;
    }

    /**
     * 取下一个精彩回放的vid
     * @param playDuration 比赛开始时间
     * @param sxfjEnd 比赛结束时间
     * @param gameInfo 比赛信息
     * @param channelId 当前播放的channelId
     * @return 下一个精彩回放的channelId
     */
    public static String getNextVidFromHighlights(long playDuration, long sxfjEnd, GameScheduleBean.GameInfo gameInfo, String channelId) {
        // 如果无法判断比赛状态，则直接返回null
        if (playDuration <= 0 || sxfjEnd <= 0 || playDuration >= sxfjEnd) {
            return null;
        }

        if (gameInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        // The current time is the system clock adjusted by CacheUtil.getTimePad(). Before
        // playDuration the channelBefore list is searched, and after sxfjEnd the reordered
        // channelAfter list. In between, or when the chosen list is null or empty, the result is
        // null.
        long currentTime = System.currentTimeMillis() + CacheUtil.getTimePad();
        if (currentTime < playDuration) { // 比赛前
            List<GameScheduleBean.HighlightVideo> channelBefore = gameInfo.channelBefore;
            if (channelBefore != null && channelBefore.size() > 0) {
                // Skipping null entries and empty ids, this returns the first usable entry after
                // the one matching channelId. If channelId is absent or its entry is the last
                // usable one, it wraps to the first usable entry. Example: usable ids a, b, c with
                // current b give c, current c gives a, and an unknown current gives a.
                int firstAvailabelIndex = -1;
                int currentChannelIndex = -1;
                for (int i = 0; i < gameInfo.channelBefore.size(); i++) {
                    GameScheduleBean.HighlightVideo highlightVideo = gameInfo.channelBefore.get(i);
                    if (highlightVideo == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(highlightVideo.channelId)) {
                        continue;
                    }
                    if (firstAvailabelIndex == -1) {
                        firstAvailabelIndex = i;
                    }
                    // currentChannelIndex can only have been set on an earlier pass, so this
                    // returns the next usable entry, not the current one.
                    if (currentChannelIndex != -1 && i >= currentChannelIndex) {
                        return highlightVideo.channelId;
                    }
                    if (highlightVideo.channelId.equals(channelId)) {
                        currentChannelIndex = i;
                    }

                }
                // Reached when no usable entry follows the current one; it gives null only if no
                // entry has a channelId.
                return firstAvailabelIndex == -1 ? null : gameInfo.channelBefore.get(firstAvailabelIndex).channelId;
            }

        } else if (currentTime > sxfjEnd) { //比赛后
            List<GameScheduleBean.HighlightVideo> channelAfter = gameInfo.channelAfter;
            if (channelAfter != null && channelAfter.size() > 0) {
                int firstAvailabelIndex = -1;
                int currentChannelIndex = -1;

                // 把全场比赛放到前面
                List<GameScheduleBean.HighlightVideo> newChannelAfter = new ArrayList<>();
                // Full-match entries are inserted at dancCount, so they move to the front in their
                // original order and the rest follow: x, F1, y, F2 becomes F1, F2, x, y. Null
                // entries are kept here and skipped in the loop below.
                int dancCount = 0;
                for (GameScheduleBean.HighlightVideo highlightVideo1 :
                        gameInfo.channelAfter) {
                    if (highlightVideo1 != null && highlightVideo1.isFullMatch()) {
                        newChannelAfter.add(dancCount, highlightVideo1);
                        dancCount = dancCount + 1;
                    } else {
                        newChannelAfter.add(highlightVideo1);
                    }
                }
                // Same next-or-wrap search as for channelBefore, run over the reordered list.
                for (int i = 0; i < newChannelAfter.size(); i++) {
                    GameScheduleBean.HighlightVideo highlightVideo = newChannelAfter.get(i);
                    if (highlightVideo == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(highlightVideo.channelId)) {
                        continue;
                    }
                    if (firstAvailabelIndex == -1) {
                        firstAvailabelIndex = i;
                    }
                    if (currentChannelIndex != -1 && i >= currentChannelIndex) {
                        return highlightVideo.channelId;
                    }
                    if (highlightVideo.channelId.equals(channelId)) {
                        currentChannelIndex = i;
                    }
                }
                return firstAvailabelIndex == -1 ? null : newChannelAfter.get(firstAvailabelIndex).channelId;
            }
        }
        return null;
    }

    /**
     * 获取对阵双方队伍信息
     * @return 对阵双方队伍信息
     */
    public GameDetailBean.TeamInfo getTeamInfo() {

        // Builds fresh team objects from the flat fields on every call, so changing the result
        // leaves this item unchanged.
        GameDetailBean.HomeTeam homeTeam  = new GameDetailBean.HomeTeam();
        homeTeam.homeId  = homeTeamNameid;
        homeTeam.teamLogo  = homeTeamBadgeUrl;
        homeTeam.teamName  = homeTeamName;
        homeTeam.score  = homeTeamScore;

        GameDetailBean.GuestTeam  guestTeam = new GameDetailBean.GuestTeam();
        guestTeam.guestId  = guestTeamNameid;
        guestTeam.teamLogo  = guestTeamBadgeUrl;
        guestTeam.teamName  = guestTeamName;
        guestTeam.score  = guestTeamScore;

        GameDetailBean.TeamInfo teamInfo = new GameDetailBean.TeamInfo();
        teamInfo.homeTeam = homeTeam;
        teamInfo.guestTeam = guestTeam;
        return teamInfo;

    }

    /**
     * 判断回看是否支持付费
     * @return 是否付费
     */
    public boolean isLookBackPay(){
        return  CornerUtil.isCornerSupported(this.lookBackPay);
    }

    /**
     * 判断直播是否支持付费
     * @return 是否付费
     */
    public boolean isLivePay(){
        return  CornerUtil.isCornerSupported(this.livePay);
    }

    /**
     * 获取直播付费角标
     */
    public String getLivePayBadge() {
        return livePayBadge;
    }

    public String getLookBackPayBadge() {
        return lookBackPayBadge;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public  void  setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
}
