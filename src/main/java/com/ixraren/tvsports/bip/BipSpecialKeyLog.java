/*
 * Logs user actions on special, topic and program-detail pages. Both methods build a new instance,
 * set an event key, store title and video names and ids in the inherited parameter map, and send
 * it. Empty names and ids are replaced with "-1".
 */
package com.ixraren.tvsports.bip;

import android.text.TextUtils;

import com.ixraren.tvsports.activity.DiyActivity;
import com.ixraren.tvsports.activity.SpecialActivity;
import com.ixraren.tvsports.activity.TopicActivity;

public class BipSpecialKeyLog extends BipBaseUserActionLog {


    /**
     * TopicActivity and SpecialActivity log enter_special, and DiyActivity logs
     * enter_program_detail; a null class or any other class sends nothing.
     */
    public static void onEnter(Class clz, String titleName, String titleId, String videoName, String videoId) {
        if (clz == null)
            return;

        BipSpecialKeyLog specialKeyLog = new BipSpecialKeyLog();
        if (clz == TopicActivity.class || clz == SpecialActivity.class) {
            specialKeyLog.mEventKey = "enter_special";
        } else if (clz == DiyActivity.class) {
            specialKeyLog.mEventKey = "enter_program_detail";
        } else return;

        specialKeyLog.mBipParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        specialKeyLog.mBipParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
        specialKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        specialKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        specialKeyLog.sendKeyLog();
    }

    /**
     * An empty titleId sends nothing, so the title id is stored without a "-1" fallback;
     * videoOrigin is written as a decimal string.
     */
    public static void onVideoItemClick(String titleName, String titleId, String videoName, String videoId, long videoOrigin) {
        if (TextUtils.isEmpty(titleId))
            return;

        BipSpecialKeyLog specialKeyLog = new BipSpecialKeyLog();
        specialKeyLog.mEventKey = "click_program_detail_video";
        specialKeyLog.mBipParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        specialKeyLog.mBipParams.put("title_id", titleId);
        specialKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        specialKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        specialKeyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));
        specialKeyLog.sendKeyLog();
    }
}
