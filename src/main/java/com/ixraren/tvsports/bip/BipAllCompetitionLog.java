/*
 * Sends event logs for the all-competitions page. Each static method creates a fresh log object,
 * sets its event key from the chosen action's string value and sets its event time. It can add
 * position fields, then calls send, so no state is shared between calls.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.EventKeyLog;

/**
 * 全部赛事页日志
 */

public class BipAllCompetitionLog extends EventKeyLog {

    public static void logAction(BipAllCompetitionLog.COMPETITION_DATA_ACTION action,String enterTime){
        BipAllCompetitionLog competitionDataLog = new BipAllCompetitionLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.send();
    }

    /**
     * Builds the same event as logAction from the same two inputs.
     */
    public static void logActionDefault(BipAllCompetitionLog.COMPETITION_DATA_ACTION action,String enterTime){
        BipAllCompetitionLog competitionDataLog = new BipAllCompetitionLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.send();
    }

    /**
     * pitchTime becomes the event time. The grid row and column and the competition's name and id
     * go into extraParams under row, column, title_name and title_id.
     */
    public static void logActionWithPosition(BipAllCompetitionLog.COMPETITION_DATA_ACTION action,String pitchTime,String row
            ,String col,String compete_name,String compete_id){
        BipAllCompetitionLog competitionDataLog = new BipAllCompetitionLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime = pitchTime;
        competitionDataLog.extraParams.put("row", row);
        competitionDataLog.extraParams.put("column", col);
        competitionDataLog.extraParams.put("title_name", compete_name);
        competitionDataLog.extraParams.put("title_id", compete_id);
        competitionDataLog.send();
    }

    /**
     * Each constant's value string, not its name, becomes the event key. For example,
     * CLICK_AC_BACK logs "click_ac_back".
     */
    public enum COMPETITION_DATA_ACTION{
        ENTER_ALL_COMPETE("enter_all_compete"),

        PITCH_AC_POSITION("pitch_ac_position"),

        CLICK_AC_POSTITION("click_ac_position"),

        CLICK_AC_BACK("click_ac_back");


        private final String value;

        COMPETITION_DATA_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
