// Stand-in for the 4K partner sign-in SDK's login callback.
package com.partner.callback;

public interface LoginCallback {
    void onSuccess(String openId);

    void onFailed(String message);
}
