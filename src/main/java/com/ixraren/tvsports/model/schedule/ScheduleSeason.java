/*
 * Holds game lists keyed by round key (seasonId plus roundId) or by day string, and flattens them
 * into one list in the order of a given round or date list. Each flatten rebuilds the shared
 * result list, records where each key's games start in it, and numbers some games through
 * gameItemIndex. The position lookups read the offsets left by the last flatten.
 */
package com.ixraren.tvsports.model.schedule;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ScheduleSeason {


    private ArrayMap<String, ArrayList<GameItem>> gamesMap = new ArrayMap<>();
    /**
     * This list is returned directly, so callers hold the same instance that the next flatten
     * clears and refills.
     */
    private ArrayList<GameItem> gameItemList = new ArrayList<>();
    /**
     * Start offset of each key's games inside gameItemList; only keys whose list was non-empty get
     * an entry.
     */
    private HashMap<String, Integer> itemDateMap = new HashMap<>();


    /**
     * The first list stored for a key wins; later calls for it are ignored until clearGamesMap.
     */
    public void putGamesMap(String date, ArrayList<GameItem> datas) {
        if(!this.containsKeyInMap(date)){
            gamesMap.put(date, datas);
        }
    }

    public void clearGamesMap() {
        this.gamesMap.clear();
        this.gameItemList.clear();
        this.itemDateMap.clear();
    }

    public boolean containsKeyInMap(String date){
        return gamesMap.keySet().contains(date);
    }

    public int keySize() {
        return gamesMap.keySet().size();
    }

    public void getGamesListByKey(String date) {
        gamesMap.get(date);
    }

    /**
     * A null argument returns the previous result untouched. Example: rounds A empty, B with two
     * games, C current with three, D empty. A resets the result, B starts at 0, C starts at 2, and
     * D, empty after the current key, ends the walk with five games. An empty round before the
     * current key drops everything gathered so far.
     */
    public ArrayList<GameItem> getAllGameList(ArrayList<CompetitionModel> roundModels, String currentDate) {

        if (roundModels == null) {
            return gameItemList;
        }

        gameItemList.clear();
        itemDateMap.clear();

        Iterator<CompetitionModel> competitionIterator = roundModels.iterator();
        boolean isFind = false;
        // 比赛序号在连续的有数据轮次间累加，遇到空轮次清空后重新计数
        int index = 0;

        while (competitionIterator.hasNext()) {
            CompetitionModel tempModel = competitionIterator.next();
            String tempKey = tempModel.seasonId + tempModel.roundId;
            ArrayList<GameItem> list = gamesMap.get(tempKey);

            if (false == isFind)
                isFind = TextUtils.equals(tempKey, currentDate);

            if (list == null || list.size() == 0) {
                if (isFind) {
                    return gameItemList;
                } else {
                    gameItemList.clear();
                    itemDateMap.clear();
                    index = 0;

                    continue;
                }
            }

            itemDateMap.put(tempKey, gameItemList.size());

            for (GameItem gameItem : list) {
                // Only type 0 games are numbered; the count runs on across rounds until an empty
                // round resets it.
                if (gameItem.type == 0) {
                    gameItem.gameItemIndex = index++;
                }
                gameItemList.add(gameItem);
            }
        }

        return gameItemList;
    }

    public int getAllGameListSize() {
        return gameItemList.size();
    }


    /**
     * 获取当前日期的起始位置
     */
    public int getCurrentDatePosition(String currentDate) {

        if (itemDateMap.containsKey(currentDate)) {
            return itemDateMap.get(currentDate);
        }

        return -1;
    }

    /**
     * 获取当前日期播放的位置
     */
    public int getCurrentDatePlayPosition(String currentDate) {

        // A key with an offset had a non-empty list at the last flatten. The result is that offset
        // plus the itemIndex of the first game with status 12 or 11, or else the position of the
        // key's last game.
        int datePosition = getCurrentDatePosition(currentDate);

        if(datePosition == -1){
            return -1;
        }

        ArrayList<GameItem> list = gamesMap.get(currentDate);
        int itemIndex;

        Iterator<GameItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            GameItem item = iterator.next();
            int status = MatchStatusUtil.matchStatus(item.startTime, item.endTime);
            if (status == 12 || status == 11) {
                itemIndex = item.itemIndex;
                return datePosition + itemIndex;
            }
        }

        itemIndex = Math.max(list.size() - 1, 0);
        return datePosition + itemIndex;
    }

    /**
     * Same walk as getAllGameList, but keyed by each DateInfo's day string and numbering games of
     * type 0 or 2.
     */
    public ArrayList<GameItem> getScheduleAllGameList(ArrayList<DateInfo> datesInfo, String currentDate) {

        if (datesInfo == null) {
            return gameItemList;
        }

        gameItemList.clear();
        itemDateMap.clear();

        Iterator<DateInfo> iterator = datesInfo.iterator();
        boolean isFind = false;
        // 比赛序号在连续的有数据日期间累加，遇到空日期清空后重新计数
        int index = 0;

        while (iterator.hasNext()) {
            String tempKey = iterator.next().getDayString();
            ArrayList<GameItem> list = gamesMap.get(tempKey);

            if(!isFind){
                isFind = TextUtils.equals(tempKey, currentDate);
            }

            if(list == null || list.size() == 0 ){
                if(isFind){
                    return gameItemList;
                }else{
                    gameItemList.clear();
                    itemDateMap.clear();
                    index = 0;
                    continue;
                }
            }

            itemDateMap.put(tempKey, gameItemList.size());

            for (GameItem gameItem : list) {
                int type = gameItem.type;
                if (type == 0 || type == 2) {
                    gameItem.gameItemIndex = index++;
                }

                gameItemList.add(gameItem);
            }
        }

        return gameItemList;
    }
}
