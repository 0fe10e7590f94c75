/*
 * Sets the contract between the first screen and its presenter. The view must be able to show a
 * no-network dialog, and the presenter, built around that view, must preload home data and refresh
 * the logged-in user's passport info.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.ixraren.common.atv.sp.UserInfoFactory;

public interface FirstContract {

    interface IFirstView extends BaseView {
        void showNoNetworkDialog();
    }

    abstract class Presenter extends BasePresenter<IFirstView> {

        public Presenter(IFirstView view) {
            super(view);
        }

        abstract void preDownHomeData(HomeMainFactory mHomeLayoutFactory);

        abstract void refreshUserPassortInfo(UserInfoFactory mUserInfoFactory);
    }
}
