/*
 * Runs a scripted sequence of timed player operations each time the attached player's program
 * becomes prepared, as a PlayListener. The constructor parses the shared static Config's operation
 * string into parallel arrays of intervals and operation characters. On PREPARED, the step counter
 * resets and next schedules run on the main-thread Handler, and each run performs one step and
 * schedules the one after it. On STOPPED, the pending step is cancelled, and errors are recovered
 * from unless the error-stop option is set.
 */
package com.ixraren.wallpaperplayer.test;

import android.os.Handler;
import android.os.Looper;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.PlayListener;
import com.ixraren.player.core.PlayStatus;

import java.util.Random;

class TestExecutor extends PlayListener implements Runnable, Dumpable
{
	static class Config extends PropertySet
	{
		/**
		 * Each "|"-separated item is a number of seconds followed by one operation character: s
		 * seeks to a random position, p toggles, and t jumps. For example, "5p|5s|5p|10t" gives
		 * intervals {5,5,5,10} and operations {p,s,p,t}. The null option disables the script.
		 */
		public static final PropConfigurableKey<String> PROP_OPERATION = new PropConfigurableKey<String>("操作",
				new String[] { null, "5t", "60t", "5p|5p|5s|10t", "5p|5s|5p|10t", "30s|30s|30s|30s|10t", "10s|1s|1s|1s|10t" });
		public static final PropConfigurableKey<Boolean> PROP_RANDOM_TIME = new PropConfigurableKey<Boolean>("随机时间");
		public static final PropConfigurableKey<Boolean> PROP_ERROR_STOP = new PropConfigurableKey<Boolean>("停在错误状态");
	}
	
	/**
	 * Shared by every executor and read only in the constructor, so changes apply to executors
	 * created afterwards.
	 */
	static Config sConfig = new Config();

	private BasePlayer mPlayer;

	private Handler mHander = new Handler(Looper.getMainLooper());

	private int[] mIntervals;

	private char[] mOperations;

	private int mCount, mElapse, mDuration;
	
	private boolean mRandTime, mErrorStop;

	private Random mRand;

	TestExecutor(BasePlayer player)
	{
		mPlayer = player;
		
		mPlayer.addPlayListener(this, BasePlayer.FLAG_FIRST_PROVIDER);
		
		// 操作序列以"|"分隔，每项为秒数加操作字符
		String op = sConfig.getProp(Config.PROP_OPERATION);
		// With no script, mOperations stays null, but the empty mIntervals stops next from ever
		// scheduling run, so the array is never read.
		if (op == null)
		{
			mIntervals = new int[0];
		}
		else
		{
			String[] ops = op.split("\\|");
			mIntervals = new int[ops.length];
			mOperations = new char[ops.length];
			for (int i = 0; i < ops.length; i++)
			{
				String o = ops[i];
				
				// An empty item waits 5 s and holds operation 0, which run treats as a no-op. A
				// single character waits 3 s.
				if (o.length() < 1)
				{
					mIntervals[i] = 5;
					mOperations[i] = 0;
				}
				else if (o.length() == 1)
				{
					mIntervals[i] = 3;
					mOperations[i] = o.charAt(0);
				}
				else
				{
					// A prefix that is not a number makes parseInt throw NumberFormatException out
					// of the constructor.
					mIntervals[i] = Integer.parseInt(o.substring(0, o.length() - 1));
					mOperations[i] = o.charAt(o.length() - 1);
				}
			}
		}
		
		// Falls back to the field's own initial value, false, when the property is unset.
		mRandTime = sConfig.getProp(Config.PROP_RANDOM_TIME, mRandTime);
		mErrorStop = sConfig.getProp(Config.PROP_ERROR_STOP, mErrorStop);

		mRand = new Random();
	}

	@Override
	public void onProgramStateChanged(PlayStatus.ProgramState state)
	{
		switch (state)
		{
		case PREPARED:
			mDuration = mPlayer.getDuration();
			
			// Every newly prepared program restarts the script from the first step.
			mCount = 0;
			next();
			break;

		case ERROR:
			// Unless error stop is set, the executor tries seekTo(−5, 0) and removes the player
			// when that returns false.
			if (!mErrorStop && !mPlayer.seekTo(-5, 0))
			{
				mPlayer.remove();
			}
			break;
			
		case STOPPED:
			mHander.removeCallbacks(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onEvent(int event, int extra)
	{
		if (event == 101)
		{
			if (!mErrorStop && !mPlayer.seekTo(-5, 0))
			{
				mPlayer.seekTo(-1, -1);
			}
		}
	}

	@Override
	public void run()
	{
		// If the status is missing or not prepared, the step is skipped and next is not called, so
		// the chain ends until the next PREPARED.
		if (getProgramStatus() != null && getProgramStatus().isPrepared())
		{
			char o = mOperations[mCount];
			switch (o)
			{
			case 's':
				if (mDuration > 0)
				{
					// Picks a random position in [0, mDuration). The step is skipped when the
					// duration is zero or unknown.
					mPlayer.seekTo(-1, mRand.nextInt(mDuration));
				}
				break;
				
			case 'p':
				mPlayer.toggle();
				break;
				
			case 't':
				if (!mPlayer.seekTo(-5, 0))
				{
					mPlayer.seekTo(-1, -1);
				}
				break;

			default:
				break;
			}
			
			mCount++;
			
			next();
		}
	}
	
	private void next()
	{
		// Cancels any pending step first, so at most one run is queued at a time.
		mHander.removeCallbacks(this);
		if (mCount < mIntervals.length)
		{
			mElapse = mIntervals[mCount] * 1000;
			if (mRandTime)
			{
				// Random timing draws the delay uniformly from [0, interval). For example, 10 s
				// gives 0–9999 ms.
				mElapse = mRand.nextInt(mElapse);
			}
			mHander.postDelayed(this, mElapse);
		}
	}

	@Override
	public void dump(Dumpper dumpper)
	{
		dumpper.dump("sConfig", sConfig);
		dumpper.dump("mIntervals", mIntervals);
		dumpper.dump("mOperations", mOperations);
		dumpper.dump("mRandTime", mRandTime);
		dumpper.dump("mErrorStop", mErrorStop);
		dumpper.dump("mDuration", mDuration);
		dumpper.dump("mCount", mCount);
		dumpper.dump("mElapse", mElapse);
	}
}
