/*
 * Reports a custom event after a successful order payment, with the caller's id and extra fields,
 * plus show and leave events for the order page. The page events are sent under the page name
 * "history" with location code "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.Map;

public class SAOrderAction extends SABaseAction {


    ///////////////////////////////////////////////////////////////////////////
    // 自定义事件
    ///////////////////////////////////////////////////////////////////////////

    public static void onOrderPaySuccess(Context context, String customId, Map<String, String> map) {
        SAOrderAction action = new SAOrderAction();
        // The page name is empty for this custom event; the map is passed on as given.
        action.sendCustomAction(context, "", customId, map);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeOrder(Context context){
        SAOrderAction action = new SAOrderAction();
        // The order page is reported as "history", the same name onPauseOrder uses.
        action.sendResumeAction(context, "history", "-1");
    }

    public static void onPauseOrder(Context context){
        SAOrderAction action = new SAOrderAction();
        action.sendPauseAction(context, "history", "-1");
    }
}
