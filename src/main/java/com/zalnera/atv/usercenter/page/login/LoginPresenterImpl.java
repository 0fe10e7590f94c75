/*
 * Drives QR login: it fetches a QR id, builds the image URL for the view, then polls the scan
 * status until login, expiry or an error. Network results arrive through RxJava consumers, and
 * repeat polls run on a private HandlerThread. Everything that touches the view goes through
 * uiHandler on the thread that built the presenter. A confirmed scan is handed to LoginManager,
 * and success is detected by the UserInfoManager listener, which stops polling and posts message
 * 3. release disposes the requests, quits the thread and drops both listeners.
 */
package com.zalnera.atv.usercenter.page.login;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.LoginQRIdBean;
import com.zalnera.atv.common.bean.usercenter.LoginQRStatusBean;
import com.zalnera.atv.common.network.ApiUrls;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.manager.LoginManager;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.TokenEncoder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;


public class LoginPresenterImpl implements LoginPresenter, UserInfoChangeListener {

    /**
     * These intervals only set how soon requestQRCode accepts another call; status polling uses
     * its own fixed 3000 ms delay.
     */
    private long shortPollInterval = 2000;
    private long longPollInterval = 30000;
    private long pollInterval = shortPollInterval;

    /**
     * Time of the last call to requestQRCode, accepted or not. It starts at 0, so the first call
     * always passes.
     */
    private long lastRequestTime;

    private Disposable qrRequest;
    private Disposable statusRequest;

    private HandlerThread queryThread;
    private Handler queryHandler;

    private LoginView view;
    private Context context;
    /**
     * Id of the current QR code, set from a successful id response and sent with each status poll.
     */
    private String qrId;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.view = view;
        this.context = context;
        // The listener stays registered until a login is seen or release runs.
        UserInfoManager.getInstance().addListener(this);
    }

    @Override
    public void requestQRCode() {
        // With pollInterval 2000 and a last call at 10000, a call at 11500 is dropped (1500 <
        // 2000) and the clock moves to 11500. The next call must then come at 13500 or later to
        // pass.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < pollInterval) {
            Log.e("LoginPresenter", "requestQRCode: click too fast....");
            lastRequestTime = currentTime;
            return;
        }
        lastRequestTime = currentTime;
        Log.e("LoginPresenter", "requestQRCode: atv=" + qrRequest);
        // A non-null qrRequest means a code was requested before. Its fetch, status request and
        // queued poll are cancelled so only the new code's status is polled.
        if (qrRequest != null) {
            qrRequest.dispose();
            if (statusRequest != null) {
                statusRequest.dispose();
            }
            if (queryHandler != null) {
                boolean atv = queryHandler.hasMessages(1);
                Log.e("LoginPresenter", "requestQRCode: has msg=" + atv);
                if (atv) {
                    queryHandler.removeMessages(1);
                }
            }
        }
        view.showQRLoading();
        qrRequest = NetworkHelper.getInstance()
                .fetchLoginQrId("atv", DeviceInfoUtils.getChannelId(context), BaseApplication.sChannel)
                .subscribe(new Consumer<LoginQRIdBean>() {
                    @Override
                    public void accept(LoginQRIdBean loginQRIdBean) {
                        LogUtil.log("LoginPresenter", "QR ID=" + loginQRIdBean.toString());
                        // Only code 0 carries an id; any other code leaves the loading image in
                        // place and starts no polling.
                        if (loginQRIdBean.getCode() == 0) {
                            qrId = loginQRIdBean.getResult();
                            String domain = ApiUrls.getAdvertUrl();
                            // The image URL is the advert domain plus getQrcode.do, with the id, a
                            // size of 360 and the app channel.
                            String url = domain + String.format("getQrcode.do?qrid=%1$s&size=%2$s&channel=%3$s", qrId, 360, BaseApplication.sChannel);
                            LogUtil.log("LoginPresenter", "imageUrl=" + url);
                            view.showQRCode(url);
                            // Polling starts only after the view has been given the URL.
                            queryLoginStatus();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("LoginPresenter", "accept: error.....");
                        // A failed id request shows the error image; the view also narrows the
                        // retry window.
                        view.showQRLoadError();
                        throwable.printStackTrace();
                    }
                });
    }

    // 0: QR code expired, 3: login finished, 4: login error message in obj
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This Handler uses the looper of the thread that constructed the presenter, so these
            // view calls run there; the activity builds the presenter in onCreate.
            int what = msg.what;
            LogUtil.log("what=" + what);
            switch (what) {
                case 0:
                    view.showQRTimeout();
                    break;
                case 2:
                    break;
                case 3:
                    view.onLoginSuccess();
                    break;
                case 4:
                    String errorMsg = (String) msg.obj;
                    view.showMessage(errorMsg);
                    break;
            }
            return true;
        }
    });

    private void schedulePoll() {
        // The poll thread and its handler are created on the first scheduled poll and then reused.
        // Each call queues one message 1 for 3000 ms later, and its handler runs queryLoginStatus
        // on that thread.
        if (queryThread == null) {
            queryThread = new HandlerThread("#QueryHandler");
            queryThread.start();
            queryHandler = new Handler(queryThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    LogUtil.log("LoginPresenter", "handleMessage: what=" + what);
                    switch (what) {
                        case 1:
                            queryLoginStatus();
                            break;
                    }
                }
            };
        }
        queryHandler.sendEmptyMessageDelayed(1, 3000);
    }

    private void queryLoginStatus() {
        // The response text is decoded with TokenEncoder before Gson parses it. A network error is
        // treated like an expired code and posts message 0.
        statusRequest = NetworkHelper.getInstance().fetchStringWithNineArgs(
                "atv",
                qrId,
                "atv",
                "PPTVATVSafe",
                AppUtils.getVersionName(context),
                Constants.DEVICETYPE,
                "9997",
                DeviceInfoUtils.getChannelId(context),
                "json").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                String tokenData = TokenEncoder.decode(s, 2);
                LoginQRStatusBean loginQRStatusBean = new Gson().fromJson(tokenData, LoginQRStatusBean.class);
                LogUtil.log("pull qr status \uff1a" + loginQRStatusBean.getErrorCode());
                handleLoginStatus(loginQRStatusBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                uiHandler.sendEmptyMessage(0);
            }
        });
    }

    @WorkerThread
    private void handleLoginStatus(LoginQRStatusBean statusBean) {
        // errorCode 0 with status 2 means the scan was confirmed, so the token and user name go to
        // LoginManager. A status other than 2, or an unlisted error code, schedules another poll.
        // Codes 3 and 15 post message 0. errorCode 0 with no result schedules nothing, so polling
        // stops.
        int code = statusBean.getErrorCode();
        switch (code) {
            case 0:
                LoginQRStatusBean.ResultBean result = statusBean.getResult();
                if (result != null) {
                    int resultCode = result.getStatus();
                    if (2 == resultCode) {
                        String token = result.getToken();
                        String mobile = result.getUsername();
                        LoginManager.getInstance(context).setNotify(true);
                        LoginManager.getInstance(context).loginByQR(qrId, mobile, token);
                        // The error listener is set on LoginManager after loginByQR has been
                        // called; errors it receives reach the view as message 4.
                        LoginManager.getInstance(context).setLoginListener(userInfoListener);
                    } else {
                        schedulePoll();
                    }
                }
                break;
            case 3:
            case 15:
                uiHandler.sendEmptyMessage(0);
                break;
            default:
                schedulePoll();
                break;
        }
    }

    @Override
    public void onUserInfoChanged(UserInfoBean userInfo) {
        LogUtil.log("user info change...thread=" + Thread.currentThread().getName());
        // The argument is not used; login state is read back from UserInfoManager, and changes
        // while not logged in are ignored.
        UserInfoBean userInfo1 = UserInfoManager.getInstance().getUserInfo();
        if (userInfo1 != null && userInfo1.isLogined) {
            if (queryHandler != null) {
                // The queued poll is dropped and the listener removed, so no further status polls
                // or repeated success messages follow.
                queryHandler.removeMessages(1);
            }
            UserInfoManager.getInstance().removeListener(this);
            Message message = new Message();
            message.what = 3;

            uiHandler.sendMessage(message);
        }

    }

    public void useShortPollInterval() {
        pollInterval = shortPollInterval;
    }

    public void bindAccount() {
        DateUtils2.bind(context);
        LogUtil.log("bindState=" + true);
    }

    @Override
    public void useLongPollInterval() {
        pollInterval = longPollInterval;
    }

    /**
     * Cancels both requests and any queued poll, stops the poll thread, and detaches from
     * UserInfoManager and LoginManager. queryThread is not cleared, so a later schedulePoll would
     * not create a new thread.
     */
    public void release() {
        if (qrRequest != null) {
            qrRequest.dispose();
        }
        if (statusRequest != null) {
            statusRequest.dispose();
        }
        if (queryHandler != null) {
            if (queryHandler.hasMessages(1)) {
                queryHandler.removeMessages(1);
            }
        }
        if (queryThread != null) {
            queryThread.quit();
        }
        UserInfoManager.getInstance().removeListener(this);
        LoginManager.getInstance(context).setLoginListener(null);
        userInfoListener = null;
    }

    /**
     * Only errors are forwarded, as message 4 with the text in obj; success is detected through
     * onUserInfoChanged instead.
     */
    private LoginManager.ILoginListener userInfoListener = new LoginManager.ILoginListener() {
        @Override
        public void onError(int code, String message) {
            Message msg = Message.obtain();
            msg.obj = message;
            msg.what = 4;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess() {
        }
    };
}
