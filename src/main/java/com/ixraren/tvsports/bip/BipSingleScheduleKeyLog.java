/*
 * Sends event logs for one competition's schedule page and the related screening views. Public
 * static methods create a log object and set the event key and event time. They then pass fixed or
 * given fields to sendScheduleLog, which writes them through putScheduleParams, sends and writes a
 * debug line. Empty fields are left out rather than written as empty values.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.EventKeyLog;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * 单赛事赛程页日志
 */

public class BipSingleScheduleKeyLog extends EventKeyLog {

    /**
     * Each field is added only when TextUtils.isEmpty is false, so both null and "" leave the key
     * absent. A call with only compete_name and compete_id set yields exactly those two keys. If
     * extraParams is null, nothing is added.
     */
    private void putScheduleParams(String compete_name, String compete_id, String title_name
                        , String title_id,String title_type,String round,String videoOrigin,String pitchTime){
        if (extraParams != null) {
            if (!TextUtils.isEmpty(compete_name)){
                extraParams.put("compete_name", compete_name);
            }
            if (!TextUtils.isEmpty(compete_id)){
                extraParams.put("compete_id", compete_id);
            }
            if (!TextUtils.isEmpty(title_name)){
                extraParams.put("title_name", title_name);
            }
            if (!TextUtils.isEmpty(title_id)){
                extraParams.put("title_id", title_id);
            }
            if (!TextUtils.isEmpty(title_type)){
                extraParams.put("title_type", title_type);
            }
            if (!TextUtils.isEmpty(round)){
                extraParams.put("round", round);
            }
            if (!TextUtils.isEmpty(videoOrigin)){
                extraParams.put("video_origin", videoOrigin);
            }
            if (!TextUtils.isEmpty(pitchTime)){
                extraParams.put("pitch_time", pitchTime);
            }
        }
    }

    public static void logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION action
            , String pitchTime,String competeName,String competeId){
        BipSingleScheduleKeyLog scheduleKeyLog = new BipSingleScheduleKeyLog();
        scheduleKeyLog.eventKey = action.getValue();
        // The pitchTime argument becomes the event time, not the pitch_time entry, which is passed
        // as null and so omitted.
        scheduleKeyLog.eventTime = pitchTime;
        sendScheduleLog(scheduleKeyLog,competeName,competeId,null,null,null,null,null,null);
    }

    public static void logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION action
            , String pitchTime,String competeName,String competeId,String title_name){
        BipSingleScheduleKeyLog scheduleKeyLog = new BipSingleScheduleKeyLog();
        scheduleKeyLog.eventKey = action.getValue();
        scheduleKeyLog.eventTime = pitchTime;
        // Produces the same fields as logScheduleAction plus title_name.
        sendScheduleLog(scheduleKeyLog,competeName,competeId,title_name,null,null,null,null,null);
    }

    private static void sendScheduleLog(BipSingleScheduleKeyLog log,String compete_name, String compete_id, String title_name
            , String title_id,String title_type,String round,String videoOrigin,String pitchTime){
        // Fields are filled before send. The debug line follows send and uses the object's
        // toString.
        log.putScheduleParams(compete_name,compete_id,title_name,title_id,title_type,round,videoOrigin,pitchTime);
        log.send();
        LogUtils2.logDebug("sendScheduleData-=" + log.toString());
    }

    /**
     * 点击播放视频
     *
     * @param pitchTime 当前时间
     * @param competeName 赛事名称
     * @param competeId 赛事ID
     * @param titleName 赛队名称
     * @param titleID 赛队ID
     * @param titleType 赛队类型
     */
    public static void logScheduleVideoClick(String pitchTime,String competeName,String competeId
            ,String titleName,String titleID,String titleType,String videoOrigin){
        BipSingleScheduleKeyLog scheduleKeyLog = new BipSingleScheduleKeyLog();
        // Uses the fixed CLICK_SCHEDULE_VIDEO key. round and pitch_time are passed as null and
        // therefore omitted.
        scheduleKeyLog.eventKey = SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_VIDEO.getValue();
        scheduleKeyLog.eventTime = pitchTime;
        sendScheduleLog(scheduleKeyLog,competeName,competeId,titleName,titleID,titleType,null,videoOrigin,null);
    }



    /**
     * Only each constant's value string is written as the event key. For example, GET_SS_RESULT
     * gives "get_ss_result".
     */
    public enum SCHEDULE_DATA_ACTION{
        ENTER_SCHEDULE("enter_schedule"),

        PITCH_SCHEDULE_ROUND("pitch_schedule_round"),

        PITCH_SCHEDULE_VIDEO("pitch_schedule_video"),

        CLICK_SCHEDULE_VIDEO("click_schedule_video"),

        CLICK_SCHEDULE_MENU("click_schedule_meau"),

        CLICK_SCHEDULE_BACK("click_schedule_back"),

        ENTER_SCREEN_SCHEDULE("enter_screen_schedule"),

        PITCH_SS_BUTTON("pitch_ss_button"),

        CLICK_SS_BUTTON("click_ss_button"),

        GET_SS_RESULT("get_ss_result"),

        CLICK_SS_BACK("click_ss_back");

        private final String value;

        SCHEDULE_DATA_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
