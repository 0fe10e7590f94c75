/*
 * Runs card redemption for CardExchangeActivity, using the user info read when the presenter is
 * built. exchange first tries the code as a video membership card. Success there leads to a VIP
 * info refresh; an already-exchanged or already-used answer ends in an error message; any other
 * failure retries the same code as a sports membership card. A successful sports exchange then
 * fetches and saves the sports VIP data. Every network subscription goes into the
 * CompositeDisposable passed in, and a request error reports a fixed system-error message through
 * onError.
 */
package com.zalnera.atv.usercenter.page.card;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.util.QrCodeUtil;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class CardExchangePresenter {
    /**
     * Read once at construction. Every request uses its username and token, and fetchSportVip
     * updates and saves this same object.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private CompositeDisposable compositeDisposable;

    CardExchangePresenter(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    // 先按影视会员卡兑换，既非成功也非已兑换/已使用时再按体育会员卡兑换
    private void exchangeVideoCard(String cardPwd, ExchangeCallback callback) {
        Disposable disposable = NetworkHelper.getInstance()
                .fetchVideoCardExchange(userInfo.username, cardPwd)
                .subscribe(response -> {
                    Log.d("影视会员卡密兑换", "结果：" + new Gson().toJson(response));
                    // A video card success goes on to activateSportsVip instead of calling
                    // onSuccess directly.
                    if (response.isSuccess()) {
                        activateSportsVip(callback);
                    } else {
                        if (response.isExchanged()) {
                            callback.onError("您已兑换过此卡密");
                        } else if (response.isUsed()) {
                            callback.onError("该会员卡已被使用");
                        } else {
                            exchangeSportsCard(cardPwd, callback);
                        }
                    }
                }, throwable -> {
                    Log.d("CardExchangePresenter", "影视会员卡密兑换出错");
                    callback.onError("系统异常, 请拨打客服热线:400-000-0000");
                    throwable.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Runs synchronously: the URL carries the username and token, is encoded as a 337 by 337
     * bitmap, and goes straight to the callback.
     */
    void showPayQrCode(QrCallback callback) {
        String url = String.format(Locale.CHINA, "https://pay.vip.example/h5/pg_ottppcard?username=%s&token=%s",
                userInfo.username,
                userInfo.token);

        Bitmap bitmap = QrCodeUtil.createQrCode(url, 337, 337);
        callback.onQrReady(bitmap);
    }

    private void exchangeSportsCard(String cardPwd, ExchangeCallback callback) {
        Disposable disposable = NetworkHelper.getInstance()
                .fetchSportsCardExchange(userInfo.username, userInfo.token, cardPwd)
                .subscribe(response -> {

                    // Success needs both the outer response and its data to be OK. Otherwise the
                    // message from the data part is shown.
                    if (response.isOK() && response.getData().isOk()) {
                        fetchSportVip(callback);
                    } else {
                        callback.onError(response.getData().getMessage());
                    }
                }, throwable -> {
                    Log.d("CardExchangePresenter", "体育会员卡密兑换出错");
                    callback.onError("系统异常, 请拨打客服热线:400-000-0000");
                    throwable.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    void exchange(String cardPwd, ExchangeCallback callback) {
        exchangeVideoCard(cardPwd, callback);
    }

    private void activateSportsVip(ExchangeCallback callback) {
        // The refresh result and message are ignored; the caller gets onSuccess whenever
        // refreshVipInfo calls back.
        new UserInfoPresenter(compositeDisposable).refreshVipInfo(userInfo.username, userInfo.token, (result, message) -> callback.onSuccess());
    }

    // 刷新体育会员信息并保存，无论结果如何都回调成功
    private void fetchSportVip(ExchangeCallback callback) {
        Disposable disposable;
        disposable = NetworkHelper.getInstance().fetchSportVip(userInfo.username, userInfo.token)
                .subscribe(sportVipBean -> {
                    Log.d("CardExchangePresenter", "getSportVip=" + sportVipBean.toString());
                    // Only errorcode 0 copies the sports VIP fields into userInfo and saves it.
                    if (sportVipBean.getErrorcode() == 0) {
                        UserInfoTransformUtil.applySportVip(userInfo, sportVipBean);
                        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                    }
                    callback.onSuccess();
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed fetch still reports success, because this runs only after the
                    // sports card exchange has succeeded.
                    callback.onSuccess();
                });
        compositeDisposable.add(disposable);
    }

    interface QrCallback {
        void onQrReady(Bitmap bitmap);
    }

    /**
     * Callers get onSuccess for a redeemed card, or onError with a message ready to show to the
     * user.
     */
    interface ExchangeCallback {
        void onSuccess();

        void onError(String msg);
    }
}
