/*
 * Builds flat string maps of analytics fields and sends each one as a custom event through the
 * inherited trackCustomEvent, always with the application-wide BaseApplication.sContext.
 * reportEvent covers title and window events. reportUpdateResult copies the fields of an
 * update-result record, turning nulls into empty strings through orEmpty. Each call creates a
 * fresh EventAction, so reports share no state.
 */
package com.zalnera.atv.common.analytics.action;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.WaitUpdateInfo;
import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;
import java.util.Map;

public class EventAction extends BaseStatisticsAction {
    public static void reportEvent(String eventKey, String id, String title, boolean isSvip, String page, boolean isSuccess) {
        Map<String, String> params = new HashMap<>();

        params.put("event_key", eventKey);
        params.put("title_id", id);
        params.put("title_name", title);
        // The method field is "2" for an SVIP title and "1" otherwise.
        params.put("method", isSvip ? "2" : "1");
        params.put("page", page);
        // Only click_window events carry a result ("1" or "0"); for any other event key isSuccess
        // is ignored.
        if ("click_window".equals(eventKey)) {
            params.put("result", isSuccess ? "1" : "0");
        }
        EventAction eventAction = new EventAction();
        // Both middle arguments are empty here, while reportUpdateResult passes "jjc_update" as
        // the first of them.
        eventAction.trackCustomEvent(BaseApplication.sContext,"","",params);
    }

    /**
     * updateInfo must be non-null, or the first field access throws before anything is sent.
     */
    public static void reportUpdateResult(WaitUpdateInfo updateInfo) {
        Map<String, String> pageExed1 = new HashMap<>();
        pageExed1.put("event_key", "get_update_result");
        pageExed1.put("title_type", orEmpty(updateInfo.title_type));
        pageExed1.put("curr_app_version", orEmpty(updateInfo.curr_app_version));
        pageExed1.put("curr_patch_version", orEmpty(updateInfo.curr_patch_version));
        pageExed1.put("app_version", orEmpty(updateInfo.app_version));
        pageExed1.put("patch_version", orEmpty(updateInfo.patch_version));
        pageExed1.put("curr_tinkerid", orEmpty(updateInfo.curr_tinkerid));
        pageExed1.put("tinkerid", orEmpty(updateInfo.tinkerid));
        pageExed1.put("result", orEmpty(updateInfo.result));
        pageExed1.put("result_type", orEmpty(updateInfo.result_type));
        pageExed1.put("update_type", orEmpty(updateInfo.update_type));
        // Concatenating with "" always gives a non-null string (a null object becomes "null"), so
        // orEmpty passes these two values through unchanged.
        pageExed1.put("retry_update_time", orEmpty(updateInfo.retry_update_time + ""));
        pageExed1.put("error_code", orEmpty(updateInfo.error_code + ""));
        pageExed1.put("error_msg", orEmpty(updateInfo.error_msg));

        EventAction eventAction = new EventAction();
        eventAction.trackCustomEvent(BaseApplication.sContext,"jjc_update", "",pageExed1);
    }

    private static String orEmpty(String str) {
        return str == null ? "" : str;
    }
}
