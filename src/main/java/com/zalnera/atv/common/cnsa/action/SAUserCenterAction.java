/*
 * Reports resume and pause visits for the user center page, with curl usercenter and an empty page
 * id that the base class turns into "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;
import com.zalnera.atv.common.cnsa.base.SAConstant;

/**
 * description: 用户中心相关
 **/
public class SAUserCenterAction extends SABaseAction {
    //用户中心页通过onResume事件获取SDK日志
    public static void onResumeUserCenter(Context context) {
        new SAUserCenterAction().sendResumeAction(context, SAConstant.PAGE_USER_CENTER, "");
    }

    //用户中心页面通过onPause事件获取SDK日志
    public static void onPauseUserCenter(Context context) {
        new SAUserCenterAction().sendPauseAction(context, SAConstant.PAGE_USER_CENTER, "");
    }

}
