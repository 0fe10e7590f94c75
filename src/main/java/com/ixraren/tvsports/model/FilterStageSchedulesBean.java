/*
 * Maps a stage-list response with Gson, with retCode and retMsg at the top. Unlike the round and
 * season beans, timestamp and utc_time sit inside data. Each Stage carries id, name, type, round
 * count and create and update times as strings, and every class prints itself as a JSON-like
 * string.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterStageSchedulesBean {
    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * stageList binds to the JSON key "roundList", and toString labels it the same way;
         * changing the annotation value changes which key fills the list.
         */
        @SerializedName("roundList")
        public List<Stage> stageList;
        @SerializedName("utc_time")
        public String utcTime;
        @SerializedName("timestamp")
        public String timestamp;

        @Override
        public String toString() {
            return "{" +
                    "\"roundList\":" + stageList +
                    ",\"timestamp\":\"" + timestamp + '\"' +
                    ",\"utc_time\":\"" + utcTime + '\"' +
                    '}';
        }
    }

    public static class Stage {
        @SerializedName("createDttm")
        public String createDttm;
        /**
         * roundNum is a string, so callers that need a number must parse it.
         */
        @SerializedName("roundNum")
        public String roundNum;
        @SerializedName("stageId")
        public String stageId;
        @SerializedName("stageName")
        public String stageName;
        @SerializedName("stageType")
        public String stageType;
        @SerializedName("updateDttm")
        public String updateDttm;

        @Override
        public String toString() {
            return "{" +
                    "\"createDttm\":\"" + createDttm + '\"' +
                    ",\"roundNum\":\"" + roundNum + '\"' +
                    ",\"stageId\":\"" + stageId + '\"' +
                    ",\"stageName\":\"" + stageName + '\"' +
                    ",\"stageType\":\"" + stageType + '\"' +
                    ",\"updateDttm\":\"" + updateDttm + '\"' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // There is no top-level timestamp here; the time values print inside data.
        return "{" +
                "\"retCode\":\"" + retCode + '\"' +
                ",\"retMsg\":\"" + retMsg + '\"' +
                ",\"data\":" + data +
                '}';
    }
}
