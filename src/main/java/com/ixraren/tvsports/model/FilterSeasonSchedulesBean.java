/*
 * Maps a season-list response with Gson into status fields, a timestamp, and data holding the
 * match type and season list. Nested toString calls render it all as one JSON-like string.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterSeasonSchedulesBean {
    @SerializedName("retCode")
    public String retCode;
    @SerializedName("retMsg")
    public String retMsg;
    @SerializedName("data")
    public Data data;
    @SerializedName("timestamp")
    public String timestamp;

    public static class Data {
        @SerializedName("matchType")
        public String matchType;
        @SerializedName("seasonList")
        public List<Season> seasonList;

        @Override
        public String toString() {
            // Prints seasonList before matchType, the reverse of field order; the list prints
            // through each Season's toString inside square brackets.
            return "{" +
                    "\"seasonList\":" + seasonList +
                    ",\"matchType\":\"" + matchType + '\"' +
                    '}';
        }
    }

    /**
     * Start and end dates are kept as raw strings, so any parsing or comparison of dates is left
     * to callers.
     */
    public static class Season {
        @SerializedName("seasonStartDate")
        public String seasonStartDate;
        @SerializedName("seasonEndDate")
        public String seasonEndDate;
        @SerializedName("seasonName")
        public String seasonName;
        @SerializedName("seasonId")
        public String seasonId;

        @Override
        public String toString() {
            return "{" +
                    "\"seasonStartDate\":\"" + seasonStartDate + '\"' +
                    ",\"seasonEndDate\":\"" + seasonEndDate + '\"' +
                    ",\"seasonName\":\"" + seasonName + '\"' +
                    ",\"seasonId\":\"" + seasonId + '\"' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes even when null, so a missing retCode prints as
        // "retCode":"null".
        return "{" +
                "\"retCode\":\"" + retCode + '\"' +
                ",\"retMsg\":\"" + retMsg + '\"' +
                ",\"data\":" + data +
                ",\"timestamp\":\"" + timestamp + '\"' +
                '}';
    }
}
