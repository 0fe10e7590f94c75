/*
 * Wraps a response whose "data" object is GoalAssistListData, together with an int code and a
 * message. The BusinessError methods pass code and message through, so error handling can treat
 * every top-list model alike.
 */
package com.ixraren.tvsports.model.toplist;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.ixraren.tvsports.feedback.BusinessError;

/**
 * @des 排行榜助攻榜数据
 */

public class GoalAssistListModel implements BusinessError {

    private static final String ACTION_ERROR_ID = "0205";

    private int code;
    @SerializedName("data")
    private GoalAssistListData goalAssistListData;

    private String message;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GoalAssistListData getGoalAssistListData() {
        return goalAssistListData;
    }

    public void setGoalAssistListData(GoalAssistListData goalAssistListData) {
        this.goalAssistListData = goalAssistListData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
        // Joins the prefix "0603" with ACTION_ERROR_ID, which gives "06030205".
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        // Any code other than 1000 counts as an error, including the default 0 when no code was
        // set.
        return 1000 != code;
    }
}
