package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.gson.GameScheduleGson;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScheduleUtils {


    /**
     * 生成日程条目子项
     */
    public static ArrayList<GameItem> buildScheduleItems(GameScheduleGson dateListGson) {
        ArrayList<GameItem> list = new ArrayList<>();
        GameScheduleGson data = dateListGson;

        int index = 0;
        while (index < data.getList().size()) {
            GameItem game = new GameItem();
            // itemIndex is 1-based. index is raised before use, so get(index - 1) reads the
            // current entry.
            game.itemIndex = ++index;

            GameScheduleGson.ListBean item = data.getList().get(index - 1);

            game.startTimeStr = item.getStarttime();
            game.startTime = DateTimeUtils.parseDateTimeMillis(game.startTimeStr);
            game.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinute(game.startTime);
            game.endTimeStr = item.getEndtime();
            game.endTime = DateTimeUtils.parseDateTimeMillis(game.endTimeStr);

            game.homeTeamName = item.getHomeTeamTitle();
            game.guestTeamName = item.getGuestTeamTitle();

            game.round = item.getRound();
            game.roundid = item.getRoundid() + "";
            game.seasonid = item.getSeasonid() + "";
            game.formatid = item.getFormatid() + "";
            game.format = item.getFormat();
            game.season = item.getSeason();

            game.epgcata_id = String.valueOf(item.getEpgcataid());
            game.epgcata_title = item.getEpgcatatitle();
            game.sdspMatchId = item.getSdspMatchId();
            // Keys are vod titles, so when two vods share a title the later one replaces the
            // earlier.
            Map<String, GameScheduleGson.ListBean.VodBean> mVodMap = new HashMap<>(
                    item.getLive() != null ? item.getLive().size() : 0
            );

            if (item.getVod() != null && item.getVod().size() > 0
                    && item.getVod().get(0) != null) {
                // The first vod sets the defaults. The first vod whose programtype or title
                // contains "全场" replaces them below.
                game.prePlayId = item.getVod().get(0).getId() + "";
                game.subTitle = item.getVod().get(0).getTitle();
                game.channel_id = String.valueOf(item.getVod().get(0).getId());
                game.lookBackPayBadge = item.getVod().get(0).getPayBadge();
                game.lookBackPay = item.getVod().get(0).getLookBackPay();

                GameScheduleGson.ListBean.VodBean defaultVod = null;
                for (int i = 0; i < item.getVod().size(); i++) {
                    GameScheduleGson.ListBean.VodBean vod = item.getVod().get(i);
                    // Every vod after the first is dereferenced unchecked, so it and its
                    // programtype and title must be non-null.
                    if (vod.getProgramtype().contains("全场") || vod.getTitle().contains("全场")) {
                        GameScheduleGson.ListBean.VodBean presetVod = item.getVod().get(i);
                        if (defaultVod == null) {
                            defaultVod = presetVod;
                        }
                        mVodMap.put(presetVod.getTitle(), presetVod);
                    }
                }

                if (defaultVod != null) {
                    game.subTitle = defaultVod.getTitle();
                    game.channel_id = String.valueOf(defaultVod.getId());
                    game.lookBackPayBadge = defaultVod.getPayBadge();
                    game.lookBackPay = defaultVod.getLookBackPay();
                }
            }

            String[] scores = null;
            if (!TextUtils.isEmpty(item.getScore())) {
                // Splits on an ASCII or a full-width colon, e.g. "2:1" gives home "2" and guest
                // "1". A score with no second part leaves both fields unset.
                scores = item.getScore().split("[:：]");
            }

            if (scores != null && scores.length > 1) {
                game.homeTeamScore = scores[0];
                game.guestTeamScore = scores[1];
            }
            // The ids are joined with no separator, e.g. "12" + "3" + "45" gives "12345".
            game.markName = game.seasonid + game.formatid + game.roundid;
            //多个解说有多个频道

            if (item.getLive() != null && item.getLive().size() > 0) {
                for (GameScheduleGson.ListBean.LiveBean liveItem : item.getLive()) {
                    if (liveItem == null) continue;

                    // Each live channel gets its own copy, so per-channel fields do not overwrite
                    // each other.
                    GameItem gameItem = (GameItem) game.clone();
                    gameItem.id = String.valueOf(liveItem.getId());
                    gameItem.sectionId = gameItem.id;
                    gameItem.title = liveItem.getTitle();

                    gameItem.livePayBadge = liveItem.getPayBadge();
                    gameItem.livePay = liveItem.getLivePay();
                    gameItem.commentator = liveItem.getCommentator();

                    // 优先匹配回看
                    if (!mVodMap.isEmpty() && gameItem.commentator != null) {
                        // HashMap order is unspecified, so when several titles match one
                        // commentator, which vod wins is not fixed.
                        for (String key : mVodMap.keySet()) {
                            LogUtils2.logDebugTagged("ScheduleSpecificUtils", "key=" + key + ",commentator=" + gameItem.commentator + "," + key.contains(gameItem.commentator));
                            // This match uses the raw commentator. formatCommentator runs only
                            // afterwards, so moving that call earlier changes which vods match.
                            if (key.contains(gameItem.commentator)
                                    || SportsUtils.containsAnyToken(key, gameItem.commentator)) {
                                GameScheduleGson.ListBean.VodBean vodBean = mVodMap.get(key);
                                gameItem.subTitle = vodBean.getTitle();
                                gameItem.channel_id = String.valueOf(vodBean.getId());
                                gameItem.lookBackPayBadge = vodBean.getPayBadge();
                                gameItem.lookBackPay = vodBean.getLookBackPay();
                                break;
                            }
                        }
                    }

                    gameItem.commentator = SportsUtils.formatCommentator((Context) null, gameItem.commentator);

                    if (liveItem.getItems() != null && liveItem.getItems().size() > 0) {
                        gameItem.cid = String.valueOf(liveItem.getItems().get(0).getId());
                    }

                    // 该平台下跳过付费条目
                    if (SportIds.isSecondPlatform(SportsApplication.application) && (gameItem.isLivePay() || gameItem.isLookBackPay())) {
                    } else {
                        list.add(gameItem);
                    }
                }
            } else {
                if (SportIds.isSecondPlatform(SportsApplication.application) && (game.isLivePay() || game.isLookBackPay())) {
                } else {
                    list.add(game);
                }
            }
        }
        if (list.size() > 0) {
            GameItem firstItem = list.get(0);
            GameItem dateItem = new GameItem();
            dateItem.dateString = firstItem.season + firstItem.format + firstItem.round;
            dateItem.type = 1;
            // The header shares the first row's markName, so it groups with that row.
            dateItem.markName = firstItem.markName;
            list.add(0, dateItem);
        }

        return list;
    }

}
