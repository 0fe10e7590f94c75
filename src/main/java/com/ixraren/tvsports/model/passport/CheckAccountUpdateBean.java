/*
 * Holds the reply of an account check as read-only fields mapped by Gson through explicit
 * @SerializedName keys: message, status and error code, plus identifiers and an alert text and
 * URL. With no setters, values arrive only through reflective filling, so unset strings stay null
 * and numbers 0.
 */
package com.ixraren.tvsports.model.passport;

import com.google.gson.annotations.SerializedName;

public class CheckAccountUpdateBean {


    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    /**
     * An int here, so a JSON code that isn't a whole number can't be mapped into it.
     */
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("snId")
    private String snId;
    @SerializedName("alertContent")
    private String alertContent;
    /**
     * The key keeps its capitals; the annotation must match the JSON spelling exactly.
     */
    @SerializedName("alertURL")
    private String alertURL;
    @SerializedName("dfpToken")
    private String dfpToken;
    @SerializedName("ppId")
    private String ppId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("ip")
    private String ip;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSnId() {
        return snId;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public String getAlertURL() {
        return alertURL;
    }

    public String getDfpToken() {
        return dfpToken;
    }

    public String getPpId() {
        return ppId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Prints every field by name, identifiers and token included, with null shown as the word
     * null.
     */
    @Override
    public String toString() {
        return "CheckAccountUpdateBean{" +
                "message:" + message +
                " status:" + status +
                " errorCode:" + errorCode +
                " snId:" + snId +
                " alertContent:" + alertContent +
                " alertURL:" + alertURL +
                " dfpToken:" + dfpToken +
                " ppId:" + ppId +
                " deviceId:" + deviceId +
                " ip:" + ip +
                '}';
    }
}
