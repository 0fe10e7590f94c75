package com.ixraren.player;

import android.content.Context;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropValue;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * A player: plays one task at a time. play() makes the provider's task and hands it to a task
 * player (play(IPlayTask), which subclasses implement: in this process, through the wallpaper
 * service, ...); the controls, config and info calls go to that task player by key name.
 */
public abstract class BasePlayer extends PlayTaskBox {

    private static final String TAG = "BasePlayer";

    private IPlayTask mTask;
    private ITaskPlayer mPlayer;
    private PlayProvider mProvider;

    public BasePlayer(Context context) {
        super(context);
    }

    /** A player on a task that already plays on player. */
    public BasePlayer(Context context, IPlayTask task, ITaskPlayer player) {
        super(context);
        mTask = task;
        mPlayer = player;
    }

    @Override
    public BasePlayer getPlayer() {
        return this;
    }

    /** The task player of the current task, null when none plays. */
    ITaskPlayer currentTaskPlayer() {
        return mPlayer;
    }

    public PlayProvider getProvider() {
        return mProvider;
    }

    /* play */

    public boolean play(String url) {
        return play(url, null);
    }

    public boolean play(String url, PlayPackage config) {
        PlayProvider provider = create(url);
        return provider != null ? play(provider, config) : false;
    }

    public boolean play(PlayProvider provider) {
        return play(provider, null);
    }

    /** Replaces the current task by a task of provider. */
    public boolean play(PlayProvider provider, PlayPackage config) {
        Log.d(TAG, "play " + provider);
        IPlayTask task = create(provider, config);
        IPlayTask old = mTask;
        // current before the old task stops, so its last reports (stopped, FREE) reach no current-provider listener
        mCurrentProvider = provider;
        if (old != null && old != task)
            remove(old);
        mTask = task;
        mProvider = provider;
        mPlayer = play(task);
        notifyTaskSwitch(provider, mPlayer);
        return mPlayer != null;
    }

    /** Hands the task to a task player; null when none takes it. */
    protected abstract ITaskPlayer play(IPlayTask task);

    /** Takes the task from its task player. */
    protected abstract boolean remove(IPlayTask task);

    /** Stops and removes the current task. */
    public boolean remove() {
        IPlayTask task = mTask;
        if (task == null)
            return false;
        mTask = null;
        mPlayer = null;
        mProvider = null;
        return remove(task);
    }

    /** The task was freed by its task player: it is no longer the current one. */
    @Override
    protected void onTaskFree(IPlayTask task) {
        super.onTaskFree(task);
        if (task == mTask) {
            mTask = null;
            mPlayer = null;
            mProvider = null;
        }
    }

    /* controls */

    public boolean seekTo(int index, int msec) {
        try {
            return mPlayer != null && mPlayer.seekTo(index, msec);
        } catch (Exception e) {
            Log.w(TAG, "seekTo", e);
            return false;
        }
    }

    public boolean pause() {
        try {
            return mPlayer != null && mPlayer.pause();
        } catch (Exception e) {
            Log.w(TAG, "pause", e);
            return false;
        }
    }

    public boolean resume() {
        try {
            return mPlayer != null && mPlayer.resume();
        } catch (Exception e) {
            Log.w(TAG, "resume", e);
            return false;
        }
    }

    public boolean toggle() {
        try {
            return mPlayer != null && mPlayer.toggle();
        } catch (Exception e) {
            Log.w(TAG, "toggle", e);
            return false;
        }
    }

    public boolean clearError(int seekTo) {
        try {
            return mPlayer != null && mPlayer.clearError(seekTo);
        } catch (Exception e) {
            Log.w(TAG, "clearError", e);
            return false;
        }
    }

    /* status */

    /** The task player's status; an empty status when none plays. */
    public PlayStatus getStatus() {
        try {
            PlayStatus status = mPlayer == null ? null : mPlayer.getStatus();
            return status != null ? status : new PlayStatus();
        } catch (Exception e) {
            Log.w(TAG, "getStatus", e);
            return new PlayStatus();
        }
    }

    /** The current program's status, null when no program plays. */
    public PlayStatus.ProgramStatus getProgramStatus() {
        return getStatus().getProgramStatus();
    }

    public PlayStatus.ProgramState getProgramState() {
        PlayStatus.ProgramStatus ps = getProgramStatus();
        return ps == null ? null : ps.getState();
    }

    public boolean isPlaying() {
        return getProgramState() == PlayStatus.ProgramState.STARTED;
    }

    public boolean isPause() {
        return getProgramState() == PlayStatus.ProgramState.PAUSED;
    }

    /** Index of the current program, -1 when none. */
    public int getCurrentIndex() {
        PlayStatus.ProgramStatus ps = getStatus().getProgramStatus();
        return ps == null ? -1 : ps.getIndex();
    }

    /** The url of the current task, null when none. */
    public String getUrl() {
        return mProvider == null ? null : mProvider.getUrl();
    }

    /* config and info by key */

    /** The task's config; the player config while no task plays. */
    public <E> E getConfig(PropConfigurableKey<E> key) {
        if (mPlayer == null || key == null)
            return key == null ? null : getPlayerConfig(key);
        try {
            return PropValue.unwrap(mPlayer.getConfig(key.getName()));
        } catch (Exception e) {
            Log.w(TAG, "getConfig", e);
            return null;
        }
    }

    public <E> boolean setConfig(PropConfigurableKey<E> key, E value) {
        if (mPlayer == null)
            return false;
        try {
            return mPlayer.setConfig(key.getName(), PropValue.wrap(value));
        } catch (Exception e) {
            Log.w(TAG, "setConfig", e);
            return false;
        }
    }

    public <E> E getInfo(PropKey<E> key) {
        if (mPlayer == null || key == null)
            return null;
        try {
            return PropValue.unwrap(mPlayer.getInfo(key.getName()));
        } catch (Exception e) {
            Log.w(TAG, "getInfo", e);
            return null;
        }
    }

    public <E> E getInfo(PropKey<E> key, E dflt) {
        E value = getInfo(key);
        return value != null ? value : dflt;
    }

    public <E> boolean setInfo(PropConfigurableKey<E> key, E value) {
        if (mPlayer == null)
            return false;
        try {
            return mPlayer.setInfo(key.getName(), PropValue.wrap(value));
        } catch (Exception e) {
            Log.w(TAG, "setInfo", e);
            return false;
        }
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mTask", mTask);
        dumpper.dump("mPlayer", mPlayer);
        dumpper.dump("mProvider", mProvider);
    }
}
