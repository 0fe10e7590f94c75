/*
 * Base for named events: fillParams adds the event key, an event time and a user id, then hands
 * the map to the parent's fillParams.
 */
package com.zalnera.atv.sports.bip;

import android.text.TextUtils;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;

import java.util.Date;
import java.util.LinkedHashMap;

public class EventKeyLog extends BipBaseKeyLog {

    protected String eventKey;//事件名称 ( 用于区分是什么事件)
    protected String eventTime;//事件时间 event_time

    @Override
    protected void fillParams(LinkedHashMap<String, String> allParams) {
        if (!TextUtils.isEmpty(eventKey)) {
            allParams.put("event_key", eventKey);
        }

        // When no time was set, the current time is formatted and also stored in eventTime, so a
        // second fillParams call on the same instance reuses it.
        if (!TextUtils.isEmpty(eventTime)) {
            allParams.put("event_time", eventTime);
        } else {
            eventTime = DateTimeUtils.formatDate(new Date());
            allParams.put("event_time", eventTime);
        }

        // The user center service is looked up through ARouter; with no service, no user info or
        // no username, user_id is "-1".
        IUserCenterService streamCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .navigation(IUserCenterService.class);
        UserInfoBean userInfoBean = null;
        if (streamCenterService != null) {
            userInfoBean = streamCenterService.getUserInfo();
        }
        //已登录，传实际的用户名，即username; 未登录，传-1
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.username)) {
            allParams.put("user_id", userInfoBean.username);
        } else {
            allParams.put("user_id", "-1");
        }
        super.fillParams(allParams);

    }


}
