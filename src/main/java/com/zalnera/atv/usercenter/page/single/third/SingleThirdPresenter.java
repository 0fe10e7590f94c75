/*
 * Loads the price and ticket cost of a single title, exchanges tickets for it, and starts a
 * third-party payment, reporting each result through this class's own callback interfaces. The
 * constructor reads the user info once, and every request uses that object's username and token.
 * getSinglePrice or loadChannel records the ticket cost in mVideoTicket, and exchangeVideo later
 * subtracts that amount from the user's ticket count and saves it. So a price lookup should finish
 * before an exchange; if none has, the default cost of 1 is used.
 */
package com.zalnera.atv.usercenter.page.single.third;

import android.app.Activity;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.page.single.SinglePricePresenter;
import com.zalnera.atv.usercenter.page.single.TicketExchangePresenter;

import io.reactivex.disposables.CompositeDisposable;

class SingleThirdPresenter {
    private static final String TAG = "SingleDefaultPresenter";
    /**
     * Passed unchanged to every price, exchange and pay presenter created here.
     */
    private CompositeDisposable mDisposable;
    //用户信息
    private UserInfoBean mUserInfo;
    //兑换影片所需影券数量
    private int mVideoTicket = 1;

    SingleThirdPresenter(CompositeDisposable disposable) {
        this.mDisposable = disposable;
        // Each later call uses this same object, and exchangeVideo changes its ticket count and
        // saves it.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
    }

    void getSinglePrice(String uuid, SinglePriceResult result) {
        Log.d(TAG, "开始查询商品价格信息");
        SinglePricePresenter.getInstance(mDisposable)
                .getSinglePrice(mUserInfo.username, mUserInfo.token, uuid, new SinglePricePresenter.SinglePriceResult() {
                    @Override
                    public void onPriceError(String msg) {
                        result.onSingleError(msg);
                    }

                    @Override
                    public void onPriceResult(String videoName, String salePrice, String price, boolean isMonthRate,
                                              boolean isNewVip, int isPayVideo, int isCouldVideo, float monthSalePrice,
                                              float monthPrice) {
                        // The isPayVideo value from the price answer becomes the amount a later
                        // exchangeVideo subtracts.
                        mVideoTicket = isPayVideo;
                        result.onSingleResult(videoName, salePrice, price, isMonthRate, isNewVip, isPayVideo,
                                isCouldVideo, monthSalePrice, monthPrice);
                    }
                });
    }

    void exchangeVideo(String uuid, ExchangeResult result) {
        TicketExchangePresenter presenter = new TicketExchangePresenter(mDisposable);
        presenter.getVideoExchange(mUserInfo.username, mUserInfo.token, uuid, (success, msg) -> {
            if (success) {
                // For example, with 5 tickets and a cost of 2, the count drops to 3 before it is
                // saved.
                mUserInfo.ticketNum -= mVideoTicket;
                UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, mUserInfo);
                // On success the second argument is an empty string; only a failure carries a
                // message.
                result.onExchangeResult(true, "");
            } else {
                result.onExchangeResult(false, msg);
            }
        });
    }

    void getPay(Activity activity, String goodsNo, PayResult result) {
        Log.d(TAG, "开始发起三方支付");
        ThirdPayPresenter payPresenter = new ThirdPayPresenter(mDisposable);
        // The build's channel code chooses the payment route, and just two codes are handled.
        switch (BaseApplication.sChannel) {
            case "150103":
                Log.d(TAG, "支付渠道:康佳");
                payPresenter.getSelnolixPay(activity, goodsNo, mUserInfo.username, mUserInfo.token, (success, msg) -> {
                    if (success) {
                        result.onPaySuccess();
                    } else {
                        result.onPayError(msg);
                    }
                });
                break;

            case "150143":
                Log.d(TAG, "支付渠道:创维");
                payPresenter.getSkyworthPay(activity, goodsNo, mUserInfo.username, mUserInfo.token, (success, msg) -> {
                    if (success) {
                        result.onPaySuccess();
                    } else {
                        result.onPayError(msg);
                    }
                });
                break;

            // Any other channel code fails at once and sends no payment request.
            default:
                result.onPayError("不支持当前支付渠道");
                break;
        }
    }

    /**
     * Price, ticket and purchase options of one channel, as the single-buy pages read them from
     * the goods price answer (goods number, name, image, ticket rule, prices).
     */
    void loadChannel(String channelId, ExchangeCallback callback) {
        // The full package name is needed because a different class with the simple name
        // SinglePricePresenter is imported above.
        new com.zalnera.atv.usercenter.presenter.SinglePricePresenter(mDisposable).loadSinglePrice(mUserInfo.username, mUserInfo.token, channelId,
                new com.zalnera.atv.usercenter.presenter.SinglePricePresenter.PriceCallback() {
                    @Override
                    public void onPriceInfo(com.zalnera.atv.usercenter.presenter.SinglePricePresenter.PriceInfo priceInfo) {
                        // The ticket cost of this channel is what a later exchange deducts.
                        mVideoTicket = priceInfo.getPropertyMValue();
                        // The goods number is passed as orderNo, the goods name as videoName, and
                        // isPropertyLEnabled as hasTicket, in the order ExchangeCallback declares.
                        callback.onChannelInfo(priceInfo.getGoodsNo(), priceInfo.getGoodsName(), priceInfo.getImageUrl(),
                                priceInfo.isPropertyLEnabled(), priceInfo.isVodPurchasable(), priceInfo.getPropertyMValue(),
                                priceInfo.getTicketCount(), priceInfo.getOriginPrice(), priceInfo.getPrice());
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                });
    }

    /**
     * Receives the result of loadChannel: the channel's purchase details on success, or the error
     * message.
     */
    interface ExchangeCallback {
        void onChannelInfo(String orderNo, String videoName, String imageUrl, boolean hasTicket, boolean singleBuyable, int ticketCost,
                           int ticketCount, float originalPrice, float price);

        void onError(String message);
    }

    interface SinglePriceResult {
        void onSingleError(String msg);

        void onSingleResult(String videoName, String salePrice, String price, boolean isMonthRate, boolean isNewVip,
                            int isPayVideo, int isCouldVideo, float monthSalePrice, float monthPrice);
    }

    /**
     * The second argument holds the failure message, or an empty string on success.
     */
    interface ExchangeResult {
        void onExchangeResult(boolean result, String videoName);
    }

    interface PayResult {
        void onPaySuccess();

        void onPayError(String msg);
    }
}
