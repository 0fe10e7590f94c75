/*
 * Shows the logged-in user's card and a QR code. onCreate inflates the layout, binds views and
 * fills the master layout from the stored login info. It then asks the presenter for the QR code,
 * and the presenter answers through loadQrcodeSuccess or loadQrcodeFail. initInjects builds the
 * component that supplies the presenter and injects both the activity and the presenter.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.UserCardMasterLayout;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 用户中心二级页面
 */

public class UserCardActivity extends BaseActivity<UserCardPresenter> implements UserCardContract.IUserCardView {

    @BindView(R.id.tvvip_layout)
    UserCardMasterLayout mMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercard_androidxl);
        // Must follow setContentView because binding looks up views in the inflated layout;
        // mMasterLayout stays null until this call.
        ButterKnife.bind(this);
        UserLoginInfo UserLoginInfo = new UserInfoFactory(this).getLoginedUserInfo();
        mMasterLayout.initUserInfoView(UserLoginInfo);
        // Passes the logged-in username to the presenter's QR code request; mPresenter must
        // already be set by injection.
        mPresenter.getQrCodeUrl(UserLoginInfo.userInfo.username);
    }

    @Override
    protected void initInjects() {
        // The activity itself becomes the view held by the module, so the presenter reports back
        // to this instance.
        UserCardComponent component = DaggerUserCardComponent.builder()
                .appComponent(getAppComponent())
                .userCardModule(new UserCardModule(this))
                .build();
        component.inject(this);
        // inject(this) supplies the presenter from the component, so it must come first; this call
        // then injects that presenter's own fields.
        component.inject(mPresenter);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Returns the RxLifecycle transformer that presenter streams compose, ending them with
        // this activity's lifecycle.
        LifecycleTransformer objectLifecycleTransformer = bindToLifecycle();
        return objectLifecycleTransformer;
    }

    @Override
    public void loadQrcodeFail() {
        LogUtils.e("UserCardActivity", "loadQrcodeFail");
    }

    @Override
    public void loadQrcodeSuccess(String title, String qrCode) {
        mMasterLayout.loadSpecialDetailSuccess(title, qrCode);
    }
}
