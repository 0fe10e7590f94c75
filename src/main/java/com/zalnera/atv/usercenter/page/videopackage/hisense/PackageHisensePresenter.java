/*
 * Connects the package page to shared helper presenters. Each method builds a new helper on the
 * same CompositeDisposable and converts its callback into one of the small interfaces declared
 * here. User info is read once in the constructor, so loadExpiry sends the username and token held
 * when the page opened.
 */
package com.zalnera.atv.usercenter.page.videopackage.hisense;

import android.util.Log;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.PackagePresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 片包页业务层
 */
public class PackageHisensePresenter {

    /**
     * Snapshot taken from UserInfoManager at construction and never refreshed, so later login
     * changes are not seen.
     */
    private UserInfoBean userInfo;
    private CompositeDisposable disposables;

    public PackageHisensePresenter(CompositeDisposable disposables) {
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        this.disposables = disposables;
    }

    /**
     * 请求背景图
     */
    void loadBackground(String packageId, BackgroundCallback callback) {
        SvipBackgroundPresenter presenter = new SvipBackgroundPresenter(disposables);
        // Both background values pass through unchanged; the activity reads the second one to
        // detect a children's package.
        presenter.queryBackgroundByGoodsCode(packageId, callback::onBackground);
    }

    /**
     * 请求片包数据
     */
    void loadPackages(String packageNo, PackagesCallback callback) {
        GoodsListPresenter presenter = new GoodsListPresenter(disposables);
        presenter.loadGoodsList(packageNo, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsItems, String channel) {
                // The channel is forwarded as-is; the activity's success handler receives it but
                // does not use it.
                callback.onSuccess(goodsItems, channel);
            }

            @Override
            public void onEmpty() {
                // An empty goods list is reported as an error, so the page shows the retry dialog
                // rather than an empty grid.
                callback.onError();
            }
        });
    }

    /**
     * 请求标题
     */
    void loadTitle(String packageCode, TitleCallback callback) {
        Log.d("PackageHisensePresenter", "开始查询片包标题");
        PackagePresenter packagePresenter = new PackagePresenter(disposables);
        packagePresenter.queryPackageMovies(packageCode, new PackagePresenter.PackageCallback() {
            @Override
            public void onMoviesLoaded(String poster, List<RecommendItem> faveList, String detailTitle, String detailSubTitle) {
                // Only the detail title is used; the poster, movie list and subtitle from the same
                // query are discarded.
                callback.onTitle(detailTitle);
            }

            @Override
            public void onFailed() {
                // A failed query yields an empty title instead of an error, so a title failure
                // never blocks the page.
                callback.onTitle("");
            }
        });
    }

    /**
     * 获取指定片包有效期
     */
    void loadExpiry(String packageNo, ExpiryCallback callback) {
        Log.d("PackageHisensePresenter", "开始查询指定片包有效期");
        PackagePresenter packagePresenter = new PackagePresenter(disposables);
        // The expiry query needs the package number plus the constructor-time username and token.
        // The resulting long is forwarded directly to ExpiryCallback.
        packagePresenter.queryPackageValidTime(packageNo, userInfo.username, userInfo.token,
                callback::onExpiry);
    }

    interface BackgroundCallback {
        void onBackground(String imageUrl, String channel);
    }

    interface PackagesCallback {
        /**
         *  加载片包成功
         */
        void onSuccess(List<GoodsItem> goodsItems, String channel);

        /**
         *  加载片包失败
         */
        void onError();


    }

    interface TitleCallback {
        void onTitle(String title);
    }

    interface ExpiryCallback {
        void onExpiry(long expiryTime);
    }
}
