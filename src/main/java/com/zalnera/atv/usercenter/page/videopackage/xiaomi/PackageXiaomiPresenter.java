/*
 * Adapts several shared helper presenters to small callback interfaces for the package page. Each
 * method builds a fresh helper around the CompositeDisposable passed in by the activity, so every
 * request is registered in that one container. Payment and validity queries authenticate with the
 * username and token from the user-info object fetched when this presenter was constructed.
 */
package com.zalnera.atv.usercenter.page.videopackage.xiaomi;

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

public class PackageXiaomiPresenter {
    /**
     * Fetched once when the presenter is constructed; pay and queryValidity read username and
     * token from this object.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private CompositeDisposable disposables;

    public PackageXiaomiPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    void loadBgImage(String packageId, BgCallback callback) {
        new SvipBackgroundPresenter(disposables)
                .queryBackgroundByGoodsCode(packageId, callback::onResult);
    }

    void loadPackages(String packageId, PackageListCallback callback) {
        new GoodsListPresenter(disposables).loadGoodsList(packageId, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> items, String shortTitle) {
                // The second value, called shortTitle here, reaches the page as its available
                // parameter.
                callback.onSuccess(items, shortTitle);
            }

            @Override
            public void onEmpty() {
                // An empty goods list is reported as an error, so the page shows its retry dialog
                // instead of an empty row.
                callback.onError();
            }
        });
    }


    void loadTitle(String packageId, TitleCallback callback) {
        Log.d(PackageXiaomiPresenter.class.getSimpleName(),"开始查询片包标题");
        new PackagePresenter(disposables)
                .queryPackageMovies(packageId, new PackagePresenter.PackageCallback() {
                    @Override
                    public void onMoviesLoaded(String shortTitle, List<RecommendItem> movies, String title, String describe) {
                        // Only the title is forwarded; the short title, movie list and description
                        // are dropped.
                        callback.onResult(title);
                    }

                    @Override
                    public void onFailed() {
                        // A failed lookup yields an empty title rather than an error, so the page
                        // just shows a blank title.
                        callback.onResult("");
                    }
                });
    }


    void pay(Activity activity, String goodsNo, String contentCode, String channelId, PayCallback callback) {
        ThirdPayPresenter thirdPayPresenter = new ThirdPayPresenter(disposables);
        thirdPayPresenter.payXiaomi(activity,
                goodsNo,
                userInfo.username, userInfo.token,
                contentCode,
                channelId,
                (success, message) -> {
            // The success flag picks the callback; the message is passed on only for failures and
            // may be empty.
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFail(message);
            }
                });
    }

    void queryValidity(String packageId, ValidityCallback callback) {
        Log.d(PackageXiaomiPresenter.class.getSimpleName(),"开始查询指定片包有效期");
        // The long result is forwarded as is; the page treats zero as no validity date.
        new PackagePresenter(disposables).queryPackageValidTime(packageId, userInfo.username,userInfo.token, callback::onResult);
    }

    interface TitleCallback {
        void onResult(String title);
    }

    interface BgCallback {
        void onResult(String imgUrl, String type);
    }

    interface PackageListCallback {
        void onSuccess(List<GoodsItem> items, String shortTitle);
        void onError();
    }

    interface PayCallback {
        void onSuccess();
        void onFail(String message);
    }

    interface ValidityCallback {
        void onResult(long dateChildrenVip);
    }

}
