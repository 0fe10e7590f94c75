/*
 * Holds a response envelope as mapped by Gson from the retCode, retMsg and data keys, with the
 * data payload read as a GameDetailBean. Its accessors forward to the payload and return a
 * fallback when the payload is absent.
 */
package com.zalnera.atv.sports.detail;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.model.GameDetailBean;

import java.io.Serializable;

public class CompetitionItemBean implements Serializable {
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("data")
    private GameDetailBean gameDetailBean;

    /**
     * 获取 game pack info
     * @return
     */
    public GameDetailBean.GameInfo getGameInfo() {
        if(gameDetailBean != null) {
            return gameDetailBean.getGameInfo();
        }
        return null;
    }

    /**
     * 获取直播部分的 live_flag
     * @return
     */
    public String getLiveFlag() {
        // Without a payload this returns an empty string, while the game info and match data
        // accessors return null.
        if(gameDetailBean != null) {
            return gameDetailBean.getLiveFlag();
        }
        return "";
    }

    /**
     * 获取 match info
     * @return
     */
    public GameDetailBean.MatchData getMatchData() {
        if(gameDetailBean != null) {
            return gameDetailBean.getMatchData();
        }
        return null;
    }

    public String getRetCode() {
        return retCode;
    }
    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public String toString() {
        // Builds JSON-like text with retCode and retMsg in quotes, so null fields print as the
        // quoted word null. The payload is written through its own toString.
        return "{" +
            "\"retCode\":\"" + retCode + "\"" +
            ",\"retMsg\":\"" + retMsg + "\"" +
            ",\"data\":" + gameDetailBean +
            "}";
    }
}
