/*
 * Keeps process-wide static state: the selected sport id, name and schedule date, the current game
 * schedule, the team icons, and the offset between the device clock and a server-supplied NTP
 * time. loadTeamIcons fetches icons through the sender, builds a map keyed by team name, stores it
 * in memory and writes it as JSON to a disk cache. requestNtpTime sets ntpTime, an
 * elapsed-realtime mark and timePad. refreshTimePad later moves ntpTime forward by the elapsed
 * time since that mark and recomputes the pad, and it does nothing until a request has succeeded.
 * getServerTime adds timePad to the device clock.
 */
package com.zalnera.atv.sports.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.schedule.GameSchedule;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CacheUtil {
    /**
     * In-memory icon map; null until a load succeeds or setTeamIcons is called, and a non-forced
     * loadTeamIcons skips the request whenever it is non-null.
     */
    private static TeamIcons teamIcons;

    private static String sportId;
    private static String scheduleDate;
    private static GameSchedule gameSchedule;
    private static String sportName = "";
    /**
     * Positive when the server clock is ahead of the device clock, since it is computed as ntpTime
     * minus System.currentTimeMillis().
     */
    private static long timePad = 0;//系统时间与NTP时间的差值
    /**
     * A value of 0 or less means there is no usable reference, and refreshTimePad returns at once.
     */
    private static long ntpTime;//NTP时间
    /**
     * SystemClock.elapsedRealtime() reading taken when ntpTime was last brought up to date; unlike
     * the wall clock it is not moved by time changes on the device, so differences between
     * readings give true elapsed milliseconds. 0 means no mark.
     */
    private static long lastElapsedRealtime;

    /**
     * Created lazily on the first write; if the constructor throws IOException it stays null, that
     * write is skipped, and the next call tries again.
     */
    private static DiskLruCacheHelper diskCache;

    private static void cacheTeamIcons(TeamIcons cacheData) {
        if (diskCache == null) {
            try {
                diskCache = new DiskLruCacheHelper(SportsApplication.application);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (diskCache != null) {
            String str = new Gson().toJson(cacheData);
            diskCache.put("cache_key_team_icon", str);
        }
    }

    public static void setGameSchedule(GameSchedule gameSchedule) {
        CacheUtil.gameSchedule = gameSchedule;
    }

    public static void setGameSchedule2(GameSchedule gameSchedule) {
        CacheUtil.gameSchedule = gameSchedule;
    }

    public static void setScheduleDate(String scheduleDate) {
        CacheUtil.scheduleDate = scheduleDate;
    }

    public static String getScheduleDate() {
        return scheduleDate;
    }

    public static String getSportId() {
        return sportId;
    }

    public static GameSchedule getGameSchedule() {
        return gameSchedule;
    }

    public static TeamIcons getTeamIcons() {
        return teamIcons;
    }

    public static void setTeamIcons(TeamIcons teamIcons) {
        CacheUtil.teamIcons = teamIcons;
    }

    public static void setSportId(String sportId) {
        CacheUtil.sportId = sportId;
    }

    public static void reset() {
        sportId = null;
        scheduleDate = null;

    }

    public static void setSportName(String name) {
        sportName = name;
    }

    public static void onIndexSelected(int index) {

    }

    public static void loadTeamIcons(boolean isForce) {
        if(!isForce && getTeamIcons() != null) {
            return;
        }
        DefaultCallback<ArrayList<TeamIconBean>> callback = new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                if (result != null) {
                    LogUtils2.logDebug("requestTeamIcons()--getAllTeamIcons result != null");
                    TeamIcons teamIconList = new TeamIcons();
                    Map<String, TeamInfo> infoList = new HashMap<>();
                    for (TeamIconBean bean : result) {
                        // A later bean with the same name replaces an earlier one; pc_icon is used
                        // unless it is null or empty, in which case icon is used.
                        infoList.put(bean.getName(), new TeamInfo(bean.getName(), TextUtils.isEmpty(bean.getPc_icon()) ? bean.getIcon(): bean.getPc_icon()));
                    }
                    teamIconList.setTeamicons(infoList);

                    // The memory copy is set before the disk write, so getTeamIcons sees the new
                    // map even when the disk cache cannot be created.
                    setTeamIcons(teamIconList);
                    cacheTeamIcons(teamIconList);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorBody) {

            }
        };

        SenderProvider.getSender().sendGetTeams(callback);
    }

    public static long getTimePad() {
        return timePad;
    }

    public static void setTimePad(long time) {
        LogUtils2.logWarn("setTimePad: " + time);
        timePad = time;
    }

    /**
     * Example: device time 1,000,000 with timePad -2,000 gives 998,000; before any NTP success
     * timePad is 0 and this equals device time.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + timePad;
    }

    /**
     * 核对时间戳
     *
     * 通过 SystemClock.elapsedRealtime() 获取系统开机到当前的时长，根据此时长和上次存储的时长
     * 的差值推算当前的 NTP 时间，再根据此时间和系统时间获取差值
     */
    public static void refreshTimePad(){
        LogUtils2.logDebugTagged("CacheUtil", "ntpTime = " + ntpTime);
        if(ntpTime <= 0) return;
        long nowElapsedRealtime = SystemClock.elapsedRealtime();
        // Example: ntpTime 10,000,000, mark 5,000, now 65,000 gives ntpTime 10,060,000.
        if (lastElapsedRealtime != 0) {
            ntpTime += nowElapsedRealtime - lastElapsedRealtime;
        }
        LogUtils2.logDebugTagged("CacheUtil", "elapsedRealtime = " + lastElapsedRealtime
                + "; nowElapsedRealtime = " + nowElapsedRealtime
                + "; systemTime = " + System.currentTimeMillis());
        // Moving the mark forward keeps the next call from adding the same interval a second time.
        lastElapsedRealtime = nowElapsedRealtime;
        long systemTime = System.currentTimeMillis();
        long time = ntpTime - systemTime;
        LogUtils2.logDebugTagged("CacheUtil", "timePad = " + time);
        // On drift the reference is cleared and a new request is sent; timePad keeps its old value
        // until that response arrives.
        if (Math.abs(time) > 60000) { //超过系统时间和NTP时间差超过 60 秒，重新请求
            ntpTime = 0;
            lastElapsedRealtime = 0;
            requestNtpTime(null);
        } else {
            CacheUtil.setTimePad(time);
        }
    }

    /**
     * 请求 NTP 时间戳，转成当前的时间戳
     */
    public static void requestNtpTime(final Runnable runnable) {
        SenderProvider.getSender().sendGetNTPTime(new DefaultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The text is read as seconds with a fraction and scaled by 1000; a parse
                    // failure is caught below, leaving ntpTime and timePad unchanged and the
                    // runnable not run.
                    double resultTmp = Double.parseDouble(result);
                    long resultTmp2 = (long)(resultTmp * 1000);
                    // Scales to a 13-digit millisecond value: "1.5" gives 1500, four digits, times
                    // 10^9. More than 13 digits is divided down to 13 digits instead.
                    int rate = 13 - String.valueOf(resultTmp2).length();
                    ntpTime = rate >= 0 ? resultTmp2 * (long)Math.pow(10, rate) : resultTmp2 / (long)Math.pow(10, -rate);
                    // The mark is taken together with the new ntpTime so refreshTimePad can
                    // advance it from this point.
                    lastElapsedRealtime = SystemClock.elapsedRealtime();
                    long systemTime = System.currentTimeMillis();
                    long time = ntpTime - systemTime;
                    setTimePad(time);
                    LogUtils2.logError("result = " + result + "; ntpTime = " + ntpTime + "; system time = " + systemTime + "; timePad = " + getTimePad());
                    // The runnable runs only after the pad has been set; on failure it is never
                    // called.
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Exception e) {
                    LogUtils2.logError(e.toString());
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorBody) {
                // Nothing is reset here; if refreshTimePad had cleared ntpTime, later refreshes
                // return early until a request succeeds.
                LogUtils2.logDebug("sendGetNTPTime __ failed");
            }
        });
    }

    public static String getSportName() {
        return sportName;
    }
}
