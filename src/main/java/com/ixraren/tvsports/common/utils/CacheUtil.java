/*
 * Process-wide static cache. It holds schedules by key plus one current schedule, team icons, a
 * competition whitelist string, details of the purchase in progress, and clock correction.
 * sendGetNTPTime fetches server time, normalises it to 13 digits and records it with the
 * elapsed-realtime reading at that moment. timePad is server time minus local wall-clock time, and
 * realCurrentTimeMillis adds it to System.currentTimeMillis. updateTimePad advances the stored
 * server time by the elapsed realtime and refreshes the pad, fetching again when drift exceeds one
 * minute.
 */
package com.ixraren.tvsports.common.utils;

import android.os.SystemClock;

import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameSchedule;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;

import java.util.HashMap;
import java.util.Map;

public class CacheUtil {
    /**
     * 赛程
     */
    private static Map<String, GameSchedule> gameScheduleMap = new HashMap<String, GameSchedule>();

    /**
     * A single schedule kept apart from the keyed map; both setGameSchedule and setGamesList write
     * it.
     */
    private static GameSchedule gameSchedule;

    /**
     * 图标
     */
    private static TeamIcons teamIcons;
    /**
     * 白名单
     */
    private static String whiteCompetitionIDs = "";

    /**
     * 时间差
     */
    private static long timePad = 0;

    /**
     * NTP TIME
     */
    private static long ntpTime;

    /**
     * SystemClock.elapsedRealtime reading taken when ntpTime was last set or advanced; 0 means
     * there is no baseline yet.
     */
    private static long elapsedRealtime;

    private static String currentBuyingVideoId;         //当前购买的视频ID
    private static String currentBuyingSectionId;       //当前购买的会员专区ID
    private static int currentBuyingVideoType;          //当前购买的视频类型

    public static void putGameSchedule(String key, GameSchedule gameSchedule) {
        gameScheduleMap.put(key, gameSchedule);
    }

    public static GameSchedule getGameSchedule(String key) {
        return gameScheduleMap.get(key);
    }

    public static GameSchedule getGameSchedule() {
        return gameSchedule;
    }

    public static void setGameSchedule(GameSchedule gameSchedule) {
        CacheUtil.gameSchedule = gameSchedule;
    }

    public static long getTimePad() {
        return CacheUtil.timePad;
    }

    public static void setTimePad(final long timePad) {
        TLog.i("setTimePad: " + timePad);
        CacheUtil.timePad = timePad;
    }

    public static long getNtpTime() {
        return ntpTime;
    }

    public static void setNtpTime(long ntpTime) {
        CacheUtil.ntpTime = ntpTime;
    }

    /**
     * For example, a local time of 1,000,000 ms with timePad 5,000 gives 1,005,000.
     */
    public static long realCurrentTimeMillis() {
        return System.currentTimeMillis() + getTimePad();
    }

    public static TeamIcons getTeamIcons() {
        return teamIcons;
    }

    public static void setTeamIcons(TeamIcons teamIcons) {
        CacheUtil.teamIcons = teamIcons;
    }

    public static void setGamesList(GameSchedule gameSchedule) {
        CacheUtil.gameSchedule = gameSchedule;
    }

    public static String getWhiteCompetitionIDs() {
        return whiteCompetitionIDs;
    }

    public static void setWhiteCompetitionIDs(String whiteCompetitionIDs) {
        CacheUtil.whiteCompetitionIDs = whiteCompetitionIDs;
    }

    /**
     * 获取NTP时间，并计算时间戳
     */
    public static void sendGetNTPTime(final Runnable runnable) {
        SenderManager.getTvSportsSender().sendGetNTPTime(new HttpSenderCallback<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // result is read as decimal seconds and scaled to milliseconds, so
                    // "1234567890.5" becomes 1234567890500. A parse failure is caught and logged,
                    // and the runnable does not run.
                    long ntpTime = (long) (Double.parseDouble(result) * 1000);
                    //本地时间秒要转换成13位时间戳
                    int timeLocalLength = String.valueOf(ntpTime).length();
                    // Pads the value to 13 digits. Example: a 12-digit value is multiplied by 10;
                    // a longer one is divided down to 13 digits.
                    ntpTime = timeLocalLength <= 13 ? ntpTime * (long) Math.pow(10, 13 - timeLocalLength) : ntpTime / (long) Math.pow(10, timeLocalLength - 13);
                    CacheUtil.ntpTime = ntpTime;
                    // Records the monotonic baseline together with ntpTime, so updateTimePad can
                    // later advance ntpTime by real elapsed time.
                    CacheUtil.elapsedRealtime = SystemClock.elapsedRealtime();
                    long systemTime = System.currentTimeMillis();
                    // A positive pad means the local clock is behind the server.
                    long timepad = ntpTime-systemTime;
                    setTimePad(timepad);
                    TLog.e("result = "+result + "; ntpTime = "+ntpTime +"; system time = "+systemTime+"; timePad = "+timepad);
                    // The runnable runs only after a successful parse; onFail only logs and never
                    // calls it.
                    if (runnable!=null){
                        runnable.run();
                    }
                }catch (Exception e){
                    TLog.e(e.toString());
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                TLog.d("sendGetNTPTime __ failed");
            }
        });
    }

    public static String getCurrentBuyingVideoId() {
        return currentBuyingVideoId;
    }
    public static String getCurrentBuyingSectionId() {
        return currentBuyingSectionId;
    }

    public static int getCurrentBuyingVideoType() {
        return currentBuyingVideoType;
    }

    /**
     * 设置当前购买的视频ID
     */
    public static void setCurrentBuyingVideoId(String currentBuyingVideoId) {
        CacheUtil.currentBuyingVideoId = currentBuyingVideoId;
    }

    /**
     * 设置当前购买的视频类型
     */
    public static void setCurrentPlayingVideoType(int videoType) {
        // Writes currentBuyingVideoType, the value getCurrentBuyingVideoType returns.
        CacheUtil.currentBuyingVideoType = videoType;
    }

    /**
     * 设置当前购买的会员专区ID
     */
    public static void setCurrentBuyingSectionId(String currentBuyingSectionId) {
        CacheUtil.currentBuyingSectionId = currentBuyingSectionId;
    }

    /**
     * 清空当前购买的视频信息
     */
    public static void clearCurrentBuyingInfo() {
        CacheUtil.currentBuyingSectionId = null;
        CacheUtil.currentBuyingVideoId = null;
        // After clearing, the type reads as -1 and both ids as null.
        CacheUtil.currentBuyingVideoType = -1;
    }

    /**
     * 按开机以来经过的时间推算NTP时间并更新TimePad
     */
    public static void updateTimePad() {
        TLog.d("CacheUtil", "ntpTime = " + ntpTime);
        // Does nothing until a server time has been stored, that is, while ntpTime is 0 or less.
        if (ntpTime > 0) {
            long nowElapsedRealtime = SystemClock.elapsedRealtime();
            // With no baseline, ntpTime is not advanced. For example, ntpTime 10,000,000, baseline
            // 500,000 and current elapsed time 560,000 give ntpTime 10,060,000.
            if (CacheUtil.elapsedRealtime != 0) {
                CacheUtil.ntpTime += (nowElapsedRealtime - CacheUtil.elapsedRealtime);
            }
            TLog.d("CacheUtil", "elapsedRealtime = " + CacheUtil.elapsedRealtime + "; nowElapsedRealtime = " + nowElapsedRealtime
                    + "; systemTime = " + System.currentTimeMillis());
            CacheUtil.elapsedRealtime = nowElapsedRealtime;

            long systemTime = System.currentTimeMillis();
            long timepad = ntpTime-systemTime;
            TLog.d("CacheUtil", "timePad = " + timepad);
            // If the drift exceeds 60,000 ms, both ntpTime and the baseline are zeroed and a fetch
            // with no callback starts. timePad keeps its old value until that reply sets it.
            if (Math.abs(timepad) > 1000 * 60) {  //误差超过1分钟则重新获取1次时间
                ntpTime = 0;
                CacheUtil.elapsedRealtime = 0;
                sendGetNTPTime(null);
            } else {
                setTimePad(timepad);
            }
        }
    }
}
