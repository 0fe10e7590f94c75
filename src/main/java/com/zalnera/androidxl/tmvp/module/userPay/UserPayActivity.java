/*
 * Hosts the user-pay screen. It reads the channel id and the detail-page flag from the starting
 * intent, builds UserPayLayout from them and hands the layout the injected presenter. Each resume
 * refreshes the price through the presenter and restarts the QR code download, while stop and
 * destroy halt the layout's query polling. Presenter results arrive through the view callbacks,
 * which forward straight to the layout, and any String posted on the default EventBus closes the
 * screen.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.account.UserPayLayout;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.atv.passport.QrCodeObj;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPayActivity extends BaseActivity<UserPayPresenter> implements UserPayContract.IUserPayView {
	public static final String TAG = "UserPayActivity";

	public static final String CHANNEL_ID = "channelId";
	public static final String FROM = "from";
	public static final String FROM_HISTORY = "history";
	public static final String FROM_DETAIL = "detail";
	public static final String FROM_LOGIN = "login";

	@BindView(R.id.userpay_layout)
	UserPayLayout mUserPayLayout;

	private int mChannelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pay_androidxl);
		ButterKnife.bind(this);
		Intent startIntent = getIntent();
		// A missing extra gives -1, which reaches createView as the string "-1".
		mChannelId = startIntent.getIntExtra(CHANNEL_ID,-1);
		boolean isFromDetailPage = startIntent.getBooleanExtra("flag_is_from_detail_page", false);
		Log.d(TAG, "channelId: " + mChannelId+"flag_is_from_detail_page:"+isFromDetailPage);
		mUserPayLayout.createView(String.valueOf(mChannelId), isFromDetailPage);
		mUserPayLayout.injectPresenter(mPresenter);
		// This is the only registration; it is undone in onDestroy, and onNewIntent does not
		// register again.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused, the new intent's extras replace the channel id and rebuild
		// the layout, and the next onResume fetches the price for the new id.
		mChannelId = intent.getIntExtra(CHANNEL_ID,-1);
		boolean isFromDetailPage = intent.getBooleanExtra("flag_is_from_detail_page", false);
		Log.d(TAG, "newintent channelId: " + mChannelId+"flag_is_from_detail_page:"+isFromDetailPage);
		mUserPayLayout.createView(String.valueOf(mChannelId), isFromDetailPage);
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBus(String action) {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Polling halts whenever the screen stops; onResume brings the layout back through resume
		// and downloadQrCode.
		mUserPayLayout.stopQueryPollingThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mUserPayLayout.stopQueryPollingThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUserPayLayout.resume();
		mPresenter.getVideoPrice(mChannelId);
		mUserPayLayout.downloadQrCode();
	}

	@Override
	protected void initInjects() {
		UserPayComponent component = DaggerUserPayComponent.builder()
		                                                       .appComponent(getAppComponent())
		                                                       .userPayModule(new UserPayModule(this))
		                                                       .build();
		// Order matters: injecting the activity first sets mPresenter, and only after that can the
		// component inject that presenter, whose view provider yields this activity.
		component.inject(this);
		component.inject(mPresenter);
	}

	@Override
	public LifecycleTransformer bindLifecycle() {
		LifecycleTransformer objectLifecycleTransformer = bindToLifecycle();
		return objectLifecycleTransformer;
	}

	@Override
	public void updateVideoPrice(PayChannelDetailObj response){
		mUserPayLayout.updateVideoPrice(response);
	}

	@Override
	public void createQrCode(QrCodeObj response) {
		mUserPayLayout.createQrCode(response);
	}

	@Override
	public void getQRCodeFailed() {
		mUserPayLayout.getQRFailed();
	}

}
