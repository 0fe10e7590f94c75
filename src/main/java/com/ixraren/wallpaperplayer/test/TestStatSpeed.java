/*
 * Measures how long a playback run spends in each package and program state, using uptime
 * milliseconds between successive callbacks, with mTime as the single running mark. Package
 * transitions fill a two-slot array. Reaching PLAYING allocates one row per program, and each
 * program's IDLE starts its row, which later state changes and onReady fill in. sumary averages
 * the rows over the programs that were timed.
 */
package com.ixraren.wallpaperplayer.test;

import android.os.SystemClock;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayStatus;

class TestStatSpeed extends TestStatistician
{
	private int[][] mProgElapses;
	private int[] mProgElapse;
	private int[] mPkgElapse = new int[2];
	private int mTotal;
	private long mTime = SystemClock.uptimeMillis();

	TestStatSpeed(BasePlayer player)
	{
		super(player);
	}

	@Override
	public void onPackageStateChanged(PlayStatus.PackageState state) {
		super.onPackageStateChanged(state);
		// time spent in the previous package state
		if (state.ordinal() < mPkgElapse.length + 1) { 
			long now = SystemClock.uptimeMillis();
			// Each reading resets the mark, so the slots hold consecutive intervals rather than
			// times since the start.
			mPkgElapse[state.ordinal() - 1] = (int)(now - mTime);
			mTime = now;
		}
		if (state == PlayStatus.PackageState.PLAYING) {
			mProgElapses = new int[getPackage().getProgramCount()][];
		}
	}

	@Override
	public void onProgramStateChanged(PlayStatus.ProgramState state) {
		super.onProgramStateChanged(state);
		long now = SystemClock.uptimeMillis();
		if (state == PlayStatus.ProgramState.IDLE) {
			// Each program index gets one row; its final slot, index STARTED.ordinal() + 1, is
			// filled by onReady.
			mProgElapse = mProgElapses[getIndex()] = new int[PlayStatus.ProgramState.STARTED.ordinal() + 2];
		}
		if (state.ordinal() < mProgElapse.length) {
			mProgElapse[state.ordinal()] = (int)(now - mTime);
			mTime = now;
		}
	}

	@Override
	public void onReady(boolean ready) {
		if (ready) {
			long now = SystemClock.uptimeMillis();
			mProgElapse[mProgElapse.length - 1] = (int)(now - mTime);
			mTime = now;
			// The second seek is tried only when the first one returns false.
			if (!mPlayer.seekTo(-5, 0))
				mPlayer.seekTo(-1, -1);
		}
	}

	@Override
	String sumary() {
		int count = 0;
		// This reuses mProgElapse as the accumulator, so after a report it no longer points at the
		// last program's row.
		mProgElapse = new int[PlayStatus.ProgramState.STARTED.ordinal() + 2];
		for (int[] el: mProgElapses)
			if (el != null) {
				for (int i=0; i<mProgElapse.length; i++)
					mProgElapse[i] += el[i];
				count++;
			}
		StringBuilder sb = new StringBuilder();
		int total = 0;
		for (int i=0; i<mProgElapse.length; i++) {
			// The average uses integer division, so 10 and 11 ms average to 10. With no recorded
			// program, count is 0 and the zero sums are kept as they are.
			if (count > 0)
				mProgElapse[i] /= count;
			total += mProgElapse[i];
		}
		sb.append("节目总数: " + getPackage().getProgramCount() + "\n");
		sb.append("测试数目: " + count + "\n");
		sb.append("剧集耗时：\n");
		for (int i=0; i<mPkgElapse.length; i++)
			sb.append(PlayStatus.PackageState.values()[i] + " : " + mPkgElapse[i] + "\n");
		sb.append("节目耗时（平均）：\n");
		sb.append("TOTAL : " + total + "\n");
		sb.append("NULL : " + mProgElapse[0] + "\n");
		for (int i=1; i<mProgElapse.length; i++)
			sb.append(PlayStatus.ProgramState.values()[i - 1] + " : " + mProgElapse[i] + "\n");
		return sb.toString();
	}

	@Override
	public void dump(Dumpper dumpper)
	{
		dumpper.dump("sConfig", sConfig);
		dumpper.dump("mTotal", mTotal);
		dumpper.dump("mPkgElapse", mPkgElapse);
		dumpper.dump("mProgElapse", mProgElapse);
		dumpper.dump("mProgElapses", mProgElapses);
	}
}
