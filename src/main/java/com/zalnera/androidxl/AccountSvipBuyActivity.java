/*
 * Shows the SVIP purchase screen. onCreate reads a channel id and a detail-page flag from the
 * launching intent, logs both, and passes the logged-in user's info and the channel id to the
 * BuySvipMasterLayout. onStop then stops that layout's query polling.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.tvsvip.BuySvipMasterLayout;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;

public class AccountSvipBuyActivity extends BaseActivity {
	public static final String CHANNELID = "channelId";
	private BuySvipMasterLayout mMasterLayout;
	
	@Override
	protected void onCreate (Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_tvsvip);
		
		Intent intent = getIntent();
		// Defaults to -1 when the launcher sent no channel id, and the layout receives that value
		// unchanged.
		int channelId = intent.getIntExtra(CHANNELID, -1);
		boolean isFromDetailPage = intent.getBooleanExtra("flag_is_from_detail_page", false);
		Log.d("AccountSvipBuyActivity", "channelId: " + channelId + 
				"flag_is_from_detail_page:" + isFromDetailPage);
		mMasterLayout = (BuySvipMasterLayout) findViewById(R.id.tvsvip_layout);
		UserLoginInfo login = new UserInfoFactory(this).getLoginedUserInfo();
		// With nobody logged in, the layout is given null user info rather than a crash on
		// login.userInfo.
		mMasterLayout.initUserInfoView(login == null ? null : login.userInfo, channelId);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mMasterLayout.stopQueryPolling();
	}
}
