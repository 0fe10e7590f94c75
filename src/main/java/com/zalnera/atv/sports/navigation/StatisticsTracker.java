/*
 * Sends exposure, click, pause and resume records straight to StatisticsTools on the caller's
 * thread, each with a fresh map that is then logged through LogUtils2. The string methods do
 * nothing when context is null. The map overloads first flatten the map into one
 * "key=value;key=value" string with joinParams, then delegate to the string form.
 */
package com.zalnera.atv.sports.navigation;

import android.content.Context;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisticsTracker {
    public static final String logPrefix = "";

    /**
     * pgtitle is posted under curl and id under exp.
     */
    public static void reportExposure(Context context, String pgtitle, String id) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("curl", pgtitle);
            param.put("exp", id);

            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, param);

            LogUtils2.logInfoTagged(logPrefix + "", param.toString());
            // The map is cleared only after both the report and the log line have used it.
            param.clear();

        }
    }

    public static void reportClick(Context context, String tag, String id) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("curl", tag);
            // Unlike reportExposure, the id goes under an empty key and the data type is CLICK.
            param.put("", id);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, param);
            LogUtils2.logInfoTagged(logPrefix + "", param.toString());
            param.clear();

        }
    }

    public static void reportExposure(Context context, Map<String, String> thisCurl, String i) {
        // thisCurl must be non-null; joinParams walks it before the context null check runs.
        reportExposure(context, joinParams(thisCurl), i);
    }

    public static void reportClick(Context context, Map<String, String> thisCurl, String tag) {
        reportClick(context, joinParams(thisCurl), tag);
    }

    public static void reportPause(Context context, String pgtitle) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("curl", pgtitle);
            // Pause and resume carry only curl, under the ONPAUSE and ONRESUME data types.
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE, param);
            LogUtils2.logInfoTagged(logPrefix + "", param.toString());
            param.clear();
        }
    }

    public static void reportResume(Context context, String pgtitle) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("curl", pgtitle);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME, param);
            LogUtils2.logInfoTagged(logPrefix + "", param.toString());
            param.clear();

        }
    }

    public static void reportPause(Context context, Map<String, String> frontCurl) {
        reportPause(context, joinParams(frontCurl));
    }

    public static void reportResume(Context context, Map<String, String> frontCurl) {
        reportResume(context, joinParams(frontCurl));

    }

    // joins entries as key=value pairs separated by ';'
    private static String joinParams(Map<String, String> curl) {
        // For example, a map holding a=1 and b=2 gives "a=1;b=2" in the map's iteration order. An
        // empty map gives "", and a null value is appended as "null".
        StringBuilder curlS = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = curl.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> curlItem = it.next();
            curlS.append(curlItem.getKey());
            curlS.append("=");
            curlS.append(curlItem.getValue());
            if (it.hasNext()) {
                curlS.append(";");
            }
        }
        return curlS.toString();
    }
}
