/*
 * Pairs the user card view callbacks with an abstract presenter bound to that view, so the
 * activity and presenter depend only on this contract.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;

public interface UserCardContract {

    interface IUserCardView extends BaseView {
        void loadQrcodeSuccess(String title, String qrCode);
        void loadQrcodeFail();
    }

    abstract class Presenter extends BasePresenter<IUserCardView> {
        public Presenter(IUserCardView IUserCardView) {
            super(IUserCardView);
        }

        /**
         * Abstract and package-private; the activity calls it with the logged-in username.
         */
        abstract void getQrCodeUrl(String code);
    }
}
