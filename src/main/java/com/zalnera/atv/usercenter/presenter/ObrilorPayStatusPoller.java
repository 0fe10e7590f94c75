/*
 * Polls the payment status of one order until it reports success or failure, then notifies the
 * listener once. start stores the order and listener, clears any earlier poll and queries at once.
 * Every other outcome, including errors and unknown statuses, posts message 0 with a 3-second
 * delay. PollHandler answers that message by calling queryPayStatus again. stopPolling removes
 * pending messages and disposes the current request.
 */
package com.zalnera.atv.usercenter.presenter;

import android.os.Handler;
import android.os.Message;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.svip.ObriLorPayStatusResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.UserInfoManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class ObrilorPayStatusPoller {
    private String orderId;
    private PayStatusListener listener;
    /**
     * Created with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * constructs the poller. That thread must have one.
     */
    private PollHandler handler = new PollHandler(this);
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private Disposable disposable;

    private void queryPayStatus() {
        disposable = NetworkHelper.getInstance()
                .fetchObriLorPayStatus(userInfo.username, userInfo.token, orderId)
                .subscribe((Consumer<ObriLorPayStatusResponse>) response -> {
                    // Only error code "0" with non-null data counts as an answer; anything else is
                    // retried.
                    String code = response.getErrorCode();
                    ObriLorPayStatusResponse.DataBean data = response.getData();
                    if ("0".equals(code) && data != null) {
                        // 如果支付状态为已支付
                        if ("success".equals(data.getStatus())) {
                            // Stops first, so no queued retry fires after the listener has been
                            // told the result.
                            stopPolling();
                            listener.onPaySuccess();
                        } else if ("failed".equals(data.getStatus())) {
                            stopPolling();
                            listener.onPayFailed();
                        } else {
                            // The status is neither success nor failed yet, so ask again in 3000
                            // ms.
                            handler.sendEmptyMessageDelayed(0, 3000);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                }, (Consumer<Throwable>) e -> {
                    e.printStackTrace();
                    // Network errors retry too, so polling only ends on a final status or an
                    // explicit stopPolling.
                    handler.sendEmptyMessageDelayed(0, 3000);
                });
    }

    public void start(String orderId, PayStatusListener listener) {
        this.orderId = orderId;
        this.listener = listener;
        // Clears the previous order's pending retry and request before the new order is queried.
        stopPolling();
        queryPayStatus();
    }

    public void stopPolling() {
        // A null token removes every message and callback queued on this handler.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface PayStatusListener {
        void onPaySuccess();

        void onPayFailed();
    }

    private static class PollHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep the poller reachable. If
         * the poller has been collected, the message is ignored.
         */
        private WeakReference<ObrilorPayStatusPoller> poller;

        PollHandler(ObrilorPayStatusPoller statusPoller) {
            poller = new WeakReference<>(statusPoller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ObrilorPayStatusPoller statusPoller = poller.get();
                    if (statusPoller == null)
                        return;
                    statusPoller.queryPayStatus();
                    break;
            }
        }
    }
}
