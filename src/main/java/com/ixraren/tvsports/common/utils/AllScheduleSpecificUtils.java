/*
 * Builds the schedule lists shown per day and converts single raw games into GameItem rows.
 * fromGameScheduleMap walks a date-keyed map of games. For each date it stores a list in the given
 * AllScheduleSpecific: a header item, then that day's games numbered from 1, or one placeholder
 * when the day is empty. It returns the date reached at a target position. fromGameInfo turns one
 * GameScheduleBean.GameInfo into a GameItem, deriving times, the split score, channel ids for
 * live, pre-match and replay playback, round and category. createDateInfoList supplies the indexed
 * date strip.
 */
package com.ixraren.tvsports.common.utils;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import android.text.TextUtils;

import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.schedule.AllScheduleSpecific;
import com.ixraren.tvsports.model.schedule.DateInfo;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AllScheduleSpecificUtils {

    /**
     * currentPosition is the position of the first key and goes up by one per key, and the key at
     * which it equals halfPosition is returned. For example, with currentPosition 0, halfPosition
     * 2 and keys A, B, C in iteration order, C is returned. The result is "" if that position is
     * never reached, and the order follows the map's own iteration order.
     */
    public static String fromGameScheduleMap(Map<String, List<GameItem>> gamesMap, int currentPosition, int halfPosition, AllScheduleSpecific allScheduleSpecific) {
        String foxDate = "";
        // A null or empty map calls clearGamesMap on the target and returns "" without adding
        // anything.
        if (gamesMap == null || gamesMap.size() < 1) {
            allScheduleSpecific.clearGamesMap();
            return foxDate;
        }
        for (String date : gamesMap.keySet()) {
            ArrayList<GameItem> list = new ArrayList<GameItem>();

            // 标题
            GameItem gameItem = new GameItem();
            gameItem.markName = date;
            // Type 1 marks the date header row and type 2 marks the empty-day placeholder, while
            // real game items keep the type they already had.
            gameItem.type = 1;
            gameItem.dateString = DateUtils2.formatCompactDayLabel(date);
            list.add(gameItem);

            // Each map value must be a non-null list, because size() is called on it directly.
            List<GameItem> gameInfoList = gamesMap.get(date);
            if (gameInfoList.size() > 0) {
                int index = 1;
                for (GameItem item : gameInfoList) {
                    // The passed-in game objects are changed in place, so three games on one day
                    // get itemIndex 1, 2 and 3.
                    item.itemIndex = index++;
                    list.add(item);
                }
            } else {
                // 当天没有比赛时的占位项
                GameItem item = new GameItem();
                item.markName = date;
                item.mark = 1;
                item.itemIndex = 1;
                item.type = 2;
                list.add(item);
            }

            // The check runs before the increment, so the key at position halfPosition itself is
            // the one recorded.
            if (currentPosition == halfPosition) {
                foxDate = date;
            }
            currentPosition++;
            allScheduleSpecific.putGamesMap(date, list);
        }
        return foxDate;
    }

    /**
     * Same conversion as the single-argument overload, then stamps the given markName; null input
     * still yields null.
     */
    public static GameItem fromGameInfo(String markName, GameScheduleBean.GameInfo gameInfo) {
        GameItem gameItem = fromGameInfo(gameInfo);
        if (gameItem != null) {
            gameItem.markName = markName;
        }
        return gameItem;
    }

    /**
     * Returns null for a null gameInfo, otherwise a new GameItem whose programType is always "1".
     */
    public static GameItem fromGameInfo(GameScheduleBean.GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }
        GameItem gameItem = new GameItem();
        gameItem.title = gameInfo.title;
        gameItem.programType = String.valueOf(1);

        gameItem.startTimeStr = gameInfo.getStartTime();
        // All start-time fields come from the one start string through DateFormatUtil;
        // startTimeShowStr and listShowTimeStr end up with the same text.
        gameItem.date = DateFormatUtil.getDate(gameItem.startTimeStr);
        gameItem.startTime = DateFormatUtil.getMilliseconds(gameItem.startTimeStr);
        gameItem.startTimeShowStr = DateFormatUtil.getTimeShowText(gameItem.startTime);
        gameItem.listShowTimeStr = DateFormatUtil.getTimeShowText(gameItem.startTime);

        gameItem.endTimeStr = gameInfo.endTime;
        gameItem.endTime = DateFormatUtil.getMilliseconds(gameItem.endTimeStr);

        gameItem.epg_id = gameInfo.epgId;
        // gameInfo.epgcata is dereferenced without a check, so it must be non-null.
        gameItem.epgcata_id = gameInfo.epgcata.epgCataId;
        gameItem.epgcata_title = gameInfo.epgcata.epgCataTitle;
        gameItem.homeTeamName = gameInfo.homeTeamTitle;
        gameItem.homeTeamNameid = gameInfo.homeTeamId;
        gameItem.guestTeamName = gameInfo.guestTeamTitle;
        gameItem.guestTeamNameid = gameInfo.guestTeamId;
        // id and sectionId are both taken from epgId.
        gameItem.id = gameInfo.epgId;
        gameItem.sectionId = gameInfo.epgId;
        gameItem.livePay = gameInfo.programPay;
        gameItem.livePayBadge = gameInfo.icon;
        gameItem.commentator = gameInfo.commentator;
        // The score is normalised before splitting: spaces are removed and the full-width colon
        // becomes ":". For example, "2 ： 1" becomes "2:1", giving home "2" and guest "1". A score
        // with no colon leaves both scores unset.
        if (!TextUtils.isEmpty(gameInfo.score)) {
            String score = gameInfo.score.replace(" ", "");
            score = score.replace("：", ":");
            String[] strings = score.split(":");
            if (strings != null && strings.length > 1) {
                gameItem.homeTeamScore = strings[0];
                gameItem.guestTeamScore = strings[1];
            }
        }

        if (gameInfo.stream != null) {
            // Only the first value in the stream map's iteration order supplies cid, so the map
            // must hold at least one entry when it is non-null.
            GameScheduleBean.Stream stream = gameInfo.stream.values().iterator().next();
            gameItem.cid = stream.channelId;
        }

        if (gameInfo.channelBefore != null && gameInfo.channelBefore.size() > 0) {
            for (GameScheduleBean.HighlightVideo hfVideo : gameInfo.channelBefore) {
                // The pre-match id is the first video that has a non-empty channel id and a pay
                // value other than "1".
                if (!TextUtils.isEmpty(hfVideo.channelId) && !"1".equals(hfVideo.pay)) {
                    gameItem.prePlayId = hfVideo.channelId;
                    break;
                }
            }
        }
        if (gameInfo.channelAfter != null && gameInfo.channelAfter.size() > 0) {
            // fullIndex counts the full-match videos placed so far. Full-match videos go ahead of
            // all others, and one whose title matches the commentator goes to the very front. For
            // example, [highlight H, full F1, full F2 matching] builds [H], then [F1, H], then
            // [F2, F1, H].
            int fullIndex = 0;
            // 全场回放排在前面，解说匹配的排在最前
            List<GameScheduleBean.HighlightVideo> channelList = new ArrayList<>();
            for (GameScheduleBean.HighlightVideo hfVideo : gameInfo.channelAfter) {
                if (hfVideo.isFullMatch()) {
                    if (hfVideo.title != null && ((gameInfo.commentator != null && hfVideo.title.contains(gameInfo.commentator)) || TVSportsUtils.equalCommentator(hfVideo.title, gameInfo.commentator))) {
                        channelList.add(0, hfVideo);
                    } else {
                        channelList.add(fullIndex, hfVideo);
                    }
                    fullIndex += 1;
                } else {
                    channelList.add(hfVideo);
                }
            }

            // The replay channel, pay and badge come from the first full-match or essence video in
            // the reordered list.
            for (GameScheduleBean.HighlightVideo hfVideo : channelList) {
                if (!hfVideo.isFullMatch() && !hfVideo.isEssenceMatch()) {
                    continue;
                }
                gameItem.channel_id = hfVideo.channelId;
                gameItem.lookBackPay = hfVideo.pay;
                gameItem.lookBackPayBadge = hfVideo.icon;
                break;
            }
            // If nothing set a channel id, including a chosen video with an empty id, the fallback
            // is the list head. The list is non-empty because channelAfter was non-empty.
            if (TextUtils.isEmpty(gameItem.channel_id)) {
                GameScheduleBean.HighlightVideo hfVideo = channelList.get(0);
                if (hfVideo != null) {
                    gameItem.channel_id = hfVideo.channelId;
                    gameItem.lookBackPay = hfVideo.pay;
                    gameItem.lookBackPayBadge = hfVideo.icon;
                }
            }
        }
        if (gameInfo.props != null) {
            for (GameScheduleBean.Prop prop : gameInfo.props) {
                // The round title is taken from the first prop whose props_typeid is "4".
                if (!"4".equals(prop.props_typeid)) {
                    continue;
                }
                gameItem.round = prop.props_title;
                break;
            }
        }

        if (gameInfo.catalogs != null && !gameInfo.catalogs.isEmpty()) {
            // The category is the first key in the catalogs map's iteration order, and its entry's
            // title becomes categoryStr.
            gameItem.category = gameInfo.catalogs.keySet().iterator().next();
            gameItem.categoryStr = gameInfo.catalogs.get(gameItem.category).title;
        }
        gameItem.sectionIdList = gameInfo.sectionIdList;
        return gameItem;
    }

    /**
     * Wraps each date from DateUtils2.datesInRange(-7, 6) with its list position, starting at 0.
     */
    public static ArrayList<DateInfo> createDateInfoList() {
        ArrayList<DateInfo> daysList = new ArrayList<DateInfo>();
        ArrayList<Date> dates = DateUtils2.datesInRange(-7, 6);
        int dateSize = dates.size();
        for (int i = 0; i < dateSize; i++) {
            daysList.add(new DateInfo(dates.get(i), i));
        }
        return daysList;
    }
}
