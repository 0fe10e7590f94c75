/*
 * Tracks buffering stalls for one PlayInfoForUIImpl and reports them back through its notifyEvent:
 * too many stalls inside a sliding window, a single stall that runs too long, or a whole window
 * with no stall. The constructor registers the monitor as a listener, so the task, play and event
 * callbacks and the periodic onTimeTick drive all of its state. Stalls are kept newest-first in
 * mBufferingTimes, and onTimeTick prunes the oldest once they end outside the window. A task
 * switch, a program switch or a ready event restarts the counting through reset.
 */
package com.ixraren.wallpaperplayer.view;

import android.os.SystemClock;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.view.PlayBufferingMonitor;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.player.view.PlayInnerInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayBufferingMonitorImpl extends PlayBufferingMonitor implements PlayInfoForUI.IStableListener, Dumpable {
	private static final String TAG = PlayBufferingMonitor.class.getSimpleName();
	private BufferingInfo mCurBuffering;
	private long mEffectiveTime = 300 * 1000; //记录播放阶段播放卡顿情况的时间
	private long mMinTime = 500; //要标识为缓冲的最小时间
	private int mManyTimes = 5;  //相同内容缓冲几次算多
	private long mLongTime = 60 * 1000; //单次内容缓冲多长时间算长
	/**
	 * The newest stall sits at index 0 and the oldest at the end; checkBufferings depends on this
	 * order.
	 */
	private List<BufferingInfo> mBufferingTimes = new ArrayList<BufferingInfo>();
	/**
	 * Start of the current stall, moved forward each time onTimeTick reports a long stall, so the
	 * report repeats every mLongTime.
	 */
	private long mLastBufferStart = 0;
	/**
	 * Uptime when playback last resumed; 0 turns off the good-playback report until the next
	 * reset.
	 */
	private long mLastBufferEnd = 0;
	private PlayInfoForUIImpl mBigInfo;
	
	/**
	 * The int arguments are widened into the long fields, and the monitor only gets callbacks
	 * through this registration.
	 */
	public PlayBufferingMonitorImpl(PlayInfoForUIImpl info, int long_time, int effective_time, int many_times, int min_time) {
		mBigInfo = info;
		mLongTime = long_time;
		mEffectiveTime = effective_time;
		mManyTimes = many_times;
		mMinTime = min_time;
		mBigInfo.addListener(this);
	}
	
	public PlayBufferingMonitorImpl(PlayInfoForUIImpl info) {
		this(info, 60 * 1000, 300 * 1000, 5, 500);
	}

	@Override
	public void onTaskSwitch(BasePlayer taskPlayer) {
		reset();
		if (taskPlayer != null)
			mCurBuffering = createBufferInfo();
		else
			mLastBufferEnd = 0; //停止播放时不算缓冲结束时间
	}
	
	private void reset() {
		//重置统计数据
		mBufferingTimes.clear();
		resetCurBuffer();
	}
	
    private void resetCurBuffer() {
		//开始重新计时
		mCurBuffering = null;
		mLastBufferStart = 0;
		mLastBufferEnd = SystemClock.uptimeMillis();
	}

	@Override
	public void onPlaySwitch(PlayInfo playInfo) {
		reset();
		if (playInfo != null)
			mCurBuffering = createBufferInfo();
	}

	@Override
	public void onSpotStart(PlayInfoForUI spotInfo) {
		// 为广告创建单独的监测器
		new PlayBufferingMonitorImpl((PlayInfoForUIImpl)spotInfo,  15 * 1000, 45 * 1000, 3, 500);
	}

	@Override
	public void onSpotStop(PlayInfoForUI spotInfo) {
		//广告不需要处理
	}

	@Override
    public void onPackageReady(PlayPackage pack) {
	}

	@Override
	public void onStatusChange(PlayStatus status) {
	}

	@Override
	public void onInnerInfoChange(PlayInnerInfo old_info, PlayInnerInfo new_info) {
	}

	@Override
	public void onEvent(int event, int extra) {
		if (event == PlayInfo.EVENT_READY)
			//准备好，即重启开始计时
			reset();
		else if (event == PlayInfo.EVENT_BUFFERING_START) {
			mCurBuffering = createBufferInfo();
			// A null status also skips recording, but the stall is still timed through
			// mCurBuffering.
			if (mBigInfo.mStatus != null && ! mBigInfo.mStatus.isSeeking())
				//拖动时不作为缓冲
				addBufferingInfo(mCurBuffering);
		} else if (event == PlayInfo.EVENT_BUFFERING_END) {
			if (mCurBuffering != null) {
				//统计缓冲时间
				mCurBuffering.mEndTime = SystemClock.uptimeMillis();
				Log.e(TAG, "mCurBuffering dur:" + mCurBuffering.getDuration());
				// A stall left out because of seeking is still recorded once it outlasts
				// mLongTime, while a listed stall shorter than mMinTime, e.g. 300 ms against 500,
				// is dropped again; getDuration gives -1 for a zero-length stall, so that one is
				// dropped too.
				if (!mBufferingTimes.contains(mCurBuffering) && mCurBuffering.getDuration() > mLongTime) {
					addBufferingInfo(mCurBuffering);	
				} else if (mCurBuffering.getDuration() < mMinTime) {
					mBufferingTimes.remove(mCurBuffering);
					Log.e(TAG, "mCurBuffering1 dur:" + mCurBuffering.getDuration());
				}
			} else if (! mBufferingTimes.isEmpty()) {
					// With no current stall, the newest record gets the end time instead.
					mBufferingTimes.get(0).mEndTime = SystemClock.uptimeMillis();
			}
			// Also stamps mLastBufferEnd with now, which starts a new stall-free period.
			resetCurBuffer();
		}
	}

	private BufferingInfo createBufferInfo() {
		long now = SystemClock.uptimeMillis();
		BufferingInfo result = new BufferingInfo(now);
		mLastBufferStart = now;
		return result;
	}

	@Override
	public void onTimeTick(long now) {
		if (mCurBuffering != null) {
			if (mLastBufferStart + mLongTime <= now) {
				//单次缓冲时间过长，通知已缓冲的秒数
				mBigInfo.notifyEvent(65537, (int)((now - mCurBuffering.mStartTime + 500) / 1000));
				mLastBufferStart = SystemClock.uptimeMillis();
			}
		} else if (mLastBufferEnd + mEffectiveTime <= now && mBufferingTimes.isEmpty() && mLastBufferEnd > 0) {
			//统计时间内没有缓冲，通知播放良好
			mBigInfo.notifyEvent(65538, 0);
			// Zeroed so this report fires once per stall-free period.
			mLastBufferEnd = 0;
		}
		//删除旧的缓冲记录
		checkBufferings(now);
	}

	private void checkBufferings(long now) {
		long lastEndTime = 0;
		//从最旧的记录开始，删除结束时间超过统计时间的记录
		while (! mBufferingTimes.isEmpty() && lastEndTime == 0) {
			lastEndTime = mBufferingTimes.get(mBufferingTimes.size() - 1).mEndTime;
			if (lastEndTime > 0 && mEffectiveTime + lastEndTime < now) {
				mBufferingTimes.remove(mBufferingTimes.size() - 1);
				lastEndTime = 0;
			}
		}
	}

	private void addBufferingInfo(BufferingInfo info) {
		Log.e(TAG, "addBufferingInfo" + info);
		//按时间倒序添加
		mBufferingTimes.add(0, info);
		//缓冲次数过多，记录
		if (mBufferingTimes.size() >= mManyTimes)
			mBigInfo.notifyEvent(65536, mBufferingTimes.size());		
	}
	
	class BufferingInfo {
		public BufferingInfo(long start_time) {
			mStartTime = start_time;
			mEndTime = -1;
		}
		
		long mStartTime;
		long mEndTime;
		
		/**
		 * Returns -1 when the end is unset or not after the start, e.g. start 5000 with end -1.
		 */
		public long getDuration() {
			long result = mEndTime - mStartTime;
			return result > 0 ? result : -1;
		}
		
		@Override
		public String toString() {
		    return "BufferingInfo" + mStartTime + " - " + mEndTime;
		}
	}

	@Override
	public void dump(Dumpper d) {
		d.dump("mCurBuffering", mCurBuffering);
		d.dump("mBufferingTimes", mBufferingTimes);
		d.dump("mLastBufferStart", mLastBufferStart);
		d.dump("mLastBufferEnd", mLastBufferEnd);
	}
}
