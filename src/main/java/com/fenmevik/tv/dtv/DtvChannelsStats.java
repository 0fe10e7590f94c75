/*
 * Carries counts of TV, radio and app channels as a Parcelable. The counts are plain ints that the
 * setters store without checks, so negative or inconsistent totals pass through unchanged.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

public class DtvChannelsStats implements Parcelable {
	public static final Parcelable.Creator<DtvChannelsStats> CREATOR = new Parcelable.Creator<DtvChannelsStats>() {
		public DtvChannelsStats createFromParcel(Parcel src) {
			return new DtvChannelsStats(src);
		}

		public DtvChannelsStats[] newArray(int size) {
			return new DtvChannelsStats[size];
		}
	};

	protected int mAppCount;

	protected int mRadioCount;

	protected int mTvCount;

	public DtvChannelsStats() {
	}

	public int getAppChannelsCount() {
		return mAppCount;
	}

	public int getRadioChannelsCount() {
		return mRadioCount;
	}

	public int getTvChannelsCount() {
		return mTvCount;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The read order tv, app, radio must match writeToParcel, and it differs from the order the
	 * fields are declared in.
	 */
	public void readFromParcel(Parcel src) {
		mTvCount = src.readInt();
		mAppCount = src.readInt();
		mRadioCount = src.readInt();
	}

	public void setAppChannelsCount(int count) {
		mAppCount = count;
	}

	public void setRadioChannelsCount(int count) {
		mRadioCount = count;
	}

	public void setTvChannelsCount(int count) {
		mTvCount = count;
	}

	public void writeToParcel(Parcel dest, int paramInt) {
		dest.writeInt(mTvCount);
		dest.writeInt(mAppCount);
		dest.writeInt(mRadioCount);
	}

	private DtvChannelsStats(Parcel src) {
		readFromParcel(src);
	}
}
