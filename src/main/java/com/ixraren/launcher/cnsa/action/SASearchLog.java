/*
 * Reports click_search_position when a search result is chosen, sending title_id, title_name and
 * from through a new SASearchLog with pn as the page.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

public class SASearchLog extends BaseActionLog {

    //点击搜索结果列表
    private static final String CLICK_SEARCH_POSITION = "click_search_position";

    private SASearchLog(Map<String, String> eventMap) {
        super(eventMap);
    }

    /**
     * 点击搜索结果列表
     */
    public static void onClickPosition(Context context, String pn, String title_id, String title_name, String from) {
        // Same keys as SAListLog.onClickPosition; values are stored as given, null included.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("title_id", title_id);
        eventMap.put("title_name", title_name);
        eventMap.put("from", from);
        new SASearchLog(eventMap).sendEventAction(context, pn, CLICK_SEARCH_POSITION);
    }
}
