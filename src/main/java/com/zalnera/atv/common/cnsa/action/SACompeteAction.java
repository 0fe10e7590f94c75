/*
 * Static helpers report compete-page events, each through a new SACompeteAction instance: page
 * resume and pause, a recommend event carrying a video name, and pitch and click events on a
 * button. Entering and leaving a single compete page send the same resume and pause calls as the
 * all-compete helpers.
 */
package com.zalnera.atv.common.cnsa.action;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.cnsa.base.SABaseAction;

import java.util.HashMap;

public class SACompeteAction extends SABaseAction {

    public static void onResumeAllCompete(Context context, String pageName) {
        new SACompeteAction().sendResumeAction(context, pageName, "");
    }


    public static void onPauseAllCompete(Context context, String pageName) {
        new SACompeteAction().sendPauseAction(context, pageName, "");
    }


    /**
     * @param context
     * @param videoName 为空时上报 "-1"
     */
    public static void onCompeteRecommend(Context context, String videoName) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        new SACompeteAction().sendCustomAction(context, "", "", maps);
    }

    public static void onPitchCompete(Context context, String pageName, String pageId, String button) {
        // The button name is passed twice, in the third and last positions, with an empty string
        // between them.
        new SACompeteAction().sendPitchAction(context, pageName, pageId,
                button, "", button);
    }

    public static void onClickCompete(Context context, String pageName, String pageId, String button) {
        // Same argument pattern as the pitch event, plus one trailing empty string.
        new SACompeteAction().sendClickAction(context, pageName, pageId, button, "", button, "");
    }

    public static void onEnterSingleCompete(Context context, String pageName) {
        new SACompeteAction().sendResumeAction(context, pageName, "");
    }

    public static void onLeaveSingleCompete(Context context, String pageName) {
        new SACompeteAction().sendPauseAction(context, pageName, "");
    }

}
