/*
 * Adds the event fields shared by user-action logs: event_key, event_time and user_id. They are
 * written before super.fillParams, so the common fields follow them. mBipParams, appended last by
 * the base class, can still override them.
 */
package com.ixraren.tvsports.bip;

import android.text.TextUtils;

import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.DateFormatUtil;

import java.util.Date;
import java.util.LinkedHashMap;

public class BipBaseUserActionLog extends BaseUserActionLog {
    protected String mEventKey;
    protected String mEventTime; // 事件发生时间，未设置则取当前时间

    @Override
    protected void fillParams(LinkedHashMap<String, String> map) {
        if (!TextUtils.isEmpty(mEventKey)) {
            map.put("event_key", mEventKey);
        }

        if (!TextUtils.isEmpty(mEventTime)) {
            map.put("event_time", mEventTime);
        } else {
            // The first fill stores the current time, so any later fill of the same object reuses
            // that time.
            mEventTime = DateFormatUtil.format(new Date());
            map.put("event_time", mEventTime);
        }

        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserName())) {
            map.put("user_id", UserInfoManager.getInstance().getUserName());
        } else {
            // "-1" stands in when no user name is available.
            map.put("user_id", "-1");
        }

        super.fillParams(map);
    }
}
