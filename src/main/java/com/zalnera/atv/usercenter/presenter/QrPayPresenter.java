/*
 * Drives payment by QR code. fetchQrCode asks the server for a QR code number and builds the image
 * page URL for it. startPolling then checks the order status every three seconds until a paid or
 * failed result. Polling runs through a Handler: message 0 triggers pollOrderStatus, each poll
 * without a final status schedules the next message, and stopPolling removes queued ones.
 * startPolling stores the user, token, order number and status callback in fields that every later
 * poll reads, so it must be called before any poll. On a paid status, confirmPayment chains
 * further order requests on the io scheduler.
 */
package com.zalnera.atv.usercenter.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.ppms.SceneTaskBean;
import com.zalnera.atv.common.bean.usercenter.order.OrderStatusResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderDetailResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.network.api.OrderApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class QrPayPresenter {
    public interface QrCodeCallback {
        void onQrCodeLoaded(String url, String orderNo);

        void onQrCodeFailed();
    }

    public interface PayStatusCallback {
        void onPaid();

        void onPayFailed();
    }


    private StatusHandler statusHandler;
    private CompositeDisposable disposables;
    private PayStatusCallback statusCallback;

    public QrPayPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
        // A Handler built with its no-argument constructor attaches to the Looper of the current
        // thread, so the presenter has to be created on a thread that has a Looper, such as the
        // main thread.
        statusHandler = new StatusHandler(this);
    }

    /**
     * Set only by startPolling and read by pollOrderStatus. fetchQrCode uses its own userId and
     * token parameters and does not change these fields.
     */
    private String userId;
    private String orderNo;
    private String token;
    /**
     * When the reply code is "0", the QR code number from getData is placed in the image page URL
     * together with the user name, token and encoded baseUrl. That URL and number go to
     * onQrCodeLoaded. Any other code, or a stream error, calls onQrCodeFailed.
     */
    public void fetchQrCode(String goodsNo, String goodsCode, String deviceCode, String baseUrl, String userId, String token, QrCodeCallback callback) {
        Disposable disposable = NetworkHelper.getInstance()
                .getQRCode(userId, token, goodsNo, goodsCode, deviceCode)
                .subscribe(new Consumer<QRCodeResponse>() {
                    @Override
                    public void accept(QRCodeResponse qrCodeResponse) throws Exception {
                        Log.d("QrPayPresenter", "获取二维码图片结果：" + qrCodeResponse.toString());
                        if ("0".equals(qrCodeResponse.getCode())) {
                            // baseUrl is sent as one query parameter of another URL, so it is
                            // URL-encoded in UTF-8 to keep its own ? and & characters from
                            // splitting the outer query string.
                            String mBaseUrl = URLEncoder.encode(baseUrl, "utf-8");
                            String orderPage = OrderApi.orderUrl + "ddpos-web/qrcode/img.htm" + "?userName=" + userId + "&userType=0&token=" + token + "&qrCodeNo=" + qrCodeResponse.getData() + "&baseUrl=" + mBaseUrl;
                            // The logged copy swaps the token value for *** so the token is not
                            // written to the log.
                            Log.d("QrPayPresenter", "拼接二维码图片地址：" + orderPage.replace("&token=" + token + "&", "&token=***&"));
                            // The QR code number is passed as orderNo, the value that polling and
                            // confirmation later work with.
                            callback.onQrCodeLoaded(orderPage, qrCodeResponse.getData());
                        } else {
                            callback.onQrCodeFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("QrPayPresenter", "SVIP获取二维码图片出错");
                        throwable.printStackTrace();
                        callback.onQrCodeFailed();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * The fields are stored first because pollOrderStatus reads them. Queued messages are cleared
     * before the immediate poll, so a second call restarts the cycle for the new order instead of
     * running two timers.
     */
    public void startPolling(String userId, String token, String orderNo, PayStatusCallback callback) {
        this.userId = userId;
        this.orderNo = orderNo;
        this.token = token;
        this.statusCallback = callback;
        stopPolling();
        pollOrderStatus();
    }

    /**
     * Removes every queued message and callback on the handler. A status request that has already
     * been sent is not disposed here.
     */
    public void stopPolling() {
        statusHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, with only a weak reference to the presenter, so delayed messages in the queue do not
     * keep the presenter reachable. If it has been collected, the message is dropped and polling
     * ends.
     */
    private static class StatusHandler extends Handler {
        private WeakReference<QrPayPresenter> presenterRef;

        StatusHandler(QrPayPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // What 0 is the only message this class sends; it stands for the next scheduled
                // poll.
                case 0:
                    QrPayPresenter presenter = presenterRef.get();
                    if (presenter == null) {
                        return;
                    }
                    presenter.pollOrderStatus();
                    break;
                default:
                    break;
            }
        }
    }

    private void pollOrderStatus() {
        Disposable disposable = NetworkHelper.getInstance()
                .getOrderStatus(userId, token, orderNo)
                .subscribe(new Consumer<OrderStatusResponse>() {
                    @Override
                    public void accept(OrderStatusResponse response) throws Exception {
                        Log.i("QrPayPresenter", "轮询二维码结果：" + response.toString());

                        String responeCode = response.getCode();
                        // These two response codes call onPayFailed directly, without reading the
                        // data or scheduling another poll.
                        if ("010201".equals(responeCode) || "010202".equals(responeCode)) {
                            statusCallback.onPayFailed();
                        } else {
                            OrderStatusResponse.DataBean data = response.getData();
                            String status;
                            // A status is read only when the code is "0" and data is present.
                            // Status "1" leads to onPaid, "2" leads to onPayFailed, and any other
                            // status schedules another poll 3000 ms later.
                            if ("0".equals(responeCode) && data != null) {
                                status = data.getStatus();
                                switch (status) {
                                    case "1":
                                        // Polling stops before the final callback, so no queued
                                        // poll runs after a result has been reported.
                                        stopPolling();

                                        // 确认支付
                                        confirmPayment(orderNo);
                                        // onPaid fires at once and does not wait for the requests
                                        // started by confirmPayment.
                                        statusCallback.onPaid();
                                        break;
                                    case "2":
                                        stopPolling();
                                        statusCallback.onPayFailed();
                                        break;
                                    default:
                                        statusHandler.sendEmptyMessageDelayed(0, 3000);
                                        break;
                                }
                            } else {
                                // A reply whose code is not "0", or one with no data, is treated
                                // like a pending order and polled again.
                                statusHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("QrPayPresenter", "轮询二维码出错");
                        throwable.printStackTrace();
                        // Errors do not end polling; the same order is retried three seconds
                        // later.
                        statusHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                });
        disposables.add(disposable);
    }


    /**
     * Runs three requests in sequence on the io scheduler. The first looks up the scene task. The
     * second fetches the order detail for orderNumber. The third confirms the order with its
     * amount converted to text. Both consumers are empty, so nothing reports the outcome.
     */
    private void confirmPayment(final String orderNumber) {
        // A null or empty order number skips all three requests.
        if (TextUtils.isEmpty(orderNumber))
            return;

        Disposable disposable = NetworkHelper.getInstance().getSceneTask("6")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SceneTaskBean, ObservableSource<OrderDetailResponse>>() {
                    @Override
                    public ObservableSource<OrderDetailResponse> apply(SceneTaskBean sceneTaskBean) throws Exception {
                        if (sceneTaskBean != null && !sceneTaskBean.getProject().isEmpty()) {
                            return NetworkHelper.getInstance().getOrderDetail(orderNumber);
                        } else {
                            return NetworkHelper.getInstance().getOrderDetail(orderNumber);
                        }
                    }
                }).flatMap(new Function<OrderDetailResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(OrderDetailResponse orderDetailResponse) throws Exception {
                        if (orderDetailResponse != null && orderDetailResponse.getData() != null) {
                            // The amount is converted to its string form by concatenation before
                            // it is sent with confirmOrder.
                            String money = orderDetailResponse.getData().getAmount() + "";
                            return NetworkHelper.getInstance().confirmOrder(orderNumber, money);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        disposables.add(disposable);
    }
}
