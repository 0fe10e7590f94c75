/*
 * Gets a payment QR code for a user and then polls the server until that QR order is paid or times
 * out. getQrUrl asks for a QR number, builds the image URL and returns both through QrUrlResult.
 * The caller then passes the number to the public getQrPayStatus, which stores user, number and
 * callback in fields and starts polling. Each poll either ends with a QrPayResult callback or
 * posts a delayed message to MyHandler, which runs the next poll. Every request subscription is
 * added to the CompositeDisposable passed in.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.network.api.PorderApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class QrPayPresenter {

    private static final String TAG = "QrPayPresenter";

    /**
     * Built with Handler's no-argument constructor, which binds to the constructing thread's
     * Looper, so the presenter must be created on a thread that has one; delayed polls run there.
     */
    private MyHandler myHandler;

    /**
     * These fields are set by the public getQrPayStatus and read by every poll, so a new call
     * replaces the order being watched.
     */
    private String mUserName;
    private String mQrNo;

    private QrPayResult mQrPayResult;
    private CompositeDisposable disposable;

    public QrPayPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
        myHandler = new MyHandler(this);
    }

    public interface QrUrlResult {
        void onQrUrlResult(String qrUrl,String qrNo);
        void onQrUrlError();
    }

    public interface QrPayResult {
        void onQrPaySuccess();
        void onQrTimeOut();
    }

    /**
     * A response code other than "0" or a request error reports onQrUrlError. On success the QR
     * number from getData() is placed unencoded as qrCodeNo and also passed back as qrNo for
     * polling.
     */
    public void getQrUrl(String userPref,String templateId,String userName,String password,QrUrlResult qrUrlResult){
        Disposable subscription = NetworkHelper.getInstance().getQRCodeNumber(userName, password, userPref)
            .subscribe(response -> {
                Log.d(TAG, "SVIP获取二维码图片结果：" + response.toString());
                if (!"0".equals(response.getCode())){
                    qrUrlResult.onQrUrlError();
                    return;
                }
                // templateId and userName are URL-encoded because they go in as query parameter
                // values; password is appended as it stands.
                String baseUrl = URLEncoder.encode(templateId,"utf-8");
                String url = PorderApi.HOST + "ddpos-web/qrcode/img.htm?userName=" +
                    URLEncoder.encode(userName,"utf-8") + "&userType=0&token=" + password + "&qrCodeNo=" +
                    response.getData() + "&baseUrl=" + baseUrl;
                qrUrlResult.onQrUrlResult(url,response.getData());
            },e -> {
                Log.d(TAG, "SVIP获取二维码图片出错");
                e.printStackTrace();
                qrUrlResult.onQrUrlError();
            });
        disposable.add(subscription);
    }



    public void getQrPayStatus(String userName,String qrNo,QrPayResult result){
        mUserName = userName;
        mQrNo = qrNo;
        mQrPayResult = result;
        // Clearing pending messages first keeps an earlier poll chain from running beside the new
        // one; a request already in flight still delivers its result.
        stopQrStatus();
        getQrPayStatus();
    }

    /**
     * Removes every pending poll message; polling resumes only from a request result or a new
     * getQrPayStatus call.
     */
    public void stopQrStatus(){
        myHandler.removeCallbacksAndMessages(null);
    }

    private void getQrPayStatus(){
        Disposable subscription = NetworkHelper.getInstance().queryQRStatus(mUserName, mQrNo)
            .subscribe(response -> {
                Log.d(TAG, "轮询二维码结果：" + response.toString());
                String code = response.getCode();
                // Code 010201 ends polling: onQrTimeOut is called and nothing is rescheduled.
                if ("010201".equals(code)){
                    mQrPayResult.onQrTimeOut();
                    return;
                }
                QrStatusResponse.DataBean dataBean = response.getData();
                // Any other non-"0" code or missing data counts as not yet paid and is retried in
                // 3000 ms.
                if (!"0".equals(code) || dataBean == null) {
                    myHandler.sendEmptyMessageDelayed(0, 3000);
                    return;
                }

                String status = dataBean.getStatus();
                switch (status) {
                    // Status "2" is the only one that ends polling with onQrPaySuccess; every
                    // other status polls again after 3000 ms.
                    case "2":
                        stopQrStatus();
                        mQrPayResult.onQrPaySuccess();
                        break;
                    default:
                        myHandler.sendEmptyMessageDelayed(0, 3000);
                        break;
                }

            },e -> {
                Log.d(TAG, "轮询二维码出错");
                e.printStackTrace();
                // Request errors also retry, so polling goes on until success, the timeout code,
                // stopQrStatus or collection of the presenter.
                myHandler.sendEmptyMessageDelayed(0,3000);
            });
        disposable.add(subscription);
    }

    /**
     * Holds the presenter weakly so pending delayed messages do not keep it alive; once it is
     * collected a message does nothing and the poll chain stops.
     */
    private static class MyHandler extends Handler {

        private WeakReference<QrPayPresenter> mPresenter;

        MyHandler(QrPayPresenter ref) {
            mPresenter = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                QrPayPresenter presenter = mPresenter.get();
                if (presenter != null){
                    presenter.getQrPayStatus();
                }
            }
        }
    }


}
