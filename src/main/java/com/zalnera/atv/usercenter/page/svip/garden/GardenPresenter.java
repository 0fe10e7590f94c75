/*
 * Wraps the helper presenters behind the garden purchase page in small callback interfaces, so
 * that each step reports only success or failure to the activity. The usual order is the goods
 * list, then the sign status for the default goods, then a QR order, then polling for that order's
 * payment, and once it is paid, the 4K expiry date. Every helper presenter receives the same
 * CompositeDisposable passed in. The user info object is read once, at construction, and its
 * username and token are reused for each request. One QrPayPresenter is kept for the life of the
 * instance, so cancelPolling stops the polling that queryPayResult started.
 */
package com.zalnera.atv.usercenter.page.svip.garden;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GardenPresenter {
    /**
     * Passed to every helper presenter created here; the activity supplies its own disposables.
     */
    protected CompositeDisposable owner;
    protected UserInfoBean userInfo;
    /**
     * Kept as a field, unlike the other helpers, because polling started in queryPayResult must be
     * stopped later through this same instance in cancelPolling.
     */
    private QrPayPresenter qrPayPresenter;

    public GardenPresenter(CompositeDisposable owner) {
        this.owner = owner;
        userInfo = UserInfoManager.getInstance().getUserInfo();
        qrPayPresenter = new QrPayPresenter(owner);
    }

    /**
     * Only the first value from the type-2 background query is passed on; the imageUrl argument is
     * dropped.
     */
    public void fetchUserId(UserIdCallback callback) {
        SvipBackgroundPresenter presenter = new SvipBackgroundPresenter(owner);
        presenter.queryType2Background((userId, imageUrl) -> callback.onUserId(userId));
    }

    /**
     * The helper's onEmpty case reaches the caller as onError, so the page treats an empty goods
     * list the same way as a failed request.
     */
    void loadGoods(GoodsListCallback callback) {
        GoodsListPresenter presenter = new GoodsListPresenter(owner);
        presenter.loadGoodsList(AppConstants.GOODS_TYPE_GARDEN, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsList, String defaultGoodsNo) {
                callback.onGoodsLoaded(goodsList, defaultGoodsNo);
            }

            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

    /**
     * Requests a payment QR code and an order number for the goods, using the stored username and
     * token; loc and cid are passed through unchanged.
     */
    void createOrder(String goodsNo, String loc, String cid, boolean isSigning, OrderCallback callback) {

        // The pay page URL handed to the QR service depends on BaseApplication.isXingang: the
        // staging URL when it is true, the production URL otherwise.
        String renewPay = (isSigning ? BaseApplication.isXingang : BaseApplication.isXingang)
                ? "https://pay-staging.example/h5/pay" : "https://pay.example/h5/pay";

        qrPayPresenter.fetchQrCode(goodsNo, loc, cid, renewPay, userInfo.username, userInfo.token,
                new QrPayPresenter.QrCodeCallback() {
                    @Override
                    public void onQrCodeLoaded(String qrUrl, String orderNo) {
                        callback.onOrderCreated(qrUrl, orderNo);
                    }

                    @Override
                    public void onQrCodeFailed() {
                        callback.onOrderFailed();
                    }
                });
    }

    /**
     * Polls on the shared QrPayPresenter. A failed payment status is reported as onQrExpired, so
     * the caller can request a fresh code.
     */
    void queryPayResult(String orderNo, QrRefreshCallback callback) {
        qrPayPresenter.startPolling(userInfo.username, "", orderNo,
                new QrPayPresenter.PayStatusCallback() {
                    @Override
                    public void onPaid() {
                        callback.onPaid();
                    }

                    @Override
                    public void onPayFailed() {
                        callback.onQrExpired();
                    }
                });
    }

    /**
     * The sign number from the helper is dropped; only the dynamic-price flag, hasSigned and
     * isSigned (passed on as subscribed) reach the caller.
     */
    void queryMembership(String goodsNo, MembershipStateCallback callback) {
        UserSignPresenter presenter = new UserSignPresenter(owner);
        presenter.checkSignStatus(userInfo.username, userInfo.token, goodsNo,
                new UserSignPresenter.SignStatusCallback() {
                    @Override
                    public void onResult(boolean isDynamic, boolean hasSigned, String signNo, boolean isSigned) {
                        callback.onResult(isDynamic, hasSigned, isSigned);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
    }

    /**
     * Stops whatever polling queryPayResult started; the activity calls this in onPause.
     */
    public void cancelPolling() {
        qrPayPresenter.stopPolling();
    }

    /**
     * Fetches the 4K membership expiry. A false success flag goes to onError and the expireDate is
     * not passed on.
     */
    void checkExpireDate(ExpireCallback callback) {
        UserInfoPresenter presenter = new UserInfoPresenter(owner);
        presenter.fetch4KMember((success, expireDate) -> {
            if (success) {
                callback.onSuccess(expireDate);
            } else {
                callback.onError();
            }
        });
    }

    interface UserIdCallback {
        void onUserId(String userId);
    }

    interface GoodsListCallback {
        void onGoodsLoaded(List<GoodsItem> goodsList, String defaultGoodsNo);
        void onError();
    }

    interface OrderCallback {
        void onOrderCreated(String qrUrl, String orderNo);
        void onOrderFailed();
    }

    interface QrRefreshCallback {
        void onPaid();
        void onQrExpired();
    }

    interface MembershipStateCallback {
        void onResult(boolean isDynamic, boolean hasSigned, boolean subscribed);
        void onError();
    }

    interface ExpireCallback {
        void onSuccess(String expireDate);
        void onError();
    }
}
