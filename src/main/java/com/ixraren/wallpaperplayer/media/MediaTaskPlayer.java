/*
 * Drives one play task through a pooled MediaProgramPlayer and manages spot breaks inside it, by
 * overriding TaskPlayer's start, prepare, init, play, seek, stop and free hooks. When a program
 * has no play URL, the URL is fetched from the task on a worker thread; mUpdatingInfo under
 * getLock() marks the single update in flight, and threads waiting for it block on the PlayInfo
 * monitor. When the package mode is SPOTS, the player acts as its own spot player. When the
 * package carries a remote spots task binder, a child MediaTaskPlayer is created that joins its
 * spot program onto the host's player. Program players come from the shared pool and go back to it
 * each time they are replaced or stopped.
 */
package com.ixraren.wallpaperplayer.media;

import android.os.IBinder;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.util.parcel.RemoteException;
import com.ixraren.base.util.thread.WorkThreadPool;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.player.media.MediaFetcher;
import com.ixraren.wallpaperplayer.player.PlayInfo;
import com.ixraren.wallpaperplayer.player.TaskPlayer;

public class MediaTaskPlayer extends TaskPlayer {

    private static final String TAG = MediaTaskPlayer.class.getSimpleName();

    /**
     * One pool shared by every instance, which hands out displays and program players.
     */
    private static MediaProgramPlayerPool sPool = MediaProgramPlayerPool.getInstance();

    private MediaProgramPlayer mProgramPlayer;  // 节目播放器
    private MediaTaskPlayer mSpotsPlayer;       // 中插播放器
    private boolean mIsJoint;                   // 是否直播广告接在点播任务前
    private boolean mInsertingSpots;            // 是否正在中插中
    private PlayInfo mJointInfo;                // 直播广告与点播任务, 拼接后的播放信息
    private PlayInfo mUpdatingInfo;             // 正在更新地址的播放信息
    private MediaFetchHelper mMediaFetcherHelper = null;
    private SpotPlayTask mSpotsTask;

    /**
     * The program player gets the first chance to take a key, and the base class handles the rest.
     */
    @Override
    protected <E> boolean doConfig(PropConfigurableKey<E> key, E value) {
        Log.d(TAG, "doConfig: key=" + key.getName() + ", value=" + value);
        if (mProgramPlayer.config(key, value)) {
            return true;
        }
        return super.doConfig(key, value);
    }

    /**
     * If the process hosting the remote spots task dies, the spot break in progress is stopped.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            stopSpot();
        }
    };

    /*
     * 包含节目的渲染属性
     */
    private MediaDisplay mDisplay;

    /*
     * 包含广告相关逻辑
     */
    public MediaTaskPlayer(IPlayTask task) {
        super(task);
    }

    /*
     * 不包含广告相关逻辑, 用于直播广告
     */
    MediaTaskPlayer(MediaTaskPlayer parent, IPlayTask task) {
        super(task);
        mDisplay = parent.mDisplay;
        mIsJoint = true;
    }

    /**
     * In SPOTS mode the player registers itself as both the old and the new spot task and takes
     * the joint path in doInit and doPlay.
     */
    @Override
    protected boolean doStart() {
        PlayPackage pack = getPackage();
        if (pack != null) {
            PlayPackage.Mode mode = pack.getProp(PlayPackage.PROP_MODE);
            if (mode == PlayPackage.Mode.SPOTS) {
                Log.d(TAG, "doStart fake spots task");
                pendingNotifySpotTask(this, this);
                mSpotsPlayer = this;
                mIsJoint = true;
            }
        }
        return true;
    }

    /**
     * Chooses the display and then one of three modes, spots, plain player or hosted, based on the
     * package mode and on the spots task binder.
     */
    @Override
    protected boolean doPrepare(PlayPackage pack) {
        Log.d(TAG, "doPrepare");

        if (isFetchTask()) {
            mDisplay = new MediaFetcher.Display();
            mMediaFetcherHelper = new MediaFetchHelper();
            try {
                mMediaFetcherHelper.load(getPackageInfo(), pack);
            } catch (Exception e) {
                Log.w(TAG, "doPrepare", e);
                getPackageInfo().onError(e);
                // A failure to load the fetch helper marks the whole package as failed and ends
                // prepare.
                getStatusNoLock().setPackageState(PlayStatus.PackageState.ERROR);
                return false;
            }
        } else {
            mDisplay = sPool.getDisplay(pack.getDisplay());
        }

        // Set only by doStart in SPOTS mode, where playback always begins at the first program.
        if (mSpotsPlayer == this) {         // MODE_SPOTS
            pack.setProp(PlayPackage.PROP_START_INDEX, 0);
            return true;
        }

        IBinder binder = pack.getProp(PlayPackage.PROP_SPOTS_TASK);
        if (binder == null) {               // MODE_PLAYER
            return true;
        }

        // A failure to link is only logged, so the spots task is still used without death
        // notification.
        try {
            binder.linkToDeath(mDeathRecipient, 0);
        } catch (Exception e) {
            Log.w(TAG, "doPrepare", e);
        }
        mSpotsTask = new SpotPlayTask(IPlayTask.Stub.asInterface(binder));

        if (mSpotsTask != null) {           // MODE_HOSTED
            mSpotsPlayer = new MediaTaskPlayer(this, mSpotsTask);
        }
        return true;
    }

    /**
     * For joint players, the info is joined with the stored joint info; if the joined result is
     * the same object as before, the program is marked ready at once and no new joint info is
     * kept.
     */
    @Override
    protected boolean doInit(PlayInfo info) {

        Log.d(TAG, "doInit info: " + info);
        if (mMediaFetcherHelper != null) {
            mMediaFetcherHelper.init(info);
        }
        if (mIsJoint) {
            Log.d(TAG, "doInit mJointInfo: " + mJointInfo);
            if (mProgramPlayer == null) {
                mProgramPlayer = sPool.alloc(playStack());
            }
            PlayInfo joint = mProgramPlayer.joint(info, mJointInfo);
            if (mJointInfo == null || mJointInfo != joint) {
                mJointInfo = joint;                 // 合成播放信息
            } else {
                info.getStatus().setReady(true);    // 拼接信息未变, 直接就绪
            }
        }

        // Passing null cancels any fetch in flight, whatever program it belongs to.
        cancelUpdateProgram(null);

        // The program player is returned to the pool before the asynchronous fetch starts, so a
        // new one is allocated in doPlay.
        if (hasSpot()) { // 包含中插广告
            if (mProgramPlayer != null) {
                mProgramPlayer.stop();
                sPool.free(playStack(), mProgramPlayer);
                mProgramPlayer = null;
            }
            updateProgram(null, info);
        }

        return true;
    }

    /**
     * Joint players keep and reuse their program player. Otherwise the old player is stopped and
     * freed, a fetch for another program is cancelled, and a new player is allocated; a null info
     * just stops playback.
     */
    @Override
    protected boolean doPlay(PlayInfo info) {
        Log.d(TAG, "doPlay info: " + info);

        if (mIsJoint && info != null) {
            if (mJointInfo != null) {
                Log.d(TAG, "doPlay mJointInfo: " + mJointInfo);
                if (mProgramPlayer == null) {
                    mProgramPlayer = sPool.alloc(playStack());
                }
                mProgramPlayer.play(this, info, mJointInfo, mDisplay);
                return true;
            } else if (mJointInfo != null) {
                mProgramPlayer.play(this, info, mJointInfo, mDisplay);
                return true;
            }
        }

        if (mProgramPlayer != null) {
            mProgramPlayer.stop();
            sPool.free(playStack(), mProgramPlayer);
            mProgramPlayer = null;
        }

        cancelUpdateProgram(info);

        if (info != null) {
            mProgramPlayer = sPool.alloc(playStack());
            mProgramPlayer.play(this, info, mDisplay);
        }

        return true;
    }

    /**
     * Returns true when the URL is already present and prepare runs on the calling thread.
     * Otherwise it returns false at once and the fetch runs on a worker: without a player it
     * starts an update without waiting, and with a player it waits for any update in flight and
     * reports the result to that player.
     */
    boolean updateProgram(final MediaProgramPlayer player, final PlayInfo info) {
        Log.d(TAG, "updateProgram: info=" + info);
        if (info.hasPlayUrl()) {
            info.prepare();
            return true;
        }
        WorkThreadPool.post(new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    updateProgram(info, false);
                } else {
                    boolean success = updateProgram(info, true);
                    player.onProgramUpdated(info, success);
                }
            }
        });
        return false;
    }

    /**
     * The given info is spared, so a fetch that is already loading the program about to play keeps
     * running.
     */
    private void cancelUpdateProgram(PlayInfo info) {
        if (mUpdatingInfo != null && mUpdatingInfo != info) {
            try {
                getTask().cancel(mUpdatingInfo.getIndex());
            } catch (Exception e) {
                Log.w(TAG, "doPlay", e);
            }
            mUpdatingInfo = null;
        }
    }

    /*
     * 更新该节目的播放地址
     */
    private boolean updateProgram(PlayInfo info, boolean wait) {
        // Under the lock, an info that is no longer current fails with a system error. If no
        // update is in flight, this call claims it and fetches; if another call is fetching, a
        // call without wait returns false and a call with wait blocks until PROP_UPDATING is
        // cleared, then reports whether a URL arrived.
        Log.d(TAG, "updateProgram: index=" + info.getIndex() + ", wait=" + wait);

        synchronized (getLock()) {
            if (getInfo() != info) {
                info.onError("system", 4);
                return false;
            }
            cancelUpdateProgram(info);
            if (mUpdatingInfo == null) {
                mUpdatingInfo = info;
                info.setProp(PlayInfo.PROP_UPDATING, true);
                wait = false; // 正在更新, 就没必要等待更新了
            } else if (!wait) {
                return false;
            }
        }

        // Only the info monitor is held while waiting, so the fetching thread can take getLock()
        // in its finally block and notify.
        if (wait) {
            Log.d(TAG, "updateProgram, wait for finish");
            synchronized (info) {
                while (info.hasProp(PlayInfo.PROP_UPDATING)) {
                    try {
                        info.wait();
                    } catch (Exception e) {
                        Log.w(TAG, "updateProgram", e);
                    }
                }
            }
            Log.d(TAG, "updateProgram, wait finished");
            return info.hasPlayUrl();
        }

        /* wait == false */
        try {
            Log.d(TAG, "updateProgram, start update");
            int index = info.getIndex();
            PlayProgram program = getTask().getProgram(index, info);
            if (program != null) {
                Log.w(TAG, "updateProgram, finished");

                // For live programs, the result of the index-based update decides whether event 19
                // is sent.
                if (info.isLive()) {
                    if (updateProgram(index, program)) {
                        onEvent(info, 19, PlayProgram.getPropIndex(PlayProgram.PROP_LIVE_PROGRAMS));
                    }
                }

                // The fetched program is stored and announced before the URL check, even when it
                // turns out to have no URL.
                info.setProp(PlayInfo.PROP_PROGRAM, program);
                onInfoUpdated(info, PlayInfo.PROP_PROGRAM);
                if (info.hasPlayUrl()) {
                    info.prepare();
                    return true;
                } else {
                    info.onError("provider", 200404);
                }
            } else {
                info.onError("provider", 0);
                Log.w(TAG, "updateProgram, failed with null");
            }
        } catch (Exception e) {
            e = RemoteException.unwrap(e);
            Log.w(TAG, "updateProgram", e);
            info.onError("provider", e);
        } finally {
            // Runs on success, on failure and on exceptions, so waiters are always woken and the
            // in-flight mark is cleared only if this info still owns it.
            synchronized (getLock()) {
                if (mUpdatingInfo == info) {
                    mUpdatingInfo = null;
                }
                info.setProp(PlayInfo.PROP_UPDATING, null);
                synchronized (info) {
                    info.notifyAll(); // 通知等待更新播放地址的线程
                }
            }
        }

        return false;
    }

    /*
     * 直播时更新相关回看单的信息
     */
    @Override
    protected boolean updateProgram(PlayProgram oldprog, PlayProgram newprog) {
        // Returns true only when the old program had an expiry that differs from the new one; only
        // then are the live programme list and the expiry copied back onto the old program.
        newprog.merge(oldprog);
        Long oldexpire = oldprog.getProp(PlayProgram.PROP_EXPIRE);
        Long newexpire = newprog.getProp(PlayProgram.PROP_EXPIRE);
        boolean updated = false;

        if (oldexpire != null) {
            if (!oldexpire.equals(newexpire)) {
                oldprog.apply(newprog, PlayProgram.PROP_LIVE_PROGRAMS);
                oldprog.apply(newprog, PlayProgram.PROP_EXPIRE);
                updated = true;
            }
        }

        return updated;
    }

    /**
     * The switch is refused once the task has moved on to a different program.
     */
    boolean switchPlayer(PlayInfo info, MediaProgramPlayer player) {
        synchronized (getLock()) {
            if (getInfo() == info) {
                mProgramPlayer = player;
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean doSeek(int msec) {
        Log.d(TAG, "doSeek: msec=" + msec);
        // A seekable live stream that the player cannot time-shift is replayed through the base
        // class instead of seeking.
        if (getInfo().isSeekableLive()) {
            if (mProgramPlayer.canLiveShift()) {
                mProgramPlayer.seekTo(msec);
            } else {
                return super.replay(null);
            }
        } else {
            mProgramPlayer.seekTo(msec);
        }
        return true;
    }

    @Override
    protected boolean doPause() {
        Log.d(TAG, "doPause");
        mProgramPlayer.pause();
        return true;
    }

    @Override
    protected boolean doResume() {
        Log.d(TAG, "doResume");
        mProgramPlayer.resume();
        return true;
    }

    @Override
    protected void updateStatus(PlayStatus.ProgramStatus status) {
        // Negative positions from the player are ignored, so the last reported position stays.
        if (status.isPrepared() && mProgramPlayer != null) {
            int pos = mProgramPlayer.getCurrentPosition();
            if (pos >= 0) {
                status.setPosition(pos);
            }
        }
    }

    @Override
    protected boolean updateStatus(PlayStatus.DataStatus status) {
        PlayStatus.DataStatus dataStatus = mProgramPlayer.getDataStatus();

        if (dataStatus == null) {
            return super.updateStatus(status);
        }

        // A data status that was never stamped is marked finished before it is copied.
        if (dataStatus.getUpdateTime() == 0) {
            dataStatus.updateFinish();
        }

        status.apply(dataStatus);

        if (mMediaFetcherHelper != null) {
            mMediaFetcherHelper.update(getInfo());
        }

        return true;
    }

    @Override
    protected boolean doStop() {
        Log.d(TAG, "doStop");
        // The self-registered spot task from doStart is cleared.
        if (mSpotsPlayer == this) {
            Log.d(TAG, "doStop fake spots task");
            pendingNotifySpotTask(null, null);
        }

        if (mMediaFetcherHelper != null) {
            mMediaFetcherHelper.save(getPackage());
        }
        // The program player goes back to the pool here without a stop call from this method.
        if (mProgramPlayer != null) {
            sPool.free(playStack(), mProgramPlayer);
            mProgramPlayer = null;
        }
        return true;
    }

    @Override
    protected boolean doFree() {
        // Undoes the death link made in doPrepare; a child spot player is removed, but the player
        // itself is not when it is its own spot player.
        if (mSpotsTask != null) {
            mSpotsTask.asBinder().unlinkToDeath(mDeathRecipient, 0);
        }
        if (mSpotsPlayer != null && mSpotsPlayer != this) {
            mSpotsPlayer.remove();
            mSpotsPlayer = null;
        }
        return true;
    }

    @Override
    protected int getNext() {
        Log.d(TAG, "getNext");
        // Virtual live programs repeat the same index instead of advancing.
        if (getInfo().isVirtualLive()) {
            return getInfo().getIndex();
        }
        return super.getNext();
    }

    /**
     * Empty hooks for player events.
     */
    protected void onVideoSizeChanged(int width, int height) {
    }

    protected void onBufferingUpdate(int percent) {
    }

    protected void onBandwidth(int networkBandwidth) {
    }

    @Override
    protected void pendingNotifySpotTask(TaskPlayer oldPlayer, TaskPlayer newPlayer) {
        super.pendingNotifySpotTask(oldPlayer, newPlayer);
    }

    @Override
    protected TaskPlayer getSpotPlayer(PlayInfo info, TaskPlayer spotPlayer) {
        if (mSpotsTask == null) {
            return null;
        }

        Log.d(TAG, "getSpotPlayer");

        // Because && binds tighter than ||, the shortcut applies for index -3 always, and for -4
        // only while insertSpots is not replaying. Example: index -4 with mInsertingSpots true
        // goes on to shouldInsertSpot.
        int index = info.getProp(PlayInfo.PROP_INDEX, 0);
        if (index == -3 || index == -4 && !mInsertingSpots) {
            return spotPlayer;
        }

        if (!mSpotsTask.shouldInsertSpot(info)) {
            return null;
        }

        // A new spot player is created for each insertion and replaces any earlier one.
        mSpotsPlayer = new SpotTaskPlayer(this, mSpotsTask, info);

        return mSpotsPlayer;
    }

    protected void insertSpots(PlayInfo info, int position) {
        Log.d(TAG, "insertSpots position=" + position);
        // Returns early when the insertion point equals the pending seek target, which defaults to
        // -1 when no seek is set.
        if (position == info.getProp(PlayInfo.PROP_SEEK_TO, -1)) {
            return;
        }

        // When the player can switch source in place, the spot player starts on the current
        // player. Otherwise the program is replayed with a seek to the insertion point.
        if (mProgramPlayer.canSwitchSource(4)) {
            MediaTaskPlayer player = (MediaTaskPlayer) getSpotPlayer(info, null);
            mProgramPlayer.startSpots(player, info);
            insertSpot(player);
        } else {
            // 不能切换源时, 重新请求播放并定位到插入点
            PlayInfo newinfo = new PlayInfo();
            newinfo.setProp(PlayInfo.PROP_SEEK_TO, position);
            // The flag is set only for the length of the replay call, so the -4 shortcut in
            // getSpotPlayer is skipped during it.
            mInsertingSpots = true;
            replay(newinfo, 10, 0);
            mInsertingSpots = false;
        }
    }

    int[] getSpotTimeEvents(int type) {
        // Returns null with no separate spot player; otherwise it asks the spot player with type
        // 1, whatever type was passed.
        if (mSpotsPlayer == null || mSpotsPlayer == this) {
            return null;
        }
        return mSpotsPlayer.getSpotTimeEvents(1);
    }

    @Override
    public void dump(Dumpper dump) {
        super.dump(dump);
        dump.dump("mProgramPlayer", mProgramPlayer);
        dump.dump("mSpotsTask", mSpotsTask);
        dump.dump("mSpotsPlayer", mSpotsPlayer);
        dump.dump("mDisplay", mDisplay);
        dump.dump("mIsJoint", mIsJoint);
        dump.dump("mJointInfo", mJointInfo);
        dump.dump("mUpdatingInfo", String.valueOf(mUpdatingInfo));
    }
}
