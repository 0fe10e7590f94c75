package com.obrilor.sdk.api.callback;

public interface PayCallback {
    void onSuccess(String info);
    void onCancel(int payFrom);
    void onFailure(int code, String errMsg);
}
