/*
 * Holds a lower and an upper tuner frequency bound as two ints and moves them between processes
 * through Parcel, lower first, then upper. The setters store values as given, with no ordering or
 * range check, and the protected fields let subclasses set them directly.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

public class FrequencyRange implements Parcelable {

    protected int lowerTunerFreqBound;
    protected int upperTunerFreqBound;

    public int getLowerTunerFreqBound() {
        return lowerTunerFreqBound;
    }

    public int getUpperTunerFreqBound() {
        return upperTunerFreqBound;
    }

    /**
     * Public, yet also what the private Parcel constructor uses; it must read in writeToParcel's
     * order, lower before upper.
     */
    public void readFromParcel(Parcel source) {
        lowerTunerFreqBound = source.readInt();
        upperTunerFreqBound = source.readInt();
    }

    public void setLowerTunerFreqBound(int freq) {
        lowerTunerFreqBound = freq;
    }

    public void setUpperTunerFreqBound(int freq) {
        upperTunerFreqBound = freq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lowerTunerFreqBound);
        dest.writeInt(upperTunerFreqBound);
    }

    public FrequencyRange() {
    }

    private FrequencyRange(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used to make this class parcelable.
     */
    public static final Parcelable.Creator<FrequencyRange> CREATOR
            = new Parcelable.Creator<FrequencyRange>() {
        @Override
        public FrequencyRange createFromParcel(Parcel source) {
            return new FrequencyRange(source);
        }

        @Override
        public FrequencyRange[] newArray(int size) {
            return new FrequencyRange[size];
        }
    };
}
