/*
 * Wraps the account-bound calls for a single-title purchase page. It reads the cached user once at
 * construction, asks a price presenter for the title's price and remembers its ticket cost,
 * exchanges tickets through a ticket presenter and lowers the cached count locally, and reads the
 * TV SDK's sign-on info off the main thread. All three requests register their subscriptions in
 * the CompositeDisposable passed in by the caller, so disposing it cancels pending work. The
 * ticket cost deducted on exchange is whatever the last successful price query stored, or 1 if
 * none has succeeded.
 */
package com.zalnera.atv.usercenter.page.single.hisense;

import android.os.Bundle;
import android.util.Log;

import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HiSensePresenter {

    interface LoginStatusCallback {
        void onSuccess(SinglePricePresenter.PriceInfo info);
        void onError(String errMsg);
    }

    interface TicketExchangeCallback {
        void onResult(boolean success, String err);
    }

    private CompositeDisposable disposables;
    private UserInfoBean userInfo;
    /**
     * Tickets deducted per successful exchange; each successful price query overwrites it, so
     * queryProductPrice should run first or the exchange subtracts the default of 1.
     */
    private int ticketCost = 1;


    public HiSensePresenter(CompositeDisposable d) {
        disposables = d;
        // Captured once; later exchanges change and persist this same object rather than reloading
        // it.
        userInfo = UserInfoManager.getInstance().getUserInfo();
    }

    void queryProductPrice(String cid, LoginStatusCallback callback) {
        Log.d("SingleHiSensePresenter", "开始查询商品价格信息");
        SinglePricePresenter presenter = new SinglePricePresenter(disposables);
        presenter.loadSinglePrice(userInfo.username, userInfo.token, cid, new SinglePricePresenter.PriceCallback() {
            @Override
            public void onPriceInfo(SinglePricePresenter.PriceInfo info) {
                ticketCost = info.getPropertyMValue();
                callback.onSuccess(info);
            }

            @Override
            public void onError(String errMsg) {
                callback.onError(errMsg);
            }
        });
    }

    void exchangeTicket(String cid, TicketExchangeCallback callback) {
        TicketExchangePresenter presenter = new TicketExchangePresenter(disposables);
        presenter.exchangeTicket(userInfo.username, userInfo.token, cid, (success, err) -> {
            if (success) {
                // Updates the local count only, e.g. 5 tickets with a cost of 2 leaves 3, and then
                // the updated object is written back through UserInfoManager.
                userInfo.ticketNum -= ticketCost; // 本地存储票卷数
                UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                callback.onResult(true, "");
            } else {
                callback.onResult(false, err);
            }
        });
    }

    /**
     * 查询海信账户登录状态
     */
    public void checkHiSenseLogin(LoginStatusCallback callback) {
        Log.d("SingleHiSensePresenter", "SingleHiSensePresenter 开始查询海信账户登录状态");

        Disposable disposable = Observable.<Bundle>create(emitter -> {
            Bundle hiSenseUserLoginStatus =
                    HiTVGameSDK.getInstance().getSignonInfo();
            // RxJava 2 rejects null emissions, so a null sign-on result is replaced by the
            // Bundle.EMPTY sentinel, which the subscriber detects by identity.
            emitter.onNext(hiSenseUserLoginStatus != null ? hiSenseUserLoginStatus : Bundle.EMPTY);
        }).compose(RxUtils.ioToMain())
          .subscribe((Consumer<Bundle>) bundle -> {
             if (bundle == Bundle.EMPTY) {
                 Log.d("SingleHiSensePresenter", "SingleHiSensePresenter 海信账户未登录");
                 callback.onSuccess(null);
             } else {
                 Log.d("SingleHiSensePresenter", "SingleHiSensePresenter 海信账户已登录");
                 callback.onSuccess(null);
             }
          }, (Consumer<Throwable>) throwable -> {
              Log.d("SingleHiSensePresenter", "SingleHiSensePresenter 海信SDK内部崩溃");
              callback.onError(null);
          });

        disposables.add(disposable);
    }
}
