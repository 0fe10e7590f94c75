/*
 * Activity that carries out one SDK request chosen by the REQUEST extra: sign-on through the
 * account app, payment through the payment app, or showing an ad image for three seconds. Results
 * go back through callbacks held in Global (loginCallBack, payCallBack). The activity finishes
 * itself once a result is delivered or the ad time ends.
 */
package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.util.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SDKActivity extends Activity {
	public static final int REQUEST_LOGIN = 1;
	public static final int REQUEST_PAY = 2;
	public static final int REQUEST_AD = 3;
	/**
	 * Set when the sign-on screen is started, so the next onResume, after that screen returns,
	 * reads the sign-on result instead of dispatching the request again.
	 */
	private boolean AFTER_LOGIN = false;
	private Intent intent;

	/**
	 * 显示预装广告
	 */
	private void showAd() {
		String adFilePath = intent.getStringExtra("adFilePath");
		ImageView iv = (ImageView) findViewById(Utils.getResourceId("imageView", "id"));
		try {
			iv.setImageBitmap(Utils.getImage(adFilePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The Timer fires on its own thread and calls finish() 3000 ms after scheduling, even when
		// the image failed to load.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				finish();
			}
		}, 3000);
	}

	private void startPay() {
		// When the payment package is missing, the user is sent to download it and no payment
		// callback is called here.
		if (Utils.checkPkgExist(Global.payPkgNm)) {
			Intent intent = new Intent();
			intent.setAction("com.zalmevik.hitv.payment.QC");
			intent.setPackage(Global.payPkgNm);
			// Every extra of the launching intent is forwarded unchanged as the payment request.
			intent.putExtras(this.intent.getExtras());
			startActivityForResult(intent, REQUEST_PAY);
		} else {
			Utils.toDownload(Global.payPkgNm);
		}
	}

	private void toLogin() {
		Intent intent = new Intent("com.zalmevik.hitv.hicloud.account.SIGNON");
		intent.setPackage(Global.accPkgNm);
		Bundle bundle = new Bundle();
		bundle.putString("AppKey", Global.appKey);
		bundle.putString("AppSecret", Global.appSecret);
		intent.putExtras(bundle);
		startActivity(intent);
		AFTER_LOGIN = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_PAY:
			if (resultCode == Activity.RESULT_OK) {
				// Only a payResult of SUCCESS or TRADE_SUCCESS counts as paid. RESULT_OK with any
				// other value reports payFail, and any other result code reports payCancel; both
				// pass the raw result code.
				if (data != null && ("SUCCESS".equals(data.getStringExtra("payResult")) || "TRADE_SUCCESS".equals(data
						.getStringExtra("payResult")))) {
					Bundle toServer = new Bundle();
					toServer.putAll(data.getExtras());
					Global.payCallBack.onSuccess(toServer);
				} else {// 支付失败
					Global.payCallBack.onFailure("payFail", resultCode);
				}
			} else {
				Global.payCallBack.onFailure("payCancel", resultCode);
			}
			break;
		default:
			break;
		}
		// Reached for every request code, so the activity closes after any returned result.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Utils.getResourceId("common_layout", "layout"));
		intent = getIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sleeps on this thread in 100 ms steps while signonFlag is -1, for at most 3 s (under the
		// 5 s input timeout); a flag still -1 then is reported as a failed login.
		if (AFTER_LOGIN) {
			// 等待登录结果
			for (int waited = 0; Global.signonFlag == -1 && waited < 3000; waited += 100) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Success needs both flag 1 and sign-on info; the ids are turned into strings for the
			// Bundle given to loginCallBack.
			if (Global.signonFlag == 1 && Global.signonInfo != null) {
				Bundle toServer = new Bundle();
				toServer.putString("Token", Global.signonInfo.getToken());
				toServer.putString("Name", Global.signonInfo.getLoginName());
				toServer.putString("CustomerId", Global.signonInfo.getCustomerId() + "");
				toServer.putString("SubscriberId", Global.signonInfo.getSubscriberId() + "");
				Global.loginCallBack.onSuccess(toServer);
			} else {
				Global.loginCallBack.onFailure("login failed", 0);
			}
			finish();
		} else {
			int request = intent.getIntExtra("REQUEST", 0);
			switch (request) {
			case REQUEST_LOGIN:
				toLogin();
				break;
			case REQUEST_PAY:
				startPay();
				break;
			case REQUEST_AD:
				showAd();
				break;
			default:
				break;
			}
		}
	}
}
