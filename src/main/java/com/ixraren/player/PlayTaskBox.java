/*
 * Wraps play providers as IPlayTask binders and fans out what task players report on them.
 * create(provider, config) builds a Task and records it in a process-wide registry, so that
 * fromTask can map a binder back to its box. A Task answers package and program loads from its
 * provider, and applies the box's player config to the base package. It forwards status and events
 * to invokeOnStatusChange and invokeOnEvent, and frees itself when the status says FREE.
 * notifyTaskSwitch records the current provider and player and clears the stored status. Listener
 * entries filter reports by provider and flags, and deliver on the caller's thread or on a Looper.
 */
package com.ixraren.player;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.provider.PlayProviderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 播放任务盒: turns a play provider into a play task (an IPlayTask binder that a task player, maybe
 * in another process, loads the package and programs from and reports status and events to) and
 * hands those reports to its listeners. It also holds the player config given to each new task.
 */
public abstract class PlayTaskBox implements Dumpable {

    private static final String TAG = "PlayTaskBox";

    /** The listener hears the task of whichever provider plays now. */
    public static final int FLAG_CURRENT_PROVIDER = 1;
    /** The listener hears only the task of the first provider played after it was added. */
    public static final int FLAG_FIRST_PROVIDER = 2;
    /** On adding, the listener is told the current task player and status at once. */
    public static final int FLAG_NEED_OLD_STATE = 4;

    /**
     * The registry maps a Task's binder to the box that made it. Values are weak references, so
     * the registry never keeps a box alive, and a cleared reference makes fromTask return null.
     * Any access must synchronize on sBoxes.
     */
    private static final Map<IBinder, WeakReference<PlayTaskBox>> sBoxes =
            new WeakHashMap<IBinder, WeakReference<PlayTaskBox>>();

    protected Context mContext;

    /**
     * Read by every Task's getBasePackage at the time of the call, so a config change also reaches
     * tasks that already exist on their next base package load.
     */
    private final PlayPackage mConfig = new PlayPackage();

    /**
     * Guarded by its own monitor. Callbacks iterate over the snapshot from listeners(), never over
     * this list.
     */
    private final List<ListenerEntry> mListeners = new ArrayList<ListenerEntry>();

    /** The provider that plays now (set by play before the old task stops), its task's last status and player. */
    protected volatile PlayProvider mCurrentProvider;
    private PlayStatus mCurrentStatus;
    private ITaskPlayer mCurrentPlayer;

    public PlayTaskBox(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The player this box plays for: itself for a player, the owner for a spots task. */
    public abstract BasePlayer getPlayer();

    /** The box that made a task of this process, null for a foreign one. */
    public static PlayTaskBox fromTask(IPlayTask task) {
        if (task == null)
            return null;
        WeakReference<PlayTaskBox> ref;
        synchronized (sBoxes) {
            // For a local Task, asBinder returns the Task itself, which is the key create()
            // stored. A proxy for a foreign binder finds no entry.
            ref = sBoxes.get(task.asBinder());
        }
        return ref == null ? null : ref.get();
    }

    /* player config */

    public <E> void setPlayerConfig(PropMutableKey<E> key, E value) {
        mConfig.setProp(key, value);
    }

    public <E> E getPlayerConfig(PropKey<E> key) {
        return mConfig.getProp(key);
    }

    protected PlayPackage getPlayerConfigSet() {
        return mConfig;
    }

    /* providers and tasks */

    /** The provider for a url, from the factory registered for its prefix or suffix. */
    protected PlayProvider create(String url) {
        PlayProvider provider = PlayProviderFactory.createByUrl(this, url);
        // A null return is only logged, and callers must handle a null provider.
        if (provider == null)
            Log.w(TAG, "create: no provider for " + url);
        return provider;
    }

    /** A play task on provider; its base package takes the player config, then config. */
    protected IPlayTask create(PlayProvider provider, PlayPackage config) {
        Task task = new Task(provider, config);
        synchronized (sBoxes) {
            // The registry entry is removed again in onTaskFree.
            sBoxes.put(task, new WeakReference<PlayTaskBox>(this));
        }
        return task;
    }

    /* listeners */

    private static class ListenerEntry {
        final PlayStatusChangeListener mListener;
        final PlayProvider mProvider;
        final Handler mHandler;
        final int mFlags;
        PlayProvider mFirst;

        ListenerEntry(PlayStatusChangeListener l, PlayProvider provider, Looper looper, int flags) {
            mListener = l;
            mProvider = provider;
            // With no looper the entry has no handler, so callbacks run on whatever thread reports
            // them.
            mHandler = looper == null ? null : new Handler(looper);
            mFlags = flags;
        }

        boolean accepts(PlayProvider who) {
            // A fixed provider overrides both flags: only that provider's reports pass.
            if (mProvider != null)
                return who == mProvider;
            if ((mFlags & FLAG_FIRST_PROVIDER) != 0) {
                // The first provider that accepts sees becomes the only one accepted. For example,
                // play A then B, and the entry hears only A. A null provider passes but does not
                // set the latch.
                if (mFirst == null)
                    mFirst = who;
                return who == mFirst;
            }
            return true;
        }

        void post(Runnable r) {
            // The callback runs inline when there is no handler or the caller is already on its
            // looper; otherwise it is posted. Posting through one handler keeps callbacks in
            // order.
            if (mHandler == null || mHandler.getLooper() == Looper.myLooper())
                r.run();
            else
                mHandler.post(r);
        }
    }

    public void addPlayListener(IPlayListener l, int flags) {
        addListener(l, null, null, flags);
    }

    public void addPlayListener(IPlayListener l, PlayProvider provider, Looper looper) {
        addListener(l, provider, looper, 0);
    }

    public void addPlayListener(IPlayListener l, PlayProvider provider, Looper looper, int flags) {
        addListener(l, provider, looper, flags);
    }

    public void removePlayListener(IPlayListener l) {
        removePlayStatusChangeListener(l);
    }

    public void addPlayStatusChangeListener(PlayStatusChangeListener l) {
        addListener(l, null, null, FLAG_CURRENT_PROVIDER);
    }

    public void addPlayStatusChangeListener(PlayStatusChangeListener l, int flags) {
        addListener(l, null, null, flags);
    }

    public void addPlayStatusChangeListener(PlayStatusChangeListener l, PlayProvider provider, Looper looper) {
        addListener(l, provider, looper, 0);
    }

    public void removePlayStatusChangeListener(PlayStatusChangeListener l) {
        synchronized (mListeners) {
            // Walks backwards, so that removing an entry does not skip the next one. Every entry
            // of l is removed, including ones from repeated adds.
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                if (mListeners.get(i).mListener == l)
                    mListeners.remove(i);
            }
        }
    }

    private void addListener(PlayStatusChangeListener l, PlayProvider provider, Looper looper, int flags) {
        final ListenerEntry entry = new ListenerEntry(l, provider, looper, flags);
        synchronized (mListeners) {
            // The entry is added before the replay, so reports arriving in between are delivered
            // to it as well.
            mListeners.add(entry);
        }
        // The replay needs FLAG_NEED_OLD_STATE, a current provider, and acceptance by the entry.
        // With FLAG_FIRST_PROVIDER, this accepts call already latches the current provider as the
        // first one.
        if ((flags & FLAG_NEED_OLD_STATE) != 0 && mCurrentProvider != null && entry.accepts(mCurrentProvider)) {
            // The provider, player and status are captured now, so a task switch before a posted
            // replay runs does not change what the replay reports.
            final PlayProvider who = mCurrentProvider;
            final ITaskPlayer player = mCurrentPlayer;
            final PlayStatus status = mCurrentStatus;
            entry.post(new Runnable() {
                @Override
                public void run() {
                    if (entry.mListener instanceof IPlayListener)
                        ((IPlayListener) entry.mListener).onTaskSwitch(who, player);
                    // Right after a task switch there is no stored status, and then only
                    // onTaskSwitch is replayed.
                    if (status != null)
                        entry.mListener.onStatusChange(who, new PlayStatus(status));
                }
            });
        }
    }

    private ListenerEntry[] listeners() {
        synchronized (mListeners) {
            // Callbacks iterate over a snapshot, so listeners may add or remove entries during
            // delivery without the lock being held.
            return mListeners.toArray(new ListenerEntry[mListeners.size()]);
        }
    }

    protected void notifyTaskSwitch(final PlayProvider newProvider, final ITaskPlayer newPlayer) {
        mCurrentProvider = newProvider;
        mCurrentPlayer = newPlayer;
        // The new task has not reported yet. Clearing the status also keeps a replay from showing
        // the old task's status with the new player.
        mCurrentStatus = null;
        for (final ListenerEntry e : listeners()) {
            // Only IPlayListener entries hear a switch. A null provider is accepted by an entry
            // without a fixed provider, unless FLAG_FIRST_PROVIDER has already latched one.
            if (!(e.mListener instanceof IPlayListener) || !e.accepts(newProvider))
                continue;
            e.post(new Runnable() {
                @Override
                public void run() {
                    ((IPlayListener) e.mListener).onTaskSwitch(newProvider, newPlayer);
                }
            });
        }
    }

    protected void invokeOnStatusChange(final PlayProvider who, final PlayStatus status) {
        // Only the current provider's status is stored for the replay. A late report from an older
        // task is still delivered but not kept.
        if (who == mCurrentProvider)
            mCurrentStatus = status;
        for (final ListenerEntry e : listeners()) {
            // FLAG_CURRENT_PROVIDER entries drop reports from any provider other than the current
            // one, such as the old task's last statuses after mCurrentProvider has moved on. Plain
            // status listeners are included here.
            if (!e.accepts(who) || ((e.mFlags & FLAG_CURRENT_PROVIDER) != 0 && who != mCurrentProvider))
                continue;
            // Each listener gets its own copy of the status.
            final PlayStatus copy = new PlayStatus(status);
            e.post(new Runnable() {
                @Override
                public void run() {
                    e.mListener.onStatusChange(who, copy);
                }
            });
        }
    }

    protected void invokeOnEvent(final PlayProvider who, final int event, final int param) {
        for (final ListenerEntry e : listeners()) {
            // The same filter as for status, restricted to IPlayListener entries, since only they
            // have onEvent.
            if (!(e.mListener instanceof IPlayListener) || !e.accepts(who)
                    || ((e.mFlags & FLAG_CURRENT_PROVIDER) != 0 && who != mCurrentProvider))
                continue;
            e.post(new Runnable() {
                @Override
                public void run() {
                    ((IPlayListener) e.mListener).onEvent(who, event, param);
                }
            });
        }
    }

    /** The task's player freed it: a task of this box releases its provider. */
    protected void onTaskFree(IPlayTask task) {
        // Only a Task carries a provider to release; any other IPlayTask is ignored.
        if (!(task instanceof Task))
            return;
        synchronized (sBoxes) {
            // The task leaves the registry before its provider is released, so fromTask stops
            // returning a box for a task that has been freed.
            sBoxes.remove(task);
        }
        ((Task) task).mProvider.release();
    }

    /* the task */

    /**
     * The IPlayTask of one provider: package and programs come from the provider, status and events
     * go to the box's listeners.
     */
    protected class Task extends IPlayTask.Stub implements Dumpable {
        final PlayProvider mProvider;
        /**
         * Config for this task alone, which may be null.
         */
        final PlayPackage mPlayConfig;

        Task(PlayProvider provider, PlayPackage config) {
            mProvider = provider;
            mPlayConfig = config;
        }

        public PlayProvider getProvider() {
            return mProvider;
        }

        @Override
        public String getUrl() {
            return mProvider.getUrl();
        }

        @Override
        public PlayPackage getBasePackage() {
            // The provider's base package is wrapped first. The box's config as it is now is
            // applied next, then this task's config.
            PlayPackage pkg = new PlayPackage(mProvider.getBasePackage());
            pkg.apply(mConfig);
            if (mPlayConfig != null)
                pkg.apply(mPlayConfig);
            return pkg;
        }

        @Override
        public PlayPackage getPackage(PlayInfo info) {
            try {
                return mProvider.getPackage(info);
            } catch (Exception e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public PlayProgram getProgram(int index, PlayInfo info) {
            try {
                return mProvider.getProgram(index, info);
            } catch (Exception e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public boolean cancel(int fetchIdx) {
            // Index -1 is the package load, others are programs.
            return fetchIdx == -1 ? mProvider.cancelGetPackage() : mProvider.cancelGetProgram(fetchIdx);
        }

        @Override
        public void onStatusChange(PlayStatus status) {
            invokeOnStatusChange(mProvider, status);
            // Listeners receive the FREE status before onTaskFree releases the provider, but
            // posted callbacks may still run after the release.
            if (status.getPackageState() == PlayStatus.PackageState.FREE)
                onTaskFree(this);
        }

        @Override
        public PlayStatus.DataStatus getDataStatus(int program) {
            try {
                return mProvider.getDataStatus(program);
            } catch (Exception e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public void onEvent(int event, int param) {
            invokeOnEvent(mProvider, event, param);
        }

        @Override
        public String toString() {
            return "Task[" + mProvider + "]";
        }

        @Override
        public void dump(Dumpper dumpper) {
            dumpper.dump("mProvider", mProvider);
            dumpper.dump("mPlayConfig", mPlayConfig);
        }
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mConfig", mConfig);
        // Only the number of listener entries is dumped, not the listeners themselves.
        dumpper.dump("mListeners", mListeners.size());
        dumpper.dump("mCurrentProvider", mCurrentProvider);
        dumpper.dump("mCurrentPlayer", mCurrentPlayer);
        dumpper.dump("mCurrentStatus", mCurrentStatus);
    }
}
