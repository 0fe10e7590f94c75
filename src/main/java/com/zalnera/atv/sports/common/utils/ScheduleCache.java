/*
 * Process-wide singleton holding group-match and knockout schedules in concurrent maps, keyed by
 * the request parameters joined with "-". A lookup returns an entry only while it is younger than
 * REFRESH_TIME minus REFRESH_OFFSET_TIME, and evicts stale or untimestamped entries. On a miss the
 * getters start a network request whose result reaches the caller's callback, and they return
 * null, so callers must handle both a direct return and a later callback.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.sports.activity.home.GroupMatchCallback;
import com.zalnera.atv.sports.activity.home.KnockoutScheduleCallback;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.GroupMatchSchedule;
import com.zalnera.atv.sports.model.schedule.KnockoutSchedule;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScheduleCache {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ScheduleCache instance;

    private Map<String, GroupMatchSchedule> groupMatchCache = new ConcurrentHashMap<>();
    private Map<String, KnockoutSchedule> knockoutCache = new ConcurrentHashMap<>();

    private ScheduleCache() {
    }

    public static ScheduleCache getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if(instance == null) {
            synchronized (ScheduleCache.class) {
                if(instance == null) {
                    instance = new ScheduleCache();
                }
            }
        }
        return instance;
    }

    public KnockoutSchedule getKnockoutFromCache(String key) {
        KnockoutSchedule result = knockoutCache.get(key);
        if(result == null) return null;

        long currentTime = System.currentTimeMillis();
        // An update time of 0 or less is treated as stale; with a limit L, an entry aged exactly L
        // is already stale because the test is >=.
        if(result.getUpdateTime() <= 0
                || currentTime - result.getUpdateTime() >= GameScheduleUtil.REFRESH_TIME - GameScheduleUtil.REFRESH_OFFSET_TIME) {
            // Evicting means the next call for this key goes to the network.
            knockoutCache.remove(key);
            return null;
        }

        return result;
    }



    public GroupMatchSchedule getGroupMatchFromCache(String key) {
        GroupMatchSchedule result = groupMatchCache.get(key);
        if(result == null) return null;

        long currentTime = System.currentTimeMillis();
        if(result.getUpdateTime() <= 0
                || currentTime - result.getUpdateTime() >= GameScheduleUtil.REFRESH_TIME - GameScheduleUtil.REFRESH_OFFSET_TIME) {
            groupMatchCache.remove(key);
            return null;
        }

        return result;
    }

    public KnockoutSchedule getKnockoutSchedule(final KnockoutScheduleCallback callback, final String seasonId, final String stageId) {
        // Example: seasonId "s1" and stageId "st2" give key "s1-st2"; null ids appear as "null" in
        // the key.
        final String key = seasonId + "-" + stageId;

        KnockoutSchedule knockoutSchedule = getKnockoutFromCache(key);

        if(knockoutSchedule != null) {
            LogUtils2.logDebugTagged("ScheduleDataUtils", "get knockout from cache key=" + key);
            return knockoutSchedule;
        } else {
            LogUtils2.logDebugTagged("ScheduleDataUtils", "get knockout from net key=" + key);

            SenderProvider.getSender().getKnockoutData(callback,
                    seasonId, stageId,
                    "1.0",
                    AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AppKeys.channelId);
        }

        // Null means a request was sent and the data will arrive through the callback.
        return null;
    }

    public GroupMatchSchedule getGroupMatchSchedule(
            final GroupMatchCallback callback, final String seasonId, final String currentPageIndex, final String tabid) {

        // Three-part key, e.g. "s1-2-t3" for season "s1", page "2" and tab "t3".
        final String key = seasonId + "-" + currentPageIndex + "-" + tabid;

        GroupMatchSchedule groupMatchSchedule = getGroupMatchFromCache(key);

        if(groupMatchSchedule != null) {
            LogUtils2.logDebugTagged("ScheduleDataUtils", "get groupmatch from cache key=" + key);
            return groupMatchSchedule;
        } else {
            LogUtils2.logDebugTagged("ScheduleDataUtils", "get groupmatch from net key=" + key);
            SenderProvider.getSender().getGroupMatchData(callback, seasonId, currentPageIndex, tabid,
                    "1.0", AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AppKeys.channelId);
        }

        return null;
    }
}
