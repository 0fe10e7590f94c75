/*
 * Receives push-service broadcasts and handles only the message action. Action code 10001 carries
 * JSON that is parsed into message entries. Each entry is filtered by app version and channel
 * before it is handed to PushMessageController. Code 10002 only logs the client id, and other
 * codes are ignored.
 */
package com.ixraren.launcher.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.url.UrlValue;

public class PushReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "onReceive [action: " + intent.getAction() + "]");
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.ixraren.cloud.push.pushservice.action.MESSAGE")) {
            dealPushMessage(context, intent);
        }
    }

    private void dealPushMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        // A missing "action" extra reads as 0 and falls through to the default case.
        switch (bundle.getInt("action")) {
            case 10001:
                String msg = bundle.getString("message");
                PushStaticMessage fromJson = null;
                Gson gson = new Gson();
                try {
                    // If the JSON is malformed, the error is logged, fromJson stays null, and
                    // nothing is shown.
                    fromJson = gson.fromJson(msg, PushStaticMessage.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.d(TAG, "invalid message json: " + e.getMessage());
                }
                LogUtil.d(TAG, "receivemessage:" + msg);
                // Without parsed data nothing happens.
                if (fromJson == null || fromJson.getData() == null) {
                } else {
                    for (PushStaticMessage.DataBean data : fromJson.getData()) {
                        String channel = UrlValue.sChannel;
                        String version = AtvUtils.getAppVersionName();
                        LogUtils.d(TAG, "Channel:" + channel + " Version:" + version);
                        // An entry passes when its version list is null, empty or contains this
                        // version, and its channel list is null, empty or contains this channel.
                        // For example, versions ["2.0"] with current "2.1" skips the entry even if
                        // the channel matches.
                        if (!((data.getAppVersions() == null || data.getAppVersions().size() == 0
                                || data.getAppVersions().contains(version))
                                && (data.getChannels() == null || data.getChannels().size() == 0 ||
                                data.getChannels().contains(channel)))) {
                            continue;
                        }
                        PushMessageController.pushMessage(data, context);
                    }
                }
                break;
            case 10002:
                String cid = bundle.getString("clientid");
                // The client id is only logged, not stored.
                LogUtil.d(TAG, "---cliend ID:" + cid);
                break;
            default:
                break;
        }

    }

}
