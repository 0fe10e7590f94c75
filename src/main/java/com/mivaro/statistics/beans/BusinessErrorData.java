/*
 * Describes one business error report (module, page, interface, code, detail, cost, status, trace
 * id, event type) and renders it either as a pipe-delimited string or as a JSONObject. Three
 * setters normalise missing input: a null or empty interface or trace id becomes an empty string,
 * and a missing cost becomes "0". equals and hashCode look only at module, activityName,
 * errorInterface, errorCode and errorDetail, so the same error seen at different times or with
 * different costs counts as a duplicate in hash-based collections.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class BusinessErrorData {

    private String createTime;
    private String module;
    private String activityName;
    private String errorInterface;
    private String errorCode;
    private String errorDetail;
    private String cost;
    private String status;
    private String hiro_trace_id;
    private String eventType;

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setModule(String module) {
        this.module = module;
    }

    public final void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public final void setErrorInterface(String errorInterface) {
        // TextUtils.isEmpty is true for both null and "", so a null argument is stored as ""
        // rather than null.
        if ("".equals(errorInterface) || TextUtils.isEmpty(errorInterface)) {
            this.errorInterface = "";
        } else {
            this.errorInterface = errorInterface;
        }
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BusinessErrorData) {
            BusinessErrorData value = (BusinessErrorData) obj;
            if (value != null) {
                // TextUtils.equals treats two nulls as equal, so two reports that both lack a
                // detail still match; createTime, cost, status, trace id and eventType are left
                // out of the comparison.
                return TextUtils.equals(module, value.module)
                        && TextUtils.equals(activityName, value.activityName)
                        && TextUtils.equals(errorInterface, value.errorInterface)
                        && TextUtils.equals(errorCode, value.errorCode)
                        && TextUtils.equals(errorDetail, value.errorDetail);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the five fields that equals compares, so objects that are equal always
        // produce the same hash.
        return Arrays.hashCode(new Object[] {module, activityName, errorInterface, errorCode, errorDetail});
    }

    public final void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public final void setCost(String cost) {
        // A null or empty cost becomes "0", so the cost column is never blank.
        if ("".equals(cost) || TextUtils.isEmpty(cost)) {
            this.cost = "0";
        } else {
            this.cost = cost;
        }
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setHiro_trace_id(String hiro_trace_id) {
        if ("".equals(hiro_trace_id) || TextUtils.isEmpty(hiro_trace_id)) {
            this.hiro_trace_id = "";
        } else {
            this.hiro_trace_id = hiro_trace_id;
        }
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public final String toString() {
        // Ten fields are joined by pipes in a fixed order; a field whose setter never ran prints
        // as the text null.
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(createTime).append("|");
        buffer.append(module).append("|");
        buffer.append(activityName).append("|");
        buffer.append(errorInterface).append("|");
        buffer.append(errorCode).append("|");
        buffer.append(errorDetail).append("|");
        buffer.append(cost).append("|");
        buffer.append(status).append("|");
        buffer.append(hiro_trace_id).append("|");
        buffer.append(eventType);
        return buffer.toString();
    }

    public final JSONObject toJson() {
        JSONObject businessErrorDataJson = new JSONObject();
        try {
            // createTime is published as logTime and eventType as etype; org.json drops a key when
            // put is given a null value, so unset fields are absent rather than null.
            businessErrorDataJson.put("logTime", createTime);
            businessErrorDataJson.put("module", module);
            businessErrorDataJson.put("activityName", activityName);
            businessErrorDataJson.put("errorInterface", errorInterface);
            businessErrorDataJson.put("errorCode", errorCode);
            businessErrorDataJson.put("errorDetail", errorDetail);
            businessErrorDataJson.put("cost", cost);
            businessErrorDataJson.put("status", status);
            businessErrorDataJson.put("hiro_trace_id", hiro_trace_id);
            businessErrorDataJson.put("etype", eventType);
        } catch (JSONException e) {
            StatisticsLog.errorLog("get BusinessError data happen JSONException: " + e);
            // Returns null instead of a partly filled object, so callers must check the result.
            return null;
        }
        return businessErrorDataJson;
    }


}
