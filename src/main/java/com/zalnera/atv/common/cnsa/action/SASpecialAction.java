/*
 * Reports show and leave events for the special detail page under the name "atv_special_detail"
 * with location code "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SASpecialAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeSpecial(Context context){
        SASpecialAction action = new SASpecialAction();
        // A new action object is built for each event; onPauseSpecial sends the same values.
        action.sendResumeAction(context, "atv_special_detail", "-1");
    }

    public static void onPauseSpecial(Context context){
        SASpecialAction action = new SASpecialAction();
        action.sendPauseAction(context, "atv_special_detail", "-1");
    }
}
