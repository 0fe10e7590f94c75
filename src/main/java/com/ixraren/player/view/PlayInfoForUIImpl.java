/*
 * Connects a running BasePlayer to the PlayInfoForUI base. A private listener registered on the
 * real player turns its task, package, program and status callbacks into setPlayer, setPackage,
 * setInfo and setStatus calls on the base. The player the base sees is a MyBasePlayer wrapper
 * around the current provider and task player, not the real player. MyProgramUpdater fetches
 * program and package details from that wrapper's provider and reports each completion as an event
 * on the main thread. While attached, a one-second tick on the main looper drives the base's
 * onTimer, and global configuration and static info go through WallpaperPlayer's static methods.
 */
package com.ixraren.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.PlayListener;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * {@link PlayInfoForUI}的一个实现。
 * 
 */
public class PlayInfoForUIImpl extends PlayInfoForUI {

	/**
	 * Timer ticks and updater completions are posted here, so they run on the main thread.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Absolute uptime of the next scheduled tick. Each tick adds mTimer to it rather than
	 * recomputing it from the current time, so ticks stay on a fixed grid.
	 */
	private long mUpTimes = SystemClock.uptimeMillis();
	
	/**
	 * Tick period in uptime milliseconds.
	 */
	private long mTimer = 1000;
	
	private Runnable mTimerRunnable = new Runnable() {
		@Override
		public void run() {
			onTimer();
		}
	};
	
	private MyPlayListener mListener;
		
	public PlayInfoForUIImpl(BasePlayer player) {
		mListener = new MyPlayListener(player);
		// The listener's getLastStatus() == null branches handle the first status it sees, when a
		// package may already be started or a program already running.
		player.addPlayListener(mListener, PlayTaskBox.FLAG_CURRENT_PROVIDER | PlayTaskBox.FLAG_NEED_OLD_STATE);
		
		setProgramUpdater(new MyProgramUpdater());
		
	}
	
	@Override
	public boolean updateStatus(boolean invalid) {
		// Always returns true, whatever the listener's own result.
		mListener.updateStatus(invalid);
		return true;
	}
	
	@Override
	public <E> boolean setGlobalConfig(PropMutableKey<E> key, E value, boolean isDefault) {
		// When isDefault is false, the key must be a PropConfigurableKey; the cast throws
		// ClassCastException for any other PropMutableKey.
		if (isDefault) {
			return WallpaperPlayer.setDefaultConfig(key, value);
		} else {
			return WallpaperPlayer.setGlobalUserConfig((PropConfigurableKey)key, value);
		}
	}
	
	@Override
	public <E> E getGlobalConfig(PropMutableKey<E> key, boolean isDefault) {
		if (isDefault) {
			return WallpaperPlayer.getDefaultConfig(key);
		} else {
			return (E)WallpaperPlayer.getGlobalUserConfig((PropConfigurableKey)key);
		}
	}
	
	@Override
	public <E> E getGlobalInfo(PropKey<E> key) {
		return WallpaperPlayer.getStaticInfo(key);
	}
	
	@Override
	public void setAttached(boolean attached) {
		super.setAttached(attached);
		// Re-attaching restarts the grid at the current uptime. onTimer then reports a tick
		// immediately and schedules the next one period from now.
		if (attached) {
			mUpTimes = SystemClock.uptimeMillis();
			onTimer();
		} else {
			// Each tick schedules the next, so removing the pending one stops the chain.
			mMainHandler.removeCallbacks(mTimerRunnable);
		}
	}
	
	protected void onTimer() {
		long now = SystemClock.uptimeMillis();
		// The next tick is posted before the base handles this one. If ticks fell behind, Handler
		// runs an overdue time as soon as it can; for example, a tick due at 5000 and handled at
		// 5300 still posts the next for 6000.
		mUpTimes += mTimer;
		mMainHandler.postAtTime(mTimerRunnable, mUpTimes);
				
		// The base receives the actual current time, not the scheduled time.
		super.onTimer(now);
	}
	
	@Override
    public void dump(Dumpper d) {
		super.dump(d);
		
		d.dump("mListener", mListener);
		d.dump("mUpTimes", mUpTimes);
	}
	
	/**
	 * PlayInfo for the current program. Props set locally take precedence, any other prop is read
	 * live from the player, and status, index and data status are asked of the listener at call
	 * time.
	 */
	private static class MyPlayInfo extends PlayInfo {
		private BasePlayer mPlayer;
		private PlayListener mListener;
		
		/**
		 * Config view in which configurable keys read the player's live config; other keys use the
		 * default PlayPackage lookup, which the constructor chains to the listener's package
		 * through setSuperSet.
		 */
		private PlayPackage mConfig = new PlayPackage() {
			@Override
			public <E> E getProp(PropKey<E> key) {
				if (key instanceof PropConfigurableKey) {
					return (E)MyPlayInfo.this.mPlayer.getConfig((PropConfigurableKey)key);
				} else {
					return super.getProp(key);
				}
			}
		};
		
		MyPlayInfo(BasePlayer player, PlayListener listener) {
			mPlayer = player;
			mListener = listener;
			setProp(PROP_CONFIG, mConfig);
			
			setProp(PROP_PACKAGE, mListener.getPackage());
			mConfig.setSuperSet(mListener.getPackage());
			
			setProp(PROP_PROGRAM, mListener.getProgram());
		}
			
		@Override
		public <E> E getProp(PropKey<E> key) {
			return hasProp(key) ? super.getProp(key) : mPlayer.getInfo(key);
		}
		
		@Override
		public PlayStatus.ProgramStatus getStatus() {
			return mListener.getProgramStatus();
		}
		
		@Override
		public int getIndex() {
			return mListener.getIndex();
		}
		
		@Override
		public PlayStatus.ProgramState getState() {
			// Both delegate to getStatus(), so they reflect the listener's program status at the
			// moment of the call.
			return getStatus().getState();
		}
		
		@Override
		public int getPosition() {
			return getStatus().getPosition();
		}
		
		@Override
		public PlayStatus.DataStatus getDataStatus() {
			return mListener.getDataStatus();
		}
	}
	
	/**
	 * BasePlayer handed to the base in place of the real one. It creates no tasks, never removes
	 * any, and answers every play(IPlayTask) with the stored task player, so its only content is
	 * the provider and that player.
	 */
	private static class MyBasePlayer extends BasePlayer {
		private PlayProvider mProvider;
		private ITaskPlayer mPlayer;
		
		protected MyBasePlayer(Context context, PlayProvider provider, ITaskPlayer player) {
			super(context);
			mProvider = provider;
			mPlayer = player;
			// With no task player it does not start playing; setPlayer starts it once a player
			// arrives.
			if (player != null) {
				this.play(mProvider);
			}
		}
		
		public void setPlayer(ITaskPlayer player) {
			mPlayer = player;
			this.play(mProvider);
		}
		
		public PlayProvider getProvider() {
			return mProvider;
		}
		
		@Override
		protected IPlayTask create(PlayProvider provider, PlayPackage config) {
			return null;
		}

		@Override
		protected ITaskPlayer play(IPlayTask task) {
			return mPlayer;
		}
		
		@Override
		protected boolean remove(IPlayTask task) {
			return false;
		}
	}
	
	private class MyPlayListener extends PlayListener {
		private BasePlayer mBasePlayer;
		private MyBasePlayer mMyBasePlayer;
		private PlayStatus mPlayStatus;
		private MyPlayInfo mInfo;

		MyPlayListener(BasePlayer player) {
			mBasePlayer = player;
		}
		
		/**
		 * Notice: updatePackage is not reported.
		 */
		public boolean updateStatus(boolean updatePackage) {
			PlayStatus status = mBasePlayer.getStatus();
			// Replays the real player's current status through this listener's dispatch. The argument is
			// ignored. The result is true once the data has an update time.
			onStatusChange(getProvider(), status);
			return status.getDataStatus().getUpdateTime() > 0;
		}
				
		@Override
		public void onTaskSwitch(ITaskPlayer player) {
			Log.d("PlayInfoForUI", "onTaskSwitch " + player);
			// A null player, or the first switch, builds a fresh wrapper and a fresh PlayStatus.
			// An existing wrapper without a player just receives the new one; otherwise the
			// wrapper is reused unchanged.
			if (player == null || mMyBasePlayer == null) {
				mMyBasePlayer = new MyBasePlayer(mBasePlayer.getContext(), getProvider(), player);
				mPlayStatus = new PlayStatus();
			} else if (mMyBasePlayer.getPlayer() == null) {
				mMyBasePlayer.setPlayer(player);
			}
			
			// The base always gets the wrapper, never the real player, which is why
			// MyProgramUpdater can cast it back.
			PlayInfoForUIImpl.this.setPlayer(mMyBasePlayer, getPackage(), mPlayStatus);
		}
		
		@Override
		public void onPackageStateChanged(PlayStatus.PackageState state) {
			Log.d("PlayInfoForUI", "onPackageStateChanged " + state);
			// With no earlier status, the package is adopted only if it has already started. After
			// that, STARTING to PLAYING publishes the package, PLAYING to STOPPING clears the
			// program info, and FREE clears player, package and status; other transitions change
			// nothing.
			if (getLastStatus() == null) {
				Log.d("PlayInfoForUI", "onPackageStateChanged FLAG_NEED_OLD_STATE " + state);
				if (getStatus().isPackageStarted()) {
					Log.d("PlayInfoForUI", "onStatusChange FLAG_NEED_OLD_STATE setPackage");
					PlayInfoForUIImpl.this.setPackage(getPackage());
				}
			} else if (getLastPackageState() == PlayStatus.PackageState.STARTING && 
					state == PlayStatus.PackageState.PLAYING) {
				PlayInfoForUIImpl.this.setPackage(getPackage());
			} else if (getLastPackageState() == PlayStatus.PackageState.PLAYING && 
					state == PlayStatus.PackageState.STOPPING) {
				PlayInfoForUIImpl.this.setInfo(null);
			} else if (state == PlayStatus.PackageState.FREE) {
				PlayInfoForUIImpl.this.setPlayer(null, null, null);
			}
		}
		
		@Override
		public void onProgramStateChanged(PlayStatus.ProgramState state) {
			// A program already present on the first status, or any later move to IDLE, gets a new
			// MyPlayInfo bound to the base's current player and this listener.
			if (getLastStatus() == null) {
				Log.d("PlayInfoForUI", "onPackageStateChanged FLAG_NEED_OLD_STATE " + state);
				PlayStatus.ProgramStatus st = getStatus().getProgramStatus(); 
				if (st != null) {
					Log.d("PlayInfoForUI", "onStatusChange FLAG_NEED_OLD_STATE setInfo");
					mInfo = new MyPlayInfo(PlayInfoForUIImpl.this.mPlayer, this);
					PlayInfoForUIImpl.this.setInfo(mInfo);
				}
			} else {
				Log.d("PlayInfoForUI", "onProgramStateChanged " + state);
				if (state == PlayStatus.ProgramState.IDLE) {
					mInfo = new MyPlayInfo(PlayInfoForUIImpl.this.mPlayer, this);
					PlayInfoForUIImpl.this.setInfo(mInfo);
				}
			}
		}
		
		@Override
		public void onEvent(int event, int param) {
			Log.d("PlayInfoForUI", "onEvent " + event + "/" + param);
			PlayInfoForUIImpl.this.notifyEvent(event, param);
		}
		
		@Override
		public void onStatusChange(PlayProvider provider, PlayStatus status) {
			// The raw status is stored before the dispatch in super.onStatusChange, and mStatus
			// and setStatus are updated only after it.
			PlayInfoForUIImpl.this.mPackageStatus = status;
			
			super.onStatusChange(provider, status);
			
			// mStatus keeps the last non-null program status, so a status without a program leaves
			// it unchanged.
			if (getProgramStatus() != null) {
				PlayInfoForUIImpl.this.mStatus = getProgramStatus();
			}
			
			if (getStatus() != null) {
				PlayInfoForUIImpl.this.setStatus(status);
			}
		}
		
	}
	
	final class MyProgramUpdater extends ProgramUpdater {
		@Override
		protected PlayProgram update(BasePlayer player, int index) {
			// The cast assumes the base only passes the MyBasePlayer set in onTaskSwitch.
			MyBasePlayer base = (MyBasePlayer)player;
			PlayProvider provider = base.getProvider();
			PlayProgram program = null;
			// Any provider exception is reported as a null program rather than propagated.
			try {
				program = provider.getProgram(index, PlayProvider.UPDATE_INFO);
			} catch (Exception e) {
				program = null;
			}
			return program;
		}
		
		@Override
		protected void cancel(BasePlayer player, int index) {
			MyBasePlayer base = (MyBasePlayer)player;
			PlayProvider provider = base.getProvider();
			provider.cancelGetProgram(index);
		}
		
		@Override
		protected void onUpdated(final BasePlayer player, final int index, PlayProgram prog) {
			// The post moves the notification onto the main thread. The identity check there drops
			// results for a wrapper that is no longer the base's player.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (player == PlayInfoForUIImpl.this.mPlayer) {
						PlayInfoForUIImpl.this.notifyEvent(PlayInfo.EVENT_PROGRAM_UPDATED, index);
					}
				}
			});
		}
		
		@Override
		protected PlayPackage update(BasePlayer player) {
			MyBasePlayer base = (MyBasePlayer)player;
			PlayProvider provider = base.getProvider();
			PlayPackage pp = null;
			try {
				// As with programs, a failure becomes a null package.
				pp = provider.getPackage(PlayProvider.UPDATE_INFO);
			} catch (Exception e) {
				pp = null;
			}
			return pp;
		}
		
		@Override
		protected void cancel(BasePlayer player) {
			MyBasePlayer base = (MyBasePlayer)player;
			PlayProvider provider = base.getProvider();
			provider.cancelGetPackage();
		}
		
		@Override
		protected void onUpdated(final BasePlayer player, PlayPackage pack) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (player == PlayInfoForUIImpl.this.mPlayer) {
						// The event parameter is the property index of PROP_PACKAGE, identifying
						// which prop changed.
						PlayInfoForUIImpl.this.notifyEvent(PlayInfo.EVENT_INFO_CHANGED, PlayInfo.getPropIndex(PlayInfo.PROP_PACKAGE));
					}
				}
			});
		}
	}
}
