/*
 * Sends upgrade dialog and update-result events as custom events. Each method fills a key-value
 * map that the base class serializes to JSON under evi, with an empty event id and curl.
 */
package com.zalnera.atv.common.cnsa.action;

import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.HashMap;

/**
 * description: 升级相关
 **/
public class SAUpdateAction extends SABaseAction {
    public static final String EVENT_POPUP_WINDOW = "popup_window";
    public static final String EVENT_CLICK_WINDOW = "click_window";
    public static final String EVENT_GET_UPDATE_RESULT = "get_update_result";

    /**
     * Title ids sent as title_id or title_type; onUpdateComplete only ever produces DIALOG_UPDATE
     * or DIALOG_EXIT.
     */
    public static final String DIALOG_UPDATE = "001";
    public static final String DIALOG_EXIT = "002";
    public static final String DIALOG_FORCE_UPDATE = "003";
    public static final String DIALOG_INSTALL = "0011";
    public static final String DIALOG_FORCE_UPDATE_INSTALL = "0031";

    public static final String UPDATE_RESULT_DOWNLOAD = "1";
    public static final String UPDATE_RESULT_INSTALL = "2";

    //弹出窗口类型  点击窗口
    public static void onUpdateTip(String eventStyle, String dialog, String name, boolean isInstall, String curl, boolean result) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("event_key", eventStyle);
        extMap.put("title_id", dialog);
        extMap.put("title_name", name);
        // method is 2 for install and 1 for download.
        extMap.put("method", isInstall ? UPDATE_RESULT_INSTALL : UPDATE_RESULT_DOWNLOAD);
        extMap.put("page", curl);
        // result is only sent for click events; for popup events the result argument is ignored.
        if (EVENT_CLICK_WINDOW.equals(eventStyle)) {
            extMap.put("result", result ? "1" : "0");
        }
        new SAUpdateAction().sendCustomAction(BaseApplication.sContext, "", "", extMap);
    }

    //更新完成
    public static void onUpdateComplete(int titleType, String version, boolean isSuccess, String resultType, String updateType, String updateDetail) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("event_key", EVENT_GET_UPDATE_RESULT);
        // Only titleType 1 maps to 001; any other value, such as 0 or 3, is reported as 002.
        extMap.put("title_type", titleType == 1 ? DIALOG_UPDATE : DIALOG_EXIT);
        extMap.put("version", version);
        extMap.put("result", isSuccess ? "1" : "0");
        extMap.put("result_type", resultType);
        extMap.put("update_type", updateType);
        // update_detail is left out when null or empty, while method and page are fixed to
        // download and -1.
        if (!TextUtils.isEmpty(updateDetail)) {
            extMap.put("update_detail", updateDetail);
        }
        extMap.put("method", UPDATE_RESULT_DOWNLOAD);
        extMap.put("page", "-1");
        new SAUpdateAction().sendCustomAction(BaseApplication.sContext, "", "", extMap);
    }


}
