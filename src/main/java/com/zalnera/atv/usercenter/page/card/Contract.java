/*
 * Pairs a card-exchange presenter and view: the presenter loads data, requests a QR code and
 * submits a card number, and the view shows results or errors.
 */
package com.zalnera.atv.usercenter.page.card;

import android.graphics.Bitmap;

public interface Contract {
    interface ICardExchangePresenter {
        void initData();
        void requestQRCodeUrl();
        void submitCardExchange(String cardNumber);
    }

    interface ICardExchangeView {
        void setUserName(String userName);
        void setVipDate(String vipDate);
        void setImgUrl(String url);
        void showQR(Bitmap bitmap);
        void onExchangeError(String msg);
        void onExchangeSuccess();
    }
}
