/*
 * Turns schedule responses into flat lists of GameItem rows, with a title row of type 1 inserted
 * at index 0. Both builders walk the response entries and skip any entry that has neither match
 * info nor a non-empty section list. For each kept entry they copy match, section and flag fields
 * onto a new GameItem, derive times through DateTimeUtils, and pick a commentator label from the
 * section count. buildFilterScheduleItems takes season and round from its arguments, while
 * buildSeasonScheduleItems takes them from the bean's current round. getFormatId derives each
 * item's format id from the round id.
 */
package com.zalnera.atv.sports.common.utils;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.model.FilterRoundSchedulesBean;
import com.zalnera.atv.sports.model.GameFilterScheduleBean;
import com.zalnera.atv.sports.model.GameSeasonScheduleBean;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter {

    /**
     * 根据筛选赛程数据生成列表项，首项为赛季轮次标题
     */
    public static ArrayList<GameItem> buildFilterScheduleItems(String seasonId, String seasonName, String roundId,
                                                               List<FilterRoundSchedulesBean.Round> rounds, GameFilterScheduleBean bean) {
        // Returns null rather than an empty list when the bean, its data or its list is missing,
        // so callers must check for null.
        if (bean == null || bean.data == null || bean.data.list == null) {
            return null;
        }
        ArrayList<GameItem> itemlist = new ArrayList<>();
        //使用传入的轮次数据查找当前轮次名称
        String currentRoundName = "";
        // Rounds are matched with stageRoundId.equals, so each round needs a non-null
        // stageRoundId. If several rounds match, the last name wins. No match leaves the name
        // empty, which later switches the title row to its fallback.
        if (rounds != null && rounds.size() > 0) {
            for (FilterRoundSchedulesBean.Round round : rounds) {
                if (round.stageRoundId.equals(roundId)) {
                    currentRoundName = round.stageRoundName;
                }
            }
        }

        for (int i = 0; i < bean.data.list.size(); i++) {
            // An entry is skipped only when it has no match info and no usable section list. The
            // skipped index still counts, so if entry 0 is skipped the first kept item gets
            // itemIndex 2.
            if(bean.data.list.get(i).matchInfo == null && (bean.data.list.get(i).sectionInfo == null || bean.data.list.get(i).sectionInfo.list == null ||
                    bean.data.list.get(i).sectionInfo.list.size() <= 0)){
                LogUtils2.logError("该数据不全：" + bean.data.toString());
                continue;
            }
            GameItem item = new GameItem();
            // Collects the sectionId of every section in order, even though only the first section
            // drives the item's id and title below.
            ArrayList<String> sectionIdList = new ArrayList<>();
            if (bean.data.list.get(i).sectionInfo != null && bean.data.list.get(i).sectionInfo.list != null) {
                for (GameFilterScheduleBean.List each : bean.data.list.get(i).sectionInfo.list) {
                    sectionIdList.add(each.sectionId);
                }
            }
            item.setSectionIdList(sectionIdList);
            item.setItemIndex(i + 1);
            item.setCompetitionid("");
            if (bean.data.list.get(i).matchInfo != null) {
                //直播状态
                item.setMatchStatus(bean.data.list.get(i).matchInfo.status);
                item.setMatchShowStatus(bean.data.list.get(i).matchInfo.matchShowStatus);
                item.setPeriod(bean.data.list.get(i).matchInfo.period);
                item.setPlayTime(bean.data.list.get(i).matchInfo.playTime);

                item.setStartTimeStr(bean.data.list.get(i).matchInfo.matchDatetime);
                // parseDateTimeMillis yields 0 for an empty start string and -1 for malformed
                // text. Those values are still formatted, so the display string shows a time at
                // the epoch rather than staying blank.
                item.setStartTime(DateTimeUtils.parseDateTimeMillis(item.getStartTimeStr()));
                item.setListShowTimeStr(DateTimeUtils.formatMonthDayHourMinute(item.getStartTime()));

                if (bean.data.list.get(i).matchInfo.homeTeam != null) {
                    item.setHomeTeamName(bean.data.list.get(i).matchInfo.homeTeam.title);
                    item.setHomeTeamScore(bean.data.list.get(i).matchInfo.homeTeam.score);
                    item.setHomeTeamBadgeUrl(bean.data.list.get(i).matchInfo.homeTeam.logo);
                }
                if (bean.data.list.get(i).matchInfo.guestTeam != null) {
                    item.setGuestTeamName(bean.data.list.get(i).matchInfo.guestTeam.title);
                    item.setGuestTeamScore(bean.data.list.get(i).matchInfo.guestTeam.score);
                    item.setGuestTeamBadgeUrl(bean.data.list.get(i).matchInfo.guestTeam.logo);

                }
                item.setRound(bean.data.list.get(i).matchInfo.roundName);
                item.setFormat(bean.data.list.get(i).matchInfo.stageName);

                // Prefers matchId and falls back to sdspMatchId when matchId is null or empty.
                if (bean.data.list.get(i).matchInfo.matchId != null && !"".equals(bean.data.list.get(i).matchInfo.matchId)) {
                    item.setSdspMatchId(bean.data.list.get(i).matchInfo.matchId);
                } else {
                    item.setSdspMatchId(bean.data.list.get(i).matchInfo.sdspMatchId);
                }

            } else {
                // This branch runs only when matchInfo is null. The skip check above then
                // guarantees a non-null sectionInfo with a non-empty list, so reading startTime
                // here is safe from a null sectionInfo.
                item.setStartTimeStr(bean.data.list.get(i).sectionInfo.startTime);
                item.setStartTime(DateTimeUtils.parseDateTimeMillis(item.getStartTimeStr()));
                item.setListShowTimeStr(DateTimeUtils.formatMonthDayHourMinute(item.getStartTime()));
            }

            // Counts section entries, not commentators. It stays 0 when sectionInfo or its list is
            // missing, which sends the item to the pay filter at the end of the loop.
            int hasCommentator = 0;
            if (bean.data.list.get(i).sectionInfo != null) {
                item.setEndTimeStr(bean.data.list.get(i).sectionInfo.endTime);
                item.setEndTime(DateTimeUtils.parseDateTimeMillis(item.getEndTimeStr()));
                // matchTime keeps the raw section start string, separate from startTimeStr, which
                // came from matchInfo whenever match info exists.
                item.setMatchTime(bean.data.list.get(i).sectionInfo.startTime);

                hasCommentator = bean.data.list.get(i).sectionInfo.list != null ? bean.data.list.get(i).sectionInfo.list.size() : 0;
                item.setEpgcata_id(bean.data.list.get(i).sectionInfo.id);
                item.setEpgcata_title(bean.data.list.get(i).sectionInfo.title);

                item.setBeforeVideoFlag(bean.data.list.get(i).sectionInfo.beforeVideoFlag);
                item.setAfterVideoFlag(bean.data.list.get(i).sectionInfo.afterVideoFlag);
                item.setProgramStatus(bean.data.list.get(i).sectionInfo.programStatus);
                item.programShowStatus=bean.data.list.get(i).sectionInfo.programShowStatus;
                if (bean.data.list.get(i).sectionInfo.list != null
                        && bean.data.list.get(i).sectionInfo.list.size() > 0) {
                    // The first section's id is preferred, with its sectionId as the fallback when
                    // id is null or empty. Whichever wins is stored as both sectionId and id.
                    if (bean.data.list.get(i).sectionInfo.list.get(0).id != null
                            && !"".equals(bean.data.list.get(i).sectionInfo.list.get(0).id)) {
                        item.setSectionId(bean.data.list.get(i).sectionInfo.list.get(0).id);
                        item.setId(bean.data.list.get(i).sectionInfo.list.get(0).id);
                    } else {
                        item.setSectionId(bean.data.list.get(i).sectionInfo.list.get(0).sectionId);
                        item.setId(bean.data.list.get(i).sectionInfo.list.get(0).sectionId);
                    }
                    item.setTitle(bean.data.list.get(i).sectionInfo.list.get(0).title);
                }
            }

            item.setSeason(seasonName);
            item.setRoundid(roundId);
            item.setSeasonid(seasonId);
            // The format id is the part of roundId before the first underscore, so a round "abc_2"
            // gives "abc".
            item.setFormatid(getFormatId(roundId));

            // Every item in one call gets the same markName, seasonId followed by roundId. The
            // title row copies it so the rows group together.
            item.setMarkName(item.getSeasonid() + item.getRoundid());

            if (bean.data.list.get(i).flags != null) {
                item.setRecommendFlag(bean.data.list.get(i).flags.recommendFlag);
                item.setRecommendUrl(bean.data.list.get(i).flags.recommendUrl);
                item.setIconUrl(bean.data.list.get(i).flags.iconUrl);
            }

            // Two or more sections get the multi-commentary label and an empty cid. Exactly one
            // section gets its commentator names, each followed by a space, passed to
            // SportsUtils.formatCommentator. If that section has no commentator list, it gets the
            // official-commentary label.
            if (hasCommentator > 0) {
                if (hasCommentator > 1) {
                    item.setCommentator("多路解说");
                    item.setCid("");
                } else if (hasCommentator == 1) {
                    if (bean.data.list.get(i).sectionInfo.list.get(0).commentatorList != null&&bean.data.list.get(i).sectionInfo.list.get(0).commentatorList.size()>0) {
                        StringBuilder sb = new StringBuilder();
                        for (GameFilterScheduleBean.Commentator data : bean.data.list.get(i).sectionInfo.list.get(0).commentatorList) {
                            sb.append(data.name).append(" ");
                        }
                        item.setCommentator(SportsUtils.formatCommentator(null, sb.toString()));
                    } else if (bean.data.list.get(i).sectionInfo.list.size() == 1) {
                        item.setCommentator("官方解说");
                    }
                }
                itemlist.add(item);
            } else {
                // Items without sections are kept unless the app runs on the second platform and
                // the item is live-pay or look-back-pay, in which case they are dropped.
                if (!SportIds.isSecondPlatform(SportsApplication.application) || !(item.isLivePay() || item.isLookBackPay())) {
                    itemlist.add(item);
                }
            }
        }

        //空
        if (bean.data.list.size() <= 0) {
            // An empty response list yields exactly two rows: the title row at index 0, then a
            // placeholder with type 2, mark 1 and itemIndex 1 that shares the title's markName.
            GameItem item = new GameItem();
            item.setMarkName(seasonId + roundId);
            item.setMark(1);
            item.setItemIndex(1);
            item.setType(2);
            itemlist.add(item);
            // 赛季轮次标题
            GameItem item1 = new GameItem();
            // Uses the looked-up round name as is, which may be empty, because no item exists here
            // to supply a fallback.
            item1.setDateString(seasonName + "赛季" + currentRoundName);
            item1.setType(1);
            item1.setMarkName(seasonId + roundId);
            itemlist.add(0, item1);
        } else if (itemlist.size() > 0) {
            GameItem item = itemlist.get(0);
            GameItem item1 = new GameItem();
            String shortname;
            // Without a matched round name, the title falls back to the first item's season,
            // stageName and roundName, all read from that item rather than from the arguments.
            if ("".equals(currentRoundName)) {
                shortname = item.season + "赛季" + item.format + item.round;
            } else {
                shortname = item.season + "赛季" + currentRoundName;
            }
            item1.setDateString(shortname);
            item1.setType(1);
            item1.setMarkName(item.getMarkName());
            itemlist.add(0, item1);
        }
        return itemlist;
    }

    /**
     * 根据赛季赛程数据生成当前轮次的列表项，首项为赛季轮次标题
     */
    public static ArrayList<GameItem> buildSeasonScheduleItems(GameSeasonScheduleBean bean) {
        // Returns null when the bean, its data or currentRoundMatchList is missing. Unlike the
        // filter builder, it adds no placeholder for an empty list and returns an empty list
        // without a title.
        if (bean == null || bean.data == null || bean.data.currentRoundMatchList == null) {
            return null;
        }
        ArrayList<GameItem> itemlist = new ArrayList<>();
        //当前轮次名称，从bean的轮次列表中查找
        String currentRoundName = "";

        for (int i = 0; i < bean.data.currentRoundMatchList.size(); i++) {
            // Same skip rule as the filter builder, and itemIndex again follows the raw index,
            // leaving gaps after skipped entries.
            if(bean.data.currentRoundMatchList.get(i).matchInfo == null && (bean.data.currentRoundMatchList.get(i).sectionInfo ==null
                    || bean.data.currentRoundMatchList.get(i).sectionInfo.list == null || bean.data.currentRoundMatchList.get(i).sectionInfo.list.size() <=0)){
                //没有matchinfo 并且没有视频信息的，跳过
                continue;
            }
            GameItem item = new GameItem();
            ArrayList<String> sectionIdList = new ArrayList<>();
            if (bean.data.currentRoundMatchList.get(i).sectionInfo != null && bean.data.currentRoundMatchList.get(i).sectionInfo.list != null) {
                for (GameSeasonScheduleBean.List each : bean.data.currentRoundMatchList.get(i).sectionInfo.list) {
                    sectionIdList.add(each.sectionId);
                }
            }
            item.setSectionIdList(sectionIdList);
            item.setItemIndex(i + 1);
            item.setCompetitionid("");
            if (bean.data.currentRoundMatchList.get(i).matchInfo != null) {
                item.setMatchStatus(bean.data.currentRoundMatchList.get(i).matchInfo.status);
                item.setPeriod(bean.data.currentRoundMatchList.get(i).matchInfo.period);
                item.setPlayTime(bean.data.currentRoundMatchList.get(i).matchInfo.playTime);
                item.setMatchShowStatus(bean.data.currentRoundMatchList.get(i).matchInfo.matchShowStatus);
                item.setStartTimeStr(bean.data.currentRoundMatchList.get(i).matchInfo.matchDatetime);
                LogUtils2.logDebug("fromScheduleSeasonGson: startTimeStr " + item.getStartTimeStr());
                item.setStartTime(DateTimeUtils.parseDateTimeMillis(item.getStartTimeStr()));
                item.setListShowTimeStr(DateTimeUtils.formatMonthDayHourMinute(item.getStartTime()));
                // sdpMatchTime keeps the raw matchDatetime string and is set only when match info
                // exists.
                item.setSdpMatchTime(bean.data.currentRoundMatchList.get(i).matchInfo.matchDatetime);

                if (bean.data.currentRoundMatchList.get(i).matchInfo.homeTeam != null) {
                    item.setHomeTeamName(bean.data.currentRoundMatchList.get(i).matchInfo.homeTeam.title);
                    item.setHomeTeamScore(bean.data.currentRoundMatchList.get(i).matchInfo.homeTeam.score);
                    item.setHomeTeamBadgeUrl(bean.data.currentRoundMatchList.get(i).matchInfo.homeTeam.logo);
                }
                if (bean.data.currentRoundMatchList.get(i).matchInfo.guestTeam != null) {
                    item.setGuestTeamName(bean.data.currentRoundMatchList.get(i).matchInfo.guestTeam.title);
                    item.setGuestTeamScore(bean.data.currentRoundMatchList.get(i).matchInfo.guestTeam.score);
                    item.setGuestTeamBadgeUrl(bean.data.currentRoundMatchList.get(i).matchInfo.guestTeam.logo);

                }

                item.setRound(bean.data.currentRoundMatchList.get(i).matchInfo.roundName);
                item.setFormat(bean.data.currentRoundMatchList.get(i).matchInfo.stageName);

                if (bean.data.currentRoundMatchList.get(i).matchInfo.matchId != null && !"".equals(bean.data.currentRoundMatchList.get(i).matchInfo.matchId)) {
                    item.setSdspMatchId(bean.data.currentRoundMatchList.get(i).matchInfo.matchId);
                } else {
                    item.setSdspMatchId(bean.data.currentRoundMatchList.get(i).matchInfo.sdspMatchId);
                }

            } else {
                // Reachable only with a null matchInfo, so the skip check guarantees sectionInfo
                // and a non-empty section list here.
                item.setStartTimeStr(bean.data.currentRoundMatchList.get(i).sectionInfo.startTime);
                item.setStartTime(DateTimeUtils.parseDateTimeMillis(item.getStartTimeStr()));
                item.setListShowTimeStr(DateTimeUtils.formatMonthDayHourMinute(item.getStartTime()));
            }

            int hasCommentator = 0;
            if (bean.data.currentRoundMatchList.get(i).sectionInfo != null) {
                item.setEndTimeStr(bean.data.currentRoundMatchList.get(i).sectionInfo.endTime);
                item.setEndTime(DateTimeUtils.parseDateTimeMillis(item.getEndTimeStr()));
                item.setMatchTime(bean.data.currentRoundMatchList.get(i).sectionInfo.startTime);
                // startTimeShowStr formats the section's own start time, independent of the match
                // start used for listShowTimeStr. An empty section start becomes the epoch time.
                item.setStartTimeShowStr(DateTimeUtils.formatMonthDayHourMinute(DateTimeUtils.parseDateTimeMillis(item.getMatchTime())));
                LogUtils2.logDebug("fromScheduleSeasonGson: 结束时间" + item.getEndTimeStr() +
                        "matchTime is " + item.getMatchTime());
                item.setEpgcata_id(bean.data.currentRoundMatchList.get(i).sectionInfo.id);
                item.setEpgcata_title(bean.data.currentRoundMatchList.get(i).sectionInfo.title);

                hasCommentator = bean.data.currentRoundMatchList.get(i).sectionInfo.list != null ? bean.data.currentRoundMatchList.get(i).sectionInfo.list.size() : 0;
                item.setBeforeVideoFlag(bean.data.currentRoundMatchList.get(i).sectionInfo.beforeVideoFlag);
                item.setAfterVideoFlag(bean.data.currentRoundMatchList.get(i).sectionInfo.afterVideoFlag);

                // Unlike the filter builder, this uses only the first section's sectionId, never
                // its id field, for both sectionId and id.
                if (bean.data.currentRoundMatchList.get(i).sectionInfo.list != null && bean.data.currentRoundMatchList.get(i).sectionInfo.list.size() > 0) {
                    item.setSectionId(bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).sectionId);
                    item.setId(bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).sectionId);
                    item.setTitle(bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).title);
                }
            }

            if (bean.data.currentRoundMatchList.get(i).flags != null) {
                item.setRecommendFlag(bean.data.currentRoundMatchList.get(i).flags.recommendFlag);
                item.setRecommendUrl(bean.data.currentRoundMatchList.get(i).flags.recommendUrl);
                item.setIconUrl(bean.data.currentRoundMatchList.get(i).flags.iconUrl);
            }
            // The round id comes from bean.data.currentRound, so every item in the list shares it.
            item.setRoundid(bean.data.currentRound);
            // The name lookup repeats for each kept item but always compares the same
            // currentRound, so the result does not change. Because it runs only once an item
            // survives the skip check, the name stays empty when none does. Each round needs a
            // non-null stageRoundId.
            if(bean.data.roundList != null && bean.data.roundList.size() >0){
                for (FilterRoundSchedulesBean.Round round : bean.data.roundList) {
                    if (round.stageRoundId.equals(item.getRoundid())) {
                        currentRoundName = round.stageRoundName;
                    }
                }
            }
            item.setSeason(bean.data.seasonName);
            item.setSeasonid(bean.data.seasonId);
            item.setFormatid(getFormatId(bean.data.currentRound));
            // These fields are set to empty strings here, whereas the filter builder leaves them
            // untouched.
            item.setPrePlayId("");
            item.setSubTitle("");
            item.setChannel_id("");
            item.setLookBackPayBadge("");
            item.setLookBackPay("");

            item.setMarkName(item.getSeasonid() + item.getRoundid());

            // Uses the same commentator labelling and platform pay filter as the filter builder.
            if (hasCommentator > 0) {
                if (hasCommentator > 1) {
                    item.setCommentator("多路解说");
                    item.setCid("");
                } else if (hasCommentator == 1) {
                    if (bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList != null&&bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList.size()>0) {
                        StringBuilder sb = new StringBuilder();
                        for (GameSeasonScheduleBean.Commentator data : bean.data.currentRoundMatchList.get(i).sectionInfo.list.get(0).commentatorList) {
                            sb.append(data.name).append(" ");
                        }
                        item.setCommentator(SportsUtils.formatCommentator(null, sb.toString()));
                    } else if (bean.data.currentRoundMatchList.get(i).sectionInfo.list.size() == 1) {
                        item.setCommentator("官方解说");
                    }
                }
                itemlist.add(item);
            } else {
                if (!SportIds.isSecondPlatform(SportsApplication.application) || !(item.isLivePay() || item.isLookBackPay())) {
                    itemlist.add(item);
                }
            }
        }
        // Builds the title row as in the filter builder, falling back to the first item's season,
        // stageName and roundName when no round name was found.
        if (itemlist.size() > 0) {
            // 赛季轮次标题
            GameItem item = itemlist.get(0);
            GameItem item1 = new GameItem();
            String shortname;
            if ("".equals(currentRoundName)) {
                shortname =  item.season + "赛季" + item.format + item.round;
            } else {
                shortname = item.season + "赛季" + currentRoundName;
            }
            item1.setDateString(shortname);
            item1.setType(1);
            item1.setMarkName(item.getMarkName());
            itemlist.add(0, item1);
        }
        return itemlist;
    }


    /**
     * Returns the trimmed text before the first underscore, or the whole trimmed string when there
     * is none. Null or empty input gives "". For example, "ab_1_2" gives "ab", " ab " gives "ab",
     * and "_x" gives "".
     */
    public static String getFormatId(String formatId) {
        String formatid = "";
        if (!TextUtils.isEmpty(formatId)) {
            String str[] = formatId.split("_");
            if (str != null && str.length > 0) {
                formatid = str[0].trim();
            }
        }
        return formatid;
    }


}
