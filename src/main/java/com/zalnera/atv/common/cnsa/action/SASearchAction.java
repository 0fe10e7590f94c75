/*
 * Reports show and leave events for the search page under the name "search" with location code
 * "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

/**
 * 搜索
 */
public class SASearchAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面
    ///////////////////////////////////////////////////////////////////////////

    public static void onResumeSearch(Context context){
        SASearchAction action = new SASearchAction();
        // A new action object is built for each event; onPauseSearch sends the same values.
        action.sendResumeAction(context, "search", "-1");
    }
    public static void onPauseSearch(Context context){
        SASearchAction action = new SASearchAction();
        action.sendPauseAction(context, "search", "-1");
    }
}
