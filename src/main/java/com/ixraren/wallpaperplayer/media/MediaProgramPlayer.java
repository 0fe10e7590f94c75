/*
 * Runs playback of one media program as a hierarchical state machine. Public methods post command
 * messages that are handled on the machine's handler thread. Player callbacks come back as
 * MSG_ON_* messages that carry the player that sent them. There are two root states: IdleState,
 * and BusyState, which holds Initializing, Initialized (with Preparing and Prepared, whose
 * children are Started, Paused and Completed), Stopped and Error; a state that returns false
 * passes the message to its parent. Queued plays sit in mPlayList, and the adopted one lives in
 * mPlay, while players are cached per engine factory; mPlay, mExtendPlayer and mPlayList are
 * changed under the instance lock because public getters read them from caller threads.
 */
package com.ixraren.wallpaperplayer.media;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.os.Message;
import android.os.SystemClock;

import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.debug.PrefixPrintWriter;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.util.system.Os;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus.DataStatus;
import com.ixraren.player.core.PlayStatus.PackageState;
import com.ixraren.player.core.PlayStatus.ProgramState;
import com.ixraren.player.core.PlayStatus.ProgramStatus;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.player.media.MediaPlayerFactory;
import com.ixraren.wallpaperplayer.media.MediaProgramPlayerPool.Display;
import com.ixraren.wallpaperplayer.player.PlayInfo;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Built on the platform's internal StateMachine, so every processMessage and enter/exit call runs
 * on one handler thread.
 */
public class MediaProgramPlayer extends StateMachine implements Dumpable
{
    private static final String TAG = "MediaProgramPlayer";

    /**
     * Command messages posted by the public methods; each value is also the index of its name in
     * sMsgNames.
     */
    static final int MSG_CMD_PLAY              = 1;
    static final int MSG_CMD_STOP              = 2;
    static final int MSG_CMD_PAUSE             = 3;
    static final int MSG_CMD_RESUME            = 4;
    static final int MSG_CMD_SEEK              = 5;
    static final int MSG_CMD_CONFIG            = 6;
    static final int MSG_UPDATE_SURFACE        = 7;
    static final int MSG_PROGRAM_UPDATED       = 8;
    static final int MSG_CHECK_READY           = 9;
    static final int MSG_START_SPOTS           = 10;
    static final int MSG_STOP_SPOTS            = 11;

    /**
     * Player and timer messages; the player-event filters in the states treat every value from
     * MSG_ON_PREPARED upward as an event whose obj must equal the current mExtendPlayer.
     */
    static final int MSG_ON_PREPARED           = 16;
    static final int MSG_ON_VIDEO_SIZE_CHANGED = 18;
    static final int MSG_ON_BUFFERING_UPDATE   = 19;
    static final int MSG_ON_SEEK_COMPLETE      = 20;
    static final int MSG_ON_COMPLETE           = 21;
    static final int MSG_ON_INFO               = 22;
    static final int MSG_ON_ERROR              = 23;
    static final int MSG_ON_TIMER              = 24;
    static final int MSG_ON_TIMEOUT            = 25;

    /**
     * Names indexed by message what, with 32 entries; msgWhatName returns a generic name for
     * larger values.
     */
    private static final String[] sMsgNames = {
        "Unkonwn Message 0",
        "MSG_CMD_PLAY",
        "MSG_CMD_STOP",
        "MSG_CMD_PAUSE",
        "MSG_CMD_RESUME",
        "MSG_CMD_SEEK",
        "MSG_CMD_CONFIG",
        "MSG_UPDATE_SURFACE",
        "MSG_PROGRAM_UPDATED",
        "MSG_CHECK_READY",
        "MSG_START_SPOTS",
        "MSG_STOP_SPOTS",
        "Unkonwn Message 12",
        "Unkonwn Message 13",
        "Unkonwn Message 14",
        "Unkonwn Message 15",
        "MSG_ON_PREPARED",
        "MSG_ON_TIMED_TEXT",
        "MSG_ON_VIDEO_SIZE_CHANGED",
        "MSG_ON_BUFFERING_UPDATE",
        "MSG_ON_SEEK_COMPLETE",
        "MSG_ON_COMPLETE",
        "MSG_ON_INFO",
        "MSG_ON_ERROR",
        "MSG_ON_TIMER",
        "Unkonwn Message 25",
        "Unkonwn Message 26",
        "Unkonwn Message 27",
        "Unkonwn Message 28",
        "Unkonwn Message 29",
        "Unkonwn Message 30",
        "Unkonwn Message 31"
    };

    /**
     * Milliseconds between ready checks, and also how long a message must be in flight before
     * isBlocked starts its clock.
     */
    private static final int ELAPSE_READY_CHECK = 1000;
    /**
     * Milliseconds the clock in isBlocked must run, after the first overdue sighting, before it
     * reports true.
     */
    private static final int ELAPSE_BLOCKED = 10000;
    /**
     * Milliseconds after which MSG_ON_TIMEOUT fires for a program that may have stayed in one
     * state.
     */
    private static final int ELAPSE_TIMEOUT = 10000;

    private static MediaProgramPlayerPool sPlayerPool = MediaProgramPlayerPool.getInstance();
    /**
     * Keys that config posts whatever player is current, filled by the static block; some other
     * keys are posted only while the player can switch sources.
     */
    private static List<PropKey<?>> sConfigKeys = new ArrayList<PropKey<?>>();

    /**
     * Uptime at which isBlocked first saw the current message overdue; 0 means the clock is not
     * running.
     */
    private long mFirstBlockTime;

    /**
     * One player per engine factory, reused across plays. createPlayer fills it, and freePlayer
     * removes a player it releases. Guarded by its own monitor, not by this.
     */
    private Map<IMediaPlayerFactory, MediaExtendPlayer> mMediaPlayerMap
                = new HashMap<IMediaPlayerFactory, MediaExtendPlayer>();

    /**
     * Player bound to mPlay; set in setDataSource and cleared in freePlayer.
     */
    private MediaExtendPlayer mExtendPlayer;
    /**
     * Player that was handed a display. Later display updates and engine changes call
     * resetMediaDisplay on it and clear this field only when that call returns true.
     */
    private MediaExtendPlayer mPendingPlayer;

    /**
     * Plays posted but not yet consumed. Each MSG_CMD_PLAY removes the head entry, so a play is
     * adopted only if nothing was queued after it.
     */
    private List<MediaPlayInfo> mPlayList = new ArrayList<MediaPlayInfo>();
    private MediaPlayInfo mPlay;
    /**
     * Created lazily for the current play by getSwitch and dropped when PreparedState exits.
     */
    private MediaSwitchSource mSwitch;

    /**
     * Handler thread id, recorded on the first entry into idle and shown by toString.
     */
    private int mTid;

    IdleState mIdleState = new IdleState();
    private BusyState mBusyState = new BusyState();
    private InitializingState mInitializingState = new InitializingState();
    private InitializedState mInitializedState = new InitializedState();
    private PreparingState mPreparingState = new PreparingState();
    private PreparedState mPreparedState = new PreparedState();
    private StartedState mStartedState = new StartedState();
    private PausedState mPausedState = new PausedState();
    private CompletedState mCompletedState = new CompletedState();
    private StoppedState mStoppedState = new StoppedState();
    private ErrorState mErrorState = new ErrorState();

    /**
     * Builds the state tree, which the indentation mirrors, and starts the machine in IdleState.
     * IdleState.enter therefore runs on the handler thread before any command is processed.
     */
    public MediaProgramPlayer() {
        super("MediaProgramPlayer");
        addState(mIdleState);
            addState(mBusyState);
                addState(mInitializingState, mBusyState);
                addState(mInitializedState, mBusyState);
                    addState(mPreparingState, mInitializedState);
                    addState(mPreparedState, mInitializedState);
                        addState(mStartedState, mPreparedState);
                        addState(mPausedState, mPreparedState);
                        addState(mCompletedState, mPreparedState);
                addState(mStoppedState, mBusyState);
                addState(mErrorState, mBusyState);
        setInitialState(mIdleState);
        start();
    }

    /**
     * Detects a handler stuck on one message. A message more than ELAPSE_READY_CHECK past its due
     * time starts the clock, and true is returned once the clock is older than ELAPSE_BLOCKED.
     * Example: a message due at 5000 first polled at 6500 sets mFirstBlockTime to 6500, and polls
     * return true only after 16500. The method is meant to be polled repeatedly.
     */
    boolean isBlocked() {
        Message msg = getRealCurrentMessage();
        // No message in progress, or one aimed at another handler, resets the clock.
        if (msg == null) {
            mFirstBlockTime = 0;
            return false;
        }
        long when = msg.getWhen();
        if (when <= 0) {
            mFirstBlockTime = 0;
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // getWhen is the uptime at which the message was due, so this tests whether it has been
        // running for over a second.
        if (when + ELAPSE_READY_CHECK < now) {
            // report
            try {
                State state = (State) getCurrentState();
                Log.d(TAG, "isBlocked state=" + (state == null ? null : state.getName())
                           + " what=" + msgWhatName(msg.what)
                           + " when=" + when
                           + " sysclock=" + now
                           + " msg=" + msg);
            } catch (Exception e) {
                // ignore
            }
            // Keep the first sighting so that later polls measure from it.
            if (mFirstBlockTime == 0) {
                mFirstBlockTime = now;
            }
        } else {
            mFirstBlockTime = 0;
        }
        return mFirstBlockTime != 0 && mFirstBlockTime + ELAPSE_BLOCKED < now;
    }

    /**
     * Moves the current play and all pending plays into another list. The current play is added as
     * it is; each pending entry is copied and its original has mInfo cleared. When that entry's
     * MSG_CMD_PLAY arrives, switchPlay then only removes it and logs null info.
     */
    void shiftTask(List<MediaPlayInfo> list) {
        Log.d(TAG, "shiftTask");
        synchronized (this) {
            if (mPlay != null) {
                list.add(mPlay);
            }
            for (MediaPlayInfo pi: mPlayList) {
                if (pi.mInfo != null) {
                    list.add(new MediaPlayInfo(pi));
                    pi.mInfo = null;
                }
            }
        }
    }

    /**
     * Arms one MSG_ON_TIMEOUT carrying the ordinal of the program state and the current player,
     * after removing any earlier one. BusyState warns only if the state ordinal is unchanged when
     * the message fires.
     */
    private void checkTimeout() {
        int state = mPlay.mInfo.getState().ordinal();
        removeMessages(MSG_ON_TIMEOUT);
        sendMessageDelayed(obtainMessage(MSG_ON_TIMEOUT, state, 0, mExtendPlayer),
                           ELAPSE_TIMEOUT);
    }

    /**
     * Consumes a MSG_CMD_PLAY. It removes the head of mPlayList, relying on entries and messages
     * being in the same order. It adopts the play only when it still has info and no later play is
     * queued; an outdated play is told it stopped. Example: queue [A, B]; A's message removes A,
     * sees 1 pending and stops A; B's message removes B and adopts it.
     */
    private boolean switchPlay(Message msg) {
        if (msg.obj != null) {
            Log.d(TAG, "switchPlay");
            MediaPlayInfo pi = (MediaPlayInfo) msg.obj;
            // Clearing obj keeps the same message from consuming a list entry twice when it also
            // reaches IdleState.enter.
            msg.obj = null;
            synchronized (this) {
                mPlayList.remove(0);
                if (pi.mInfo == null) {
                    Log.d(TAG, "switchPlay: null info");
                } else if (mPlayList.size() > 0) {
                    Log.d(TAG, "switchPlay: not current, " + mPlayList.size() + " pending");
                    pi.onStateChangeTo(ProgramState.STOPPED);
                } else {
                    mPlay = pi;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the engine factory for the url and headers and returns its cached player, creating and
     * caching one on first use. Returns null when no factory matches.
     */
    private MediaExtendPlayer createPlayer(String url, Map<String, String> headers) {
        IMediaPlayerFactory factory = MediaPlayerFactory.find(url, headers);
        if (factory == null) {
            return null;
        }
        // This map lock, not this, guards the cache, because joint reaches here from caller
        // threads.
        synchronized (mMediaPlayerMap) {
            MediaExtendPlayer player = mMediaPlayerMap.get(factory);
            if (player == null) {
                player = new MediaExtendPlayer(this, factory);
                mMediaPlayerMap.put(factory, player);
            }
            return player;
        }
    }

    private boolean setDataSource() {
        AssetFileDescriptor fd;
        String url;
        Map<String, String> headers = new TreeMap<String, String>();
        if (mPlay.mJointInfo != null) {
            fd = mPlay.mJointInfo.getPlayFd(headers);
            url = fd == null ? mPlay.mJointInfo.getPlayUrl(headers) : "fd:///" + fd;
        } else {
            fd = mPlay.mInfo.getPlayFd(headers);
            url = fd == null ? mPlay.mInfo.getPlayUrl(headers) : "fd:///" + fd;
        }
        MediaExtendPlayer player = createPlayer(url, headers);
        if (player == null) {
            mPlay.onError("media", 200019);
            return false;
        }

        // Published under the lock so that getters on other threads see the new player.
        synchronized (this) {
            mExtendPlayer = player;
        }
        Log.d(TAG, "setDataSource: select engine " + player.factoryName());
        // A pending player gives up its display when it is a different engine or holds a different
        // display, and stays pending if resetMediaDisplay returns false.
        if (mPendingPlayer != null) {
            if ((mExtendPlayer != mPendingPlayer || mPendingPlayer.getMediaDisplay() != mPlay.mDisplay)
                        && mPendingPlayer.resetMediaDisplay(null, true)) {
                mPendingPlayer = null;
            }
        }
        return mExtendPlayer.setDataSource(mPlay,
                                           sPlayerPool.getContext(),
                                           fd,
                                           url,
                                           headers);
    }

    /**
     * Created on first use and bound to whatever mPlay is at that moment.
     */
    private MediaSwitchSource getSwitch() {
        return mSwitch != null ? mSwitch : (mSwitch = new MediaSwitchSource(mPlay));
    }

    /**
     * A false result makes PreparedState pass MSG_START_SPOTS up, where it goes unhandled.
     */
    private boolean startSpots(Message msg) {
        MediaPlayInfo pi = (MediaPlayInfo) msg.obj;
        return getSwitch().startSpots(pi);
    }

    private boolean stopSpots(Message msg) {
        MediaPlayInfo pi = (MediaPlayInfo) msg.obj;
        return getSwitch().stopSpots(pi);
    }

    /**
     * Returns one of three results for PreparedState. Null means no in-place switch: the player
     * lacks SWITCH_SOURCE, the info was cleared, or the helper refused, and the message then
     * bubbles to BusyState for a full restart. Otherwise the queued entry is consumed here, and
     * doSwitch decides success.
     */
    private Boolean switchPlayEx(Message msg) {
        Log.d(TAG, "switchPlayEx " + msg);
        if (mExtendPlayer.hasCap("com.ixraren.player.SWITCH_SOURCE")) {
            MediaPlayInfo pi = (MediaPlayInfo) msg.obj;
            if (pi.mInfo != null && getSwitch().switchSource(pi, 1)) {
                msg.obj = null;
                synchronized (this) {
                    mPlayList.remove(0);
                }
                return doSwitch();
            }
        }
        return null;
    }

    /**
     * True only when the helper accepts a url switch and doSwitch completes it.
     */
    boolean switchUrl() {
        return getSwitch().switchUrl(0) && doSwitch();
    }

    /**
     * Null when the helper does not take this update, so PreparedState passes the message up;
     * otherwise the result of doSwitch.
     */
    private Boolean onSourceUpdated(PlayInfo updatedInfo) {
        return !mSwitch.onSourceUpdated(updatedInfo) ? null : doSwitch();
    }

    /**
     * Drains the helper's work. Ready entries are submitted to the player as source switches.
     * Entries not ready yet get their program updated, and a synchronous update is fed straight
     * back. An asynchronous update arrives later as MSG_PROGRAM_UPDATED, and onSourceUpdated runs
     * this loop again. Stops and returns false at the first switch the player rejects.
     */
    private boolean doSwitch() {
        for (MediaSwitchSource.Switch s = mSwitch.nextWork(); s != null; s = mSwitch.nextWork()) {
            if (s.mReady) {
                Log.d(TAG, "doSwitch switchSource " + s);
                if (!mExtendPlayer.switchSource(s.mPlay, s.mType)) {
                    return false;
                } else {
                    mSwitch.onSourceSubmit();
                }
            } else {
                Log.d(TAG, "doSwitch updateProgram " + s);
                if (s.mPlay.mPlayer.updateProgram(this, s.mPlay.mInfo)) {
                    mSwitch.onSourceUpdated(s.mPlay.mInfo);
                }
            }
        }

        return true;
    }

    /**
     * Detaches the current play and player. A dead player is released, made no longer pending and
     * dropped from the cache. A live one is only reset, so the next play on the same engine reuses
     * it. Queued error, info and timeout messages are then discarded so that they cannot reach the
     * next play.
     */
    private void freePlayer() {
        Log.v(TAG, "freePlayer");
        MediaExtendPlayer player = mExtendPlayer;
        synchronized (this) {
            mPlay = null;
            mExtendPlayer = null;
        }
        if (player != null) {
            boolean release = player.isDead();
            if (mExtendPlayer != null) {
                release = true;
            }
            if (release) {
                player.resetMediaDisplay(null, true);
                // A released player must not stay pending, or later display updates would still be
                // sent to it.
                if (mPendingPlayer == player) {
                    mPendingPlayer = null;
                }
                player.release();
                synchronized (mMediaPlayerMap) {
                    mMediaPlayerMap.remove(player.factory());
                }
            } else {
                player.reset();
            }
        }

        // clear unprocessed messages
        if (getHandler().hasMessages(MSG_ON_ERROR)) {
            Log.w(TAG, "freePlayer remove all pending MSG_ON_ERROR");
            removeMessages(MSG_ON_ERROR);
        }
        // Info and timeout messages refer to the play just freed.
        removeMessages(MSG_ON_INFO);
        removeMessages(MSG_ON_TIMEOUT);
    }

    /**
     * The helper returns the play that the finished switch made current, and the player is told
     * which stream index is now active.
     */
    void onSourceSwitched(int streamIndice) {
        Log.d(TAG, "onSourceSwitched extra: " + streamIndice);
        mPlay = mSwitch.onSourceSwitched();
        mExtendPlayer.onSourceSwitched(mPlay, streamIndice);
    }

    /**
     * The list entry and the message carry the same object, which switchPlay takes from msg.obj.
     */
    public void play(MediaTaskPlayer owner, PlayInfo info, MediaDisplay display) {
        MediaPlayInfo pi = new MediaPlayInfo(owner, info, display);
        synchronized (this) {
            mPlayList.add(pi);
        }
        sendMessage(obtainMessage(MSG_CMD_PLAY, pi));
    }

    /**
     * Runs on the caller's thread. It picks an engine for the main url, adding the joint content
     * type and force-engine headers, and lets that engine combine main and sub. Returns null when
     * no engine matches.
     */
    public PlayInfo joint(PlayInfo main, PlayInfo sub) {
        Map<String, String> headers = new TreeMap<String, String>();
        String url = main.getPlayUrl(headers);
        headers.put("Content-Type", "joint/*");
        headers.put("X-FORCE-ENGINE", "true");
        MediaExtendPlayer player = createPlayer(url, headers);
        return player == null ? null : player.joint(main, sub);
    }

    public void play(MediaTaskPlayer owner,
                     PlayInfo info,
                     PlayInfo joint,
                     MediaDisplay display) {
        synchronized (this) {
            // With no queued plays and the same non-null joint object, the current play takes
            // the new info in place and nothing restarts. Sending inside the
            // lock keeps list order and queue order the same.
            if (mPlayList.isEmpty() && mPlay != null && joint != null && joint == mPlay.mJointInfo) {
                mPlay.mInfo = info;
                mPlay.mJointInfo = joint;
            } else {
                // Otherwise queue a new play carrying the joint info, as the other play overload
                // does.
                MediaPlayInfo pi = new MediaPlayInfo(owner, info, display);
                pi.mJointInfo = joint;
                mPlayList.add(pi);
                sendMessage(obtainMessage(MSG_CMD_PLAY, pi));
            }
        }
    }

    /**
     * Posted with no display. Only PreparedState and its children act on it; in other states it
     * goes unhandled.
     */
    public void startSpots(MediaTaskPlayer owner, PlayInfo base) {
        MediaPlayInfo pi = new MediaPlayInfo(owner, base, null);
        sendMessage(obtainMessage(MSG_START_SPOTS, pi));
    }

    public void stopSpots(MediaTaskPlayer owner, PlayInfo base) {
        MediaPlayInfo pi = new MediaPlayInfo(owner, base, null);
        sendMessage(obtainMessage(MSG_STOP_SPOTS, pi));
    }

    /**
     * BusyState handles it by returning to idle, which frees the player; in IdleState it goes
     * unhandled.
     */
    public void stop() {
        sendMessage(MSG_CMD_STOP);
    }

    /**
     * Only StartedState acts on it.
     */
    public void pause() {
        sendMessage(MSG_CMD_PAUSE);
    }

    /**
     * Only PausedState acts on it, by re-entering StartedState.
     */
    public void resume() {
        sendMessage(MSG_CMD_RESUME);
    }

    /**
     * Reads the current position into duration on the caller's thread and posts it as arg2, with
     * the target as arg1. Once prepared, both are reported to the play before seeking. Before
     * that, BusyState only stores the target as PROP_SEEK_TO.
     */
    public void seekTo(int msec) {
        int duration = 0;
        synchronized (this) {
            if (mPlay != null && mExtendPlayer != null) {
                duration = mExtendPlayer.getCurrentPosition();
            }
        }
        sendMessage(obtainMessage(MSG_CMD_SEEK, msec, duration));
    }

    /**
     * Returns whether the key was posted. Keys in sConfigKeys are always posted. Quality, url
     * select, narrator and perspective are posted only while the current player has SWITCH_SOURCE.
     * PreparingState and PreparedState apply the value; other states leave it unhandled.
     */
    public <E> boolean config(PropConfigurableKey<E> k, E v) {
        boolean switchSource;
        synchronized (this) {
            switchSource = mExtendPlayer != null
                        && mExtendPlayer.hasCap("com.ixraren.player.SWITCH_SOURCE");
        }
        if (sConfigKeys.contains(k) || (switchSource
                        && (k == PlayURL.PROP_QUALITY
                                || k == PlayInfo.PROP_URL_SELECT
                                || k == PlayURL.PROP_NARRATOR
                                || k == PlayURL.PROP_PERSPECTIVE))) {
            sendMessage(MSG_CMD_CONFIG, new Object[]{ k, v });
            return true;
        }
        return false;
    }

    /**
     * arg1 is 1 on success and 0 on failure, and obj is the info, so InitializingState can match
     * the update to its own play.
     */
    public void onProgramUpdated(PlayInfo info, boolean updated) {
        sendMessage(obtainMessage(MSG_PROGRAM_UPDATED, updated ? 1 : 0, 0, info));
    }

    /**
     * Waits up to 100 ms for the handler to apply the display. Each state that handles
     * MSG_UPDATE_SURFACE calls notifyAll on the message. The lock is held from before sending
     * until wait releases it, so the notify cannot come before the wait. An unhandled update
     * leaves the caller waiting the full 100 ms.
     */
    public void updateDisplay(Display display) {
        Message msg = obtainMessage(MSG_UPDATE_SURFACE, display);
        synchronized (msg) {
            sendMessage(msg);
            try {
                msg.wait(100);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * While seeking, not yet ready or switching, returns the position stored in the play's status,
     * so callers get that value through those phases. Otherwise returns the player's position, or
     * -1 with no player. It also refreshes PROP_DURATION as the uptime since start: started at
     * 1000 and read at 61000 gives 60000.
     */
    public int getCurrentPosition() {
        synchronized (this) {
            if (mPlay != null) {
                if (mPlay.mStartTimeClock != 0) {
                    mPlay.setProp(PlayInfo.PROP_DURATION,
                                  (int) (SystemClock.uptimeMillis() - mPlay.mStartTimeClock));
                }

                if (mPlay.mInfo.getStatus().isSeeking()) {
                    return mPlay.mInfo.getStatus().getPosition();
                }

                if (!mPlay.mInfo.getStatus().isReady1()) {
                    return mPlay.mInfo.getStatus().getPosition();
                }

                if (mPlay.mInfo.getStatus().isSwitching2()) {
                    return mPlay.mInfo.getStatus().getPosition();
                }
            }

            return mExtendPlayer != null ? mExtendPlayer.getCurrentPosition() : -1;
        }
    }

    /**
     * Null when no player is bound.
     */
    public DataStatus getDataStatus() {
        synchronized (this) {
            return mExtendPlayer != null ? mExtendPlayer.getDataStatus() : null;
        }
    }

    /**
     * False when no player is bound.
     */
    public boolean canLiveShift() {
        synchronized (this) {
            return mExtendPlayer != null ? mExtendPlayer.hasCap("com.ixraren.player.LIVE_SHIFT") : false;
        }
    }

    /**
     * Asks the bound player for the LIVE_SHIFT capability at the given delay; false with no
     * player.
     */
    public boolean canSwitchSource(int delay) {
        synchronized (this) {
            return mExtendPlayer != null ? mExtendPlayer.hasCap("com.ixraren.player.LIVE_SHIFT", delay) : false;
        }
    }

    /**
     * Ends the state machine through StateMachine.quit.
     */
    public void doQuit() {
        quit();
    }

    /**
     * Root state with no play running. Entering frees the previous play's player and tells the
     * pool this machine is idle. The pool key is that play's stack, or the pool name on first
     * entry.
     */
    class IdleState extends State {
        @Override public void enter() {
            Log.v(TAG, "IdleState enter");

            if (mPlay == null) {
                mTid = Os.gettid();
                sPlayerPool.setIdle("MediaProgramPlayerPool", MediaProgramPlayer.this, true);
            } else {
                String expectedStack = mPlay.mPlayer.playStack();
                freePlayer();
                sPlayerPool.setIdle(expectedStack, MediaProgramPlayer.this, true);
            }
            // Reached through a MSG_CMD_PLAY that BusyState bounced here, so the new play is taken
            // now instead of waiting for another message.
            Message msg = getCurrentMessage();
            if (msg.what == MSG_CMD_PLAY) {
                if (switchPlay(msg)) {
                    transitionTo(mInitializingState);
                }
            }
        }
        /**
         * Tells the pool this machine is busy under the new play's stack; relies on switchPlay
         * having just set mPlay.
         */
        @Override public void exit() {
            Log.v(TAG, "IdleState exit");
            sPlayerPool.setIdle(mPlay.mPlayer.playStack(), MediaProgramPlayer.this, false);
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            case MSG_CMD_PLAY:
                if (switchPlay(msg)) {
                    transitionTo(mInitializingState);
                }
                break;
            // When no pending player exists, the update goes unhandled and the updateDisplay
            // caller waits out its timeout.
            case MSG_UPDATE_SURFACE:
                Display display = (Display) msg.obj;
                if (mPendingPlayer != null) {
                    if (mPendingPlayer.resetMediaDisplay(display, false)) {
                        mPendingPlayer = null;
                    }
                    break;
                }
                return false;
            default:
                return false;
            }

            // Wakes the updateDisplay caller blocked on this message.
            synchronized (msg) {
                if (msg.what == MSG_UPDATE_SURFACE) {
                    msg.notifyAll();
                }
            }
            return true;
        }
    }

    /**
     * Parent of every state that owns a play. Its exit reports STOPPED to the play, so any return
     * to idle marks the program stopped.
     */
    class BusyState extends State {
        @Override public void exit() {
            Log.v(TAG, "BusyState exit");
            mPlay.onStateChangeTo(ProgramState.STOPPED);
        }
        @Override public boolean processMessage(Message msg) {
            // player events from a player other than the current one are not handled here
            if (msg.what >= MSG_ON_PREPARED && msg.obj != mExtendPlayer) {
                return false;
            }
            switch (msg.what) {
            // A new play tears down the current one. IdleState.enter then adopts the queued play
            // from this same message.
            case MSG_CMD_PLAY:
                transitionTo(mIdleState);
                break;
            case MSG_CMD_STOP:
                transitionTo(mIdleState);
                break;
            // No prepared player yet: the target is only stored on the play, and no seek is
            // issued.
            case MSG_CMD_SEEK:
                mPlay.setProp(PlayInfo.PROP_SEEK_TO, msg.arg1);
                mPlay.setProp(PlayInfo.PROP_SEEK_BY, null);
                break;
            // A pending player may take the display first. The current player gets it only when it
            // is this play's own display.
            case MSG_UPDATE_SURFACE:
                Display display = (Display) msg.obj;
                if (mPendingPlayer != null) {
                    if (mPendingPlayer.resetMediaDisplay(display, false)) {
                        mPendingPlayer = null;
                    }
                }
                if (mPlay.mDisplay != display) {
                    Log.v(TAG, "BusyState: " + "MSG_UPDATE_SURFACE: display not equal, ignore");
                    break;
                }
                if (mExtendPlayer == null) {
                    Log.v(TAG, "BusyState: " + "MSG_UPDATE_SURFACE: player is null, ignore");
                    break;
                }
                if (!mExtendPlayer.setMediaDisplay(display)) {
                    Log.w(TAG, "BusyState: " + "MSG_UPDATE_SURFACE: display invalid, enter stop");
                    // A display the current player rejects also means that player no longer counts
                    // as pending.
                    if (mPendingPlayer == mExtendPlayer) {
                        mPendingPlayer = null;
                    }
                }
                break;
            // Warns only if the state ordinal recorded by checkTimeout is unchanged. For example,
            // a timeout armed in PREPARING that arrives after STARTED is ignored.
            case MSG_ON_TIMEOUT: {
                int state = mPlay.mInfo.getState().ordinal();
                if (state == msg.arg1) {
                    mPlay.onEvent(PlayInfo.EVENT_WARNING_TIMEOUT, state);
                }
                }
                break;
            default:
                return false;
            }

            synchronized (msg) {
                if (msg.what == MSG_UPDATE_SURFACE) {
                    msg.notifyAll();
                }
            }
            return true;
        }
    }

    /**
     * Waits for the owning task player to complete the program info. A synchronous update moves on
     * at once. Otherwise INITIALIZING is reported, a timeout is armed, and MSG_PROGRAM_UPDATED
     * decides the next state.
     */
    class InitializingState extends State {
        @Override public void enter() {
            Log.v(TAG, "InitializingState enter");

            // A play with no display fails at once with error 200019.
            if (mPlay.mDisplay == null) {
                Log.w(TAG, "InitializingState enter: no display set");
                mPlay.onError("system", 200019);
                transitionTo(mErrorState);
                return;
            }

            if (mPlay.mPlayer.updateProgram(MediaProgramPlayer.this, mPlay.mInfo)) {
                transitionTo(mInitializedState);
                return;
            }

            mPlay.onStateChangeTo(ProgramState.INITIALIZING);
            checkTimeout();
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            case MSG_PROGRAM_UPDATED:
                // Only the update for this play's info counts; updates for other infos reach
                // BusyState, which leaves them unhandled.
                if (msg.obj == mPlay.mInfo) {
                    if (msg.arg1 == 1) {
                        transitionTo(mInitializedState);
                    } else {
                        mPlay.onError();
                        transitionTo(mErrorState);
                    }
                    return true;
                }
                // fall through
            default:
                return false;
            }
        }
    }

    /**
     * Binds the data source and display. If the display is not ready, enter waits for
     * MSG_UPDATE_SURFACE under a timeout; otherwise it marks the player pending and starts
     * preparing. Its children, Preparing and Prepared, inherit its message handling.
     */
    class InitializedState extends State {
        @Override public void enter() {
            Log.v(TAG, "InitializedState enter");

            mPlay.onStateChangeTo(ProgramState.INITIALIZED);
            if (!setDataSource()) {
                transitionTo(mErrorState);
                return;
            }

            if (!mExtendPlayer.setMediaDisplay(mPlay.mDisplay)) {
                Log.d(TAG, "InitializedState enter: display not ready, wait " + mPlay.mDisplay);
                checkTimeout();
                return;
            }

            // The player now holds the display and must give it back when dropped.
            mPendingPlayer = mExtendPlayer;
            transitionTo(mPreparingState);
        }
        /**
         * Closes any open buffering, seeking or switching phase so listeners get matching end
         * events, then takes the display back from a pending player.
         */
        @Override public void exit() {
            Log.v(TAG, "InitializedState exit");

            ProgramStatus status = mPlay.mInfo.getStatus();
            if (status.isBuffering()) {
                mPlay.onEvent(PlayInfo.EVENT_BUFFERING_END, 0);
            }
            if (status.isSeeking()) {
                mPlay.onEvent(PlayInfo.EVENT_SEEKING_END, 0);
            }
            if (status.isSwitching()) {
                mPlay.onEvent(PlayInfo.EVENT_URL_SWITCHING_END, -1);
            }
            if (mPendingPlayer != null) {
                mPendingPlayer.resetMediaDisplay(mPlay.mDisplay, true);
                mPendingPlayer = null;
            }
        }
        @Override public boolean processMessage(Message msg) {
            // player events from a player other than the current one are not handled here
            if (msg.what >= MSG_ON_PREPARED && msg.obj != mExtendPlayer) {
                return false;
            }
            switch (msg.what) {
            case MSG_ON_BUFFERING_UPDATE:
                mPlay.mInfo.getStatus().setBufferPercent(msg.arg1);
                break;
            // Handles updates for this state and, through bubbling, for every child state.
            case MSG_UPDATE_SURFACE:
                Display display = (Display) msg.obj;
                if (mPlay.mDisplay != display) {
                    Log.v(TAG, "InitializedState: MSG_UPDATE_SURFACE: display not equal, ignore");
                    return false;
                }
                if (mExtendPlayer.setMediaDisplay(display)) {
                    Log.d(TAG, "InitializedState: MSG_UPDATE_SURFACE: set surface");
                    mPlay.onInfoUpdated(PlayInfo.PROP_RECTANGLE);
                    mPendingPlayer = mExtendPlayer;
                    // Moves on to preparing only while still waiting in this state; in a child
                    // state the new display is applied where it is.
                    if (getCurrentState() == this) {
                        transitionTo(mPreparingState);
                    }
                } else if (getCurrentState() == this) {
                    Log.d(TAG, "InitializedState: display not ready, continue wait " + mPlay.mDisplay);
                } else {
                    // mark the message and leave it to the parent state
                    msg.arg1 = 73;
                    return false;
                }
                break;
            // A player error in this state or any child goes to ErrorState, which passes arg1 and
            // arg2 to the player.
            case MSG_ON_ERROR:
                transitionTo(mErrorState);
                break;
            case MSG_ON_INFO: {
                int arg1 = msg.arg1;
                int arg2 = msg.arg2;
                mExtendPlayer.onInfo(arg1, arg2);
            } break;
            default:
                return false;
            }

            synchronized (msg) {
                if (msg.what == MSG_UPDATE_SURFACE) {
                    msg.notifyAll();
                }
            }
            return true;
        }
    }

    /**
     * Starts asynchronous preparation and waits for MSG_ON_PREPARED under a timeout. Config
     * arriving meanwhile uses the player's preparing-specific path.
     */
    class PreparingState extends State {
        @Override public void enter() {
            Log.v(TAG, "PreparingState enter");

            if (!mExtendPlayer.prepareAsync()) {
                transitionTo(mErrorState);
                return;
            }

            mPlay.onStateChangeTo(ProgramState.PREPARING);
            checkTimeout();
        }
        @Override public boolean processMessage(Message msg) {
            // swallow player events from a player other than the current one
            if (msg.what >= MSG_ON_PREPARED && msg.obj != mExtendPlayer) {
                return true;
            }
            switch (msg.what) {
            case MSG_ON_PREPARED:
                transitionTo(mPreparedState);
                break;
            case MSG_CMD_CONFIG:
                Object args[] = (Object[]) msg.obj;
                mExtendPlayer.doConfigInPreparing((PropConfigurableKey) args[0], args[1]);
                break;
            default:
                return false;
            }
            return true;
        }
    }

    /**
     * Enter picks a child from the owning package's state: PAUSED goes to PausedState, PLAYING to
     * StartedState, and anything else to StoppedState. Exit runs whenever playback leaves the
     * prepared subtree. It ends switching, clears readiness, stops the player and cancels tick and
     * ready-check messages.
     */
    class PreparedState extends State {
        @Override public void enter() {
            Log.v(TAG, "PreparedState enter");
            mExtendPlayer.onPrepared();
            mPlay.onStateChangeTo(ProgramState.PREPARED);
            PackageState state = mPlay.mPlayer.getStatus().getPackageState();
            if (state == PackageState.PAUSED) {
                transitionTo(mPausedState);
            } else if (state == PackageState.PLAYING) {
                transitionTo(mStartedState);
            } else {
                transitionTo(mStoppedState);
            }
        }
        @Override public void exit() {
            Log.v(TAG, "PreparedState exit");
            if (mSwitch != null) {
                mSwitch.stopAll();
                mSwitch = null;
            }
            mPlay.mInfo.getStatus().setReady1(false);
            mExtendPlayer.stop();
            removeMessages(MSG_ON_TIMER);
            removeMessages(MSG_CHECK_READY);
        }
        @TargetApi(17)
        @Override public boolean processMessage(Message msg) {
            // swallow player events from a player other than the current one
            if (msg.what >= MSG_ON_PREPARED && msg.obj != mExtendPlayer) {
                return true;
            }
            switch (msg.what) {
            // A new play first tries an in-place source switch; if none is possible, it bubbles to
            // BusyState, which restarts through idle.
            case MSG_CMD_PLAY: {
                Boolean success = switchPlayEx(msg);
                if (success != null) {
                    if (!success) {
                        transitionTo(mErrorState);
                    }
                    break;
                }
                return false;
            }
            // A failed update, with arg1 0, is an error. A successful one goes to the switch
            // helper and bubbles up if the helper does not take it.
            case MSG_PROGRAM_UPDATED:
                if (msg.arg1 == 1) {
                    PlayInfo updatedInfo = (PlayInfo) msg.obj;
                    Boolean success = onSourceUpdated(updatedInfo);
                    if (success != null) {
                        if (!success) {
                            transitionTo(mErrorState);
                        }
                        break;
                    }
                    return false;
                } else {
                    transitionTo(mErrorState);
                }
                break;
            // Reports the pre-seek position as a tick and then the target; a negative target is
            // only reported and no seek is issued.
            case MSG_CMD_SEEK:
                mPlay.onTime(MediaPlayInfo.FLAG_TICK, msg.arg2);
                mPlay.onTime(MediaPlayInfo.FLAG_SEEK, msg.arg1);
                if (msg.arg1 >= 0) {
                    mExtendPlayer.seekTo(msg.arg1);
                }
                break;
            case MSG_CMD_CONFIG:
                Object args[] = (Object[]) msg.obj;
                mExtendPlayer.doConfig((PropConfigurableKey) args[0], args[1]);
                break;
            // Ready check. If the position moved since the baseline in arg1, the player gets
            // onInfo(3, 70). If not, and the play is still not ready, the check is re-armed after
            // ELAPSE_READY_CHECK with the same baseline. Example: baseline 0 and still 0 re-arms;
            // later 40 reports.
            case MSG_CHECK_READY:
                int msec;
                // While seeking, the stored target position stands in for the player's.
                if (mPlay.mInfo.getStatus().isSeeking1()) {
                    msec = mPlay.mInfo.getPosition();
                } else {
                    msec = mExtendPlayer.getCurrentPosition();
                }
                Log.d(TAG, "PreparedState: check ready, old=" + msg.arg1 + ", new=" + msec);
                if (msg.arg1 != msec) {
                    mExtendPlayer.onInfo(3, 70);
                } else if (!mPlay.mInfo.getStatus().isReady1()) {
                    sendMessageDelayed(obtainMessage(MSG_CHECK_READY, msg.arg1, 0, mExtendPlayer),
                                       ELAPSE_READY_CHECK);
                }
                break;
            case MSG_START_SPOTS:
                if (!startSpots(msg)) {
                    return false;
                }
                break;
            case MSG_STOP_SPOTS:
                stopSpots(msg);
                break;
            // The play is told COMPLETED here, and CompletedState then returns to idle.
            case MSG_ON_COMPLETE:
                mPlay.onStateChangeTo(ProgramState.COMPLETED);
                transitionTo(mCompletedState);
                break;
            case MSG_ON_SEEK_COMPLETE:
                mPlay.onEvent(PlayInfo.EVENT_SEEKING_END, mExtendPlayer.getCurrentPosition());
                mExtendPlayer.onTime(MediaPlayInfo.FLAG_UPDATE);
                break;
            case MSG_ON_TIMER:
                mExtendPlayer.onTime(MediaPlayInfo.FLAG_TICK);
                break;
            case MSG_ON_VIDEO_SIZE_CHANGED:
                mExtendPlayer.onVideoSizeChanged(msg.arg1, msg.arg2);
                break;
            default:
                return false;
            }
            return true;
        }
    }

    /**
     * Starts the player, moving to ErrorState if it refuses. If not ready yet, arms the first
     * ready check, using the seek target or current position as baseline.
     */
    class StartedState extends State {
        @TargetApi(17)
        @Override public void enter() {
            Log.v(TAG, "StartedState enter");
            if (!mExtendPlayer.start()) {
                transitionTo(mErrorState);
                return;
            }
            mPlay.onStateChangeTo(ProgramState.STARTED);
            if (!mPlay.mInfo.getStatus().isReady1()) {
                int msec;
                if (mPlay.mInfo.getStatus().isSeeking1()) {
                    msec = mPlay.mInfo.getPosition();
                } else {
                    msec = mExtendPlayer.getCurrentPosition();
                }
                sendMessageDelayed(obtainMessage(MSG_CHECK_READY, msec, 0, mExtendPlayer),
                                   ELAPSE_READY_CHECK);
            }
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            case MSG_CMD_PAUSE:
                transitionTo(mPausedState);
                break;
            default:
                return false;
            }
            return true;
        }
    }

    /**
     * Entered from a pause command, which pauses the player, or straight from PreparedState for a
     * paused package. In that case playback was never started, and the player only gets
     * onReady(80).
     */
    class PausedState extends State {
        @Override public void enter() {
            Log.v(TAG, "PausedState enter");
            Message msg = getCurrentMessage();
            if (msg.what == MSG_CMD_PAUSE) {
                if (!mExtendPlayer.pause()) {
                    transitionTo(mErrorState);
                } else {
                    mPlay.onStateChangeTo(ProgramState.PAUSED);
                }
            } else {
                mExtendPlayer.onReady(80);
                mPlay.onStateChangeTo(ProgramState.PAUSED);
            }
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            case MSG_CMD_RESUME:
                transitionTo(mStartedState);
                break;
            default:
                return false;
            }
            return true;
        }
    }

    /**
     * Reports completion and returns to idle at once, which frees the player; BusyState exit then
     * reports STOPPED.
     */
    class CompletedState extends State {
        @Override public void enter() {
            Log.v(TAG, "CompletedState enter");
            mPlay.onStateChangeTo(ProgramState.COMPLETED);
            transitionTo(mIdleState);
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            default:
                return false;
            }
        }
    }

    /**
     * Prepared but not playing, for a package neither paused nor playing. Every message is left to
     * the parent states.
     */
    class StoppedState extends State {
        @Override public void enter() {
            Log.v(TAG, "StoppedState enter");
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            default:
                return false;
            }
        }
    }

    /**
     * Stays here until a new play or a stop bubbles to BusyState and returns to idle. Only an
     * entry caused by a player error message passes its codes to the player.
     */
    class ErrorState extends State {
        @Override public void enter() {
            Log.v(TAG, "ErrorState enter");
            Message msg = getCurrentMessage();
            if (msg.what == MSG_ON_ERROR) {
                mExtendPlayer.onError(msg.arg1, msg.arg2);
            }
            mPlay.onStateChangeTo(ProgramState.ERROR);
        }
        @Override public boolean processMessage(Message msg) {
            switch (msg.what) {
            default:
                return false;
            }
        }
    }

    /**
     * Name lookup used by StateMachine's own logging; it indexes sMsgNames directly.
     */
    protected String getWhatToString(int what) {
        return sMsgNames[what];
    }

    /**
     * Null when no message is in progress or the current one targets another handler; isBlocked,
     * toString and dump use it.
     */
    public Message getRealCurrentMessage() {
        Message msg = getCurrentMessage();
        if (msg == null || msg.getTarget() != getHandler()) {
            // only a message still targeted at this state machine's handler counts
            msg = null;
        }
        return msg;
    }

    /**
     * Returns the current play without taking the lock.
     */
    MediaPlayInfo getPlayInfo() {
        return mPlay;
    }

    @Override public String toString() {
        return "MediaProgramPlayer " + mTid
                    + " " + getCurrentState().getName()
                    + " " + getRealCurrentMessage();
    }

    /**
     * Dumps the fields, the last message name and the StateMachine's own dump through a prefixing
     * writer; an Error thrown while dumping is logged, not thrown.
     */
    @Override public void dump(Dumpper dumpper) {
        dumpper.dump("mFirstBlockTime", mFirstBlockTime);
        dumpper.dump("mMediaPlayerMap", mMediaPlayerMap);
        dumpper.dump("mExtendPlayer", mExtendPlayer);
        dumpper.dump("mPendingPlayer", mPendingPlayer);
        dumpper.dump("mPlayList", mPlayList);
        dumpper.dump("mPlay", mPlay);
        dumpper.dump("mSwitch", mSwitch);

        dumpper.dump("Last Message", getRealCurrentMessage() == null
                    ? "<null>" : sMsgNames[getCurrentMessage().what]);
        dumpper.dump("StateMachine", new Dumpable() {
            @Override public void dump(Dumpper dumpper) {
                PrintWriter pw = new PrefixPrintWriter(dumpper);
                try {
                    MediaProgramPlayer.this.dump(null, pw, null);
                } catch (Error e) {
                    Log.w(TAG, "dump", e);
                }
            }
            @Override public String toString() {
                return MediaProgramPlayer.this.getCurrentState().getName();
            }
        });
    }

    /**
     * Adds the state name and message name to the base handling, which helps with messages that
     * bubbled past every state.
     */
    @Override protected void unhandledMessage(Message msg) {
        super.unhandledMessage(msg);
        Log.d(TAG, "unhandledMessage: state: " + getCurrentState().getName()
                    + ", what: " + msgWhatName(msg.what));
    }

    /**
     * Keeps logging safe for what values past the name table.
     */
    private static String msgWhatName(int what) {
        return what < sMsgNames.length ? sMsgNames[what]
                    : "Unknown message " + what;
    }

    /**
     * Lets same-package code remove messages through this machine.
     */
    void removeMessages2(int what) {
        super.removeMessages(what);
    }

    Message getCurrentMessage2() {
        return super.getCurrentMessage();
    }

    /**
     * true goes straight to idle; false goes through CompletedState, which reports COMPLETED
     * before going to idle.
     */
    void transitionTo(boolean success) {
        super.transitionTo(success ? mIdleState : mCompletedState);
    }

    static {
        // Keys that config forwards whatever the player's capabilities.
        sConfigKeys.add(PlayPackage.PROP_VOLUME);
        sConfigKeys.add(PlayPackage.PROP_LUMINANCE);
        sConfigKeys.add(PlayPackage.PROP_AUDIO_LANG);
        sConfigKeys.add(PlayPackage.PROP_TEXT_LANG);
        sConfigKeys.add(PlayInfo.PROP_AUDIO_TRACK);
        sConfigKeys.add(PlayInfo.PROP_TEXT_TRACK);
        sConfigKeys.add(PlayPackage.PROP_ZOOM_MODE);
    }
}
