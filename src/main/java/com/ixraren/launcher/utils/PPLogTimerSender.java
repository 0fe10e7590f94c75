/*
 * Runs a recurring log upload for devices that a whitelist check accepts. init must be called
 * first: it stores the context and builds a handler on the calling thread's looper. sendCheckUser
 * sends the user name and MAC address to the whitelist service. An accepted result queues the
 * first upload one minute later, and each handled message uploads and then re-queues itself thirty
 * minutes later. Any other result clears every pending message, which stops the cycle.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.feedback.CheckWhilteListUserInfo;
import com.ixraren.common.data.feedback.CheckWhiteListUserFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

/**
 * 
 * @description 日志上传控制类
 */
public enum PPLogTimerSender {
    INSTANCE;

    private static final String TAG = "PPLogTimerSender";
    
    /**
     * Created by init. sendCheckUser's callback dereferences it, so calling sendCheckUser before
     * init fails.
     */
    private Handler mHandler;
    private Context mContext;
    
    private static final int MSG_WHAT = 17;
    private static final int TIME_INTERVAL_FIRST = 1000 * 60; // 1 分钟
    private static final int TIME_INTERVAL = 1000 * 60 * 30;//30分钟

    public void init(Context context) {
        this.mContext = context;
        // Overriding dispatchMessage means every message, whatever its what value, triggers one
        // non-user upload and a reschedule.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                LogUtils.d(TAG, "PPLogTimerSender uploadCrashLog----");
                PPlogUploadManager.INSTANCE.sendFeedBackLogs(false);
                // Re-queuing from inside the handler keeps the cycle going until the else branch
                // in sendCheckUser removes all messages.
                mHandler.sendEmptyMessageDelayed(MSG_WHAT, TIME_INTERVAL);
        }
      };
    }

    
    public void sendCheckUser() {
        // The factory and its callback are built on the first call only, and later calls reuse
        // them.
        if (mCheckWhiteListUserFactory == null) {
            mCheckWhiteListUserFactory = new CheckWhiteListUserFactory();
            mCheckWhiteListUserFactory
                    .setHttpEventHandler(new HttpEventHandler<CheckWhilteListUserInfo>() {

                        @Override
                        public void httpSucessHandler(CheckWhilteListUserInfo result) {
                            LogUtils.d(TAG, "onSuccess__");
                            if (result != null && result.getErrorCode() == 0
                                    && result.isFlag()) {
                                LogUtils.d(TAG,"is white user");
                                // The guard stops a repeated successful check from starting a
                                // second parallel upload chain while one message is already
                                // pending.
                                if (!mHandler.hasMessages(MSG_WHAT)){
                                    mHandler.sendEmptyMessageDelayed(MSG_WHAT, TIME_INTERVAL_FIRST);
                                }
                            } else {
                                LogUtils.d(TAG,"is not white user result = " + result);
                                // A null result, a nonzero error code or a false flag all end
                                // here.
                                mHandler.removeCallbacksAndMessages(null);
                            }
                        }

                        @Override
                        public void httpFailHandler() {
                        }
                    });
        }
       LogUtils.d(TAG,
                "mCheckWhiteListUserFactory send username = " + AtvUtils.userName() + "  mac="
                        + NetWorkUtil.getMacAddress(mContext));
        mCheckWhiteListUserFactory.downloaDatas(AtvUtils.userName(),
                NetWorkUtil.getMacAddress(mContext));
    }
    
    CheckWhiteListUserFactory mCheckWhiteListUserFactory;
}
