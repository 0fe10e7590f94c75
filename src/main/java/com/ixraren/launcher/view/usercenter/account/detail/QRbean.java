package com.ixraren.launcher.view.usercenter.account.detail;

import java.io.Serializable;

/**
 * Answer of the QR image requests of the account pages (GetQRHttp, GetProtocolQRHttp, Gson):
 * message ("success" when answered) and the QR image url.
 */
public class QRbean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
