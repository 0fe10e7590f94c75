/*
 * Reports the "page_setting" page through one shared instance. Show and hide map to onPagePause
 * and onPageResume. A button click sends the TextView's current text as button_name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SASettingAction extends BaseStatisticsAction {


    private static final String PAGE_NAME = "page_setting";

    private static SASettingAction instance = new SASettingAction();


    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackButtonClick(Context context, TextView btn) {

        // A null view, or one with null or empty text, sends nothing; the null test comes first,
        // so getText is never called on a null view.
        if (btn == null || TextUtils.isEmpty(btn.getText())) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", btn.getText().toString());
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);
    }

}
