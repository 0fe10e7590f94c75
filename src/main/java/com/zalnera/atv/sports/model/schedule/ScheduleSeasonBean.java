/*
 * Response model for a schedule request whose payload is a flat list of Schedule entries, in
 * contrast to the keyed map in ScheduleAllBean. It keeps retCode, retMsg and data behind
 * accessors, plus public error, realData, isOk, exception and timestamp fields. isSuccessful fails
 * only when data is null; otherwise it records retMsg and succeeds when retCode equals the string
 * "0", without looking at the list. The nested Schedule, Program and Commentator classes hold
 * every value as a string or a list of strings.
 */
package com.zalnera.atv.sports.model.schedule;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class ScheduleSeasonBean extends BaseDataBean {

    /**
     * Public fields filled directly rather than through accessors; nothing in this class reads
     * them.
     */
    public Error error;
    public RealData realData;


    public String isOk;
    public String exception;
    public String timestamp;

    /**
     * isSuccessful reads these private fields directly rather than through the getters.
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
     * Inner, non-static classes tied to an enclosing bean instance; toString prints both values
     * quoted.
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
     * Unlike the keyed map in ScheduleAllBean, entries arrive here as one list, in whatever order
     * was set.
     */
    public class DataEntity {
        private List<Schedule> list;

        public List<Schedule> getList() {
            return list;
        }

        public void setList(List<Schedule> list) {
            this.list = list;
        }

        /**
         * One scheduled item, with home and guest teams, scores and penalty scores, competition,
         * season, stage and round identifiers, start and end times, pay types, commentators and
         * programs.
         */
        public class Schedule {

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
            public String guestPenaltyScore;
            public String guestTeamId;
            public String guestTeamLogo;
            public String guestTeamName;
            public String guestTeamScore;
            public String halfCode;
            public String homePenaltyScore;
            public String homeTeamId;
            public String homeTeamLogo;
            public String homeTeamName;
            public String homeTeamScore;
            public String iconUrl;
            public String isRecommend;
            public String isRecommendMatch;
            public String itemId;
            public String itemShowName;
            public String matchDatetime;
            public String matchId;
            public String matchName;
            public String matchPlayTime;
            public String matchShowStatus;
            public String matchStatus;
            public String programShowStatus;
            public String programStatus;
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
            public List<String> matchPayTypes;
            public String programName;
            public String programId;

            public List<Commentator> commentatorList;

            public List<Program> programs;


            /**
             * Per-program details such as channel, pay type, time window and the hasBefore,
             * hasMidd and hasAfter flags, all held as strings.
             */
            public class Program {
                public String studio;
                public String hasMidd;
                public String contendType;
                public String endTime;
                public String hasBefore;
                public String programName;
                public String channelId;
                public String isRecommend;
                public String icon;
                public String iconUrl;
                public List<Commentator> commentatorList;
                public String programBizlevel;
                public String programId;
                public String startTime;
                public String hasAfter;
                public String channelPayType;
                public String cp;
            }

            public class Commentator {

                public String commentator;
                public String commentatorLogo;
            }

        }

    }

    /**
     * A null or empty list still passes when retCode is "0", so callers must check
     * getData().getList() themselves. Example: data set with a null list and retCode "0" returns
     * true, while null data returns false and records the data message.
     */
    @Override
    public boolean isSuccessful() {
        if(this.data == null){
            setErrorUomMessage("data数据为空");
            return false;
        } else{
            setErrorUomMessage(this.retMsg);
            return "0".equals(this.retCode);
        }
    }
}
