/*
 * Process-wide cache of converted schedule items, plus static helpers for day offsets and for
 * picking the games to show. Schedule lists are stored per date key in a map ordered by each key's
 * day offset from today, with a write time kept for each offset. Competition lists are stored per
 * id, with their own write times. Reads return data only when every requested day, or the
 * requested competition, was written less than REFRESH_TIME minus REFRESH_OFFSET_TIME ago;
 * otherwise they return an empty result or null. One read-write lock guards all four maps, so
 * reads can overlap while writes are exclusive.
 */
package com.zalnera.atv.sports.model.schedule;

import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AllGameScheduleUtil {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_TIME = 3600 * 24 * 1000;

    /**
     * The cache lifetime is 10 minutes. Because it is public and non-final, any change to it
     * alters staleness for every later check.
     */
    public static int REFRESH_TIME = 10 * 60 * 1000;
    public static int REFRESH_OFFSET_TIME = 30 * 1000;

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * Orders date keys by their day offset from today, not by their text. Two keys with the same
     * offset, including any clamped to -7 or 6, compare equal, so one replaces the other in a
     * TreeMap.
     */
    private Comparator<String> timeComparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            return getDayOfNow(s1) - getDayOfNow(s2);
        }
    };
    private Comparator<GameItem> gameItemComparator = new Comparator<GameItem>() {
        @Override
        public int compare(GameItem s1, GameItem s2) {
            return Long.compare(s1.matchTimeCompare, s2.matchTimeCompare);
        }
    };


    private Map<String, List<GameItem>> gameItemData = new TreeMap<>(timeComparator);
    /**
     * Last write time for each day offset, filled by putAllData. Each offset is the one computed
     * on the day of writing.
     */
    private HashMap<Integer, Long> gameItemUpdateTime = new HashMap<>(15);

    private Map<String, List<GameItem>> competitiongameItemData = new HashMap<>();
    private HashMap<String, Long> competitionGameItemUpdateTime = new HashMap<>();

    /**
     * Holder idiom: the single instance is created on the first getInstance call, and JVM class
     * initialisation ensures this happens once.
     */
    private static class GameScheduleUtilHolder {
        static AllGameScheduleUtil holder = new AllGameScheduleUtil();
    }

    public static AllGameScheduleUtil getInstance() {
        return GameScheduleUtilHolder.holder;
    }

    private AllGameScheduleUtil() {

    }

    public void clearData() {
        writeLock.lock();
        try {
            // Empties all four maps under the write lock, so every later read treats its days or
            // competitions as stale until new data is put.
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

    public List<GameItem> getAllDataList(String startDate, String endDate) {
        return getAllDataList(getDayOfNow(startDate), getDayOfNow(endDate));

    }

    public Map<String, List<GameItem>> getAllDataMap(String startDate, String endDate) {
        return getAllDataMap(getDayOfNow(startDate), getDayOfNow(endDate));
    }

    /**
     * A missing time means the entry was never written, so it counts as stale. Otherwise an entry
     * is stale after 600,000 − 30,000 = 570,000 ms, which is 9.5 minutes.
     */
    private boolean checkTimeUpdate(Long updateTime) {
        if (updateTime != null) {
            long now = System.currentTimeMillis();
            return now - updateTime >= REFRESH_TIME - REFRESH_OFFSET_TIME;
        }
        return true;
    }

    /**
     * The range counts as stale if any day offset in the inclusive range is stale. An inverted
     * range (start > end) checks nothing and returns false.
     */
    private boolean checkShouldUpdate(int startDate, int endDate) {
        for (int i = startDate; i <= endDate; i++) {
            if (checkTimeUpdate(gameItemUpdateTime.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses a "yyyyMMdd" key to midnight in the default time zone. On a parse failure it returns
     * -1, which getDayOfNow maps to day 0.
     */
    private static long getMilliseconds(String date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        long time = -1;

        try {
            Date mDate = mSimpleDateFormat.parse(date);
            time = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * 对所有赛程排序，并截取符合要求的切一组数据
     * @param list 数据源,原则上已经按照时间顺序排列好
     * @return Pair = [0]：全部赛程的个数 [1]:筛选后的数据列表
     */
    public static Pair<Integer, List<GameItem>> filterScheduleGames(List<GameItem> list) {
        if (list == null) {
            return null;
        }

        int allGameCount = 0;
        // An item is counted if it starts within the next 24 hours from now (not only until
        // midnight), or if MatchStatusUtil reports status 12 for its start and end times.
        long now = DateUtils2.currentTimeMillis();
        long todayEnd = now + AllGameScheduleUtil.DAY_TIME;
        if (list != null && !list.isEmpty()) {
            List<Pair<Long, Integer>> temp = new ArrayList<>();
            List<GameItem> tmpList = new ArrayList<>();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                GameItem item = list.get(i);
                long startTime = item.startTime;
                // The distance from now is measured in either direction, so a game that started an
                // hour ago ranks ahead of one starting in two hours.
                long offset = Math.abs(startTime - now);
                temp.add(new Pair<>(offset, i));

                int matchStatus = MatchStatusUtil.getMatchStatus(item.startTime, item.endTime);
                if ((startTime >= now && startTime <= todayEnd) || matchStatus == 12) {
                    allGameCount++;
                }
            }

            //按照时间差排序
            Collections.sort(temp, new Comparator<Pair<Long, Integer>>() {
                @Override
                public int compare(Pair<Long, Integer> o1, Pair<Long, Integer> o2) {
                    try {
                        return Long.compare(o1.first, o2.first);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });

            //最多只要展示3个
            if(count >= 3){
                count = 3;
            }
            // Example: with now = 1000 and starts 500, 1200, 5000, 900, the offsets are 500, 200,
            // 4000, 100. Indices 3, 1 and 0 are kept, then re-sorted by start time to 500, 900,
            // 1200.
            for (int i = 0; i < count; i++) {
                Pair<Long, Integer> pair = temp.get(i);
                Integer idx = pair.second;
                if (idx != null) {
                    GameItem item = list.get(idx);
                    tmpList.add(item);
                }
            }

            Collections.sort(tmpList, new Comparator<GameItem>() {
                @Override
                public int compare(GameItem g1, GameItem g2) {
                    return Long.compare(g1.startTime, g2.startTime);
                }
            });

            // The first value of the Pair is the count over the whole input, not the size of the
            // returned list, which holds at most three items.
            return new Pair<>(allGameCount, tmpList);
        }
        return null;
    }

    public static int getDayOfNow(String dateTime) {

        return getDayOfNow(getMilliseconds(dateTime));
    }


    /**
     * Returns an empty list when nothing is cached or any day in the range is stale. Otherwise it
     * merges the lists of in-range days and sorts them by matchTimeCompare.
     */
    public List<GameItem> getAllDataList(int startDate, int endDate) {
        try {
            readLock.lock();
            List<GameItem> data = new ArrayList<>();
            if (!gameItemData.isEmpty() && !checkShouldUpdate(startDate, endDate)) {
                for (Map.Entry<String, List<GameItem>> listEntry : gameItemData.entrySet()) {
                    int dayOfNow = getDayOfNow(listEntry.getKey());
                    if (dayOfNow <= endDate && dayOfNow >= startDate) {
                        data.addAll(listEntry.getValue());
                    }
                }
                Collections.sort(data, gameItemComparator);
            }
            return data;
        } finally {
            readLock.unlock();
        }
    }

    public Map<String, List<GameItem>> getAllDataMap(int startDate, int endDate) {
        try {
            readLock.lock();
            Map<String, List<GameItem>> data = new TreeMap<>(timeComparator);
            // If any requested day is stale, the result is an empty map. Otherwise the result
            // holds the cached list objects themselves, so changing them changes the cache.
            if (checkShouldUpdate(startDate, endDate)) {
                return data;
            }
            for (String timeKey : gameItemData.keySet()) {
                int dayOfNow = getDayOfNow(timeKey);
                if (dayOfNow <= endDate && dayOfNow >= startDate) {
                    data.put(timeKey, gameItemData.get(timeKey));
                }
            }
            return data;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same logic and result as getAllDataMap.
     */
    public Map<String, List<GameItem>> getAllDataMapForAllSchedule(int startDate, int endDate) {
        try {
            readLock.lock();
            Map<String, List<GameItem>> data = new TreeMap<>(timeComparator);
            if (checkShouldUpdate(startDate, endDate)) {
                return data;
            }
            for (String timeKey : gameItemData.keySet()) {
                int dayOfNow = getDayOfNow(timeKey);
                if (dayOfNow <= endDate && dayOfNow >= startDate) {
                    data.put(timeKey, gameItemData.get(timeKey));
                }
            }
            return data;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Stamps the key's day offset with the current time. Because offsets clamp, keys six or more
     * days ahead share offset 6 and its write time.
     */
    public void putAllData(String timeKey, List<GameItem> value) {
        writeLock.lock();
        gameItemData.put(timeKey, value);
        int dayOfNow = getDayOfNow(timeKey);
        gameItemUpdateTime.put(dayOfNow, System.currentTimeMillis());
        writeLock.unlock();
    }

    public void putAllData(Map<String, List<GameItem>> data) {
        writeLock.lock();
        // All keys in one batch share a single write time.
        gameItemData.putAll(data);
        long updateTime = System.currentTimeMillis();
        for (String timeKey : data.keySet()) {
            int dayOfNow = getDayOfNow(timeKey);
            gameItemUpdateTime.put(dayOfNow, updateTime);
        }
        writeLock.unlock();
    }

    public List<GameItem> getCompetitionData(String id) {
        try {
            readLock.lock();
            // null means there is no usable cache: the id is empty, no competition has been
            // written yet, or the id's entry is stale or absent.
            if (TextUtils.isEmpty(id) || competitionGameItemUpdateTime.isEmpty()) {
                return null;
            }

            if (checkTimeUpdate(competitionGameItemUpdateTime.get(id))) {
                return null;
            }

            return competitiongameItemData.get(id);
        } finally {
            readLock.unlock();
        }
    }

    public void putCompetitionData(String id, List<GameItem> data) {
        writeLock.lock();
        competitiongameItemData.put(id, data);
        competitionGameItemUpdateTime.put(id, System.currentTimeMillis());
        writeLock.unlock();
    }

    public static int getDayOfNow(long dataTime) {
        // Returns whole days from today's local midnight, clamped to the range -7 to 6, and
        // returns 0 for non-positive input.
        int day = 6;
        if (dataTime > 0) {
            Date date;
            long start = 0;
            try {
                SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting now and parsing it back drops the time of day, which gives today's
                // midnight in the default time zone.
                date = dft.parse(dft.format(new Date(DateUtils2.currentTimeMillis())));
                start = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Division truncates toward zero. For example, 30 hours after midnight gives 1, but 5
            // hours before midnight gives 0, not -1, and 10 days ahead clamps to 6.
            day = (int) ((dataTime - start) / AllGameScheduleUtil.DAY_TIME);
            if (day < 0 && day < -7) {
                day = -7;
            }
            if (day > 0 && day > 6) {
                day = 6;
            }
        } else {
            day = 0;
        }
        return day;
    }

}
