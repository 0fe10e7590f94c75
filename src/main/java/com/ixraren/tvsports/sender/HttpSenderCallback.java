/*
 * Adapter with empty callbacks; each richer onSuccess overload forwards to the simpler one, so a
 * subclass overrides only the form it needs.
 */
package com.ixraren.tvsports.sender;

import java.util.Date;

public class HttpSenderCallback<T> implements HttpSenderCallbackInterface<T> {

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFail(ErrorResponseModel error) {
    }

    public void onSuccess(T data, Date date) {
        onSuccess(data);
    }

    public void onSuccess(T data, Date date, Object[] exceptionModel) {
        onSuccess(data, date);
    }
}
