/*
 * Reports update and exit dialogs as key logs. Each public method builds a new log with the
 * caller's event key and fills title_id, title_name, method and page. It adds result only for
 * EVENT_CLICK_WINDOW, as "1" for confirm and "0" for cancel, so popup events carry no result. The
 * DIALOG_ constants are title ids for callers to pass, and onExitTip uses DIALOG_EXIT itself.
 */
package com.ixraren.tvsports.bip;

/**
 * 用于:弹框相关事件上报<br>
 */
public class BipDialogKeyLog extends BipBaseUserActionLog {

    public static final String EVENT_POPUP_WINDOW = "popup_window";
    public static final String EVENT_CLICK_WINDOW = "click_window";
    public static final String EVENT_GET_UPDATE_RESULT = "get_update_result";

    /**
     * Also reused as the method value in onUpdateTip: "2" for a manual update, "1" otherwise.
     */
    public static final String UPDATE_RESULT_DOWNLOAD = "1";
    public static final String UPDATE_RESULT_INSTALL = "2";

    public static final String DIALOG_UPDATE = "001";// 版本升级弹框
    public static final String DIALOG_INSTALL = "0011";// 安装升级弹框
    public static final String DIALOG_EXIT = "002";// 退出确认弹框
    public static final String DIALOG_FORCE_UPDATE = "003";// 强制升级弹框
    public static final String DIALOG_FORCE_UPDATE_INSTALL = "0031";

    /**
     * @param eventKey    事件的key
     * @param isOKClick   是否是确认，false表示取消
     * @param isManualShow 是否主动升级
     * @param page        当前所在页面的id
     * @param titleId     弹窗的id
     * @param titleName   弹窗的名称
     */
    public static void onUpdateTip(String eventKey, String titleId, String titleName, boolean isManualShow, String page, boolean isOKClick) {
        BipDialogKeyLog keyLog = new BipDialogKeyLog(); // 实体
        keyLog.mEventKey = eventKey;

        keyLog.mBipParams.put("title_id", titleId);
        keyLog.mBipParams.put("title_name", titleName);
        // 主动升级 2   被动升级 1
        keyLog.mBipParams.put("method", isManualShow ? UPDATE_RESULT_INSTALL : UPDATE_RESULT_DOWNLOAD);
        keyLog.mBipParams.put("page", page);
        if (EVENT_CLICK_WINDOW.equals(eventKey)) {
            keyLog.mBipParams.put("result", isOKClick ? "1" : "0");// 选择结果
        }

        keyLog.sendKeyLog();
    }

    public static void onUpdateComplete(int updateMode, String version, boolean isSuccess, String resultType, String updateType, String updateDetail) {
    }

    /**
     * @param eventKey    EVENT_POPUP_WINDOW 弹屏事件
     *                    EVENT_CLICK_WINDOW 点击事件
     * @param isOKClick   是否是确认，false表示取消
     */
    public static void onExitTip(String eventKey, boolean isOKClick) {
        BipDialogKeyLog keyLog = new BipDialogKeyLog(); // 实体
        keyLog.mEventKey = eventKey;

        // Exit dialog reports use fixed values: their own title id, "-1" for name and page, and
        // method "3", which sets them apart from the update dialogs' "1" and "2".
        keyLog.mBipParams.put("title_id", DIALOG_EXIT);
        keyLog.mBipParams.put("title_name", "-1");
        // 退出弹框 3
        keyLog.mBipParams.put("method", "3");
        keyLog.mBipParams.put("page", "-1");
        if (EVENT_CLICK_WINDOW.equals(eventKey)) {
            keyLog.mBipParams.put("result", isOKClick ? "1" : "0");// 选择结果
        }

        keyLog.sendKeyLog();
    }

}
