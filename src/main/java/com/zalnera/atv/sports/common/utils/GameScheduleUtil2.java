/*
 * Turns schedule data into per-date display lists and a list of selectable dates. buildGamesMap
 * stores in the AllScheduleSpecific, for each date key, a header item followed by that day's games
 * or one placeholder. It also reports which date sits at the current position. buildDateInfos
 * numbers each date from DateUtils2 by its list index, starting at 0.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.sports.model.schedule.AllScheduleSpecific;
import com.zalnera.atv.sports.model.schedule.DateInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 赛程节目单
 */
public class GameScheduleUtil2 {


    /**
     * 组装节目单 key:date
     *
     * @param group
     * @param position      第一个date的序号，每个date加1
     * @param curDatePosition
     * @param allScheduleSpecific
     * @return
     */
    public static String buildGamesMap(Map<String, List<GameItem>> group,
                                       int position, int curDatePosition,
                                       AllScheduleSpecific allScheduleSpecific) {
        // Stays empty when no key's running position equals curDatePosition; an empty or null
        // group also clears the stored map.
        String curDate = "";
        if (group == null || group.size() < 1) {
            allScheduleSpecific.clearGamesMap();
            return curDate;
        }

        // Positions follow the map's key iteration order: with position 3 and curDatePosition 5,
        // the third key visited is returned.
        for (String date : group.keySet()) {
            ArrayList<GameItem> items = new ArrayList<>();
            GameItem gameItemDate = new GameItem();
            gameItemDate.markName = date;
            gameItemDate.type = 1;
            gameItemDate.dateString = DateUtils2.formatCompactDayLabel(date);
            items.add(gameItemDate);

            List<GameItem> gameItems = group.get(date);
            if (gameItems.size() > 0) {
                int index = 1;
                for (GameItem gameItem : gameItems) {
                    // Overwrites itemIndex on the caller's own items, numbering them 1, 2, 3 after
                    // the header.
                    gameItem.itemIndex = index;
                    index++;
                    items.add(gameItem);
                }
            } else {
                // A date with no games still gets a type-2 row marked 1, so each date list has at
                // least two entries.
                GameItem gameItem = new GameItem();
                gameItem.markName = date;
                gameItem.mark = 1;
                gameItem.itemIndex = 1;
                gameItem.type = 2;
                items.add(gameItem);
            }
            if (curDatePosition == position) {
                curDate = date;
            }
            position++;
            allScheduleSpecific.putGamesMap(date, items);
        }
        return curDate;
    }



    public static ArrayList<DateInfo> buildDateInfos() {
        ArrayList<DateInfo> dateInfoList = new ArrayList<>();
        ArrayList<Date> dateInfos = DateUtils2.datesInRange(-7, 6);
        int size = dateInfos.size();
        for (int i = 0; i < size; i++) {
            dateInfoList.add(new DateInfo(dateInfos.get(i), i));
        }
        return dateInfoList;
    }

}
