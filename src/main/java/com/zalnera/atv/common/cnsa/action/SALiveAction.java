/*
 * Reports pitch and click events on live channels. The caller supplies the page and location code,
 * and the module id, channel id and channel name fill the next three fields in that order.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

public class SALiveAction extends SABaseAction {

    ///////////////////////////////////////////////////////////////////////////
    // 点
    ///////////////////////////////////////////////////////////////////////////

    public static void onPitchChannel(Context context, String page, String locationCode, int moduleId, int channelId, String channelName){
        SALiveAction action = new SALiveAction();
        // Both ids are turned into strings before sending.
        action.sendPitchAction(context, page, locationCode, String.valueOf(moduleId), String.valueOf(channelId), channelName);
    }

    public static void onClickChannel(Context context, String page, String locationCode, int moduleId, int channelId, String channelName, String url){
        SALiveAction action = new SALiveAction();
        // The click sends the same three values as the pitch event and adds url as the last field.
        action.sendClickAction(context, page, locationCode, String.valueOf(moduleId),  String.valueOf(channelId), channelName, url);
    }
}
