/*
 * Keeps the UI-side view of a player: the player, its package and status, the current play info
 * with its program and status, and an optional nested spot instance. It passes every change on to
 * registered listeners. Protected setters update these fields and then call one of the callback
 * overloads, which call the matching listener method on each listener. The listener list keeps
 * IStableListener entries at its front; clearListeners, restoreListeners and syncListeners move
 * only the others, with a spot instance's listeners placed first and followed by a null separator.
 * Refreshes of expired programs or packages go through ProgramUpdater, which merges them into one
 * request run on a strand.
 */
package com.ixraren.player.view;

import android.os.SystemClock;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.Factory;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.util.thread.WorkThreadPool;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayElement;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PlayInfoForUI implements Dumpable {
    protected static final String TAG = "PlayInfoForUI";

    /**
     * Read only by syncListeners: when it is null this instance counts as top-level and sends
     * onTaskSwitch during the replay.
     */
    public PlayInfoForUI mParentInfo;
    /**
     * Nested instance that gets its own listener set; clearListeners, restoreListeners and
     * syncListeners recurse into it using a null entry as the separator.
     */
    public PlayInfoForUI mSpotInfo;

    public PlayInfo mInfo;
    public PlayProgram mProgram;
    public PlayStatus.ProgramStatus mStatus;
    public PlayPackage mPackage;
    public PlayStatus mPackageStatus;
    public BasePlayer mPlayer;
    public IWallpaperUIFactory mUIFactory;

    /**
     * The first mStableListenerCount entries are always IStableListener instances. A for-each over
     * a CopyOnWriteArrayList walks a snapshot, so a listener may add or remove listeners during a
     * callback without breaking the loop.
     */
    protected CopyOnWriteArrayList<IListener> mListeners = new CopyOnWriteArrayList<IListener>();
    /**
     * Insert position for the next stable listener, and the length of the prefix that
     * clearListeners keeps.
     */
    private int mStableListenerCount;
    /**
     * The base hooks do nothing and update returns null, so no refresh has an effect until a
     * subclass installs its own updater through setProgramUpdater.
     */
    private ProgramUpdater mProgramUpdater = new ProgramUpdater();

    /**
     * Reset on every setInfo call; setAttached forwards to it.
     */
    public PlayInnerInfo mInnerInfo = new PlayInnerInfo(this);

    public interface IListener {

        void onTaskSwitch(BasePlayer player);

        void onPackageReady(PlayPackage info);

        void onPlaySwitch(PlayInfo info);

        void onSpotStart(PlayInfoForUI info);

        void onSpotStop(PlayInfoForUI info);

        void onStatusChange(PlayStatus status);

        void onEvent(int what, int extra);

        void onTimeTick(long now);

        void onInnerInfoChange(PlayInnerInfo oldInfo, PlayInnerInfo newInfo);
    }

    /**
     * No-op adapter, so a subclass overrides only the callbacks it needs.
     */
    public static class Listener implements IListener {

        @Override
        public void onTaskSwitch(BasePlayer player) {
        }

        @Override
        public void onPackageReady(PlayPackage info) {
        }

        @Override
        public void onPlaySwitch(PlayInfo info) {
        }

        @Override
        public void onSpotStart(PlayInfoForUI info) {
        }

        @Override
        public void onSpotStop(PlayInfoForUI info) {
        }

        @Override
        public void onStatusChange(PlayStatus status) {
        }

        @Override
        public void onEvent(int what, int extra) {
        }

        @Override
        public void onTimeTick(long now) {
        }

        @Override
        public void onInnerInfoChange(PlayInnerInfo oldInfo, PlayInnerInfo newInfo) {
        }
    }

    /**
     * Marker type: listeners of this type stay at the front of the list and are kept across
     * clearListeners, restoreListeners and syncListeners.
     */
    public interface IStableListener extends IListener {
    }

    public static class StableListener extends Listener implements IStableListener {
    }

    /**
     * Holds two slots, a pending request (mToUpdate*) and an in-progress one (mUpdating*). An
     * index of -2 means the slot is empty, -1 means the whole package, and 0 or more means that
     * program index. All slot changes happen while synchronized on this object.
     */
    public static class ProgramUpdater implements Runnable {

        private BasePlayer mToUpdatePlayer;
        private int mToUpdateIndex = -2;
        private BasePlayer mUpdatingPlayer;
        private int mUpdatingIndex = -2;

        /**
         * Strand on which run() is executed; post queues this object onto it.
         */
        private WorkThreadPool.Strand mStrand = WorkThreadPool.allocStrand(TAG);

        protected ProgramUpdater() {
        }

        /**
         * Does nothing if the same request is already pending. If the request matches the one in
         * progress, it is only recorded, because that run clears it when it ends. Otherwise the
         * in-progress work is cancelled and a run is queued when player is non-null and index is
         * -1 or more. Example: post(p,3) while (p,5) is updating leaves (p,3) pending, calls
         * cancel(p,5) and queues a run. post(null,-1) only clears and cancels.
         */
        private void post(BasePlayer player, int index) {
            synchronized (this) {
                if (player != mToUpdatePlayer
                        || index != mToUpdateIndex) {
                    mToUpdatePlayer = player;
                    mToUpdateIndex = index;

                    if (player == mUpdatingPlayer && index == mUpdatingIndex) {
                        return;
                    }

                    BasePlayer cancelPlayer = mUpdatingPlayer;
                    int cancelIndex = mUpdatingIndex;
                    mUpdatingPlayer = null;
                    mUpdatingIndex = -2;

                    if (cancelPlayer != null
                            && cancelIndex >= -1) {
                        if (cancelIndex >= 0) {
                            cancel(cancelPlayer, cancelIndex);
                        } else {
                            cancel(cancelPlayer);
                        }
                    }

                    if (player != null
                            && index >= -1) {
                        mStrand.execute(this);
                    }
                }
            }
        }

        /**
         * Matches when any one of player or index equals either slot, then clears both slots and
         * cancels the in-progress work.
         */
        private void pop(BasePlayer player, int index) {
            synchronized (this) {
                if (player == mToUpdatePlayer
                        || index == mToUpdateIndex
                        || player == mUpdatingPlayer
                        || index == mUpdatingIndex) {

                    BasePlayer cancelPlayer = mUpdatingPlayer;
                    int cancelIndex = mUpdatingIndex;
                    mUpdatingPlayer = null;
                    mUpdatingIndex = -2;
                    mToUpdatePlayer = null;
                    mToUpdateIndex = -2;

                    if (cancelPlayer != null
                            && cancelIndex >= -1) {
                        if (cancelIndex >= 0) {
                            cancel(cancelPlayer, cancelIndex);
                        } else {
                            cancel(cancelPlayer);
                        }
                    }
                }
            }
        }

        /**
         * Moves the pending request into "updating" under the lock, then calls update() without
         * holding it. A run queued for a request that was later cleared to -2 or to a null player
         * returns here.
         */
        @Override
        public void run() {
            BasePlayer player;
            int index;
            synchronized (this) {
                if (mToUpdatePlayer == null || mToUpdateIndex < -1) {
                    return;
                }
                player = mUpdatingPlayer = mToUpdatePlayer;
                index = mUpdatingIndex = mToUpdateIndex;
            }

            Log.d(TAG, "ProgramUpdater update " + index);

            PlayElement elem;
            if (index >= 0) {
                elem = update(player, index);
            } else {
                elem = update(player);
            }

            // Clears a slot only if it still holds this request; a post that arrived during
            // update() has already cleared the updating slot, and its new pending request stays
            // for the queued run.
            synchronized (this) {
                if (player == mUpdatingPlayer
                        && mUpdatingIndex == index) {
                    mUpdatingPlayer = null;
                    mUpdatingIndex = -2;
                }
                // Clearing the matching pending request makes later queued runs return early, so
                // several posts made before a run starts end in a single update of the latest
                // request.
                if (player == mToUpdatePlayer
                        && mToUpdateIndex == index) {
                    mToUpdatePlayer = null;
                    mToUpdateIndex = -2;
                }
            }

            // The index decides the cast: 0 or more came from update(player, index) and yields a
            // PlayProgram, while -1 came from update(player) and yields a PlayPackage.
            if (elem != null) {
                if (index >= 0) {
                    onUpdated(player, index, (PlayProgram) elem);
                } else {
                    onUpdated(player, (PlayPackage) elem);
                }
            }
        }

        /**
         * Default hooks do nothing; a subclass overrides cancel to stop work, update to fetch on
         * the strand, and onUpdated to use a non-null result.
         */
        protected void cancel(BasePlayer player, int index) {
        }

        protected PlayProgram update(BasePlayer player, int index) {
            return null;
        }

        protected void onUpdated(BasePlayer player, int index, PlayProgram program) {
        }

        protected void cancel(BasePlayer player) {
        }

        protected PlayPackage update(BasePlayer player) {
            return null;
        }

        protected void onUpdated(BasePlayer player, PlayPackage pack) {
        }
    }

    /**
     * Casts the UI factory to Factory, so a factory that does not extend Factory throws
     * ClassCastException here.
     */
    public <E> E getUIConfig(PropKey<E> key) {
        return ((Factory<?>) mUIFactory).getConfig(key);
    }

    public <E> E getUIConfig(PropKey<E> key, E dflt) {
        return ((Factory<?>) mUIFactory).getConfig(key, dflt);
    }

    public abstract <E> E getGlobalInfo(PropKey<E> key);

    public abstract <E> E getGlobalConfig(PropMutableKey<E> key, boolean check);

    public abstract <E> boolean setGlobalConfig(PropMutableKey<E> key, E value, boolean check);

    /**
     * Duplicates are ignored. A stable listener goes at the end of the stable prefix; for example
     * [S1, A, B] with count 1 becomes [S1, S2, A, B] with count 2 after adding S2.
     */
    public void addListener(IListener l) {
        if (!mListeners.contains(l)) {
            if (l instanceof IStableListener) {
                mListeners.add(mStableListenerCount, l);
                ++mStableListenerCount;
            } else {
                mListeners.add(l);
            }
        }
    }

    /**
     * The count drops only when the listener was actually present and is stable, which keeps the
     * prefix rule intact.
     */
    public void removeListener(IListener l) {
        if (mListeners.remove(l)) {
            if (l instanceof IStableListener) {
                --mStableListenerCount;
            }
        }
    }

    /**
     * Returns the non-stable listeners in a new list and keeps only the stable prefix here. When a
     * spot instance exists, its own cleared list comes first, followed by null. Example: the spot
     * returns [X] and this holds [S, A, B] → the result is [X, null, A, B] and this keeps [S].
     */
    public List<IListener> clearListeners() {
        List<IListener> listeners = new ArrayList<IListener>();
        if (mSpotInfo != null) {
            listeners.addAll(mSpotInfo.clearListeners());
            listeners.add(null);
        }

        listeners.addAll(mListeners.subList(mStableListenerCount, mListeners.size()));

        List<IListener> stableListeners = mListeners.subList(0, mStableListenerCount);
        mListeners = new CopyOnWriteArrayList<IListener>();
        mListeners.addAll(0, stableListeners);

        return listeners;
    }

    /**
     * Expects the layout made by clearListeners. With a spot instance present and no null in the
     * list, indexOf gives -1 and subList throws. Any non-stable listeners added since the clear
     * are replaced by those passed in.
     */
    public void restoreListeners(List<IListener> listeners) {
        Log.d(TAG, "restoreListeners");
        int beginIndex = 0;
        if (mSpotInfo != null) {
            beginIndex = listeners.indexOf(null);
            mSpotInfo.restoreListeners(listeners.subList(0, beginIndex));
            ++beginIndex;
        }

        List<IListener> stableListeners = mListeners.subList(0, mStableListenerCount);
        mListeners = new CopyOnWriteArrayList<PlayInfoForUI.IListener>();
        mListeners.addAll(0, stableListeners);
        mListeners.addAll(listeners.subList(beginIndex, listeners.size()));
    }

    /**
     * Current non-stable listeners are replayed into the present state: task, package, play info
     * and spot start. The passed-in listeners then get the matching teardown in reverse order:
     * spot stop, play switch to null and task switch to null. Stable listeners take part in
     * neither and are put back at the front afterwards, so the count ends equal to their number.
     */
    public void syncListeners(List<IListener> listeners) {
        Log.d(TAG, "syncListeners");

        List<IListener> spotListeners = null;
        if (mSpotInfo != null) {
            int endIndex = listeners.indexOf(null);

            spotListeners = listeners.subList(0, endIndex);
            listeners = listeners.subList(endIndex + 1, listeners.size());
        }

        List<IListener> stableListeners = mListeners.subList(0, mStableListenerCount);
        List<IListener> listeners2 = mListeners.subList(mStableListenerCount, mListeners.size());

        mListeners = new CopyOnWriteArrayList<PlayInfoForUI.IListener>();
        mListeners.addAll(listeners2);
        mStableListenerCount = 0;

        if (mPlayer != null) {
            if (mParentInfo == null) {
                Log.d(TAG, "syncListeners onTaskSwitch: " + mPlayer);
                callback(mListeners, mPlayer);
            }

            if (isPackageReady()) {
                Log.d(TAG, "syncListeners onPackageReady: " + mPackage);
                callback(mListeners, mPackage);

                if (mInfo != null) {
                    Log.d(TAG, "syncListeners onPlaySwitch: " + mInfo);
                    callback(mListeners, mInfo);
                }

                if (mSpotInfo != null) {
                    Log.d(TAG, "syncListeners onSpotStart: " + mSpotInfo);
                    callback(mListeners, mSpotInfo, true);

                    // Recurses with the part before the null separator, so each spot level replays
                    // and tears down its own listeners between this level's onSpotStart and
                    // onSpotStop.
                    mSpotInfo.syncListeners(spotListeners);

                    Log.d(TAG, "syncListeners onSpotStop: " + mSpotInfo);
                    callback(listeners, mSpotInfo, false);
                }

                if (mInfo != null) {
                    Log.d(TAG, "syncListeners onPlaySwitch: " + null);
                    callback(listeners, (PlayInfo) null);
                }
            }

            if (mParentInfo == null) {
                Log.d(TAG, "syncListeners onTaskSwitch: " + null);
                callback(listeners, (BasePlayer) null);
            }
        }

        mListeners.addAll(0, stableListeners);
        mStableListenerCount += stableListeners.size();
    }

    /**
     * PROP_EXPIRE defaults to Long.MAX_VALUE, so a program without it never counts as expired.
     * Example: expire 1000 and uptime 1500 posts (mPlayer, index), but only if there is no current
     * info or its status is ready. Requires mPackage to be non-null.
     */
    public void updateProgram(int index) {
        PlayProgram program = mPackage.getProgram(index);
        long now = SystemClock.uptimeMillis();
        if (program.getProp(PlayProgram.PROP_EXPIRE, Long.MAX_VALUE) <= now
                && (mInfo == null || mInfo.getStatus().isReady())) {
            mProgramUpdater.post(mPlayer, index);
        }
    }

    /**
     * Same expiry test applied to the package, posted with index -1 so that run() calls
     * update(player).
     */
    public void updatePackage() {
        PlayPackage pack = mPackage;
        long now = SystemClock.uptimeMillis();
        if (pack.getProp(PlayProgram.PROP_EXPIRE, Long.MAX_VALUE) <= now) {
            mProgramUpdater.post(mPlayer, -1);
        }
    }

    public abstract boolean updateStatus(boolean force);

    public PlayStatus.PackageState getPackageState() {
        return mPackageStatus.getPackageState();
    }

    /**
     * A package with zero programs does not count as ready.
     */
    public boolean isPackageReady() {
        return mPackage != null && mPackage.getProgramCount() != 0;
    }

    public int getProgramIndex() {
        return mStatus.getIndex();
    }

    public PlayStatus.ProgramStatus getProgramStatus() {
        return mStatus;
    }

    public PlayStatus.ProgramState getProgramState() {
        return mStatus.getState();
    }

    /**
     * mInfo is checked first because setInfo sets and clears mStatus together with it.
     */
    public boolean isProgramReady() {
        return mInfo != null && mStatus.isReady();
    }

    /**
     * Refreshes the status without forcing it before reading the position.
     */
    public int getProgramPosition() {
        updateStatus(false);
        return mStatus.getPosition();
    }

    public <E> E getInfoProp(PropKey<E> key) {
        return mInfo.getProp(key);
    }

    /**
     * A null property value, present or not, yields the default.
     */
    public <E> E getInfoProp(PropKey<E> key, E dflt) {
        E prop = getInfoProp(key);
        if (prop != null) {
            return prop;
        }
        return dflt;
    }

    public boolean hasSpotTask() {
        return mSpotInfo != null;
    }

    public void setAttached(boolean attached) {
        mInnerInfo.setAttached(attached);
    }

    protected void setProgramUpdater(ProgramUpdater updater) {
        mProgramUpdater = updater;
    }

    /**
     * Spot and info are torn down before the player changes, so listeners get onSpotStop and
     * onPlaySwitch(null) before onTaskSwitch. Package and status are kept only for a non-null
     * player, and onTaskSwitch fires even when it is null.
     */
    protected void setPlayer(BasePlayer player, PlayPackage pack, PlayStatus status) {
        Log.d(TAG, "setPlayer " + player);

        if (mSpotInfo != null) {
            setSpotInfo(null);
        }
        if (mInfo != null) {
            setInfo(null);
        }

        mPlayer = player;

        mPackage = null;
        mPackageStatus = null;

        if (mPlayer != null) {
            mPackage = pack;
            mPackageStatus = status;
        }

        callback(mListeners, mPlayer);
    }

    /**
     * A null package clears the field without any callback.
     */
    protected void setPackage(PlayPackage pack) {
        Log.d(TAG, "setPackage " + pack);
        mPackage = pack;
        if (pack != null) {
            callback(mListeners, pack);
        }
    }

    /**
     * The old spot instance is detached from its player and loses its non-stable listeners.
     * Passing null sends onSpotStop with the old instance, which is null if there was none. A
     * non-null info sends only onSpotStart for the new one.
     */
    protected void setSpotInfo(PlayInfoForUI info) {
        Log.d(TAG, "setSpotInfo " + info);

        if (mSpotInfo != null) {
            mSpotInfo.setPlayer(null, null, null);
            mSpotInfo.clearListeners();
        }

        if (info == null) {
            PlayInfoForUI spotInfo = mSpotInfo;
            mSpotInfo = null;
            callback(mListeners, spotInfo, false);
        } else {
            mSpotInfo = info;
            callback(mListeners, info, true);
        }
    }

    /**
     * Clearing also posts (null,-1), which cancels any in-progress update and drops the pending
     * one. The inner info is reset and onPlaySwitch fires in both cases, with a null argument when
     * clearing.
     */
    protected void setInfo(PlayInfo info) {
        Log.d(TAG, "setInfo " + info);

        if (info == null) {
            mInfo = null;
            mProgram = null;
            mStatus = null;
            mProgramUpdater.post(null, -1);

        } else {
            mInfo = info;
            mProgram = info.getProgram();
            mStatus = info.getStatus();
        }

        if (mInnerInfo != null) {
            mInnerInfo.reset();
        }

        callback(mListeners, info);
    }

    protected void setStatus(PlayStatus status) {
        Log.d(TAG, "setStatus " + status);
        callback(mListeners, status);
    }

    /**
     * Listeners get the raw event first. An info-changed event whose decoded property is the
     * package refreshes mPackage, and one about the program or index re-runs setInfo(mInfo), which
     * re-reads the program and status and fires onPlaySwitch again; both paths need mInfo to be
     * non-null.
     */
    protected void notifyEvent(int what, int prop) {
        Log.d(TAG, "notifyEvent " + what + "/" + prop);

        callback(mListeners, what, prop);

        // event 16: a property of the play info has changed
        if (what == PlayInfo.EVENT_INFO_CHANGED) {
            if (PlayInfo.getPropAt(prop) == PlayInfo.PROP_PACKAGE) {
                setPackage(mInfo.getPackage());
            } else if (PlayInfo.getPropAt(prop) == PlayInfo.PROP_PROGRAM
                    || PlayInfo.getPropAt(prop) == PlayInfo.PROP_INDEX) {
                setInfo(mInfo);
            }
        }
    }

    protected void notifyInnerInfoChange(PlayInnerInfo oldInfo, PlayInnerInfo newInfo) {
        Log.d(TAG, "notifyInnerInfoChange");

        callback(mListeners, oldInfo, newInfo);
    }

    /**
     * The delay is passed unchanged as onTimeTick's argument.
     */
    protected void onTimer(long delay) {
        callback(mListeners, delay);
    }

    /**
     * Every callback overload catches each listener's Throwable and logs it, so one failing
     * listener does not stop later ones from being called.
     */
    protected void callback(Collection<IListener> listeners, BasePlayer player) {
        for (IListener l : listeners) {
            try {
                l.onTaskSwitch(player);
            } catch (Throwable th) {
                dumpThrowable("onTaskSwitch", th);
            }
        }
    }

    protected void callback(Collection<IListener> listeners, PlayPackage info) {
        for (IListener l : listeners) {
            try {
                l.onPackageReady(info);
            } catch (Throwable th) {
                dumpThrowable("onPackageReady", th);
            }
        }
    }

    protected void callback(Collection<IListener> listeners, PlayInfo info) {
        for (IListener l : listeners) {
            try {
                l.onPlaySwitch(info);
            } catch (Throwable th) {
                dumpThrowable("onPlaySwitch", th);
            }
        }
    }

    /**
     * start chooses between onSpotStart and onSpotStop for the whole loop.
     */
    protected void callback(Collection<IListener> listeners, PlayInfoForUI info, boolean start) {
        if (start) {
            for (IListener l : listeners) {
                try {
                    l.onSpotStart(info);
                } catch (Throwable th) {
                    dumpThrowable("onSpotStart", th);
                }
            }
        } else {
            for (IListener l : listeners) {
                try {
                    l.onSpotStop(info);
                } catch (Throwable th) {
                    dumpThrowable("onSpotStop", th);
                }
            }
        }
    }

    protected void callback(Collection<IListener> listeners, PlayStatus status) {
        for (IListener l : listeners) {
            try {
                l.onStatusChange(status);
            } catch (Throwable th) {
                dumpThrowable("onStatusChange", th);
            }
        }
    }

    protected void callback(Collection<IListener> listeners, int what, int prop) {
        for (IListener l : listeners) {
            try {
                l.onEvent(what, prop);
            } catch (Throwable th) {
                dumpThrowable("onEvent", th);
            }
        }
    }

    protected void callback(Collection<IListener> listeners,
            PlayInnerInfo oldInfo,
            PlayInnerInfo newInfo) {
        for (IListener l : listeners) {
            try {
                l.onInnerInfoChange(oldInfo, newInfo);
            } catch (Throwable th) {
                dumpThrowable("onInnerInfoChange", th);
            }
        }
    }

    protected void callback(Collection<IListener> listeners, long delay) {
        for (IListener l : listeners) {
            try {
                l.onTimeTick(delay);
            } catch (Throwable th) {
                dumpThrowable("onTimeTick", th);
            }
        }
    }

    /**
     * Passes this instance to the log call along with the message and throwable.
     */
    protected void dumpThrowable(String msg, Throwable th) {
        Log.e(TAG, msg, this, th);
    }

    @Override
    public void dump(Dumpper dp) {
        dp.dump("mUIFactory", String.valueOf(mUIFactory));
        dp.dump("mPlayer", mPlayer);
        dp.dump("mPackage", mPackage);
        dp.dump("mPackageStatus", mPackageStatus);
        dp.dump("mInfo", mInfo);
        dp.dump("mProgram", mProgram);
        dp.dump("mStatus", mStatus);
        dp.dump("mSpotInfo", mSpotInfo);

        dp.dump("mInnerInfo", mInnerInfo);

        dp.dump("mListeners", mListeners);
        dp.dump("mStableListenerCount", mStableListenerCount);
    }
}
