/*
 * Declares the login view and presenter pair: the presenter requests a QR code, queries Svip
 * binding and is destroyed, while the view shows QR, success, error and give-vip states.
 */
package com.zalnera.atv.usercenter.page.login;

public interface Contract {
    interface ILoginView {
        void setLoginQR(String url);
        void setLoginQROutTime();
        void setLoginQRLoadError();
        void setLoginQRLoading();
        void loginSuccess();
        void showGiveVipInfo();
        void setGiveVipInfo(String msg);
        void setLoginErrorMsg(String msg);
    }

    interface IPresenter {
        void requestQRCode();
        void queryBindSvip();
        void onDestroy();
        void setDefaultTimeError();
        void setDefaultTimeSuccess();
    }
}
