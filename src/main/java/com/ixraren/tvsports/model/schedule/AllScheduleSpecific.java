/*
 * Holds games per yyyyMMdd date key and flattens them, day by day in the order of a DateInfo list,
 * into one list while remembering where each day starts in it. Callers fill gamesMap through
 * putGamesMap, then call getScheduleAllGameList. After that, getCurrentDatePosition and
 * getCurrentDatePlayPosition map a date to positions in the flattened list. The flattened list and
 * the date-position map are rebuilt in place on each call, so a list returned earlier changes with
 * them.
 */
package com.ixraren.tvsports.model.schedule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AllScheduleSpecific {
    private ArrayMap<String, ArrayList<GameItem>> gamesMap;

    public void clearGamesMap() {
        gamesMap.clear();
        gameItemList.clear();
        itemDateMap.clear();
    }

    private ArrayList<GameItem> gameItemList;
    private HashMap<String, Integer> itemDateMap;

    public boolean containsKeyInMap(String key) {
        return gamesMap.keySet().contains(key);
    }

    /**
     * Returns -1 for a date outside the last flattened run. Otherwise it gives the date's start
     * position plus the itemIndex of its first game with status 12 or 11. If there is no such
     * game, it gives the position of the date's last game, and an empty list gives the start
     * position.
     */
    public int getCurrentDatePlayPosition(String dateString) {
        int currentDatePosition = getCurrentDatePosition(dateString);
        if (currentDatePosition == -1) return -1;
        ArrayList<GameItem> gameList = gamesMap.get(dateString);
        for (GameItem item : gameList) {
            int state = MatchStatusUtil.getMatchStatus(item.startTime, item.endTime);
            if (state == 12 || state == 11) {
                return currentDatePosition + item.itemIndex;
            }
        }
        return currentDatePosition + Math.max(gameList.size() - 1, 0);
    }

    public int getCurrentDatePosition(String date) {
        if (itemDateMap.containsKey(date)) {
            return itemDateMap.get(date);
        }
        return -1;
    }

    public AllScheduleSpecific() {
        gamesMap = new ArrayMap<>();
        gameItemList = new ArrayList<>();
        itemDateMap = new HashMap<>();
    }

    /**
     * Walks the dates in order and keeps only one run of consecutive days that have games. An
     * empty day before selectDay discards what was collected, and an empty day on or after it ends
     * the walk. Example: A(games), B(empty), C(selected, games), D(games), E(empty) yields C then
     * D. A null listInfo returns the previous result unchanged.
     */
    public ArrayList<GameItem> getScheduleAllGameList(ArrayList<DateInfo> listInfo, String selectDay) {
        if (listInfo == null) {
            return gameItemList;
        } else {
            gameItemList.clear();
            itemDateMap.clear();
            boolean foundSelectDay = false;
            Iterator<DateInfo> iterator = listInfo.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String date = iterator.next().getDayString();
                ArrayList<GameItem> games = gamesMap.get(date);
                if (TextUtils.equals(date, selectDay)) {
                    foundSelectDay = true;
                }
                if (games == null || games.size() == 0) {
                    if (foundSelectDay) {
                        return gameItemList;
                    } else {
                        // a gap before the selected day restarts the collected run
                        gameItemList.clear();
                        itemDateMap.clear();
                        index = 0;
                    }
                } else {
                    // Records where this date's games begin in the flattened list before appending
                    // them. Items of type 0 or 2 get gameItemIndex numbered from 0 across the run.
                    itemDateMap.put(date, gameItemList.size());
                    for (GameItem item : games) {
                        if (item.type == 0 || item.type == 2) {
                            item.gameItemIndex = index;
                            index += 1;
                        }
                        gameItemList.add(item);
                    }
                }
            }
            return gameItemList;
        }
    }

    public int keySize() {
        return gamesMap.keySet().size();
    }

    public void putGamesMap(String key, ArrayList<GameItem> items) {
        gamesMap.put(key, items);
    }
}
