/*
 * Models a sports schedule response as plain objects that Gson fills from JSON, with no logic
 * beyond field mapping and toString output for logs. The top-level object carries the payload in
 * data, along with error, realData and status strings. data.list groups ScheduleItem entries under
 * string keys. Each item nests flags, match details with home and guest teams, and section details
 * with commentator lists. Every field is public and mutable, so any code holding the parsed result
 * can change it in place.
 */
package com.zalnera.atv.sports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class GameAllScheduleBean {

    /**
     * Gson leaves this null when the response has no "data" key, so reaching into data.list needs
     * a null check at each level.
     */
    @SerializedName("data")
    public Data data;
    /**
     * Inside this class, Error refers to the nested type declared below, not java.lang.Error.
     */
    @SerializedName("error")
    public Error error;
    @SerializedName("realData")
    public RealData realData;
    @SerializedName("exception")
    public String exception;
    /**
     * isOK and retCode are kept as raw strings, so checks against them are string comparisons, not
     * boolean or numeric ones.
     */
    @SerializedName("isOK")
    public String isOK;
    @SerializedName("retCode")
    public String retCode;

    @Override
    public String toString() {
        // Builds a one-line dump for logs; nested objects print through their own toString, and
        // null members print as "null".
        return "GameAllScheduleBean{" + "data=" + data + ", error=" + error + ", realData=" + realData + ", exception='" + exception + '\'' + ", isOK='" + isOK + '\'' + ", retCode='" + retCode + '\'' + '}';
    }

    public static class Data {
        /**
         * With no annotation, Gson's default naming matches the JSON key "list". A JSON object
         * becomes a map from each key to that key's array of items, and an absent key leaves the
         * map null.
         */
        public Map<String, List<ScheduleItem>> list;
        /**
         * A primitive long, so it reads as 0 when the key is absent rather than null.
         */
        @SerializedName("timestamp")
        public long timestamp;

        @Override
        public String toString() {
            return "Data{" + "list=" + list + ", timestamp=" + timestamp + '}';
        }
    }

    /**
     * One entry inside a Data.list group. cataLogo and cataTitle sit beside the nested flags,
     * matchInfo and sectionInfo objects, and any of these is null if the JSON omits it.
     */
    public static class ScheduleItem {
        @SerializedName("type")
        public String type;
        @SerializedName("cataLogo")
        public String cataLogo;
        @SerializedName("cataTitle")
        public String cataTitle;
        @SerializedName("flags")
        public Flags flags;
        @SerializedName("matchInfo")
        public MatchInfo matchInfo;
        @SerializedName("sectionInfo")
        public SectionInfo sectionInfo;
        @Override
        public String toString() {
            return "ScheduleItem{" + "cataLogo='" + cataLogo + '\'' + ", cataTitle='" + cataTitle + '\'' + ", flags=" + flags + ", matchInfo=" + matchInfo + ", sectionInfo=" + sectionInfo + ", type='" + type + '\'' + '}';
        }
    }

    /**
     * All flag values arrive as strings. toString prints five of them and leaves out iconUrl and
     * recommendUrl.
     */
    public static class Flags {
        @SerializedName("baseFlag")
        public String baseFlag;
        @SerializedName("icon")
        public String icon;
        @SerializedName("recommendFlag")
        public String recommendFlag;
        @SerializedName("castScreen")
        public String castScreen;
        @SerializedName("ottFlag")
        public String ottFlag;
        @SerializedName("iconUrl")
        public String iconUrl;


        @SerializedName("recommendUrl")
        public String recommendUrl;
        @Override
        public String toString() {
            return "Flags{" + "baseFlag='" + baseFlag + '\'' + ", icon='" + icon + '\'' + ", recommendFlag='" + recommendFlag + '\'' + ", castScreen='" + castScreen + '\'' + ", ottFlag='" + ottFlag + '\'' + '}';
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
        @SerializedName("matchId")
        public String matchId;
        @SerializedName("period")
        public String period;
        @SerializedName("playTime")
        public String playTime;
        @SerializedName("roundName")
        public String roundName;
        @SerializedName("stageName")
        public String stageName;//赛事名字
        @SerializedName("status")
        public String status;

        /**
         * These three fields have no annotation, so Gson fills them only from keys spelled like
         * the field names. toString leaves them out.
         */
        public String matchShowStatus;// 0 未开始，1进行中，2回看
        public String stageType;
        public String round;

        @Override
        public String toString() {
            return "MatchInfo{" + "groupName='" + groupName + '\'' + ", guestTeam=" + guestTeam + ", homeTeam=" + homeTeam + ", matchDatetime='" + matchDatetime + '\'' + ", sdspMatchId='" + sdspMatchId + '\'' + ", matchId='" + matchId + '\'' + ", period='" + period + '\'' + ", playTime='" + playTime + '\'' + ", roundName='" + roundName + '\'' + ", stageName='" + stageName + '\'' + ", status='" + status + '\'' + '}';
        }
    }

    /**
     * HomeTeam and GuestTeam read the same four keys and differ only in type, so MatchInfo keeps
     * the two sides apart by field. score is a string, so numeric use needs parsing.
     */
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
            return "HomeTeam{" + "logo='" + logo + '\'' + ", score='" + score + '\'' + ", teamId='" + teamId + '\'' + ", title='" + title + '\'' + '}';
        }
    }

    public static class GuestTeam {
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
            return "GuestTeam{" + "logo='" + logo + '\'' + ", score='" + score + '\'' + ", teamId='" + teamId + '\'' + ", title='" + title + '\'' + '}';
        }
    }

    public static class SectionInfo {
        @SerializedName("afterVideoFlag")
        public String afterVideoFlag;
        @SerializedName("beforeVideoFlag")
        public String beforeVideoFlag;
        @SerializedName("endTime")
        public String endTime;
        /**
         * The JSON key "id" lands in sectionId, so code that looks for the section's id reads
         * sectionId.
         */
        @SerializedName("id")
        public String sectionId;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("title")
        public String title;
        /**
         * Each CommentatorLists entry carries its own id, icon, start and end times and
         * commentators. This list shares its name with Data.list but holds a different element
         * type.
         */
        @SerializedName("list")
        public List<CommentatorLists> list;
        /**
         * The key "showCommentatorList" appears at two levels. Here it yields a list of
         * ShowCommentatorLists, and inside each of those it yields the entries with avatar and
         * name.
         */
        @SerializedName("showCommentatorList")
        public List<ShowCommentatorLists> showCommentatorLists;

        /**
         * Like the extra MatchInfo status fields, these two are matched by field name only and are
         * not printed by toString.
         */
        public String programShowStatus;// 0 未开始，1进行中，2回看
        public String programStatus;
        @Override
        public String toString() {
            return "SectionInfo{" + "afterVideoFlag='" + afterVideoFlag + '\'' + ", beforeVideoFlag='" + beforeVideoFlag + '\'' + ", endTime='" + endTime + '\'' + ", sectionId='" + sectionId + '\'' + ", list=" + list + ", showCommentatorLists=" + showCommentatorLists + ", startTime='" + startTime + '\'' + ", title='" + title + '\'' + '}';
        }
    }


    public class ShowCommentatorLists {
        @SerializedName("showCommentatorList")
        public List<ShowCommentatorList> showCommentatorList;


        @Override
        public String toString() {
            return "ShowCommentatorLists{" + "showCommentatorList=" + showCommentatorList + '}';
        }
    }

    public class ShowCommentatorList {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "ShowCommentatorList{" + "avatar='" + avatar + '\'' + ", name='" + name + '\'' + '}';
        }
    }

    public static class CommentatorLists {
        @SerializedName("commentatorList")
        public List<CommentatorList> commentatorList;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("icon")
        public String icon;
        @SerializedName("id")
        public String id;
        @SerializedName("startTime")
        public String startTime;

        @Override
        public String toString() {
            return "CommentatorLists{" + "commentatorList=" + commentatorList + ", endTime='" + endTime + '\'' + ", icon='" + icon + '\'' + ", id='" + id + '\'' + ", startTime='" + startTime + '\'' + '}';
        }
    }

    public static class CommentatorList {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("cp")
        public String cp;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "CommentatorList{" + "avatar='" + avatar + '\'' + ", cp='" + cp + '\'' + ", name='" + name + '\'' + '}';
        }
    }

    /**
     * Filled only when the response carries an "error" object; code and message stay strings
     * exactly as sent.
     */
    public static class Error {
        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;

        @Override
        public String toString() {
            return "Error{" + "code='" + code + '\'' + ", message='" + message + '\'' + '}';
        }
    }

    /**
     * Holds the requestSecond and requestUrl values from the response, both as strings.
     */
    public static class RealData {
        @SerializedName("requestSecond")
        public String requestSecond;
        @SerializedName("requestUrl")
        public String requestUrl;

        @Override
        public String toString() {
            return "RealData{" + "requestSecond='" + requestSecond + '\'' + ", requestUrl='" + requestUrl + '\'' + '}';
        }
    }





    public class Timestamp {
    }
}
