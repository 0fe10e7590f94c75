/*
 * Turns schedule responses into flat lists of GameItem rows for the schedule screens, and builds
 * the list of dates those screens page through. fromScheduleSpecificGson flattens one
 * competition's games into a single list headed by one type-1 title row. fromGameScheduleBean and
 * fromGameScheduleMap split games by a date key and store one list per key in the given
 * ScheduleSpecific, each list starting with a type-1 date row. fromGameInfo maps a single game
 * record and is the per-game step of fromGameScheduleBean. When ChannelUtil reports the sharp
 * channel, rows with paid live or paid look-back are dropped in fromScheduleSpecificGson and
 * fromGameScheduleBean, but not in fromGameScheduleMap.
 */
package com.ixraren.tvsports.common.utils;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import android.text.TextUtils;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.gson.GameScheduleGson;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.schedule.DateInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.ScheduleSpecific;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 将json数据转化为com.pptv.tvsports.model中的类的方法
 */

public class ScheduleSpecificUtils {

     /**
      * Builds one row per non-null live stream of each game, or one row for a game with no live
      * streams. Each row's itemIndex is the game's 1-based position in gs.getList(), so rows from
      * one game share an index, and games dropped by the sharp-channel filter still use up theirs.
      * gs and its list must be non-null.
      */
     public static ArrayList<GameItem> fromScheduleSpecificGson(GameScheduleGson gs) {
         ArrayList<GameItem> listData = new ArrayList<>();
         for (int gosIndex = 0; gosIndex < gs.getList().size(); gosIndex ++){
             GameItem data = new GameItem();
             data.itemIndex = gosIndex + 1;
             GameScheduleGson.ListBean gamesInfo = gs.getList().get(gosIndex);
             data.startTimeStr = gamesInfo.getStarttime();
             //毫秒
             data.startTime = DateFormatUtil.getMilliseconds(data.startTimeStr);
             data.listShowTimeStr = DateFormatUtil.getTimeInChineseShowText2(data.startTime);

             data.endTimeStr = gamesInfo.getEndtime();
             data.endTime = DateFormatUtil.getMilliseconds(data.endTimeStr);
             data.homeTeamName = gamesInfo.getHomeTeamTitle();
             data.guestTeamName = gamesInfo.getGuestTeamTitle();
             data.round = gamesInfo.getRound();
             // Concatenating with an empty string turns the numeric ids into text; markName below
             // is built from these three.
             data.roundid = gamesInfo.getRoundid() + "";
             data.seasonid = gamesInfo.getSeasonid() + "";
             data.formatid = gamesInfo.getFormatid() + "";
             data.format = gamesInfo.getFormat();
             data.season = gamesInfo.getSeason();

             data.epgcata_id = String.valueOf(gamesInfo.getEpgcataid());
             data.epgcata_title = gamesInfo.getEpgcatatitle();
             data.sdspMatchId = gamesInfo.getSdspMatchId();
             // liveSize is only an initial capacity hint; the map collects full-match replays
             // keyed by title for the commentator matching below.
             int liveSize = gamesInfo.getLive() != null ? gamesInfo.getLive().size() : 0;
             HashMap<String, GameScheduleGson.ListBean.VodBean> map = new HashMap<>(liveSize);
             if (gamesInfo.getVod() != null && gamesInfo.getVod().size() > 0) {
                 GameScheduleGson.ListBean.VodBean vodBean = gamesInfo.getVod().get(0);
                 if (vodBean != null) {
                     // The first replay supplies default replay fields; they are replaced below if
                     // any replay is a full match.
                     data.prePlayId = gamesInfo.getVod().get(0).getId() + "";
                     data.subTitle = gamesInfo.getVod().get(0).getTitle();
                     data.channel_id = String.valueOf(gamesInfo.getVod().get(0).getId());
                     data.lookBackPayBadge = gamesInfo.getVod().get(0).getPayBadge();
                     data.lookBackPay = gamesInfo.getVod().get(0).getLookBackPay();
                     GameScheduleGson.ListBean.VodBean firstVodBean = null;
                     for (int index = 0; index < gamesInfo.getVod().size(); index ++) {
                         // A replay counts as a full match when its program type or title contains
                         // 全场. The first such replay becomes the game's default, and every match
                         // is keyed by title, so a later replay with the same title replaces an
                         // earlier one in the map.
                         if (gamesInfo.getVod().get(index).getProgramtype().contains("全场") || gamesInfo.getVod().get(index).getTitle().contains("全场")) {
                             GameScheduleGson.ListBean.VodBean cataChannelBeanItem = gamesInfo.getVod().get(index);
                             if (firstVodBean == null){
                                 firstVodBean = cataChannelBeanItem;
                             }
                             map.put(cataChannelBeanItem.getTitle(), cataChannelBeanItem);
                         }
                     }
                     if (firstVodBean != null) {
                         data.subTitle = firstVodBean.getTitle();
                         data.channel_id = String.valueOf(firstVodBean.getId());
                         data.lookBackPayBadge = firstVodBean.getPayBadge();
                         data.lookBackPay = firstVodBean.getLookBackPay();
                     }
                 }
             }

             String score = gamesInfo.getScore();
             String[] arr = null;
             if (!TextUtils.isEmpty(score)) {
                 // Splits on an ASCII or a full-width colon, so "2:1" and "2：1" both give home "2"
                 // and guest "1"; a score with no colon leaves both scores unset.
                 arr = score.split("[:：]");
             }
             if (arr != null && arr.length > 1) {
                 data.homeTeamScore = arr[0];
                 data.guestTeamScore = arr[1];
             }

             // Plain string joining with no separator: seasonid "12", formatid "3" and roundid
             // "45" give "12345". The title row copies this markName.
             data.markName = data.seasonid + data.formatid + data.roundid;
             if (liveSize > 0) {
                 for (GameScheduleGson.ListBean.LiveBean live : gamesInfo.getLive()) {
                     if (live != null) {
                         // Each live stream gets its own clone of the game row, so the
                         // stream-specific fields set next don't leak into other streams' rows.
                         GameItem item = (GameItem) data.clone();
                         item.id = String.valueOf(live.getId());
                         item.sectionId = item.id;
                         item.title = live.getTitle();
                         item.livePayBadge = live.getPayBadge();
                         item.livePay = live.getLivePay();
                         item.commentator = live.getCommentator();
                         // Matching uses the raw commentator, before it is formatted below. The
                         // first map key that contains it, or that TVSportsUtils.equalCommentator
                         // judges equal, replaces the replay fields; HashMap key order decides
                         // which key is tried first.
                         if (!map.isEmpty() && item.commentator != null) {
                             Iterator<String> iterator = map.keySet().iterator();
                             while (iterator.hasNext()) {
                                 String key = iterator.next();
                                 TLog.d("ScheduleSpecificUtils", "key=" + key + ",commentator=" + item.commentator + "," + key.contains(item.commentator));
                                 if (key.contains(item.commentator) || TVSportsUtils.equalCommentator(key, item.commentator)) {
                                     GameScheduleGson.ListBean.VodBean vodBean = map.get(key);
                                     item.subTitle = vodBean.getTitle();
                                     item.channel_id = String.valueOf(vodBean.getId());
                                     item.lookBackPayBadge = vodBean.getPayBadge();
                                     item.lookBackPay = vodBean.getLookBackPay();
                                     break;
                                 }
                             }
                         }
                         item.commentator = TVSportsUtils.formatCommentator(null, item.commentator);
                         if (live.getItems() != null && live.getItems().size() > 0) {
                             item.cid = String.valueOf(live.getItems().get(0).getId());
                         }

                         // On the sharp channel a row is skipped when either its live access or
                         // its look-back access is paid.
                         if (ChannelUtil.getChannelIsSharp(CommonApplication.mContext) && (item.isLivePay() || item.isLookBackPay())){
                             continue;
                         }
                         listData.add(item);
                     }
                 }
             } else {
                 // A game with no live streams is kept as the game row itself, which has no id,
                 // unless the sharp-channel rule excludes it.
                 if (ChannelUtil.getChannelIsSharp(CommonApplication.mContext) && (data.isLivePay() || data.isLookBackPay())){

                 } else {
                     listData.add(data);
                 }
             }
         }

         // The title row takes its text and markName from the first kept row, so an empty result
         // gets no title row.
         if (listData.size() > 0) {
             GameItem gi = listData.get(0);
             GameItem item = new GameItem();
             item.dateString = gi.season + gi.format +gi.round;
             item.type = 1;
             item.markName = gi.markName;
             listData.add(0,item);
         }
         return listData;
    }

    /**
     * Builds one list per date key of the bean's games map: a type-1 date row, then the kept games
     * numbered from 1, or a single type-2 placeholder row when the key has no games. index counts
     * keys upward from its starting value in map iteration order; the key reached when it equals
     * middlePage is returned, otherwise an empty string. A key whose games are all filtered out
     * ends up with only its date row.
     */
    public static String fromGameScheduleBean(GameScheduleBean gameScheduleBean, int index, int middlePage, ScheduleSpecific scheduleSpecific) {
        Map<String, List<GameScheduleBean.GameInfo>> mapsInfos = null;
        if (gameScheduleBean != null) {
            mapsInfos = gameScheduleBean.getGamesInfo();
        }
        if (mapsInfos == null) {
            mapsInfos = new HashMap<>();
        }
        String currentKey = "";
        for (String key : mapsInfos.keySet()) {
            ArrayList<GameItem> list = new ArrayList<>();
            GameItem header = new GameItem();
            header.markName = key;
            header.type = 1;
            header.dateString = DateUtils2.formatCompactDayLabel(key);
            list.add(header);
            List<GameScheduleBean.GameInfo> gameInfos = mapsInfos.get(key);
            if (gameInfos.size() > 0) {
                int gosIndex = 1;
                for (GameScheduleBean.GameInfo gameInfo : gameInfos) {
                    GameItem item = fromGameInfo(key, gameInfo);
                    // Filtered games don't take an itemIndex, so kept rows are numbered 1, 2, 3
                    // without gaps.
                    if (ChannelUtil.getChannelIsSharp(CommonApplication.mContext) && (item.isLivePay() || item.isLookBackPay())){
                        continue;
                    }
                    item.itemIndex = gosIndex;
                    gosIndex++;
                    list.add(item);
                }
            } else {
                GameItem footer = new GameItem();
                footer.markName = key;
                footer.mark = 1;
                footer.itemIndex = 1;
                footer.type = 2;
                list.add(footer);
            }
            if (index == middlePage) {
                currentKey = key;
            }
            index ++;
            scheduleSpecific.putGamesMap(key, list);
        }
        return currentKey;
    }

    /**
     * Same layout and middlePage selection as fromGameScheduleBean, but for rows that are already
     * built. It overwrites itemIndex on the caller's GameItem objects and applies no sharp-channel
     * filtering. A null map yields an empty string and stores nothing.
     */
    public static String fromGameScheduleMap(Map<String, List<GameItem>> map, int index, int middlePage, ScheduleSpecific scheduleSpecific) {
        if (map == null) {
            map = new HashMap<>();
        }
        String currentKey = "";
        for (String key : map.keySet()) {
            ArrayList<GameItem> list = new ArrayList<>();
            GameItem header = new GameItem();
            header.markName = key;
            header.type = 1;
            header.dateString = DateUtils2.formatCompactDayLabel(key);
            list.add(header);
            List<GameItem> gameInfos = map.get(key);
            if (gameInfos.size() > 0) {
                int gosIndex = 1;
                for (GameItem gameInfo : gameInfos) {
                    gameInfo.itemIndex = gosIndex;
                    gosIndex++;
                    list.add(gameInfo);
                }
            } else {
                GameItem footer = new GameItem();
                footer.markName = key;
                footer.mark = 1;
                footer.itemIndex = 1;
                footer.type = 2;
                list.add(footer);
            }
            if (index == middlePage) {
                currentKey = key;
            }
            index ++;
            scheduleSpecific.putGamesMap(key, list);
        }
        return currentKey;
    }

    /**
     * Maps the game and tags it with the date key, which is the markName that the date lists are
     * grouped by.
     */
    public static GameItem fromGameInfo(String date, GameScheduleBean.GameInfo gameInfo) {
        GameItem item = fromGameInfo(gameInfo);
        item.markName = date;
        return item;
    }

    /**
     * Maps one game record to a row and returns null for a null record. Both id and seasonid take
     * the epg id, programType is fixed at "1", and the record's epgcata must be non-null.
     */
    public static GameItem fromGameInfo(GameScheduleBean.GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }

        GameItem data = new GameItem();
        data.title = gameInfo.title;
        data.programType = "1";
        data.startTimeStr = gameInfo.getStartTime();
        data.date = DateFormatUtil.getDate(data.startTimeStr);
        //毫秒
        data.startTime = DateFormatUtil.getMilliseconds(data.startTimeStr);
        data.startTimeShowStr = DateFormatUtil.getTimeShowText(data.startTime);
        data.listShowTimeStr = DateFormatUtil.getTimeShowText(data.startTime);

        data.endTimeStr = gameInfo.endTime;
        data.endTime = DateFormatUtil.getMilliseconds(data.endTimeStr);
        data.epg_id = gameInfo.epgId;
        data.epgcata_id = gameInfo.epgcata.epgCataId;
        data.epgcata_title = gameInfo.epgcata.epgCataTitle;
        data.homeTeamName = gameInfo.homeTeamTitle;
        data.homeTeamNameid = gameInfo.homeTeamId;
        data.guestTeamName = gameInfo.guestTeamTitle;
        data.guestTeamNameid = gameInfo.guestTeamId;
        data.id = gameInfo.epgId;
        data.seasonid = gameInfo.epgId;
        data.livePay = gameInfo.programPay;
        data.livePayBadge = gameInfo.icon;
        data.commentator=TVSportsUtils.formatCommentator(null,gameInfo.commentator);

        if (!TextUtils.isEmpty(gameInfo.score)) {
            // Spaces are removed and a full-width colon is normalised first, so " 3 ： 1 " becomes
            // "3:1" and splits into home "3" and guest "1".
            String score = gameInfo.score.replace(" ", "");
            String[] arr = score.replace("：", ":").split(":");
            if (arr != null && arr.length > 1) {
                data.homeTeamScore = arr[0];
                data.guestTeamScore = arr[1];
            }
        }

        if (gameInfo.stream != null && !gameInfo.stream.isEmpty()) {
            // The channel id comes from whichever stream the map's iterator returns first.
            data.cid = gameInfo.stream.values().iterator().next().channelId;
        }

        if (gameInfo.channelBefore != null && gameInfo.channelBefore.size() > 0) {
            for (GameScheduleBean.HighlightVideo vod : gameInfo.channelBefore) {
                // The pre-game video is the first one that has a channel id and whose pay flag is
                // not "1".
                if (!TextUtils.isEmpty(vod.channelId) && !"1".equals(vod.pay)) {
                    data.prePlayId = vod.channelId;
                    break;
                }
            }
        }

        if (gameInfo.channelAfter != null && gameInfo.channelAfter.size() > 0) {
            //全场
            //精彩集锦
            List<GameScheduleBean.HighlightVideo> tmpList = new ArrayList<>();
            // pos marks the end of the full-match block at the front of tmpList. A full-match
            // video naming the commentator goes to index 0, other full matches go to pos, and
            // everything else is appended. Trace: A (full, no match), B (highlight), C (full,
            // match) gives [A], then [A, B], then [C, A, B].
            int pos = 0;
            for (GameScheduleBean.HighlightVideo video : gameInfo.channelAfter) {
                if (video.isFullMatch()) {
                    if (video.title != null && gameInfo.commentator != null && (video.title.contains(gameInfo.commentator) || TVSportsUtils.equalCommentator(video.title, gameInfo.commentator))) {
                        tmpList.add(0, video);
                    } else {
                        tmpList.add(pos, video);
                    }
                    pos ++;
                } else {
                    tmpList.add(video);
                }
            }

            // Because full matches sit at the front, the first full match wins whenever one
            // exists; otherwise the first essence video, in original order, is used.
            for (GameScheduleBean.HighlightVideo video : tmpList) {
                if (video.isFullMatch()) {
                    data.channel_id = video.channelId;
                    data.lookBackPay = video.pay;
                    data.lookBackPayBadge = video.icon;
                    break;
                } else if (video.isEssenceMatch()) {
                    data.channel_id = video.channelId;
                    data.lookBackPay = video.pay;
                    data.lookBackPayBadge = video.icon;
                    break;
                }
            }
            // If nothing was picked, or the picked video had an empty channel id, the first entry
            // of tmpList fills the replay fields.
            if (TextUtils.isEmpty(data.channel_id)) {
                GameScheduleBean.HighlightVideo cataChannelBeanItem = tmpList.get(0);
                if (cataChannelBeanItem != null) {
                    data.channel_id = cataChannelBeanItem.channelId;
                    data.lookBackPay = cataChannelBeanItem.pay;
                    data.lookBackPayBadge = cataChannelBeanItem.icon;
                }
            }
        }

        if (gameInfo.props != null) {
            for (GameScheduleBean.Prop prop : gameInfo.props) {
                //轮次
                if ("4".equals(prop.props_typeid)) {
                    // Only the first prop with type id "4" sets the round.
                    data.round = prop.props_title;
                    break;
                }
            }
        }

        if (gameInfo.catalogs != null && !gameInfo.catalogs.isEmpty()) {
            // The category is the first key that the catalogs map's iterator returns, and its
            // title is read from the same entry.
            data.category = gameInfo.catalogs.keySet().iterator().next();
            data.categoryStr = gameInfo.catalogs.get(data.category).title;
        }
        return data;
    }


    /**
     * 以时间为标准创建list
     */
    public static ArrayList<DateInfo> createDateInfoList(){
        ArrayList<DateInfo> list = new ArrayList<>();
        // Day offsets passed to DateUtils2.datesInRange. Each DateInfo gets its position in the
        // returned list.
        int befor = -7;
        int after = 6;
        List<Date> dateList = DateUtils2.datesInRange(befor, after);
        int size = dateList.size();
        for (int i = 0 ; i < size; i++) {
            list.add(new DateInfo(dateList.get(i), i));
        }
        return list;
    }

}
