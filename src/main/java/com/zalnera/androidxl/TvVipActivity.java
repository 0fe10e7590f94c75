/*
 * Shows the TV VIP screen, giving its master layout the logged-in user's info, or null when
 * UserInfoFactory reports nobody logged in.
 */
package com.zalnera.androidxl;

import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.ixraren.launcher.view.tvvip.TvVipMasterLayout;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;

public class TvVipActivity extends BaseActivity {

	private TvVipMasterLayout mMasterLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvvip);
		mMasterLayout = (TvVipMasterLayout) findViewById(R.id.tvvip_layout);

		// 初化界面 
		UserInfoFactory factory = new UserInfoFactory(this);

		UserLoginInfo login = factory.getLoginedUserInfo();
		// userInfo is read only when a login record exists.
		mMasterLayout.initUserInfoView(login == null ? null : login.userInfo);

	}


}
