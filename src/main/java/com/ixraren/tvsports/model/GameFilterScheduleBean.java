/*
 * Maps a filtered match schedule response with Gson. Status may come as isOK plus an error node,
 * or as retCode, retMsg and exception. data holds the server timestamp and a list of matches. Each
 * match nests flags, match info with home and guest teams, and a section with commentary entries
 * and shown commentators. The toString methods chain down this tree to build one JSON-like string,
 * though several print only part of their fields.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

public class GameFilterScheduleBean {

    /**
     * A boxed Boolean, so it stays null when the key is absent; unboxing it straight into a
     * boolean would throw NullPointerException.
     */
    @SerializedName("isOK")
    public Boolean isOK;
    @SerializedName("error")
    public ErrorNode error;
    @SerializedName("data")
    public Data data;

    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;
    @SerializedName("exception")
    public String exception;

    public static class Data {
        /**
         * Inside this file the simple name List means the nested List class, so every standard
         * list type is spelled out as java.util.List.
         */
        @SerializedName("list")
        public java.util.List<CurrentRoundMatch> list;
        @SerializedName("timestamp")
        public String timestamp;// 服务器此时此刻的时间
        @SerializedName("utc_time")
        public String utcTime;

        @Override
        public String toString() {
            // Prints only list and timestamp; utcTime is left out.
            return "{" +
                    "\"list\":" + list +
                    ",\"timestamp\":\"" + timestamp + '"' +
                    '}';
        }
    }

    public static class CurrentRoundMatch {
        @SerializedName("cataLogo")
        public String cataLogo;
        @SerializedName("cataTitle")
        public String cataTitle;
        @SerializedName("flags")
        public Flags flags;
        @SerializedName("logo")
        public String logo;
        @SerializedName("matchInfo")
        public MatchInfo matchInfo;
        @SerializedName("sectionInfo")
        public SectionInfo sectionInfo;
        @SerializedName("type")
        public String type;

        @Override
        public String toString() {
            return "{" +
                    "\"cataLogo\":\"" + cataLogo + '"' +
                    ",\"cataTitle\":\"" + cataTitle + '"' +
                    ",\"logo\":\"" + logo + '"' +
                    ",\"flags\":" + flags +
                    ",\"matchInfo\":" + matchInfo +
                    ",\"sectionInfo\":" + sectionInfo +
                    ",\"type\":\"" + type + '"' +
                    '}';
        }
    }

    public static class Flags {
        @SerializedName("baseFlag")
        public String baseFlag;//1:基础标识
        @SerializedName("icon")
        public String icon;//图标的url地址
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("recommendFlag")
        public String recommendFlag;//1:前台推荐标识
        /**
         * Gson reads this from the JSON key "ott标识", not "ottFlag", while toString still labels it
         * ottFlag.
         */
        @SerializedName("ott标识")
        public String ottFlag;//1:HOT标识
        @SerializedName("castScreen")
        public String castScreen;//分屏标识
        @SerializedName("recommendUrl")
        public String recommendUrl;


        @Override
        public String toString() {
            // iconUrl and recommendUrl are not included in the printed form.
            return "{" +
                    "\"baseFlag\":\"" + baseFlag + '"' +
                    ",\"icon\":\"" + icon + '"' +
                    ",\"recommendFlag\":\"" + recommendFlag + '"' +
                    ",\"ottFlag\":\"" + ottFlag + '"' +
                    ",\"castScreen\":\"" + castScreen + '"' +
                    '}';
        }
    }

    public static class MatchInfo {
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("guestTeam")
        public GuestTeam guestTeam;
        @SerializedName("homeTeam")
        public HomeTeam homeTeam;
        @SerializedName("matchDatetime")
        public String matchDatetime;
        @SerializedName("sdspMatchId")
        public String sdspMatchId;
        @SerializedName("period")
        public String period;//上半场|下半场

        @SerializedName("playTime")
        public String playTime;
        @SerializedName("roundName")
        public String roundName;
        @SerializedName("stageName")
        public String stageName;
        @SerializedName("status")
        public String status;
        @SerializedName("matchId")
        public String matchId;

        //客户端扩展字段
        public String matchShowStatus ;

        /**
         * matchId and matchShowStatus are left out; the status, period and time fields that do
         * print are raw server strings.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"groupName\":\"" + groupName + '"' +
                    ",\"guestTeam\":" + guestTeam +
                    ",\"homeTeam\":" + homeTeam +
                    ",\"matchDatetime\":\"" + matchDatetime + '"' +
                    ",\"sdspMatchId\":\"" + sdspMatchId + '"' +
                    ",\"period\":\"" + period + '"' +
                    ",\"playTime\":\"" + playTime + '"' +
                    ",\"roundName\":\"" + roundName + '"' +
                    ",\"stageName\":\"" + stageName + '"' +
                    ",\"status\":\"" + status + '"' +
                    '}';
        }
    }

    /**
     * GuestTeam and HomeTeam have the same four fields and output but are separate types, so a
     * change to one must be repeated in the other to keep them alike.
     */
    public static class GuestTeam {
        @SerializedName("logo")
        public String logo;
        /**
         * score is a string, so comparing or adding scores needs parsing first.
         */
        @SerializedName("score")
        public String score;
        @SerializedName("teamId")
        public String teamId;
        @SerializedName("title")
        public String title;

        @Override
        public String toString() {
            return "{" +
                    "\"logo\":\"" + logo + '"' +
                    ",\"score\":\"" + score + '"' +
                    ",\"teamId\":\"" + teamId + '"' +
                    ",\"title\":\"" + title + '"' +
                    '}';
        }
    }

    public static class HomeTeam {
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
            return "{" +
                    "\"logo\":\"" + logo + '"' +
                    ",\"score\":\"" + score + '"' +
                    ",\"teamId\":\"" + teamId + '"' +
                    ",\"title\":\"" + title + '"' +
                    '}';
        }
    }

    public static class SectionInfo {
        @SerializedName("afterVideoFlag")
        public String afterVideoFlag;
        @SerializedName("beforeVideoFlag")
        public String beforeVideoFlag;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("id")
        public String id;

        /**
         * programShowStatus and programStatus have no annotation, unlike the fields around them,
         * and toString does not print them.
         */
        public String programShowStatus ;
        public String programStatus;

        /**
         * Its elements are the nested List class, the commentary entries of this section, not
         * standard lists.
         */
        @SerializedName("list")
        public java.util.List<List> list;
        @SerializedName("title")
        public String title;

        @SerializedName("showCommentatorList")
        public java.util.List<ShowCommentator> showCommentatorList;

        @Override
        public String toString() {
            // id, both status fields and showCommentatorList are omitted from the printed form.
            return "{" +
                    "\"afterVideoFlag\":\"" + afterVideoFlag + '"' +
                    ",\"beforeVideoFlag\":\"" + beforeVideoFlag + '"' +
                    ",\"endTime\":\"" + endTime + '"' +
                    ",\"startTime\":\"" + startTime + '"' +
                    ",\"list\":" + list +
                    ",\"title\":\"" + title + '"' +
                    '}';
        }
    }

    /**
     * Hides java.util.List for the whole file, so importing java.util.List here would clash with
     * this name.
     */
    public static class List {
        @SerializedName("cp")
        public String cp;
        @SerializedName("commentatorList")
        public java.util.List<Commentator> commentatorList;
        @SerializedName("endTime")
        public String endTime;//解说结束时间
        @SerializedName("icon")
        public String icon;//解说图标
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("startTime")
        public String startTime;//解说开始时间
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;

        @Override
        public String toString() {
            // sectionId prints without quotes, unlike the other string fields, and id and title
            // are omitted.
            return "{" +
                    "\"cp\":\"" + cp + '"' +
                    ",\"commentatorList\":" + commentatorList +
                    ",\"endTime\":\"" + endTime + '"' +
                    ",\"icon\":\"" + icon + '"' +
                    ",\"sectionId\":" + sectionId +
                    ",\"startTime\":\"" + startTime + '"' +
                    '}';
        }
    }

    /**
     * cp is parsed but left out of toString.
     */
    public static class Commentator {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("cp")
        public String cp;

        @Override
        public String toString() {
            return "{" +
                    "\"avatar\":\"" + avatar + '"' +
                    ",\"name\":\"" + name + '"' +
                    '}';
        }
    }

    /**
     * 显示的解说员
     */
    public static class ShowCommentator {
        /**
         * Unlike Commentator it has no cp and no toString, so it prints in Object's default form.
         */
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
    }

    /**
     * Error node for the isOK style of reply; neither it nor RealData overrides toString.
     */
    public static class ErrorNode {
        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;
    }

    public static class RealData {
        @SerializedName("requestSecond")
        public String requestSecond;
        @SerializedName("requestUrl")
        public String requestUrl;
    }

    @Override
    public String toString() {
        // Prints only data, leaving out isOK, error, retCode, retMsg and exception, so a reply
        // carrying only error fields prints as {"data":null}.
        return "{" +
                "\"data\":" + data +
                '}';
    }
}
