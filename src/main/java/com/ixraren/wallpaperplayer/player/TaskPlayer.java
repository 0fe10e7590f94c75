/*
 * Drives playback of a package of programs supplied by a remote IPlayTask, forwarding each request
 * to protected do* hooks that subclasses override, or to a nested spot player while one is active.
 * start() loads the package, on a worker thread when none is present yet, and onPackageLoad sets
 * up a visitor that picks the start index. select() builds a PlayInfo for the chosen program, and
 * play() hands it to doPlay. Hooks report back through onStateChangeTo, onEvent and onInfoUpdated;
 * each ignores calls for any info other than the current mInfo, apart from counting stops. All
 * state is guarded by mLock. Changes queue notifications, and the outermost caller delivers them
 * through notifyListener after releasing the lock, to local listeners and, for status and events,
 * to the remote task. mPending counts programs handed to doPlay that have not yet reported
 * STOPPED, and a stopping package closes only when it reaches zero.
 */
package com.ixraren.wallpaperplayer.player;

import android.os.Binder;
import android.os.Parcel;
import android.os.SystemClock;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropValue;
import com.ixraren.base.util.parcel.RemoteException;
import com.ixraren.base.util.parcel.RemoteInterface;
import com.ixraren.base.util.thread.WorkThreadPool;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.WallpaperFetcher;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayStatus.DataStatus;
import com.ixraren.player.core.PlayStatus.PackageState;
import com.ixraren.player.core.PlayStatus.ProgramState;
import com.ixraren.player.core.PlayStatus.ProgramStatus;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.core.PlayVisitor;
import com.ixraren.wallpaperplayer.database.PlayHistoryManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binder stub for ITaskPlayer. Remote calls and local callers share the same lock-guarded state,
 * so every public mutator takes mLock and calls notifyListener only after leaving it.
 */
public class TaskPlayer extends ITaskPlayer.Stub implements Dumpable {

    private static final String TAG = "TaskPlayer";

    public static final int GLOBAL_CONFIG_DEFAULT = 0;
    public static final int GLOBAL_CONFIG_USER    = 1;

    /**
     * Incremented once per construction to number each player's log prefix; the first player gets
     * 000000.
     */
    private static int ID = 0;

    /**
     * Never populated or played; used only in setConfig to test whether a key belongs to the
     * URL-level key set, which selects the URL_CONFIG_CHANGED event.
     */
    private static final PlayURL sURLConfig = new PlayURL();

    /**
     * While non-null, pause, resume, toggle and config changes are forwarded to this player, and
     * this player's own seek, status refresh and doPlay are skipped.
     */
    private TaskPlayer mSpotPlayer;

    /**
     * Holds the latest package-loading runnable. A load applies its result only while it is still
     * this value, so a newer start() supersedes an older load in flight.
     */
    private Runnable mLoadPackageRun;

    /**
     * Guards every mutable field below. Notifications are queued while it is held and drained only
     * after it is released.
     */
    private Object mLock;
    /**
     * Per-instance log prefix such as "[000005|url] ", set in the constructor once the task's URL
     * is known.
     */
    private String TAG2;

    /**
     * Attached to the active spot player. When the spot reports its package STOPPED, spot_stop
     * detaches it and resumes this player's own program.
     */
    private PlayListener mSpotListener = new EmptyPlayListener() {
        @Override
        public void onStatusChange(TaskPlayer player, PlayStatus newStatus) {
            // Only the package reaching STOPPED matters here; other spot states need no reaction
            // from the parent.
            if (newStatus.getPackageState() == PackageState.STOPPED) {
                spot_stop(player);
            }
        }
    };

    /* config */

    private PlayPackage mConfig;
    /**
     * The task URL, also used as the key under which persisted history is saved and loaded.
     */
    private String mUrl;
    /**
     * Null until the task supplies a package; once loaded, its program list is merged in place by
     * updatePackage.
     */
    private PlayPackage mPackage;
    /**
     * The program behind mInfo; it is set and cleared together with mInfo in select.
     */
    private PlayProgram mProgram;
    /**
     * Incremented for each doPlay with a non-null info and decremented when an info reports
     * STOPPED; stop and next close the package only at zero.
     */
    private int mPending;
    /**
     * When set, history is restored in start and written by save and, with mDistinct, per program
     * in select.
     */
    private boolean mPersisted;
    /**
     * Together with mPersisted, settings and position are stored per program URL instead of only
     * per package.
     */
    private boolean mDistinct;

    /* logic */

    private PlayVisitor mVisitor;
    /**
     * Set by remove(); any later close() then frees the player instead of leaving it STOPPED.
     */
    private boolean mRemoved;

    /* status */

    private PlayStatus mStatus;
    /**
     * Package-level info: it is the super set of every per-program info and records package
     * loading errors.
     */
    private PlayInfo mPackageInfo;
    /**
     * Info of the selected program, or null when none is selected or after a close. Callbacks
     * compare the info they carry against this field to drop stale reports.
     */
    private PlayInfo mInfo;

    /* Task */

    private IPlayTask mTask;

    /* Notify */

    private NotifyQueue<PlayListener> mNotifyQueue;

    /* methods */

    public TaskPlayer(IPlayTask task) {
        // Lookup chain: mConfig falls back to mPackage, which falls back to the global settings,
        // through setSuperSet.
        this.mConfig = new PlayPackage("用户配置", "config://user");
        this.mPending = 0;
        this.mStatus = new PlayStatus();
        this.mPackageInfo = new PlayInfo();
        this.mLock = new Object();
        // Calls go through the wrapped task, while the notify queue receives the raw task.
        this.mTask = RemoteInterface.wrap(task);
        this.mNotifyQueue = new MyNotifyQueue(task);
        this.mPackageInfo.setConfig(this.mConfig);
        this.mStatus.setDataStatus(this.mPackageInfo.getDataStatus());
        try {
            // Remote calls may throw; the catch below only logs, leaving any remaining fields
            // unset.
            this.mUrl = task.getUrl();
            this.mPackage = task.getBasePackage();
            if (this.mPackage != null) {
                // A Binder instance means the task lives in this process, so the player takes its
                // own copy of the package, as onPackageLoad also does.
                if ((mTask.asBinder() instanceof Binder)) {
                    this.mPackage = new PlayPackage(this.mPackage);
                }
            }
            if (this.mPackage != null) {
                // Package props fall back to the global config, so config reads resolve user →
                // package → global.
                this.mPackage.setSuperSet(PlaySettings.sGlobalConfig);
            }
            this.mConfig.setSuperSet(this.mPackage);
            // Read through the chain, so a package or global default applies when the user config
            // has no value.
            this.mPersisted = mConfig.getProp(PlayPackage.PROP_PERSISTED, false).booleanValue();
            this.mDistinct = mConfig.getProp(PlayPackage.PROP_DISTINCT, false).booleanValue();
            this.TAG2 = "[" + String.format("%06d", ID++) + "|" + this.mUrl + "] ";
        } catch (Exception e) {
            Log.w(TAG, TAG2 + "TaskPlayer", e);
        }
    }

    /**
     * Writes history only for persisted players. finish=true stores a null program status, so no
     * position survives a completed run.
     */
    void save(boolean finish) {
        if (mPersisted) {
            ProgramStatus status = mStatus.getProgramStatus();
            if (!finish && status != null) {
                // Records the current program's URL into the config so onPackageLoad can find that
                // program again even if its index has moved.
                mConfig.assign(mPackage.getProgram(status.getIndex()), PlayPackage.PROP_URL);
            }
            PlaySettings.save(mUrl, mPackage, mConfig, finish ? null : status);
        }
    }

    @Override
    public boolean seekTo(int index, int msec) {
        // select returns -1 when the index is out of range, 0 when it names the current program
        // and 1 when a new program was selected.
        Log.d(TAG, TAG2 + "seekTo: index=" + index + ", msec=" + msec);
        boolean done = false;
        synchronized (mLock) {
            // Seeking is allowed only while the package is started.
            if (!mStatus.isPackageStarted()) {
                return false;
            }
            int ret = select(index, msec);
            if (ret == -1) {
                done = false;
            } else if (ret == 0) {
                // With a spot player active, a same-program seek is ignored and returns false.
                if (this.mSpotPlayer == null) {
                    updateStatus();
                    // msec of -1 means the end of the program: for a 60000 ms duration the seek
                    // target becomes 60000, or 0 when the duration is unknown.
                    if (msec == -1) {
                        msec = this.mInfo.getProp(PlayInfo.PROP_DURATION, 0).intValue();
                    }
                    // Seeking flag and SEEKING_START are queued before doSeek so listeners see the
                    // start first. If doSeek reports failure, both are rolled back with an END
                    // event carrying -1.
                    mInfo.getStatus().setSeeking(true);
                    pendingNotifyEvent(PlayInfo.EVENT_SEEKING_START, PlayInfo.SEEK_BY_USER);
                    pendingNotifyStatus();
                    this.mInfo.getStatus().setPosition(msec);
                    done = doSeek(msec);
                    if (!done) {
                        mInfo.getStatus().setSeeking(false);
                        pendingNotifyEvent(PlayInfo.EVENT_SEEKING_END, -1);
                    }
                    pendingNotifyStatus();
                }
            } else {
                // Switching to another program while paused implicitly resumes the package.
                if (mStatus.getPackageState() == PackageState.PAUSED) {
                    mStatus.setPackageState(PackageState.PLAYING);
                }
                done = play();
            }
        }
        // Delivers everything queued above now that mLock is released.
        notifyListener();
        return done;
    }

    @Override
    public boolean pause() {
        Log.d(TAG, TAG2 + "pause");
        boolean done = false;
        synchronized (mLock) {
            // Only a PLAYING package can pause; the state changes before the hook runs, so it
            // changes even when the hook returns false.
            if (mStatus.getPackageState() != PackageState.PLAYING) {
                return false;
            }
            this.mStatus.setPackageState(PackageState.PAUSED);
            if (this.mSpotPlayer == null) {
                done = doPause();
            } else {
                done = this.mSpotPlayer.pause();
            }
            pendingNotifyStatus();
        }
        notifyListener();
        return done;
    }

    @Override
    public boolean resume() {
        Log.d(TAG, TAG2 + "resume");
        boolean done = false;
        synchronized (mLock) {
            // Mirror of pause: only a PAUSED package resumes, and the state flips regardless of
            // the hook's result.
            if (mStatus.getPackageState() != PackageState.PAUSED) {
                return false;
            }
            this.mStatus.setPackageState(PackageState.PLAYING);
            if (this.mSpotPlayer == null) {
                done = doResume();
            } else {
                done = this.mSpotPlayer.resume();
            }
            pendingNotifyStatus();
        }
        notifyListener();
        return done;
    }

    @Override
    public boolean toggle() {
        boolean done = false;
        synchronized (mLock) {
            if (mStatus.getPackageState() == PackageState.PLAYING) {
                this.mStatus.setPackageState(PackageState.PAUSED);
                if (this.mSpotPlayer == null) {
                    done = doPause();
                } else {
                    done = this.mSpotPlayer.pause();
                }
            } else if (mStatus.getPackageState() == PackageState.PAUSED) {
                this.mStatus.setPackageState(PackageState.PLAYING);
                if (this.mSpotPlayer == null) {
                    done = doResume();
                } else {
                    done = this.mSpotPlayer.resume();
                }
            } else {
                return false;
            }
            pendingNotifyStatus();
        }
        notifyListener();
        return done;
    }

    @Override
    public boolean setConfig(String name, PropValue prop) {
        // Only keys known to the user config are accepted by name; anything else returns false.
        PropConfigurableKey<?> key = mConfig.findConfigurableKey(name);
        if (key == null) {
            return false;
        }
        Object value = PropValue.unwrap(prop);
        // The value is passed on unchecked; the key's own type is trusted to match.
        return setConfig((PropConfigurableKey<Object>) key, value);
    }

    @Override
    public PropValue getConfig(String name) {
        PropConfigurableKey<?> key;
        // A config key is resolved against mConfig, any other name against the package info's
        // keys. The typed getConfig then reads non-config keys from the current program's info,
        // yielding null when no program is selected.
        if (mConfig.hasKey(name)) {
            key = mConfig.findConfigurableKey(name);
        } else {
            key = mPackageInfo.findConfigurableKey(name);
        }
        if (key == null) {
            return null;
        }
        return PropValue.wrap(getConfig(key));
    }

    @Override
    public PlayStatus getStatus() {
        synchronized (mLock) {
            // Refreshes status from the hooks only when a program is selected and no spot player
            // owns playback.
            if (mInfo != null && mSpotPlayer == null) {
                updateStatus();
            }
        }
        // Returns the shared mStatus object itself, after the lock is released, rather than a
        // snapshot.
        return mStatus;
    }

    @Override
    public PropValue getPackageInfo(String name) {
        // Unknown names give null rather than an error.
        PropKey<?> key = mPackageInfo.findKey(name);
        return key == null ? null : PropValue.wrap(getPackageInfo(key));
    }

    public <E> E getPackageInfo(PropKey<E> key) {
        return this.mPackageInfo.getProp(key);
    }

    @Override
    public PropValue getInfo(String name) {
        // The key is resolved against the package info's key set but read from the current
        // program's info when one exists, falling back to the package info.
        PropKey<?> key = mPackageInfo.findKey(name);
        return key == null ? null : PropValue.wrap(getInfo(key));
    }

    public <E> E getInfo(PropKey<E> key) {
        synchronized (mLock) {
            if (mInfo == null) {
                return mPackageInfo.getProp(key);
            } else {
                return mInfo.getProp(key);
            }
        }
    }

    @Override
    public boolean setInfo(String name, PropValue prop) {
        // Setting info is the same operation as setting config, including the name lookup against
        // config keys.
        return setConfig(name, prop);
    }

    public <E> boolean setInfo(PropConfigurableKey<E> key, E value) {
        return setConfig(key, value);
    }

    @Override
    public boolean clearError(int seekTo) {
        Log.d(TAG, TAG2 + "clearError: seekTo=" + seekTo);
        boolean done = false;
        synchronized (mLock) {
            // A package in ERROR only accepts SEEK_INDEX_CLOSE, which closes with finish so the
            // task is removed.
            if (mStatus.getPackageState() == PackageState.ERROR) {
                if (seekTo == PlayInfo.SEEK_INDEX_CLOSE) {
                    close(true);
                    done = true;
                }
            } else {
                // Otherwise only a current program in ERROR can be cleared: CLOSE stops the
                // package, and any other index switches program.
                if (mInfo != null && mInfo.getState() == ProgramState.ERROR) {
                    if (seekTo == PlayInfo.SEEK_INDEX_CLOSE) {
                        stop();
                        // Task removal is posted to a worker thread rather than run here under
                        // mLock.
                        WorkThreadPool.post(new Runnable() {
                            @Override
                            public void run() {
                                PlayTaskManager.getInstance().removeTask(TaskPlayer.this.mTask);
                            }
                        });
                        done = true;
                    } else {
                        int ret = select(seekTo, 0);
                        // A result of 0 means the same program was requested again, which does not
                        // clear the error, so it fails like -1.
                        if (ret == -1 || ret == 0) {
                            done = false;
                        } else {
                            if (mStatus.getPackageState() == PackageState.PAUSED) {
                                this.mStatus.setPackageState(PackageState.PLAYING);
                                pendingNotifyStatus();
                            }
                            done = play();
                        }
                    }
                }
            }
        }
        notifyListener();
        return done;
    }

    /* public */

    public IPlayTask getTask() {
        return this.mTask;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public PlayPackage getConfig() {
        return this.mConfig;
    }

    public PlayPackage getPackage() {
        return this.mPackage;
    }

    /**
     * Returns the live status without taking mLock and without refreshing it from the hooks.
     */
    public PlayStatus getStatusNoLock() {
        return this.mStatus;
    }

    public <E> boolean setConfig(PropConfigurableKey<E> key, E value) {
        // Stores into the user config and emits change events, the normal path for outside
        // callers.
        return setConfig(key, value, true);
    }

    public <E> boolean setConfig(PropConfigurableKey<E> key, E value, boolean notify) {
        Log.d(TAG, TAG2 + "setConfig: key=" + key.getName() + ", value=" + value + ", save=" + notify);
        boolean done = true;
        synchronized (mLock) {
            final E oldvalue;
            final E newvalue;
            // For config keys, notify=true writes the value and compares the old and new values
            // read back. notify=false writes nothing: it treats the given value as the old one, so
            // the stored value only acts if it differs from it.
            if (mConfig.hasKey(key)) {
                if (notify) {
                    oldvalue = mConfig.getProp(key);
                    mConfig.setProp(key, value);
                } else {
                    oldvalue = value;
                }
                newvalue = mConfig.getProp(key);
            } else {
                // Non-config keys are not stored here. They are compared with the current info's
                // value, and applying them is left to doConfig.
                if (mInfo == null) {
                    oldvalue = null;
                } else {
                    oldvalue = mInfo.getProp(key);
                }
                newvalue = value;
            }
            // Treats the value as changed unless both sides are the same reference or equal; old
            // null with new null counts as unchanged.
            if (oldvalue != newvalue && (oldvalue == null || !oldvalue.equals(newvalue))) {
                // URL-level keys get URL_CONFIG_CHANGED and other config keys CONFIG_CHANGED, each
                // carrying the key's index within its own key set.
                if (sURLConfig.hasKey(key)) {
                    pendingNotifyEvent(PlayInfo.EVENT_URL_CONFIG_CHANGED, PlayURL.getPropIndex(key));
                } else if (mConfig.hasKey(key)) {
                    pendingNotifyEvent(PlayInfo.EVENT_CONFIG_CHANGED, PlayPackage.getPropIndex(key));
                }
                // A change made before the package starts is only recorded; the hooks see it when
                // playback begins.
                if (mStatus.isPackageStarted()) {
                    if (mSpotPlayer == null) {
                        done = doConfig(key, newvalue);
                    } else {
                        done = mSpotPlayer.setConfig(key, oldvalue, false);
                    }
                }
            }
        }
        notifyListener();
        return done;
    }

    public <E> E getConfig(PropConfigurableKey<E> key) {
        synchronized (mLock) {
            E value;
            // Reads config keys from mConfig and anything else from the current info, or null when
            // no program is selected.
            if (mConfig.hasKey(key)) {
                value = mConfig.getProp(key);
            } else {
                value = mInfo == null ? null : mInfo.getProp(key);
            }
            return value;
        }
    }

    public void requestStatus() {
        synchronized (mLock) {
            Log.d(TAG, TAG2 + "requestStatus");
            // Always queues a status snapshot, even for an idle package, so a caller can obtain
            // the current state on demand.
            if (mStatus.isPackageStarted()) {
                if (this.mSpotPlayer == null) {
                    updateStatus();
                }
            }
            pendingNotifyStatus();
        }
        notifyListener();
    }

    public boolean updateStatus(PlayInfo info, boolean data) {
        synchronized (mLock) {
            // Lets hook code request a refresh for its own info; stale infos and a spot-owned
            // playback are rejected with false.
            if (!mStatus.isPackageStarted()) {
                return false;
            }
            if (info == this.mInfo) {
                if (this.mSpotPlayer == null) {
                    return updateStatus(data);
                }
            }
            return false;
        }
    }

    public boolean updatePackage(PlayPackage newPackage) {
        synchronized (mLock) {
            // Refresh gate: the new package's EXPIRE falls back to the old value, so a missing or
            // equal stamp, or an old package without one, means there is nothing to merge.
            Long seq1 = mPackage.getProp(PlayProgram.PROP_EXPIRE);
            Long seq2 = newPackage.getProp(PlayProgram.PROP_EXPIRE, seq1);
            if (seq1 == null || seq1.equals(seq2)) {
                return false;
            }
            int index = -1;
            String url = null;
            List<PlayProgram> oldPrograms = mPackage.getProgramList();
            List<PlayProgram> newPrograms = newPackage.getProgramList();
            // Tracks the current program: it stays put when its URL is still at the same index;
            // otherwise its URL is kept so the loop below can find its new index.
            if (mInfo != null) {
                url = mProgram.getUrl();
                PlayProgram prog = mInfo.getIndex() < newPrograms.size() ? newPrograms.get(mInfo.getIndex()) : null;
                if (prog != null && url.equals(prog.getUrl())) {
                    index = mInfo.getIndex();
                    url = null;
                }
            }
            // Existing program objects are kept when their URL survives, found at the same
            // position or anywhere through the URL map, and the new props are applied to them.
            // Infos holding those objects therefore stay valid. Example: old [a,b,c] playing b,
            // new [c,b,d] gives merged [old c, old b, new d] with the index still 1.
            List<PlayProgram> mergedPrograms = new ArrayList<PlayProgram>();
            Map<String, PlayProgram> map = new HashMap<String, PlayProgram>();
            for (int i = 0; i < oldPrograms.size(); i++) {
                PlayProgram prog = oldPrograms.get(i);
                map.put(prog.getUrl(), prog);
            }
            for (int i = 0; i < newPrograms.size(); i++) {
                PlayProgram prog = newPrograms.get(i);
                PlayProgram prog0;
                if (i < oldPrograms.size() && (prog0 = oldPrograms.get(i)).getUrl().equals(prog.getUrl())) {
                    // Runs while mLock is held, so the PROGRAM_UPDATED event it queues waits for
                    // the outer notifyListener.
                    updateProgram(i, prog);
                    mergedPrograms.add(prog0);
                    continue;
                }
                prog0 = map.get(prog.getUrl());
                if (prog0 != null) {
                    updateProgram(prog0, prog);
                    mergedPrograms.add(prog0);
                } else {
                    mergedPrograms.add(prog);
                }
                if (url != null && url.equals(prog.getUrl())) {
                    index = i;
                    url = null;
                }
            }
            // Leaves mPackage untouched so the caller can reopen the program that no longer
            // exists.
            if (url != null) {
                // 当前播放项目不存在，需要重新打开当前播放节目
                return false;
            }
            newPackage.setProgramList(mergedPrograms);
            // Applies the merged list onto the existing package object, keeping the references the
            // config chain and infos hold.
            mPackage.apply(newPackage);
            onInfoUpdated(mInfo, PlayInfo.PROP_PACKAGE);
            // An index of -1 means the current program kept its index, so no index update is
            // needed.
            if (index >= 0) { // update index
                mInfo.getStatus().setIndex(index);
                onInfoUpdated(mInfo, PlayInfo.PROP_INDEX);
            }
        }
        notifyListener();
        return true;
    }

    public boolean updateProgram(int index, PlayProgram newProgram) {
        synchronized (mLock) {
            // Updates the program at the index in the current package, and queues PROGRAM_UPDATED
            // only when props were actually applied.
            PlayProgram oldProgram = mPackage.getProgram(index);
            if (!updateProgram(oldProgram, newProgram)) {
                return false;
            }
            pendingNotifyEvent(PlayInfo.EVENT_PROGRAM_UPDATED, index);
        }
        notifyListener();
        return true;
    }

    protected boolean updateProgram(PlayProgram oldProgram, PlayProgram newProgram) {
        // Identical objects count as updated without copying anything.
        if (oldProgram == newProgram) {
            return true;
        }
        Long seq1 = oldProgram.getProp(PlayProgram.PROP_EXPIRE);
        // Same EXPIRE rule as updatePackage: props are applied only when the old program has a
        // stamp that the new one changes.
        Long seq2 = newProgram.getProp(PlayProgram.PROP_EXPIRE, seq1);
        if (seq1 == null || seq1.equals(seq2)) {
            return false;
        }
        oldProgram.apply(newProgram);
        return true;
    }

    public String getErrorMsg(int errCode, int sub) {
        // The base player has no message for any code; subclasses may supply one.
        return null;
    }

    public boolean canResume() {
        synchronized (mLock) {
            // Defaults to false when no package is loaded or the package does not set the prop.
            return mPackage == null ? false : mPackage.getProp(PlayPackage.PROP_CAN_RESUME, false);
        }
    }

    public String playStack() {
        synchronized (mLock) {
            // Reads only the package's own value, not one inherited from the global config.
            return mPackage == null ? null : mPackage.getPropSelf(PlayPackage.PROP_PLAY_STACK);
        }
    }

    public boolean isFetchTask() {
        String stack = playStack();
        return WallpaperFetcher.isFetchStack(stack);
    }

    public boolean start() {
        // Restores history only from FREE, so a restart after stop keeps the in-memory config and
        // status.
        Log.i(TAG, TAG2 + "start");
        synchronized (mLock) {
            if (mStatus.getPackageState() == PackageState.FREE) {
                if (mPersisted) {
                    mConfig.clearProps();
                    ProgramStatus status = PlayHistoryManager.getInstance(null).load(mUrl, mConfig);
                    // A restored program is forced back to IDLE so it starts again rather than
                    // appearing already running.
                    if (status != null) {
                        status.setState(ProgramState.IDLE);
                    }
                    mStatus.setProgramStatus(status);
                }
            }
            doStart();
            // With no package, or an empty one, the package is fetched asynchronously and the
            // state stays STARTING until onPackageLoad runs.
            if (mPackage == null || mPackage.getProgramCount() == 0) {
                mStatus.setPackageState(PackageState.STARTING);
                pendingNotifyStatus();
                mLoadPackageRun = new Runnable() {
                    @Override
                    public void run() {
                        // Fetched outside the lock because it makes remote calls that can block.
                        PlayPackage newPackage = loadPackage();
                        synchronized (mLock) {
                            // Drops the result if a newer start replaced this runnable or a
                            // package was already set up meanwhile.
                            if (mLoadPackageRun == this && mVisitor == null) {
                                onPackageLoad(newPackage);
                            }
                        }
                        notifyListener();
                    }
                };
                WorkThreadPool.post(mLoadPackageRun);
            } else {
                // A supplied package is set up synchronously on the first start. A later start
                // with the visitor already set up re-announces the package and resumes the saved
                // program.
                if (mVisitor == null) {
                    mStatus.setPackageState(PackageState.STARTING);
                    pendingNotifyStatus();
                    onPackageLoad(mPackage);
                } else {
                    pendingNotifyPackage();
                    mStatus.setPackageState(PackageState.PLAYING);
                    pendingNotifyStatus();
                    if (!play(PlayInfo.SEEK_INDEX_RESUME)) {
                        // If no program can be resumed, the package closes with finish, which
                        // removes the task.
                        close(true);
                    }
                }
            }
        }
        notifyListener();
        return true;
    }

    public boolean stop() {
        Log.i(TAG, TAG2 + "stop");
        synchronized (mLock) {
            PackageState state = mStatus.getPackageState();
            // Repeated stops and stops of an idle player succeed with no effect.
            if (state == PackageState.FREE || state == PackageState.STOPPING || state == PackageState.STOPPED) {
                return true;
            }
            mStatus.setPackageState(PackageState.STOPPING);
            if (this.mSpotPlayer != null) {
                this.mSpotPlayer.stop();
            }
            // While loading, the task's fetch is cancelled; the pending onPackageLoad then sees
            // STOPPING and closes.
            if (state == PackageState.STARTING) {
                try {
                    mTask.cancel(-1);
                } catch (Exception e) {
                    Log.w(TAG, TAG2 + "stop", e);
                }
                pendingNotifyStatus();
            } else if (state == PackageState.ERROR) {
                close(false);
            } else if (mInfo != null) {
                pendingNotifyStatus();
                play(PlayInfo.SEEK_INDEX_CLOSE);
                save(false);
                if (mPending == 0) {
                    close(false);
                }
            } else {
                if (mPending == 0) {
                    close(false);
                }
            }
        }
        notifyListener();
        return true;
    }

    public void remove() {
        Log.i(TAG, TAG2 + "remove");
        synchronized (mLock) {
            mRemoved = true;
            // Frees immediately only when idle or already stopped; otherwise mRemoved makes the
            // eventual close free the player.
            if (mStatus.getPackageState() == PackageState.FREE || mStatus.getPackageState() == PackageState.STOPPED) {
                free();
            }
        }
        notifyListener();
    }

    /**
     * Returns the player to FREE with no program status; callers hold mLock.
     */
    private void free() {
        Log.i(TAG, TAG2 + "free");
        doFree();
        mStatus.setPackageState(PackageState.FREE);
        mStatus.setProgramStatus(null);
        pendingNotifyStatus();
    }

    /**
     * Synchronous load for subclasses: it neither sets up the package nor takes the lock, and
     * keeps the previous package when loading yields null.
     */
    protected void loadPackageDirect() {
        PlayPackage newPackage = loadPackage();
        if (newPackage != null) {
            mPackage = newPackage;
        }
    }

    private PlayPackage loadPackage() {
        Log.i(TAG, TAG2 + "loadPackage");
        mNotifyQueue.sync();
        PlayPackage newPackage = null;
        // A null or empty result is recorded as a "provider" error in the package info, which
        // every program info inherits.
        try {
            newPackage = mTask.getPackage(mPackageInfo);
            if (newPackage == null) {
                mPackageInfo.onError("provider", 200000);
            } else if (newPackage.getProgramCount() == 0) {
                mPackageInfo.onError("provider", 200009);
            }
            // An incomplete package is fetched again and joined until it reports complete.
            while (newPackage != null && !newPackage.isCompleted()) {
                Log.d(TAG, TAG2 + "loadPackage, not complete, try again");
                PlayPackage lastPackage = mTask.getPackage(mPackageInfo);
                newPackage.join(lastPackage);
            }
        } catch (Exception e) {
            // Exceptions are unwrapped before being recorded; whatever package was obtained before
            // the failure is still returned.
            e = RemoteException.unwrap(e);
            Log.w(TAG, TAG2 + "loadPackage", e);
            mPackageInfo.onError("provider", e);
        }
        return newPackage;
    }

    private void onPackageLoad(PlayPackage newPackage) {
        // A failed load closes a package that was being stopped, and otherwise leaves it in ERROR
        // awaiting clearError.
        if (newPackage == null || newPackage.getProgramCount() == 0) {
            if (mStatus.getPackageState() == PackageState.STOPPING) {
                close(false);
            } else {
                mStatus.setPackageState(PackageState.ERROR);
                pendingNotifyStatus();
            }
        } else {
            if ((mTask.asBinder() instanceof Binder)) {
                newPackage = new PlayPackage(newPackage); // clone
            }
            mPackage = newPackage;
            pendingNotifyPackage();
            mPackage.setSuperSet(PlaySettings.sGlobalConfig);
            mConfig.setSuperSet(mPackage);
            doPrepare(mPackage);
            // Only a STARTING package moves to PLAYING; a package stopped meanwhile stays STOPPING
            // and is closed below.
            if (mStatus.getPackageState() == PackageState.STARTING) {
                mStatus.setPackageState(PackageState.PLAYING);
            }
            ProgramStatus status = mStatus.getProgramStatus();
            // Ensures a program status exists, and discards a saved index that no longer fits the
            // package with -1.
            if (status == null) {
                status = new ProgramStatus();
                status.setIndex(-1);
                mStatus.setProgramStatus(status);
            } else {
                if (status.getIndex() >= mPackage.getProgramCount()) {
                    status.setIndex(-1);
                }
            }
            String urlplay = mConfig.getPropSelf(PlayPackage.PROP_URL);
            // A package start index wins over history. Without one, the saved program URL
            // relocates the index: a saved index 2 whose program moved to 0 resolves to 0.
            int indexplay = mPackage.getProp(PlayPackage.PROP_START_INDEX, -1);
            if (urlplay != null && indexplay < 0) {
                int i = status.getIndex();
                if (i < 0 || !urlplay.equals(mPackage.getProgram(i).getUrl())) {
                    for (i = 0; i < mPackage.getProgramCount(); i++) {
                        if (urlplay.equals(mPackage.getProgram(i).getUrl())) {
                            status.setIndex(i);
                            break;
                        }
                    }
                }
            }
            if (indexplay < 0) {
                indexplay = status.getIndex();
            } else {
                status.setIndex(indexplay);
                // The start time applies only together with an explicit start index.
                int posplay = mPackage.getProp(PlayPackage.PROP_START_TIME, 0);
                status.setPosition(posplay);
            }
            // The package may supply its own visitor; otherwise a group visitor is used,
            // configured from the user config.
            mVisitor = mPackage.getProp(PlayPackage.PROP_PLAY_VISITOR);
            if (mVisitor == null) {
                mVisitor = new PlayGroupVisitor();
            }
            mVisitor.config(mConfig);
            mVisitor.setup(mPackage);
            int visitorIndex = mVisitor.seek(indexplay);
            // When the visitor lands on a different index than requested, the status follows it.
            if (visitorIndex != indexplay) {
                status.setIndex(visitorIndex);
            }
            pendingNotifyStatus();
            if (mStatus.getPackageState() == PackageState.PLAYING) {
                // RESTORE makes select use the saved index and position.
                if (!play(PlayInfo.SEEK_INDEX_RESTORE)) {
                    close(true);
                }
            } else if (mStatus.getPackageState() == PackageState.STOPPING) {
                close(false);
            }
        }
    }

    private boolean spot_start() {
        boolean done = false;
        if (mSpotPlayer != null) {
            // The start notification is queued first; the spot starts only if its queue syncs with
            // ours. True means the spot owns playback.
            pendingNotifySpotStart(mSpotPlayer);
            if (mSpotPlayer.mNotifyQueue.syncWith(mNotifyQueue)) {
                mSpotPlayer.start();
                done = true;
            }
        }
        return done;
    }

    private boolean spot_stop(TaskPlayer player) {
        synchronized (mLock) {
            // Reports from an already replaced spot are ignored.
            if (player != this.mSpotPlayer) {
                return false;
            }
            pendingNotifySpotStop(this.mSpotPlayer);
            // Only a still-started package detaches the spot and resumes its own program;
            // otherwise the field stays set.
            if (mStatus.isPackageStarted()) {
                this.mSpotPlayer.removeTaskStateChangeListener(this.mSpotListener);
                this.mSpotPlayer = null;
                play();
            }
        }
        notifyListener();
        return true;
    }

    /**
     * 启动播放
     */
    private boolean play() {
        // With no program selected, the hook is called with null.
        if (mInfo == null) {
            return doPlay(null);
        } else {
            boolean done = true;
            // If a spot player took over, this player's own program is not started.
            if (!spot_start()) {
                // A program already ready is not restarted.
                if (mInfo.getStatus().isReady1()) {
                    Log.d(TAG, TAG2 + "play: skip middle restore");
                } else {
                    if (mInfo.getState() == ProgramState.IDLE) {
                        mInfo.setState(ProgramState.INITIALIZING);
                        pendingNotifyStatus();
                    }
                    // Counted before the hook runs; the matching decrement comes when this info
                    // reports STOPPED.
                    mPending++;
                    done = doPlay(mInfo);
                }
            }
            return done;
        }
    }

    private boolean play(int index) {
        return play(index, null);
    }

    private boolean play(int index, PlayInfo copysource) {
        boolean done = false;
        switch (index) {
        // A replay queues its reason events before the switch notification that select queues.
        case PlayInfo.SEEK_INDEX_REPLAY:
            replayStart(copysource);
            break;
        case PlayInfo.SEEK_INDEX_RESTORE:
        case PlayInfo.SEEK_INDEX_RESUME:
            break;
        default:
            break;
        }
        int ret = select(index, 0);
        if (ret != -1) {
            // Props from the copy source override the new info's. When select returned 0 they land
            // on the current info.
            if (copysource != null) {
                mInfo.apply(copysource);
            }
            done = play();
        }
        return done;
    }

    private int select(int index, int time) {
        Log.d(TAG, TAG2 + "select: index=" + PlayInfo.getSeekIndexName(index) + ", msec=" + time);
        ProgramStatus status = mStatus.getProgramStatus();
        // the requested index before it is resolved to a program index
        int seekIndex = index;
        if (mInfo != null) {
            // Refreshes position first and clamps it below the duration: a position of 30200 with
            // a duration of 30000 becomes 29999.
            updateStatus();
            Integer duration = mInfo.getProp(PlayInfo.PROP_DURATION);
            if (duration != null && duration < mInfo.getPosition()) {
                mInfo.setPosition(duration - 1);
            }
        }
        if (status != null) {
            int lastindex = status.getIndex();
            // The current index, or the one already playing, returns 0 without switching.
            if (index == PlayInfo.SEEK_INDEX_CURRENT || index == lastindex) {
                return 0;
            }
            switch (index) {
            case PlayInfo.SEEK_INDEX_REPLAY:
            case PlayInfo.SEEK_INDEX_RESTORE:
            case PlayInfo.SEEK_INDEX_RESUME:
                // REPLAY, RESTORE and RESUME reuse the saved index and position, ignoring the
                // given time.
                index = status.getIndex();
                time = status.getPosition();
                Log.d(TAG, TAG2 + "select replay: index=" + index + ", msec=" + time);
                break;
            case PlayInfo.SEEK_INDEX_NEXT:
                index = mVisitor.next();
                break;
            case PlayInfo.SEEK_INDEX_PREV:
                index = mVisitor.prev();
                break;
            case PlayInfo.SEEK_INDEX_NEXT2:
                index = getNext();
                break;
            case PlayInfo.SEEK_INDEX_CLOSE:
                // CLOSE maps to 0 only to pass the range check; it selects no program.
                index = 0;
                break;
            default:
                break;
            }
        }
        // Negative indexes fail silently; only too-large ones are logged.
        if (index < mPackage.getProgramCount() && index >= 0) {
            if (mInfo != null) {
                if (mInfo.getState() != ProgramState.IDLE) {
                    // Leaving a started program, except on replay, saves its per-URL status when
                    // persisted and distinct, and marks it STOPPED so its hook can wind down.
                    if (seekIndex != PlayInfo.SEEK_INDEX_REPLAY) {
                        if (mPersisted && mDistinct) {
                            String url = mProgram.getProp(PlayProgram.PROP_URL, mProgram.getProp(PlayProgram.PROP_PLAY_URL));
                            if (url != null) {
                                PlaySettings.save(url, null, mConfig, mInfo.getStatus());
                            }
                        }
                        if (mInfo.getState() != ProgramState.STOPPED) {
                            mInfo.setState(ProgramState.STOPPED);
                            pendingNotifyStatus();
                        }
                    }
                }
            }
            if (seekIndex == PlayInfo.SEEK_INDEX_CLOSE) {
                // The switch notification carries a null new info; mStatus keeps the old program
                // status so stop can still save it.
                pendingNotifySwitch(mInfo, null);
                mInfo = null;
                mProgram = null;
                return 1;
            }
            // The new info inherits from the package info. PROP_INDEX records the requested index,
            // real or pseudo, which onEvent later checks for REPLAY.
            PlayInfo newInfo = new PlayInfo();
            newInfo.setSuperSet(mPackageInfo);
            newInfo.setIndex(index);
            newInfo.setConfig(mConfig);
            newInfo.setPackage(mPackage);
            PlayProgram newProgram = mPackage.getProgram(index);
            newInfo.setProgram(newProgram);
            newInfo.setProp(PlayInfo.PROP_INDEX, seekIndex);
            // Per-program settings replace the config; a saved position applies only when no
            // explicit time was requested.
            if (mDistinct && mPersisted && seekIndex != PlayInfo.SEEK_INDEX_REPLAY) {
                mConfig.clearProps();
                String url = newProgram.getProp(PlayProgram.PROP_URL, newProgram.getProp(PlayProgram.PROP_PLAY_URL));
                if (url != null) {
                    ProgramStatus tmpstatus = PlaySettings.load(url, mConfig);
                    if (tmpstatus != null && time == 0) {
                        time = tmpstatus.getPosition();
                    }
                }
            }
            // Time 0 means start from the beginning, so no seek target is set.
            if (time > 0) {
                newInfo.setProp(PlayInfo.PROP_SEEK_TO, time);
                newInfo.setPosition(time);
            }
            // Replay moves the old info's live flags onto the *2 variants of the new one and
            // carries its duration and capped state; replayReady clears them.
            if (seekIndex == PlayInfo.SEEK_INDEX_REPLAY) {
                newInfo.setState(getReplayState(mInfo));
                if (mInfo.getStatus().isReady()) {
                    newInfo.getStatus().setReady2(true);
                }
                if (mInfo.getStatus().isSeeking()) {
                    mInfo.getStatus().setSeeking(false);
                    newInfo.getStatus().setSeeking2(true);
                }
                if (mInfo.getStatus().isBuffering()) {
                    mInfo.getStatus().setBuffering(false);
                }
                if (mInfo.getStatus().isSwitching()) {
                    mInfo.getStatus().setSwitching(false);
                }
                newInfo.getStatus().setBuffering2(true);
                newInfo.getStatus().setSwitching2(true);
                newInfo.apply(mInfo, PlayInfo.PROP_DURATION);
            }
            newInfo.init();
            pendingNotifySwitch(mInfo, newInfo);
            // Only a non-negative requested index is passed to the visitor here.
            if (seekIndex >= 0) {
                mVisitor.seek(seekIndex);
            }
            this.mProgram = newProgram;
            this.mInfo = newInfo;
            mStatus.setProgramStatus(mInfo.getStatus());
            mStatus.setDataStatus(mInfo.getDataStatus());
            // Subclasses choose a spot player per program; a replaced spot is detached and
            // stopped.
            TaskPlayer player = getSpotPlayer(mInfo, mSpotPlayer);
            if (mSpotPlayer != player) {
                if (mSpotPlayer != null) {
                    mSpotPlayer.mNotifyQueue.removeListener(mSpotListener, false);
                    mSpotPlayer.stop();
                }
                mSpotPlayer = player;
                if (player != null) {
                    mSpotPlayer.addTaskStateChangeListener(mSpotListener);
                }
            }
            doInit(mInfo);
            // Data status is read again after doInit.
            mStatus.setDataStatus(mInfo.getDataStatus());
            pendingNotifyStatus();
            return 1;
        }
        if (index >= 0) {
            Log.e(TAG, TAG2 + "select is out of range: index=" + index);
        }
        return -1;
    }

    private ProgramState getReplayState(PlayInfo info) {
        Log.d(TAG, TAG2 + "getReplayState info: " + info);
        ProgramState state = info.getState();
        // An info in ERROR resumes from the state recorded when the error occurred, or IDLE.
        if (state == ProgramState.ERROR) {
            state = info.getProp(PlayInfo.PROP_ERROR_STATE, ProgramState.IDLE);
        }
        // States later than STARTED are capped at STARTED, so a replacement info never claims to
        // be further along.
        if (state.compareTo(ProgramState.STARTED) > 0) {
            state = ProgramState.STARTED;
        }
        Log.d(TAG, TAG2 + "getReplayState state: " + state);
        return state;
    }

    private void next(boolean save) {
        // Called after the current program stops; save tells whether it had completed. Any result
        // of 0 or more plays, 0 meaning the same program again.
        if (select(PlayInfo.SEEK_INDEX_NEXT2, 0) >= 0) {
            play();
        } else {
            // With no next program, the package closes; it waits in STOPPING while pending
            // programs still have to report STOPPED.
            play(PlayInfo.SEEK_INDEX_CLOSE);
            save(save);
            if (mPending == 0) {
                mStatus.setProgramStatus(null);
                close(true);
            } else {
                mStatus.setPackageState(PackageState.STOPPING);
                pendingNotifyStatus();
            }
        }
    }

    private void close(boolean finish) {
        Log.d(TAG, TAG2 + "close: finish=" + finish);
        // The stop hook runs before the state becomes STOPPED.
        doStop();
        mStatus.setPackageState(PackageState.STOPPED);
        pendingNotifyStatus();
        // A removed player is freed. Otherwise finish=true removes the task from the manager on a
        // worker thread.
        if (mRemoved) {
            free();
        } else if (finish) {
            WorkThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    PlayTaskManager.getInstance().removeTask(RemoteInterface.unwrap(TaskPlayer.this.mTask));
                }
            });
        }
    }

    /**
     * Base hooks do nothing and return false; subclasses override them to drive a real engine.
     */
    protected boolean doStart() {
        Log.d(TAG, TAG2 + "doStart");
        return false;
    }

    protected boolean doPrepare(PlayPackage pkg) {
        Log.d(TAG, TAG2 + "doPrepare");
        return false;
    }

    protected boolean doInit(PlayInfo info) {
        Log.d(TAG, TAG2 + "doInit");
        return false;
    }

    protected boolean doPlay(PlayInfo info) {
        Log.d(TAG, TAG2 + "doPlay");
        return false;
    }

    protected boolean doPause() {
        Log.d(TAG, TAG2 + "doPause");
        return false;
    }

    protected boolean doResume() {
        Log.d(TAG, TAG2 + "doResume");
        return false;
    }

    protected boolean doSeek(int msec) {
        Log.d(TAG, TAG2 + "doSeek: msec=" + msec);
        return false;
    }

    protected <E> boolean doConfig(PropConfigurableKey<E> key, E value) {
        boolean done = false;
        // An engine change restarts the current program through a replay carrying reason 6.
        if (key == PlayPackage.PROP_ENGINE) {
            done = replay(null, 6, 0);
        } else if (key == PlayURL.PROP_QUALITY || key == PlayURL.PROP_NARRATOR || key == PlayURL.PROP_PERSPECTIVE) {
            /* 自动分拨处理 */
            mInfo.setProp(PlayInfo.PROP_URL_SELECT, null);
            mInfo.getPlayUrl();
            PlayInfo info = new PlayInfo();
            info.apply(mInfo, PlayInfo.PROP_URLS);
            done = replay(null, 8, PlayURL.getPropIndex(key));
        } else if (key == PlayInfo.PROP_URL_SELECT) {
            // An explicit URL selection is applied to the current info and to the replay's copy
            // source, with extra -1.
            updateStatus();
            mInfo.setProp(key, value);
            PlayInfo info = new PlayInfo();
            info.apply(mInfo, PlayInfo.PROP_URLS);
            info.setProp(key, value);
            done = replay(info, 8, -1);
        } else if (key == PlayPackage.PROP_VISIT_METHOD || key == PlayPackage.PROP_VISIT_GROUP) {
            // A visit method or group change rebuilds the visitor and switches program if the
            // current one is no longer where the visitor stands.
            mVisitor.config(mConfig);
            mVisitor.setup(mPackage);
            if (key == PlayPackage.PROP_VISIT_GROUP) {
                onInfoUpdated(mInfo, PlayInfo.PROP_PACKAGE);
            }
            int currentIndex = mInfo.getIndex();
            int visitorIndex = mVisitor.seek(currentIndex);
            if (visitorIndex != currentIndex) {
                if (select(visitorIndex, 0) == 1) {
                    play();
                }
            }
            done = true;
        }
        // Keys not handled above return false.
        return done;
    }

    /**
     * Subclasses fill the program status, such as position and state, from their engine.
     */
    protected void updateStatus(ProgramStatus status) {
    }

    /**
     * @return 为真表示无需要异步更新，为假表示属于异步更新状态
     */
    protected boolean updateStatus(DataStatus status) {
        // A data status more than 1000 ms old is reset and refreshed on a worker thread: updated
        // at 5000 and read at 6200 triggers a fetch.
        if (mInfo.getDataStatus().getUpdateTime() + 1000L < SystemClock.uptimeMillis()) {
            final PlayInfo info = this.mInfo;
            status.reset();
            WorkThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    updateDataStatus(info);
                }
            });
            return false;
        }
        return true;
    }

    protected void updateDataStatus(PlayInfo info) {
        try {
            // Runs off the lock, because the task call is remote.
            DataStatus ds = mTask.getDataStatus(info.getIndex());
            if (ds != null) {
                // A zero update time is stamped as finished so the next check does not refetch at
                // once.
                if (ds.getUpdateTime() == 0) {
                    ds.updateFinish();
                }
                synchronized (mLock) {
                    // The result is dropped if another program was selected while fetching.
                    if (mInfo == info) {
                        mInfo.getDataStatus().apply(ds);
                        pendingNotifyStatus();
                    }
                }
                notifyListener();
            }
        } catch (Exception e) {
            Log.w(TAG, TAG2 + "updateStatus", e);
        }
    }

    protected boolean doStop() {
        return false;
    }

    protected boolean doFree() {
        Log.d(TAG, TAG2 + "doFree");
        return false;
    }

    protected int getNext() {
        // Overridable so automatic advance can differ from the user's NEXT.
        return mVisitor.next();
    }

    protected TaskPlayer getSpotPlayer(PlayInfo info, TaskPlayer player) {
        // The base player never uses a spot player.
        return null;
    }

    protected void stopSpot() {
        if (mSpotPlayer != null) {
            // The listener is removed first, so the spot's stop does not call spot_stop; the field
            // stays set.
            mSpotPlayer.removeTaskStateChangeListener(mSpotListener);
            mSpotPlayer.stop();
        }
    }

    protected boolean hasSpot() {
        return mSpotPlayer != null;
    }

    protected void insertSpot(TaskPlayer player) {
        Log.d(TAG, TAG2 + "insertSpot player: " + player);
        // Replaces the current spot player and starts the new one through the same path as select.
        stopSpot();
        this.mSpotPlayer = player;
        spot_start();
    }

    /**
     * Subclasses synchronize hook state on this same lock.
     */
    protected Object getLock() {
        return mLock;
    }

    protected PlayInfo getPackageInfo() {
        return mPackageInfo;
    }

    protected PlayInfo getInfo() {
        return mInfo;
    }

    protected PlayProgram getCurrentProgram() {
        return mProgram;
    }

    protected boolean replay(PlayInfo substitute) {
        Log.d(TAG, TAG2 + "replay");
        // Switching to REPLAY rebuilds the info for the same program, with the substitute's props
        // applied on top.
        return play(PlayInfo.SEEK_INDEX_REPLAY, substitute);
    }

    protected boolean replay(PlayInfo copysource, int what, int extra) {
        Log.d(TAG, TAG2 + "replay reason: " + PlayInfo.getEventName(what));
        if (copysource == null) {
            copysource = new PlayInfo();
        }
        // Packs the reason into the high 16 bits and extra into the low 16: reason 8 with extra -1
        // gives 0x8FFFF.
        copysource.setProp(PlayInfo.PROP_SWITCH_BY, (what << 16) | (extra & 0xffff));
        return replay(copysource);
    }

    /* local push notify */

    /**
     * 当前事件列表中没有的消息则立即通知
     */
    public void invokeMissingNotifies(PlayListener listener) {
        PlayStatus status = null;
        PlayInfo info;
        TaskPlayer spot;
        // Snapshots state under the lock and calls the listener outside it, so a new listener sees
        // package, status, program and spot.
        synchronized (mLock) {
            if (this.mStatus.getPackageState() != PackageState.FREE) {
                status = new PlayStatus(this.mStatus);
            }
            info = this.mInfo;
            spot = this.mSpotPlayer;
        }
        if (mPackage != null && mPackage.getProgramCount() > 0) {
            listener.onPackageReady(this, mPackage);
        }
        if (status != null) {
            listener.onStatusChange(this, status);
        }
        if (info != null) {
            listener.onPlaySwitched(this, null, info);
            if (spot != null) {
                listener.onSpotTask(this, null, spot);
            }
            listener.onStatusChange(this, status);
        }
    }

    public void addTaskStateChangeListener(PlayListener mListener) {
        mNotifyQueue.addListener(mListener);
    }

    public void removeTaskStateChangeListener(PlayListener mListener) {
        mNotifyQueue.removeListener(mListener);
    }

    protected void updateStatus() {
        // Data status is refreshed only while the program is buffering.
        updateStatus(this.mInfo.getStatus().isBuffering());
    }

    protected boolean updateStatus(boolean data) {
        // The program status is always refreshed. Without a data refresh, a data status older than
        // 10 seconds is cleared.
        updateStatus(this.mInfo.getStatus());
        if (data) {
            return updateStatus(this.mInfo.getDataStatus());
        } else {
            if (mInfo.getDataStatus().getUpdateTime() + 10000L < SystemClock.uptimeMillis()) {
                mInfo.getDataStatus().reset();
            }
        }
        return true;
    }

    protected void pendingNotifyPackage() {
        // The type of each queued object selects the callback in MyNotifyQueue.invoke: a package,
        // a status, an int pair, an info pair or a player pair.
        mNotifyQueue.push(mPackage);
    }

    protected void pendingNotifyStatus() {
        // Queues a new PlayStatus built from mStatus, not mStatus itself.
        mNotifyQueue.push(new PlayStatus(mStatus));
    }

    protected void pendingNotifyEvent(int what, int extra) {
        mNotifyQueue.push(new int[] { what, extra });
    }

    private void pendingNotifySwitch(PlayInfo oldInfo, PlayInfo newInfo) {
        mNotifyQueue.push(new PlayInfo[] { oldInfo, newInfo });
    }

    private void pendingNotifySpotStart(TaskPlayer player) {
        mNotifyQueue.push(new TaskPlayer[] { null, player });
    }

    private void pendingNotifySpotStop(TaskPlayer player) {
        mNotifyQueue.push(new TaskPlayer[] { player, null });
    }

    protected void pendingNotifySpotTask(TaskPlayer oldPlayer, TaskPlayer newPlayer) {
        mNotifyQueue.push(new TaskPlayer[] { oldPlayer, newPlayer });
    }

    protected void notifyListener() {
        // notifications are delivered only once the lock is released
        if (!Thread.holdsLock(mLock)) {
            mNotifyQueue.poll();
        }
    }

    /* remote listener */

    private class MyNotifyQueue extends NotifyQueue<PlayListener> {

        /**
         * The raw task passed to the constructor; status changes and events are also sent to it.
         */
        private IPlayTask mTask;

        MyNotifyQueue(IPlayTask task) {
            super(sEmptyPlayListener);
            mTask = task;
        }

        @Override
        protected void invoke(PlayListener[] l, int n, Object notify) {
            if (notify instanceof PlayStatus) {
                final PlayStatus status = (PlayStatus) notify;
                Log.d(TAG, TAG2 + "notifyListener: onStatusChange: " + status);
                for (int i = 0; i < n; i++) {
                    l[i].onStatusChange(TaskPlayer.this, status);
                }
                try {
                    mTask.onStatusChange(status);
                } catch (Exception e) {
                    // never mind
                    Log.w(TAG, TAG2 + "notifyListener", e);
                }
            } else if (notify instanceof TaskPlayer[]) {
                final TaskPlayer[] spots = (TaskPlayer[]) notify;
                Log.d(TAG, TAG2 + "notifyListener: onSpotTask: " + spots[1]);
                for (int i = 0; i < n; i++) {
                    l[i].onSpotTask(TaskPlayer.this, spots[0], spots[1]);
                }
            } else if (notify instanceof PlayPackage) {
                final PlayPackage pkg = (PlayPackage) notify;
                Log.d(TAG, TAG2 + "notifyListener: onPackageReady: " + pkg);
                for (int i = 0; i < n; i++) {
                    l[i].onPackageReady(TaskPlayer.this, pkg);
                }
            } else if (notify instanceof PlayInfo[]) {
                final PlayInfo[] infos = (PlayInfo[]) notify;
                Log.d(TAG, TAG2 + "notifyListener: onPlaySwitched: " + infos[1]);
                for (int i = 0; i < n; i++) {
                    l[i].onPlaySwitched(TaskPlayer.this, infos[0], infos[1]);
                }
            } else if (notify instanceof int[]) {
                final int[] event = (int[]) notify;
                Log.d(TAG, TAG2 + "notifyListener: onEvent: what=" + PlayInfo.getEventName(event[0]) + ", extra=" + event[1]);
                for (int i = 0; i < n; i++) {
                    l[i].onEvent(TaskPlayer.this, event[0], event[1]);
                }
                try {
                    mTask.onEvent(event[0], event[1]);
                } catch (Exception e) {
                    // never mind
                    Log.w(TAG, TAG2 + "notifyListener", e);
                }
            } else {
                super.invoke(l, n, notify);
            }
        }
    }

    /**
     * No-op listener passed to the queue's base class.
     */
    private static EmptyPlayListener sEmptyPlayListener = new EmptyPlayListener();

    /**
     * Base class whose callbacks do nothing, so a listener overrides only what it needs, as
     * mSpotListener does.
     */
    public static class EmptyPlayListener implements PlayListener {

        @Override
        public void onStatusChange(TaskPlayer player, PlayStatus status) {
        }

        @Override
        public void onPlaySwitched(TaskPlayer player, PlayInfo oldInfo, PlayInfo newInfo) {
        }

        @Override
        public void onEvent(TaskPlayer player, int what, int extra) {
        }

        @Override
        public void onSpotTask(TaskPlayer player, TaskPlayer oldPlayer, TaskPlayer player2) {
        }

        @Override
        public void onPackageReady(TaskPlayer player, PlayPackage pkg) {
        }
    }

    /* event handler */

    public boolean onInfoUpdated(PlayInfo info, PropKey<?> key) {
        Log.v(TAG, TAG2 + "onInfoUpdated: prop=" + key.getName());
        synchronized (mLock) {
            // Updates for a stale info are rejected with false.
            if (info != mInfo) {
                return false;
            }
            if (key == PlayInfo.PROP_PACKAGE) {
                // A package change makes the visitor re-read the program list.
                mVisitor.setup(mPackage);
            } else if (key == PlayInfo.PROP_PROGRAM || key == PlayInfo.PROP_INDEX) {
                if (key == PlayInfo.PROP_INDEX) {
                    mVisitor.seek(mInfo.getIndex());
                }
                // A program or index change reloads mProgram; when the info's program is not the
                // package's own object, the package program becomes its fallback.
                mProgram = mInfo.getProgram();
                PlayProgram program = mPackage.getProgram(mInfo.getIndex());
                if (mProgram != program) {
                    mProgram.setSuperSet(program);
                }
            }
            pendingNotifyEvent(PlayInfo.EVENT_INFO_CHANGED, PlayInfo.getPropIndex(key));
        }
        notifyListener();
        return true;
    }

    public void onStateChangeTo(PlayInfo info, ProgramState state) {
        Log.v(TAG, TAG2 + "onStateChangeTo: state=" + state);
        synchronized (mLock) {
            // A stale info still records its state, and its STOPPED settles the pending count,
            // closing a stopping package at zero.
            if (mInfo != info) {
                Log.d(TAG, TAG2 + "onStateChangeTo: ingore old info " + info);
                info.setState(state);
                if (state == ProgramState.STOPPED) {
                    mPending--;
                    if (mStatus.getPackageState() == PackageState.STOPPING && mPending == 0) {
                        close(false);
                    }
                }
            } else {
                // Transitions that go backwards before STARTED, or that repeat a state, are
                // dropped.
                if (!acceptState(mInfo.getState(), state)) {
                    return;
                }
                // Whether the program had completed is taken before the state is overwritten, and
                // decides whether history is saved as finished.
                boolean finished = mInfo.getState() == ProgramState.COMPLETED;
                mInfo.setState(state);
                updateStatus();
                pendingNotifyStatus();
                if (state == ProgramState.STOPPED) {
                    mPending--;
                    if (mStatus.getPackageState() != PackageState.STOPPING) {
                        // A stopped program advances to the next one unless the package itself is
                        // stopping.
                        if (mStatus.isPackageStarted()) {
                            next(finished);
                        }
                    }
                }
            }
        }
        notifyListener();
    }

    private boolean acceptState(ProgramState st0, ProgramState st1) {
        // Before STARTED only forward moves are accepted; from STARTED onward any different state
        // is accepted.
        if (st1.compareTo(ProgramState.STARTED) < 0) {
            return st0.compareTo(st1) < 0;
        } else {
            return st0 != st1;
        }
    }

    private void replayStart(PlayInfo copysource) {
        if (copysource != null) {
            if (copysource.hasProp(PlayInfo.PROP_SWITCH_BY)) {
                int switchby = copysource.getProp(PlayInfo.PROP_SWITCH_BY);
                // The cast sign-extends: 0x8FFFF decodes to reason 8 and extra -1. An event 0 with
                // extra 0 follows.
                int extra = (short) switchby;
                int what = switchby >> 16;
                pendingNotifyEvent(what, extra);
            }
        }
        pendingNotifyEvent(0, 0);
    }

    private void replayReady() {
        Log.d(TAG, TAG2 + "replayReady");
        // Called when a replayed info reports READY: it clears the *2 flags that select carried
        // over from the old info.
        if (mInfo.getStatus().isSwitching2()) {
            mInfo.getStatus().setSwitching2(false);
        }
        if (mInfo.getStatus().isBuffering2()) {
            mInfo.getStatus().setBuffering2(false);
        }
        if (mInfo.getStatus().isSeeking2()) {
            mInfo.getStatus().setSeeking2(false);
            // A carried-over seek ends here unless a new seek is already running.
            if (!mInfo.getStatus().isSeeking()) {
                updateStatus();
                pendingNotifyEvent(PlayInfo.EVENT_SEEKING_END, mInfo.getPosition());
                pendingNotifyStatus();
            }
        }
        pendingNotifyStatus();
        if (mInfo.hasProp(PlayInfo.PROP_SWITCH_BY)) {
            int switchby = mInfo.getProp(PlayInfo.PROP_SWITCH_BY);
            // Masks without sign extension and reports reason plus one: 0x8FFFF gives event 9 with
            // extra 65535.
            int extra = switchby & 0xffff;
            switchby = switchby >> 16;
            pendingNotifyEvent(switchby + 1, extra);
        }
    }

    public void onEvent(PlayInfo info, final int what, int extra) {
        Log.v(TAG, TAG2 + "onEvent: what=" + what + ", extra=" + extra);
        synchronized (mLock) {
            // Events from a replaced info are dropped.
            if (mInfo != info) {
                Log.d(TAG, TAG2 + "onEvent: ingore old info");
                return;
            }
            pendingNotifyEvent(what, extra);
            // Events below 16 also refresh and queue status; a READY for a replay info finishes
            // the replay.
            if (what < 16) {
                updateStatus();
                pendingNotifyStatus();
                if (what == PlayInfo.EVENT_READY) {
                    if (info.getProp(PlayInfo.PROP_INDEX, -1) == PlayInfo.SEEK_INDEX_REPLAY) {
                        replayReady();
                    }
                }
            }
        }
        notifyListener();
    }

    public void onError(PlayInfo info, String source, int code) {
        Log.e(TAG, TAG2 + "onError: what=" + source + ", extra=" + code);
        synchronized (mLock) {
            if (mInfo != info) {
                Log.d(TAG, TAG2 + "onError: ingore old info");
                return;
            }
        }
    }

    /* dump */

    @Override
    public String toString() {
        return "TaskPlayer {" + this.mUrl + "}";
    }

    @Override
    public void dump(Dumpper p) {
        p.dump("mPackage", mPackage);
        p.dump("mConfig", mConfig);
        p.dump("mProgram", mProgram);
        p.dump("mPending", mPending);
        p.dump("mStatus", mStatus);
        p.dump("mPackageInfo", mPackageInfo);
        p.dump("mInfo", mInfo);
        p.dump("mSpotPlayer", String.valueOf(mSpotPlayer));
        p.dump("mVisitor", mVisitor);
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Dumps the same fields as the Dumpable form for system dumps.
        dump(new Dumpper(fd, writer, args));
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        // RuntimeExceptions from this player's implementations are wrapped with
        // RemoteException.wrap before leaving the binder call.
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            throw RemoteException.wrap(e);
        }
    }

    /**
     * Callbacks run from the notify queue after mLock is released. Pairs use null for absent
     * sides: a null new info on close, a null old player when a spot starts.
     */
    public interface PlayListener {
        void onStatusChange(TaskPlayer player, PlayStatus status);

        void onPlaySwitched(TaskPlayer player, PlayInfo oldInfo, PlayInfo newInfo);

        void onEvent(TaskPlayer player, int what, int extra);

        void onSpotTask(TaskPlayer player, TaskPlayer oldPlayer, TaskPlayer player2);

        void onPackageReady(TaskPlayer player, PlayPackage newPackage);
    }
}
