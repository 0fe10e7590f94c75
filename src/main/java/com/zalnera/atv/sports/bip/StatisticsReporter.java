package com.zalnera.atv.sports.bip;

import android.text.TextUtils;

/**
 * Carousel page logs (CarouselActivity): entering and leaving the page, a channel row's click and
 * the click on the video window. Each sends one event; an empty value goes out as "-1".
 */
public class StatisticsReporter extends EventKeyLog {

    public static void onPageShow(String pageId, String pageName, String videoName, String videoId, String videoType) {
        send("enter_carousel", pageId, pageName, videoName, videoId, videoType, null, null);
    }

    public static void onPageExit(String pageId, String pageName, String videoName, String videoId, String videoType) {
        send("click_carousel_back", pageId, pageName, videoName, videoId, videoType, null, null);
    }

    public static void onVideoClick(String pageId, String pageName, String videoName, String videoId, String videoType) {
        send("click_carousel_video", pageId, pageName, videoName, videoId, videoType, null, null);
    }

    public static void onChannelClick(String pageId, String pageName, String videoName, String videoId,
                                      String videoType, String titleName, String titleId) {
        send("click_carousel_mean", pageId, pageName, videoName, videoId, videoType, titleName, titleId);
    }

    /** The title fields are sent only for a channel click (titleName non-null). */
    private static void send(String key, String pageId, String pageName, String videoName, String videoId,
                             String videoType, String titleName, String titleId) {
        StatisticsReporter keyLog = new StatisticsReporter();
        keyLog.eventKey = key;
        keyLog.extraParams.put("page_id", orNone(pageId));
        keyLog.extraParams.put("page_name", orNone(pageName));
        keyLog.extraParams.put("video_name", orNone(videoName));
        keyLog.extraParams.put("video_id", orNone(videoId));
        keyLog.extraParams.put("video_type", orNone(videoType));
        if (titleName != null) {
            keyLog.extraParams.put("title_name", orNone(titleName));
            keyLog.extraParams.put("title_id", orNone(titleId));
        }
        keyLog.send();
    }

    private static String orNone(String value) {
        return TextUtils.isEmpty(value) ? "-1" : value;
    }
}
