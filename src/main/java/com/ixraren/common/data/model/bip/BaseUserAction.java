/*
 * Builds the ordered key/value parameter set for one user-action log record. getEntry makes a
 * fresh map and passes it to fillParams, which adds the fixed device and launcher fields, then the
 * event fields, then any entries in mBipParams. getEntry then copies the entries into an array in
 * insertion order. Subclasses can override the protected fillParams to change what is sent.
 */
package com.ixraren.common.data.model.bip;

import android.text.TextUtils;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BaseUserAction {
    /**用户ID ，未登陆则为-1**/
    public String user_id;
    /**事件标识**/
    public String mEventKey;
    /**事件发生时间**/
    public String mEventTime;
    protected LinkedHashMap<String, String> metaMaps = null;
    public Map<String, String> mBipParams = new LinkedHashMap<String, String>();

    /**
     * metaMaps is rebuilt on every call, so the array reflects the field values at call time, in
     * the order fillParams inserted them.
     */
    public Map.Entry<String, String>[] getEntry() {
        metaMaps = new LinkedHashMap<String, String>();
        fillParams(metaMaps);
        Map.Entry<String, String>[] metaItems = 
                new Map.Entry[metaMaps.size()];

        int i = 0;
        Set<Map.Entry<String, String>> metaEntries = 
                metaMaps.entrySet();
        for (Map.Entry<String, String> entry : metaEntries) {
            metaItems[i] = entry;
            i++;
        }
        return metaItems;
    }

    protected void fillParams(LinkedHashMap<String, String> map) {
        map.put("ver", LogConfig.getLauncherVersion());
        map.put("plt", "atv");
        map.put("D7", "5");
        map.put("pid", NetWorkUtil.getMacAddress(LogConfig.sContext));
        map.put("dve", NetWorkUtil.getModel());
        map.put("o", LogConfig.getLauncherChannel());
        if (!TextUtils.isEmpty(mEventKey)) {
            map.put("event_key", mEventKey);
        }
        if (!TextUtils.isEmpty(mEventTime)) {
            map.put("event_time", mEventTime);
        }
        // A null or empty user_id is sent as "-1", so the "user_id" key is always present.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        } else {
            map.put("user_id", "-1");
        }
        // mBipParams is added last, so a caller entry with the same key as a fixed field, for
        // example "user_id", replaces that field's value.
        map.putAll(mBipParams);
    }
}
