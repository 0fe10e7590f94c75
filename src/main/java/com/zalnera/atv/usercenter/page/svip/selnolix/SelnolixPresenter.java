/*
 * Gathers the data and actions for the Selnolix SVIP purchase screen: background image, goods
 * list, sign status, a third-party payment through ThirdPayPresenter, and a VIP refresh used to
 * confirm that payment. Each helper presenter is built with the CompositeDisposable given to the
 * constructor. The username and token sent with each request come from user info read once at
 * construction. Results are turned into calls on the small listener interfaces declared at the
 * end.
 */
package com.zalnera.atv.usercenter.page.svip.selnolix;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SelnolixPresenter {
    private CompositeDisposable view;
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public SelnolixPresenter(CompositeDisposable view) {
        this.view = view;
    }

    /**
     * 加载背景图
     */
    void loadBackgroundImage(ImageUrlListener listener) {
        new SvipBackgroundPresenter(view).queryType1Background((imageUrl, msg) -> {
            listener.onImageUrl(imageUrl);
        });
    }

    /**
     * 加载商品列表
     */
    void loadGoods(GoodsListener listener) {
        // 查询商品列表
        new GoodsListPresenter(view).loadGoodsList(AppConstants.CHANNEL, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsList, String selectedGoodsNo) {
                listener.onGoodsLoaded(goodsList, selectedGoodsNo);

            }

            @Override
            public void onEmpty() {
                // An empty goods list is reported to the listener as onError.
                listener.onError();
            }
        });
    }

    void loadStatus(String selectedGoodsNo, StatusListener listener) {
        // 查询签约状态
        UserSignPresenter presenter = new UserSignPresenter(view);
        presenter.checkSignStatus(userInfo.username, userInfo.token, selectedGoodsNo, new UserSignPresenter.SignStatusCallback() {
            @Override
            public void onResult(boolean isFullPriceMode, boolean isMonthLocked, String payChannel, boolean continuousSubscribed) {
                // The pay channel is dropped before the flags reach the listener.
                listener.onStatusLoaded(isFullPriceMode, isMonthLocked, continuousSubscribed);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    void startPay(Activity activity, String goodsNo, String fromLocation, String channelId, PayCallback callback) {
        // A null or empty source falls back to the same default tag the activity starts with.
        fromLocation = TextUtils.isEmpty(fromLocation) ? "common_atv_centerSVIP" : fromLocation;
        ThirdPayPresenter payPresenter = new ThirdPayPresenter(view);
        // The boolean result is split into the two callbacks, and on failure the description
        // becomes the failure message unchanged.
        payPresenter.paySelnolix(activity, goodsNo, userInfo.username, userInfo.token, fromLocation, channelId, (isSuccess, desc) -> {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(desc);
            }
        });
    }

    void checkSubscription(SubscriptionCallback callback) {
        UserInfoPresenter presenter = new UserInfoPresenter(view);
        // The method reference forwards the refresh result unchanged.
        presenter.refreshVipInfo(userInfo.username, userInfo.token, callback::onResult);
    }

    interface PayCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    interface SubscriptionCallback {
        void onResult(boolean isSuccess, String desc);
    }

    interface ImageUrlListener {
        void onImageUrl(String imageUrl);
    }

    interface GoodsListener {
        void onGoodsLoaded(List<GoodsItem> goods, String defSelectedGoodsNo);

        void onError();
    }

    interface StatusListener {
        void onStatusLoaded(boolean fullPriceMode, boolean isMonthLocked, boolean continuousSubscribed);

        void onError();
    }
}
