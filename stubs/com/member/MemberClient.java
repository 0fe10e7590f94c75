// Stand-in for the 4K partner's membership SDK (com.member.MemberClient). Paid rights are not
// rebuilt: the member query always answers "failed" (no membership), so no 4K SVIP is granted.
package com.member;

import android.content.Context;

import com.member.callback.MemberInfoCallback;

public final class MemberClient {

    private MemberClient() {
    }

    public static void queryMemberInfo(Context context, MemberInfoCallback callback) {
        if (callback != null) {
            callback.onFailed("no membership");
        }
    }
}
