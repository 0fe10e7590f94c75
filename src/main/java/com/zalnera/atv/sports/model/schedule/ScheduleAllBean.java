/*
 * Response model for a schedule request whose payload groups Schedule entries under string keys in
 * a map. Besides retCode, retMsg and data it carries public error, realData, isOk, exception and
 * timestamp fields. isSuccessful overrides the base check: it fails when data or its map is absent
 * or empty, recording a message through setErrorUomMessage, and otherwise passes only when retCode
 * is the string "0". Every value in Schedule, Program and Commentator, including times, scores and
 * flags, is a string or a list of strings that callers must convert.
 */
package com.zalnera.atv.sports.model.schedule;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;
import java.util.Map;

public class ScheduleAllBean extends BaseDataBean {

    public Error error;
    public RealData realData;


    public String isOk;
    public String exception;
    public String timestamp;

    /**
     * Only these three fields are private and reached through accessors; isSuccessful reads
     * retCode and retMsg directly.
     */
    private String retCode;
    private String retMsg;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Non-static inner classes, so each instance belongs to an enclosing ScheduleAllBean; toString
     * prints both fields quoted.
     */
    public class Error {
        public String code;
        public String message;

        @Override
        public String toString() {
            return "Error{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    public class RealData {
        public String requestSecond;
        public String requestUrl;

        @Override
        public String toString() {
            return "RealData{" +
                    "requestSecond='" + requestSecond + '\'' +
                    ", requestUrl='" + requestUrl + '\'' +
                    '}';
        }
    }

    /**
     * Holds the map from key to Schedule list that isSuccessful requires to be non-empty.
     */
    public class DataEntity {
        private Map<String, List<Schedule>> list;

        public Map<String, List<Schedule>> getList() {
            return list;
        }

        public void setList(Map<String, List<Schedule>> list) {
            this.list = list;
        }

        /**
         * One scheduled item, with ids, names, logos and scores for the home and guest sides,
         * competition, season, stage and round details, start and end times, and nested programs
         * and commentators.
         */
        public class Schedule {

            public String itemId;
            public String programShowStatus;
            public String programStatus;
            public String matchStatus;
            public String matchShowStatus;
            public String afterVideoFlag;
            public String beforeVideoFlag;
            public String bizlevel;
            public String cataTitle;
            public List<String> commonIcons;
            public String competitionId;
            public String competitionLogo;
            public String contendType;

            public String endTime;
            public String groupId;
            public String groupName;
            public String guestTeamId;
            public String guestTeamLogo;
            public String guestTeamName;
            public String guestTeamScore;
            public String guestPenaltyScore;
            public String halfCode;
            public String homePenaltyScore;
            public String homeTeamId;
            public String homeTeamLogo;
            public String homeTeamName;
            public String homeTeamScore;

            public String iconUrl;
            public String isRecommend;
            public String isRecommendMatch;
            public String itemShowName;
            public String matchDatetime;
            public String matchId;
            public String matchName;
            public String matchPlayTime;
            public List<String> matchPayTypes;
            public String programId;
            public String programName;
            public String recommendUrl;
            public String seasonId;
            public String seasonShortName;
            public String stageId;
            public String stageName;
            public String stageType;
            public String startTime;
            public String icon;
            public String round;
            public String shortName;
            public List<Commentator> commentatorList;

            /**
             * A schedule can list several programs, each with its own channel, times, pay type and
             * commentators.
             */
            public List<Program> programs;

            public class Program {

                public String channelId;
                public String channelPayType;
                public String contendType;
                public String cp;
                public String endTime;
                public String hasAfter;
                public String hasBefore;
                public String hasMidd;
                public String icon;
                public String iconUrl;
                public String isRecommend;
                public String programBizlevel;
                public String programId;
                public String programName;
                public String startTime;
                public String studio;
                public List<Commentator> commentatorList;

            }

            public class Commentator {

                public String commentator;
                public String commentatorLogo;
            }
        }

    }

    /**
     * The checks run in order, so data.list is read only after data is known to be non-null.
     * Example: retCode "0" with an empty map fails with the data.list message; retCode "1" with
     * entries fails and records retMsg; retCode "0" with entries succeeds and still records
     * retMsg.
     */
    @Override
    public boolean isSuccessful() {
        if(this.data == null){
            setErrorUomMessage("data数据为空");
            return false;
        }else if(this.data.list == null || this.data.list.isEmpty()){
            setErrorUomMessage("data.list数据为空");
            return false;
        } else{
            setErrorUomMessage(this.retMsg);
            return "0".equals(this.retCode);
        }
    }
}
