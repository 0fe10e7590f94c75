/*
 * Keeps a singly linked queue of source-switch tasks for one media player, and a stack of the
 * plays that spot breaks have interrupted. The caller enqueues requests through startSpots,
 * stopSpots, switchUrl and switchSource, pulls work with nextWork, and reports progress through
 * onSourceUpdated, onSourceSubmit and onSourceSwitched. Four cursors move forward along the same
 * list, in order: mCurrent, then mSubmit, then mUpdate, then the tail mTarget. pushSwitch is the
 * only place that extends the list and starts the submit and update cursors.
 */
package com.ixraren.wallpaperplayer.media;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayStatus;

import java.util.ArrayList;
import java.util.List;

class MediaSwitchSource implements Dumpable {

    private static final String TAG = "MediaSwitchSource";

    /**
     * Indexed by Switch.mType, so a type must lie in 0..4.
     */
    private static final String[] sTypeName = {
        "SMOOTH", "REPLACE", "APPEND", "START_SPOTS", "STOP_SPOTS"
    };

    private Switch mSubmit;     // 第一个未提交的切换任务
    private Switch mTarget;     // 最后一个切换任务, 每次切换都插入, 不会删除
    private Switch mUpdate;     // 第一个未得到更新源地址的切换任务

    private Switch mCurrent;    // 当前已经生效的切换任务

    /**
     * Index 0 is the top of the stack; pushSwitch pushes on START_SPOTS and pops on STOP_SPOTS.
     */
    private List<MediaPlayInfo> mSpotStack = new ArrayList<MediaPlayInfo>();

    static class Switch implements Dumpable {
        MediaPlayInfo mPlay;
        int mType;
        boolean mReady;              // 是否已经完成源地址更新等准备
        boolean mBusy;               // 是否正在进行相关操作
        Switch mNext;

        static Switch create(MediaPlayInfo play, int type) {
            return create(play, type, false);
        }

        static Switch create(MediaPlayInfo play, int type, boolean ready) {
            Switch swh = new Switch();
            swh.mPlay = play;
            swh.mType = type;
            swh.mReady = ready;
            return swh;
        }

        @Override
        public String toString() {
            return "Switch " + sTypeName[mType] + " " + mPlay;
        }

        @Override
        public void dump(Dumpper out) {
            out.dump("mPlay", mPlay);
            out.dump("mType", mType);
            out.dump("mReady", mReady);
            out.dump("mBusy", mBusy);
        }
    }

    /**
     * The first task is already ready and current, and mSubmit and mUpdate stay null until the
     * first push.
     */
    MediaSwitchSource(MediaPlayInfo play) {
        mCurrent = mTarget = Switch.create(play, 3, true); // START_SPOTS
    }

    /**
     * Accepted only when the source and display match the tail. After the push, mTarget is the new
     * spot task; its source is cleared and it is marked busy, so nextWork will not hand it out
     * until switchSource supplies a source.
     */
    boolean startSpots(MediaPlayInfo play) {
        Log.d(TAG, "startSpots play=" + play);
        if (play.mInfo != mTarget.mPlay.mInfo || play.mDisplay != mTarget.mPlay.mDisplay) {
            return false;
        }
        pushSwitch(Switch.create(play, 3)); // START_SPOTS
        mTarget.mPlay.mInfo = null; // 之前的任务保留播放器, 不更新源地址
        mTarget.mBusy = true;       // 保持忙状态
        return true;
    }

    /**
     * The play matches only if it shares the player and source of the top of the spot stack; the
     * pushed task is ready and takes its play from the popped entry.
     */
    boolean stopSpots(MediaPlayInfo play) {
        Log.d(TAG, "stopSpots play=" + play);
        if (!mSpotStack.isEmpty()) {
            MediaPlayInfo old = mSpotStack.get(0);
            if (play.mPlayer == old.mPlayer && play.mInfo == old.mInfo) {
                pushSwitch(Switch.create(play, 4, true)); // STOP_SPOTS, 之前的任务原样保留
                return true;
            }
        }
        return false;
    }

    boolean switchUrl(int type) {
        Log.d(TAG, "switchUrl type=" + sTypeName[type]);
        return switchSource(mTarget.mPlay, type);
    }

    /**
     * Rejected unless the player and display match the tail. If the tail is a spot task still
     * waiting for a source, it takes this source and becomes idle instead of adding a task.
     */
    boolean switchSource(MediaPlayInfo play, int type) {
        if (play.mPlayer != mTarget.mPlay.mPlayer || play.mDisplay != mTarget.mPlay.mDisplay) {
            return false;
        }
        if (mTarget.mPlay.mInfo == null) {
            mTarget.mPlay.mInfo = play.mInfo; // 使用未等到源地址的最后的切换任务, 避免空转
            mTarget.mBusy = false;
        } else {
            pushSwitch(Switch.create(play, type, type == 0)); // SMOOTH 无需更新源地址
        }
        return true;
    }

    /**
     * Accepted only for the source of the task at mUpdate. The cursor then skips every ready task,
     * for example SMOOTH tasks created ready, stopping at the next task that still needs a source,
     * or at null.
     */
    boolean onSourceUpdated(PlayInfo info) {
        Log.d(TAG, "onSourceUpdated info=" + info);
        if (info == mUpdate.mPlay.mInfo) {
            mUpdate.mBusy = false;
            mUpdate.mReady = true;
            mUpdate.mPlay.onStateChangeTo(PlayStatus.ProgramState.INITIALIZED);
            // 继续向前查找准备播放的Source(跳过支持链接直接切换类型)
            while (mUpdate != null && mUpdate.mReady) {
                mUpdate = mUpdate.mNext;
            }
            return true;
        }
        return false;
    }

    void onSourceSubmit() {
        Log.d(TAG, "onSourceSubmit");
        mSubmit.mBusy = false;
        mSubmit = mSubmit.mNext;
    }

    /**
     * Requires a next task; the returned play is the one that now takes effect.
     */
    MediaPlayInfo onSourceSwitched() {
        Log.d(TAG, "onSourceSwitched");
        mCurrent = mCurrent.mNext;
        return mCurrent.mPlay;
    }

    /**
     * Submitting is preferred. Example: a single REPLACE push makes mSubmit == mUpdate, so the
     * update branch returns it busy; once onSourceUpdated clears busy and moves mUpdate to null,
     * the next call returns it for submit.
     */
    public Switch nextWork() {
        if (mSubmit != mUpdate && !mSubmit.mBusy) {
            mSubmit.mBusy = true;
            return mSubmit;
        } else if (mUpdate != null && !mUpdate.mBusy) {
            mUpdate.mBusy = true; // 更新任务空转
            return mUpdate;
        } else {
            return null;
        }
    }

    void stopAll() {
        // Each pass pops the top entry, because that entry always matches itself in stopSpots.
        while (!mSpotStack.isEmpty()) {
            stopSpots(mSpotStack.get(0));
        }
        // Marks every task from mCurrent up to, but not including, the tail as stopped.
        while (mCurrent != mTarget) {
            mCurrent.mPlay.onStateChangeTo(PlayStatus.ProgramState.STOPPED);
            mCurrent = mCurrent.mNext;
        }
    }

    private void pushSwitch(Switch swh) {
        if (swh.mType == 3) {        // START_SPOTS
            // Done before mTarget moves, so the play pushed is the one being interrupted.
            mSpotStack.add(0, mTarget.mPlay);
        } else if (swh.mType == 4) { // STOP_SPOTS
            swh.mPlay = mSpotStack.remove(0);
        }
        mTarget.mNext = swh;
        mTarget = swh;
        if (mUpdate == null && !mTarget.mReady) {
            // 第一次出现未等更新的任务记录一下, 以便空转等到地址时进行下一任务
            mUpdate = mTarget;
        }
        if (mSubmit == null) {
            mSubmit = mTarget;
        }
    }

    @Override
    public void dump(Dumpper out) {
        out.dump("mCurrent", mCurrent);
        out.dump("mSubmit", mSubmit);
        out.dump("mUpdate", mUpdate);
        out.dump("mTarget", mTarget);
        out.dump("mSpotStack", mSpotStack);
    }
}
