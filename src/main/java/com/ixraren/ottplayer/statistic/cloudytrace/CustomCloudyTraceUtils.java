package com.ixraren.ottplayer.statistic.cloudytrace;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.Map;

/**
 * Custom logs of the player for the cloud-trace (APM) service: a log type, an error code and the
 * fields of the report (ErrorLogModuleMessenger sends play errors here). The cloud-trace SDK that
 * uploads them is not in this build, so a report only goes to the player's log.
 */
public class CustomCloudyTraceUtils {

    private static final String TAG = "CustomCloudyTraceUtils";

    public enum ErrorType {
        PLAY_ERROR("play_error");

        private final String value;

        ErrorType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void sendCustomInfoLog(String logType, String errorCode, Map<String, Object> params) {
        LogUtils.d(TAG, "sendCustomInfoLog-logType=" + logType + ",errorCode=" + errorCode + ",params=" + params);
    }
}
