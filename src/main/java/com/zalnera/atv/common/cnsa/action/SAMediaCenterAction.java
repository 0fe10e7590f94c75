/*
 * Reports show and leave events for the media center page under the name "mediacenter" with
 * location code "-1", building a new action object for each event.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SAMediaCenterAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////

    public static void onResumeMediaCenter(Context context){
        SAMediaCenterAction action = new SAMediaCenterAction();
        // Same page name and location code as onPauseMediaCenter.
        action.sendResumeAction(context, "mediacenter", "-1");
    }

    public static void onPauseMediaCenter(Context context){
        SAMediaCenterAction action = new SAMediaCenterAction();
        action.sendPauseAction(context, "mediacenter", "-1");
    }
}
