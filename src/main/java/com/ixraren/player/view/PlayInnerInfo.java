/*
 * Holds transient gesture state for a player UI: a seek, luminance or volume adjustment, a toast
 * text, and full-screen and attached flags. The three adjustments share one move type plus a begin
 * and a current position, so starting one ends any other. The float setters turn a gesture
 * distance into a clamped position relative to the begin. Every setter ends in notifyChange, which
 * hands the owner a snapshot of the previous state along with this object and then refreshes the
 * snapshot.
 */
package com.ixraren.player.view;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.core.PlayInfo;

/**
 * 一些对播放UI页面来讲有用的状态，比如正在调节音量、亮度什么的。
 * 
 */
public class PlayInnerInfo implements Dumpable {
	
	/**
	 * 当前没有移动（调节）。
	 */
	public static final int MOVE_NONE = 0;
	/**
	 * 当前略过给定平台进行向前移动。
	 */
	public static final int SEEK_DIR_ADD = 2;
	/**
	 * 当前略过给定平台进行向后移动。
	 */
	public static final int SEEK_DIR_SUB = 1;
	/**
	 * 调整亮度的移动。
	 */
	public static final int ADJUST_LUMINANCE = 0x04;
	/**
	 * 调整音量的移动。
	 */
	public static final int ADJUST_VOLUME = 0x08;
	/**
	 * 仅仅用于给定一个判断是否调节进度移动方向的范围标识。
	 */
	public static final int SEEK_DIR_IGN = SEEK_DIR_ADD | SEEK_DIR_SUB;
	 
	/**
	 * Distance from the seek begin inside which a seek reports no direction (SEEK_DIR_IGN).
	 */
	private static final int SEEK_BOUND = 10 * 1000;
	
	/**
	 * Scales gesture distance to position: 1000 per unit for seeks, 0.2 per unit for luminance and
	 * volume.
	 */
	private static final float SEEK_SPEED = 1000f;
	private static final float LUMINANCE_SPEED = 0.2f;
	private static final float VOLUME_SPEED = 0.2f;
	
	/**
	 * Upper clamp for luminance and volume positions; the lower clamp is 0.
	 */
	private static final int LUMINANCE_MAX = 100;
	private static final int VOLUME_MAX = 100;
	
	private PlayInfoForUI mOwner;
	
	/**
	 * Snapshot of the state last copied after a notification, passed to the owner as the old
	 * value.
	 */
	private PlayInnerInfo mOld;
	/**
	 * Re-entrancy guard: changes made while the owner is being notified set mPending instead of
	 * recursing.
	 */
	private boolean mBusy;
	private boolean mPending;
	
	private boolean mIsAttached;
	
	private boolean mIsFullScreen;
	private String mToastText;
	
	/**
	 * One of the SEEK_DIR or ADJUST constants, or MOVE_NONE when idle. mMoveBegin and mMovePos are
	 * shared by all three kinds of move.
	 */
	private int mMoveType;
	private int mMoveBegin;
	private int mMovePos;
	
	public PlayInnerInfo(PlayInfoForUI ui) {
		mOwner = ui;
		// The snapshot uses the private constructor, so it has no owner and must never notify.
		mOld = new PlayInnerInfo();
	}
	
	/**
	 * 判断是否正在进行进度移动。是否正在移动，使用{@link #getSeekDirection()}判断。
	 * 该方法同{@code getSeekDirection() & PlayInnerInfo.SEEK_DIR_IGN != 0}等价。
	 */
	public boolean isSeeking() {
		// True for SEEK_DIR_ADD, SEEK_DIR_SUB, or both bits together as SEEK_DIR_IGN while a seek
		// has no direction yet.
		return (mMoveType & SEEK_DIR_IGN) != MOVE_NONE;
	}
	
	/**
	 * 移动的起点。
	 */
	public int getSeekBegin() {
		return mMoveBegin;
	}
	
	/**
	 * 获取当前括动的位置。
	 */
	public int getSeekPosition() {
		return mMovePos;
	}
	
	/**
	 * 返回当前移动的偏移。
	 */
	public int getSeekDistance(){
		return mMovePos - mMoveBegin;
	}
	
	/**
	 * 获取当前移动的方向(调节类型)。通过移动方向的判定是进度快进快退，还是音量和亮度的调节。可以归纳为：
	 * <pre>
	 * getSeekDirection() & PlayInnerInfo.SEEK_DIR_IGN != 0
	 * getSeekDirection() & PlayInnerInfo.ADJUST_LUMINANCE == PlayInnerInfo.ADJUST_LUMINANCE
	 * getSeekDirection() & PlayInnerInfo.ADJUST_VOLUME == PlayInnerInfo.ADJUST_VOLUME
	 * </pre>
	 * @see #SEEK_DIR_ADD
	 * @see #SEEK_DIR_SUB
	 * @see #ADJUST_LUMINANCE
	 * @see #ADJUST_VOLUME
	 */
	public int getSeekDirection() {
		return mMoveType;
	}
	
	/**
	 * 判断当前{@link #getSeekDirection()}返回值是否调节亮度操作。
	 */
	public boolean isAdjustLuminance() {
		return mMoveType == ADJUST_LUMINANCE;
	}
	
	/**
	 * 获取当前的亮度。
	 */
	public int getLuminance() {
		return mMovePos;
	}
	
	/**
	 * 判断当前{@link #getSeekDirection()}返回值是否调节音量。
	 */
	public boolean isAdjustVolume() {
		return mMoveType == ADJUST_VOLUME;
	}
	
	/**
	 * 获取当前调节的音量。
	 */
	public int getVolume() {
		return mMovePos;
	}
	
	/**
	 * 获取当前的提示（toast）文本，如果有的话。*/
	public String getToastText() {
		return mToastText;
	}
	
	/**
	 * 判断当前是否处于全屏状态。
	 */
	public boolean isFull() {
		return mIsFullScreen;
	}
	
	public boolean isAttached() {
		return mIsAttached;
	}
	
	/**
	 * 重置状态机，清除移动和提示信息。
	 */
	public void reset() {
		mMoveType = MOVE_NONE;
		mMoveBegin = 0;
		mMovePos = 0;
		// The toast becomes an empty string, not null.
		mToastText = "";
		
		notifyChange();
	}
	
	/**
	 * 众所周知，快进快退。本方法开始或结束快进快退。
	 * @param active 
	 * <li>当{@code true}时，开始快进快退，起点和当前位置设置为{@code offset}。
	 * <li>当{@code false}时，结束快进快退，{@code offset}被忽略。
	 * @param offset 移动开始起点位置
	 * @see #setSeekPosition(float)
	 * @see #setSeekPosition(int)
	 */
	public void setSeeking(boolean active, int offset) {
		if (active) {
			// A new seek has no direction until setSeekPosition moves it SEEK_BOUND or more away
			// from the begin.
			mMoveType = SEEK_DIR_IGN;
			mMoveBegin = offset;
			mMovePos = offset;
		} else {
			mMoveType = MOVE_NONE;
			mMoveBegin = 0;
			mMovePos = 0;
		}
		
		notifyChange();
	}
	
	/**
	 * 设置快进快退的偏移量。
	 * @param offset 偏移量
	 * @see #setSeeking(boolean, int)
	 * @see #setSeekPosition(int)
	 */
	public void setSeekPosition(float offset) {
		// Example: begin 30000 and offset 2.5 give 32500, which is then clamped to the range 0 to
		// PROP_DURATION. A missing duration defaults to 0, which pins every seek to 0.
		int offs = mMoveBegin + (int)(offset * SEEK_SPEED);
		int max = mOwner.mInfo.getProp(PlayInfo.PROP_DURATION, 0);
		
		if (offs < 0) {
			offs = 0;
		} else if (offs > max) {
			offs = max;
		}
		
		setSeekPosition(offs);
	}
	
	/**
	 * 设置快进快退进度绝对位置。
	 * @param position 给定的位置
	 */
	public void setSeekPosition(int position) {
		// Within SEEK_BOUND of the begin there is no direction. Beyond it, the direction follows
		// the change from the previous position, and an unchanged position falls back to its side
		// of the begin. With begin 30000: 35000 gives SEEK_DIR_IGN, then 45000 gives SEEK_DIR_ADD,
		// then 42000 gives SEEK_DIR_SUB although it is still ahead of the begin.
		if (position + SEEK_BOUND > mMoveBegin && 
			position < mMoveBegin + SEEK_BOUND) {
			mMoveType = SEEK_DIR_IGN;
		} else if (position < mMovePos) {
			mMoveType = SEEK_DIR_SUB;
		} else if (position > mMovePos) {
			mMoveType = SEEK_DIR_ADD;
		} else {
			if (position < mMoveBegin) {
				mMoveType = SEEK_DIR_SUB;
			} else {
				mMoveType = SEEK_DIR_ADD;
			}
		}
		// The position is stored as given; only the float overload clamps it.
		mMovePos = position;
		
		notifyChange();
	}
	
	/**
	 * 设置是否调整亮度。
	 * @param active 
	 * <li>当{@code true}时，将开始调整亮度，偏移（亮度）设置为给定的偏移量{@code offset}。
	 * <li>当{@code false}时，将结束亮度调整。
	 * @param offset 亮度起点
	 * @see #setLuminance(float)
	 */
	public void setAdjustLuminance(boolean active, int offset) {
		if (active) {
			mMoveType = ADJUST_LUMINANCE;
			mMoveBegin = offset;
			mMovePos = offset;
		} else {
			mMoveType = MOVE_NONE;
			mMoveBegin = 0;
			mMovePos = 0;
		}
		
		notifyChange();
	}
	
	/**
	 * 设置亮度调节的距离偏移。
	 * @param offset 给定距离的偏移
	 * @see #setAdjustLuminance(boolean, int)
	 */
	public void setLuminance(float offset) {
		// Example: begin 50 and offset 100 give 70; offset 300 gives 110, clamped to 100. The move
		// type is not checked, so call this only after setAdjustLuminance(true, ...).
		int position = mMoveBegin + (int)(offset * LUMINANCE_SPEED);
		if (position < 0) {
			position = 0;
		} else if (position > LUMINANCE_MAX) {
			position = LUMINANCE_MAX;
		}
		
		mMovePos = position;
		
		notifyChange();
	}
	
	/**
	 * 设置是否调整音量。
	 * @param active 
	 * <li>当{@code true}时，将开始调整音量，音量设置为给定的{@code offset}；
	 * <li>当{@code false}时，将结束音量调整。
	 * @param offset 音量起点
	 * @see #setVolume(float)
	 */
	public void setAdjustVolume(boolean active, int offset) {
		if (active) {
			mMoveType = ADJUST_VOLUME;
			mMoveBegin = offset;
			mMovePos = offset;
		} else {
			mMoveType = MOVE_NONE;
			mMoveBegin = 0;
			mMovePos = 0;
		}
		
		notifyChange();
	}
	
	/**
	 * 设置音量调节的距离偏移(相对于{@link #setAdjustVolume(boolean, int)}中的{@code offset}）。
	 * @param offset 偏移
	 * @see #setAdjustVolume(boolean, int)
	 */
	public void setVolume(float offset) {
		// Same scaling as setLuminance: begin 40 and offset -250 give -10, clamped to 0.
		int position = mMoveBegin + (int)(offset * VOLUME_SPEED);
		if (position < 0) {
			position = 0;
		} else if (position > VOLUME_MAX) {
			position = VOLUME_MAX;
		}
		
		mMovePos = position;
		
		notifyChange();
	}
	
	/**
	 * 设置需要提示的文本。
	 * @see #getToastText()
	 */
	public void setToastText(String text) {
		mToastText = text;
		
		notifyChange();
	}
	
	/**
	 * 设置当前是否全屏模式。
	 * @see #isFull()
	 */
	public void setFull(boolean full) {
		mIsFullScreen = full;
		
		notifyChange();
	}
	
	/**
	 * 设置当前用户控制界面是否挂载到了有效的位置。
	 * 
	 */
	public void setAttached(boolean attached) {
		mIsAttached = attached;
		
		notifyChange();
	}
	
    @Override
    public void dump(Dumpper d) {
    	d.dump("mMoveType", mMoveType);
    	d.dump("mMoveBegin", mMoveBegin);
    	d.dump("mMovePos", mMovePos);
    	
    	d.dump("mToastResId", mToastText);
    	
    	d.dump("mIsFullScreen", mIsFullScreen);
    	d.dump("mIsAttached", mIsAttached);
    }
    
    
	private PlayInnerInfo() {
	}
	
	private void notifyChange() {
		// A change made from inside the owner's callback only sets mPending. Once the current
		// notification and snapshot copy finish, exactly one more notification is sent, however
		// many nested changes occurred.
		if (mBusy) {
			mPending = true;
		} else {
			mBusy = true;
			mOwner.notifyInnerInfoChange(mOld, this);
			// The copy happens only after the owner's callback, so the callback sees the previous
			// state in mOld.
			mOld.apply(this);
			mBusy = false;
			
			if (mPending) {
				mPending = false;
				notifyChange();
			}
		}
	}
	
	/**
	 * Copies every state field but leaves mOwner, mOld and the notification flags untouched.
	 */
	private void apply(PlayInnerInfo other) {
    	mMoveType = other.mMoveType;
    	mMoveBegin = other.mMoveBegin;
    	mMovePos = other.mMovePos;
    	
    	mToastText = other.mToastText;
    	
    	mIsFullScreen = other.mIsFullScreen;
    	mIsAttached = other.mIsAttached;
	}
	
}
