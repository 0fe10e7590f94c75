/*
 * Logs page views by writing the page's value under p and calling send. Every logged page also
 * triggers an app-start report through two other reporters.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.AppStartKeyLog;
import com.zalnera.atv.sports.bip.BipBaseKeyLog;

import android.text.TextUtils;

import com.zalnera.atv.common.analytics.action.SAStartAction;

public class BipPageKeyLog extends BipBaseKeyLog {
    public void putPage(String page) {
        extraParams.put("p", page);
    }

    /**
     * 页面跳转
     */
    public static void logPage(PAGE_TYPE page) {
        // Returns without logging anything when the page is null or its value is empty.
        if (page == null || TextUtils.isEmpty(page.getValue())) return;
        BipPageKeyLog keyLog = new BipPageKeyLog();
        keyLog.putPage(page.getValue());
        keyLog.send();
        // Runs after each page log, so every page view also produces an AppStartKeyLog report and
        // a SAStartAction start, both with "1".
        AppStartKeyLog.reportAppStart("1");
        SAStartAction.getInstance().trackStart("1");
    }

    public enum PAGE_TYPE {
        PAGE_HOME("page_tvsports_home"),
        PAGE_COMPETITION("page_tvsports_competition"),
        PAGE_SCHEDULE("page_tvsports_schedule"),
        PAGE_DETAIL("page_tvsports_detail"),
        PAGE_USER_CENTER("page_tvsports_user_center"),
        PAGE_USER_LOGIN("page_tvsports_user_login"),
        PAGE_SUBSCRIBE("page_tvsports_subscribe"),
        PAGE_VIP_BUY("page_tvsports_vip_buy"),
        PAGE_VIP_COMPETITION("page_tvsports_vip_competition"),
        PAGE_VIP_TEAM("page_tvsports_vip_team"),
        PAGE_VIP_DURATION("page_tvsports_vip_duration"),
        /**
         * Deprecated constants still hold values and still log if passed.
         */
        @Deprecated
        PAGE_PAY_VIP("page_tvsports_pay_vip"),
        @Deprecated
        PAGE_PAY_SUBSCRIBE("page_tvsports_pay_subscribe"),
        PAGE_SECTION("page_tvsports_section"),

        PAGE_PLAYER("page_tvsports_player"),
        PAGE_SPECIAL("page_tvsports_special"),
        ;



        private final String value;

        PAGE_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
