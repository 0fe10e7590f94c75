package com.ixraren.common.data.passport;

/**
 * Answer of the CMS QR image request for changing the password on the phone: code 1 with the
 * image url in data.
 */
public class RetrieveQrObj {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
