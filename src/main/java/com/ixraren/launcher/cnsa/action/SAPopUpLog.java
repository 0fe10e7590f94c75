/*
 * Builds the parameter map for pop-up window analytics and sends it as one event through
 * BaseActionLog. onPopWindow sends the window id, title and method type under popup_window.
 * onClickWindow adds the chosen button's result type and sends click_window. Because the
 * constructor is private, events are created only through these two static methods.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:弹窗 (pop-up windows such as the exit dialog): sent when a window pops up and when
 * one of its buttons is clicked.
 */
public class SAPopUpLog extends BaseActionLog {

    //弹窗弹出时触发
    private static final String POPUP_WINDOW = "popup_window";
    //点击弹窗按钮时触发
    private static final String CLICK_WINDOW = "click_window";

    /** how the window was brought up */
    public enum MethodType {
        /**
         * The enum's only constant carries the string "3", which is the value written under
         * method_type.
         */
        THREE("3");

        private final String value;

        MethodType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** which button of the window was chosen */
    public enum ResultType {
        /**
         * Only the string value, "0" or "1", is recorded under result_type.
         */
        ZERO("0"),
        ONE("1");

        private final String value;

        ResultType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private SAPopUpLog(Map<String, String> stringStringMap) {
        super(stringStringMap);
    }

    /**
     * pn goes straight to sendEventAction. A null methodType throws a NullPointerException in
     * getValue before anything is sent.
     */
    public static void onPopWindow(Context context, String pn, String windowId, String windowTitle, MethodType methodType) {
        Map<String, String> windowMap = new HashMap<>();
        windowMap.put("window_id", windowId);
        windowMap.put("window_title", windowTitle);
        windowMap.put("method_type", methodType.getValue());
        new SAPopUpLog(windowMap).sendEventAction(context, pn, POPUP_WINDOW);
    }

    public static void onClickWindow(Context context, String pn, String windowId, String windowTitle, MethodType methodType, ResultType resultType) {
        Map<String, String> windowMap = new HashMap<>();
        windowMap.put("window_id", windowId);
        windowMap.put("window_title", windowTitle);
        windowMap.put("method_type", methodType.getValue());
        windowMap.put("result_type", resultType.getValue());
        new SAPopUpLog(windowMap).sendEventAction(context, pn, CLICK_WINDOW);
    }
}
