/*
 * Reports ad loading, start with its duration, countdown ticks and errors.
 */
package com.zalnera.atv.ad.p;

public interface AdStateListener {

	void onAdLoading();

	void onAdStarted(int duration);

	void onAdCountDown(int countDown);

	void onAdError(int what, int extra);

}
