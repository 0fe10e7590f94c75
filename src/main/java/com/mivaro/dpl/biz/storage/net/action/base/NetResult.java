/*
 * Mutable holder for one HTTP exchange, filled through its setters and read by the net actions
 * through package-private fields.
 */
package com.mivaro.dpl.biz.storage.net.action.base;

import java.net.HttpURLConnection;

public class NetResult {
    String url;
    String responseMessage;
    /**
     * Returned to Request2 as the action's result, while data is handed to the StringCallback.
     */
    String result;
    String data;
    /**
     * Stays -1 until a code is set, which the actions treat as no response and report as 501.
     */
    int responseCode = -1;
    /**
     * When set, it takes precedence over the response code in the actions' error checks.
     */
    Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setResponseCode(int raw) {
        this.responseCode = raw;
    }

    public void setException(Exception e) {
        this.exception = e;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * Accepts only exactly 200, so other 2xx codes are failures too.
     */
    boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == responseCode;
    }

    public void setResult(String pGetBufHex) {
        this.result = pGetBufHex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Multi-line dump of url, code, message, trimmed result and, if present, the exception
     * message; a null result prints as empty.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n\u250f\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505");
        sb.append("\n\u2507 url: ").append(url);
        sb.append("\n\u2507 responseCode: ").append(responseCode);
        sb.append("\n\u2507 responseMessage: ").append(responseMessage);
        sb.append("\n\u2507 result: ").append(this.result != null ? this.result.trim() : "");
        if (exception != null) {
            sb.append("\n\u2507 exception: ").append(exception.getMessage());
        }
        sb.append("\n\u2517\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505\u2505");
        return sb.toString();
    }
}
