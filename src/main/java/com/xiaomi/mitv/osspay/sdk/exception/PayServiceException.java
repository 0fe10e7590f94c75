package com.xiaomi.mitv.osspay.sdk.exception;

/**
 * The pay service could not be bound or went away. The code is non-zero, so the caller reports a
 * failure, never a payment.
 */
public class PayServiceException extends PayException {

    public PayServiceException(String message) {
        super(-1, message);
    }
}
