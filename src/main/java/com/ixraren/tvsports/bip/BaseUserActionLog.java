/*
 * Base for user-action BIP key logs. Subclasses put event fields into mBipParams and then call
 * sendKeyLog, which passes this object to BipKeyLogManager under the source name from
 * getSourceName. fillParams writes the common app and device fields first and appends mBipParams
 * last, so a subclass key with the same name replaces a common one. toString prints metaMaps, a
 * map inherited from BipKeyLog.
 */
package com.ixraren.tvsports.bip;

import android.os.Build;
import android.text.TextUtils;

import com.zalnera.tvbip.keylog.BipKeyLog;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.url.UrlValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseUserActionLog extends BipKeyLog {
    /**
     * LinkedHashMap keeps insertion order, so parameters are written in the order the subclass
     * adds them.
     */
    protected Map<String, String> mBipParams = new LinkedHashMap<>();

    /**
     * 设置 bip 日志类型
     */
    @Override
    public int getLogType() {
        return 8;
    }

    /**
     * 日志来源名称
     */
    protected String getSourceName() {
        return "UserAction";
    }

    /**
     * 填充用户 BIP 日志通用参数
     */
    @Override
    protected void fillParams(LinkedHashMap<String, String> map) {
        map.put("ver", UrlValue.sVersion);
        map.put("plt", "tvsports");
        map.put("D7", "9");
        map.put("pid", UrlValue.sMacAddress);
        map.put("dve", Build.MODEL);
        map.put("o", UrlValue.sChannel);

        // "ppos" is added only when non-empty, and "osv" only when "ppos" was added and the ROM
        // version is non-empty too.
        if (!TextUtils.isEmpty(BipKeyLogHelper.INSTANCE.getPPOSVersion())) {
            map.put("ppos", BipKeyLogHelper.INSTANCE.getPPOSVersion());
            if (!TextUtils.isEmpty(BipKeyLogHelper.INSTANCE.getRomVersion())) {
                map.put("osv", BipKeyLogHelper.INSTANCE.getRomVersion());
            }
        }

        // Put last, so any event field with a common key overrides the common value.
        map.putAll(mBipParams);
    }

    /**
     * 发送BIP日志
     */
    public boolean sendKeyLog() {
        // Returns true unless the manager call throws; true only means that no exception escaped.
        boolean sendSuccess = true;
        try {
            BipKeyLogManager.INSTANCE.sendKeyLog(getSourceName(), this);
            TLog.d(toString());
        } catch (Exception e) {
            TLog.d("exception -> " + e);
            sendSuccess = false;
            // On a NullPointerException, logs every event parameter whose value is null or empty.
            if (e instanceof NullPointerException) {
                if (mBipParams != null && mBipParams.size() > 0) {
                    for (Map.Entry<String, String> val : mBipParams.entrySet()) {
                        if (TextUtils.isEmpty(val.getValue())) {
                            TLog.d(val.getKey() + " is null");
                        }
                    }
                }
            }
        }
        return sendSuccess;
    }

    @Override
    public String toString() {
        String string;

        // Builds "key=value, " pairs, leaving a trailing separator, and returns the literal text
        // "null" when the map is missing or empty.
        if (metaMaps != null && metaMaps.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : metaMaps.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            string = builder.toString();
        } else {
            string = "null";
        }
        return string;
    }
}
