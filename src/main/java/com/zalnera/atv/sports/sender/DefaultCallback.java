/*
 * Base callback whose richer onSuccess overloads fall through to the single-argument one; every
 * handler is empty, so subclasses override only what they need.
 */
package com.zalnera.atv.sports.sender;

import java.util.Date;

public class DefaultCallback<T> implements ResponseCallback<T> {
    public void onSuccess(T response, Date date) {
        onSuccess(response);
    }

    public void onSuccess(T response, Date date, Object[] info) {
        onSuccess(response, date);
    }

    public void onSuccess(T response) {

    }

    public void onFail(ErrorResponseModel errorResponseModel) {

    }

}
