/*
 * Routes parsed push messages to display. Marquee messages with a body are stored as JSON in the
 * message database, and every other display type goes to the PushAllUIUtils queue. A local
 * subscription notice is built with the order display type and a detail-page action, then queued
 * the same way. A private helper turns a message's action URI and parameters into a broadcast
 * Intent.
 */
package com.ixraren.launcher.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ixraren.launcher.R;
import com.ixraren.launcher.database.MessageDbHelper;
import com.ixraren.launcher.model.live.DateFormatUtil;
import com.ixraren.launcher.push.PushAllUIUtils;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.pushsdk.util.LogUtil;

import java.util.Iterator;
import java.util.Set;

public class PushMessageController {

    private static final String TAG = "PushMessageController";

    /**
     * Display-type codes compared against the message's getDisplayType value.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TOAST = 1;
    public static final int TYPE_DIALOG = 2;
    public static final int TYPE_MARQUEE = 3;
    /**
     * Used for the subscription notices built in this class.
     */
    public static final int TYPE_ORDER = 99;

    public static void pushMessage(PushStaticMessage.DataBean data, Context context) {
        // A marquee message with an empty body is dropped. Other types are queued whether or not
        // they have a body.
        if (data.getMessage().getDisplayType() == TYPE_MARQUEE) {
            if (!TextUtils.isEmpty(data.getMessage().getMessageBody())) {
                LogUtil.d(TAG, "跑马灯");
                Gson gson = new Gson();
                String msg = gson.toJson(data);
                MessageDbHelper.getInstance(context).insert(msg);
            }
        } else {
            LogUtil.d(TAG, "pushMessageToQueue");
            PushAllUIUtils.pushMessageToQueue(data);
        }
    }

    private void handleMessage(PushStaticMessage.DataBean data, Context context) {
        String action = data.getMessage().getActionURI();
        Intent it = new Intent();
        LogUtil.d(TAG, "action:" + action);
        // The action is trimmed before use, because surrounding whitespace would make it a
        // different action string.
        it.setAction(action.trim());

        LinkedTreeMap linkedTreeMap = data.getMessage().getActionPara();
        Set<String> keySet = linkedTreeMap.keySet();
        Iterator<String> iterator = keySet.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            LogUtil.d(TAG, "key:" + key);
            // Each parameter value is cast to String and trimmed, so every value in the map must
            // be a non-null String.
            String value = ((String) linkedTreeMap.get(key));
            it.putExtra(key.trim(), value.trim());
        }
        context.sendBroadcast(it);
    }

    public static void pushSubscribeMessage(String plNameCh, String subId, Context context){
        PushStaticMessage.DataBean.MessageBean pushJsonMessage = new PushStaticMessage.DataBean.MessageBean();

        // The subscribe_toast resource is formatted with plNameCh as its only argument.
        String string = context.getResources().getString(R.string.subscribe_toast);
        string = String.format(string, plNameCh);
        pushJsonMessage.setMessageBody(string);
        pushJsonMessage.setMessageTitle(plNameCh);
        pushJsonMessage.setMessageType(0);
        pushJsonMessage.setDisplayType(TYPE_ORDER);
        pushJsonMessage.setUseLocalIconRes(true);
        pushJsonMessage.setLocalIconRes(R.drawable.i_premier_league);

        pushJsonMessage.setActionURI("android.intent.action.PPTV_DETAIL_PAGE");
        // These entries become the detail page's action parameters, marking the request as
        // internal and naming the section by subId.
        LinkedTreeMap<String, String> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("from_self", "1");
        linkedTreeMap.put("section_id", subId);
        pushJsonMessage.setActionPara(linkedTreeMap);
        PushStaticMessage.DataBean dataBean = new PushStaticMessage.DataBean();
        dataBean.setOpenTime(DateFormatUtil.getMusicEndTimeShowText(System.currentTimeMillis()));
        // The end time is 300000 ms after now, so the notice is valid for five minutes.
        dataBean.setEndTime(DateFormatUtil.getMusicEndTimeShowText(System.currentTimeMillis() + 300000L));
        dataBean.setMessage(pushJsonMessage);
        LogUtil.d(TAG, "pushSubscribeMessage pushMessageToQueue");
        PushAllUIUtils.pushMessageToQueue(dataBean);
    }

}
