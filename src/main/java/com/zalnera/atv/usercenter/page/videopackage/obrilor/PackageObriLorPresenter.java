/*
 * Adapts the shared goods, package, background and third-party pay presenters to small callbacks
 * used by the ObriLor purchase page. Each method creates a fresh helper presenter with the same
 * CompositeDisposable. The user info is read once in the constructor; its username and token go
 * into the payment and expiry calls. Package info is reduced to a single string: the label on
 * success, or an empty string on failure.
 */
package com.zalnera.atv.usercenter.page.videopackage.obrilor;

import android.app.Activity;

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

public class PackageObriLorPresenter {

    private CompositeDisposable provider;

    /**
     * Read once at construction and dereferenced in payForPackage and queryValidUntil, so it must
     * not be null by then.
     */
    private UserInfoBean userInfo;

    public PackageObriLorPresenter(CompositeDisposable provider) {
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
        // An empty goods list is reported as onError, which makes the activity show its retry
        // dialog.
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

    /**
     * 查询片包的信息
     *
     * @param packageId
     * @param callback
     */
    void loadPackageInfo(String packageId, ErrorCallback callback) {
        // On success only the label is passed on, through onError; count, movies and title are
        // dropped. On failure "" goes through the same method, so the caller cannot tell the two
        // apart.
        new PackagePresenter(provider).queryPackageMovies(packageId, new PackagePresenter.PackageCallback() {
            @Override
            public void onMoviesLoaded(String count, List<RecommendItem> movies, String label, String title) {
                callback.onError(label);
            }

            @Override
            public void onFailed() {
                callback.onError("");
            }
        });
    }

    /**
     * 业务线发起支付
     *
     * @param activity
     * @param goodsId
     * @param province
     * @param device
     * @param callback
     */
    void payForPackage(Activity activity, String goodsId, String province, String device, PurchaseCallback callback) {
        // The payment runs for the stored user's username and token. The boolean result picks
        // onSuccess or onFailure, and only a failure carries msg.
        new ThirdPayPresenter(provider).payObriLor(activity, goodsId, userInfo.username, userInfo.token, province, device, (success, msg) -> {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(msg);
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
        // Expiry is looked up for the stored user; the activity treats a value of 0 as having no
        // date to show.
        new PackagePresenter(provider).queryPackageValidTime(packageId, userInfo.username, userInfo.token, (expireTime) -> {
            callback.onExpireLoaded(expireTime);
        });
    }

    /**
     * Used for both outcomes of loadPackageInfo, with the label on success and "" on failure.
     */
    interface ErrorCallback {
        void onError(String msg);
    }

    interface VideoListCallback {
        void onError();

        /**
         * The second argument carries the current goods id from GoodsListPresenter, not an expiry.
         */
        void onLoaded(List<GoodsItem> GoodsIds, String expire);
    }

    interface PurchaseCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    interface ExpireCallback {
        void onExpireLoaded(long expireTime);
    }

    interface BackgroundCallback {
        /**
         * key receives the background type; the activity compares it with "4".
         */
        void onLoaded(String url, String key);
    }
}
