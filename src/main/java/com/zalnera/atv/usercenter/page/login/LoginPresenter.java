/*
 * Operations the login screen calls on its presenter: QR fetch, retry throttling, binding,
 * cleanup.
 */
package com.zalnera.atv.usercenter.page.login;


public interface LoginPresenter {

    void requestQRCode();

    void useShortPollInterval();

    void bindAccount();

    void useLongPollInterval();

    void release();
}
