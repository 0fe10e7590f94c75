/*
 * Carries a source's video height and progressive flag across a Parcel. The protected constructor
 * reads the fields in the same order that writeToParcel writes them, with the flag sent as the int
 * 1 or 0.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current video of a source as the source service reports it: height and scan type.
 */
public class VideoInfo implements Parcelable {
    private int mVideoHeight;
    private boolean mProgressive;

    /**
     * A default-built instance has height 0 and progressive false, and the class offers no
     * setters.
     */
    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        mVideoHeight = in.readInt();
        // Any nonzero int reads as progressive.
        mProgressive = in.readInt() != 0;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public boolean isProgressive() {
        return mProgressive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mVideoHeight);
        dest.writeInt(mProgressive ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
