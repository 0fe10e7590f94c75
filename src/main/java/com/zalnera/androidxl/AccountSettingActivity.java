/*
 * Account settings screen that hosts AccountMasterLayout and passes it the "VIP_GO_TO_LOGIN"
 * intent extra. While the screen exists, it listens for the "com.zalnera.dlna.dmr.ACTION_LOGIN"
 * broadcast through a receiver registered in onCreate and unregistered in onDestroy. loginByToken
 * hands a bundle's username and token to the layout's login view.
 */
package com.zalnera.androidxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.setting.AccountMasterLayout;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class AccountSettingActivity extends BaseActivity {
	
	AccountMasterLayout masterLayout;
	private String vipGoToLogin;
	
	// 用广播传来的用户名和令牌登录
	static void loginByToken(AccountSettingActivity activity, Bundle bundle) {
		// Bundle.getString returns null for a missing key, so a broadcast without either extra
		// passes null on to loginToken.
		String token = bundle.getString("token");
		String username = bundle.getString("username");
		activity.masterLayout.mLoginLayout.loginToken(username, token);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);

		masterLayout = (AccountMasterLayout) findViewById(R.id.setting_account_view);
		vipGoToLogin = getIntent().getStringExtra("VIP_GO_TO_LOGIN");
		masterLayout.setContent(vipGoToLogin);
		try{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.zalnera.dlna.dmr.ACTION_LOGIN");
			// From Android 13 on, the flag argument is available, and RECEIVER_NOT_EXPORTED keeps
			// other apps from sending this action to the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(loginReceiver, intentFilter);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		MobclickAgent.onEvent(this, "SettingPassport");
		LogUtils.i("UMengUtils", "SettingPassport");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver was never registered, for example when
		// registration failed in onCreate; the catch covers that.
		try{
			unregisterReceiver(loginReceiver);
		}catch (Exception e){
			e.printStackTrace();
		}
		masterLayout.destroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		masterLayout.stopRemoteConnect();
	}
	
	/**
	 * Built when the activity is constructed, so it is non-null by the time onCreate registers it.
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
}
