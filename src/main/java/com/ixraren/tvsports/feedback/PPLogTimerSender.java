/*
 * Schedules repeated uploads of feedback logs for whitelisted users while the app is in the
 * foreground. init must be called first: it registers for app start and end callbacks and creates
 * the handler. Each app start runs sendCheckUser, which asks the server whether the user is
 * whitelisted; if so, a first upload is queued one minute later. Each handled message uploads and
 * re-arms a thirty-minute timer. A negative answer or the app going to the background clears every
 * pending message, which stops the cycle.
 */
package com.ixraren.tvsports.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.AppStatusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.common.data.feedback.CheckWhilteListUserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sender.RequestSender;

/**
 * PP日志定时发送，每隔30分钟，先判断app是否在前台，如果在前台，则校验是否为白名单用户，
 * 如果是白名单，则发送反馈全部日志。
 *
 */
public enum  PPLogTimerSender implements AppStatusManager.OnAppStartListener, AppStatusManager.OnAppEndListener {
    INSTANCE;
    private Context mContext;
    private Handler mHandler;

    public void init(Context context) {
        this.mContext = context.getApplicationContext();
        //注册app前台后台状态回调
        AppStatusManager.getInstance().addOnAppStartListener((AppStatusManager.OnAppStartListener) this);
        AppStatusManager.getInstance().addOnAppEndListener((AppStatusManager.OnAppEndListener) this);
        // The no-arg Handler binds to the calling thread's Looper, so init must run on a thread
        // that has one.
        this.mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // When the ActivityManager size is zero the upload is skipped, but the timer is
                // still re-armed.
                if (ActivityManager.size() > 0) {
                    PPlogUploadManager.INSTANCE.sendFeedBackLogs(false);
                }
                // Removing 18 before posting keeps at most one timer pending; 1800000 ms is 30
                // minutes.
                PPLogTimerSender.this.mHandler.removeMessages(18);
                PPLogTimerSender.this.mHandler.sendEmptyMessageDelayed(18, 1800000);
            }
        };
    }

    public void sendCheckUser() {
        TLog.d("sendCheckUser()_____");
        // Requires both a foreground app and an available network; otherwise it only logs.
        if (!AppStatusManager.getInstance().isAppStarted() || !NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            TLog.i("App not start or network unavailable");
            //app不在前台或无网络不允许发送日志
        } else {
            TLog.i("start upload log on time");
            RequestSender.getInstance().sendPostCheckWhiteListUser(new ResponseCallback<CheckWhilteListUserInfo>() {
                @Override
                public void onSuccess(CheckWhilteListUserInfo checkWhilteListUserInfo) {
                    TLog.d("onSuccess__");
                    // A null result, a nonzero error code or a false flag all count as not
                    // whitelisted and clear every pending message.
                    if (checkWhilteListUserInfo == null || checkWhilteListUserInfo.getErrorCode() != 0 ||
                            !checkWhilteListUserInfo.isFlag()) {
                        TLog.d("is not white user result = " + checkWhilteListUserInfo);
                        PPLogTimerSender.this.mHandler.removeCallbacksAndMessages(null);
                    } else {
                        TLog.d("is white user");
                        // Skips queuing if a first upload is already pending, e.g. on a second
                        // start within the minute; 60000 ms is one minute.
                        if (!PPLogTimerSender.this.mHandler.hasMessages(17)) {
                            TLog.d("Delay send FeedBackLogs");
                            PPLogTimerSender.this.mHandler.sendEmptyMessageDelayed(17, 60000);
                        }
                    }
                }

                // A failed check leaves the messages already pending in place.
                @Override
                public void onFail(ErrorResponseModel errorModel) {
                }
            }, UserInfoManager.getInstance().getUserName(), NetworkUtil2.getMacAddress5(this.mContext));
        }
    }

    @Override
    public void onAppStart() {
        sendCheckUser();
    }

    @Override
    public void onAppEnd() {
        TLog.i("onAppEnd");
        // Drops the first-upload message and the thirty-minute timer while the app is in the
        // background.
        this.mHandler.removeCallbacksAndMessages(null);
    }
}
