/*
 * Reports show and leave events for the full-screen page under the name "full_screen" with an
 * empty location code.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

/**
 * 全屏
 */
public class SAFullScreenAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面
    ///////////////////////////////////////////////////////////////////////////

    public static void onResume(Context context){
        // A new action object is built for each event; onPause sends the same page name and
        // location code.
        SAFullScreenAction action = new SAFullScreenAction();
        action.sendResumeAction(context, "full_screen", "");
    }

    public static void onPause(Context context){
        SAFullScreenAction action = new SAFullScreenAction();
        action.sendPauseAction(context, "full_screen", "");
    }
}
