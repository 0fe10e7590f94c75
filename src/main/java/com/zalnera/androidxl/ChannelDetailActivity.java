/*
 * Hosts the channel detail page in a DetailMasterView. handleIntent takes a channel id from either
 * a pptv.atv deep link or the DETAIL_ID_EXTRA extra. load then writes that id into two static
 * channelId fields and asks the view to load it with the current PPI. Lifecycle callbacks are
 * forwarded to the view, and a successful purchase result refreshes the page. A static flag set by
 * launches from other apps makes Back exit the whole app.
 */
package com.zalnera.androidxl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.detail.DetailMasterView;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;

public class ChannelDetailActivity extends BaseActivity {
	public static final String TAG = "ChannelDetailActivity";
	/**
	 * Static, so every instance shares it; only load assigns it.
	 */
	public static int channelId = 0;
	public static boolean showAds = false;
	/**
	 * Compared in onActivityResult, where only a RESULT_OK result carrying this code triggers a
	 * refresh.
	 */
	public static int AREQUEST_CODE_FOR_PURCHASE = 0;
	private DetailMasterView masterView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_androidxl);		

		masterView =(DetailMasterView) findViewById(R.id.detail_master);	
		Intent intent = getIntent();
		handleIntent(intent);
		// The listener reads the masterView field each time it fires, so after onNewIntent swaps
		// in a new view it drives that new view. onDestroy clears it.
		TvApplication.getInstance().mListener = new TvApplication.OnClickErr() {
			@Override
			public void onClick() {
				masterView.onBackKey();
			}
		};
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only this exact string keeps the current view; any other value, or no extra at all,
		// rebuilds the layout and reloads from the new intent.
		if("notFullScreenMode".equals(intent.getStringExtra("flag_need_full_screen_mode"))) {
			masterView.exitFullscreenMode();
			masterView.refreshOperationUi();
		} else {
			//恢复了非全屏模式页面的引用，表示从非全屏模式跳到全屏模式或者是其它Activity， 则重新加载页面
			setContentView(R.layout.activity_detail_androidxl);
			if(masterView != null) {
				// The old view is destroyed before its reference is overwritten, because
				// afterwards nothing could reach it.
				masterView.destory();
			}
			masterView =(DetailMasterView) findViewById(R.id.detail_master);
			handleIntent(intent);
		}
	}
	
	
	public void load(int id,boolean needFullScreen) {
		Log.d(TAG, "[load]");
		ChannelDetailActivity.channelId = id;
		// DetailMasterView reads the id from the tmvp copy of this screen.
		com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity.channelId = String.valueOf(id);
		String ppi = PPIManager.getPPI();
		masterView.load(String.valueOf(id), ppi,needFullScreen);
	}
	
	public void reloadVirtual(String id) {
		masterView.reloadVirtual(id);
		LogUtils.d(TAG, "reloadVirtual");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		masterView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		masterView.pause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		masterView.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TvApplication.getInstance().mListener = null;
		masterView.destory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == AREQUEST_CODE_FOR_PURCHASE) {
			masterView.refreshPage();
		}
	}
	
	private void handleIntent(Intent intent) {
		//入口2
		if(intent != null){
			Uri uri = intent.getData();
			
			boolean isFromOtherApp = intent.getBooleanExtra("IS_FROM_OTHER_APP", false);
			if(isFromOtherApp) {
				TvApplication.mIsFromOtherAppForDetail = true;
			}
			
			// A pptv.atv link such as one with channel_id=42 loads channel 42 outside full screen
			// and records a third-party start. The return stops the extra-based entry from loading
			// a second time.
			if (uri != null) {
				String scheme = uri.getScheme();
				if ("pptv.atv".equals(scheme)) {
					int id = CommonUtils.parseInt(uri
							.getQueryParameter("channel_id"));
					load(id,false);
					
					DacHelper.appThridStart(this,"1",new ThirdPage("page_atv_detail"));
					return;
				}
			}

		}
		//入口1
		if(intent != null){
			int id = intent.getIntExtra("DETAIL_ID_EXTRA", 0);
			String flagNeedFullScreen = intent.getStringExtra("flag_need_full_screen_mode");
			// A missing extra defaults to 0, so ids of 0 or below load nothing.
			if(id > 0) {
				// Full screen is used only when the flag equals "fullScreenMode".
				load(id,"fullScreenMode".equals(flagNeedFullScreen));
			}

		}
	}

	@Override
	public void onBackPressed() {
		//如果本activity是以第三方呼起的，则back的时候退出应用。
		if(TvApplication.mIsFromOtherAppForDetail){
			// The static flag is cleared before exiting so that a later detail screen does not
			// inherit it.
			TvApplication.mIsFromOtherAppForDetail = false;
			TvUtils.exitApp(this);
		}else{
			super.onBackPressed();
		}
	}
	
}
