/*
 * Adapts several shared presenters to the small callback interfaces that SvipXiaomiActivity uses.
 * Each method builds a fresh presenter with the owner's CompositeDisposable and forwards its
 * result, dropping fields the activity does not need. Account requests use the username and token
 * read once when this presenter is constructed.
 */
package com.zalnera.atv.usercenter.page.svip.xiaomi;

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

public class SvipXiaomiPresenter {

    private CompositeDisposable disposables;
    /**
     * Read once at construction and reused for status, pay and verify requests. If no user info
     * exists at that time, those calls cannot get credentials.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    public SvipXiaomiPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    void requestInfo(MessageCallback callback) {
        // The background type from the query is dropped; only the value reaches the callback.
        new SvipBackgroundPresenter(disposables).queryType1Background((value, type) -> callback.onValue(value));
    }

    void loadTickets(TicketsListener listener) {
        new GoodsListPresenter(disposables).loadGoodsList(AppConstants.ottChannel,
                new GoodsListPresenter.GoodsListCallback() {
                    @Override
                    public void onGoodsLoaded(List<GoodsItem> items, String id) {
                        // The second argument is the goods number that the activity then uses for
                        // the VIP status check.
                        listener.onLoaded(items, id);
                    }

                    @Override
                    public void onEmpty() {
                        // An empty goods list is reported as an error, so the activity shows its
                        // retry dialog.
                        listener.onError();
                    }
                });
    }

    void checkVipStatus(String vipNo, StatusListener listener) {
        new UserSignPresenter(disposables).checkSignStatus(userInfo.username, userInfo.token, vipNo,
                new UserSignPresenter.SignStatusCallback() {
                    @Override
                    public void onResult(boolean isVip, boolean isVipExpired, String providerId, boolean isMonthlyVip) {
                        // providerId is dropped before reaching the activity.
                        listener.onLoaded(isVip, isVipExpired, isMonthlyVip);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
    }

    void pay(Activity activity, String appId, String location, String channelId, PayListener listener) {
        new ThirdPayPresenter(disposables)
                .payXiaomi(activity, appId, userInfo.username, userInfo.token, location, channelId, (isSuccess, errorCode) -> {
                    if (isSuccess) {
                        listener.onSuccess();
                    } else {
                        // The error code string is forwarded as the failure message, which the
                        // activity shows as a toast.
                        listener.onFailure(errorCode);
                    }
                });
    }

    void verifyAccount(VerifyCallback callback) {
        // The method reference passes the VIP flag and expiration text straight through to the
        // activity.
        new UserInfoPresenter(disposables).refreshVipInfo(userInfo.username, userInfo.token, callback::onResult);
    }

    interface MessageCallback {
        void onValue(String name);
    }

    interface TicketsListener {
        void onLoaded(List<GoodsItem> items, String providerId);

        void onError();
    }

    interface StatusListener {
        void onLoaded(boolean isVip, boolean isVipExpired, boolean isMonthlyVip);

        void onError();
    }

    interface PayListener {
        void onSuccess();

        void onFailure(String errorCode);
    }

    interface VerifyCallback {
        void onResult(boolean hasVip, String expirationDate);
    }
}
