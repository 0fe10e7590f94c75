/*
 * Reports show and leave events for the character page, each through a new SABaseAction with page
 * name "character" and an empty location code.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

/**
 * 角色页面Action
 */
public class SACharacterAction extends SABaseAction {
    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////
    public static void onResumeCharacter(Context context){
        // A new action object is built for each call, so nothing is carried from the resume event
        // to the pause event.
        SACharacterAction action = new SACharacterAction();
        action.sendResumeAction(context, "character", "");
    }

    public static void onPauseCharacter(Context context){
        SACharacterAction action = new SACharacterAction();
        action.sendPauseAction(context, "character", "");
    }
}
