/*
 * Wraps the real-time response of retCode, retMsg and a RealTimeBean payload, and reports failure
 * through BusinessError. Success means retCode is exactly "0"; isErrorCode is its negation, so a
 * null or any other code counts as an error.
 */
package com.ixraren.tvsports.model.refresh;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.feedback.BusinessError;

public class RootRealTimeBean implements
        BusinessError {
    @SerializedName("retCode")
    private String retCode;

    @SerializedName("retMsg")
    private String retMsg;

    @SerializedName("data")
    private RealTimeBean data;


    public RealTimeBean getData() {
        return data;
    }

    public void setData(RealTimeBean data) {
        this.data = data;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "RootRealTimeBean{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public String getErrorId() {
        // No error id or numeric code is carried, so getErrorId always returns null and
        // getErrorCode always 0; getErrorMsg and isErrorCode carry the information.
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        // E.g. retCode "3" with retMsg null gives "[retCode=3,retMsg=null]".
        return "[retCode=" + retCode + ",retMsg=" + retMsg + "]";
    }

    @Override
    public boolean isErrorCode() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        // TextUtils.equals is null-safe, so a missing retCode yields false rather than an
        // exception.
        return TextUtils.equals(retCode, "0");
    }
}
