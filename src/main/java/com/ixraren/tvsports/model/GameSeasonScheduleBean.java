/*
 * Gson model of a season schedule response: a return code and message, a timestamp, request info
 * in RealData, and a Data block with the season, current round, that round's matches and the round
 * list. Each match nests flags, section info with its program list and commentators, and match
 * info with home and guest teams. Every class overrides toString to build JSON-looking text by
 * joining fields into strings. Values go in as they are, so a null string field prints as "null"
 * inside quotes, and a null nested object prints as bare null. The nested class named List hides
 * java.util.List, which is why list-typed fields spell out java.util.List.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

public class GameSeasonScheduleBean {

    /**
     * retCode :C000
     * timestamp :1547866634
     */

    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;

    @SerializedName("data")
    public Data data;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("realData")
    public RealData realData;

    public static class RealData {
        /**
         * requestSecond : 1547866634
         */

        @SerializedName("requestUrl")
        public String requestUrl;//集团数据信息
        @SerializedName("requestSecond")
        public String requestSecond;
    }

    /**
     * Prints only the data block, so retCode, retMsg, timestamp and realData never appear in this
     * text.
     */
    @Override
    public String toString() {
        return  "{\"data\":"+data+"}";
    }

    public static class Data {
        /**
         * competitionId : 100033
         * currentRound : 1
         * seasonId : 2019
         * seasonName : 2019
         * timestamp : 0
         * utc_time : 1502244281
         */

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
        @SerializedName("utc_time")
        public String utcTime;
        @SerializedName("currentRoundMatchList")
        public java.util.List<CurrentRoundMatch> currentRoundMatchList;

        @SerializedName("roundList")
        public java.util.List<FilterRoundSchedulesBean.Round> roundList;

        @Override
        public String toString() {
            // Each list is printed through its own toString, which for these lists renders every
            // element with its JSON-like toString inside brackets.
            return "{\"competitionId\":\""+competitionId
                    +"\",\"currentRound\":\""+currentRound
                    +"\",\"currentRoundMatchList\":"+currentRoundMatchList
                    +",\"roundList\":"+roundList
                    +",\"seasonId\":\""+seasonId+"\",\"seasonName\":\""+seasonName
                    +"\",\"timestamp\":\""+timestamp+"\",\"utc_time\":\""+utcTime+"\"}";
        }
    }

    public static class CurrentRoundMatch {
        /**
         * flags : {"iconUrl":"","ottFlag":"0","recommendFlag":"0","recommendUrl":"","icon":"","baseFlag":"0","castScreen":"0"}
         * logo :
         * type : 3
         */

        @SerializedName("flags")
        public Flags flags;
        @SerializedName("cataTitle")
        public String cataTitle;
        @SerializedName("cataLogo")
        public String cataLogo;
        @SerializedName("logo")
        public String logo;
        @SerializedName("sectionInfo")
        public SectionInfo sectionInfo;
        @SerializedName("matchInfo")
        public MatchInfo matchInfo;
        @SerializedName("type")
        public String type;

        @Override
        public String toString() {
            // flags, matchInfo and sectionInfo are added without quotes, so their own toString
            // output nests as objects.
            return "{\"cataLogo\":\""+cataLogo+"\",\"cataTitle\":\""+cataTitle
                    +"\",\"logo\":\""+logo+"\",\"flags\":"+flags
                    +",\"matchInfo\":"+matchInfo+",\"sectionInfo\":"+sectionInfo
                    +",\"type\":\""+type+"\"}";
        }
    }

    public static class Flags {
        /**
         * iconUrl :
         * ottFlag : 0
         * recommendFlag : 0
         * recommendUrl :
         * icon :
         * baseFlag : 0
         * castScreen : 0
         */

        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("recommendUrl")
        public String recommendUrl;
        @SerializedName("ottFlag")
        public String ottFlag;
        @SerializedName("recommendFlag")
        public String recommendFlag;
        @SerializedName("icon")
        public String icon;
        @SerializedName("baseFlag")
        public String baseFlag;
        @SerializedName("castScreen")
        public String castScreen;

        @Override
        public String toString() {
            // iconUrl and recommendUrl are not included in this text even though they are mapped
            // fields.
            return "{\"baseFlag\":\""+baseFlag+"\",\"icon\":\""+icon+
            "\",\"recommendFlag\":\""+recommendFlag+
            "\",\"ottFlag\":\""+ottFlag+"\",\"castScreen\":\""+castScreen+"\"}";
        }
    }

    public static class SectionInfo {
        /**
         * beforeVideoFlag :
         * startTime : 2019-05-08T05:00.000Z
         * endTime : 2019-05-08T07:00.000Z
         * title : 赛前预热
         */

        @SerializedName("beforeVideoFlag")
        public String beforeVideoFlag;  //专区总入口视频sectionId
        @SerializedName("afterVideoFlag")
        public String afterVideoFlag;   //赛后看回顾总入口视频sectionId
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        /**
         * Each element is the nested List class, one program entry inside the section, not
         * java.util.List.
         */
        @SerializedName("list")
        public java.util.List<List> list;

        public String programShowStatus;
        public String programStatus;

        @Override
        public String toString() {
            // id, programShowStatus and programStatus are left out of this text.
            return "{\"afterVideoFlag\":\""+afterVideoFlag+"\",\"beforeVideoFlag\":\""+beforeVideoFlag
            +"\",\"endTime\":\""+endTime+"\",\"startTime\":\""+startTime
            +"\",\"list\":"+list+",\"title\":\""+title+"\"}";
        }
    }

    /**
     * One program entry inside SectionInfo.list; the name hides java.util.List for the whole
     * enclosing file, so code there must use the fully qualified name for the collection type.
     */
    public static class List {
        /**
         * matchFlag : 1
         * sectionId : 13800888
         * startTime : 2017-01-06T01:00.000Z
         * endTime : 2017-01-06T02:00.000Z
         */

        @SerializedName("cp")
        public String cp;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("icon")
        public String icon;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("title")
        public String title;
        @SerializedName("commentatorList")
        public java.util.List<Commentator> commentatorList;

        @Override
        public String toString() {
            // sectionId is printed without quotes, unlike the other strings, so a non-numeric id
            // gives text that is not valid JSON; title is not printed.
            return "{\"cp\":\""+cp+"\",\"commentatorList\":"+commentatorList
                    +",\"endTime\":\""+endTime+"\",\"icon\":\""+icon+"\",\"sectionId\":"+sectionId
                    +",\"startTime\":\""+startTime+"\"}";
        }
    }

    public static class Commentator {
        /**
         * avatar :
         * name :
         */

        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "{\"avatar\":\""+avatar+"\",\"name\":\""+name+"\"}";
        }
    }

    public static class MatchInfo {
        /**
         * sdspMatchId : 571a43a73a5611e98eac00219b010400
         * matchId : 100033314000
         * type : 3
         * period :
         * matchShowStatus : 0
         * playTime :
         * status : 2
         * roundName :
         * groupName :
         * matchDatetime : 2019-05-08T08:00.000Z
         * stageName : KBSA杯 S1 钻石赛) 1/8
         */

        public String matchShowStatus;
        @SerializedName("period")
        public String period;
        @SerializedName("sdspMatchId")
        public String sdspMatchId;
        @SerializedName("matchId")
        public String matchId;
        @SerializedName("type")
        public String type;
        @SerializedName("playTime")
        public String playTime;
        @SerializedName("status")
        public String status;
        @SerializedName("roundName")
        public String roundName;
        @SerializedName("homeTeam")
        public HomeTeam homeTeam;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("guestTeam")
        public GuestTeam guestTeam;
        @SerializedName("matchDatetime")
        public String matchDatetime;
        @SerializedName("stageName")
        public String stageName;

        @Override
        public String toString() {
            // matchShowStatus, matchId and type are not part of this text.
            return "{\"groupName\":\""+groupName+"\",\"guestTeam\":"+guestTeam+",\"homeTeam\":"+homeTeam+
            ",\"matchDatetime\":\""+matchDatetime+"\",\"sdspMatchId\":\""+sdspMatchId+
            "\",\"period\":\""+period+"\",\"playTime\":\""+playTime+"\",\"roundName\":\""+roundName+
            "\",\"stageName\":\""+stageName+"\",\"status\":\""+status+"\"}";
        }
    }

    public static class HomeTeam {
        /**
         * logo :
         * score : 0
         * title : 广州恒大淘宝
         * homeTeamId : 800021
         * teamId : 9365
         */

        @SerializedName("score")
        public String score;
        @SerializedName("logo")
        public String logo;
        @SerializedName("teamId")
        public String teamId;
        @SerializedName("title")
        public String title;


        @Override
        public String toString() {
            return "{\"logo\":\""+logo
                    +"\",\"score\":\""+score+"\",\"teamId\":\""+teamId
                    +"\",\"title\":\""+title+"\"}";
        }
    }

    public static class GuestTeam {
        /**
         * logo :
         * score : 0
         * teamId : 4840
         * guestTeamImage :
         * title : 大连一方
         */

        @SerializedName("logo")
        public String logo;
        @SerializedName("score")
        public String score;
        @SerializedName("teamId")
        public String teamId;

        @SerializedName("title")
        public String title;
        @Override
        public String toString() {
            return  "{\"logo\":\""+logo
                    +"\",\"score\":\""+score+"\",\"teamId\":\""+teamId
                    +"\",\"title\":\""+title+"\"}";
        }
    }

}
