/*
 * Logs clicks on detail-page tabs as a click record with fixed action and page markers.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.BipBaseKeyLog;

public class BipDetailButtonKeyLog extends BipBaseKeyLog {
    /**
     * 点击赛事详情页tab按钮
     */
    public static void logClick(CLICK_TYPE type) {
        BipDetailButtonKeyLog sportHomeKeyLog = new BipDetailButtonKeyLog();
        sportHomeKeyLog.putClickParams(type);
        sportHomeKeyLog.send();
    }

    public void putClickParams(CLICK_TYPE type) {
        // a and p are the same for every click, and only op changes with the tab constant. For
        // example, DETAIL_24H gives op "detail_24h".
        extraParams.put("a", "clk");
        extraParams.put("p", "page_click_detail");
        extraParams.put("op", type.getValue());
    }

    public enum CLICK_TYPE {
        DETAIL_SCHEDUL("detail_schedul"),
        DETAIL_CUSTVIDEO("detail_custvideo"),
        DETAIL_HIGHLIGHT("detail_highlight"),
        DETAIL_RECOMMEND("detail_recommend"),
        DETAIL_24H("detail_24h");

        private final String value;

        CLICK_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
