/*
 * Collects the fields of one tracked event in a string map and flattens them into one line of
 * text. The constructor stamps event_time and event_key, callers add more fields through the
 * BipValueKey overload, and convertDatas builds the text.
 */
package com.ixraren.common.data.model.bip.entity;

import android.text.TextUtils;

import com.ixraren.common.data.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BipNode {

    private static final String TAG = "BipNode";
    private HashMap<String, String> bipData;
    private static String KEY_EVENT_KEY = "event_key";
    private static String KEY_EVENT_TIME = "event_time";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BipNode(BipEventKey enterKey) {
        this.bipData = new HashMap<>();
        Date date = new Date();
        String time = dateFormat.format(date).toString();
        pushData(KEY_EVENT_TIME, time);
        pushEventKey(enterKey);
    }

    public void pushEventKey(BipEventKey eventKey) {
        pushData(KEY_EVENT_KEY, eventKey.getValue());
    }

    private void pushData(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.e(TAG, "pushData: key is null");
        }
        // A repeated key replaces the earlier value, which is how pushEventKey can change the
        // event later; an empty key is only logged, not rejected.
        bipData.put(key, value);
    }

    public void pushData(BipValueKey key, String value) {
        pushData(key.getValue(), value);
    }

    public String convertDatas() {
        StringBuilder stringBuilder = new StringBuilder();
        String key, value;
        // HashMap order, not insertion order, decides the field order.
        Iterator<String> iterator = bipData.keySet().iterator();
        while (iterator.hasNext()) {
            key = iterator.next();
            value = bipData.get(key);
            stringBuilder.append(key).append(":").append(value).append(",");
        }
        // The constructor always adds event_time, so this removes the last comma; e.g.
        // "event_key:enter_home,pn:x," becomes "event_key:enter_home,pn:x;".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append(";");
        String result = stringBuilder.toString();
        LogUtils.d(TAG, "convertDatas: " + result);
        return result;
    }
}
