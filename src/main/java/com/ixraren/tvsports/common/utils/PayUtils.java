/*
 * Holds intent extra keys and code values used by payment screens, and maps a pay badge code to a
 * corner drawable or to no badge. Codes are compared as strings, so a value must match a constant
 * exactly to be recognised.
 */
package com.ixraren.tvsports.common.utils;

import com.ixraren.tvsports.R;

public class PayUtils {
    public static final String  EXTRA_PRICE_ID              = "price_id";
    public static final String  EXTRA_PRICE_DETAIL_ID       = "price_detail_id";
    public static final String  EXTRA_PACKAGE_ID            = "package_id";
    public static final String  EXTRA_BUY_SINGLE            = "buy_single";
    public static final String  EXTRA_BUY_SUBSCRIBE         = "buy_subscribe";

    public static final String  EXTRA_CONTENT_ID            = "content_id";
    public static final String  EXTRA_CONTENT_TYPE          = "content_type";
    public static final String  EXTRA_LIVE_SECTION_ID       = "live_section_id";
    public static final String  EXTRA_LIVE_START_TIME       = "live_start_time";
    public static final String  EXTRA_PRODUCT_INFO          = "product_info";

    /**
     * Badge codes; 13 below has no drawable of its own in getPayBadgeRes.
     */
    public static final String  PAY_BADGE_NONE              = "0";
    public static final String  PAY_BADGE_VIP               = "1";
    public static final String  PAY_BADGE_SINGLE_PAY        = "2";
    public static final String  PAY_BADGE_RECOMMEND         = "3";
    public static final String  PAY_BADGE_OTHER_VIP         = "10";

    /**
     * Charge codes; isVideoPay treats the CHARGE and SINGLE_CHARGE values as paid.
     */
    public static final String  FREE                        = "0";
    public static final String  CHARGE                      = "1";
    public static final String  SINGLE_CHARGE               = "2";

    public static final String  PAY_BADGE_YUAN              = "13";

    public static final int     REQUEST_CODE_SELECT_PACKAGE = 1;

    public static final boolean IS_SELNOLIX_PAY                = true;        //ture 用康佳支付  false 用我们自己支付

    public static int getPayBadgeRes(String payBadge) {
        // Starts transparent so that null, 0 and any unknown code, including PAY_BADGE_YUAN, give
        // no visible badge.
        int result = R.color.transparent;

        if (PAY_BADGE_NONE.equals(payBadge)) {

        } else if (PAY_BADGE_VIP.equals(payBadge) || PAY_BADGE_OTHER_VIP.equals(payBadge)) {
            // VIP and other-VIP badges share one drawable.
            result = R.drawable.common_corner_pvp;
        } else if (PAY_BADGE_SINGLE_PAY.equals(payBadge)) {
            result = R.drawable.common_corner_pay;
        } else if (PAY_BADGE_RECOMMEND.equals(payBadge)) {
            result = R.drawable.common_corner_hot;
        }else{
            result = R.color.transparent;
        }

        return result;
    }



    /**
     * True only for the exact strings 1 and 2; null, 0 and 10 all return false.
     */
    public static boolean isVideoPay(String isPay) {
        //"0":普通频道,"1":VIP,"2":单片付费,
        boolean payBadgeFlag = isPay != null ? (isPay.equals("1")
                || isPay.equals("2")) : false;
        return payBadgeFlag;
    }

}
