/*
 * Logs payment funnel steps for a title: product name, whether it is paid, play type and an action
 * value. logProductPay derives these from a Product and delegates to logPay, which fills
 * extraParams through putPayParams and sends.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.BipBaseKeyLog;

import com.ixraren.tvsports.common.pay.Product;

public class BipPayKeyLog extends BipBaseKeyLog {

    public void putPayParams(String pgn, String ispay, String playtype, PAY_ACTION action) {
        extraParams.put("pgn", pgn);
        extraParams.put("ispay", ispay);
        extraParams.put("playtype", playtype);
        extraParams.put("op", action.getValue());
    }

    /**
     * @param pgn          标题名称
     * @param ispay        是否付费
     * @param playtype     直播vod
     */
    public static void logPay(String pgn, String ispay, String playtype, PAY_ACTION action) {
        BipPayKeyLog keyLog = new BipPayKeyLog();
        keyLog.putPayParams(pgn, ispay, playtype, action);
        keyLog.send();
    }

    public static void logProductPay(Product product, PAY_ACTION action) {
        // A null product logs nothing.
        if (product == null) return;
        // Live takes precedence: a product with a live section is logged as live even if isVod is
        // also true. ispay is always "1" here, and a product that is neither live nor VOD logs
        // nothing.
        if (product.hasLiveSection()) {
            logPay(product.title, "1", PLAY_TYPE.LIVE.getValue(), action);
        } else if (product.isVod()) {
            logPay(product.title, "1", PLAY_TYPE.VOD.getValue(), action);
        }

    }

    public enum PLAY_TYPE {
        VOD("vod"),
        LIVE("live");
        private final String value;

        PLAY_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * op carries each constant's value string. For example, PAY_SUCCESS gives "pay_success".
     */
    public enum PAY_ACTION {
        OPEN_DETAIL_PAGE("open_detail_page"),
        QR_CODE_GENERATION("qr_code_generation"),
        QR_CODE_SCANNING("qr_code_scanning"),
        PAY_SUCCESS("pay_success");
        private final String value;

        PAY_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
