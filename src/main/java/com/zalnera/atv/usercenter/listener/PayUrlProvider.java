/*
 * Picks the purchase page address from the build channel, the isXingang flag and readyPay, and
 * never returns null.
 */
package com.zalnera.atv.usercenter.listener;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;

/**
 * Description: 获取购买链接
 */
public class PayUrlProvider {

    /**
     *  获取购买链接
     */
    @NonNull
    public static String getPayUrl(boolean readyPay) {
        // Any channel other than "150160" gets the h5 pay page: the plain-http pre host when
        // isXingang is set, and the https host otherwise.
        if (!TextUtils.equals(BaseApplication.sChannel, "150160")) {
            if (readyPay) {
                if (BaseApplication.isXingang) {
                    return  "http://pay-pre.example/h5/pay";
                } else {
                    return  "https://pay.example/h5/pay";
                }
            }
            if (BaseApplication.isXingang) {
                return  "http://pay-pre.example/h5/pay";
            } else {
                return  "https://pay.example/h5/pay";
            }
        }
        // Channel "150160" uses the partner page, and readyPay only switches the payWay query
        // value from 4013 to 4014.
        if (readyPay) {
            return  "http://pay.vip.example/partner/pg_h5?payWay=4014";
        }
        return  "http://pay.vip.example/partner/pg_h5?payWay=4013";
    }
}
