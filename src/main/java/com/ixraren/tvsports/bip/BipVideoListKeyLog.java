/*
 * Records large-screen video list events: each static helper builds a new log, puts the play
 * type's string and an op string into the inherited extraParams, calls send(), then writes the log
 * object to debug output.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.BipBaseKeyLog;

import com.zalnera.atv.sports.common.utils.LogUtils2;

public class BipVideoListKeyLog extends BipBaseKeyLog {
    public static void logVideoListPopup(PLAY_TYPE type) {
        BipVideoListKeyLog keyLog = new BipVideoListKeyLog();
        keyLog.putVideoListParams(type, "pupop_large_screen_list");
        keyLog.send();
        LogUtils2.logDebug("dbg@@@ onVideoListPoP"+keyLog.toString());
    }

    /**
     * Both helpers call this before send() so both keys are in place when the event is sent; only
     * the op string differs between a popup and a click.
     */
    public void putVideoListParams(PLAY_TYPE type, String op) {
        extraParams.put("playtype", type.getValue());
        extraParams.put("op", op);
    }

    public static void logVideoListClick(PLAY_TYPE type) {
        BipVideoListKeyLog keyLog = new BipVideoListKeyLog();
        keyLog.putVideoListParams(type, "click_large_screen_list");
        keyLog.send();
        LogUtils2.logDebug("dbg@@@ onVideoListClick"+keyLog.toString());
    }

    /**
     * Each constant carries the string written under "playtype"; getValue returns it unchanged.
     */
    public enum PLAY_TYPE {
        PLAY_LIVE("video_live"),
        PLAY_BACK("video_playback"),
        PLAY_TOPIC("video_topic"),
        PLAY_OTHER("video_other");
        private final String value;

        PLAY_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
