/*
 * Maps a JSON response envelope through Gson: retCode, retMsg and a data object read as
 * GameDetailBean. Callers get game info and match data through null-safe getters, which return
 * null when the data object is absent.
 */
package com.ixraren.tvsports.detail;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.model.GameDetailBean;

public class CompetitionItemBean {
    @SerializedName("retCode")
    private String  retCode;

    @SerializedName("retMsg")
    private String  retMsg;

    @SerializedName("data")
    private GameDetailBean gameDetailBean;


    public GameDetailBean.GameInfo getGameInfo() {
        return gameDetailBean!=null?gameDetailBean.getGameInfo():null;
    }

    public GameDetailBean.MatchData getMatchData() {
        return gameDetailBean!=null?gameDetailBean.getMatchData():null;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand. retCode and retMsg go inside quotes as they are, so a
        // null appears as "null". data is appended through its own toString, unquoted.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"retCode\":\"")
                .append(retCode).append("\",");
        builder.append("\"retMsg\":\"")
                .append(retMsg).append("\",");
        builder.append("\"data\":")
                .append(gameDetailBean);
        builder.append("}");
        return builder.toString();
    }
}
