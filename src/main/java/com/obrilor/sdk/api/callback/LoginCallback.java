package com.obrilor.sdk.api.callback;

public interface LoginCallback {
    void onSuccess(String msisdn);
    void onFailure(int code, String errMsg);
}
