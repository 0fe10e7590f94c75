/*
 * Loads the single-video price, spends tickets and starts a purchase through
 * ThirdPayPresenter.payObriLor, passing each outcome back through one of the small callback
 * interfaces. The user info is read once in the constructor and used for every request, and
 * ticketCost is set by queryPrice and read by consumeTicket, so the price should load before a
 * ticket is spent. Each helper presenter is built per call on the caller's CompositeDisposable, so
 * disposing that container cancels pending work.
 */
package com.zalnera.atv.usercenter.page.single.obrilor;

import android.app.Activity;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Same price and ticket flow as the default presenter, but single purchases go through
 * ThirdPayPresenter.payObriLor.
 */
public class SingleObriLorPresenter {
    private UserInfoBean userInfo;
    private CompositeDisposable disposables;
    /**
     * Stays 1 until a price response supplies its own value.
     */
    private int ticketCost = 1;
    public SingleObriLorPresenter(CompositeDisposable disposables){
        super();
        this.disposables = disposables;
        // Captured once, so username, token and the ticket count that gets saved all come from
        // this object.
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
    }
    interface ObriLorPriceCallback {
        void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo);
        void onError(String msg);
    }
    /**
     * Updates ticketCost before forwarding the price info, so a ticket spent from the caller's
     * callback uses the right cost.
     */
    void queryPrice(String channelId, ObriLorPriceCallback callback) {
        SinglePricePresenter pricePresenter = new SinglePricePresenter(disposables);
        pricePresenter.loadSinglePrice(
                userInfo.username,
                userInfo.token,
                channelId,
                new SinglePricePresenter.PriceCallback() {
                    @Override
                    public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                        ticketCost = priceInfo.getPropertyMValue();
                        callback.onPriceLoaded(priceInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                }
        );

    }
    interface ObriLorConsumeCallback {
        void onResult(boolean isSuccess, String msg);
    }

    /**
     * Only a successful exchange lowers and saves the local ticket count; with 3 tickets and a
     * cost of 1 the saved count becomes 2.
     */
    void consumeTicket(String channelId, ObriLorConsumeCallback callback) {
        TicketExchangePresenter priceExchanges = new TicketExchangePresenter(disposables);
        priceExchanges.exchangeTicket(
                userInfo.username,
                userInfo.token,
                channelId,
                (isSuccess, msg) -> {
                    if (isSuccess) {
                        userInfo.ticketNum -= ticketCost;
                        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                        callback.onResult(true, "");
                    } else {
                        callback.onResult(false, msg);
                    }
                }
        );
    }

    interface ObriLorPurchaseCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Starts the payObriLor payment for the given activity and turns its success flag into
     * onSuccess, or onError carrying the message.
     */
    void purchaseVideo(
            Activity activity,
            String videoName,
            String fromLocation,
            String channelId,
            ObriLorPurchaseCallback callback
    ) {
        ThirdPayPresenter thirdPayPresenter = new ThirdPayPresenter(disposables);
        thirdPayPresenter.payObriLor(
                activity,
                videoName,
                userInfo.username,
                userInfo.token,
                fromLocation,
                channelId,
                (isSuccess, msg) -> {
                    if (isSuccess) {
                        callback.onSuccess();
                    } else {
                        callback.onError(msg);
                    }
                }
        );
    }

}
