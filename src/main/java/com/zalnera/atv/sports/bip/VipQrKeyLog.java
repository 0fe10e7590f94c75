/*
 * Reports a VIP QR scan: trackVipQrScan fills the scan source and username into extraParams and
 * sends the record.
 */
package com.zalnera.atv.sports.bip;

public class VipQrKeyLog extends BipBaseKeyLog {


    public static void trackVipQrScan(int from, String username) {
        VipQrKeyLog qrVipKeyLog = new VipQrKeyLog();
        qrVipKeyLog.fillVipQr(from, username);
        qrVipKeyLog.send();

    }

    public void fillVipQr(int from, String username) {
        extraParams.put("", "");
        extraParams.put("", "vip_no_ad");
        // from is sent as its decimal text; username is put as given and may be null.
        extraParams.put("QR_from", String.valueOf(from));
        extraParams.put("username", username);
    }
}
