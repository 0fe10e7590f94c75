/*
 * Records the sign-in page's resume and pause plus clicks on its buttons, all under the page name
 * page_user_sign, through one shared static instance. The rules button and the other sign buttons
 * both go through trackClick, with the button label in the button_name entry of the extend map.
 * The second argument tells them apart: "0" for the rules button and "1" for the others.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;
import java.util.Map;

public class SignAction extends BaseStatisticsAction {

    private static SignAction instance = new SignAction();

    public static void clickSignRules(Context context) {
        // A null context returns without reporting anything, while openSign and reportSign pass a
        // null straight on.
        if (context == null) {
            return;
        }

        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "签到说明");
        instance.trackClick(context, "page_user_sign", "0", "", "", "", sdkextend);
    }

    public static void openSign(Context context) {
        instance.onPagePause(context, "page_user_sign");
    }

    public static void reportSign(Context context) {
        instance.onPageResume(context, "page_user_sign");
    }

    /**
     * btnName is put into the map as given, so a null or empty label is still reported.
     */
    public static void clickSignButton(Context context, String btnName) {
        if (context == null) {
            return;
        }

        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", btnName);

        instance.trackClick(context, "page_user_sign", "1", "", "", "", sdkextend);
    }
}
