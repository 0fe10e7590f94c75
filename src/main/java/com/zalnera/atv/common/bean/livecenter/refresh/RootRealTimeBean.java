/*
 * Wraps the live real-time answer: a text return code, a message and the RealTimeBean payload,
 * each with a getter and setter, plus a toString for logging.
 */
package com.zalnera.atv.common.bean.livecenter.refresh;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the live real-time data: retCode, retMsg and the payload in data.
 */
public class RootRealTimeBean {
    /**
     * The annotation pins the JSON key, so renaming the field keeps reading "retCode".
     */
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
        // data is printed through its own toString; a null data prints as null.
        return "RootRealTimeBean{retCode='" + retCode + "', retMsg='" + retMsg + "', data=" + data + "}";
    }
}
