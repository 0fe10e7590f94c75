/*
 * Maps a schedule-listing response, read with Gson annotations, onto a tree of inner classes, with
 * no logic beyond toString. The root carries status fields plus a Data object. Data maps string
 * keys to lists of ScheduleItem, and each item composes Flags, MatchInfo (which holds both teams)
 * and SectionInfo (which holds commentator lists). Every nested class is a non-static inner class,
 * so creating one with new from outside requires an instance of the enclosing bean. Each toString
 * embeds its children by string concatenation, so printing the root prints the whole tree.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Root of the response. Success is reported only as text in isOK and retCode, alongside an Error
 * object and an exception string, and nothing here interprets them, so callers must compare the
 * strings themselves.
 */
public class GameAllScheduleBean {


    /**
     * Declares no fields or methods, so it holds no data. The response timestamp is read into the
     * primitive Data.timestamp instead.
     */
    public class Timestamp {
    }

    /**
     * Request diagnostics kept as plain strings. It has the same JSON keys as
     * GameDetailBean.RealData but is a separate type, so values cannot be passed between the two
     * without copying.
     */
    public class RealData {
        @SerializedName("requestSecond")
        public String requestSecond;
        @SerializedName("requestUrl")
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
     * The code is kept as a String, not a number, so compare it with equals rather than
     * numerically.
     */
    public class Error {
        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;

        @Override
        public String toString() {
            return "Error{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * One displayed commentator: an avatar URL string and a name, with no parsing or validation.
     */
    public class ShowCommentatorList {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "ShowCommentatorList{" +
                    "avatar='" + avatar + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Wrapper object whose only content is a list. Because SectionInfo maps its own
     * showCommentatorList key to a list of these wrappers, the expected JSON shape is an array of
     * objects, each holding another array.
     */
    public class ShowCommentatorLists {
        @SerializedName("showCommentatorList")
        public List<ShowCommentatorList> showCommentatorList;

        @Override
        public String toString() {
            return "ShowCommentatorLists{" +
                    "showCommentatorList=" + showCommentatorList +
                    '}';
        }
    }

    /**
     * Like ShowCommentatorList, but with the extra cp field, which is carried through unchanged
     * and never read here.
     */
    public class CommentatorList {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("cp")
        public String cp;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "CommentatorList{" +
                    "avatar='" + avatar + '\'' +
                    ", cp='" + cp + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One entry of SectionInfo.list: an id and icon, a start and end time kept as unparsed
     * strings, and the commentators for that entry.
     */
    public class CommentatorLists {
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
            return "CommentatorLists{" +
                    "commentatorList=" + commentatorList +
                    ", endTime='" + endTime + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id='" + id + '\'' +
                    ", startTime='" + startTime + '\'' +
                    '}';
        }
    }

    /**
     * Has the same four fields as GuestTeam but is a distinct type. The score is text, so convert
     * it before any arithmetic or comparison.
     */
    public class HomeTeam {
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
            return "HomeTeam{" +
                    "logo='" + logo + '\'' +
                    ", score='" + score + '\'' +
                    ", teamId='" + teamId + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Identical in shape to HomeTeam, so the same JSON keys (logo, score, teamId, title) fill it.
     */
    public class GuestTeam {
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
            return "GuestTeam{" +
                    "logo='" + logo + '\'' +
                    ", score='" + score + '\'' +
                    ", teamId='" + teamId + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * The section part of a schedule item. Both video flags are strings that nothing here
     * interprets.
     */
    public class SectionInfo {
        @SerializedName("afterVideoFlag")
        public String afterVideoFlag;
        @SerializedName("beforeVideoFlag")
        public String beforeVideoFlag;
        @SerializedName("endTime")
        public String endTime;
        /**
         * The JSON key "id" is read into a field named sectionId, so the JSON name and the Java
         * name differ here. toString prints the Java name.
         */
        @SerializedName("id")
        public String sectionId;
        @SerializedName("list")
        public List<CommentatorLists> list;
        /**
         * The plural Java name is bound to the singular JSON key showCommentatorList. Each element
         * is itself a wrapper holding a list.
         */
        @SerializedName("showCommentatorList")
        public List<ShowCommentatorLists> showCommentatorLists;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("title")
        public String title;

        @Override
        public String toString() {
            return "SectionInfo{" +
                    "afterVideoFlag='" + afterVideoFlag + '\'' +
                    ", beforeVideoFlag='" + beforeVideoFlag + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", sectionId='" + sectionId + '\'' +
                    ", list=" + list +
                    ", showCommentatorLists=" + showCommentatorLists +
                    ", startTime='" + startTime + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Describes the match itself. It keeps two separate identifiers, sdspMatchId and matchId, and
     * every field, including date, period and status, is text.
     */
    public class MatchInfo {
        @SerializedName("groupName")
        public String groupName;
        /**
         * With Gson, guestTeam and homeTeam stay null when their keys are absent. toString then
         * prints the word null instead of failing.
         */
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
        public String stageName;
        @SerializedName("status")
        public String status;

        @Override
        public String toString() {
            return "MatchInfo{" +
                    "groupName='" + groupName + '\'' +
                    ", guestTeam=" + guestTeam +
                    ", homeTeam=" + homeTeam +
                    ", matchDatetime='" + matchDatetime + '\'' +
                    ", sdspMatchId='" + sdspMatchId + '\'' +
                    ", matchId='" + matchId + '\'' +
                    ", period='" + period + '\'' +
                    ", playTime='" + playTime + '\'' +
                    ", roundName='" + roundName + '\'' +
                    ", stageName='" + stageName + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * Display and capability flags, all held as strings. GameDetailBean.isCastScreen treats only
     * "1" as true for its own castScreen field, but no method here reads these values.
     */
    public class Flags {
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

        @Override
        public String toString() {
            return "Flags{" +
                    "baseFlag='" + baseFlag + '\'' +
                    ", icon='" + icon + '\'' +
                    ", recommendFlag='" + recommendFlag + '\'' +
                    ", castScreen='" + castScreen + '\'' +
                    ", ottFlag='" + ottFlag + '\'' +
                    '}';
        }
    }

    /**
     * One entry in a Data.list bucket. It bundles catalogue title and logo, flags, match and
     * section details, and a type string that nothing here interprets.
     */
    public class ScheduleItem {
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
        @SerializedName("type")
        public String type;

        @Override
        public String toString() {
            return "ScheduleItem{" +
                    "cataLogo='" + cataLogo + '\'' +
                    ", cataTitle='" + cataTitle + '\'' +
                    ", flags=" + flags +
                    ", matchInfo=" + matchInfo +
                    ", sectionInfo=" + sectionInfo +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Payload of the response. Items arrive grouped under string keys rather than as one flat
     * list.
     */
    public class Data {
        /**
         * Each key maps to its own list of items. Iteration order over the keys depends on the Map
         * implementation the deserializer creates, so sort explicitly if order matters.
         */
        @SerializedName("list")
        public Map<String ,List<ScheduleItem>> list;
        /**
         * A primitive long, so a missing timestamp key leaves 0 rather than null.
         */
        @SerializedName("timestamp")
        public long timestamp;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }


    /**
     * When the key is absent Gson leaves this null, so check it before reaching into list.
     */
    @SerializedName("data")
    public Data data;
    @SerializedName("error")
    public Error error;
    @SerializedName("realData")
    public RealData realData;
    @SerializedName("exception")
    public String exception;
    /**
     * The status is text rather than a boolean, so callers must match its exact spelling.
     */
    @SerializedName("isOK")
    public String isOK;
    @SerializedName("retCode")
    public String retCode;

    /**
     * Builds the debug text recursively: each child object contributes its own toString, and null
     * children appear as null.
     */
    @Override
    public String toString() {
        return "GameAllScheduleBean{" +
                "data=" + data +
                ", error=" + error +
                ", realData=" + realData +
                ", exception='" + exception + '\'' +
                ", isOK='" + isOK + '\'' +
                ", retCode='" + retCode + '\'' +
                '}';
    }
}
