/*
 * Reports get_standby through a new SAStandByLog when standby or weak standby occurs, storing the
 * chosen ButtonType's string under button.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:待机
 */
public class SAStandByLog extends BaseActionLog {

    private static final String GET_STANDBY = "get_standby";

    private SAStandByLog(Map<String, String> map) {
        super(map);
    }

    /**
     * 待机或弱待机产生时触发
     */
    public static void onStandBy(Context context, String page, ButtonType buttonType) {
        Map<String, String> map = new HashMap<>();
        // buttonType must not be null; calling getValue on null throws NullPointerException before
        // anything is sent.
        map.put("button", buttonType.getValue());
        new SAStandByLog(map).sendEventAction(context, page, GET_STANDBY);
    }

    /**
     * Package-private, so code outside this package cannot name its constants to call onStandBy.
     */
    enum ButtonType {
        SLEEP(""), WEAK("");
        /**
         * Set once by the constructor and returned by getValue; each constant supplies its own
         * string.
         */
        private String value;

        private ButtonType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


}
