/*
 * Receives voice broadcasts and, on the first one, installs a lazily created
 * RouteVoiceControlAction as the action proxy before the base receiver dispatches, so the base
 * check for an unset proxy never fails here.
 */
package com.ixraren.tvsports.voice;

import android.content.Context;
import android.content.Intent;

import com.ixraren.tvsports.common.utils.TLog;

public class RouteVoiceBroadcastReceiver extends VoiceBroadcastReceiver {

    private RouteVoiceControlAction voiceControlAction;

    private VoiceControlAction getRouteControlAction(Context context) {
        if (voiceControlAction == null) {
            voiceControlAction = new RouteVoiceControlAction(context);
        }
        return voiceControlAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The hasActionProxy guard keeps a proxy that was already set, so only the first broadcast
        // creates one.
        if(!hasActionProxy()) setActionProxy(getRouteControlAction(context));
        TLog.i("RouteVoiceBroadcastReceiver " + intent.getAction());
        super.onReceive(context, intent);
    }


}
