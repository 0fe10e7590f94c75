/*
 * Logs a push arrival or display. A fresh instance stores the action's value under "e" and "push"
 * under "op" in the inherited parameter map, then sends it.
 */
package com.ixraren.tvsports.bip;

public class BipPushReceiveKeyLog extends BaseUserActionLog {


    /**
     * Values stored under "e" by putParams.
     */
    public enum MESSAGE_ACTION {
        ARRIVAL("arrival"),
        DISPLAY("display");


        private final String value;

        MESSAGE_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public void putParams(MESSAGE_ACTION e) {
        mBipParams.put("e", e.getValue());
        mBipParams.put("op", "push");
    }

    public static void onPushReceivedOperation(MESSAGE_ACTION e) {
        BipPushReceiveKeyLog pushOperation = new BipPushReceiveKeyLog();
        pushOperation.putParams(e);
        pushOperation.sendKeyLog();
    }
}
