/*
 * Reports events for the page named "atv_detail" through one shared instance of the inherited
 * statistics base. Each feature has a pair of calls with the same numeric code. The Begin method
 * sends trackClick and the matching Finish or End method sends trackExposure. The codes are "1"
 * play, "2" series, "3" comment, "4" subscribe, "5" share, "6" download, "7" collect and "8"
 * ticket. Button and recommendation events send an empty code and carry the label in a map under
 * button_name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAAtvDetailAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "atv_detail";

    private static SAAtvDetailAction instance = new SAAtvDetailAction();


    public static void enterDetail(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void exitDetail(Context context) {
        // The page is recorded with StatusBarAction before the resume call, so that class already
        // holds "atv_detail" when onPageResume runs.
        StatusBarAction.setPage(PAGE_NAME);
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackPlayBegin(Context context, int programId, int videoId) {
        // Argument order is page, code, program id, video id, extra; e.g. programId 10 and videoId
        // 42 send ("1", "10", "42", "").
        instance.trackClick(context, PAGE_NAME, "1", String.valueOf(programId), String.valueOf(videoId), "");
    }


    public static void trackPlayFinish(Context context, int programId, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "1", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackCollectBegin(Context context, int programId, int videoId) {
        instance.trackClick(context, PAGE_NAME, "7", String.valueOf(programId), String.valueOf(videoId), "");

    }


    public static void trackCollectFinish(Context context, int programId, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "7", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackTicketBegin(Context context, int programId, int videoId) {
        instance.trackClick(context, PAGE_NAME, "8", String.valueOf(programId), String.valueOf(videoId), "");
    }


    public static void trackTicketFinish(Context context, int programId, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "8", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackSubscribeBegin(Context context, int programId, int videoId) {
        instance.trackClick(context, PAGE_NAME, "4", String.valueOf(programId), String.valueOf(videoId), "");
    }


    public static void trackSubscribeFinish(Context context, int programId, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "4", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackSeriesBegin(Context context, int programId, int videoId) {
        instance.trackClick(context, PAGE_NAME, "2", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackCommentBegin(Context context, int videoId) {
        // No program id is taken, so the program slot is an empty string; e.g. videoId 42 sends
        // ("3", "", "42", "").
        instance.trackClick(context, PAGE_NAME, "3", "", String.valueOf(videoId), "");
    }

    public static void trackSeriesEnd(Context context, int programId, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "2", String.valueOf(programId), String.valueOf(videoId), "");
    }

    public static void trackShareBegin(Context context, int videoId, int type, String source) {
        // Share shifts the fields: the video id takes the program slot, the share type the video
        // slot and source the last slot; e.g. videoId 42, type 1 sends ("5", "42", "1", source).
        instance.trackClick(context, PAGE_NAME, "5", String.valueOf(videoId), String.valueOf(type), source);
    }

    public static void trackCommentEnd(Context context, int videoId) {
        instance.trackExposure(context, PAGE_NAME, "3", "", String.valueOf(videoId), "");
    }

    public static void trackDownloadBegin(Context context, int videoId, String source) {
        instance.trackClick(context, PAGE_NAME, "6", "", String.valueOf(videoId), source);
    }

    public static void trackShareEnd(Context context, int videoId, int type, String source) {
        instance.trackExposure(context, PAGE_NAME, "5", String.valueOf(videoId), String.valueOf(type), source);
    }


    public static void trackButtonClick(Context context, String title, View view) {
        // A null view also fails instanceof, so both null and non-text views return without an
        // event.
        if (!(view instanceof TextView)) {
            return;
        }

        String buttonName = ((TextView) view).getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", buttonName);

        // The code is empty, title fills the fourth argument and the button text travels only in
        // the map.
        instance.trackClick(context, PAGE_NAME, "", title, "", "", map);
    }


    public static void trackDownloadEnd(Context context, int videoId, String source) {
        instance.trackExposure(context, PAGE_NAME, "6", "", String.valueOf(videoId), source);
    }

    public static void trackRecommendClick(Context context, String typeId, String videoId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("button_name","详情页推荐位");

        // This goes through trackExposure, with typeId as the fourth argument and videoId as the
        // sixth, beside the fixed button_name label.
        instance.trackExposure(context, PAGE_NAME, "", typeId, "", videoId, map);
    }


    public static void trackRecommendShow(Context context, String typeId, String videoId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("button_name","详情页推荐位");

        // This goes through trackClick, with the same argument layout and label as
        // trackRecommendClick.
        instance.trackClick(context, PAGE_NAME, "", typeId, "", videoId, params);
    }

}
