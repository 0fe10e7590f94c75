/*
 * Presenter contract: attach receives the object of type T, and detach ends that attachment.
 */
package com.zalnera.atv.common.interfaces;

public interface ICommonPresenter<T> {
    void attach(T t);
    void detach();
}
