package com.obrilor.sdk.api.callback;

public interface InitCallback {
    void onFailure(int code, String errMsg);
    void onSuccess(String msg);
}
