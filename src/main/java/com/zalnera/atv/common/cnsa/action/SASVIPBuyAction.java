/*
 * Reports show and leave events for two purchase pages: "buysvip" and "buy4K". Both use an empty
 * location code, and each event builds a new action object.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SASVIPBuyAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 页面加载
    ///////////////////////////////////////////////////////////////////////////

    public static void onResumeSVIPBuy(Context context){
        SASVIPBuyAction action = new SASVIPBuyAction();
        // The resume and pause events for one page share the same page name.
        action.sendResumeAction(context, "buysvip", "");
    }

    public static void onPauseUserSVIPBuy(Context context){
        SASVIPBuyAction action = new SASVIPBuyAction();
        action.sendPauseAction(context, "buysvip", "");
    }

    public static void onResume4KBuy(Context context){
        SASVIPBuyAction action = new SASVIPBuyAction();
        // The resume and pause events for the 4K page use "buy4K", which is separate from
        // "buysvip".
        action.sendResumeAction(context, "buy4K", "");
    }

    public static void onPauseUser4KBuy(Context context){
        SASVIPBuyAction action = new SASVIPBuyAction();
        action.sendPauseAction(context, "buy4K", "");
    }
}
