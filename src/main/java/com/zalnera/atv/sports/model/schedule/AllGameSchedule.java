/*
 * Turns the raw schedule response into GameItem objects with display-ready times. The factory
 * fromGameScheduleBean walks the response's date-keyed map and converts each GameInfo through
 * fromGameInfo, tagging it with its key. Every kept item is stored twice: once in a flat list
 * across all keys and once in a map under its key. fromGameInfo does the field mapping, deriving
 * millisecond times and display strings, splitting the score text, and choosing pre-match and
 * replay channel ids from the attached video lists. On the second platform, items flagged as paid
 * live or paid replay are left out of both collections.
 */
package com.zalnera.atv.sports.model.schedule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.model.GameScheduleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGameSchedule {


    /**
     * Flat list of every kept item from all keys, in the order the response map was iterated.
     */
    private List<GameItem> list = new ArrayList<>();

    /**
     * Holds the same items grouped by response key. setGamesMapByDate replaces this whole map; it
     * does not merge into it.
     */
    private ArrayMap<String, List<GameItem>> gamesMap = new ArrayMap<>();

    /**
     * Overload that also records, in markName, the response key the item came from.
     */
    public static GameItem fromGameInfo(String markName, GameScheduleBean.GameInfo gameInfo) {
        GameItem gameItem = fromGameInfo(gameInfo);
        gameItem.markName = markName;
        return gameItem;

    }

    public static AllGameSchedule fromGameScheduleBean(GameScheduleBean gameScheduleBean) {
        AllGameSchedule allGameSchedule = new AllGameSchedule();

        // A null map from the response is treated as empty, which gives an object with an empty
        // list and an empty map.
        Map<String, List<GameScheduleBean.GameInfo>> gamesInfo = gameScheduleBean.getGamesInfo() != null ? gameScheduleBean.getGamesInfo() : new HashMap<String, List<GameScheduleBean.GameInfo>>();
        ArrayMap<String, List<GameItem>> gamesMapByDate = new ArrayMap<>();

        for (Map.Entry<String, List<GameScheduleBean.GameInfo>> entry : gamesInfo.entrySet()) {
            String key = entry.getKey();
            List<GameScheduleBean.GameInfo> value = entry.getValue();

            List<GameItem> gameItemList = new ArrayList<>();
            // A key whose list is null or empty still gets an entry, mapped to an empty list.
            if (value != null && !value.isEmpty()) {
                for (GameScheduleBean.GameInfo gameInfo : value) {
                    GameItem item = fromGameInfo(key, gameInfo);
                    // The platform check runs for each item; skipped items appear in neither the
                    // flat list nor the per-key list.
                    if (SportIds.isSecondPlatform(SportsApplication.application)) {
                        if (item.isLivePay() || item.isLookBackPay()) {
                            continue;
                        }
                    }
                    allGameSchedule.getList().add(item);
                    gameItemList.add(item);

                }
            }
            gamesMapByDate.put(key, gameItemList);
        }
        allGameSchedule.setGamesMapByDate(gamesMapByDate);
        return allGameSchedule;
    }




    public ArrayMap<String, List<GameItem>> getGamesMap() {
        return gamesMap;
    }

    public List<GameItem> getList() {
        return list;
    }

    public void setGamesMapByDate(ArrayMap<String, List<GameItem>> gamesMapByDate) {
        this.gamesMap = gamesMapByDate;
    }

    public void setList(List<GameItem> list) {
        this.list = list;
    }

    /**
     * Returns null for null input. Otherwise it builds a fresh GameItem, copying fields and
     * computing times through DateTimeUtils.
     */
    public static GameItem fromGameInfo(GameScheduleBean.GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }

        GameItem gameItem = new GameItem();
        gameItem.title = gameInfo.title;
        gameItem.programType = "1";

        gameItem.startTimeStr = gameInfo.getStartTimeNoDelay();
        String matchTime = gameInfo.getMatchTime();
        // When the raw matchTime field is empty, the start time string stands in, so
        // matchTimeCompare and matchTime fall back to the start time. Otherwise the getter's value
        // is used.
        if (TextUtils.isEmpty(gameInfo.matchTime)) {
            matchTime = gameItem.startTimeStr;
        }
        gameItem.date = gameInfo.date;
        gameItem.startTime = DateTimeUtils.parseDateTimeMillis(gameItem.startTimeStr);
        gameItem.startTimeShowStr = DateTimeUtils.formatHourMinuteShort(gameItem.startTime);
        gameItem.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(gameItem.startTime);
        gameItem.endTimeStr = gameInfo.endTime;
        gameItem.endTime = DateTimeUtils.parseDateTimeMillis(gameItem.endTimeStr);
        gameItem.matchTimeCompare = DateTimeUtils.parseDateTimeMillis(matchTime);
        gameItem.matchTime = DateTimeUtils.formatHourMinuteShort(gameItem.matchTimeCompare);
        // sdpMatchTime is set only from a non-empty raw match time; otherwise it keeps its
        // default.
        if (!TextUtils.isEmpty(gameInfo.matchTime)) {
            gameItem.sdpMatchTime = gameInfo.matchTime;
        }

        String epgId = gameInfo.epgId;
        // id, epg_id, channel_id and sectionId all start as the epg id. channel_id may later be
        // replaced by a replay video's channel.
        gameItem.id = epgId;
        gameItem.epg_id = epgId;
        gameItem.epgcata_id = gameInfo.epgcata.epgCataId;
        gameItem.epgcata_title = gameInfo.epgcata.epgCataTitle;
        gameItem.homeTeamName = gameInfo.homeTeamTitle;
        gameItem.homeTeamNameid = gameInfo.homeTeamId;
        gameItem.homeTeamBadgeUrl = gameInfo.homeTeamlogo;
        gameItem.guestTeamName = gameInfo.guestTeamTitle;
        gameItem.guestTeamNameid = gameInfo.guestTeamId;
        gameItem.guestTeamBadgeUrl = gameInfo.guestTeamlogo;
        gameItem.sdspMatchId = gameInfo.sdspMatchId;
        gameItem.channel_id = epgId;
        gameItem.sectionId = epgId;

        gameItem.livePay = gameInfo.programPay;
        gameItem.livePayBadge = gameInfo.icon;
        gameItem.commentator = gameInfo.commentator;
        gameItem.castScreen = gameInfo.castScreen;
        gameItem.recommendFlag = gameInfo.recommendFlag;
        gameItem.recommendUrl = gameInfo.recommendUrl;
        gameItem.iconUrl = gameInfo.iconUrl;
        gameItem.period = gameInfo.period;
        gameItem.playTime = gameInfo.playTime;
        gameItem.afterVideoFlag = gameInfo.afterVideoFlag;
        gameItem.beforeVideoFlag = gameInfo.beforeVideoFlag;

        gameItem.requestSecond = gameInfo.requestSecond;
        gameItem.matchStatus = gameInfo.matchStatus;
        gameItem.matchShowStatus = gameInfo.matchShowStatus;
        gameItem.gameType = gameInfo.type;
        gameItem.programStatus = gameInfo.programStatus;
        gameItem.programShowStatus = gameInfo.programShowStatus;
        // The score text is normalised before splitting. For example, "2 ： 1" loses its spaces and
        // the full-width colon becomes ":", giving "2:1", so home is "2" and guest is "1". If
        // there are fewer than two parts, both scores stay unset.
        if (!TextUtils.isEmpty(gameInfo.score)) {
            String score = gameInfo.score;
            score = score.replace(" ", "");

            score = score.replace("：", ":");
            String[] scores = score.split(":");
            if (scores != null && scores.length > 1) {
                gameItem.homeTeamScore = scores[0];
                gameItem.guestTeamScore = scores[1];
            }
        }

        Map<String, GameScheduleBean.Stream> streamMap = gameInfo.stream;
        if (streamMap != null && !streamMap.isEmpty()) {
            // Only one stream is used: the first value in the map's iteration order supplies cid.
            GameScheduleBean.Stream stream = streamMap.values().iterator().next();
            gameItem.cid = stream.channelId;
        }

        List<GameScheduleBean.HighlightVideo> videos = gameInfo.channelBefore;
        if (videos != null && videos.size() > 0) {
            // prePlayId takes the first pre-match video that has a channel id and whose pay flag
            // is not "1". If no video qualifies, it stays unset.
            for (GameScheduleBean.HighlightVideo video : gameInfo.channelBefore) {
                if (TextUtils.isEmpty(video.channelId)) {
                    continue;
                }
                if ("1".equals(video.pay)) {
                    continue;
                }
                gameItem.prePlayId = video.channelId;
                break;
            }
        }

        videos = gameInfo.channelAfter;
        if (videos != null && videos.size() > 0) {

            List<GameScheduleBean.HighlightVideo> tempList = new ArrayList<>();
            // count is the number of full matches placed so far, so a full match without the
            // commentator goes right after the earlier ones. Example: [essence A, full B, full C
            // with commentator] becomes [A], then [B, A], then [C, B, A].
            int count = 0;
            // Full matches go first, the one with the game's commentator at the very front
            for (GameScheduleBean.HighlightVideo video : gameInfo.channelAfter) {
                if (video.isFullMatch()) {
                    if (video.title != null && gameInfo.commentator != null && (video.title.contains(gameInfo.commentator) || SportsUtils.containsAnyToken(video.title, gameInfo.commentator))) {
                        tempList.add(0, video);
                    } else {
                        tempList.add(count, video);
                    }
                    count++;
                } else {
                    tempList.add(video);
                }
            }

            // All full matches sit ahead of all other videos, so the first full match wins
            // whenever one exists. An essence video is taken only when there is no full match at
            // all.
            for (GameScheduleBean.HighlightVideo video : tempList) {
                if (video.isFullMatch()) {
                    gameItem.channel_id = video.channelId;
                    gameItem.lookBackPay = video.pay;
                    gameItem.lookBackPayBadge = video.icon;
                    break;
                } else if (video.isEssenceMatch()) {
                    gameItem.channel_id = video.channelId;
                    gameItem.lookBackPay = video.pay;
                    gameItem.lookBackPayBadge = video.icon;
                    break;
                }
            }

            // This fallback runs only if channel_id is still empty, meaning the epg id was empty
            // and either nothing was picked above or the picked video had no channel id. tempList
            // cannot be empty here because channelAfter was not.
            if (TextUtils.isEmpty(gameItem.channel_id)) {
                GameScheduleBean.HighlightVideo firstVideo = tempList.get(0);
                if (firstVideo != null) {
                    gameItem.channel_id = firstVideo.channelId;
                    gameItem.lookBackPay = firstVideo.pay;
                    gameItem.lookBackPayBadge = firstVideo.icon;
                }

            }
        }

        List<GameScheduleBean.Prop> props = gameInfo.props;
        if (props != null) {
            for (GameScheduleBean.Prop prop : props) {
                // The round comes from the first prop with type id "4"; a non-empty roundName,
                // applied below, overrides it.
                if ("4".equals(prop.props_typeid)) {
                    gameItem.round = prop.props_title;
                    break;
                }
            }
        }
        gameItem.category = gameInfo.category;
        gameItem.categoryStr = gameInfo.categoryStr;
        if (!TextUtils.isEmpty(gameInfo.roundName)) {
            gameItem.round = gameInfo.roundName;
        }
        // competition is a copy of categoryStr.
        gameItem.competition = gameItem.categoryStr;
        gameItem.sectionIdList = gameInfo.sectionIdList;

        return gameItem;
    }

}
