/*
 * Adapts the shared goods, package and background presenters to small callback interfaces used by
 * the default purchase page. Each method creates a fresh helper presenter with the same
 * CompositeDisposable and forwards its reply. Empty or failed replies are turned into onError. The
 * user info is read once in the constructor, and queryValidUntil sends its username and token.
 */
package com.zalnera.atv.usercenter.page.videopackage.def;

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

public class PackageDefaultPresenter {

    private CompositeDisposable provider;

    /**
     * Read once in the constructor from UserInfoManager. It is dereferenced in queryValidUntil, so
     * it must not be null by then.
     */
    private UserInfoBean userInfo;

    public PackageDefaultPresenter(CompositeDisposable provider) {
        this.provider = provider;
        userInfo = UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * 查询背景图
     *
     * @param packageId
     * @param callback
     */
    void loadBackground(String packageId, BackgroundCallback callback) {
        // The background type is forwarded unchanged as the second argument; the activity compares
        // it with "4".
        new SvipBackgroundPresenter(provider).queryBackgroundByGoodsCode(packageId, (url, type) -> {
            callback.onLoaded(url, type);
        });
    }

    /**
     * 查询片包中的视频集合
     *
     * @param packageId
     * @param callback
     */
    void loadVideos(String packageId, VideoListCallback callback) {
        // An empty goods list becomes onError, so the activity shows its retry dialog. curGoodsId
        // is forwarded as the second argument of onLoaded.
        new GoodsListPresenter(provider).loadGoodsList(packageId, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String curGoodsId) {
                callback.onLoaded(goods, curGoodsId);
            }

            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

    void loadPackageInfo(String packageId, PackageInfoCallback callback) {
        Log.d("PackageDefaultPresenter","开始查询片包视频列表以及标题");
        // Failure here is reported through onError, which makes the activity offer a retry of this
        // step only.
        new PackagePresenter(provider).queryPackageMovies(packageId, new PackagePresenter.PackageCallback() {
            @Override
            public void onMoviesLoaded(String movieCount, List<RecommendItem> movies, String label, String title) {
                callback.onLoaded(movieCount, movies, label, title);
            }

            @Override
            public void onFailed() {
                callback.onError();
            }
        });
    }

    /**
     * 查询片包的有效期
     *
     * @param packageId
     * @param callback
     */
    void queryValidUntil(String packageId, ExpireCallback callback) {
        Log.d("PackageDefaultPresenter","开始查询片包购买有效期");
        // The expiry is looked up for the logged-in user by username and token; a value of 0 is
        // what the activities treat as having no date.
        new PackagePresenter(provider).queryPackageValidTime(packageId, userInfo.username, userInfo.token, (expireTime) -> {
            callback.onExpireLoaded(expireTime);
        });
    }

    interface PackageInfoCallback {
        void onError();

        void onLoaded(String movieCount, List<RecommendItem> movies, String label, String title);
    }

    interface VideoListCallback {
        void onError();

        /**
         * The second argument carries the current goods id from GoodsListPresenter, whatever the
         * parameter name says.
         */
        void onLoaded(List<GoodsItem> GoodsIds, String expire);
    }

    interface ExpireCallback {
        void onExpireLoaded(long expireTime);
    }

    interface BackgroundCallback {
        void onLoaded(String url, String key);
    }
}
