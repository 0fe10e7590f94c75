/*
 * Plain mutable record with no validation or derived values: each getter returns exactly what the
 * constructor or the last setter stored, so the object is only as complete as the code that fills
 * it.
 */
package com.ixraren.tvsports.feedback;

/**
 * One error report for the cloud trace log: where the request went, with what, and what failed.
 * Built from a BusinessError it takes that error's id, code and message.
 */
public class ErrorModel {
    private String id;
    private String url;
    private String method;
    private String params;
    private String msg;
    private String methodName;
    /**
     * Stored as given; no clock, unit or conversion is applied here, and it stays 0 until setTime
     * runs.
     */
    private long time;
    private int errorCode;

    public ErrorModel() {
    }

    /**
     * Only id, errorCode and msg are filled here; url, method, params and methodName stay null and
     * time stays 0 until their setters run. A null error throws NullPointerException on the first
     * getter call.
     */
    public ErrorModel(BusinessError error) {
        this.id = error.getErrorId();
        this.errorCode = error.getErrorCode();
        this.msg = error.getErrorMsg();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
