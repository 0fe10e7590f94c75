/*
 * Carries one log upload request (time, log path, zip path, package info and three flags) and
 * converts it to and from a JSON string. toJson and fromJson use the same keys, so a string from
 * toJson parses back to the same field values. The exception is that a null string comes back as
 * empty: put with a null value leaves the key out, and optString then returns "". toString writes
 * the same keys as toJson except logZipPath.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从文件返回上传上传/info发送上传指令时的日志封装
 */
public final class LogFileData {
    /**
     * 日志时间
     */
    private String logTime;
    /**
     * 日志上传地址
     */
    private String logPath;
    /**
     * 日志压缩包上传地址
     */
    private String logZipPath;
    /**
     * app 版本
     */
    private String packageInfo;
    /**
     * 是否立即上传
     */
    private boolean sendImmediately;
    /**
     * 是否删除源日志
     */
    private boolean deleteSourceFile;
    /**
     * 是否结构化日志
     */
    private boolean structured;

    /**
     * Zip path and package info start null here and are filled later through setLogZipPath and
     * setPackageInfo.
     */
    public LogFileData(String logTime, String logPath, boolean sendImmediately, boolean deleteSourceFile,
        boolean structured) {
        super();
        this.logTime = logTime;
        this.logPath = logPath;
        this.logZipPath = null;
        this.packageInfo = null;
        this.sendImmediately = sendImmediately;
        this.deleteSourceFile = deleteSourceFile;
        this.structured = structured;
    }

    /**
     * Used by fromJson, which then assigns every field directly.
     */
    public LogFileData() {
    }

    /**
     * @return the packageInfo
     */
    public String getPackageInfo() {
        return packageInfo;
    }

    /**
     * @return the logPath
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * @return the sendImmediately
     */
    public boolean isSendImmediately() {
        return sendImmediately;
    }

    /**
     * @return the deleteSourceFile
     */
    public boolean isDeleteLogSourceFile() {
        return deleteSourceFile;
    }

    /**
     * bean转化成json
     */
    public String toJson() {
        // The flag keys carry an "is" prefix that differs from the field names, and fromJson must
        // read exactly these keys. On a JSONException the error is only logged, and whatever was
        // put so far is still serialized and returned.
        JSONObject json = new JSONObject();
        try {
            json.put("logTime", logTime);
            json.put("logPath", logPath);
            json.put("packageInfo", packageInfo);
            json.put("isSendImmediately", sendImmediately);
            json.put("isDeleteLogSourceFile", deleteSourceFile);
            json.put("isStructured", structured);
            json.put("logZipPath", logZipPath);
        } catch (JSONException e) {
            StatisticsLog.logMessageThrowable("Bean2Json LogFileData error:", e);
        }
        String jsonStr = json.toString();
        StatisticsLog.debugLog("Bean2Json LogFileData:" + jsonStr);
        return jsonStr;
    }

    public String getLogZipPath() {
        return logZipPath;
    }

    /**
     * json转化为bean
     */
    public static LogFileData fromJson(String jsonStr) {
        // Returns null for null or empty input and for text that is not a JSON object. A missing
        // key gives an empty string or false rather than an error, so a partial JSON still yields
        // an object.
        LogFileData logFileData = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return logFileData;
        }
        StatisticsLog.debugLog("parser2Bean LogFileData:" + jsonStr);
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(jsonStr);
            logFileData = new LogFileData();
            logFileData.logTime = mJSONObject.optString("logTime");
            logFileData.logPath = mJSONObject.optString("logPath");
            logFileData.packageInfo = mJSONObject.optString("packageInfo");
            logFileData.sendImmediately = mJSONObject.optBoolean("isSendImmediately");
            logFileData.deleteSourceFile = mJSONObject.optBoolean("isDeleteLogSourceFile");
            logFileData.structured = mJSONObject.optBoolean("isStructured");
            logFileData.logZipPath = mJSONObject.optString("logZipPath");
        } catch (JSONException e) {
            StatisticsLog.logMessageThrowable("解析uploadLogInfo json成LogFileData对像出错.", e);
        }
        return logFileData;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setLogZipPath(String logZipPath) {
        this.logZipPath = logZipPath;
    }

    @Override
    public String toString() {
        // Same JSON as toJson but without logZipPath. Each call also writes a debug log line, so
        // printing an instance produces log output as a side effect.
        JSONObject json = new JSONObject();
        try {
            json.put("logTime", logTime);
            json.put("logPath", logPath);
            json.put("packageInfo", packageInfo);
            json.put("isSendImmediately", sendImmediately);
            json.put("isDeleteLogSourceFile", deleteSourceFile);
            json.put("isStructured", structured);
        } catch (JSONException e) {
            StatisticsLog.logMessageThrowable("Bean2Json LogFileData error:", e);
        }
        String jsonStr = json.toString();
        StatisticsLog.debugLog("Bean2Json LogFileData:" + jsonStr);
        return jsonStr;
    }
}
