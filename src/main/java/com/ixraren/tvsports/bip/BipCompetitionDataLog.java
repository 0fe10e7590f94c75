/*
 * Sends event logs for a single competition's data page. Each public static method creates its own
 * log object and sets the event key from an action's value. It usually sets the event time too,
 * then fills extraParams through the two private helpers or directly and finishes with send. The
 * helpers write nothing when extraParams is null.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.EventKeyLog;

/**
 * 赛事数据页日志
 */

public class BipCompetitionDataLog extends EventKeyLog {

    /**
     * Writes the competition name, id and current tab under compete_name, compete_id and tab_page.
     */
    private void putCompeteInfo(String competeName,String competeId,String tabPage){
        if (extraParams != null) {
            extraParams.put("compete_name", competeName);
            extraParams.put("compete_id", competeId);
            extraParams.put("tab_page", tabPage);
        }
    }

    /**
     * Stores the focused title's name and its position under title_name and index.
     */
    private void putTitleInfo(String titleName,String index){
        if (extraParams != null) {
            extraParams.put("title_name", titleName);
            extraParams.put("index", index);
        }
    }

    /**
     * 赛事数据页标题事件
     * @param pitchTime 当前停留
     *
     */
    public static void logPitchCompete(COMPETITION_DATA_ACTION action,String enterTime,String titleName,String index,String pitchTime){
        // enterTime becomes the event time. pitchTime is added separately to extraParams as
        // pitch_time, after the title fields.
        BipCompetitionDataLog competitionDataLog = new BipCompetitionDataLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime = enterTime;
        competitionDataLog.putTitleInfo(titleName,index);
        competitionDataLog.extraParams.put("pitch_time", pitchTime);
        competitionDataLog.send();
    }

    /**
     * 点击cd_button按钮
     *
     * @param competeName 赛事名称
     * @param index cd坐标
     */
    public static void logClickCdButton(String competeName,String index){
        // Uses the fixed CLICK_CD_BUTTON key and sets no event time. The competition name is
        // stored under title_name, not compete_name.
        BipCompetitionDataLog keyLog = new BipCompetitionDataLog();
        keyLog.eventKey = COMPETITION_DATA_ACTION.CLICK_CD_BUTTON.getValue();
        keyLog.extraParams.put("title_name",competeName);
        keyLog.extraParams.put("index",index);
        keyLog.send();
    }

    /**
     * 进入某赛事数据页-compete_data
     *
     */
    public static void logCompeteAction(COMPETITION_DATA_ACTION action,String enterTime,String competeName,String competeId,String tabPage){
        BipCompetitionDataLog competitionDataLog = new BipCompetitionDataLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.putCompeteInfo(competeName,competeId,tabPage);
        competitionDataLog.send();
    }

    /**
     * Produces the same fields as logCompeteAction plus a pitch_time entry, which is written after
     * the competition fields.
     */
    public static void logCompeteActionWithPitchTime(COMPETITION_DATA_ACTION action,String enterTime,String competeName,String competeId, String tabPage, String pitchTime){
        BipCompetitionDataLog competitionDataLog = new BipCompetitionDataLog();
        competitionDataLog.eventKey = action.getValue();
        competitionDataLog.eventTime=enterTime;
        competitionDataLog.putCompeteInfo(competeName,competeId,tabPage);
        competitionDataLog.extraParams.put("pitch_time", pitchTime);
        competitionDataLog.send();
    }



    /**
     * Only each constant's value string is logged. For example, SWITCH_CD_LIST gives
     * "switch_cd_list".
     */
    public enum COMPETITION_DATA_ACTION{
        ENTER_COMPETE_DATA("enter_compete_data"),

        CLICK_CD_BACK("click_cd_back"),

        PITCH_CD_BUTTON("pitch_cd_button"),

        SWITCH_CD_LIST("switch_cd_list"),

        CLICK_CD_BUTTON("click_cd_button");

        private final String value;

        COMPETITION_DATA_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
