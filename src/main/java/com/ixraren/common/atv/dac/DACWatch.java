package com.ixraren.common.atv.dac;

import android.os.SystemClock;

/**
 * DAC Timer implement
 * 
 * @file name : DACWatch.java
 */

public class DACWatch {

	long mBaseDuration = 0;
	long mStartTime = 0;
	long mDuration = 0;
	/** 逻辑相关 */
	boolean succeed = false;
	public int num;
	boolean running = false;

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	/**
	 * Temp timer object, it should call the stop() when use done.
	 */
	public DACWatch() {
		mStartTime = 0;
		running = false;
	}

	/**
	 * start the timer immediately
	 * 
	 * @param start
	 *            the base start time
	 */
	public DACWatch(long start) {
		running = true;
		mStartTime = start;
	}

	public long getDuration() {
		if (running)
			stop(false);
		return mDuration;
	}

	public void start() {
		running = true;
		if (mStartTime <= 0) {
			mStartTime = SystemClock.elapsedRealtime();
			num++;
		}
	}

	public void pause() {
		if (mStartTime > 0)
			mBaseDuration = SystemClock.elapsedRealtime() - mStartTime + mBaseDuration;
		mStartTime = 0;
	}

	public long getBase() {
		return mBaseDuration;
	}

	public void stop(boolean succeed) {
		running = false;
		if (mStartTime <= 0 && mBaseDuration <= 0)
			return;
		this.succeed = succeed;
		if (mStartTime <= 0) {
			mDuration = mBaseDuration;
		} else {
			mDuration = SystemClock.elapsedRealtime() - mStartTime + mBaseDuration;
		}
		mStartTime = 0;
		mBaseDuration = 0;
	}
}
