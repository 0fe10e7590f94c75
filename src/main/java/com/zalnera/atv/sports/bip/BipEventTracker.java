/*
 * Builds and sends analytics events for page entry and video clicks. Each static method creates a
 * fresh tracker, sets its event key and the string parameters inherited from EventKeyLog, then
 * calls send. Empty names and ids are reported as "-1", so every parameter key is present in each
 * sent event.
 */
package com.zalnera.atv.sports.bip;

import android.text.TextUtils;

import com.zalnera.atv.sports.activity.DiyActivity;
import com.zalnera.atv.sports.activity.SpecialActivity;
import com.zalnera.atv.sports.activity.TopicActivity;

public class BipEventTracker extends EventKeyLog {

    public static void reportEnterPage(Class page, String titleName, String titleId, String productName, String productId) {
        if (page == null) {
            return;
        }

        // Only the DIY page and the topic or special pages map to an event key; any other page
        // returns before anything is sent.
        BipEventTracker tracker = new BipEventTracker();
        if (page == DiyActivity.class) {
            tracker.eventKey = "enter_program_detail";
        } else if (page == TopicActivity.class
                || page == SpecialActivity.class) {
            tracker.eventKey = "enter_special";
        } else {
            return;
        }

        tracker.extraParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        tracker.extraParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
        tracker.extraParams.put("video_name", TextUtils.isEmpty(productName) ? "-1" : productName);
        tracker.extraParams.put("video_id", TextUtils.isEmpty(productId) ? "-1" : productId);

        tracker.send();
    }

    public static void reportClickVideo(String titleName, String titleId, String videoName, String videoId, long videoOrigin) {
        // A click without a title id is dropped, which is why title_id below is put without the
        // "-1" fallback.
        if (TextUtils.isEmpty(titleId)) {
            return;
        }
        BipEventTracker tracker = new BipEventTracker();
        tracker.eventKey = "click_program_detail_video";

        tracker.extraParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        tracker.extraParams.put("title_id", titleId);
        tracker.extraParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        tracker.extraParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        // The numeric origin is sent as its decimal text, e.g. 3 becomes "3".
        tracker.extraParams.put("video_origin", String.valueOf(videoOrigin));

        tracker.send();
    }
}
