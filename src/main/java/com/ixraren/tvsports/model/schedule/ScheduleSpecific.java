/*
 * Holds schedule games grouped by string key in gamesMap, which putGamesMap fills, and builds one
 * flat list from them for vertical scrolling. getAllGameList and getScheduleAllGameList walk an
 * ordered list of keys, either competition ids or day strings. They append each key's games to the
 * shared gameItemList and record in itemDateMap where each key's run starts.
 * getCurrentDatePosition and getCurrentDatePlayPosition read those offsets, so they answer only
 * for keys placed by the latest build. clearGamesMap resets all three structures.
 */
package com.ixraren.tvsports.model.schedule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 比赛日程详细信息
 */

public class ScheduleSpecific {
    /**
     * 所有日程页面要显示的数据
     */
    private ArrayMap<String, ArrayList<GameItem>> gamesMap = new ArrayMap<>();
    /**
     * 竖滑状态下，单个所有日程页面要显示的数据
     */
    private ArrayList<GameItem> gameItemList = new ArrayList<>();
    /**
     * 竖滑状态下，记录每个key下的日程内容在总的日程内容中第一次出现的位置
     */
    private HashMap<String, Integer> itemDateMap = new HashMap<>();

    public void clearGamesMap() {
        /**
         * 清空所有数据
         */
        gamesMap.clear();
        /**
         * 竖滑状态下：清空要显示的所有数据
         */
        gameItemList.clear();
        /**
         * 竖滑状态下：清空item在日程里的位置
         */
        itemDateMap.clear();
    }

    public boolean containsKeyInMap(String key) {
        return gamesMap.keySet().contains(key);
    }

    /**
     * 竖滑的方式加载日程数据的接口
     *
     * @param cmList 用来拼接key并按顺序取日程数据的CompetitionModel列表
     * @param key    目标的“#{seasonId}+#{formatId}+#{roundId}”
     * @return 拼接后的日程数据
     */
    public ArrayList<GameItem> getAllGameList(ArrayList<CompetitionModel> cmList, String key) {
        if (cmList != null) {
            // Each call rebuilds the same gameItemList object, so a list returned by an earlier
            // call changes along with it.
            gameItemList.clear();
            itemDateMap.clear();
            boolean hasKey = false;
            // 序号在连续的数据段内递增，清空后重新从0开始
            int itemIndex = 0;
            for (CompetitionModel cm : cmList) {
                String id = cm.seasonId + cm.formatId + cm.roundId;// #{seasonId}#{formatId}#{roundId}
                ArrayList<GameItem> games = gamesMap.get(id);
                if (TextUtils.equals(id, key)) {
                    hasKey = true;
                }
                // A missing or empty key ends the walk once the target has been seen, and before
                // that it throws away everything gathered so far. Example: for keys A, B(empty),
                // C(target), D, E(empty), F, the result is C then D, with C at offset 0. If the
                // target itself is empty, the run just before it is returned.
                if (games == null || games.size() == 0) {
                    if (hasKey) {
                        return gameItemList;
                    } else {
                        gameItemList.clear();
                        itemDateMap.clear();
                        itemIndex = 0;
                        continue;
                    }
                }
                // The offset is taken before appending, so it is the index of this key's first
                // entry.
                itemDateMap.put(id, gameItemList.size());// 记录该key的数据在总列表中的起始位置
                for (GameItem item : games) {
                    // Only type 0 items get a running gameItemIndex; other items are added without
                    // a number, so numbering counts type 0 items within the current run only.
                    if (item.type == 0) {
                        item.gameItemIndex = itemIndex++;
                    }
                    gameItemList.add(item);
                }
            }
        }
        // A null cmList returns the list from the previous build unchanged.
        return gameItemList;
    }

    public int getAllGameListSize() {
        return gameItemList.size();
    }

    /**
     * 竖滑
     *
     * @param id 每次请求的“#{seasonId}+#{formatId}+#{roundId}”
     * @return 在总的日程页面中，目标直播比赛的位置
     */
    public int getCurrentDatePlayPosition(String id) {
        int datePosition = getCurrentDatePosition(id);
        // -1 means the key got no offset in the latest build.
        if (datePosition == -1) {
            return -1;
        }
        ArrayList<GameItem> gameItems = gamesMap.get(id);
        int targetPosition = 0;
        // Takes the itemIndex of the first game whose MatchStatusUtil status is 11 or 12. If none
        // matches, the last assignment leaves size - 1. Example: offset 5 and three games with no
        // match gives 5 + 2 = 7.
        for (GameItem item : gameItems) {
            int status = MatchStatusUtil.getMatchStatus(item.startTime, item.endTime);
            if (status == 12 || status == 11) {
                targetPosition = item.itemIndex;
                break;
            }
            targetPosition = Math.max(gameItems.size() - 1, 0);
        }
        return datePosition + targetPosition;
    }

    /**
     * 竖滑
     *
     * @param key 每次请求的“#{seasonId}+#{formatId}+#{roundId}”
     * @return 在总的日程页面中，目标key的位置
     */
    public int getCurrentDatePosition(String key) {
        if (itemDateMap.containsKey(key)) {
            return itemDateMap.get(key);
        } else {
            return -1;
        }
    }

    /**
     * 横滑
     *
     * @param key "yyyy-MM-dd"
     */
    public void getGamesListByKey(String key) {
        gamesMap.get(key);
    }

    /**
     * 竖滑的方式加载日程数据的接口
     *
     * @param dateInfos        所有日期数据
     * @param targetDateString 目标日期
     * @return 拼接后的日程数据
     */
    public ArrayList<GameItem> getScheduleAllGameList(ArrayList<DateInfo> dateInfos, String targetDateString) {
        // Works the same way as getAllGameList, but it keys by each DateInfo's day string and
        // numbers both type 0 and type 2 items.
        if (dateInfos != null) {
            gameItemList.clear();
            itemDateMap.clear();
            boolean hasKey = false;
            // 序号在连续的数据段内递增，清空后重新从0开始
            int itemIndex = 0;
            for (DateInfo dateInfo : dateInfos) {
                String dayString = dateInfo.getDayString();
                ArrayList<GameItem> games = gamesMap.get(dayString);
                if (TextUtils.equals(dayString, targetDateString)) {
                    hasKey = true;
                }
                if (games == null || games.size() == 0) {
                    if (hasKey) {
                        return gameItemList;
                    } else {
                        gameItemList.clear();
                        itemDateMap.clear();
                        itemIndex = 0;
                        continue;
                    }
                }
                itemDateMap.put(dayString, gameItemList.size());// 记录该日期的数据在总列表中的起始位置
                for (GameItem item : games) {
                    int type = item.type;
                    if (type == 0 || type == 2) {
                        item.gameItemIndex = itemIndex++;
                    }
                    gameItemList.add(item);
                }
            }
        }
        return gameItemList;
    }

    public int keySize() {
        return gamesMap.keySet().size();
    }

    /**
     * Replaces any list under the same key; the flat list only reflects it after the next build
     * call.
     */
    public void putGamesMap(String key, ArrayList<GameItem> gameItems) {
        gamesMap.put(key, gameItems);
    }
}
