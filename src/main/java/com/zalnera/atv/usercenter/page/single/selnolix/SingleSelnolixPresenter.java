/*
 * Wraps the price, ticket exchange and payment requests for SingleSelnolixActivity. Each call
 * builds a new helper presenter on the activity's shared disposable container and signs the
 * request with the stored user's name and token. The price query also records how many tickets an
 * exchange costs, so loadPriceInfo should run before exchangeTicket; until then the cost stays 1.
 * A successful exchange subtracts that cost from the stored user's ticket count and saves it
 * before reporting back.
 */
package com.zalnera.atv.usercenter.page.single.selnolix;

import android.app.Activity;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class SingleSelnolixPresenter {
    /**
     * Container owned by the activity. Each helper presenter receives it for its subscriptions.
     */
    private CompositeDisposable disposable;
    //兑换所需观影券数量
    private int ticketCost = 1;

    /**
     * User object read once, when the presenter is built. Its name and token go with every
     * request, and its ticket count is changed in place after an exchange.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public SingleSelnolixPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    interface PriceQueryListener {
        void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo);

        void onError(String message);
    }

    /**
     * 加载价格信息
     *
     * @param channelId 影片id
     * @param listener  回调
     */
    void loadPriceInfo(String channelId, PriceQueryListener listener) {
        Log.d("SingleSelnolixPresenter", "开始查询商品价格信息");
        SinglePricePresenter presenter = new SinglePricePresenter(disposable);
        presenter.loadSinglePrice(userInfo.username, userInfo.token, channelId,
                new SinglePricePresenter.PriceCallback() {
                    @Override
                    public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                        // Example: a required value of 3 makes a later successful exchange take 3
                        // tickets off the stored count.
                        ticketCost = priceInfo.getPropertyMValue();
                        listener.onPriceLoaded(priceInfo);
                    }

                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }
                });
    }

    interface TicketExchangeListener {
        void onResult(boolean success, String message);
    }

    /**
     * 兑换观影券
     *
     * @param channelId 影片id
     * @param listener  监听器
     */
    void exchangeTicket(String channelId, TicketExchangeListener listener) {
        TicketExchangePresenter presenter = new TicketExchangePresenter(disposable);
        presenter.exchangeTicket(userInfo.username, userInfo.token, channelId,
                (success, message) -> {
                    if (success) {
                        // Example: 5 tickets and a cost of 3 leave 2, which is saved through
                        // UserInfoManager before the activity is told.
                        userInfo.ticketNum = userInfo.ticketNum - ticketCost;
                        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                        // Success always reports an empty message. Failure passes the helper's
                        // message through.
                        listener.onResult(true, "");
                    } else {
                        listener.onResult(false, message);
                    }
                });
    }

    interface PayListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * 请求第三方系统支付购买影片
     *
     * @param listener     支付回调
     */
    void purchaseVideo(Activity activity, String coverUrl, String fromLocation,
                       String channelId, PayListener listener) {
        ThirdPayPresenter presenter = new ThirdPayPresenter(disposable);
        // The helper's (success, message) result is split into the activity's two-method listener.
        // The failure message is passed as is and may be empty.
        presenter.paySelnolix(activity,
                coverUrl, userInfo.username,
                userInfo.token,
                fromLocation,
                channelId,
                (success, message) -> {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(message);
                    }
                });
    }

}
