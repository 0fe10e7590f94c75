/*
 * Sends event logs for a custom column page of competitions. Every static method builds a fresh
 * log object, sets the event key from an action value, fills any extra fields and calls send.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.EventKeyLog;

/**
 * 自定义栏目页(赛事)日志
 */

public class BipDiyProgramLog extends EventKeyLog {

    public static void logProgramAction(BipDiyProgramLog.COMPETITION_DATA_ACTION action,String enterTime){
        BipDiyProgramLog competitionDataLog = new BipDiyProgramLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.send();
    }

    /**
     * Produces the same event as logProgramAction for the same inputs.
     */
    public static void logProgramActionDefault(BipDiyProgramLog.COMPETITION_DATA_ACTION action,String enterTime){
        BipDiyProgramLog competitionDataLog = new BipDiyProgramLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.send();
    }

    /**
     * No event time is set here. The page index, grid row and column, the entry's name and id, and
     * videoOrigin go into extraParams as page_index, row, column, title_name, title_id and
     * video_origin.
     */
    public static void logProgramPosition(BipDiyProgramLog.COMPETITION_DATA_ACTION action, String pageIndex, String row
            , String col, String compete_name, String compete_id, String videoOrigin){
        BipDiyProgramLog competitionDataLog = new BipDiyProgramLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.extraParams.put("page_index", pageIndex);
        competitionDataLog.extraParams.put("row", row);
        competitionDataLog.extraParams.put("column", col);
        competitionDataLog.extraParams.put("title_name", compete_name);
        competitionDataLog.extraParams.put("title_id", compete_id);
        competitionDataLog.extraParams.put("video_origin", videoOrigin);
        competitionDataLog.send();
    }

    /**
     * Only each constant's value string is logged. For example, CLICK_PROGRAM_POSTITION gives
     * "click_program_position".
     */
    public enum COMPETITION_DATA_ACTION{
        ENTER_PROGRAM("enter_program"),

        PITCH_PROGRAM_POSITION("pitch_program_position"),

        CLICK_PROGRAM_POSTITION("click_program_position"),

        CLICK_PROGRAM_BACK("click_program_back");


        private final String value;

        COMPETITION_DATA_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
