/*
 * Converts two server schedule formats into GameItem rows and arranges them for display, and picks
 * the next highlight or replay video to play. The fromGameScheduleBean path fills both the flat
 * list and the per-date map, while the fromGameScheduleGson path fills only the flat list, so day
 * lookups on a Gson-built schedule find no entries. On the second platform, both paths drop any
 * item marked as paid for live or replay. getAllDayList and getAllDayListSize build a display list
 * from the per-date map on first use, and that build also records each date header's position for
 * getCurrentDatePosition.
 */
package com.zalnera.atv.sports.model.schedule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.gson.GameScheduleGson;
import com.zalnera.atv.sports.model.GameScheduleBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSchedule {

    /**
     * Flat list of every kept item across all dates, in the order they were converted.
     */
    private List<GameItem> list = new ArrayList<>();

    /**
     * Date key to that date's kept items. A date whose items were all filtered out still maps to
     * an empty list.
     */
    private ArrayMap<String, List<GameItem>> gamesMap = new ArrayMap<String, List<GameItem>>();

    /**
     * Display list built lazily from gamesMap: a header row for each date, followed by that date's
     * items or a single placeholder row.
     */
    private List<GameItem> gameItemList = new ArrayList<>();

    /**
     * Date key to the index of that date's header row in gameItemList. It is filled only when the
     * display list is built.
     */
    private HashMap<String, Integer> itemDateMap = new HashMap<>();

    /**
     * Same as the one-argument converter, but also tags the item with the date key it was listed
     * under. gInfo must be non-null, because the inner call returns null for a null argument and
     * the field write would then fail.
     */
    public static GameItem fromGameInfo(String markName, GameScheduleBean.GameInfo gInfo) {
        GameItem gameItem = fromGameInfo(gInfo);
        gameItem.markName = markName;
        return gameItem;
    }

    public static GameSchedule fromGameScheduleBean(GameScheduleBean gameSchedule) {
        GameSchedule bean = new GameSchedule();
        Map<String, List<GameScheduleBean.GameInfo>> gamesInfo;
        if (gameSchedule.getGamesInfo() != null) {
            gamesInfo = gameSchedule.getGamesInfo();
        } else {
            gamesInfo = new HashMap<>();
        }
        ArrayMap<String, List<GameItem>> gamesMap = new ArrayMap<>();
        // Each date is converted separately, so the flat list and the per-date lists hold the same
        // item objects in the same relative order.
        for (Map.Entry<String,List<GameScheduleBean.GameInfo>> entry : gamesInfo.entrySet()) {
            String k = entry.getKey();
            List<GameScheduleBean.GameInfo> v = entry.getValue();
            List<GameItem> vv = new ArrayList<>();
            if (v != null && !v.isEmpty()) {
                for (GameScheduleBean.GameInfo g : v) {
                    GameItem item = fromGameInfo(k, g);
                    // On the second platform, an item with either live or replay payment is kept
                    // out of both the flat list and the date list.
                    if (!(SportIds.isSecondPlatform(SportsApplication.application) && (item.isLivePay() || item.isLookBackPay()))) {
                        bean.getList().add(item);
                        vv.add(item);
                    }
                }
            }
            // The date is put into the map even when vv is empty, so gameDataMapToList later shows
            // a placeholder row for it.
            gamesMap.put(k, vv);
        }
        bean.setGamesMapByDate(gamesMap);
        return bean;
    }

    public static GameSchedule fromGameScheduleGson(GameScheduleGson bean) {
        if (bean == null) {
            return null;
        }
        GameSchedule gameSchedule = new GameSchedule();
        List<GameItem> itemList = new ArrayList<>();
        // Builds one base item per entry. It then emits one copy per non-null live stream, or the
        // base item itself when there are no live streams.
        for (int i = 0; i < bean.getList().size(); i++) {
            GameItem item = new GameItem();
            GameScheduleGson.ListBean listBean = bean.getList().get(i);
            item.startTimeStr = listBean.getStarttime();
            item.startTime = DateTimeUtils.parseDateTimeMillis(item.startTimeStr);
            item.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(item.startTime);
            item.endTimeStr = listBean.getEndtime();
            item.endTime = DateTimeUtils.parseDateTimeMillis(item.endTimeStr);
            item.competition = listBean.getCompetition();
            item.homeTeamName = listBean.getHomeTeamTitle();
            item.guestTeamName = listBean.getGuestTeamTitle();
            item.round = listBean.getRound();
            item.roundid = listBean.getRoundid() + "";
            item.seasonid = listBean.getSeasonid() + "";
            item.formatid = listBean.getFormatid() + "";
            item.format = listBean.getFormat();
            item.season = listBean.getSeason();
            item.epgcata_id = String.valueOf(listBean.getEpgcataid());
            item.epgcata_title = listBean.getEpgcatatitle();

            int liveSize = listBean.getLive() != null ? listBean.getLive().size() : 0;
            // Holds only the vod entries whose program type or title contains the marker string,
            // keyed by title. A later entry with the same title replaces an earlier one.
            Map<String, GameScheduleGson.ListBean.VodBean> vodMap = new HashMap<>(liveSize);
            if (listBean.getVod() != null && listBean.getVod().size() > 0) {
                if (listBean.getVod().get(0) != null) {
                    // The first vod sets the default replay fields. The first marker vod found
                    // below overrides them on the base item.
                    item.prePlayId = "" + listBean.getVod().get(0).getId();
                    item.subTitle = listBean.getVod().get(0).getTitle();
                    item.channel_id = String.valueOf(listBean.getVod().get(0).getId());
                    item.lookBackPayBadge = listBean.getVod().get(0).getPayBadge();
                    item.lookBackPay = listBean.getVod().get(0).getLookBackPay();

                    GameScheduleGson.ListBean.VodBean fullVodBean = null;
                    for (int j = 0; j < listBean.getVod().size(); j++) {
                        GameScheduleGson.ListBean.VodBean tempVodBean = listBean.getVod().get(j);
                        if (tempVodBean.getProgramtype().contains("全场")
                                || tempVodBean.getTitle().contains("全场")) {
                            GameScheduleGson.ListBean.VodBean vod = listBean.getVod().get(j);
                            if (fullVodBean == null) {
                                fullVodBean = vod;
                            }
                            vodMap.put(vod.getTitle(), vod);
                        }
                    }
                    if (fullVodBean != null) {
                        item.subTitle = fullVodBean.getTitle();
                        item.channel_id = String.valueOf(fullVodBean.getId());
                        item.lookBackPayBadge = fullVodBean.getPayBadge();
                        item.lookBackPay = fullVodBean.getLookBackPay();
                    }
                }
            }

            String score = listBean.getScore();
            String[] scores = null;
            if (!TextUtils.isEmpty(score)) {
                // Splits on either an ASCII or a full-width colon. For example, "3:1" gives home
                // "3" and guest "1", while a score with no colon leaves both scores unset.
                scores = score.split("[:：]");
            }
            if (scores != null && scores.length > 1) {
                item.homeTeamScore = scores[0];
                item.guestTeamScore = scores[1];
            }

            if (liveSize > 0) {
                for (GameScheduleGson.ListBean.LiveBean liveBean : listBean.getLive()) {
                    if (liveBean == null) {
                        continue;
                    }

                    // Each live stream gets its own clone, so per-stream fields such as id,
                    // commentator and the replay match do not leak between rows.
                    GameItem liveItem = (GameItem) item.clone();
                    liveItem.id = String.valueOf(liveBean.getId());
                    liveItem.sectionId = liveItem.id;
                    liveItem.title = liveBean.getTitle();
                    liveItem.livePayBadge = liveBean.getPayBadge();
                    liveItem.livePay = liveBean.getLivePay();
                    liveItem.commentator = liveBean.getCommentator();

                    if (!vodMap.isEmpty() && liveItem.commentator != null) {
                        for (String key : vodMap.keySet()) {
                            LogUtils2.logDebugTagged("ScheduleSpecificUtils",
                                    "key=" + key + ",commentator=" + liveItem.commentator + ","
                                            + key.contains(liveItem.commentator));
                            // Picks the first marker vod whose title contains the raw commentator
                            // text or shares a token with it, and uses it as this stream's replay.
                            // Otherwise the stream keeps the replay taken from the base item.
                            if (key.contains(liveItem.commentator) || SportsUtils.containsAnyToken(key, liveItem.commentator)) {
                                GameScheduleGson.ListBean.VodBean vodBean = vodMap.get(key);
                                liveItem.subTitle = vodBean.getTitle();
                                liveItem.channel_id = String.valueOf(vodBean.getId());
                                liveItem.lookBackPayBadge = vodBean.getPayBadge();
                                liveItem.lookBackPay = vodBean.getLookBackPay();
                                break;
                            }
                        }
                    }
                    // Formatting happens after the vod match because the match needs the raw
                    // commentator text.
                    liveItem.commentator = SportsUtils.formatCommentator(null, liveItem.commentator);

                    if (liveBean.getItems() != null && liveBean.getItems().size() > 0) {
                        // The stream's channel id comes from its first sub-item, when that
                        // sub-item exists.
                        liveItem.cid = String.valueOf(liveBean.getItems().get(0).getId());
                    }

                    if (!(SportIds.isSecondPlatform(SportsApplication.application) && (liveItem.isLivePay() || liveItem.isLookBackPay()))) {
                        itemList.add(liveItem);
                    }
                }
            } else {
                if (!(SportIds.isSecondPlatform(SportsApplication.application) && (item.isLivePay() || item.isLookBackPay()))) {
                    itemList.add(item);
                }
            }
        }

        gameSchedule.setList(itemList);

        return gameSchedule;
    }

    /**
     * Walks the dates in the map's iteration order. For example, date A with two items and date B
     * with an empty list gives [headerA, a1, a2, headerB, placeholder], with A mapped to 0 and B
     * mapped to 3. A date mapped to null gets a header row only. Marking the first item writes
     * into the shared item objects, so the flat list sees the change too.
     */
    private void gameDataMapToList(ArrayMap<String, List<GameItem>> gamesMapByDate) {
        for (String date : gamesMapByDate.keySet()) {
            GameItem mark = new GameItem();
            mark.markName = date;
            mark.type = 1;//first line of a date
            mark.dateString = DateUtils2.formatCompactDayLabel(date);
            gameItemList.add(mark);
            // Stores the index of the header just appended, which is what getCurrentDatePosition
            // returns.
            itemDateMap.put(date, gameItemList.size() - 1);
            List<GameItem> gameItems = gamesMapByDate.get(date);
            if (gameItems != null) {
                if (gameItems.size() > 0) {
                    gameItems.get(0).mark = 1;//first of this date
                    gameItemList.addAll(gameItems);
                } else {//no data for this date
                    GameItem empty = new GameItem();
                    empty.markName = date;
                    empty.mark = 1;
                    empty.type = 2;//empty data for this date
                    gameItemList.add(empty);
                }
            }
        }
    }


    /**
     * 获取下一个可推荐的精彩回看或完整赛事回看 ID
     *
     * @param startTime time pad未纠正
     * @param endTime time pad未纠正
     * @param channelId 过滤出与当前channel id不同的
     */
    public static String getNextVidFromHighlights(long startTime, long endTime,
                                                   GameScheduleBean.GameInfo gameInfo, String channelId) {
        // Returns null when the time window is not positive and increasing, when the game is
        // missing, or when there is no current channel to step away from.
        if (startTime <= 0 || endTime <= 0 || startTime >= endTime) {
            return null;
        }
        if (gameInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        String id = null;
        // Current time shifted by the cached pad. The parameter notes say the start and end times
        // are not pad-corrected, so only the clock side gets the pad here.
        long adapterTime = System.currentTimeMillis() + CacheUtil.getTimePad();
        // Before the game starts, the method cycles through the pre-game list. After it ends, it
        // cycles through the post-game list. While the game is in progress, including exactly at
        // the start or end time, it returns null.
        if (adapterTime < startTime) {
            int firstIndex = -1;
            int findIndex = -1;

            if (gameInfo.channelBefore != null && gameInfo.channelBefore.size() > 0) {
                for (int i = 0; i < gameInfo.channelBefore.size(); i++) {
                    GameScheduleBean.HighlightVideo video = gameInfo.channelBefore.get(i);
                    if (video != null && !TextUtils.isEmpty(video.channelId)) {
                        if (firstIndex == -1) {
                            firstIndex = i;
                        }
                        // Once the current channel has been found at an earlier index, the next
                        // valid entry is returned. For example, with ids [a, b, c], current b
                        // gives c.
                        if (findIndex != -1 && i >= findIndex) {
                            id = video.channelId;
                            break;
                        } else {
                            if (video.channelId.equals(channelId)) {
                                findIndex = i;
                            }
                        }
                    }
                }
                // The current id was either the last valid entry or not in the list, so the method
                // wraps to the first valid entry. With [a, b, c], current c gives a, and current x
                // also gives a. If a is the only valid entry and is current, a is returned.
                if (TextUtils.isEmpty(id) && firstIndex != -1) {
                    // 当前id可能是最后一条，取第一条有效的
                    id = gameInfo.channelBefore.get(firstIndex).channelId;
                }
            }
        } else if (adapterTime > endTime) {
            if (gameInfo.channelAfter != null && gameInfo.channelAfter.size() > 0) {
                // Full-match videos are moved to the front. Because each one is inserted at index
                // 0, they end up in reverse order, and the other videos keep their order behind
                // them.
                List<GameScheduleBean.HighlightVideo> newAfterList = new ArrayList<>();
                for (GameScheduleBean.HighlightVideo video : gameInfo.channelAfter) {
                    if (video.isFullMatch()) {
                        newAfterList.add(0, video);
                    } else {
                        newAfterList.add(video);
                    }
                }

                int firstIndex = -1;
                int findIndex = -1;

                for (int i = 0; i < newAfterList.size(); i++) {
                    GameScheduleBean.HighlightVideo video = newAfterList.get(i);
                    if (video != null && !TextUtils.isEmpty(video.channelId)) {
                        if (firstIndex == -1) {
                            firstIndex = i;
                        }
                        if (findIndex != -1 && i >= findIndex) {
                            id = video.channelId;
                            break;
                        } else {
                            if (video.channelId.equals(channelId)) {
                                findIndex = i;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(id) && firstIndex != -1) {
                    // 当前id可能是最后一条，取第一条有效的
                    id = newAfterList.get(firstIndex).channelId;
                }
            }
        }

        return id;
    }


    /**
     * The list is built only while it is still empty. After that, later changes to gamesMap are
     * not reflected, unless the map was empty and the build produced nothing.
     */
    public List<GameItem> getAllDayList() {
        if (gameItemList.size() == 0) {
            gameDataMapToList(gamesMap);
        }
        return gameItemList;
    }

    public int getAllDayListSize() {
        if (gameItemList.size() == 0) {
            gameDataMapToList(gamesMap);
        }
        return gameItemList.size();
    }

    /**
     * The key must be a date that was in gamesMap when the display list was built. Any other key
     * finds no entry, and unboxing that null throws.
     */
    public int getCurrentDatePosition(String key) {
        return itemDateMap.get(key);
    }

    public List<GameItem> getDayList(Date date) {
        // Looks up the map with the date formatted as yyyyMMdd, so it only finds entries whose
        // keys use that same form.
        return getDayList(DateUtils2.format2(date, "yyyyMMdd"));
    }

    public ArrayMap<String, List<GameItem>> getGamesMap() {
        return gamesMap;
    }

    public List<GameItem> getList() {
        return list;
    }

    public void setGamesMapByDate(ArrayMap<String, List<GameItem>> gamesMap) {
        this.gamesMap = gamesMap;
    }

    public void setList(List<GameItem> list) {
        this.list = list;
    }

    /**
     * Returns a new empty list for an unknown date. Adding to that returned list does not change
     * the schedule.
     */
    public List<GameItem> getDayList(String date) {
        List<GameItem> ret = gamesMap.get(date);
        if (ret == null) {
            ret = new ArrayList<>();
        }
        return ret;
    }

    public static GameItem fromGameInfo(GameScheduleBean.GameInfo i) {
        if (i == null) {
            return null;
        }
        GameItem item = new GameItem();
        item.title = i.title;
        // Items from this converter always get program type "1".
        item.programType = "1";
        item.startTimeStr = i.getStartTime();
        item.date = DateTimeUtils.toDateKey(item.startTimeStr);
        item.startTime = DateTimeUtils.parseDateTimeMillis(item.startTimeStr);
        item.startTimeShowStr = DateTimeUtils.formatHourMinuteShort(item.startTime);
        item.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(item.startTime);
        item.endTimeStr = i.endTime;
        item.endTime = DateTimeUtils.parseDateTimeMillis(item.endTimeStr);
        item.epg_id = i.epgId;
        // Reads the category object without a null check, so every game info passed in must carry
        // one.
        item.epgcata_id = i.epgcata.epgCataId;
        item.epgcata_title = i.epgcata.epgCataTitle;
        item.homeTeamName = i.homeTeamTitle;
        item.homeTeamNameid = i.homeTeamId;
        item.homeTeamBadgeUrl = i.homeTeamlogo;
        item.guestTeamName = i.guestTeamTitle;
        item.guestTeamNameid = i.guestTeamId;
        item.guestTeamBadgeUrl = i.guestTeamlogo;
        item.id = i.epgId;
        item.sectionId = i.epgId;
        item.livePay = i.programPay;
        item.livePayBadge = i.icon;
        item.commentator = SportsUtils.formatCommentator(null, i.commentator);
        item.castScreen = i.castScreen;

        if (!TextUtils.isEmpty(i.score)) {
            // Spaces are removed and the full-width colon is normalized first. For example, "2 ：0"
            // becomes "2:0", giving home "2" and guest "0".
            String score = i.score.replace(" ","");
            String[] split = score.replace("：",":").split(":");
            if (split != null && split.length > 1) {
                item.homeTeamScore = split[0];
                item.guestTeamScore = split[1];
            }
        }

        if (i.stream != null && !i.stream.isEmpty()) {
            // Takes the channel id of whichever stream entry the map's iterator returns first.
            item.cid = i.stream.values().iterator().next().channelId;
        }

        //精彩回看ID
        if (i.channelBefore != null && i.channelBefore.size() > 0) {
            for (GameScheduleBean.HighlightVideo channelBefore : i.channelBefore) {
                // Skips entries with no id and entries whose pay flag is "1". The first remaining
                // entry becomes the pre-game play id.
                if (TextUtils.isEmpty(channelBefore.channelId) || "1".equals(channelBefore.pay)) {
                    continue;
                }
                item.prePlayId = channelBefore.channelId;
                break;
            }
        }

        //全场回看ID
        if (i.channelAfter != null && i.channelAfter.size() > 0) {
            List<GameScheduleBean.HighlightVideo> channelAfter = new ArrayList<>();
            // Counts the full-match videos placed so far. A full-match video that does not name
            // the commentator is inserted right after them, so all full-match videos sit ahead of
            // the rest.
            int fullMathCount = 0;
            for (GameScheduleBean.HighlightVideo item2 : i.channelAfter) {
                if (item2.isFullMatch()) {
                    // A full-match video whose title names the commentator, or shares a token with
                    // the commentator text, goes to the very front. For example, [E1, F1(other),
                    // F2(named)] becomes [F2, F1, E1], and F2 is chosen.
                    if (item2.title != null && i.commentator != null && (item2.title.contains(i.commentator)
                            || SportsUtils.containsAnyToken(item2.title, i.commentator))) {
                        channelAfter.add(0, item2);
                    } else {
                        channelAfter.add(fullMathCount, item2);
                    }
                    fullMathCount++;
                } else {
                    channelAfter.add(item2);
                }
            }
            // Because full-match videos are at the front, the first full-match video wins. An
            // essence video is used only if it comes before every full-match video, which can only
            // happen when there are none.
            for (GameScheduleBean.HighlightVideo channelAfterItem : channelAfter) {
                if (channelAfterItem.isFullMatch()) {
                    item.channel_id = channelAfterItem.channelId;
                    item.lookBackPay = channelAfterItem.pay;
                    item.lookBackPayBadge = channelAfterItem.icon;
                    break;
                } else if (channelAfterItem.isEssenceMatch()) {
                    // 回看精彩
                    item.channel_id = channelAfterItem.channelId;
                    item.lookBackPay = channelAfterItem.pay;
                    item.lookBackPayBadge = channelAfterItem.icon;
                    break;
                }
            }
            // Neither kind was found, so the first reordered entry is used. The list is non-empty
            // here because the source list was non-empty.
            if (TextUtils.isEmpty(item.channel_id)) {
                // 没有全场回看也没有精彩回看，取第一个
                GameScheduleBean.HighlightVideo channelAfterItem = channelAfter.get(0);
                if (channelAfterItem != null) {
                    item.channel_id = channelAfterItem.channelId;
                    item.lookBackPay = channelAfterItem.pay;
                    item.lookBackPayBadge = channelAfterItem.icon;
                }
            }
        }

        if (i.props != null) {
            for (GameScheduleBean.Prop p : i.props) {
                // Only the first prop with type id "4" supplies the round text.
                if ("4".equals(p.props_typeid)) {
                    item.round = p.props_title;
                    break;
                }
            }
        }
        //赛事名
        if (i.catalogs != null && !i.catalogs.isEmpty()) {
            // The category is the first key the catalogs map iterates over, and its title becomes
            // the display name.
            item.category = i.catalogs.keySet().iterator().next();//取第一个
            item.categoryStr = i.catalogs.get(item.category).title;
        }
        // Competition is copied from the category title, so it stays null when there are no
        // catalogs.
        item.competition = item.categoryStr;
        return item;
    }
}
