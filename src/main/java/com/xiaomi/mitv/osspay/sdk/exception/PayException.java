/*
 * Checked pay error that carries an integer code; it never records a stack trace, because
 * fillInStackTrace returns the instance unchanged.
 */
package com.xiaomi.mitv.osspay.sdk.exception;

public class PayException extends Exception{
    private int code;
    public PayException(){};
    public int getCode() {
        return code;
    }

    public PayException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
