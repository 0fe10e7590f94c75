/*
 * Contract for a request's outcome: one success value or an error model.
 */
package com.ixraren.tvsports.sender;

public interface HttpSenderCallbackInterface<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(ErrorResponseModel error);
}
