// Stand-in for the QuestMobile audience-statistics SDK entry (com.q.Qt), which is not served.
// Nothing is collected or uploaded, so the upload callback is never called.
package com.q;

import android.content.Context;

import com.sijla.callback.QtCallBack;

public class Qt {

    public static void init(Context context, String channel, String appVersion, String processName, QtCallBack callBack) {
    }

    public static void showLog(boolean show) {
    }
}
