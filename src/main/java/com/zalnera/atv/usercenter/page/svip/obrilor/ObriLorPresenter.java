/*
 * Wraps the helper presenters behind the ObriLor purchase page in small callback interfaces. Goods
 * and sign status are loaded as on the garden page, but payment goes through ThirdPayPresenter
 * with the calling Activity instead of a QR code, and success is confirmed by refreshing VIP info.
 * The user info object is read when the presenter is created, and its username and token are
 * reused for every request.
 */
package com.zalnera.atv.usercenter.page.svip.obrilor;

import android.app.Activity;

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

public class ObriLorPresenter {
    private  CompositeDisposable owner;
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public ObriLorPresenter(CompositeDisposable owner) {
        this.owner = owner;
    }

    /**
     * Uses the type-1 background query and passes on only its first value; imageUrl is dropped.
     */
    void fetchUserId(UserIdCallback callback) {
        SvipBackgroundPresenter presenter = new SvipBackgroundPresenter(owner);
        presenter.queryType1Background((userId, imageUrl) -> callback.onUserId(userId));
    }

    /**
     * The helper's onEmpty reaches the caller as onError, so an empty list brings up the page's
     * retry dialog.
     */
    void loadGoods(GoodsCallback callback) {
        GoodsListPresenter presenter = new GoodsListPresenter(owner);
        presenter.loadGoodsList(AppConstants.GOODS_TYPE_OBRILOR, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> goods, String goodsNo) {
                callback.onGoodsLoaded(goods, goodsNo);
            }

            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }

    /**
     * Drops the sign number and passes isSigned on as subscribed.
     */
    void queryMembership(String goodsNo, MembershipCallback callback) {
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
     * The Activity is handed to the third-party pay call. Its success flag selects onSuccess or
     * onFailed, and the message is passed on only when it fails.
     */
    void createOrder(Activity activity, String goodsNo, String sourceTag, String channelId, PayCallback callback) {
        ThirdPayPresenter presenter = new ThirdPayPresenter(owner);
        presenter.payObriLor(activity, goodsNo, userInfo.username, userInfo.token,
                sourceTag, channelId, (success, message) -> {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(message);
                    }
                });
    }

    void checkPayment(PayCheckCallback callback) {
        UserInfoPresenter presenter = new UserInfoPresenter(owner);
        // The refresh result is forwarded through a method reference, with the success flag and
        // message unchanged.
        presenter.refreshVipInfo(userInfo.username, userInfo.token, callback::onResult);
    }

    interface UserIdCallback {
        void onUserId(String userId);
    }

    interface GoodsCallback {
        void onGoodsLoaded(List<GoodsItem> goods, String defaultGoodsNo);
        void onError();
    }

    interface MembershipCallback {
        void onResult(boolean isDynamic, boolean hasSigned, boolean subscribed);
        void onError();
    }

    interface PayCallback {
        void onSuccess();
        void onFailed(String message);
    }

    interface PayCheckCallback {
        void onResult(boolean success, String message);
    }
}
