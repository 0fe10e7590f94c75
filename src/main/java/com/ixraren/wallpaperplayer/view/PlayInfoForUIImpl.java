/*
 * Adapts the wallpaper player's TaskPlayer to the PlayInfoForUI model that the UI reads. Most
 * callbacks from PlayTaskManager and TaskPlayer are only turned into messages for mMainHandler,
 * which runs on the main looper and applies them through the superclass setters. While attached, a
 * self-rescheduling MSG_TIMER drives super.onTimer. Spot tasks get a child instance from the
 * private constructor, which listens on the spot player and reaches the parent through
 * MSG_SPOT_SWITCH. MyPlayer and mMyProgramUpdater send control calls and program refreshes back to
 * the underlying TaskPlayer.
 */
package com.ixraren.wallpaperplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.util.parcel.RemoteInterface;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.view.PlayBufferingMonitor;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.wallpaperplayer.WallpaperPlayerManagerService;
import com.ixraren.wallpaperplayer.player.PlayInfo;
import com.ixraren.wallpaperplayer.player.PlaySettings;
import com.ixraren.wallpaperplayer.player.PlayTaskManager;
import com.ixraren.wallpaperplayer.player.TaskPlayer;

public class PlayInfoForUIImpl extends PlayInfoForUI implements TaskPlayer.PlayListener, PlayTaskManager.TaskChangeListener {
	/**
	 * Tick period in ms: 1000 here, 500 for spot children.
	 */
	private long mTimer = 1000;
	/**
	 * Uptime of the next scheduled tick, which onTimer advances by mTimer.
	 */
	private long mUpTimes = SystemClock.uptimeMillis();
	//多线程处理，所有数据通知使用mMainHandler
	private static final int MSG_TASK_CHANGE = 0;
	private static final int MSG_PACK_READY = 1;
	private static final int MSG_PLAY_SWITCH = 2;
	private static final int MSG_SPOT_SWITCH = 3;
	private static final int MSG_PLAY_STATUS = 4;
	private static final int MSG_PLAY_EVENT = 5;
	private static final int MSG_TIMER = 6;
	/**
	 * Indexed by msg.what, so its order must match the MSG_ constants 0 to 6.
	 */
	private static String[] sMsgName = new String[] {
		"MSG_TASK_CHANGE", "MSG_PACK_READY", "MSG_PLAY_SWITCH", "MSG_SPOT_SWITCH", "MSG_PLAY_STATUS", "MSG_PLAY_EVENT", "MSG_TIMER" 
	};
	@SuppressLint("HandlerLeak")
	private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MSG_TIMER) {
					onTimer();
				} else {
					Log.d("PlayInfoForUI", "handleMessage what=" + sMsgName[msg.what] + ", obj=" + msg.obj);
					switch(msg.what) {
						case MSG_TASK_CHANGE : {
							setPlayer((TaskPlayer)msg.obj);
							break;
						}
					
						case MSG_PACK_READY : {
							setPackage((PlayPackage)msg.obj);
							break;
						}
					
						case MSG_PLAY_SWITCH : {
							setInfo((PlayInfo)msg.obj);
							break;
						}
					
						case MSG_SPOT_SWITCH : {
							setSpotInfo((PlayInfoForUIImpl)msg.obj);
							break;
						}
					
						case MSG_PLAY_STATUS : {
							setStatus((PlayStatus)msg.obj);
							break;
						}
					 
						case MSG_PLAY_EVENT : {
							notifyEvent(msg.arg1, msg.arg2);
							break;
						}
						
					}
				}
			} catch (Throwable e) {
				// A failure is passed to dumpThrowable, so one bad message does not stop later
				// messages from being handled.
				dumpThrowable("handleMessage", e);
			}
		}
	};
	public  PlayBufferingMonitor mBufferingMonitor;

    public PlayInfoForUIImpl(Context ctx) {
		// The monitor registers itself as a listener of this instance in its constructor.
		mBufferingMonitor = new PlayBufferingMonitorImpl(this);
        PlayTaskManager.getInstance().addOnTaskChangeListener(this);
        setProgramUpdater(mMyProgramUpdater);
    }

	
	/**
	 * Builds a spot child. Field initialisers such as mMainHandler have already run here, so
	 * onTimer can schedule the first 500 ms tick. No buffering monitor is made here; the parent's
	 * monitor creates one in onSpotStart.
	 */
	private PlayInfoForUIImpl(PlayInfoForUIImpl parent, TaskPlayer player) {
		mParentInfo = parent;
        setPlayer(player);
		mTimer = 500;
		onTimer();
	}

	@Override
	public boolean updateStatus(boolean forCheckDataChange) {
		// Works only while mPlayer is a MyPlayer made by setPlayer below.
		return ((MyPlayer)mPlayer).updateStatus((PlayInfo)mInfo, forCheckDataChange);
	}
	
	@Override
	public <E> boolean setGlobalConfig(PropMutableKey<E> key, E value, boolean global) {
		// A global setting uses scope 0 in PlaySettings, any other uses scope 1.
		return PlaySettings.setConfig(key, value, global ? 0 : 1);
	}

	@Override
	public <E> E getGlobalConfig(PropMutableKey<E> key, boolean global) {
		return PlaySettings.getConfig(key, global ? 0 : 1);
	}
	
	@Override
	public <E> E getGlobalInfo(PropKey<E> key) {
		return WallpaperPlayerManagerService.getInstance().getStaticInfo(key);
	}
	
	@Override
	public void setAttached(boolean isAttached) {
	    super.setAttached(isAttached);
		if (isAttached) {
			// Restarting the tick grid at now avoids a burst of catch-up ticks for the time spent
			// detached, because onTimer schedules from mUpTimes and not from now.
			mUpTimes = SystemClock.uptimeMillis();
			onTimer();
		} else 
			mMainHandler.removeMessages(MSG_TIMER);
	}
	
	private void setPlayer(TaskPlayer player) {
		if (player == null)
		    super.setPlayer(null, null, null);
		else
		    super.setPlayer(new MyPlayer(player, mMainHandler), player.getPackage(), player.getStatusNoLock());

	}
	
	@Override
    protected void setSpotInfo(PlayInfoForUI spotInfo) {
		// Stops the replaced child's timer so it does not keep ticking.
		if (mSpotInfo != null)
			((PlayInfoForUIImpl)mSpotInfo).mMainHandler.removeMessages(MSG_TIMER);
		super.setSpotInfo(spotInfo);
	}
	
	protected void onTimer() {
		long now = SystemClock.uptimeMillis();
		// The next tick is the previous deadline plus mTimer, so handler delay causes no drift: a
		// tick scheduled at 1000 that runs at 1030 still schedules the next one at 2000.
		mUpTimes += mTimer;
		mMainHandler.sendEmptyMessageAtTime(MSG_TIMER, mUpTimes);
		super.onTimer(now);
	}
	
	@Override
	protected void notifyEvent(int event, int extra) {
        super.notifyEvent(event, extra);
	}
	
	/**
	 * Presents a TaskPlayer as a BasePlayer; configuration and info calls go straight to the
	 * wrapped player.
	 */
	private static class MyPlayer extends BasePlayer {
		private TaskPlayer mPlayer;
		private Handler mMainHandler;
		
		MyPlayer(TaskPlayer player, Handler handler) {
			super(null, player.getTask(), player);
			mPlayer = player;
			mMainHandler = handler;
		}
		
		TaskPlayer getTaskPlayer() {
			return mPlayer;
		}
		

		@Override
		protected ITaskPlayer play(IPlayTask task) {
			// Starting playback through this wrapper returns no player.
			return null;
		}

		@Override
		protected boolean remove(IPlayTask task) {
			// The player is stopped only when the task manager does not remove the task.
			return PlayTaskManager.getInstance().removeTask(RemoteInterface.unwrap(task)) || mPlayer.stop();
		}

		@Override
		public boolean seekTo(int progIndex, int ms) {
			// Rejects a seek with progIndex -1 while a MSG_PLAY_SWITCH is still queued, because
			// the new program has not been applied yet.
			if (progIndex == -1 && mMainHandler.hasMessages(MSG_PLAY_SWITCH))
				//正在切换节目，跳过
				return false;
			return super.seekTo(progIndex, ms);
		}


        @Override
        public <E> boolean setConfig(PropConfigurableKey<E> key, E value) {
            return mPlayer.setConfig(key, value);
        }

        @Override
        public <E> E getConfig(PropConfigurableKey<E> key) {
            return mPlayer.getConfig(key);
        }

        @Override
        public <E> boolean setInfo(PropConfigurableKey<E> key, E value) {
            return mPlayer.setInfo(key, value);
        }

        @Override
        public <E> E getInfo(PropKey<E> key) {
            return mPlayer.getInfo(key);
        }
		public boolean updateStatus(PlayInfo info, boolean forCheckDataChange) {
			return mPlayer.updateStatus(info, forCheckDataChange);
		}
	}
	
	@Override
	public void onTaskChange(TaskPlayer oldPlayer, TaskPlayer newPlayer) {
		// The old player's spot listeners are dropped directly, before the change is queued.
		if (oldPlayer != null) {
			clearSpotTask();
			oldPlayer.removeTaskStateChangeListener(this);
		}
		mMainHandler.obtainMessage(MSG_TASK_CHANGE, newPlayer).sendToTarget();
		if (newPlayer != null)
			newPlayer.addTaskStateChangeListener(this);
	}

	@Override
	public void onPackageReady(TaskPlayer player, PlayPackage newPackage) {
        mMainHandler.obtainMessage(MSG_PACK_READY, newPackage).sendToTarget();
	}

	@Override
	public void onStatusChange(TaskPlayer player, PlayStatus newStatus) {
		mMainHandler.obtainMessage(MSG_PLAY_STATUS, newStatus).sendToTarget();
	}

	@Override
	public void onEvent(TaskPlayer player, int msgId, int extra) {
        // The string object is used only by the debug log in handleMessage; arg1 and arg2 carry
        // the event.
        mMainHandler.obtainMessage(MSG_PLAY_EVENT, msgId, extra, "what=" + PlayInfo.getEventName(msgId) + ", extra=" + extra).sendToTarget();
	}

	@Override
	public void onPlaySwitched(TaskPlayer player, PlayInfo oldInfo, PlayInfo newInfo) {
        mMainHandler.obtainMessage(MSG_PLAY_SWITCH, newInfo).sendToTarget();
	}
	
	/**
	 * Spot player that mSpotInfo2 currently listens to.
	 */
	private TaskPlayer mSpotPlayer2;
	/**
	 * When equal to this, no spot child is active.
	 */
	private PlayInfoForUIImpl mSpotInfo2 = this;
	
	@Override
	public void onSpotTask(TaskPlayer player, TaskPlayer oldSpotPlayer, TaskPlayer newSpotPlayer) {
		// The same spot player is reported again: a fresh child replaces the old one on it. When
		// neither side has a spot, a child passes the call to its parent, and the top level
		// returns to the main content.
		if (oldSpotPlayer == newSpotPlayer) {
			if (oldSpotPlayer != null) {
				mSpotPlayer2 = newSpotPlayer;
				mSpotPlayer2.removeTaskStateChangeListener(mSpotInfo2);
				mSpotInfo2 = new PlayInfoForUIImpl(this, newSpotPlayer);
				mMainHandler.obtainMessage(MSG_SPOT_SWITCH, mSpotInfo2).sendToTarget();
				mSpotPlayer2.addTaskStateChangeListener(mSpotInfo2);
			} else if (mParentInfo != null) {
				//广告中的广告，交给上层处理
				((PlayInfoForUIImpl)mParentInfo).onSpotTask(player, oldSpotPlayer, newSpotPlayer);
			} else {
				//广告切换到正片
				mSpotPlayer2.removeTaskStateChangeListener(mSpotInfo2);
				mSpotInfo2 = this;
				mMainHandler.obtainMessage(MSG_SPOT_SWITCH, (PlayInfoForUIImpl)null).sendToTarget();
				mSpotPlayer2 = newSpotPlayer;
			}
		} else if (newSpotPlayer != null) {
			//开始广告Task
			mSpotPlayer2 = newSpotPlayer;
			// A new spot starts, and its child is queued for the main thread before it begins
			// listening to the spot player.
			mSpotInfo2 = new PlayInfoForUIImpl(this, newSpotPlayer);
			mMainHandler.obtainMessage(MSG_SPOT_SWITCH, mSpotInfo2).sendToTarget();
			newSpotPlayer.addTaskStateChangeListener(mSpotInfo2);
		} else {
			//正片开始播放
			oldSpotPlayer.removeTaskStateChangeListener(mSpotInfo2);
			mSpotInfo2 = this;
			mMainHandler.obtainMessage(MSG_SPOT_SWITCH, (PlayInfoForUIImpl)null).sendToTarget();
			mSpotPlayer2 = newSpotPlayer;
		}
	}	

	private void clearSpotTask() {
		// Unlike onSpotTask, this only detaches the child's listener and queues no
		// MSG_SPOT_SWITCH.
		if (mSpotPlayer2 != null) {
			mSpotPlayer2.removeTaskStateChangeListener(mSpotInfo2);
			mSpotInfo2 = this;
			mSpotPlayer2 = null;
		}
	}

	/**
	 * Every method reaches the TaskPlayer through MyPlayer. The fetch and cancel methods swallow
	 * exceptions, so a failed fetch returns null.
	 */
	private ProgramUpdater mMyProgramUpdater = new ProgramUpdater() {
		@Override
		protected PlayPackage update(BasePlayer player) {
			//更新节目单信息
			PlayPackage pp = null;
			try {
				TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
				pp = tp.getTask().getPackage(PlayProvider.UPDATE_INFO);
			} catch (Exception e) {}
			return pp;
		}
		
		@Override
		protected void onUpdated(BasePlayer player, PlayPackage pp) {
			TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
			tp.updatePackage(pp);
		}
		
		@Override
		protected void cancel(BasePlayer player) {
			try {
				TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
				// The package-level cancel passes -1, while the overload below passes the program
				// index.
				tp.getTask().cancel(-1);
			} catch (Exception e) {}
		}

		@Override
		protected void cancel(BasePlayer player, int index) {
			try {
				TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
				tp.getTask().cancel(index);
			} catch (Exception e) {}
		}

		@Override
		protected PlayProgram update(BasePlayer player, int index) {
			//更新单个节目信息
			PlayProgram pp = null;
			try {
				TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
				pp = tp.getTask().getProgram(index, PlayProvider.UPDATE_INFO);
			} catch (Exception e) {}
			return pp;
		}
		
		@Override
		protected void onUpdated(BasePlayer player, int index, PlayProgram pp) {
			TaskPlayer tp = ((MyPlayer)player).getTaskPlayer();
			tp.updateProgram(index, pp);
		}
	};
	
	public void switchPlayStack(String name) {
		PlayTaskManager.getInstance().switchMainStack(name);
	}
}
