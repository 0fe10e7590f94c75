/*
 * Caches match lists in a process-wide singleton and decides when cached entries are too old to
 * serve. Day-keyed lists sit in a map ordered by each key's day offset from today, with one
 * refresh stamp per offset. Competition lists sit in a plain map with one stamp per key. The put
 * methods store and stamp under the write lock; the getters read under the read lock and return an
 * empty or null result when a covered stamp is missing or stale, which tells the caller to fetch
 * again.
 */
package com.ixraren.tvsports.model.schedule;

import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class GameScheduleUtil {

    /**
     * One lock guards all four maps below: the getters take the read side, while clearData and the
     * put methods take the write side.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    /**
     * Orders date keys by their clamped day offset, so keys with equal offsets count as one key.
     * Dates 8 and 9 days ahead both clamp to 6, and the later put replaces the earlier list; an
     * unparseable key maps to offset 0, like today.
     */
    private Comparator<String> timeComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return getDayOfNow(lhs) - getDayOfNow(rhs);
        }
    };
    private Comparator<GameItem> gameItemComparator = new Comparator<GameItem>() {
        @Override
        public int compare(GameItem lhs, GameItem rhs) {
            return lhs.startTime < rhs.startTime ? -1 : (lhs.startTime > rhs.startTime ? 1 : 0);
        }
    };
    private Map<String, List<GameItem>> gameItemData = new TreeMap<>(timeComparator);
    /**
     * Refresh stamps are keyed by day offset (-7 to 6), not by date string.
     */
    private HashMap<Integer, Long> gameItemUpdateTime = new HashMap<>(15);

    private Map<String, List<GameItem>> competitiongameItemData = new HashMap<>();
    private HashMap<String, Long> competitionGameItemUpdateTime = new HashMap<>();

    private static final long DAY_TIME = 24 * 60 * 60 * 1000;

    public static int REFRESH_OFFSET_TIME = 30 * 1000;
    /**
     * With the 30-second offset, data counts as stale after 600,000 - 30,000 = 570,000 ms, which
     * is 9.5 minutes.
     */
    public static int REFRESH_TIME = 10 * 60 * 1000;


    /**
     * True means refetch: there is no stamp, or the stamp is at least 570,000 ms old by
     * System.currentTimeMillis.
     */
    private boolean checkTimeUpdate(Long lastTime) {
        if (lastTime != null) {
            long cha = System.currentTimeMillis() - lastTime;
            if (cha >= REFRESH_TIME - REFRESH_OFFSET_TIME) {
                return true; //超过时间请求接口
            }
        } else {
            return true; //无数据时请求接口
        }
        return false;
    }

    /**
     * True if any day in the inclusive range is stale or was never stored; when startDay > endDay
     * nothing is checked and the result is false.
     */
    private boolean checkShouldUpdate(int startDay, int endDay) {
        for (int i = startDay;i <= endDay; ++ i) {
            if (checkTimeUpdate(gameItemUpdateTime.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns null for null or empty input. Otherwise it returns a count of games starting within
     * the next 24 hours or with MatchStatusUtil status 12, together with the up to three games
     * whose start is nearest to now in either direction.
     */
    public static Pair<Integer, List<GameItem>> filterScheduleGames(List<GameItem> gameItemList) {
        if (gameItemList == null) {
            return null;
        }

        // 一天以内的数据
        long currTime = DateUtils2.currentTimeMillis();
        long startTime = currTime;
        long endTime = currTime + DAY_TIME;

        if (gameItemList != null && !gameItemList.isEmpty()) {
            int liveCount = 0;
            List<Pair<Long, Integer>> temp = new ArrayList<>();
            List<GameItem> lastTempItems = new ArrayList<>();

            // 统计一天内开始或直播中的比赛，并记录每场比赛与当前时间的间隔
            int size = gameItemList.size();
            for (int i = 0; i < size; ++i) {
                GameItem item = gameItemList.get(i);
                long currItemStartTime = item.startTime;

                // Absolute distance: a game 1 hour ago and one 2 hours ahead both rank before one
                // 5 hours ahead.
                long timeCha = Math.abs(currItemStartTime - currTime);
                // The pair keeps the original list index so the chosen games can be looked up
                // after sorting by distance.
                temp.add(new Pair<>(timeCha, i));

                int status = MatchStatusUtil.matchStatus(item.startTime, item.endTime);
                if ((currItemStartTime >= startTime && currItemStartTime <= endTime) || status == 12) {
                    ++liveCount;
                }
            }

            // 按与当前时间的间隔排序
            Collections.sort(temp, new Comparator<Pair<Long, Integer>>() {
                // Collections.sort is stable, so games at equal distance keep their input order
                // and the earlier one wins a place in the top three.
                @Override
                public int compare(Pair<Long, Integer> lhs, Pair<Long, Integer> rhs) {
                    try {
                        long lhsValue = lhs.first;
                        long rhsValue = rhs.first;
                        return lhsValue < rhsValue ? -1 : (lhsValue > rhsValue ? 1 : 0);
                    } catch (Exception e) {
                    }
                    return 0;
                }
            });


            // 选出时间最近的三场比赛
            int TOTOL_COUNT = 3;
            // min(size, 3): with 5 games the three nearest are kept, and with 2 games both are
            // kept.
            int curIndx = size >= TOTOL_COUNT ? TOTOL_COUNT : size;
            for (int i = 0; i < curIndx; ++i) {
                Pair<Long, Integer> pair = temp.get(i);
                Integer itemIndex = pair.second;
                if (itemIndex != null) {
                    lastTempItems.add(gameItemList.get(itemIndex));
                }
            }

            // Puts the picked games back into ascending start-time order.
            Collections.sort(lastTempItems, new Comparator<GameItem>() {
                @Override
                public int compare(GameItem lhs, GameItem rhs) {
                    return lhs.startTime < rhs.startTime ? -1 : (lhs.startTime > rhs.startTime ? 1 : 0);
                }
            });

            return new Pair<>(liveCount, lastTempItems);
        }


        return null;

    }

    /**
     * After this, every getter reports stale until new data is put.
     */
    public void clearData() {
        writeLock.lock();
        try {
            if (gameItemData != null) {
                gameItemData.clear();
                gameItemUpdateTime.clear();
                competitiongameItemData.clear();
                competitionGameItemUpdateTime.clear();
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, which gives a lazy
     * single instance without explicit locking.
     */
    private static class GameScheduleUtilHolder {
        static GameScheduleUtil holder = new GameScheduleUtil();
    }

    private GameScheduleUtil() {
    }

    public static GameScheduleUtil getInstance() {
        return GameScheduleUtilHolder.holder;
    }

    /**
     * 计算距今天的天数，范围为 -7 到 6
     */
    public static int getDayOfNow(long milliseconds) {
        // Local midnight comes from formatting now as yyyy-MM-dd and parsing it back. The
        // difference from midnight is divided by DAY_TIME with truncation, then clamped to -7..6:
        // 36 hours after midnight gives 1, and 10 days ahead gives 10, clamped to 6. Non-positive
        // input, including -1 from a failed parse, returns 0.
        if (milliseconds <= 0L) {
            return 0;
        }
        long todayMilliseconds = 0L;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date(DateUtils2.currentTimeMillis());
            todayMilliseconds = format.parse(format.format(today)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int pastDays = (int) ((milliseconds - todayMilliseconds) / DAY_TIME);
        pastDays = pastDays >= 0 ? pastDays : (pastDays >= -7 ? pastDays : -7);
        return pastDays <= 0 ? pastDays : (pastDays <= 6 ? pastDays : 6);
    }

    public static int getDayOfNow(String date) {
        long milliseconds = getMilliseconds(date);
        return getDayOfNow(milliseconds);
    }

    /**
     * Returns -1 when the text does not match yyyyMMdd, and getDayOfNow then maps that to offset
     * 0.
     */
    private static long getMilliseconds(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        long milliseconds = -1L;
        try {
            milliseconds = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    public List<GameItem> getAllDataList(String startDate, String endDate) {
        int startDay = getDayOfNow(startDate);
        int endDay = getDayOfNow(endDate);

        return getAllDataList(startDay,endDay);
    }

    /**
     * Returns a new list. It is empty if the cache is empty or any day in the range is stale;
     * otherwise it holds every game under keys whose offset lies in the range, sorted by start
     * time. A range with no games also returns an empty list.
     */
    public List<GameItem> getAllDataList(int startDay, int endDay) {
        List<GameItem> allItems;
        try {
            readLock.lock();
            allItems = new ArrayList<>();
            if (!gameItemData.isEmpty()) {


                if (checkShouldUpdate(startDay, endDay)) {
                    return allItems;
                }


                Iterator<Map.Entry<String, List<GameItem>>> iterator = gameItemData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<GameItem>> entry = iterator.next();
                    String key = entry.getKey();
                    int keyDay = getDayOfNow(key);

                    if (keyDay <= endDay && keyDay >= startDay) {
                        List<GameItem> itemList = entry.getValue();
                        allItems.addAll(itemList);
                    }

                }
                Collections.sort(allItems, gameItemComparator);
            }
        } finally {
            readLock.unlock();
        }
        return allItems;
    }

    public Map<String, List<GameItem>> getAllDataMap(String startDate, String endDate) {
        int startDay = getDayOfNow(startDate);
        int endDay = getDayOfNow(endDate);
        return getAllDataMap(startDay,endDay);
    }

    /**
     * Returns a new map, ordered like the cache, that holds the cached list objects themselves for
     * keys in range. It returns an empty map if any day in the range is stale.
     */
    public Map<String, List<GameItem>> getAllDataMap(int startDay, int endDay) {
        Map<String, List<GameItem>> result;
        try {

            readLock.lock();

            result = new TreeMap<>(timeComparator);

            if (checkShouldUpdate(startDay, endDay)) {
                return result;
            }

            Set<String> set = gameItemData.keySet();

            for (String key : set) {

                int keyDay = getDayOfNow(key);

                if (keyDay <= endDay && keyDay >= startDay) {
                    result.put(key, gameItemData.get(key));
                }

            }

        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Applies the same stale check and range filter as getAllDataMap(int, int).
     */
    public Map<String, List<GameItem>> getAllDataMapForAllSchedule(int startDay, int endDay) {
        Map<String, List<GameItem>> result;
        try {

            readLock.lock();

            result = new TreeMap<>(timeComparator);

            if (checkShouldUpdate(startDay, endDay)) {
                return result;
            }

            Set<String> set = gameItemData.keySet();

            for (String key : set) {

                int keyDay = getDayOfNow(key);

                if (keyDay <= endDay && keyDay >= startDay) {
                    result.put(key, gameItemData.get(key));
                }

            }

        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Returns null if the key is empty, no competition data exists, the key has no stamp, or its
     * stamp is stale.
     */
    public List<GameItem> getCompetitionData(String dataKey) {
        readLock.lock();
        try {
            if (TextUtils.isEmpty(dataKey)|| competitionGameItemUpdateTime.isEmpty()) {
                return null;
            }

            Long lastTime = competitionGameItemUpdateTime.get(dataKey);

            if (checkTimeUpdate(lastTime)) {
                return null;
            }
            return competitiongameItemData.get(dataKey);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Also stamps the key's day offset; a key whose offset is already present replaces that entry.
     */
    public void putAllData(String dataKey, List<GameItem> gameItems) {
        writeLock.lock();
        gameItemData.put(dataKey, gameItems);
        int day = getDayOfNow(dataKey);
        gameItemUpdateTime.put(day, System.currentTimeMillis());
        writeLock.unlock();
    }

    /**
     * Competition data is stamped per string key, not per day offset.
     */
    public void putCompetitionData(String dateKey, List<GameItem> gameItems) {
        writeLock.lock();
        competitiongameItemData.put(dateKey, gameItems);
        competitionGameItemUpdateTime.put(dateKey, System.currentTimeMillis());
        writeLock.unlock();
    }


    /**
     * Every key gets one shared stamp, and keys within data that share an offset overwrite one
     * another.
     */
    public void putAllData(Map<String, List<GameItem>> data) {
        writeLock.lock();
        gameItemData.putAll(data);


        long time = System.currentTimeMillis();
        Set<String> set = data.keySet();

        for (String key : set) {
            int day = getDayOfNow(key);
            gameItemUpdateTime.put(day, time);
        }
        writeLock.unlock();
    }


}
