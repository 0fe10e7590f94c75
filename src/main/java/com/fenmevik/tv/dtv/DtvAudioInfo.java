package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AudioLang;

/**
 * Parcelable holder for a channel's audio languages and its current track.
 */
public class DtvAudioInfo implements Parcelable {
    protected String mAudioLanguage;
    protected String mCurrentLanguage;
    protected int mDigitalMts;
    protected int mTotalNumber;
    protected int mCurrentAudioLangIndex;

    /**
     * Returns language about current audio
     * @return Language about current audio
     */
    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    /**
     * Returns index of the current audio language
     * @return Index of the current audio language
     */
    public int getCurrentAudioLangIndex() {
        return mCurrentAudioLangIndex;
    }

    /**
     * Returns language tag of current audio
     * @return Language tag of current audio
     */
    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    /**
     * Returns which digital MTS was choseen to be output
     * @return Digital MTS output
     */
    public int getDigitalMts() {
        return mDigitalMts;
    }

    /**
     * Returns total number of audio supported
     * @return Total number of audio supported
     */
    public int getTotalNumber() {
        return mTotalNumber;
    }

    /**
     * The read order must match writeToParcel: two strings, then total, MTS and index. Changing
     * one side alone shifts every later field.
     */
    public void readFromParcel(Parcel in) {
        mAudioLanguage = in.readString();
        mCurrentLanguage = in.readString();
        mTotalNumber = in.readInt();
        mDigitalMts = in.readInt();
        mCurrentAudioLangIndex = in.readInt();
    }

    /**
     * Sets value of mAudioLanguage
     * @param audioLanguage Audio language type
     */
    public void setAudioLanguage(String audioLanguage) {
        mAudioLanguage = audioLanguage;
    }

    /**
     * Sets value of mCurrentAudioLangIndex
     * @param currentAudioLangIndex Current audio language index
     */
    public void setCurrentAudioLangIndex(int currentAudioLangIndex) {
        mCurrentAudioLangIndex = currentAudioLangIndex;
    }

    /**
     * Sets audio language string by a group of language index
     * @param index group of language index
     */
    public void setAudioLanguage(int[] index) {
        // Labels are joined with no separator, and null labels are skipped. For example, three
        // indexes where one has no label give the other two labels run together. An empty array
        // gives "", and a null array throws NullPointerException.
        this.mAudioLanguage = "";
        for (int i = 0; i < index.length; i++) {
            String audioLangLabel = AudioLang.getAudioLangLabel(index[i]);
            if (audioLangLabel != null) {
                this.mAudioLanguage += audioLangLabel;
            }
        }
    }

    /**
     * Sets value of mCurrentLanguage
     * @param currentLanguage Current audio language
     */
    public void setCurrentLanguage(String currentLanguage) {
        mCurrentLanguage = currentLanguage;
    }

    /**
     * Sets current audio language by a language index
     * @param index language index
     */
    public void setCurrentLanguage(int index) {
        // Unlike setAudioLanguage(int[]), there is no null check here. The label is stored exactly
        // as returned.
        this.mCurrentLanguage = AudioLang.getAudioLangLabel(index);
    }

    /**
     * Sets value of mDigitalMts
     * @param digitalMts Digital MTS
     */
    public void setDigitalMts(int digitalMts) {
        mDigitalMts = digitalMts;
    }

    /**
     * Sets value of mTotalNumber
     * @param totalNumber Total number
     */
    public void setTotalNumber(int totalNumber) {
        mTotalNumber = totalNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the parcel layout that readFromParcel expects.
        out.writeString(mAudioLanguage);
        out.writeString(mCurrentLanguage);
        out.writeInt(mTotalNumber);
        out.writeInt(mDigitalMts);
        out.writeInt(mCurrentAudioLangIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DtvAudioInfo() {
        super();
    }

    /**
     * Used only by CREATOR. It fills every field from the parcel.
     */
    private DtvAudioInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DtvAudioInfo> CREATOR = new Creator<DtvAudioInfo>() {
        @Override
        public DtvAudioInfo createFromParcel(Parcel in) {
            return new DtvAudioInfo(in);
        }

        @Override
        public DtvAudioInfo[] newArray(int size) {
            return new DtvAudioInfo[size];
        }
    };
}
