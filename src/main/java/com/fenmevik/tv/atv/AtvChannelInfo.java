/*
 * Parcelable record for one analog channel that adds TV, audio and colour system codes, a
 * fine-tune value and an auto fine-tune flag to AbstractChannelInfo. The int setters return the
 * previous value so a caller can restore it.
 */
package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;

public final class AtvChannelInfo extends AbstractChannelInfo{
	public final static Parcelable.Creator<AtvChannelInfo> CREATOR = new Parcelable.Creator<AtvChannelInfo>() {
        @Override
        public AtvChannelInfo createFromParcel(Parcel in) {
            return new AtvChannelInfo(in);
        }
        @Override
        public AtvChannelInfo[] newArray(int size) {
            return new AtvChannelInfo[size];
        }
    };
	
	public int getAudioSystem() {
		return mAudioSystem;
	}
	public int getColorSystem() {
		return mColorSystem;
	}
	public int getFineTune() {
		return mFineTuneAdjust;
	}
	public int getTvSystem() {
		return mTvSystem;
	}
	public boolean isAutoFineTuneEnabled() {
		return mIsAutoFineTuneEnabled;
	}
	/**
	 * Reads the base fields first, then five ints in the order writeToParcel writes them; the last
	 * int becomes true only when it equals 1. Fine tune is not parceled, so an object rebuilt
	 * through CREATOR keeps its field initializer's -1.
	 */
	@Override
	public void readFromParcel(Parcel p) {
		super.readFromParcel(p);
		mTvSystem = p.readInt();
    	mAudioSystem = p.readInt();
    	mColorSystem = p.readInt();
    	mFrequency = p.readInt();
    	mIsAutoFineTuneEnabled = ((p.readInt() == 1) ? true : false);
	}
	/**
	 * Returns the old value: setAudioSystem(3) on a new object returns 0 and leaves 3 stored.
	 */
	public int setAudioSystem(int audioSystem) {
		int tmpSystem = mAudioSystem;
		mAudioSystem = audioSystem;
		return tmpSystem;
	}
	public void setAutoFineTuneEnabled(boolean enabled) {
		mIsAutoFineTuneEnabled = enabled;
	}
	public int setColorSystem(int colorSystem) {
		int tmpSystem = mColorSystem;
		mColorSystem = colorSystem;
		return tmpSystem;
	}
	public int setFineTune(int fineTune) {
		int tmpTune = mFineTuneAdjust;
		mFineTuneAdjust = fineTune;
		return tmpTune;
	}
	public int setTvSystem(int tvSystem) {
		int tmpSystem = mTvSystem;
		mTvSystem = tvSystem;
		return tmpSystem;
	}
	@Override
	public String toString() {
		return "AtvChannelInfo [mTvSystem=" + mTvSystem + "][mAudioSystem="
				+ mAudioSystem + "][mColorSystem=" + mColorSystem
				+ "][mFrequency=" + mFrequency 
				+ "][mIsAutoFineTuneEnabled=" + mIsAutoFineTuneEnabled+ "]";
	}
	@Override
	public void writeToParcel(Parcel p, int arg1) {
		super.writeToParcel(p, arg1);
		p.writeInt(mTvSystem);
    	p.writeInt(mAudioSystem);
    	p.writeInt(mColorSystem);
    	p.writeInt(mFrequency);
    	p.writeInt(mIsAutoFineTuneEnabled?1:0);
	}
	private AtvChannelInfo(Parcel p) {
        readFromParcel(p);
    }
	public AtvChannelInfo() {
	}
	
	/**
	 * Leaves fine tune at -1 and auto fine-tune off; freq is stored in the inherited mFrequency.
	 */
	public AtvChannelInfo(int tvSystem, int audioSystem,
			int colorSystem, int freq) {
		mTvSystem = tvSystem;
		mAudioSystem = audioSystem;
		mColorSystem = colorSystem;
		mFrequency = freq;
	}
	
	private int mTvSystem = 0;
    private int mAudioSystem = 0;
    private int mColorSystem = 0;
    
    private int mFineTuneAdjust = -1;
    private boolean mIsAutoFineTuneEnabled = false;
}
