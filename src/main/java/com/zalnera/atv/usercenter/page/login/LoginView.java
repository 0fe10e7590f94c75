/*
 * Callbacks the login presenter uses to update the QR image, show messages and report login.
 */
package com.zalnera.atv.usercenter.page.login;


public interface LoginView {
    void showQRLoading();

    void showQRTimeout();

    void showQRCode(String url);

    void showMessage(String message);

    void showQRLoadError();

    void onLoginSuccess();
}
