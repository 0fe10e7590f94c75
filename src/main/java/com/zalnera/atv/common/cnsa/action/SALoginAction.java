/*
 * Reports show and leave events for the login page under the name "login" with location code "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SALoginAction extends SABaseAction {
    ///////////////////////////////////////////////////////////////////////////
    // 页面
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeLogin(Context context){
        // A new action object is built for each event; onPauseLogin sends the same values.
        SALoginAction action = new SALoginAction();
        action.sendResumeAction(context, "login", "-1");
    }

    public static void onPauseLogin(Context context){
        SALoginAction action = new SALoginAction();
        action.sendPauseAction(context, "login", "-1");
    }
}
