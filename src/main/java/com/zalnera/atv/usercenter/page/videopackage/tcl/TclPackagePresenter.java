/*
 * Adapts the goods list, package and background presenters to the callbacks PackageTclActivity
 * uses. Each call builds a fresh helper on the CompositeDisposable shared from the activity. The
 * user's name and token are captured from UserInfoManager when the presenter is created and are
 * sent only with the expiry query.
 */
package com.zalnera.atv.usercenter.page.videopackage.tcl;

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

public class TclPackagePresenter {

    /**
     * Read once at construction, so a later change of user is not reflected here.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    private CompositeDisposable lifecycle;

    public TclPackagePresenter(CompositeDisposable lifecycle) {
        this.lifecycle = lifecycle;
    }

    void loadBackground(String packageCode, BackgroundCallback callback) {
        SvipBackgroundPresenter backgroundPresenter = new SvipBackgroundPresenter(lifecycle);

        // The package code serves directly as the goods code for the background lookup.
        String goodsCode = packageCode;

        backgroundPresenter.queryBackgroundByGoodsCode(goodsCode, (url, tag) -> {
            callback.onBackgroundLoaded(url, tag);
        });
    }

    void loadPackageList(String packageCode, PackageListCallback callback) {
        GoodsListPresenter goodsPresenter = new GoodsListPresenter(lifecycle);

        goodsPresenter.loadGoodsList(packageCode, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goodsList, String responseData) {
                callback.onPackagesLoaded(goodsList, responseData);
            }

            @Override
            public void onEmpty() {
                // An empty goods reply is reported as a failure, which triggers the activity's
                // retry dialog.
                callback.onLoadFailed();
            }
        });
    }

    void loadVideos(String packageCode, VideoListCallback callback) {
        Log.d("PackageTclPresenter", "开始查询查询片包影片");

        PackagePresenter packagePresenter = new PackagePresenter(lifecycle);

        packagePresenter.queryPackageMovies(packageCode, new PackagePresenter.PackageCallback() {
            @Override
            public void onMoviesLoaded(String responseStr, List<RecommendItem> movies, String title, String validTime) {
                // Passes the movies and title unchanged, and puts the fourth value of
                // PackageCallback into the bgUrl slot; the activity uses that argument as the
                // adapter's cover url.
                callback.onVideosLoaded(movies, title, validTime);
            }

            @Override
            public void onFailed() {
                callback.onVideosFailed();
            }
        });
    }

    void queryExpiry(String packageCode, ExpiryCallback callback) {
        Log.d("PackageTclPresenter", "开始查询指定片包有效期");

        PackagePresenter packagePresenter = new PackagePresenter(lifecycle);

        // The expiry reply is forwarded as received; the activity treats zero as no known expiry.
        packagePresenter.queryPackageValidTime(packageCode, userInfo.username, userInfo.token, (expiryTime) -> {
            callback.onExpiry(expiryTime);
        });
    }

    interface BackgroundCallback {
        void onBackgroundLoaded(String url, String tag);
    }

    interface PackageListCallback {
        void onPackagesLoaded(List<GoodsItem> goods, String responseData);
        void onLoadFailed();
    }

    interface VideoListCallback {
        void onVideosLoaded(List<RecommendItem> videos, String title, String bgUrl);
        void onVideosFailed();
    }

    interface ExpiryCallback {
        void onExpiry(long expiryMillis);
    }
}
