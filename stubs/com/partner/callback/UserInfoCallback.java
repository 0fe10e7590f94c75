// Stand-in for the 4K partner sign-in SDK's user-info callback.
package com.partner.callback;

public interface UserInfoCallback {
    void onSuccess(String userInfoJson);

    void onFailed(String message);
}
