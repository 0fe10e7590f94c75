/*
 * Pairs the user-pay view with its presenter. The presenter loads a channel's price and its QR
 * code info by channel id, and the view receives the price, the QR code or a QR failure.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.atv.passport.QrCodeObj;

public interface UserPayContract {
    interface IUserPayView extends BaseView {
        void updateVideoPrice(PayChannelDetailObj response);

        void getQRCodeFailed();

        void createQrCode(QrCodeObj response);
    }

    public abstract class Presenter extends BasePresenter<IUserPayView> {
        public Presenter(IUserPayView iUserPayView) {
            super(iUserPayView);
        }

        public abstract void getVideoPrice(int channelId);

        public abstract void getQrCodeInfo(int channelId);
    }
}
