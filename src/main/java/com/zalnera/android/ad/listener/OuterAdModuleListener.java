package com.zalnera.android.ad.listener;

import com.zalnera.android.util.LogUtils;

/**
 * Listeners to keep the player's behavior under control while an ad module is shown.
 * Every callback has a default behavior that only logs the event.
 *
 */
public abstract class OuterAdModuleListener {
	
	/**
	 * No method is abstract, so a subclass overrides only the events it handles. Every callback it
	 * leaves alone just logs with the adlog prefix.
	 */
	public void onError() {
		LogUtils.info("adlog: onError");
	}
	
	public void onStop() {
		LogUtils.info("adlog: onStop");
	}

	public void onBackBtnClicked() {
		LogUtils.info("adlog: onBackBtnClicked");
	}
	
	public void onSwitchScreenMode() {
		LogUtils.info("adlog: onSwitchScreenMode");
	}

	public void onShowAdView() {
		LogUtils.info("adlog: onShowAdView");
	}

	public void onDismissAdView() {
		LogUtils.info("adlog: onDismissAdView");
	}

	public void onDismissAdWebView() {
		LogUtils.info("adlog: onDismissAdWebView");
	}
}
