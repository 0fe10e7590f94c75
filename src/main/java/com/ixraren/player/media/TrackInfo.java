/*
 * Wraps android.media.MediaPlayer.TrackInfo in a Parcelable of this package so track lists can
 * cross binder. Writing delegates to the platform object's own writeToParcel, and reading rebuilds
 * the platform object with its own CREATOR, so both ends use the platform's parcel layout. wrap
 * and unwrap convert whole arrays and keep a null array as null.
 */
package com.ixraren.player.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.util.reflect.ClassWrapper;

public class TrackInfo implements Parcelable {


    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {

        @Override
        public TrackInfo createFromParcel(Parcel in) {
            TrackInfo info = new TrackInfo(in);
            return info;
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };

    private android.media.MediaPlayer.TrackInfo mTrackInfo;

    private TrackInfo(android.media.MediaPlayer.TrackInfo info) {
        mTrackInfo = info;
    }

    private TrackInfo(Parcel in) {
        try {
            // The platform CREATOR is fetched by reflection with access forced on; if the field
            // cannot be found or read, unparcelling stops with an IllegalStateException.
            java.lang.reflect.Field field = android.media.MediaPlayer.TrackInfo.class.getDeclaredField("CREATOR");
            field.setAccessible(true);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
            mTrackInfo = (android.media.MediaPlayer.TrackInfo) creator.createFromParcel(in);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    android.media.MediaPlayer.TrackInfo get() {
        return mTrackInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        mTrackInfo.writeToParcel(dst, flags);
    }

    public static TrackInfo[] wrap(android.media.MediaPlayer.TrackInfo[] tracks) {
        if (tracks == null) {
            return null;
        }
        // The result has the same length as the input, and each element is wrapped at the same
        // index.
        TrackInfo[] ret = new TrackInfo[tracks.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = new TrackInfo(tracks[i]);
        }
        return ret;
    }

    public static android.media.MediaPlayer.TrackInfo[] unwrap(TrackInfo[] tracks) {
        if (tracks == null) {
            return null;
        }
        // Returns the wrapped platform objects in the same order as the input.
        android.media.MediaPlayer.TrackInfo[] ret = new android.media.MediaPlayer.TrackInfo[tracks.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = tracks[i].get();
        }
        return ret;
    }

}
