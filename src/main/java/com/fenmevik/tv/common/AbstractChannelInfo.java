/*
 * Holds one channel record (numbering, label, ids, tuning frequency, broadcast medium, service
 * name, opaque private bytes and last chosen audio and subtitle tracks) and carries it across
 * Android process boundaries as a Parcelable. The five boolean flags hidden, skipped, locked,
 * favorite and deleted are single bits of one option mask, so the flag setters and setOptionMask
 * change the same state. The Parcel constructor sets defaults through the no-arg constructor and
 * then calls readFromParcel, which must read fields in exactly the order writeToParcel writes
 * them. Equality and hashing use only channel id, frequency and broadcast medium.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractChannelInfo implements IChannelInfo, Parcelable {

    /**
     * Size of the default private-data buffer. readFromParcel replaces this buffer with the array
     * that was written.
     */
    private static int PRIVATE_DATA_LEN = 20;
    public static final int UNKNOWN_VALUE = -1;

    /**
     * Bit layout read and written by the flag methods: 0x1 hidden, 0x2 skipped, 0x4 locked, 0x8
     * favorite, 0x10 deleted. The flag setters change only their own bit, so any other bits
     * survive unless setOptionMask replaces the whole value.
     */
    protected int mOptionMask;
    protected int mNetworkMask;
    protected int mChannelNumber;
    protected String mChannelLabel;

    protected int mChannelId;
    protected int mOriginalChannelId;
    protected int mFrequency;
    protected int mBroadcastMedium;
    protected String mServiceName;
    protected byte[] mPrivateData;
    /**
     * These two indices are not part of writeToParcel or readFromParcel, so a record rebuilt from
     * a Parcel keeps the -1 default.
     */
    protected int mLastSubtitleIndex = -1;
    protected int mLastAudioTrackIndex = -1;

    /**
     * Defaults: masks and medium 0, number, ids and frequency -1, empty label and service name,
     * and a zero-filled private buffer of PRIVATE_DATA_LEN bytes.
     */
    protected AbstractChannelInfo() {
        mOptionMask = 0;
        mNetworkMask = 0;
        mChannelNumber = -1;
        mChannelLabel = "";

        mChannelId = -1;
        mOriginalChannelId = -1;
        mFrequency = -1;
        mBroadcastMedium = 0;
        mServiceName = "";
        mPrivateData = new byte[PRIVATE_DATA_LEN];
    }

    protected AbstractChannelInfo(Parcel parcel) {
        // defaults first, then the parcelled fields
        this();
        readFromParcel(parcel);
    }

    @Override
    public boolean equals(Object object) {
        // Anything that is not an AbstractChannelInfo, null included, falls back to identity
        // comparison, which yields false for null.
        if (object == null || !(object instanceof AbstractChannelInfo)) {
            return super.equals(object);
        }

        AbstractChannelInfo compare = (AbstractChannelInfo) object;

        // Label, number, masks, service name and private data are ignored, so two records that
        // differ only in name compare equal; records of different subclasses can also be equal.
        if (compare.getChannelId() == this.getChannelId() && compare.getFrequency() == this.getFrequency() && compare.getBroadcastMedium() == this.getBroadcastMedium()) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, keeping the two consistent; for id
        // 5, frequency 100, medium 1: (5*31+100)*31+1 = 7906.
        int result = getChannelId();
        result = 31 * result + getFrequency();
        result = 31 * result + getBroadcastMedium();
        return result;
    }

    public int getBroadcastMedium() {
        return mBroadcastMedium;
    }

    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public String getChannelLabel() {
        return mChannelLabel;
    }

    @Override
    public int getChannelNumber() {
        return mChannelNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getFrequency() {
        return mFrequency;
    }

    @Override
    public int getLastAudioTrackIndex() {
        return mLastAudioTrackIndex;
    }

    @Override
    public int getLastSubtitleIndex() {
        return mLastSubtitleIndex;
    }

    public int getNetworkMask() {
        return mNetworkMask;
    }

    public int getOptionMask() {
        return mOptionMask;
    }

    public int getOriginalChannelId() {
        return mOriginalChannelId;
    }

    /**
     * Returns the held array itself, so a caller changing its bytes changes this record; it can be
     * null after readFromParcel.
     */
    public byte[] getPrivateData() {
        return mPrivateData;
    }

    public String getServiceName() {
        return mServiceName;
    }

    @Override
    public boolean isDeleted() {
        // The mask bits here are small positive values, so a non-zero AND is always greater than
        // 0.
        return ((mOptionMask & 0x10) > 0);
    }

    @Override
    public boolean isFavorite() {
        return ((mOptionMask & 8) > 0);
    }

    @Override
    public boolean isHidden() {
        return ((mOptionMask & 1) > 0);
    }

    @Override
    public boolean isLocked() {
        return ((mOptionMask & 4) > 0);
    }

    @Override
    public boolean isSkipped() {
        return ((mOptionMask & 2) > 0);
    }

    /**
     * Any change to the order or types here has to be mirrored in writeToParcel, otherwise every
     * later field is read from the wrong position.
     */
    public void readFromParcel(Parcel parcel) {
        mOptionMask = parcel.readInt();
        mNetworkMask = parcel.readInt();
        mChannelNumber = parcel.readInt();
        mChannelLabel = parcel.readString();

        mChannelId = parcel.readInt();
        mOriginalChannelId = parcel.readInt();
        mFrequency = parcel.readInt();
        mBroadcastMedium = parcel.readInt();
        mServiceName = parcel.readString();
        // Allocates a new buffer matching the written array, which may be null.
        mPrivateData = parcel.createByteArray();
    }

    public void setBroadcastMedium(int medium) {
        mBroadcastMedium = medium;
    }

    public void setChannelId(int id) {
        mChannelId = id;
    }

    @Override
    public String setChannelLabel(String label) {
        // Returns the label being replaced rather than the new one.
        String previousLabel = mChannelLabel;
        mChannelLabel = label;

        return previousLabel;
    }

    @Override
    public int setChannelNumber(int channelNumber) {
        int previousNumber = mChannelNumber;
        mChannelNumber = channelNumber;

        return previousNumber;
    }

    @Override
    public void setDeleted(boolean deleted) {
        if (deleted) {
            mOptionMask |= 0x10;
        } else {
            // Clears only the deleted bit; for mask 0x19 the result is 0x09, leaving favorite and
            // hidden set.
            mOptionMask &= ~0x10;
        }
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            mOptionMask |= 8;
        } else {
            mOptionMask &= ~8;
        }
    }

    @Override
    public int setFrequency(int frequency) {
        int previousFrequency = mFrequency;
        mFrequency = frequency;

        // Reports the replaced frequency, but any previous value of 0 or below comes back as -1; a
        // previous 474000 is returned as is, a previous 0 as -1.
        return (previousFrequency <= 0 ? -1 : previousFrequency);
    }

    @Override
    public void setHidden(boolean hidden) {
        if (hidden) {
            mOptionMask |= 1;
        } else {
            mOptionMask &= ~1;
        }
    }

    @Override
    public void setLastAudioTrackIndex(int audioTrackIndex) {
        mLastAudioTrackIndex = audioTrackIndex;
    }

    @Override
    public void setLastSubtitleIndex(int subtitleIndex) {
        mLastSubtitleIndex = subtitleIndex;
    }

    @Override
    public void setLocked(boolean locked) {
        if (locked) {
            mOptionMask |= 4;
        } else {
            mOptionMask &= ~4;
        }
    }

    public void setNetworkMask(int networkMask) {
        mNetworkMask = networkMask;
    }

    public void setOptionMask(int optionMask) {
        mOptionMask = optionMask;
    }

    public void setOriginalChannelId(int originalId) {
        mOriginalChannelId = originalId;
    }

    public void setPrivateData(byte[] privateData) {
        mPrivateData = privateData;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    @Override
    public void setSkipped(boolean skipped) {
        if (skipped) {
            mOptionMask |= 2;
        } else {
            mOptionMask &= ~2;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mOptionMask);
        parcel.writeInt(mNetworkMask);
        parcel.writeInt(mChannelNumber);
        parcel.writeString(mChannelLabel);

        parcel.writeInt(mChannelId);
        parcel.writeInt(mOriginalChannelId);
        parcel.writeInt(mFrequency);
        parcel.writeInt(mBroadcastMedium);
        parcel.writeString(mServiceName);
        // Null is allowed here; readFromParcel then gets null back from createByteArray.
        parcel.writeByteArray(mPrivateData);
    }
}
