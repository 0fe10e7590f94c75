/*
 * Reports show and leave events for the detail page under the name "atv_detail" with an empty
 * location code, creating a new action object for each event.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SADetailAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeDetail(Context context){
        SADetailAction action = new SADetailAction();
        // Uses the same page name as onPauseDetail, so both events carry the same page.
        action.sendResumeAction(context, "atv_detail", "");
    }

    public static void onPauseDetail(Context context){
        SADetailAction action = new SADetailAction();
        action.sendPauseAction(context, "atv_detail", "");
    }
}
