package com.zalnera.atv.common.cnsa.action;

import android.content.Context;
import android.view.View;

import com.zalnera.atv.common.analytics.action.UserCenterAction;

/**
 * Button clicks of the user centre's top items, reported as UserCenterAction does (button_name).
 */
public class ActionReporter {

    public static void reportClick(Context context, String buttonName) {
        UserCenterAction.clickButton(context, buttonName);
    }

    /** Reports the view's text as the button name; views without text report nothing. */
    public static void reportViewClick(Context context, View view) {
        UserCenterAction.clickTextView(context, view);
    }
}
