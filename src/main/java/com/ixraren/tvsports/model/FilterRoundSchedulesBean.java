/*
 * Maps a round-list response with Gson: retCode and retMsg for status, data holding the round
 * list, realData with the request URL and wait time, and a timestamp. The toString methods nest
 * into one JSON-like string for logging, each class printing its own part.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterRoundSchedulesBean {
    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;
    @SerializedName("data")
    public Data data;
    /**
     * RealData has no toString override, so the outer toString prints it in Object's default
     * class-name-and-hash form, or as null.
     */
    @SerializedName("realData")
    public RealData realData;
    @SerializedName("timestamp")
    public String timestamp;

    public static class Data {
        @SerializedName("roundList")
        public List<Round> roundList;

        @Override
        public String toString() {
            // A null roundList prints as the bare word null, while null string fields elsewhere
            // appear quoted as "null".
            return "{" +
                    "\"roundList\":" + roundList +
                    '}';
        }
    }

    public static class RealData {
        @SerializedName("requestUrl")
        public String requestUrl;//请求的URL
        @SerializedName("requestSecond")
        public String requestSecond;//请求等待的时间
    }

    public static class Round {
        @SerializedName("stageId")
        public String stageId;//阶段id
        @SerializedName("stageType")
        public String stageType;//阶段类型
        @SerializedName("stageRoundId")
        public String stageRoundId;//轮次id
        @SerializedName("stageRoundName")
        public String stageRoundName;//轮次名称

        @Override
        public String toString() {
            // Prints only stageRoundId and stageRoundName; stageId and stageType are left out.
            return "{" +
                    "\"stageRoundId\":\"" + stageRoundId + '\"' +
                    ",\"stageRoundName\":\"" + stageRoundName + '\"' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"retCode\":\"" + retCode + '\"' +
                ",\"retMsg\":\"" + retMsg + '\"' +
                ",\"data\":" + data +
                ",\"realData\":" + realData +
                ",\"timestamp\":\"" + timestamp + '\"' +
                '}';
    }
}
