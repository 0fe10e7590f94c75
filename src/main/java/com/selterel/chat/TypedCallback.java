/*
 * Cancellable callback that also receives values of type T through onNext.
 */
package com.selterel.chat;

public interface TypedCallback<T> extends Callback2 {

    void onNext(T value);

}
