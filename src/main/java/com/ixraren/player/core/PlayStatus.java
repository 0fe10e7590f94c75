/*
 * Carries the playing state across process boundaries in three layers: the package's state, the
 * current program's ProgramStatus and the DataStatus of received bytes, the last two being null
 * until set. The copy constructor rebuilds both nested objects, so a copy shares no mutable state
 * with the status it came from. ProgramStatus keeps each of its four flags twice, the program's
 * own and a carried-over one, and its combined getters OR the pair. Every enum crosses a parcel as
 * its ordinal, and every constructor that reads a Parcel must read fields in the exact order its
 * writeToParcel writes them.
 */
package com.ixraren.player.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

/**
 * 播放状态: the state of a play package (剧集) with the status of its current program (节目) and
 * the data (bytes received) status. Sent to status listeners as a copy.
 */
public class PlayStatus implements Parcelable, Dumpable {

    /** 剧集状态 */
    public enum PackageState {
        /** 空闲 */
        FREE,
        /** 启动中 */
        STARTING,
        /** 播放中 */
        PLAYING,
        /** 暂停 */
        PAUSED,
        /** 停止中 */
        STOPPING,
        /** 已停止 */
        STOPPED,
        /** 出错 */
        ERROR
    }

    /** 节目状态, as the media player's states */
    public enum ProgramState {
        /**
         * States are parceled by ordinal, so adding, removing or reordering values changes what a
         * number written by one side means to the reader on the other side.
         */
        IDLE,
        INITIALIZING,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED,
        ERROR
    }

    /** 节目状态: state, index in the package, position (ms) and the play flags. */
    public static class ProgramStatus implements Parcelable, Dumpable {
        /**
         * A fresh status starts IDLE with index -1 and every flag false, so nothing reads as
         * prepared, playing or ready before the player reports.
         */
        private ProgramState mState = ProgramState.IDLE;
        /**
         * -1 stands for no program chosen yet; set it before treating the status as the package's
         * current program.
         */
        private int mIndex = -1;
        /**
         * Position in milliseconds within the current program.
         */
        private int mPosition;
        private int mBufferPercent;
        /**
         * The program's own flags, set through the "1" setters or the plain setters such as
         * setReady.
         */
        private boolean mReady;
        private boolean mBuffering;
        private boolean mSeeking;
        private boolean mSwitching;
        /**
         * The same flags carried over from the program played before a switch (the "2" flags):
         * they keep the state seen by the UI until the new program reports its own ("1" flags).
         */
        private boolean mReady2;
        private boolean mBuffering2;
        private boolean mSeeking2;
        private boolean mSwitching2;

        public ProgramStatus() {
        }

        /**
         * Copies all twelve fields, the carried-over flags included, so a copy answers isReady and
         * the other combined getters just as the source does.
         */
        public ProgramStatus(ProgramStatus other) {
            mState = other.mState;
            mIndex = other.mIndex;
            mPosition = other.mPosition;
            mBufferPercent = other.mBufferPercent;
            mReady = other.mReady;
            mBuffering = other.mBuffering;
            mSeeking = other.mSeeking;
            mSwitching = other.mSwitching;
            mReady2 = other.mReady2;
            mBuffering2 = other.mBuffering2;
            mSeeking2 = other.mSeeking2;
            mSwitching2 = other.mSwitching2;
        }

        /**
         * Reads the state ordinal, index, position and buffer percent, then the four own flags and
         * the four carried flags, each boolean as an int where non-zero means true; an ordinal
         * beyond ProgramState.values() throws.
         */
        protected ProgramStatus(Parcel source) {
            mState = ProgramState.values()[source.readInt()];
            mIndex = source.readInt();
            mPosition = source.readInt();
            mBufferPercent = source.readInt();
            mReady = source.readInt() != 0;
            mBuffering = source.readInt() != 0;
            mSeeking = source.readInt() != 0;
            mSwitching = source.readInt() != 0;
            mReady2 = source.readInt() != 0;
            mBuffering2 = source.readInt() != 0;
            mSeeking2 = source.readInt() != 0;
            mSwitching2 = source.readInt() != 0;
        }

        public ProgramState getState() {
            return mState;
        }

        public void setState(ProgramState state) {
            mState = state;
        }

        /** Prepared: the media can play (prepared, started, paused or completed). */
        public boolean isPrepared() {
            // For example, a program that was PAUSED or has COMPLETED is still prepared, while
            // PREPARING, STOPPED and ERROR are not.
            return mState == ProgramState.PREPARED || mState == ProgramState.STARTED
                    || mState == ProgramState.PAUSED || mState == ProgramState.COMPLETED;
        }

        /** Playing: the media was started and is not paused. */
        public boolean isPlaying() {
            return mState == ProgramState.STARTED;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public int getPosition() {
            return mPosition;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        public int getBufferPercent() {
            return mBufferPercent;
        }

        public void setBufferPercent(int percent) {
            mBufferPercent = percent;
        }

        /** Own or carried over. */
        public boolean isReady() {
            // For example, with mReady false and mReady2 true this returns true, so the UI keeps
            // showing ready while the new program has not yet reported.
            return mReady || mReady2;
        }

        public boolean isReady1() {
            return mReady;
        }

        public void setReady1(boolean value) {
            mReady = value;
        }

        public boolean isReady2() {
            return mReady2;
        }

        public void setReady2(boolean value) {
            mReady2 = value;
        }

        /**
         * Same effect as setReady1: only the own flag changes, so isReady can stay true after
         * setReady(false) while the carried flag is still set.
         */
        public void setReady(boolean ready) {
            mReady = ready;
        }

        /** Own or carried over. */
        public boolean isBuffering() {
            return mBuffering || mBuffering2;
        }

        public boolean isBuffering1() {
            return mBuffering;
        }

        public void setBuffering1(boolean value) {
            mBuffering = value;
        }

        public boolean isBuffering2() {
            return mBuffering2;
        }

        public void setBuffering2(boolean value) {
            mBuffering2 = value;
        }

        /**
         * Touches only the own flag; clear the carried flag with setBuffering2 for isBuffering to
         * turn false.
         */
        public void setBuffering(boolean buffering) {
            mBuffering = buffering;
        }

        /** Own or carried over. */
        public boolean isSeeking() {
            return mSeeking || mSeeking2;
        }

        public boolean isSeeking1() {
            return mSeeking;
        }

        public void setSeeking1(boolean value) {
            mSeeking = value;
        }

        public boolean isSeeking2() {
            return mSeeking2;
        }

        public void setSeeking2(boolean value) {
            mSeeking2 = value;
        }

        public void setSeeking(boolean seeking) {
            mSeeking = seeking;
        }

        /** Own or carried over. */
        public boolean isSwitching() {
            return mSwitching || mSwitching2;
        }

        public boolean isSwitching1() {
            return mSwitching;
        }

        public void setSwitching1(boolean value) {
            mSwitching = value;
        }

        public boolean isSwitching2() {
            return mSwitching2;
        }

        public void setSwitching2(boolean value) {
            mSwitching2 = value;
        }

        public void setSwitching(boolean switching) {
            mSwitching = switching;
        }

        @Override
        public String toString() {
            // For example, STARTED at index 2, position 15000, ready and buffering at 40 gives
            // "STARTED[2] 15000 ready buffering 40%"; the buffer percent appears only while
            // buffering, and the flags shown are the combined ones.
            return mState + "[" + mIndex + "] " + mPosition + (isReady() ? " ready" : "")
                    + (isBuffering() ? " buffering " + mBufferPercent + "%" : "")
                    + (isSeeking() ? " seeking" : "") + (isSwitching() ? " switching" : "");
        }

        @Override
        public void dump(Dumpper dumpper) {
            // Writes the state, index, position, buffer percent and the own flags; the
            // carried-over flags are left out.
            dumpper.dump("mState", mState);
            dumpper.dump("mIndex", mIndex);
            dumpper.dump("mPosition", mPosition);
            dumpper.dump("mBufferPercent", mBufferPercent);
            dumpper.dump("mReady", mReady);
            dumpper.dump("mBuffering", mBuffering);
            dumpper.dump("mSeeking", mSeeking);
            dumpper.dump("mSwitching", mSwitching);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor field for field; adding a field means
            // writing and reading it at the same place on both sides.
            dest.writeInt(mState.ordinal());
            dest.writeInt(mIndex);
            dest.writeInt(mPosition);
            dest.writeInt(mBufferPercent);
            dest.writeInt(mReady ? 1 : 0);
            dest.writeInt(mBuffering ? 1 : 0);
            dest.writeInt(mSeeking ? 1 : 0);
            dest.writeInt(mSwitching ? 1 : 0);
            dest.writeInt(mReady2 ? 1 : 0);
            dest.writeInt(mBuffering2 ? 1 : 0);
            dest.writeInt(mSeeking2 ? 1 : 0);
            dest.writeInt(mSwitching2 ? 1 : 0);
        }

        public static final Creator<ProgramStatus> CREATOR = new Creator<ProgramStatus>() {
            public ProgramStatus createFromParcel(Parcel source) {
                return new ProgramStatus(source);
            }

            public ProgramStatus[] newArray(int size) {
                return new ProgramStatus[size];
            }
        };
    }

    /** 数据收取状态: bytes played, buffered and in all, the receive speed and when it was last updated. */
    public static class DataStatus implements Parcelable, Dumpable {
        /**
         * Byte counts of the stream: the play position, how far it is buffered and its end; they
         * start at 0 and reset returns them there.
         */
        private long mBytePos;
        private long mByteBuf;
        private long mByteEnd;
        private int mSpeed;
        private long mUpdateTime;

        public DataStatus() {
        }

        public DataStatus(DataStatus other) {
            // Goes through apply, so all five values, the update time included, come from other.
            apply(other);
        }

        /**
         * Reads three longs, the int speed, then the update time, the order writeToParcel uses.
         */
        protected DataStatus(Parcel source) {
            mBytePos = source.readLong();
            mByteBuf = source.readLong();
            mByteEnd = source.readLong();
            mSpeed = source.readInt();
            mUpdateTime = source.readLong();
        }

        /** Takes every value of other. */
        public void apply(DataStatus other) {
            // The update time is copied too, so a copy looks exactly as fresh or as stale as its
            // source.
            mBytePos = other.mBytePos;
            mByteBuf = other.mByteBuf;
            mByteEnd = other.mByteEnd;
            mSpeed = other.mSpeed;
            mUpdateTime = other.mUpdateTime;
        }

        public long getBytePos() {
            return mBytePos;
        }

        public void setBytePos(long pos) {
            mBytePos = pos;
        }

        public long getByteBuf() {
            return mByteBuf;
        }

        public void setByteBuf(long buf) {
            mByteBuf = buf;
        }

        public long getByteEnd() {
            return mByteEnd;
        }

        public void setByteEnd(long end) {
            mByteEnd = end;
        }

        /** Receive speed, bytes per second. */
        public int getSpeed() {
            return mSpeed;
        }

        public void setSpeed(int speed) {
            mSpeed = speed;
        }

        /** Uptime (ms) of the last {@link #updateFinish}, 0 when never updated. */
        public long getUpdateTime() {
            return mUpdateTime;
        }

        /** Marks the values just set as current. */
        public void updateFinish() {
            // Uptime counts from boot and stops during deep sleep, so this stamp can only be
            // compared with other SystemClock.uptimeMillis values in the same boot, never with the
            // ms-since-1970 times used elsewhere.
            mUpdateTime = SystemClock.uptimeMillis();
        }

        /** Forgets the data (positions and speed), e.g. when no update came for long. */
        public void reset() {
            // Zeroing the update time makes a reset status look the same as one that was never
            // updated.
            mBytePos = 0;
            mByteBuf = 0;
            mByteEnd = 0;
            mSpeed = 0;
            mUpdateTime = 0;
        }

        @Override
        public String toString() {
            // For example, position 1024, buffered 4096, end 8192 and speed 512 print as
            // "1024/4096/8192 512B/s".
            return mBytePos + "/" + mByteBuf + "/" + mByteEnd + " " + mSpeed + "B/s";
        }

        @Override
        public void dump(Dumpper dumpper) {
            dumpper.dump("mBytePos", mBytePos);
            dumpper.dump("mByteBuf", mByteBuf);
            dumpper.dump("mByteEnd", mByteEnd);
            dumpper.dump("mSpeed", mSpeed);
            dumpper.dump("mUpdateTime", mUpdateTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mBytePos);
            dest.writeLong(mByteBuf);
            dest.writeLong(mByteEnd);
            dest.writeInt(mSpeed);
            dest.writeLong(mUpdateTime);
        }

        public static final Creator<DataStatus> CREATOR = new Creator<DataStatus>() {
            public DataStatus createFromParcel(Parcel source) {
                return new DataStatus(source);
            }

            public DataStatus[] newArray(int size) {
                return new DataStatus[size];
            }
        };
    }

    /**
     * Starts FREE; the program and data status stay null until their setters are called.
     */
    private PackageState mPackageState = PackageState.FREE;
    private ProgramStatus mProgramStatus;
    private DataStatus mDataStatus;

    public PlayStatus() {
    }

    /** A copy: the program and data status are copied too. */
    public PlayStatus(PlayStatus other) {
        mPackageState = other.mPackageState;
        // Builds new nested objects instead of sharing them, so later changes to this status do
        // not reach the copy, and a null program or data status stays null.
        mProgramStatus = other.mProgramStatus == null ? null : new ProgramStatus(other.mProgramStatus);
        mDataStatus = other.mDataStatus == null ? null : new DataStatus(other.mDataStatus);
    }

    protected PlayStatus(Parcel source) {
        // Nested statuses are read with their own class loaders; one written as null comes back
        // null.
        mPackageState = PackageState.values()[source.readInt()];
        mProgramStatus = source.readParcelable(ProgramStatus.class.getClassLoader());
        mDataStatus = source.readParcelable(DataStatus.class.getClassLoader());
    }

    public PackageState getPackageState() {
        return mPackageState;
    }

    public void setPackageState(PackageState state) {
        mPackageState = state;
    }

    /** Started: the package is playing or paused. */
    public boolean isPackageStarted() {
        // STARTING and STOPPING are not counted, so the package reads as not started while it is
        // still coming up or going down.
        return mPackageState == PackageState.PLAYING || mPackageState == PackageState.PAUSED;
    }

    /** Status of the current program, null when no program is being played. */
    public ProgramStatus getProgramStatus() {
        return mProgramStatus;
    }

    /**
     * Stores the given object itself, not a copy; the caller and this status share it until the
     * constructor copy is made.
     */
    public void setProgramStatus(ProgramStatus status) {
        mProgramStatus = status;
    }

    public DataStatus getDataStatus() {
        return mDataStatus;
    }

    public void setDataStatus(DataStatus status) {
        mDataStatus = status;
    }

    @Override
    public String toString() {
        return mPackageState + (mProgramStatus != null ? " " + mProgramStatus : "")
                + (mDataStatus != null ? " " + mDataStatus : "");
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mPackageState", mPackageState);
        dumpper.dump("mProgramStatus", mProgramStatus);
        dumpper.dump("mDataStatus", mDataStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPackageState.ordinal());
        // writeParcelable accepts null and the Parcel constructor's readParcelable turns it back
        // into null, so neither nested status needs to be set before parceling.
        dest.writeParcelable(mProgramStatus, flags);
        dest.writeParcelable(mDataStatus, flags);
    }

    public static final Creator<PlayStatus> CREATOR = new Creator<PlayStatus>() {
        public PlayStatus createFromParcel(Parcel source) {
            return new PlayStatus(source);
        }

        public PlayStatus[] newArray(int size) {
            return new PlayStatus[size];
        }
    };
}
