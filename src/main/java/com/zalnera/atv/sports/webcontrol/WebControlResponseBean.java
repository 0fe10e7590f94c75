package com.zalnera.atv.sports.webcontrol;

import com.zalnera.atv.sports.model.IUnconfusable;

/**
 * JSON answer of the web control server: code 0 on success, 1 with a message on a bad request.
 */
public class WebControlResponseBean implements IUnconfusable {

    private int code;
    private String msg;

    public WebControlResponseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
