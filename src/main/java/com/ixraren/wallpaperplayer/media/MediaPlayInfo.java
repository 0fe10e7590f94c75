package com.ixraren.wallpaperplayer.media;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropKey;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.wallpaperplayer.player.PlayInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One play of a program on a media program player: the info it plays (and the info it is jointed
 * with), the task player it reports to, the display it shows on, and the position timers (tail
 * skip, spots, joint switches, program time events) that fire as the position passes them.
 */
public class MediaPlayInfo implements Dumpable {

    /** Timer flag: a position tick. */
    public static final int FLAG_TICK = 0x2000000;
    /** Timer flag: a seek (timers before the new position are passed, not fired). */
    public static final int FLAG_SEEK = 0x4000000;
    /** Timer flag: the player's own periodic position update. */
    public static final int FLAG_UPDATE = 0x8000000;

    /** Called when the position passes a timer: flag of the timer, actual position, timer position. */
    public interface OnTimerListener {
        void onTimer(MediaPlayInfo play, int flag, int actual, int request);
    }

    private static class Timer {
        final int mPosition;
        final int mFlags;
        final OnTimerListener mListener;
        boolean mFired;

        Timer(int position, int flags, OnTimerListener listener) {
            mPosition = position;
            mFlags = flags;
            mListener = listener;
        }
    }

    public MediaTaskPlayer mPlayer;
    public PlayInfo mInfo;
    public PlayInfo mJointInfo;
    public MediaDisplay mDisplay;
    /** Uptime at which a live program's time 0 was (0: not live). */
    public long mStartTimeClock;
    /** Added to the engine's position (a jointed source's skip). */
    public int mJoinOffset;

    private final List<Timer> mTimers = new ArrayList<Timer>();

    public MediaPlayInfo(MediaTaskPlayer player, PlayInfo info, MediaDisplay display) {
        mPlayer = player;
        mInfo = info;
        mDisplay = display;
    }

    /** A copy for another program player: same play, no timers yet. */
    public MediaPlayInfo(MediaPlayInfo other) {
        mPlayer = other.mPlayer;
        mInfo = other.mInfo;
        mJointInfo = other.mJointInfo;
        mDisplay = other.mDisplay;
        mStartTimeClock = other.mStartTimeClock;
        mJoinOffset = other.mJoinOffset;
    }

    public static String formatFlags(int flags) {
        StringBuilder sb = new StringBuilder();
        if ((flags & FLAG_TICK) != 0)
            sb.append("TICK|");
        if ((flags & FLAG_SEEK) != 0)
            sb.append("SEEK|");
        if ((flags & FLAG_UPDATE) != 0)
            sb.append("UPDATE|");
        int rest = flags & ~(FLAG_TICK | FLAG_SEEK | FLAG_UPDATE);
        if (rest != 0 || sb.length() == 0)
            sb.append(Integer.toHexString(rest));
        else
            sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    public int getIndex() {
        return mInfo == null ? -1 : mInfo.getIndex();
    }

    /* properties: the info's, else its program's, config's or package's */

    @SuppressWarnings("unchecked")
    public <E> E getProp(PropKey<E> key) {
        if (mInfo == null)
            return null;
        if (mInfo.hasProp(key))
            return mInfo.getProp(key);
        PlayProgram program = mInfo.getProgram();
        if (program != null && program.hasProp(key))
            return program.getProp(key);
        PlayPackage config = mInfo.getConfig();
        E value = config == null ? null : config.getProp(key);
        if (value == null) {
            PlayPackage pkg = mInfo.getPackage();
            value = pkg == null ? null : pkg.getProp(key);
        }
        return value != null ? value : mInfo.getProp(key);
    }

    public <E> E getProp(PropKey<E> key, E dflt) {
        E value = getProp(key);
        return value != null ? value : dflt;
    }

    public <E> void setProp(PropKey<E> key, E value) {
        if (mInfo != null)
            mInfo.setProp(key, value);
    }

    public void setFetchInfo(com.ixraren.player.core.FetchInfo info) {
        if (mInfo != null)
            mInfo.setFetchInfo(info);
    }

    /* reports to the task player */

    public void onStateChangeTo(PlayStatus.ProgramState state) {
        if (mInfo != null)
            mPlayer.onStateChangeTo(mInfo, state);
    }

    public void onEvent(int what, int extra) {
        if (mInfo != null)
            mPlayer.onEvent(mInfo, what, extra);
    }

    public void onInfoUpdated(PropKey<?> key) {
        if (mInfo != null)
            mPlayer.onInfoUpdated(mInfo, key);
    }

    public void onError(String source, int code) {
        if (mInfo == null)
            return;
        mInfo.onError(source, code);
        mPlayer.onError(mInfo, source, code);
        mPlayer.onStateChangeTo(mInfo, PlayStatus.ProgramState.ERROR);
    }

    public void onError(String source, Exception e) {
        if (mInfo == null)
            return;
        mInfo.onError(source, e);
        mPlayer.onError(mInfo, source, 0);
        mPlayer.onStateChangeTo(mInfo, PlayStatus.ProgramState.ERROR);
    }

    /** An error the engine did not describe. */
    public void onError() {
        onError(PlayInfo.ERROR_MEDIA, 0);
    }

    /* timers */

    public synchronized void addTimer(int position, int flags, OnTimerListener listener) {
        mTimers.add(new Timer(position, flags, listener));
    }

    public void addTimer(int position, OnTimerListener listener) {
        addTimer(position, FLAG_TICK, listener);
    }

    public void addTimers(int[] positions, OnTimerListener listener) {
        for (int position : positions)
            addTimer(position, listener);
    }

    /** The program's time events: each raises EVENT_PLAY_TIMER with its position. */
    public void addTimers() {
        int[] times = getProp(PlayProgram.PROP_TIME_EVENT);
        if (times == null)
            return;
        addTimers(times, new OnTimerListener() {
            @Override
            public void onTimer(MediaPlayInfo play, int flag, int actual, int request) {
                play.onEvent(PlayInfo.EVENT_PLAY_TIMER, request);
            }
        });
    }

    /** Removes the timers of listener, all with null. */
    public synchronized void removeTimers(OnTimerListener listener) {
        for (Iterator<Timer> it = mTimers.iterator(); it.hasNext(); ) {
            Timer t = it.next();
            if (listener == null || t.mListener == listener)
                it.remove();
        }
    }

    /**
     * The position is now position: a seek re-arms the timers after it and passes those before;
     * otherwise the timers reached fire. Returns the position of the next timer, or position when
     * none is ahead.
     */
    public int onTime(int flags, int position) {
        List<Timer> due = new ArrayList<Timer>();
        int next = Integer.MAX_VALUE;
        synchronized (this) {
            for (Timer t : mTimers) {
                if ((flags & FLAG_SEEK) != 0)
                    t.mFired = t.mPosition < position;
                else if (!t.mFired && t.mPosition <= position) {
                    t.mFired = true;
                    due.add(t);
                }
                if (!t.mFired && t.mPosition > position && t.mPosition < next)
                    next = t.mPosition;
            }
        }
        for (Timer t : due)
            t.mListener.onTimer(this, t.mFlags, position, t.mPosition);
        return next == Integer.MAX_VALUE ? position : next;
    }

    @Override
    public String toString() {
        return "MediaPlayInfo[" + mInfo + "]";
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mInfo", mInfo);
        dumpper.dump("mJointInfo", mJointInfo);
        dumpper.dump("mDisplay", mDisplay);
        dumpper.dump("mStartTimeClock", mStartTimeClock);
        dumpper.dump("mJoinOffset", mJoinOffset);
        dumpper.dump("mTimers", mTimers.size());
    }
}
