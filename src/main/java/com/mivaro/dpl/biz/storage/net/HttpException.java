package com.mivaro.dpl.biz.storage.net;

/**
 * Failure of a DPL request: 501 for a request that failed or got no response code, 100 for an
 * answer other than 200 (with that response code).
 */
public class HttpException extends Exception {
    private final int code;
    private int responseCode = -1;

    public HttpException(int code) {
        super("code " + code);
        this.code = code;
    }

    public HttpException(int code, Throwable cause) {
        super("code " + code, cause);
        this.code = code;
    }

    public HttpException(int code, int responseCode) {
        super("code " + code + ", response " + responseCode);
        this.code = code;
        this.responseCode = responseCode;
    }

    public int getCode() {
        return code;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
