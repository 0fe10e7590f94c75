/*
 * Requests a payment QR code and a channel price over Retrofit and hands each result to the pay
 * view. The constructor reads the logged-in user once, and getQrCodeInfo sends that user's name
 * and token with fixed request values and device fields; with no user it only logs. Both requests
 * pass through the same RxSchedulers and view bindLifecycle transformers before subscribing. A QR
 * error calls the view's failure callback, while a price error is only logged.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import android.text.TextUtils;

import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.atv.passport.QrCodeObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class UserPayPresenter extends UserPayContract.Presenter {
    private static final String TAG = "UserPayPresenter";
    private static final String FROM = "ottqrcode";

    private static final String FROM_CHANNEL = "atv";

    /**
     * Nothing in this class changes mContentType or mSectionId, so every QR request sends "0" for
     * both.
     */
    private String mContentType = "0";
    private String mSectionId = "0";
    private UserLoginInfo mUserInfo;

    @Inject
    public UserPayPresenter(UserPayContract.IUserPayView mView) {
        super(mView);
        // The user is read only here, so a login made after the presenter is built is not seen by
        // getQrCodeInfo, which therefore keeps its null check.
        mUserInfo = new UserInfoFactory(TvApplication.mContext).getLoginedUserInfo();
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {
    }

    @Override
    public void getQrCodeInfo(final int mChannelId) {

        String deviceType = "";
        // If encoding throws, the request still goes out with the empty device type set above.
        try {
            deviceType = URLEncoder.encode(UrlValue.sDeviceType,"UTF-8");
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // With no logged-in user, no request is made and the view gets no callback, not even
        // getQRCodeFailed.
        if (mUserInfo == null) {
            LogUtils.d(TAG, "user not logined");
        } else {
            UserInfo userInfo = mUserInfo.userInfo;
            RetrofitServiceApi endService = RetrofitManger.getInstance(UrlHost.getDDPHostHttps()).create(RetrofitServiceApi.class);
            // FROM_CHANNEL fills two adjacent parameters, and the response format is passed as the
            // literal "json".
            endService.getQrCodeInfo(userInfo.username, userInfo.token, FROM, mContentType, String.valueOf(mChannelId), mSectionId, FROM_CHANNEL, FROM_CHANNEL, UrlValue.sPackageName, UrlValue.sVersion, deviceType, UrlValue.sChannel, UrlValue.sMacAddress, "json")
                    .compose(RxSchedulers.io_main_observerable())
                    .compose(mView.bindLifecycle())
                    .subscribe(response -> {
                        LogUtils.d(TAG, "accept response");
                        mView.createQrCode((QrCodeObj) response);
                    }, throwable -> {
                        LogUtils.e(TAG, "mQrCodeCreateErrorListener: " + throwable.toString());
                        mView.getQRCodeFailed();
                    });
        }
    }

    @Override
    public void getVideoPrice(int channelId) {
        RetrofitServiceApi endService = RetrofitManger.getInstance(UrlHost.getVideoPriceHost()).create(RetrofitServiceApi.class);
        endService.getVideoPriceInfo(String.valueOf(channelId))
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(response -> {
                    LogUtils.d(TAG, "PayChannelDetailObj response" + response);
                    // Only a non-null response whose errorCode is exactly "0" reaches the view;
                    // any other code, such as "1", is dropped without a callback.
                    if(response != null
                            && !TextUtils.isEmpty(((PayChannelDetailObj) response).errorCode)
                            && "0".equals(((PayChannelDetailObj) response).errorCode)){
                        mView.updateVideoPrice(((PayChannelDetailObj) response));
                    }
                }, throwable -> {
                    // A failed price request leaves the view as it was, since no view method is
                    // called here.
                    LogUtils.d(TAG, "mPayChannelDetailErrorListener: " + throwable.toString());
                });
    }

}
