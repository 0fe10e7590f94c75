/*
 * Wraps the shared goods list, package, background and third-party pay presenters behind small
 * callback interfaces for PackageSkyworthActivity. Each method builds a new helper presenter bound
 * to the CompositeDisposable that the activity hands in. It then turns that helper's reply into
 * the matching callback declared below. The user's name and token are read from UserInfoManager
 * once, when this presenter is created, and are sent with purchase and expiry queries.
 */
package com.zalnera.atv.usercenter.page.videopackage.skyworth;

import android.app.Activity;
import android.util.Log;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.PackagePresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SkyworthPackagePresenter {

    private CompositeDisposable lifecycle;

    /**
     * Captured at construction, so this instance does not see a later change of the logged-in
     * user.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public SkyworthPackagePresenter(CompositeDisposable lifecycle) {
        this.lifecycle = lifecycle;
    }

    // 查询背景
    void loadBackground(String packageCode, BackgroundCallback callback) {
        SvipBackgroundPresenter backgroundPresenter = new SvipBackgroundPresenter(lifecycle);

        // The package code is used directly as the goods code for the background lookup.
        String goodsCode = packageCode;
        backgroundPresenter.queryBackgroundByGoodsCode(goodsCode, (url, tagId) -> {
            callback.onBackgroundLoaded(url, tagId);
        });
    }

    // 查询片包列表
    void loadPackageList(String packageCode, PackageListCallback callback) {
        GoodsListPresenter goodsPresenter = new GoodsListPresenter(lifecycle);

        goodsPresenter.loadGoodsList(packageCode, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsList, String responseData) {
                callback.onPackagesLoaded(goodsList, responseData);
            }

            @Override
            public void onEmpty() {
                // An empty goods reply is reported as a load failure, so the activity shows its
                // retry dialog for that case too.
                callback.onLoadFailed();
            }
        });
    }

    // 查询标题
    void loadTitle(String packageCode, TitleCallback callback) {
        Log.d("SvipSkyworthPresenter", "开始查询片包标题");

        PackagePresenter packagePresenter = new PackagePresenter(lifecycle);

        packagePresenter.queryPackageMovies(packageCode, new PackagePresenter.PackageCallback() {
            @Override
            public void onMoviesLoaded(String responseStr, List<RecommendItem> movies, String title, String validTime) {
                callback.onTitle(title);
            }

            @Override
            public void onFailed() {
                // Failure yields an empty title instead of an error, so the page still loads
                // without a title.
                callback.onTitle("");
            }
        });
    }

    /**
     * Routes the pay result's success flag to exactly one of the two callbacks and passes the
     * failure description through unchanged, which may be empty.
     */
    void purchase(Activity act, String goodsCode, String offerCode, String price, PurchaseCallback callback) {
        ThirdPayPresenter payPresenter = new ThirdPayPresenter(lifecycle);

        payPresenter.paySkyworth(act, goodsCode, userInfo.username, userInfo.token, offerCode, price, (success, desc) -> {
            if (success) {
                callback.onPurchased();
            } else {
                callback.onPurchaseFailed(desc);
            }
        });
    }

    void queryExpiry(String packageCode, ExpiryCallback callback) {
        Log.d("SvipSkyworthPresenter", "开始查询指定片包有效期");

        PackagePresenter packagePresenter = new PackagePresenter(lifecycle);

        // Forwards the expiry time as received; the activity reads zero as no known expiry.
        packagePresenter.queryPackageValidTime(packageCode, userInfo.username, userInfo.token, (expiryTime) -> {
            callback.onExpiry(expiryTime);
        });
    }

    interface BackgroundCallback {
        void onBackgroundLoaded(String url, String tagId);
    }

    interface PackageListCallback {
        void onPackagesLoaded(List<GoodsItem> packageList, String responseStr);
        void onLoadFailed();
    }

    interface TitleCallback {
        void onTitle(String title);
    }

    interface PurchaseCallback {
        void onPurchased();
        void onPurchaseFailed(String desc);
    }

    interface ExpiryCallback {
        void onExpiry(long expiryMillis);
    }
}
