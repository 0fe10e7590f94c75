/*
 * Reports exposure and click events for the status bar avatar and SVIP purchase entries, passing
 * the page as curl and leaving the other fields empty so the base class fills them with "-1".
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

/**
 * description: 状态栏相关
 **/
public class SAStatusBarAction extends SABaseAction {
    //头像曝光
    public static void onPitchAvatar(Context context, String page) {
        new SAStatusBarAction().sendPitchAction(context, page, "", "", "", "用户中心");
    }

    //头像点击
    public static void onClickAvatar(Context context, String page) {
        // Clicks are told apart by upi: 1 for the avatar, 2 for SVIP.
        new SAStatusBarAction().sendClickAction(context, page, "", "", "", "1", "");
    }

    //购买SVIP曝光
    public static void onPitchSVIP(Context context, String page) {
        new SAStatusBarAction().sendPitchAction(context, page, "", "", "", "购买SVIP会员");
    }

    //购买VIP
    public static void onClickSVIP(Context context, String page) {
        new SAStatusBarAction().sendClickAction(context, page, "", "", "", "2", "");
    }

}
