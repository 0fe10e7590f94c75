/*
 * Shows the SVIP purchase screen: onCreate reads the channel from the launching intent, fills the
 * master layout with the logged-in user, and asks the injected presenter to load the price list.
 * The result comes back through loadPriceListSuccessed or loadPriveListFail and is handed to the
 * layout's price-list handler. The activity and presenter are tied together by the Dagger
 * component built in initInjects.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.tvsvip.BuySvipMasterLayout;
import com.ixraren.common.atv.epg.svip.BuyPrice;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.rxbusEvent.StatusUserLogoutEvent;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSvipBuyActivity
    extends BaseActivity<AccountSvipBuyPresenter> implements AccountSvipBuyContract.IAccountSvipBuyView {

    public static final String CHANNELID = "channelId";

    private static final String TAG = "AccountSvipBuyActivity";
    @BindView(R.id.tvsvip_layout)
    BuySvipMasterLayout mMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsvip);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extra, channelId is -1; the detail-page flag likewise defaults to false and
        // is only logged.
        int channelId = intent.getIntExtra(CHANNELID, -1);
        boolean isFromDetailPage  = intent.getBooleanExtra("flag_is_from_detail_page", false);
        Log.d(TAG, "channelId: " + channelId + "flag_is_from_detail_page:" + isFromDetailPage);

        UserLoginInfo mUserLoginInfo = new UserInfoFactory(this).getLoginedUserInfo();
        // With no logged-in user the user view is skipped, but the price list is still requested.
        if(mUserLoginInfo !=null){
            mMasterLayout.initUserInfoView(mUserLoginInfo.userInfo, channelId);
        }
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        mPresenter.getPriceListUrl();
        mMasterLayout.setIAccoutSvipBuyView(this);
    }

    @Override
    protected void initInjects() {
        AccountSvipBuyComponent mAccountSvipBuyComponent = DaggerAccountSvipBuyComponent.builder()
            .appComponent(getAppComponent())
            .accountSvipBuyModule(new AccountSvipBuyModule(this))
            .build();
        mAccountSvipBuyComponent.inject(this);
        // Passes mPresenter, so it must follow inject(this), the call through which the activity
        // injector hands over the presenter; the presenter injector throws NullPointerException on
        // a null instance.
        mAccountSvipBuyComponent.inject(mPresenter);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBus(StatusUserLogoutEvent msg) {

    }

    @Override
    protected void onStop(){
        super.onStop();
        mMasterLayout.stopQueryPolling();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the presenter tie its request to this activity's lifecycle, so the subscription ends
     * with the activity.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void loadPriceListSuccessed(BuyPrice result) {
        mMasterLayout.mSvipPriceListHandler.httpSucessHandler(result);
    }

    @Override
    public void loadPriveListFail() {
        mMasterLayout.mSvipPriceListHandler.httpFailHandler();
    }

}
