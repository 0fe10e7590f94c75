/*
 * Ties a whitelist check and a repeating handler timer to the app lifecycle. On app start, if the
 * network is up, the channel and MAC are sent for a whitelist check, and a positive answer queues
 * message 17 after one minute. Every message the handler dispatches, of any kind, cancels any
 * pending message 18 and queues another 30 minutes out. The cycle repeats until a negative answer
 * or app end clears the queue.
 */
package com.zalnera.atv.sports.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.atv.common.utils.AppInfoUtil;
import com.zalnera.atv.sports.common.AppStateNotifier;
import com.zalnera.atv.sports.common.CommonApplication;
import com.zalnera.atv.sports.common.CommonSettings;
import com.zalnera.atv.sports.common.utils.NetworkUtil;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.model.CheckWhilteListUserInfo;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.RecommendApi;
import com.zalnera.atv.sports.sender.ResponseCallback;

public enum PPLogTimerSender implements AppStateNotifier.OnAppStartListener, AppStateNotifier.OnAppEndListener {

    INSTANCE;

    private Context mContext;
    private Handler mHandler;

    /**
     * Must run before the listeners fire and on a thread with a Looper, since the no-argument
     * Handler binds to the calling thread's looper.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        AppStateNotifier.getInstance().addAppEndListener((AppStateNotifier.OnAppEndListener) this);
        AppStateNotifier.getInstance().addAppStartListener((AppStateNotifier.OnAppStartListener) this);
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                if (CommonSettings.getLogLevel() > 0) {
                }
                mHandler.removeMessages(18);
                mHandler.sendEmptyMessageDelayed(18, 30 * 60 * 1000);
            }
        };
    }

    /**
     * 发送检查当前设备是否在白名单中的请求
     */
    public void sendCheckUser() {

        TLog.d("sendCheckUser()_____");

        // Returns silently unless the app has started and the network is available; request
        // failures are ignored.
        if (!AppStateNotifier.getInstance().isAppStarted() || !NetworkUtil.isNetworkAvailable(CommonApplication.mContext)) {
            TLog.i("App not start or network unavailable");
            return;
        }
        TLog.i("start upload log on time");

        RecommendApi.getInstance().sendPostCheckWhiteListUser(new ResponseCallback<CheckWhilteListUserInfo>() {
            @Override
            public void onSuccess(CheckWhilteListUserInfo data) {
                TLog.d("onSuccess__");
                if (data != null && data.getErrorCode() == 0 && data.isFlag()) {
                    TLog.d("is white user");
                    // 避免重复发送
                    if (!mHandler.hasMessages(17)) {
                        TLog.d("Delay send FeedBackLogs");
                        mHandler.sendEmptyMessageDelayed(17, 60 * 1000);
                    }
                } else {
                    // A null body, a nonzero error code or a false flag all land here and clear
                    // every pending message, stopping the cycle.
                    TLog.d("is not white user result = " + data);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
            }
        }, AppInfoUtil.getChannel(), NetworkUtil.getMacAddress(mContext));
    }

    /**
     * app开启
     */
    @Override
    public void onAppStart() {
        sendCheckUser();
    }

    /**
     * app结束
     */
    @Override
    public void onAppEnd() {
        TLog.i("onAppEnd");
        mHandler.removeCallbacksAndMessages(null);
    }
}
