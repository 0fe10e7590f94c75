/*
 * Times one operation: the clock starts when the object is created, stop() stores the elapsed
 * time, and toString emits a pipe-delimited record with the class, method, joined and encoded
 * parameters, spend time and storage type. Callers fill parameters through the map that
 * getParamsMap hands back, which is the field itself, and they should call stop before toString or
 * spendTime stays 0.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

public final class CodePerfData implements DataBean {

    private Map<String, String> paramsMap = new HashMap<>();
    private String clzName;
    private String methodName;
    private long spendTime;
    private String type = "";

    private String createTime = StatisticsUtils.formatCurrentTime();
    private long startTime = StatisticsUtils.currentTime();

    public CodePerfData(StorageType type, String clzName, String methodName) {
        // Stored as the lower-cased enum name, so SQLITE is written as sqlite.
        this.type = type.name().toLowerCase();
        this.clzName = clzName;
        this.methodName = methodName;
    }

    public enum StorageType {
        JSON, SQLITE, BITMAP
    }

    public final  Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public final void stop() {
        // Measured from startTime, which is taken at construction; calling stop again replaces the
        // value with the longer span.
        spendTime = StatisticsUtils.currentTime() - startTime;
    }

    @Override
    public final String toString() {
        StatisticsLog.verbose("CodePerfData [createTime=" + createTime + ", clzName="
                + clzName + ", methodName=" + methodName + ", paramsMap=" + paramsMap
                + ", spendTime=" + spendTime + ", type=" + type + "]");
        StringBuffer md5Buffer = new StringBuffer(50);
        md5Buffer.append(createTime).append("|");
        md5Buffer.append(clzName).append("|");
        md5Buffer.append(methodName).append("|");
        md5Buffer.append(StatisticsUtils.base64Encode(StatisticsUtils.joinMap(paramsMap))).append("|");
        md5Buffer.append(spendTime).append("|");
        md5Buffer.append(type);
        return md5Buffer.toString();
    }

}
