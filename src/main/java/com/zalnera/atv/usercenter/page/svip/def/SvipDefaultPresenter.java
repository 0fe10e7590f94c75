/*
 * The shared base of the membership page presenters. It picks a subclass for the page type and
 * implements what both share: the sign-up status check, the QR payment code and the payment status
 * polling. Subclasses supply the background, the goods list and the user refresh. One
 * QrPayPresenter instance serves all the QR calls. getQrCodeImg returns the serial number that
 * getQrPayStatus needs, and stopQrCodeStatus ends that status check on the same instance. User
 * info is read once in the constructor and used for every request.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserSignPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

abstract class SvipDefaultPresenter {
    protected static final String TAG = "SvipDefaultPresenter";

    protected CompositeDisposable mDisposable;
    //扫码
    private QrPayPresenter mQrPayPresenter;
    //用户信息
    protected UserInfoBean mUserInfo;

    SvipDefaultPresenter(CompositeDisposable disposable) {
        this.mDisposable = disposable;
        // A single QR helper is kept so the status check started by getQrPayStatus can later be
        // stopped by stopQrCodeStatus.
        mQrPayPresenter = new QrPayPresenter(disposable);
        // A snapshot taken at construction, so later changes to the user info manager are not seen
        // by this presenter.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
    }

    static SvipDefaultPresenter getPresenter(CompositeDisposable disposable, String type) {
        // An exact match is needed. Any other value, null included, since TextUtils.equals treats
        // null as unequal here, gives the default flavour.
        if (TextUtils.equals(type, "type_4k")) {
            // 使用4k prensenter处理数据
            return new GardenPresenter(disposable);
        } else { // 使用金刚查 prensenter处理数据
            return new JJCPresenter(disposable);
        }
    }

    //获取背景图
    abstract void getBackgroundImg(BackgroundResult result);

    //获取商品列表
    abstract void getGoodsList(GoodsListResult result);

    //刷新用户信息
    abstract void getRefreshUserInfo(RefreshResult result);

    //获取用户签约状态
    void getUserSignStatus(String month, UserSignResult result) {
        UserSignPresenter signPresenter = new UserSignPresenter(mDisposable);
        signPresenter.getUserSignInfo(mUserInfo.username, mUserInfo.token, month, new UserSignPresenter.UserSignResult() {
            @Override
            public void onSignError() {
                result.onUserSignError();
            }

            @Override
            public void onSignResult(boolean couldSign, boolean isSigned, String desc, boolean scanSign) {
                // The desc text from the sign-up answer is dropped, and only the three flags are
                // passed on.
                result.onUserSignResult(couldSign, isSigned, scanSign);
            }
        });
    }

    //获取二维码图片
    void getQrCodeImg(String goodsNo, boolean isScanSign, QrImgResult result) {
        String url = "";
        // A scan sign-up uses the sign-up endpoint, and every other case uses the H5 pay endpoint,
        // with the goods number and user credentials sent to either one.
        if (isScanSign) {
            url = "http://pay.vip.example/scansign";
        } else {
            url = "http://pay.vip.example/wxpay/h5vip";
        }
        mQrPayPresenter.getQrUrl(goodsNo, url, mUserInfo.username, mUserInfo.token, new QrPayPresenter.QrUrlResult() {
            @Override
            public void onQrUrlError() {
                result.onImgError();
            }

            @Override
            public void onQrUrlResult(String qrImgUrl, String serialNum) {
                result.onImgResult(qrImgUrl, serialNum);
            }
        });
    }

    //二维码状态查询
    void getQrPayStatus(String serialNum, QrPayResult result) {
        // The status check is keyed by the username and the serial number from getQrCodeImg; the
        // token is not sent.
        mQrPayPresenter.getQrPayStatus(mUserInfo.username, serialNum, new QrPayPresenter.QrPayResult() {
            @Override
            public void onQrPaySuccess() {
                result.onQrPaySuccess();
            }

            @Override
            public void onQrTimeOut() {
                result.onQrTimeOut();
            }
        });
    }

    //停止二维码状态检查
    void stopQrCodeStatus() {
        // Stops the status check on the same QR helper that getQrPayStatus started.
        mQrPayPresenter.stopQrStatus();
    }

    interface BackgroundResult {
        void onBackgroundResult(String url);
    }

    interface GoodsListResult {
        void onGoodsListResult(List<NewGoodsData> list, String monthPrice);

        void onGoodsListError();
    }

    interface RefreshResult {
        void onRefreshResult(String expiredTime);

        void onRefreshError();
    }

    interface UserSignResult {
        void onUserSignResult(boolean couldSign, boolean isSigned, boolean isScan);

        void onUserSignError();
    }

    interface QrImgResult {
        void onImgResult(String imgUrl, String serialNum);

        void onImgError();
    }

    interface QrPayResult {
        void onQrPaySuccess();

        void onQrTimeOut();
    }
}
