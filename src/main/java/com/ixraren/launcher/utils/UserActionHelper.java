/*
 * Builds user-behaviour events for a popup window being shown and for a click in it, and sends
 * them through BipManager. Each method reads the logged-in user and fills a BaseUserAction with
 * the DATA_ACTION key and the current time formatted to seconds. It also adds the user name, or an
 * empty string when nobody is logged in, and the string parameters, then sends the event. Both
 * methods reuse one static Date and formatter, so they expect calls from one thread at a time.
 */
package com.ixraren.launcher.utils;

import android.content.Context;

import com.ixraren.common.data.model.bip.BaseUserAction;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserActionHelper {
    /**
     * Reset to the current time before each format call rather than allocated per event.
     */
    private static Date date = new Date();
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void sendPopupWindowEvent(Context context, String titleId,
                                            String titleName, String method) {

        UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
        BaseUserAction baseUserAction = new BaseUserAction();
        baseUserAction.mEventKey = DATA_ACTION.POPUP_WINDOW.getValue();
        date.setTime(System.currentTimeMillis());
        baseUserAction.mEventTime = dateFormatter.format(date);
        baseUserAction.user_id = userInfo == null ? "" : userInfo.username;
        baseUserAction.mBipParams.put("title_id", titleId);
        baseUserAction.mBipParams.put("title_name", titleName);
        baseUserAction.mBipParams.put("method", method);
        BipManager.getInstance().sendUserActionBip(context, baseUserAction);


    }

    /**
     * Sends the same fields as the popup event plus a result parameter.
     */
    public static void sendClickWindowEvent(Context context, String titleId,
                                            String titleName, String method, String result) {

        UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
        BaseUserAction baseUserAction = new BaseUserAction();
        baseUserAction.mEventKey = DATA_ACTION.CLICK_WINDOW.getValue();
        date.setTime(System.currentTimeMillis());
        baseUserAction.mEventTime = dateFormatter.format(date);
        baseUserAction.user_id = userInfo == null ? "" : userInfo.username;
        baseUserAction.mBipParams.put("title_id", titleId);
        baseUserAction.mBipParams.put("title_name", titleName);
        baseUserAction.mBipParams.put("method", method);
        baseUserAction.mBipParams.put("result", result);
        BipManager.getInstance().sendUserActionBip(context, baseUserAction);

    }

    /**
     * Maps each event type to the key string placed in mEventKey.
     */
    public enum DATA_ACTION {
        POPUP_WINDOW("popup_window"),
        CLICK_WINDOW("click_window");

        private final String value;

        DATA_ACTION(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }
    }

}
