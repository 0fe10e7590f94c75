/*
 * Wraps a platform android.media.TimedText in a Parcelable so it can be handed to the player
 * listener, and get() returns the wrapped object to code in this package.
 */
package com.ixraren.player.media;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedText implements Parcelable {

    public static final Creator<TimedText> CREATOR = new Creator<TimedText>() {

        @Override
        public TimedText createFromParcel(Parcel in) {
            TimedText tt = new TimedText(in);
            return tt;
        }

        @Override
        public TimedText[] newArray(int size) {
            return new TimedText[size];
        }
    };

    private android.media.TimedText mText;

    public TimedText(android.media.TimedText text) {
        mText = text;
    }

    private TimedText(Parcel in) {
    }

    /**
     * Package-private, so only code in this package unwraps the text.
     */
    android.media.TimedText get() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
    }

}
