/*
 * Sports live-center screen hosting SportsLiveCenterMasterLayout. While the screen is in the
 * foreground, a message is posted to the main-thread LiveRefreshHandler every time onResume runs,
 * and onPause removes it. Intents from onCreate and onNewIntent both pass through handleIntent, so
 * a launch flagged "FROM_LAUNCHER" is recorded even when the activity is reused.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.Page;
import com.zalnera.androidxl.model.LauncherEntryHelper;
import com.zalnera.androidxl.view.sports.livecenter.SportsLiveCenterMasterLayout;

public class SportsLiveCenterActivity extends BaseActivity {

	private SportsLiveCenterMasterLayout liveCenterLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sports_live_center);

		liveCenterLayout = (SportsLiveCenterMasterLayout) findViewById(R.id.live_center_master_view);
		liveCenterLayout.createView();

		handleIntent(getIntent());

	}

	@Override
	public Page getPage() {
		return new Page(Page.SPORT_LIVE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		liveCenterLayout.destroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reused activities get new intents here instead of in onCreate, so each one is handled
		// the same way.
		handleIntent(intent);

	}

	private void handleIntent(Intent intent) {
		if (intent == null)
			return;

		boolean isFromLauncher = intent.getBooleanExtra("FROM_LAUNCHER", false);

		if (isFromLauncher)
			LauncherEntryHelper.addLauncherEntry(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		liveCenterLayout.resume();
		// Posts one REFRESH_LIVE_CENTER message due after refreshInterval, 300,000 ms.
		refreshHandler.sendEmptyMessageDelayed(REFRESH_LIVE_CENTER, refreshInterval);

	}

	@Override
	protected void onPause() {
		super.onPause();
		liveCenterLayout.pause();
		// Drops any pending refresh so nothing fires while the screen is in the background.
		refreshHandler.removeMessages(REFRESH_LIVE_CENTER);
	}

	public final void refreshView() {
		// Builds the layout again with createView, as onCreate does.
		liveCenterLayout.createView();
	}

	static final int REFRESH_LIVE_CENTER = 1365;

	/**
	 * Bound to the main looper, so its messages run on the UI thread, where views may be changed.
	 */
	Handler refreshHandler = new LiveRefreshHandler(this, Looper.getMainLooper());

	static long refreshInterval = 5 * 60 * 1000;
}
