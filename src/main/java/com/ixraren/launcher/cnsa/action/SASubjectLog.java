/*
 * Reports click_subject_position when a topic entry is chosen, sending title, video and from
 * fields through a new SASubjectLog with page as the page.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:专题
 */
public class SASubjectLog extends BaseActionLog {

    private static final String CLICK_SUBJECT_POSITION = "click_subject_position";

    private SASubjectLog(Map<String, String> map) {
        super(map);
    }

    /**
     * 点击专题入口
     *
     * @param video_id   视频id
     * @param video_name 视频名称
     */
    public static void onClickPosition(Context context, String page, String title_id, String title_name, String video_id, String video_name,
                                       String from) {
        // Five properties: title_id and title_name, video_id and video_name, and from, each stored
        // as given, null included.
        Map<String, String> map = new HashMap<>();
        map.put("title_id", title_id);
        map.put("title_name", title_name);
        map.put("video_id", video_id);
        map.put("video_name", video_name);
        map.put("from", from);
        new SASubjectLog(map).sendEventAction(context, page, CLICK_SUBJECT_POSITION);
    }

}
