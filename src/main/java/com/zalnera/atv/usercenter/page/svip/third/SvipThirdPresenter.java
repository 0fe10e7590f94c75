/*
 * Base for the SVIP presenters. getPresenter picks a subclass by type; the subclass supplies the
 * background, goods list and user refresh, and this class supplies sign status and payment. User
 * info is read once at construction, and its username and token go with the sign and pay requests.
 * Each request builds a helper presenter on the static disposable and relays its outcome through
 * one of the small callback interfaces declared at the end.
 */
package com.zalnera.atv.usercenter.page.svip.third;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserSignPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

abstract class SvipThirdPresenter {

    private static final String TAG = "SvipThirdPresenter";
    UserInfoBean mUserInfo;
    /**
     * Static, so every construction or getPresenter call replaces the disposable used by all
     * instances.
     */
    protected static CompositeDisposable mDisposable;


    SvipThirdPresenter(CompositeDisposable disposable) {
        // A snapshot of the current user; later calls use it as it is, with no re-read.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        mDisposable = disposable;
    }

    /**
     * Only the exact string type_4k yields the 4K presenter; any other value, null included,
     * yields the JJC one.
     */
    static SvipThirdPresenter getPresenter(CompositeDisposable disposable, String type) {
        mDisposable = disposable;
        if (TextUtils.equals(type, "type_4k")) {
            return new GardenPresenter(mDisposable);
        } else {
            return new JJCPresenter(mDisposable);
        }
    }

    void getUserSignStatus(String goodsNo, UserSignResult userSignResult) {
        UserSignPresenter userSignPresenter = new UserSignPresenter(mDisposable);
        // The pay account name reported by the helper is dropped, and only the three flags are
        // passed on.
        userSignPresenter.getUserSignInfo(mUserInfo.username, mUserInfo.token,
                goodsNo, new UserSignPresenter.UserSignResult() {
                    @Override
                    public void onSignResult(boolean isOpen, boolean isAuto,
                                             String payAccountName, boolean
                                                     isNomKaokeOpen) {
                        userSignResult.onUserSignResult(isOpen, isAuto, isNomKaokeOpen);
                    }

                    @Override
                    public void onSignError() {
                        userSignResult.onUserSignError();
                    }
                });
    }

    void getPay(Activity activity, String goodsNo, PayResult payResult) {
        ThirdPayPresenter thirdPayPresenter = new ThirdPayPresenter(mDisposable);
        // The build's channel code picks which pay call runs. Both calls map success to
        // onPaySuccess and failure to onPayError with the helper's message, and any other code
        // fails at once without a request.
        switch (BaseApplication.sChannel) {
            case "150143":
                Log.d(TAG, "支付渠道:创维");
                thirdPayPresenter.getSkyworthPay(activity, goodsNo, mUserInfo.username, mUserInfo.token,
                        (success, errorMsg) -> {
                            if (success) {
                                payResult.onPaySuccess();
                            } else {
                                payResult.onPayError(errorMsg);
                            }
                        });
                break;
            case "150103":
                Log.d(TAG, "支付渠道:康佳");
                thirdPayPresenter.getSelnolixPay(activity, goodsNo, mUserInfo.username, mUserInfo.token,
                        (success, errorMsg) -> {
                            if (success) {
                                payResult.onPaySuccess();
                            } else {
                                payResult.onPayError(errorMsg);
                            }
                        });
                break;
            default:
                payResult.onPayError("不支持当前支付渠道");
                break;

        }

    }

    /**
     * Implemented per subclass, and each passes its result straight to the given callback.
     */
    abstract void getBackgroundImg(BackgroundResult result);

    abstract void getGoodsList(GoodsListResult result);

    abstract void getRefreshUserInfo(RefreshResult result);

    interface UserSignResult {
        void onUserSignResult(boolean isOpen, boolean isAuto, boolean isNomKaokeOpen);

        void onUserSignError();
    }

    interface PayResult {
        void onPaySuccess();

        void onPayError(String error);
    }

    interface BackgroundResult {
        void onBackgroundResult(String imgUrl);
    }

    interface GoodsListResult {
        void onGoodsListResult(List<NewGoodsData> goodsList, String timeStamp);

        void onGoodsListError();
    }

    interface RefreshResult {
        void onRefreshResult(boolean isSuccess, String resultMessage);
    }
}
