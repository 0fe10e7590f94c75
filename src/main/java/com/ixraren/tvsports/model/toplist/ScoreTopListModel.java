/*
 * Wraps a response whose "data" object is ScoreTopListData, together with an int code and a
 * message. The BusinessError methods pass code and message through so errors are handled like the
 * other top-list models.
 */
package com.ixraren.tvsports.model.toplist;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.feedback.BusinessError;

/**
 * 积分榜数据Model
 */

public class ScoreTopListModel implements BusinessError {

    private static final String ACTION_ERROR_ID = "0203";

    private int code;
    private String message;
    @SerializedName("data")
    private ScoreTopListData topListData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ScoreTopListData getTopListData() {
        return topListData;
    }

    public void setTopListData(ScoreTopListData topListData) {
        this.topListData = topListData;
    }


    @Override
    public int getErrorCode() {
        return this.code;
    }

    @Override
    public String getErrorMsg() {
        return this.message;
    }

    @Override
    public String getErrorId() {
        // Joins the prefix "0603" with ACTION_ERROR_ID, which gives "06030203".
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        // Any code other than 1000 counts as an error, including the default 0 when no code was
        // set.
        return 1000 != code;
    }
}
