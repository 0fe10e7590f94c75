/*
 * Holds the first season-schedule response. It carries a return code and message, a timestamp, a
 * realData block typed from GameSeasonScheduleBean, and a Data block. Data has competition and
 * season ids, the current round, the matches of that round and the list of rounds. isSuccessful
 * checks data and its round list before the return code, recording a message through
 * setErrorUomMessage at each exit. The toString methods print a JSON-like text of the data.
 */
package com.zalnera.atv.sports.model;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class SeasonScheduleFirstBean extends BaseDataBean {

    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;
    @SerializedName("data")
    public Data data;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("realData")
    public GameSeasonScheduleBean.RealData realData;

    @Override
    public boolean isSuccessful() {
        // Checks run in order: a missing data block, then a null or empty roundList, each failing
        // with its own message before retCode is looked at.
        if (data == null) {
            setErrorUomMessage("data数据为空");
            return false;
        }
        if (data.roundList == null || data.roundList.isEmpty()) {
            setErrorUomMessage("data.roundList数据为空");
            return false;
        }
        // retMsg is recorded even on success; success needs retCode to be exactly "0", so a null
        // code or "00" fails.
        setErrorUomMessage(retMsg);
        return "0".equals(retCode);
    }

    @Override
    public String toString() {
        // Only data is printed; retCode, retMsg, timestamp and realData are left out.
        return "{" +
                "\"data\":" + data +
                "}";
    }

    public static class Data {

        @SerializedName("competitionId")
        public String competitionId;
        @SerializedName("currentRound")
        public String currentRound;
        @SerializedName("seasonId")
        public String seasonId;
        @SerializedName("seasonName")
        public String seasonName;
        @SerializedName("timestamp")
        public String timestamp;
        /**
         * The only field whose name differs from its JSON key: utcTime is read from utc_time.
         */
        @SerializedName("utc_time")
        public String utcTime;
        @SerializedName("currentRoundMatchList")
        public List<CurrentRoundMatch> currentRoundMatchList;
        @SerializedName("roundList")
        public List<FilterRoundSchedulesBean.Round> roundList;

        @Override
        public String toString() {
            // String fields are wrapped in quotes, so a null seasonId prints as "seasonId":"null".
            // Lists are printed through their elements' own toString.
            return "{" +
                    "\"competitionId\":\"" + competitionId + "\"" +
                    ",\"currentRound\":\"" + currentRound + "\"" +
                    ",\"currentRoundMatchList\":" + currentRoundMatchList +
                    ",\"roundList\":" + roundList +
                    ",\"seasonId\":\"" + seasonId + "\"" +
                    ",\"seasonName\":\"" + seasonName + "\"" +
                    ",\"timestamp\":\"" + timestamp + "\"" +
                    ",\"utc_time\":\"" + utcTime + "\"" +
                    "}";
        }
    }

    /**
     * A flat match record that keeps every value as a String, including scores, statuses and
     * times; nothing in this class parses or checks them.
     */
    public static class CurrentRoundMatch {

        public String afterVideoFlag;
        public String beforeVideoFlag;
        public String bizlevel;
        public String cataTitle;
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
        public String icon;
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
        public String programId;
        public String programName;
        public String programShowStatus;
        public String programStatus;
        public String recommendUrl;
        public String round;
        public String seasonId;
        public String seasonShortName;
        public String shortName;
        public String stageId;
        public String stageName;
        public String startTime;
        public List<Commentator> commentatorList;
        public List<String> commonIcons;
        public List<String> matchPayTypes;
        public List<Program> programs;

        /**
         * Commentator and Program are non-static inner classes, so each instance is bound to an
         * enclosing CurrentRoundMatch; Program reuses Commentator for its own commentator list.
         */
        public class Commentator {

            public String commentator;
            public String commentatorLogo;
        }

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
    }
}
