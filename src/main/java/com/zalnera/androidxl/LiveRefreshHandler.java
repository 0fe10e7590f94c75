package com.zalnera.androidxl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Reloads the live centre (SportsLiveCenterActivity.refreshView) every refreshInterval while the
 * screen is shown (onResume starts it, onPause removes the message).
 */
final class LiveRefreshHandler extends Handler {

	private final WeakReference<SportsLiveCenterActivity> mActivity;

	LiveRefreshHandler(SportsLiveCenterActivity activity, Looper looper) {
		super(looper);
		mActivity = new WeakReference<SportsLiveCenterActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SportsLiveCenterActivity activity = mActivity.get();
		if (msg.what != SportsLiveCenterActivity.REFRESH_LIVE_CENTER || activity == null || activity.isFinishing()) {
			return;
		}
		activity.refreshView();
		sendEmptyMessageDelayed(SportsLiveCenterActivity.REFRESH_LIVE_CENTER, SportsLiveCenterActivity.refreshInterval);
	}
}
