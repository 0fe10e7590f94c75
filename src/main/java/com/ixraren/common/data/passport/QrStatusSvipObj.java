package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the pay QR status poll (QrStatusVolleyFactory / QrStatusSvipVolleyFactory, Gson):
 * code ("0" answered, "010201" QR expired), message, and the payment status ("0" not scanned,
 * "1" scanned but unpaid, "2" paid).
 */
public class QrStatusSvipObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
