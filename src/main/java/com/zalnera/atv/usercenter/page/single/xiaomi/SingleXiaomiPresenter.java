/*
 * Wraps three sub-presenters (price lookup, ticket exchange and third-party payment) behind small
 * callback interfaces used by the activity. The user's name and token are read once in the
 * constructor, and every call sends that snapshot. queryInfo records the ticket cost from the
 * price reply, and exchangeTicket subtracts that cost from the stored ticket balance after a
 * successful exchange, so the deduction only reflects the real cost if queryInfo succeeded first.
 */
package com.zalnera.atv.usercenter.page.single.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class SingleXiaomiPresenter {

    private CompositeDisposable lifecycleProvider;
    /**
     * Defaults to 1 until a price reply overwrites it with propertyMValue.
     */
    private int ticketCost = 1;

    /**
     * The same object is modified and saved again in exchangeTicket.
     */
    private UserInfoBean userInfo;

    public SingleXiaomiPresenter(CompositeDisposable lifecycleProvider) {
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        this.lifecycleProvider = lifecycleProvider;
    }

    interface InfoCallback {

        void onInfoLoaded(SinglePricePresenter.PriceInfo priceInfo);

        void onError(String errorMsg);
    }

    interface TicketCallback{
        void onResult(boolean success,String errorMsg);
    }

    interface PayCallback{
        void onSuccess();
        void onError(String errorMsg);
    }

    void queryInfo(String channelId,InfoCallback callback) {
        Log.d("SingleXiaomiPresenter","");
        // Creates a new price presenter on each call, sharing this presenter's disposables
        // container.
        SinglePricePresenter presenter = new SinglePricePresenter(lifecycleProvider);

        presenter.loadSinglePrice(userInfo.username, userInfo.token, channelId, new SinglePricePresenter.PriceCallback() {
            @Override
            public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                // Stored before the callback runs, so a ticket exchange started from the callback
                // uses the current cost.
                ticketCost = priceInfo.getPropertyMValue();
                callback.onInfoLoaded(priceInfo);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }
    
    void exchangeTicket(String channelId,TicketCallback callback){

        TicketExchangePresenter presenter = new TicketExchangePresenter(lifecycleProvider);
        presenter.exchangeTicket(userInfo.username, userInfo.token, channelId, (success, errorMsg) -> {
            if (success) {
                // Example: a balance of 5 with a cost of 2 becomes 3, and the updated user info is
                // saved before the caller hears of success.
                userInfo.ticketNum = userInfo.ticketNum - ticketCost;
                UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                callback.onResult(true,"");
            } else {
                callback.onResult(false,errorMsg);
            }
        });
    }

    void payOrder(Activity activity, String productId, String fromLocation, String channelId, PayCallback callback){
        ThirdPayPresenter payPresenter = new ThirdPayPresenter(lifecycleProvider);
        // Maps the pay presenter's success flag onto onSuccess or onError, passing the error
        // message through unchanged.
        payPresenter.payXiaomi(activity, productId, userInfo.username, userInfo.token, fromLocation, channelId, (success, errorMsg) -> {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onError(errorMsg);
            }
        });
    }
    
}
