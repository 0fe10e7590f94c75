/*
 * Reports show and leave events for the web page view under the name "h5" with location code "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SAHtml5Action extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeHtml(Context context){
        // A new action object is built for each event; onPauseHtml sends the same values.
        SAHtml5Action action = new SAHtml5Action();
        action.sendResumeAction(context, "h5", "-1");
    }

    public static void onPauseHtml(Context context){
        SAHtml5Action action = new SAHtml5Action();
        action.sendPauseAction(context, "h5", "-1");
    }
}
