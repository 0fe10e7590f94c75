package com.xiaomi.mitv.osspay.sdk.exception;

/**
 * The pay request was cancelled (by the user, the 15-minute wait or an interrupt). Carries the pay
 * service's cancel code 4 (see BasePayService.handleError).
 */
public class PayCancelledException extends PayException {

    public PayCancelledException(String message) {
        super(4, message);
    }
}
