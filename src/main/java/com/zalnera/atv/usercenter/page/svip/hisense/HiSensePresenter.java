/*
 * Fetches what the HiSense SVIP purchase screen needs (background image, goods list, sign status,
 * a VIP refresh and the HiTVGameSDK sign-on check) and passes each result to one of the listener
 * interfaces declared at the end. Every helper presenter it creates is built with the same
 * CompositeDisposable given to the constructor. loadStatus takes the goods number that loadGoods
 * reports as selected, so goods are loaded first and status after.
 */
package com.zalnera.atv.usercenter.page.svip.hisense;

import android.os.Bundle;
import android.util.Log;

import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HiSensePresenter {
    /**
     * Shared container handed to every helper presenter; the activity passes its own disposables
     * here.
     */
    private CompositeDisposable view;
    /**
     * Read once when the presenter is constructed, then reused for the username and token of every
     * sign-status and VIP request.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public HiSensePresenter(CompositeDisposable view) {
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

    public void checkHiSenseLogin(GoodsListener listener) {
        Log.d("SvipHisensePresenter", "SingleHiSensePresenter 开始查询海信账户登录状态");
        // Because the SDK is called inside Observable.create, an exception it throws goes to the
        // error lambda below instead of escaping to the caller.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Bundle>) emitter -> {
            Bundle signonInfo = HiTVGameSDK.getInstance().getSignonInfo();
            // RxJava 2 rejects null items, so a missing sign-on bundle is replaced by
            // Bundle.EMPTY, and the identity check below relies on that exact constant.
            emitter.onNext(signonInfo != null ? signonInfo : Bundle.EMPTY);
        }).compose(RxUtils.ioToMain()).subscribe(bundle -> {
            // Both branches report onGoodsLoaded with null goods and a null selection, so only the
            // log line tells the two states apart.
            if (bundle == Bundle.EMPTY) {
                Log.d("SvipHisensePresenter", "SvipHisensePresenter 海信账户未登录");
                listener.onGoodsLoaded(null, null);
            } else {
                Log.d("SvipHisensePresenter", "SvipHisensePresenter 海信账户已登录");
                listener.onGoodsLoaded(null, null);

            }
        }, throwable -> {
            Log.d("SvipHisensePresenter", "SvipHisensePresenter 海信SDK内部崩溃");
            listener.onError();
        });
        view.add(disposable);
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
                // An empty goods list reaches the listener as onError, so callers handle it like a
                // failed load.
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
                // The pay channel is dropped here, and only the price-mode, month-lock and
                // continuous-subscription flags reach the listener.
                listener.onStatusLoaded(isFullPriceMode, isMonthLocked, continuousSubscribed);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    void checkSubscription(LoginCallback callback) {
        UserInfoPresenter presenter = new UserInfoPresenter(view);
        // The success flag and description are passed straight through; the activity calls this
        // after a payment to confirm it.
        presenter.refreshVipInfo(userInfo.username, userInfo.token, (isSuccess, desc) -> {
            callback.onResult(isSuccess, desc);
        });
    }

    interface LoginCallback {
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
