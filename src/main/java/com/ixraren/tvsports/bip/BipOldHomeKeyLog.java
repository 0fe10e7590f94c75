/*
 * Logs video playback duration on the home page. A caller keeps a DurationTimer and sets its start
 * time when playback begins. It then passes the timer to a log method, which stamps the end time,
 * sends the whole seconds elapsed with an action value and resets the timer. Both log methods are
 * static synchronized, so calls run one at a time on the class.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.BipBaseKeyLog;

import android.text.TextUtils;

public class BipOldHomeKeyLog extends BipBaseKeyLog {
    public void putHomeParams(String duration, String op) {
        if (extraParams != null) {
            extraParams.put("p", "page_tvsports_home");
            extraParams.put("duration", duration);
            extraParams.put("op", op);
        }
    }

    /**
     * 视频播放时长
     */
    public static synchronized void logPlayDuration(DurationTimer timer, VIDEO_PLAY_ACTION action) {
        // A null timer is ignored. Nothing is sent when the duration is null or "0", for example
        // when the start was never set or less than a second passed. The timer then keeps its
        // start time, so a later call measures from it again.
        if (timer == null) return;
        timer.setEndTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(timer.getDurationSeconds()) && !"0".equals(timer.getDurationSeconds())) {
            BipOldHomeKeyLog keyLog = new BipOldHomeKeyLog();
            keyLog.putHomeParams(timer.getDurationSeconds(), action.getValue());
            keyLog.send();
            timer.reset();
        }
    }

    /**
     * 视频播放时长
     */
    public static synchronized void logPlayDurationSwitch(DurationTimer timer, VIDEO_PLAY_ACTION action, VIDEO_PLAY_ACTION switchAction) {
        if (timer == null) return;
        timer.setEndTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(timer.getDurationSeconds()) && !"0".equals(timer.getDurationSeconds())) {
            BipOldHomeKeyLog keyLog = new BipOldHomeKeyLog();
            // The op value comes from switchAction, and action is not written.
            keyLog.putHomeParams(timer.getDurationSeconds(), switchAction.getValue());
            keyLog.send();
            timer.reset();
        }
    }

    public enum VIDEO_PLAY_ACTION {
        PLAY_VOD_WITH_SMALL_SCREEN("play_vod_with_small_screen"),
        PLAY_VOD_WITH_LARGE_SCREEN("play_vod_with_large_screen"),
        PLAY_VOD_FROM_SMALL_TO_LARGE_SCREEN("play_vod_from_small_to_large_screen");
        private final String value;

        VIDEO_PLAY_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 视频播放时长统计类
     */
    public static class DurationTimer {
        long startTime;
        long endTime;

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void reset() {
            // Setting -1 makes getDurationSeconds return null until setStartTime is called again.
            this.startTime = -1;
            this.endTime = -1;
        }

        public String getDurationSeconds() {
            // Integer division truncates, so start 10000 and end 12500 give "2".
            if (endTime > 0 && startTime > 0 && endTime>startTime) {
                return String.valueOf((endTime - startTime) / 1000);
            }
            return null;
        }
    }
}
