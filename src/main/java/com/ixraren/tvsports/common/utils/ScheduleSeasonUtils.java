/*
 * Converts three shapes of schedule response into flat ArrayList<GameItem> lists for a schedule
 * screen: a filtered-round response, a current-round season response and a per-competition
 * response. Each converter walks the source entries in order and copies teams, times, scores, ids
 * and commentary into one GameItem per entry, or one per live feed in the per-competition case. It
 * drops paid entries when ChannelUtil reports a sharp channel, then inserts a header item of type
 * 1 at index 0 whose dateString and markName come from the first kept item. markName, the season
 * id joined to the round id, links each header to its items, and getFormateId derives formatid for
 * the first two converters.
 */
package com.ixraren.tvsports.common.utils;

import android.text.TextUtils;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.gson.GameScheduleGson;
import com.ixraren.tvsports.model.FilterRoundSchedulesBean;
import com.ixraren.tvsports.model.GameFilterScheduleBean;
import com.ixraren.tvsports.model.GameSeasonScheduleBean;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds only static converters with no fields, so calls do not affect each other; the channel
 * check in each converter reads the static CommonApplication.mContext.
 */
public class ScheduleSeasonUtils {

    /**
     * Returns null when the bean, its data or data.list is missing. Otherwise it returns a list
     * that starts with a header item, or an empty list when every entry was skipped or filtered
     * out. roundList only supplies the display name for roundId, and seasonId, seasonName and
     * roundId are copied onto every item rather than read from the response.
     */
    public static ArrayList<GameItem> fromFilterScheduleGson(String seasonId, String seasonName, String roundId,
                                                             List<FilterRoundSchedulesBean.Round> roundList, GameFilterScheduleBean gameFilterScheduleBean) {
        ArrayList<GameItem> listData = null;
        if (gameFilterScheduleBean != null && gameFilterScheduleBean.data != null && gameFilterScheduleBean.data.list != null) {
            listData = new ArrayList<GameItem>();
            // Stays "" unless roundList contains roundId; an empty name later switches the header
            // to the stage and round names taken from the first item.
            String stageRoundName = "";
            if(roundList !=null && roundList.size()>0) {
                // There is no break, so if several rounds share the id, the last one's name wins;
                // equals is called on each round's stageRoundId, so those ids must be non-null.
                for (FilterRoundSchedulesBean.Round round:roundList
                     ) {
                    if(round.stageRoundId.equals(roundId)) {
                        stageRoundName = round.stageRoundName;
                    }
                }
            }

            for (int i = 0; i < gameFilterScheduleBean.data.list.size(); i++) {
                // An entry is kept only if it has matchInfo or a section with at least one feed;
                // this guarantee lets the no-matchInfo branch below read sectionInfo.startTime
                // without its own null check.
                if (gameFilterScheduleBean.data.list.get(i).matchInfo == null && (gameFilterScheduleBean.data.list.get(i).sectionInfo == null || gameFilterScheduleBean.data.list.get(i).sectionInfo.list == null || gameFilterScheduleBean.data.list.get(i).sectionInfo.list.size() <= 0)) {
                    TLog.e("该数据不全：" + gameFilterScheduleBean.data.toString());
                } else {
                    GameItem item = new GameItem();
                    // Collects every feed's sectionId in response order and stays empty, not null,
                    // when the section has no list.
                    ArrayList<String> arrayList = new ArrayList();
                    if (gameFilterScheduleBean.data.list.get(i).sectionInfo != null && gameFilterScheduleBean.data.list.get(i).sectionInfo.list != null) {

                        for (GameFilterScheduleBean.List seasonlist : gameFilterScheduleBean.data.list.get(i).sectionInfo.list
                                ) {
                            arrayList.add(seasonlist.sectionId);
                        }
                    }
                    item.sectionIdList = arrayList;
                    // itemIndex is the 1-based position in the source list, not in the result, so
                    // skipped or filtered entries leave gaps: keeping only entries 0 and 2 gives
                    // indexes 1 and 3.
                    item.itemIndex = i + 1;
                    int liveSize = 0;
                    item.competitionid = "";
                    if (gameFilterScheduleBean.data.list.get(i).matchInfo != null) {
                        item.matchStatus = gameFilterScheduleBean.data.list.get(i).matchInfo.status;
                        item.period = gameFilterScheduleBean.data.list.get(i).matchInfo.period;
                        item.playTime = gameFilterScheduleBean.data.list.get(i).matchInfo.playTime;
                        item.startTimeStr = gameFilterScheduleBean.data.list.get(i).matchInfo.matchDatetime;
                        // The millisecond value is parsed from the string just set and then feeds
                        // the display text, so the three assignments must stay in this order.
                        item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                        item.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(item.startTime);
                        if (gameFilterScheduleBean.data.list.get(i).matchInfo.homeTeam != null) {
                            item.homeTeamName = gameFilterScheduleBean.data.list.get(i).matchInfo.homeTeam.title;
                            item.homeTeamScore = gameFilterScheduleBean.data.list.get(i).matchInfo.homeTeam.score;
                            item.homeTeamBadgeUrl = gameFilterScheduleBean.data.list.get(i).matchInfo.homeTeam.logo;
                        }
                        if (gameFilterScheduleBean.data.list.get(i).matchInfo.guestTeam != null) {
                            item.guestTeamName = gameFilterScheduleBean.data.list.get(i).matchInfo.guestTeam.title;
                            item.guestTeamScore = gameFilterScheduleBean.data.list.get(i).matchInfo.guestTeam.score;
                            item.guestTeamBadgeUrl = gameFilterScheduleBean.data.list.get(i).matchInfo.guestTeam.logo;
                        }
                        item.round = gameFilterScheduleBean.data.list.get(i).matchInfo.roundName;
                        item.format = gameFilterScheduleBean.data.list.get(i).matchInfo.stageName;
                        // The response's matchId wins when it is non-null and non-empty; otherwise
                        // sdspMatchId is copied as is.
                        if (gameFilterScheduleBean.data.list.get(i).matchInfo.matchId != null && !"".equals(gameFilterScheduleBean.data.list.get(i).matchInfo.matchId)) {
                            item.sdspMatchId = gameFilterScheduleBean.data.list.get(i).matchInfo.matchId;
                        } else {
                            item.sdspMatchId = gameFilterScheduleBean.data.list.get(i).matchInfo.sdspMatchId;
                        }
                    } else {
                        // Without matchInfo there are no teams, scores or round names; only the
                        // section's start time fills the timing fields.
                        item.startTimeStr = gameFilterScheduleBean.data.list.get(i).sectionInfo.startTime;
                        item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                        item.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(item.startTime);
                    }

                    if (gameFilterScheduleBean.data.list.get(i).sectionInfo != null) {
                        item.endTimeStr = gameFilterScheduleBean.data.list.get(i).sectionInfo.endTime;
                        item.endTime = DateFormatUtil.getMilliseconds(item.endTimeStr);
                        // matchTime keeps the section's raw start string even when startTimeStr
                        // came from matchInfo, so the two may differ.
                        item.matchTime = gameFilterScheduleBean.data.list.get(i).sectionInfo.startTime;
                        // liveSize counts the section's feeds and decides below whether the item
                        // is treated as live; it stays 0 when there is no section or no list.
                        liveSize = gameFilterScheduleBean.data.list.get(i).sectionInfo.list != null ? gameFilterScheduleBean.data.list.get(i).sectionInfo.list.size() : 0;
                        item.epgcata_id = gameFilterScheduleBean.data.list.get(i).sectionInfo.id;
                        item.epgcata_title = gameFilterScheduleBean.data.list.get(i).sectionInfo.title;
                        item.beforeVideoFlag = gameFilterScheduleBean.data.list.get(i).sectionInfo.beforeVideoFlag;
                        item.afterVideoFlag = gameFilterScheduleBean.data.list.get(i).sectionInfo.afterVideoFlag;
                        if (gameFilterScheduleBean.data.list.get(i).sectionInfo.list != null && gameFilterScheduleBean.data.list.get(i).sectionInfo.list.size() > 0) {
                            // Only the first feed supplies sectionId, id and title; its id is
                            // preferred, and its sectionId is the fallback when id is null or
                            // empty.
                            if (gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).id != null && !"".equals(gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).id)) {
                                item.sectionId = gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).id;
                                item.id = gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).id;
                            } else {
                                item.sectionId = gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).sectionId;
                                item.id = gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).sectionId;
                            }
                            item.title = gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).title;
                        }
                    }
                    item.season = seasonName;
                    item.roundid = roundId;
                    item.seasonid = seasonId;
                    // formatid is the part of roundId before the first underscore, so roundId
                    // "7_2" gives "7".
                    item.formatid = getFormateId(roundId);
                    // Plain concatenation with no separator: seasonId "s1" and roundId "r2" give
                    // "s1r2", the same key the header copies.
                    item.markName = item.seasonid + item.roundid;
                    // recommendFlag is copied only when flags exist; otherwise the item keeps its
                    // default.
                    if (gameFilterScheduleBean.data.list.get(i).flags!=null){
                        item.recommendFlag = gameFilterScheduleBean.data.list.get(i).flags.recommendFlag;
                    }
                    //直播
                    if (liveSize > 0) {
                        // More than one feed gets a fixed multi-commentary label and an empty cid
                        // instead of the commentator names.
                        if (liveSize > 1) {
                            item.commentator = "多路解说";
                            item.cid = "";
                        } else if (liveSize == 1 && gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).commentatorList != null && gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).commentatorList.size() > 0) {
                            // With one feed, its commentator names are joined, each followed by a
                            // space, so ["A","B"] becomes "A B " before
                            // TVSportsUtils.formatCommentator tidies it.
                            StringBuilder commentatorBuilder = new StringBuilder();
                            for (GameFilterScheduleBean.Commentator commentator : gameFilterScheduleBean.data.list.get(i).sectionInfo.list.get(0).commentatorList) {
                                commentatorBuilder = commentatorBuilder.append(commentator.name).append(" ");
                            }
                            item.commentator = TVSportsUtils.formatCommentator(null, commentatorBuilder.toString());
                        } else if (liveSize == 1) {
                            item.commentator = "官方解说";
                        }
                        listData.add(item);
                    } else {
                        //私单频道不显示需要购买的赛程
                        if (!ChannelUtil.getChannelIsSharp(CommonApplication.mContext) || !(item.isLivePay() || item.isLookBackPay())) {
                            listData.add(item);
                        }
                    }
                }
            }

            // 设置赛程为空时的GameItem对象
            if (gameFilterScheduleBean.data.list.size() <= 0 ) {
                GameItem noItem = new GameItem();
                noItem.markName = seasonId + roundId;
                noItem.mark = 1;
                noItem.itemIndex = 1;
                noItem.type = 2;
                listData.add(noItem);
                GameItem dateItem = new GameItem();
                dateItem.dateString = seasonName + "赛季" + stageRoundName;
                dateItem.type = 1;
                dateItem.markName = seasonId + roundId;
                listData.add(0, dateItem);

            } else if (listData.size() > 0) {
                GameItem head = listData.get(0);
                GameItem dateItem = new GameItem();
                // Without a looked-up round name the header uses the first item's stage name and
                // round name after the season text.
                if("".equals(stageRoundName)) {
                    dateItem.dateString = head.season + "赛季" + head.format + head.round;

                }else {
                    dateItem.dateString = head.season + "赛季" + stageRoundName;
                }
                dateItem.type = 1;
                // The header reuses the first item's markName so it groups with that season and
                // round.
                dateItem.markName = head.markName;
                listData.add(0, dateItem);
            }
        }
        return listData;
    }

    /**
     * Returns null when the bean, data or currentRoundMatchList is missing. Otherwise it returns
     * the kept items with a header at index 0, or an empty list with no placeholder when nothing
     * is kept. Season, season name and round id come from the response itself, and the
     * replay-related fields are reset to empty strings.
     */
    public static ArrayList<GameItem> fromScheduleSeasonGson(GameSeasonScheduleBean gamespecifiGson) {
        ArrayList<GameItem> listData = null;
        if (gamespecifiGson != null && gamespecifiGson.data != null && gamespecifiGson.data.currentRoundMatchList != null) {
            listData = new ArrayList<GameItem>();
            // Stays "" unless data.roundList holds currentRound, in which case the header uses
            // that round's name.
            String stageRoundName = "";
            for (int i = 0; i < gamespecifiGson.data.currentRoundMatchList.size(); i++) {
                // Because && binds tighter than ||, an entry is kept when it has matchInfo, or a
                // section with a non-empty feed list: the same rule as the filtered converter.
                if (gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo != null || gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo != null && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list != null && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.size() > 0) {
                    GameItem item = new GameItem();
                    ArrayList<String> arrayList = new ArrayList();
                    if (gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo != null && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list != null) {

                        for (GameSeasonScheduleBean.List seasonlist : gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list
                                ) {
                            arrayList.add(seasonlist.sectionId);
                        }
                    }
                    item.sectionIdList = arrayList;
                    int liveSize = 0;
                    // 1-based position in currentRoundMatchList; skipped or filtered entries leave
                    // gaps in the numbering.
                    item.itemIndex = i + 1;
                    item.competitionid = "";
                    // matchInfo supplies status, period, play time, start time, teams, scores,
                    // stage and round names, with the same matchId-first rule for sdspMatchId.
                    if (gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo != null) {
                        item.matchStatus = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.status;
                        item.period = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.period;
                        item.playTime = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.playTime;
                        item.startTimeStr = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.matchDatetime;
                        TLog.d("fromScheduleSeasonGson: startTimeStr " + item.startTimeStr);
                        item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                        item.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(item.startTime);
                        if (gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.homeTeam != null) {
                            item.homeTeamName = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.homeTeam.title;
                            item.homeTeamScore = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.homeTeam.score;
                            item.homeTeamBadgeUrl = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.homeTeam.logo;
                        }
                        if (gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.guestTeam != null) {
                            item.guestTeamName = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.guestTeam.title;
                            item.guestTeamScore = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.guestTeam.score;
                            item.guestTeamBadgeUrl = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.guestTeam.logo;
                        }
                        item.round = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.roundName;
                        item.format = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.stageName;
                        if (gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.matchId != null && !"".equals(gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.matchId)) {
                            item.sdspMatchId = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.matchId;
                        } else {
                            item.sdspMatchId = gamespecifiGson.data.currentRoundMatchList.get(i).matchInfo.sdspMatchId;
                        }
                    } else {
                        // Reached only when the section has a non-empty feed list, so sectionInfo
                        // is non-null here.
                        item.startTimeStr = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.startTime;
                        item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                        item.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(item.startTime);
                    }

                    if (gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo != null) {
                        item.endTimeStr = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.endTime;
                        item.endTime = DateFormatUtil.getMilliseconds(item.endTimeStr);
                        item.matchTime = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.startTime;
                        // startTimeShowStr is display text for the section's own start, separate
                        // from listShowTimeStr, which may come from matchInfo.
                        item.startTimeShowStr = DateFormatUtil.getTimeInChineseShowText2(DateFormatUtil.getMilliseconds(item.matchTime));
                        TLog.d("fromScheduleSeasonGson: 结束时间" + item.endTimeStr + "matchTime is " + item.matchTime);
                        item.epgcata_id = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.id;
                        item.epgcata_title = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.title;
                        liveSize = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list != null ? gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.size() : 0;
                        item.beforeVideoFlag = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.beforeVideoFlag;
                        item.afterVideoFlag = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.afterVideoFlag;
                        // 目前只获取第一个返回值的sectionid和title
                        if (gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list != null && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.size() > 0) {
                            item.sectionId = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).sectionId;
                            item.id = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).sectionId;
                            item.title = gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).title;
                        }
                    }
                    // recommendFlag stays at its default when the entry has no flags.
                    if (gamespecifiGson.data.currentRoundMatchList.get(i).flags != null) {
                        item.recommendFlag = gamespecifiGson.data.currentRoundMatchList.get(i).flags.recommendFlag;
                    }
                    // Every item from one call gets the same currentRound as roundid.
                    item.roundid = gamespecifiGson.data.currentRound;
                    // The name lookup repeats for each kept item with the same currentRound, so it
                    // yields the same name each time; the last matching round wins, and each
                    // round's stageRoundId must be non-null.
                    if (gamespecifiGson.data.roundList != null && gamespecifiGson.data.roundList.size() > 0) {
                        for (FilterRoundSchedulesBean.Round round : gamespecifiGson.data.roundList) {

                            if (round.stageRoundId.equals(item.roundid)) {
                                stageRoundName = round.stageRoundName;
                            }
                        }
                    }
                    item.season = gamespecifiGson.data.seasonName;
                    item.seasonid = gamespecifiGson.data.seasonId;
                    // Derived from currentRound, e.g. "7_2" gives "7".
                    item.formatid = getFormateId(gamespecifiGson.data.currentRound);
                    // These replay fields are set to empty strings because this response carries
                    // no vod data to fill them.
                    item.prePlayId = "";
                    item.subTitle = "";
                    item.channel_id = "";
                    item.lookBackPayBadge = "";
                    item.lookBackPay = "";
                    // Season id "s1" and currentRound "r2" give markName "s1r2", shared by all
                    // items and the header.
                    item.markName = item.seasonid + item.roundid;
                    //直播
                    if (liveSize > 0) {
                        if (liveSize > 1) {
                            item.commentator = "多路解说";
                            item.cid = "";
                        } else if (liveSize == 1 && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList != null && gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList.size() > 0) {
                            StringBuilder commentatorBuilder = new StringBuilder();
                            for (GameSeasonScheduleBean.Commentator commentator : gamespecifiGson.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList) {
                                commentatorBuilder = commentatorBuilder.append(commentator.name).append(" ");
                            }
                            item.commentator = TVSportsUtils.formatCommentator(null, commentatorBuilder.toString());
                        } else if (liveSize == 1) {
                            item.commentator = "官方解说";
                        }
                        listData.add(item);
                    } else {
                        //私单频道不显示需要购买的赛程
                        if (!ChannelUtil.getChannelIsSharp(CommonApplication.mContext) || !(item.isLivePay() || item.isLookBackPay())) {
                            listData.add(item);
                        }
                    }
                }
            }
            // No placeholder here: an empty result stays empty and gets no header.
            if (listData.size() > 0) {
                GameItem head = listData.get(0);
                GameItem dateItem = new GameItem();
                // An empty round name falls back to the first item's stage and round names after
                // the season text.
                if ("".equals(stageRoundName)) {
                    dateItem.dateString = head.season + "赛季" + head.format + head.round;

                } else {
                    dateItem.dateString = head.season + "赛季" + stageRoundName;
                }
                dateItem.type = 1;
                dateItem.markName = head.markName;
                listData.add(0, dateItem);
            }

        }
        return listData;
    }

    // 根据具体的比赛获取赛程列表
    public static ArrayList<GameItem> fromScheduleSpecificGson(GameScheduleGson gamespecifiGson) {
        ArrayList<GameItem> listData = null;
        listData = new ArrayList<>();
        for (int i = 0; i < gamespecifiGson.getList().size(); i++) {
            GameItem item = new GameItem();
            item.itemIndex = i + 1;

            GameScheduleGson.ListBean bean = gamespecifiGson.getList().get(i);
            // Appending "" turns the numeric id into text, e.g. 12 becomes "12".
            item.competitionid = bean.getCompetitionid() + "";
            item.startTimeStr = bean.getStarttime();
            item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
            item.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(item.startTime);
            item.endTimeStr = bean.getEndtime();
            item.endTime = DateFormatUtil.getMilliseconds(item.endTimeStr);
            item.homeTeamName = bean.getHomeTeamTitle();
            item.guestTeamName = bean.getGuestTeamTitle();
            item.round = bean.getRound();
            item.roundid = bean.getRoundid() + "";
            item.seasonid = bean.getSeasonid() + "";
            item.formatid = bean.getFormatid() + "";
            item.format = bean.getFormat();
            item.season = bean.getSeason();
            item.epgcata_id = String.valueOf(bean.getEpgcataid());
            item.epgcata_title = bean.getEpgcatatitle();
            // Counts live feeds, null ones included; it sets the map's initial capacity and
            // chooses between per-feed items and the base item.
            int liveSize = bean.getLive() != null ? bean.getLive().size() : 0;

            // 全场回看，按标题索引
            HashMap<String, GameScheduleGson.ListBean.VodBean> fullMatchMap = new HashMap<String, GameScheduleGson.ListBean.VodBean>(liveSize);
            // Remembers the first full-match replay so it can replace the defaults taken from the
            // first vod.
            GameScheduleGson.ListBean.VodBean firstVodBean = null;

            // The first vod sets defaults for prePlayId, subTitle, channel_id and the look-back
            // pay fields; prePlayId keeps that vod's id even if a full-match replay replaces the
            // rest.
            if (bean.getVod() != null && bean.getVod().size() > 0 && bean.getVod().get(0) != null) {
                item.prePlayId = bean.getVod().get(0).getId() + "";
                item.subTitle = bean.getVod().get(0).getTitle();
                item.channel_id = String.valueOf(bean.getVod().get(0).getId());
                item.lookBackPayBadge = bean.getVod().get(0).getPayBadge();
                item.lookBackPay = bean.getVod().get(0).getLookBackPay();

                for (int j = 0; j < bean.getVod().size(); j++) {
                    GameScheduleGson.ListBean.VodBean vod = bean.getVod().get(j);
                    // A vod counts as a full-match replay when its program type or title contains
                    // the full-match marker; both getters are called directly on each vod.
                    if (vod.getProgramtype().contains("全场") || vod.getTitle().contains("全场")) {
                        GameScheduleGson.ListBean.VodBean vodBean = bean.getVod().get(j);
                        if (firstVodBean == null) {
                            firstVodBean = vodBean;
                        }
                        // Keyed by title, so two replays with the same title leave only the later
                        // one in the map, while firstVodBean still holds the earliest.
                        fullMatchMap.put(vodBean.getTitle(), vodBean);
                    }
                }
                // 默认使用第一个全场回看
                if (firstVodBean != null) {
                    // These defaults end up on every clone unless a commentator match below
                    // replaces them.
                    item.subTitle = firstVodBean.getTitle();
                    item.channel_id = String.valueOf(firstVodBean.getId());
                    item.lookBackPayBadge = firstVodBean.getPayBadge();
                    item.lookBackPay = firstVodBean.getLookBackPay();
                }
            }

            // Score text like "2:1" or the full-width "2：1" splits into home "2" and guest "1";
            // text with neither colon gives one part and leaves both scores unset.
            String[] scores = null;
            String score = bean.getScore();
            if (!TextUtils.isEmpty(score)) {
                scores = score.split("[:：]");
            }
            if (scores != null && scores.length > 1) {
                item.homeTeamScore = scores[0];
                item.guestTeamScore = scores[1];
            }
            // Season id "s1" and round id "r2" give markName "s1r2", which every clone inherits.
            item.markName = item.seasonid + item.roundid;
            //直播
            if (liveSize > 0) {
                // Null feeds are skipped, so an entry whose feeds are all null adds nothing, not
                // even its base item.
                for (GameScheduleGson.ListBean.LiveBean live : bean.getLive()) {
                    if (live != null) {
                        // Each feed works on its own clone, so the fields set below belong to that
                        // feed's item while the base item keeps the values built above for the
                        // next feed.
                        GameItem gameItem = (GameItem) item.clone();
                        gameItem.id = String.valueOf(live.getId());
                        // sectionId mirrors the feed's id.
                        gameItem.sectionId = gameItem.id;
                        gameItem.title = live.getTitle();
                        gameItem.livePayBadge = live.getPayBadge();
                        gameItem.livePay = live.getLivePay();
                        gameItem.commentator = live.getCommentator();

                        // 匹配到符合当前直播频道解说关键字的回看按钮
                        if (!fullMatchMap.isEmpty()) {
                            Set<String> keySet = fullMatchMap.keySet();
                            // HashMap iteration does not follow insertion order, so when several
                            // titles match, the replay chosen does not depend on vod order; the
                            // first match found ends the search, and with no match the base item's
                            // defaults stay.
                            for (String key : keySet) {
                                TLog.d("ScheduleSpecificUtils", "key=" + key + ",commentator=" + (gameItem.commentator + "," + key.contains(gameItem.commentator)));
                                if (key.contains(gameItem.commentator) || TVSportsUtils.equalCommentator(key, gameItem.commentator)) {
                                    GameScheduleGson.ListBean.VodBean vodBean = fullMatchMap.get(key);
                                    gameItem.subTitle = vodBean.getTitle();
                                    gameItem.channel_id = String.valueOf(vodBean.getId());
                                    gameItem.lookBackPayBadge = vodBean.getPayBadge();
                                    gameItem.lookBackPay = vodBean.getLookBackPay();
                                    break;
                                }
                            }
                        }
                        // Formatting runs only after matching so the lookup above used the
                        // unformatted name.
                        gameItem.commentator = TVSportsUtils.formatCommentator(null, gameItem.commentator);
                        if (live.getItems() != null && live.getItems().size() > 0) {
                            // cid is the id of the feed's first item; with no items the clone
                            // keeps whatever cid the base item had.
                            gameItem.cid = String.valueOf(live.getItems().get(0).getId());
                        }

                        //私单频道不显示需要购买的赛程
                        if (ChannelUtil.getChannelIsSharp(CommonApplication.mContext) && (gameItem.isLivePay() || gameItem.isLookBackPay())) {
                            continue;
                        }

                        listData.add(gameItem);
                    }
                }
            } else {
                //私单频道不显示需要购买的赛程
                if (!ChannelUtil.getChannelIsSharp(CommonApplication.mContext) || !(item.isLivePay() || item.isLookBackPay())) {
                    listData.add(item);
                }
            }
        }
        // The header joins season, stage name and round name directly, without the season word the
        // other two converters insert.
        if (listData.size() > 0) {
            GameItem head = listData.get(0);
            GameItem dateItem = new GameItem();
            dateItem.dateString = head.season + head.format + head.round;
            dateItem.type = 1;
            dateItem.markName = head.markName;
            listData.add(0, dateItem);
        }
        return listData;

    }

    /**
     * Returns the trimmed text before the first underscore: "7_2" gives "7", " 7 _2" gives "7",
     * "abc" gives "abc", and "_2" gives "". A lone "_" splits into an empty array, which the
     * length check turns into "", and null or empty input also gives "".
     */
    public static String getFormateId(String roundid) {
        if (!TextUtils.isEmpty(roundid)) {
            String[] split = roundid.split("_");
            if (split != null && split.length > 0) {
                return split[0].trim();
            }
        }
        return "";
    }


}
