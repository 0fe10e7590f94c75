/*
 * Adapts several request presenters to the small listener interfaces the activity implements,
 * passing each the CompositeDisposable it was given. Sign state, payment polling, VIP refresh and
 * order creation use the username and token from userInfo, which is read once when the presenter
 * is built. One QrPayPresenter is kept, so cancel stops the polling that queryPayResult started.
 * setMonthly must be called before loadGoodsList to choose the goods type.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SvipVideoPresenter {
    protected CompositeDisposable context;
    private QrPayPresenter statusRequest;
    protected UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private boolean monthly = false;

    public SvipVideoPresenter(CompositeDisposable context) {
        this.context = context;
        this.statusRequest = new QrPayPresenter(context);
    }

    void loadBackground(OnCoverLoadedListener listener) {
        // The background name from the callback is dropped; only the address reaches the listener.
        new SvipBackgroundPresenter(context).queryType1Background((bgUrl, name) -> listener.onLoaded(bgUrl));
    }

    public void setMonthly(boolean displayInMacList) {
        this.monthly = displayInMacList;
    }

    /**
     * An empty result is reported as a failure, so the activity shows its retry dialog.
     */
    void loadGoodsList(OnGoodsListListener callback) {
        new GoodsListPresenter(context).loadGoodsList(monthly ?
                AppConstants.GOODS_TYPE_MAC : AppConstants.GOODS_TYPE_DEFAULT, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsList, String defSelected) {
                callback.onLoaded(goodsList, defSelected);
            }

            @Override
            public void onEmpty() {
                callback.onFailed();
            }
        });
    }

    /**
     * memberType is dropped, and isVip, isExMember and isAutoMonthly map by position to the
     * listener's three flags.
     */
    void loadGoodsState(String goodsNo, OnGoodsStateListener listener) {
        new UserSignPresenter(context).checkSignStatus(
                userInfo.username, userInfo.token, goodsNo, new UserSignPresenter.SignStatusCallback() {
                    @Override
                    public void onResult(boolean isVip, boolean isExMember, String memberType, boolean isAutoMonthly) {
                        listener.onLoaded(isVip, isExMember, isAutoMonthly);
                    }

                    @Override
                    public void onError() {
                        listener.onFailed();
                    }
                });
    }

    /**
     * Starts polling on the shared statusRequest; a failed payment is reported as not paid.
     */
    void queryPayResult(final String orderNo, OnPayQueryListener listener) {
        statusRequest.startPolling(userInfo.username, userInfo.token, orderNo, new QrPayPresenter.PayStatusCallback() {
            @Override
            public void onPaid() {
                listener.onPaid();
            }

            @Override
            public void onPayFailed() {
                listener.onNotPaid();
            }
        });
    }


    void cancel() {
        statusRequest.stopPolling();
    }

    /**
     * The refresh result is forwarded unchanged as the valid flag and the message.
     */
    void queryUserStatus(final OnUserStatusListener listener) {
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(context);
        userInfoPresenter.refreshVipInfo(userInfo.username, userInfo.token, listener::onResult);
    }
    /**
     * Sends the app's package name in the form packageName=<package> along with the goods, source,
     * channel and user details. The callback's three values are passed through in the same order.
     */
    public void createOrder(String goodsNo, String fromLocation, String channelId, boolean isMonthly,OnOrderCreatedListener listener) {
        String pkg = "packageName=" + BaseApplication.sContext.getPackageName();
        new ThirdPayPresenter(context).requestOrderWithRenewal(goodsNo, fromLocation,
                channelId, isMonthly, userInfo.username, userInfo.token, pkg,
                (byConfig, orderId, url) ->
                        listener.onCreated(byConfig, orderId, url));
    }

    public interface OnOrderCreatedListener {
        void onCreated(boolean byConfig, String orderId, String url);
    }

    interface OnCoverLoadedListener {
        void onLoaded(String bgUrl);
    }

    interface OnGoodsListListener {
        void onLoaded(List<GoodsItem> goodsList, String defSelected);

        void onFailed();
    }

    interface OnGoodsStateListener {
        void onLoaded(boolean monthEffected, boolean isExpired, boolean renewMode);

        void onFailed();
    }

    interface OnPayQueryListener {

        void onPaid();

        void onNotPaid();
    }

    interface OnUserStatusListener {

        void onResult(boolean valid, String message);
    }
}
