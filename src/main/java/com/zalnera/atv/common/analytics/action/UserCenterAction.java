/*
 * Reports the user centre page's resume and pause, clicks on its buttons, and clicks on items in
 * its modules, all under the page name usercenter through one shared static instance. Button
 * clicks leave the action argument empty and put the label in a button_name map. clickTextView
 * takes that label from the clicked view's text. Item clicks go through reportAction1 to
 * reportAction7, which differ only in the action string "1" to "7" they pass along with the item
 * id, its position as a string and its name. The named wrappers fix which number each module uses.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心的点击统计
 */
public class UserCenterAction extends BaseStatisticsAction {
    private static UserCenterAction instance = new UserCenterAction();

    public static void clickUserCenter(Context context) {
        instance.onPagePause(context, "usercenter");
    }

    public static void reportUserCenter(Context context) {
        instance.onPageResume(context, "usercenter");
    }

    /**
     * btn is stored as given, so a null label is still reported.
     */
    public static void clickButton(Context context, String btn) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", btn);
        instance.trackClick(context, "usercenter", "", "", "", "", sdkextend);
    }

    public static void reportAction4(Context context, int position, String id, String name) {
        // The digit in the method name is the action string sent, here "4"; the position goes out
        // as a string, e.g. 2 becomes "2".
        instance.trackClick(context, "usercenter", "4", id, String.valueOf(position), name);
    }

    public static void reportAction1(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "1", id, String.valueOf(position), name);
    }

    public static void reportAction6(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "6", id, String.valueOf(position), name);
    }

    public static void reportAction7(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "7", id, String.valueOf(position), name);
    }

    public static void clickTextView(Context context, View view) {
        // instanceof is false for null, so a null view or any view that is not a TextView is
        // silently ignored.
        if (!(view instanceof TextView)) {
            return;
        }

        CharSequence text = ((TextView) view).getText();
        // A TextView with null or empty text is also skipped, so no click is sent without a
        // button_name.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String btnName = text.toString();

        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", btnName);
        instance.trackClick(context, "usercenter", "", "", "", "", sdkextend);
    }

    public static void reportAction2(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "2", id, String.valueOf(position), name);
    }

    public static void reportAction5(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "5", id, String.valueOf(position), name);
    }

    public static void reportAction3(Context context, int position, String id, String name) {
        instance.trackClick(context, "usercenter", "3", id, String.valueOf(position), name);
    }

    /** Item clicks of the user centre's modules, reported with the module type as the action. */
    public static void reportStoreClick(Context context, int position, String id, String name) {
        // Store items are reported with action "4".
        reportAction4(context, position, id, name);
    }

    public static void reportHistoryClick(Context context, int position, String id, String name) {
        // History items are reported with action "5".
        reportAction5(context, position, id, name);
    }

    public static void reportSvipClick(Context context, int position, String id, String name) {
        // SVIP items are reported with action "6".
        reportAction6(context, position, id, name);
    }

    public static void reportTicketClick(Context context, int position, String id, String name) {
        // Ticket items are reported with action "7".
        reportAction7(context, position, id, name);
    }
}
