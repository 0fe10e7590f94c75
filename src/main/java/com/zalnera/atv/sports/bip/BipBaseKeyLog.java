/*
 * Base for the user-action records. fillParams lays down the device and app fields, then copies
 * the subclass's extraParams on top of them. send hands the record to BipKeyLogManager under the
 * log type UserAction and turns any exception into a false return. The ppos and osv fields come
 * from BipKeyLogHelper, so they appear only once its init has filled them.
 */
package com.zalnera.atv.sports.bip;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.zalnera.tvbip.keylog.KeyLogRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class BipBaseKeyLog extends KeyLogRecord {
    /**
     * Subclasses put their event fields here before send; insertion order is kept, so fields reach
     * the record in the order they were put.
     */
    protected Map<String, String> extraParams = new LinkedHashMap<>();

    @Override
    protected void fillParams(LinkedHashMap<String, String> params) {
        params.put("ver", BaseApplication.sVersionName);
        params.put("plt", "atv");
        params.put("D7", "5");
        params.put("pid", AppKeys.deviceId);
        params.put("dve", android.os.Build.MODEL);
        params.put("o", BaseApplication.sChannel);
        // ppos is added only when the PPOS version is non-empty, and osv only when both versions
        // are non-empty, so before BipKeyLogHelper.init runs neither key appears.
        if (!TextUtils.isEmpty(BipKeyLogHelper.INSTANCE.getPPOSVersion())) {
            params.put("ppos", BipKeyLogHelper.INSTANCE.getPPOSVersion());
            if (!TextUtils.isEmpty(BipKeyLogHelper.INSTANCE.getRomVersion())) {
                params.put("osv", BipKeyLogHelper.INSTANCE.getRomVersion());
            }
        }
        // Copied last, so an extra key equal to a fixed one such as ver replaces that value while
        // the key keeps its earlier position.
        params.putAll(extraParams);
    }

    @Override
    public int getTypeId() {
        return 8;
    }

    protected String getLogType() {
        return "UserAction";
    }

    /**
     * Returns true once sendKeyLog returns without throwing. On any exception it returns false,
     * and for a NullPointerException it also logs each extra key whose value is null or empty.
     */
    public boolean send() {
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog(getLogType(), this);
            Log.d("BaseUserActionLog", toString());
            return true;
        } catch (Exception e) {
            LogUtils2.logDebug("exception -> " + e);
            if (e instanceof NullPointerException && extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    if (TextUtils.isEmpty(entry.getValue())) {
                        LogUtils2.logDebug(entry.getKey() + " is null");
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Joins the inherited params as key=value pairs, each followed by ", ", e.g. a=clk, op=x,
        // ; with no entries it returns the text null.
        if (params != null && params.size() > 0) {
            StringBuilder keyLog = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                keyLog.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append(", ");
            }
            return keyLog.toString();
        }
        return "null";
    }
}
