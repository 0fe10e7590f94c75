// Stand-in for the 4K partner membership SDK's callback (com.member.callback.MemberInfoCallback).
package com.member.callback;

public interface MemberInfoCallback {
    void onSuccess(String memberInfoJson);

    void onFailed(String message);
}
