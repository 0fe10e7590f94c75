/*
 * Reports click_list_position for a tap in a title list: title_id, title_name and from go into a
 * new map that a new SAListLog sends through sendEventAction with pn as the page.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

public class SAListLog extends BaseActionLog {
    //片单列表点击
    private static final String CLICK_LIST_POSITION = "click_list_position";

    private SAListLog(Map<String, String> eventMap) {
        super(eventMap);
    }

    /**
     * 片单列表点击
     */
    public static void onClickPosition(Context context, String pn, String title_id, String title_name, String from) {
        // Same three keys as SASearchLog.onClickPosition; only the event name differs.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("title_id", title_id);
        eventMap.put("title_name", title_name);
        eventMap.put("from", from);
        new SAListLog(eventMap).sendEventAction(context, pn, CLICK_LIST_POSITION);
    }

}
