/*
 * Stopwatch on the monotonic elapsedRealtime clock that can be paused and resumed. pause banks the
 * open span into mBaseDuration, and start opens a new span. stop adds both into mDuration and
 * resets them. getDuration stops a running watch before reading it.
 */
package com.zalnera.android.data.model;

import android.os.SystemClock;

public class DACWatch {
	public int num;// 计时开始的次数
	long mBaseDuration = 0;
	long mStartTime = 0;
	long mDuration = 0;
	boolean succeed = false;
	boolean running = false;

	public DACWatch() {
	}

	public DACWatch(long start) {
		running = true;
		mStartTime = start;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public long getDuration() {
		if (running) {
			stop(false);
		}
		return mDuration;
	}

	public void start() {
		running = true;
		// An mStartTime of 0 marks no open span. Calling start while a span is open keeps that
		// span's start and does not increase num.
		if (mStartTime <= 0) {
			this.mStartTime = SystemClock.elapsedRealtime();
			++num;
		}
	}

	public void pause() {
		if (mStartTime > 0) {
			this.mBaseDuration += SystemClock.elapsedRealtime() - mStartTime;
		}
		mStartTime = 0;
	}

	public long getBase() {
		return mBaseDuration;
	}

	public void stop(boolean succeed) {
		running = false;
		// If nothing was timed, stop leaves mDuration and succeed as they were.
		if (mStartTime > 0 || mBaseDuration > 0) {
			this.succeed = succeed;
			if (mStartTime <= 0) {
				this.mDuration = mBaseDuration;
			} else {
				this.mDuration = SystemClock.elapsedRealtime() - mStartTime
						+ mBaseDuration;
			}
			this.mStartTime = 0;
			this.mBaseDuration = 0;
		}
	}

	public long getDurationNoStop() {
		if (mDuration > 0) {
			return mDuration;
		}
		// Example: 2000 ms banked by pause plus a span opened 500 ms ago gives 2500, and the watch
		// keeps running.
		return (mStartTime <= 0) ? mBaseDuration : SystemClock.elapsedRealtime() - mStartTime + mBaseDuration;
	}
}
