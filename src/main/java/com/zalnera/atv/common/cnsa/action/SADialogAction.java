/*
 * Reports dialog events as custom SABaseAction events with an empty page name, the caller's event
 * id and the caller's extra fields.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.Map;

/**
 * 弹出框
 */
public class SADialogAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 自定义事件
    ///////////////////////////////////////////////////////////////////////////

    /**
     *自定义事件
     * @param context 页面上下文
     * @param id 事件Id
     * @param map 扩展字段
     */
    public static void onDialog(Context context, String id, Map<String, String> map) {
        // A new action per call; the map goes to sendCustomAction as given.
        SADialogAction action = new SADialogAction();
        action.sendCustomAction(context, "", id, map);
    }
}
