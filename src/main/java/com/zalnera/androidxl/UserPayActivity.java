/*
 * Hosts the payment screen. onCreate reads a channel id and a from-detail-page flag from the
 * intent and hands both to UserPayLayout. The lifecycle methods then call into that layout: resume
 * on onResume, and stopQueryPollingThread on both onStop and onDestroy.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.account.UserPayLayout;

public class UserPayActivity extends BaseActivity {

	public static final String TAG = "UserPayActivity";
	public static final String CHANNEL_ID = "channelId";
	public static final String FROM = "from";
	public static final String FROM_HISTORY = "history";
	public static final String FROM_DETAIL = "detail";
	public static final String FROM_LOGIN = "login";
	private UserPayLayout mUserPayLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pay_androidxl);
		Intent intent = getIntent();
		// -1 when the extra is absent; it reaches the layout as the string "-1".
		int channelId = intent.getIntExtra(CHANNEL_ID, -1);
		boolean isFromDetailPage = intent.getBooleanExtra("flag_is_from_detail_page", false);
		
		Log.d(TAG, "channelId: "+channelId+"flag_is_from_detail_page:" +isFromDetailPage );
		mUserPayLayout = (UserPayLayout) findViewById(R.id.userpay_layout);
		mUserPayLayout.createView(String.valueOf(channelId), isFromDetailPage);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop runs before onDestroy, so the stop call in onDestroy repeats this one.
		mUserPayLayout.stopQueryPollingThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUserPayLayout.stopQueryPollingThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first after onCreate.
		mUserPayLayout.resume();
	}
}
