/*
 * Logs a click on a push message. A fresh instance fills its inherited parameter map with fixed
 * event, action and page values plus the target page type and pgn, then sends it.
 */
package com.ixraren.tvsports.bip;

public class BipPushClickKeyLog extends BaseUserActionLog {


    /**
     * Target page types; getValue gives the string stored under "tp".
     */
    public enum PAGE_TYPE {

        PAGE_COMPETITION("page_tvsports_competition"), // 赛事主页
        PAGE_SCHEDULE("page_tvsports_schedule"),  // 赛程页
        PAGE_DETAIL("page_tvsports_detail"), // 详情页
        PAGE_SPECIAL("page_tvsports_special"); // 专题容器页

        private final String value;

        PAGE_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public void putParams(PAGE_TYPE tp, String pgn) {
        mBipParams.put("e", "mv");
        mBipParams.put("a","clk");
        mBipParams.put("pgn", pgn);
        mBipParams.put("p","page_tvsports_message");
        mBipParams.put("tp",tp.getValue());
    }

    public static void onPushClickOperation(PAGE_TYPE tp, String pgn){
        BipPushClickKeyLog pushClickKeyLog = new BipPushClickKeyLog();
        pushClickKeyLog.putParams(tp,pgn);
        pushClickKeyLog.sendKeyLog();
    }
}
