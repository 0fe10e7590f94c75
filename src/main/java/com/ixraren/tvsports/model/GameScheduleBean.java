/*
 * Gson model of a schedule response: the server time plus a map from section key to lists of
 * GameInfo entries. GameInfo is mostly raw public fields, and its time getters pass the stored
 * strings through DateUtils2 without changing the fields. HighlightVideo builds image URLs by
 * rewriting the "/cp120" path segment and reads its props string to tell full-match and highlight
 * videos apart. The other nested classes are plain containers for nested JSON objects.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.common.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GameScheduleBean {
    @SerializedName("server_time")
    String serverTime;
    @SerializedName("sections")
    Map<String, List<GameInfo>> gamesInfo;

    public Map<String, List<GameInfo>> getGamesInfo() {
        return gamesInfo;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setGamesInfo(Map<String, List<GameInfo>> gamesInfo) {
        this.gamesInfo = gamesInfo;
    }

    public static class GameInfo {
        public String category;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        public String title;
        public String type;
        public String playTime;
        public String matchTime;

        /**
         * Filled from the JSON key "streams", keyed by the object keys in that JSON map.
         */
        @SerializedName("streams")
        public Map<String, Stream> stream;
        public String categoryStr;
        public String period;
        @SerializedName("score")
        public String score;
        public String recommendFlag;//1:前台推荐标识
        public String icon;
        public String commentator;
        @SerializedName("vip_pay")
        public String vipPay;
        @SerializedName("common_pay")
        public String commonPay;
        @SerializedName("program_pay")
        public String programPay;
        public String matchShowStatus ;//值可能为：finish   playing
        public String programShowStatus ;//值可能为：finish   playing
        public String programStatus ;//值可能为：noPlay  showing
        public int date;
        public String matchStatus;
        public ArrayList<String> sectionIdList;
        public List<Prop> props;
        @SerializedName("channel_before")
        public List<HighlightVideo> channelBefore;//战前解说视频
        @SerializedName("channel_after")
        public List<HighlightVideo> channelAfter;//赛后回顾视频
        public String afterVideoFlag;//赛后回顾标识,是否显示
        public String beforeVideoFlag;//赛前视频标识,是否显示

        @SerializedName("id")
        public String epgId;
        public String sdspMatchId;

        @SerializedName("epgcata")
        public Epgcata epgcata;

        //主队id
        @SerializedName("homeTeamid")
        public String homeTeamId;
        //客队id
        @SerializedName("guestTeamid")
        public String guestTeamId;
        //主队logo
        public String homeTeamlogo;
        //客队logo
        public String guestTeamlogo;
        //主队名称
        public String homeTeamTitle;
        //客队名称
        public String guestTeamTitle;

        public Map<String,Catalogs> catalogs;

        public String roundName;

        public String iconUrl;

        public boolean castScreen;//分屏标识

        public String recommendUrl;

        //请求时间，与服务器的时间差
        public String requestSecond;

        /**
         * Returns matchTime normalized by DateUtils2; the raw field itself is left as received.
         */
        public String getMatchTime() {
            return DateUtils2.normalizeDateTime(matchTime);
        }

        /**
         * Uses formatScheduleTime, while getStartTimeNoDelay uses normalizeDateTime on the same
         * startTime, so the two can return different strings.
         */
        public String getStartTime() {
            return DateUtils2.formatScheduleTime(startTime);
        }

        public String getStartTimeNoDelay() {
            return DateUtils2.normalizeDateTime(startTime);
        }

    }
    public static class Catalogs{
        public String title;
        public String id;
        public String description;
        public String parent_id;//父id
        public String image;//图片地址
    }

    public static class Stream {
        public String position;
        @SerializedName("channel_id")
        public String channelId;
    }

    public static class HighlightVideo {
        public String title;
        public String props;
        public String pay;
        @SerializedName("sloturl")
        public String pic;
        @SerializedName("channel_id")
        public String channelId;
        public String icon;

        /**
         * Removes every "/cp120" occurrence, e.g. ".../cp120/a.jpg" becomes ".../a.jpg"; pic must
         * be non-null or String.replace throws NullPointerException.
         */
        public String getPic() {
            return pic.replace("/cp120", "");
        }
        /**
         * Swaps each "/cp120" for "/cp308", e.g. ".../cp120/a.jpg" becomes ".../cp308/a.jpg"; pic
         * must be non-null.
         */
        public String getTVPic() {
            return pic.replace("/cp120", "/cp308");
        }

        /**
         * Word boundaries make "1" count only as a separate token: "1", "1,4" and "4 1" match, but
         * "10" and "41" do not. props must be non-null, since Pattern.matcher throws on null.
         */
        public boolean isFullMatch() {
            return Pattern.compile("\\b1\\b").matcher(props).find();
        }

        /**
         * Same token test as isFullMatch but for "4": "1,4" matches, "14" and "40" do not.
         */
        public boolean isEssenceMatch() {
            return Pattern.compile("\\b4\\b").matcher(props).find();
        }
    }

    public static class Prop {
        public String props_title;
        public String props_typeid; // 4 is 集锦
    }

    public static class Epgcata {
        @SerializedName("epgcata_id")
        public String epgCataId;
        @SerializedName("epgcata_title")
        public String epgCataTitle;
    }


}
