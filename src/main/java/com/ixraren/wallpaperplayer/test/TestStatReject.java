/*
 * Counts failures and warnings across an automated playback run and formats them into a report.
 * Program state changes drive the test and failure counters, while events in the warning range are
 * packed into integer codes. Both kinds are tallied per code and also recorded per program index.
 * The inherited FREE handling later calls sumary to build the dialog text.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

import java.util.Map;
import java.util.TreeMap;

class TestStatReject extends TestStatistician
{
	/**
	 * Maps a program index to its last error code; a second failure at the same index replaces the
	 * first.
	 */
	private Map<Integer, String> mFaileds = new TreeMap<Integer, String>();
	/**
	 * Maps an error code string to its count; TreeMap keeps the codes sorted as strings, so 10/0
	 * prints before 2/0.
	 */
	private Map<String, Integer> mErrorMap = new TreeMap<String, Integer>();
	private Map<Integer, Integer> mWarns = new TreeMap<Integer, Integer>();
	/**
	 * Maps a packed warning code to its count, ordered by the packed int, so negative detail codes
	 * print first.
	 */
	private Map<Integer, Integer> mWarnMap = new TreeMap<Integer, Integer>();
	private int mTotal, mFailed, mWarn;

	TestStatReject(BasePlayer player)
	{
		super(player);
	}

	@Override
	public void onProgramStateChanged(PlayStatus.ProgramState state) {
		switch (state) {
		case INITIALIZING:
			// Every program that reaches INITIALIZING counts as tested.
			mTotal++;
			break;
		case ERROR:
			mFailed++;
			String what = mPlayer.getError();
			int extra = mPlayer.getErrorExtra();
			String msg = mPlayer.getErrorMessage();
			String code = what + "/" + extra;
			PlayProgram p = getProgram();
			String url = p.getProp(PlayProgram.PROP_PLAY_URL);
			Log.e(TAG, "failed, what: " + what + " extra: " + extra + " msg: " + msg + " url: " + url);
			Integer n = mErrorMap.get(code);
			// A missing entry counts as zero, so the first occurrence stores 1.
			n = (n == null) ? 1 : n + 1;
			mErrorMap.put(code, n);
			mFaileds.put(getIndex(), code);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(int what, int extra)
	{
		// Only event codes 100 to 199 are warnings; all other events are ignored.
		if (100 <= what && what < 200) {
			mWarn++;
			// what - 100 goes to the high byte, extra to the low 24 bits; the sign follows extra
			int code = extra >= 0 ? ((what - 100) << 24) | extra : -(((what - 100) << 24) | -extra);
			PlayProgram p = getProgram();
			String url = p.getProp(PlayProgram.PROP_PLAY_URL);
			Log.w(TAG, "warn, what: " + what + " extra: " + extra + " url: " + url);
			Integer n = mWarnMap.get(code);
			n = (n == null) ? 1 : n + 1;
			mWarnMap.put(code, n);
			mWarns.put(getIndex(), code);
		}
	}

	@Override
	String sumary() {
		StringBuilder sb = new StringBuilder();
		sb.append("样本总数: " + getPackage().getProgramCount() + "\n");
		sb.append("测试数目: " + mTotal + "\n");
		sb.append("失败数目： " + mFailed + "\n");
		sb.append("错误码分布：\n");
		for (Map.Entry<String, Integer> e: mErrorMap.entrySet()) {
			sb.append(e.getKey() + " : " + String.valueOf(e.getValue()) + "\n");
		}

		sb.append("警告数目： " + mWarn + "\n");
		sb.append("警告码分布：\n");
		for (Map.Entry<Integer, Integer> e: mWarnMap.entrySet()) {
			int code = e.getKey();
			// Reverses the packing in onEvent: key (1 << 24) | 5 prints as 101/5, and its
			// negation prints as 101/-5.
			code = (e.getKey() >= 0 ? code >> 24 : -code >> 24) + 100;
			// The low 24 bits give back extra only while its magnitude is below 1 << 24.
			int detail = e.getKey() >= 0 ? e.getKey() & 0xffffff : -(-e.getKey() & 0xffffff);
			sb.append("  " + code + "/" + detail + " : " + String.valueOf(e.getValue()) + "\n");
		}
		return sb.toString();
	}

	@Override
	public void dump(Dumpper dumpper)
	{
		dumpper.dump("sConfig", sConfig);
		dumpper.dump("mTotal", mTotal);
		dumpper.dump("mFailed", mFailed);
		dumpper.dump("mWarn", mWarn);
		dumpper.dump("mErrorMap", mErrorMap);
		dumpper.dump("mFaileds", mFaileds);
		dumpper.dump("mWarnMap", mWarnMap);
		dumpper.dump("mWarns", mWarns);
	}
}
