package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the pay QR id request (QrIdSvipVolleyFactory, Gson): code ("0" on success), message
 * and the QR code number (data) the QR image url is built from.
 */
public class QrIdSvipObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QrIdSvipObj [code=" + code + ", msg=" + msg + ", data=" + data + "]";
    }
}
