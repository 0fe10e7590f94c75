/*
 * Callback pair carrying one parsed result or an error text.
 */
package com.ixraren.launcher.view.usercenter.account.detail;

public interface ResponseListener<T> {
    void onSuccess(T t);

    void onFail(String errorInfo);
}
