/*
 * Tracks client play tasks, each identified by its binder, and groups them into named stacks. The
 * task at index 0 of a stack is its top, and that top is what plays. Adding, removing, pausing and
 * resuming change stack state under the lock on mTaskPlayerMap, then queue the actual stop,
 * listener notices and start on a strand so players are not driven under that lock. Each stack has
 * its own change listeners. The main stack, named by mMainStack, is the default target for
 * listeners and can be switched, carrying its listeners along.
 */
package com.ixraren.wallpaperplayer.player;

import android.content.Context;
import android.os.IBinder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.util.thread.WorkThreadPool;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperFetcher;
import com.ixraren.wallpaperplayer.media.MediaTaskPlayer;
import com.ixraren.wallpaperplayer.tv.TvManager;
import com.ixraren.wallpaperplayer.tv.TvTaskPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayTaskManager implements Dumpable {
	private static final String TAG = PlayTaskManager.class.getSimpleName();
    /**
     * The constructor maps this task to a placeholder record that has no player.
     */
    public static final NullPlayTask NULL_TASK = new NullPlayTask();
    private TvManager mTvManager;
	private WorkThreadPool.Strand mStrand;

    /**
     * Per-task record kept in mTaskPlayerMap: the client task, the player built for its URL, the
     * stack it lives in and whether it may stay in its stack once a newer task covers it.
     */
    private static class PlayTask implements Dumpable {
        IPlayTask mTask;
		String mUrl;
		TaskPlayer mPlayer;
		PlayTaskStack mStack;
		String mStackName;
		boolean mCanResume;
        IBinder.DeathRecipient mRecipient;

        /**
         * Placeholder record for NULL_TASK, with no URL, player or stack, and marked resumable.
         */
        PlayTask() {
            mTask = NULL_TASK;
            mCanResume = true;
        }
        
		PlayTask(IPlayTask task) throws Exception {
			mTask = task;
			mUrl = task.getUrl();
			if (mUrl.startsWith("input://")) {
				mPlayer = new TvTaskPlayer(task);
            } else if (mUrl.startsWith("null://")) {
                mPlayer = new NullTaskPlayer(task);
			} else {
				mPlayer = new MediaTaskPlayer(task);
			}
			
			mStackName = mPlayer.playStack();
			mCanResume = mPlayer.canResume();
		}

		@Override
		public void dump(Dumpper dumpper) {
			dumpper.dump("mUrl", mUrl);
			dumpper.dump("mStackName", mStackName);
			dumpper.dump("mCanResume", mCanResume);
			dumpper.dump("mTask", mTask);
			dumpper.dump("mStack", mStack);
			dumpper.dump("mPlayer", mPlayer);
		}
	}
	
	/**
	 * Stacks are keyed by name, and the null key holds the default stack created in the
	 * constructor. mMainStack starts null, so that stack is also the first main stack.
	 * mTaskPlayerMap doubles as the lock for both maps and all stack state.
	 */
	private HashMap<String, PlayTaskStack> mTaskStacks;
	private HashMap<IBinder, PlayTask> mTaskPlayerMap;
	private String mMainStack;

	public static PlayTaskManager getInstance(Context context) {
		return WallpaperContext.getInstance(context).getManager("task", PlayTaskManager.class);
	}
	
	public static PlayTaskManager getInstance() {
		return WallpaperContext.getInstance().getManager("task", PlayTaskManager.class);
	}
	
	public PlayTaskManager(Context context) {
		mStrand = WorkThreadPool.allocStrand(TAG);
		mTaskStacks = new HashMap<String, PlayTaskStack>();
		mTaskPlayerMap = new HashMap<IBinder, PlayTask>();

		mTvManager = TvManager.getInstance(context);
		mTaskStacks.put(null, new PlayTaskStack());
		
		// 加载默认设置
		PlaySettings.load();

        try {
            // Maps the NULL_TASK binder to the placeholder record, and any failure is ignored.
            mTaskPlayerMap.put(NULL_TASK.asBinder(), new PlayTask());
        } catch(Exception e) {
        }
	}
	
	/**
	 * Returns the new task's player, or null when building the player or linking to death fails.
	 * In both failure cases nothing has been recorded yet.
	 */
	public ITaskPlayer addTask(final IPlayTask task) {
		Log.d(TAG, "add task begin");
		final IBinder newTask = task.asBinder();
		PlayTask newPlayer;
		
		try {
			newPlayer = new PlayTask(task);
		} catch (Exception e) {
			Log.w(TAG, "addTask", e);
			return null;
		}
		
		Log.i(TAG, "add task: " + newPlayer.mUrl);
		
		// When the client process dies, its task is removed. A failed link is logged, and the
		// task is not added.
		try {
			newPlayer.mRecipient = new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					Log.e(TAG, "binderDied");
					removeTask(task);
				}
			};
			newTask.linkToDeath(newPlayer.mRecipient, 0);
		} catch (Exception e) {
			Log.w(TAG, "addTask", e);
			return null;
		}
		
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stack = allocStack(newPlayer.mStackName);
			newPlayer.mStack = stack;
			mTaskPlayerMap.put(newTask, newPlayer);
			
			// A non-null result from stack.addTask is treated as the task being covered. If it
			// cannot resume, it is dropped from the map and the stack. Either way it is stopped
			// and the new player started on the strand.
			IBinder topTask = stack.addTask(newTask);
			if (topTask != null) {
				PlayTask topPlayer = mTaskPlayerMap.get(topTask);
				if (!topPlayer.mCanResume) {
					remove(topPlayer);
					stack.removeTask(topTask);
				}
				switchTask(stack, topPlayer.mPlayer, newPlayer.mPlayer);
			}
			
			Log.d(TAG, "add task end");
		}
		
		return newPlayer.mPlayer;
	}
	
	/**
	 * Returns false for a binder that was never added or was already removed. Otherwise it
	 * unregisters the task and, when stack.removeTask returns a task, stops the removed player and
	 * starts that one.
	 */
	public boolean removeTask(IPlayTask task) {
		IBinder delTask = task.asBinder();
		Log.d(TAG, "remove task begin");

		synchronized (mTaskPlayerMap) {
			PlayTask delPlayer = mTaskPlayerMap.get(delTask);
			if (delPlayer == null) {
				Log.e(TAG, "remove task: no such task");
				return false;
			}
			
			Log.i(TAG, "remove task: " + delPlayer.mUrl);
			PlayTaskStack stack = delPlayer.mStack;
			IBinder topTask = stack.removeTask(delTask);
			
			remove(delPlayer);
			
			if (topTask != null) {
				PlayTask topPlayer = mTaskPlayerMap.get(topTask);
				switchTask(stack, delPlayer.mPlayer, topPlayer.mPlayer);
			}
			
			// Named stacks are dropped once empty, unless they have listeners or are the main
			// stack. The null-keyed stack is never dropped.
			if (delPlayer.mStackName != null && stack.isEmpty() && stack.mListeners.isEmpty()
					&& !delPlayer.mStackName.equals(mMainStack)) {
				mTaskStacks.remove(delPlayer.mStackName);
			}
			Log.d(TAG, "remove task end");
		}
		
		return true;
	}
	
	/**
	 * Copies the listeners while the caller still holds the lock, so later registrations do not
	 * affect this switch. The queued job stops the old player, tells each listener and starts the
	 * new one, all under the TV manager lock. Either player may be null, as pause and resume pass.
	 * An exception is logged, and the TV lock is still released in finally.
	 */
	private void switchTask(final PlayTaskStack stack, final TaskPlayer topPlayer,	final TaskPlayer newPlayer) {
		final TaskChangeListener[] listeners = stack.mListeners.toArray(
				new TaskChangeListener[stack.mListeners.size()]);
		
		mStrand.execute(new Runnable() {
			@Override
			public void run() {
				mTvManager.lock();	
				try {
					if (topPlayer != null) {
						Log.d(TAG, "stop task: " +  topPlayer.getUrl());
						topPlayer.stop();
					}
					
					for (TaskChangeListener listener : listeners) {
					    listener.onTaskChange(topPlayer, newPlayer);
					}
					
					if (newPlayer != null) {
						Log.d(TAG, "start task: " + newPlayer.getUrl());
						newPlayer.start();
					}	
				} catch (Exception e) {
					Log.w(TAG, "switchTask", e);
				} finally {
					mTvManager.unlock();
				}
			}
		});
	}

	/**
	 * Callers hold the lock on mTaskPlayerMap. Unlinking first stops a later binder death from
	 * calling removeTask for this task. The player's own remove is queued on the strand rather
	 * than run under the lock.
	 */
	private void remove(final PlayTask player) {
		if (player.mRecipient != null) {
			player.mTask.asBinder().unlinkToDeath(player.mRecipient, 0);
		}
		
		mTaskPlayerMap.remove(player.mTask.asBinder());

		mStrand.execute(new Runnable() {
			@Override
            public void run() {
                player.mPlayer.remove();
            }			
		});
	}
	
	@Override
	public void dump(Dumpper dumpper) {
		PlaySettings.staticDump(dumpper);
		dumpper.dump("mTaskStacks", mTaskStacks);
		dumpper.dump("mTaskPlayerMap", mTaskPlayerMap);
		// These two labels show computed values, not fields.
		dumpper.dump("mTopTask", getTopTask());
		dumpper.dump("mMainTask", getMainTask());
	}
	
	/**
	 * A null fetchTask pauses every stack, true limits it to stacks WallpaperFetcher reports as
	 * fetch stacks, and false to the others. A non-null task returned by stack.pause is stopped
	 * with no replacement.
	 */
	public void pause(Boolean fetchTask) {
		synchronized (mTaskPlayerMap) {
			for (Map.Entry<String, PlayTaskStack> entry : mTaskStacks.entrySet()) {
				String name = entry.getKey();
				if (fetchTask != null && fetchTask != WallpaperFetcher.isFetchStack(name)) {
					continue;
				}

				PlayTaskStack stack = entry.getValue();
				IBinder task = stack.pause();
				if (task != null) {
					PlayTask player = mTaskPlayerMap.get(task);
					switchTask(stack, player.mPlayer, null);
				}
			}
		}
	}

	/**
	 * Uses the same filtering as pause. The task returned by stack.resume is started with nothing
	 * to stop.
	 */
	public void resume(Boolean fetchTask) {
		synchronized (mTaskPlayerMap) {
			for (Map.Entry<String, PlayTaskStack> entry : mTaskStacks.entrySet()) {
				String name = entry.getKey();
				if (fetchTask != null && fetchTask != WallpaperFetcher.isFetchStack(name)) {
					continue;
				}

				PlayTaskStack stack = entry.getValue();
				IBinder task = stack.resume();
				if (task != null) {
					switchTask(stack, null, mTaskPlayerMap.get(task).mPlayer);
				}
			}
		}
	}
	
	/**
	 * Gives the top of the null-keyed stack, whether or not that stack is paused, and null when it
	 * is empty.
	 */
	public PlayTask getTopTask() {
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stack = mTaskStacks.get(null);
			if (stack.mTaskStack.isEmpty()) {
				return null;
			}
			IBinder topTask = stack.mTaskStack.get(0);
			return mTaskPlayerMap.get(topTask);
		}
	}
	
	/**
	 * The lookup always finds a stack: the null-keyed stack exists from the constructor,
	 * switchMainStack allocates the stack it names, and removeTask never drops the main stack.
	 */
	public PlayTask getMainTask() {
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stack = mTaskStacks.get(mMainStack);
			if (stack.mTaskStack.isEmpty()) {
				return null;
			}
			IBinder topTask = stack.mTaskStack.get(0);
			return mTaskPlayerMap.get(topTask);
		}
	}

	/**
	 * Only the tops of unpaused, non-empty stacks are included, in HashMap iteration order.
	 */
	public List<TaskPlayer> getTopPlayers() {
		List<TaskPlayer> players = new ArrayList<TaskPlayer>();
		synchronized (mTaskPlayerMap) {
			for (PlayTaskStack stack : mTaskStacks.values()) {
				if (!stack.mPaused && !stack.mTaskStack.isEmpty()) {
					IBinder task = stack.mTaskStack.get(0);
					players.add(mTaskPlayerMap.get(task).mPlayer);
				}
			}
		}
		return players;
	}

	public interface TaskChangeListener {
		public void onTaskChange(TaskPlayer topPlayer, TaskPlayer newPlayer);
	}
	
	public void addOnTaskChangeListener(TaskChangeListener listener) {
		addOnTaskChangeListener(mMainStack, listener);
	}
	
	/**
	 * A listener already on the stack is ignored. A new one is told at once, outside the lock,
	 * that the current top player started (null to player). A PlayListener also gets
	 * invokeMissingNotifies from that player.
	 */
	public void addOnTaskChangeListener(String playStack, TaskChangeListener listener) {
		TaskPlayer player = null;
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stack = allocStack(playStack);
			if (stack.mListeners.contains(listener)) {
				return;
			}
			
			stack.mListeners.add(listener);
			if (!stack.mPaused && !stack.mTaskStack.isEmpty()) {
				player = mTaskPlayerMap.get(stack.mTaskStack.get(0)).mPlayer;
			}
		}
		
		if (player == null) {
			return;
		}
		
		listener.onTaskChange(null, player);
		if (listener instanceof TaskPlayer.PlayListener) {
			player.invokeMissingNotifies((TaskPlayer.PlayListener) listener);
		}		
	}
	
	public void removeOnTaskChangeListener(TaskChangeListener listener) {
		removeOnTaskChangeListener(mMainStack, listener);
	}

	/**
	 * Does nothing when the stack or the listener is unknown. Otherwise, if a player is active,
	 * the listener gets a final change from that player to null.
	 */
	public void removeOnTaskChangeListener(String playStack, TaskChangeListener listener) {
		TaskPlayer player = null;
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stack = mTaskStacks.get(playStack);
			if (stack == null || !stack.mListeners.remove(listener)) {
				return;
			}

			if (!stack.mPaused && !stack.mTaskStack.isEmpty()) {
				player = mTaskPlayerMap.get(stack.mTaskStack.get(0)).mPlayer;
			}
		}
		
		if (player == null) {
			return;
		}
		
		listener.onTaskChange(player, null);
	}
	
	/**
	 * Listeners move from the old main stack to the new one, and each is told of the change. For
	 * example, if stack a plays P1 and stack b plays P2, switching from a to b sends (P1, P2),
	 * plus P2's invokeMissingNotifies for a PlayListener. Nothing is sent when both tops are the
	 * same player or the old stack had no listeners.
	 */
	public void switchMainStack(String playStack) {
		TaskPlayer playerOld = null;
		TaskPlayer playerNew = null;
		TaskChangeListener[] listeners = null;
		
		synchronized (mTaskPlayerMap) {
			PlayTaskStack stackOld = mTaskStacks.get(mMainStack);
			if (stackOld == null) {
				return;
			}

			mMainStack = playStack;
			if (!stackOld.mPaused && !stackOld.mTaskStack.isEmpty()) {
				playerOld = mTaskPlayerMap.get(stackOld.mTaskStack.get(0)).mPlayer;
			}
			
			PlayTaskStack stackNew = allocStack(playStack);
			if (!stackNew.mPaused && !stackNew.mTaskStack.isEmpty()) {
				playerNew = mTaskPlayerMap.get(stackNew.mTaskStack.get(0)).mPlayer;
			}
			
			if (stackOld == stackNew) {
				return;
			}

			if (!stackOld.mListeners.isEmpty()) {
				listeners = stackOld.mListeners.toArray(new TaskChangeListener[stackOld.mListeners
						.size()]);
				stackNew.mListeners.addAll(stackOld.mListeners);
				stackOld.mListeners.clear();
			}
		}
		
		if (playerOld == playerNew || listeners == null) {
			return;
		}

		for (TaskChangeListener l : listeners) {
			l.onTaskChange(playerOld, playerNew);
			if (playerNew != null && (l instanceof TaskPlayer.PlayListener)) {
				playerNew.invokeMissingNotifies((TaskPlayer.PlayListener) l);
			}
		}
	}
	
	/**
	 * Callers hold the lock on mTaskPlayerMap. Creates and registers an empty stack the first time
	 * a name is used, including null.
	 */
	private PlayTaskStack allocStack(String name) {
		PlayTaskStack stack = mTaskStacks.get(name); 
		if (stack == null) {
			stack = new PlayTaskStack();
			mTaskStacks.put(name, stack);
		}
		return stack;
	}
}
