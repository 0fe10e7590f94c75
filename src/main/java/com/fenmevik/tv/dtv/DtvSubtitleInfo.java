/*
 * Holds the available subtitle languages and the one in use as two strings. Each can be set
 * directly or built from integer language codes through AudioLang labels, and both travel across
 * Parcels.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AudioLang;

public class DtvSubtitleInfo implements Parcelable {

	public static final Parcelable.Creator<DtvSubtitleInfo> CREATOR = new Parcelable.Creator<DtvSubtitleInfo>() {
		public DtvSubtitleInfo createFromParcel(Parcel src) {
			return new DtvSubtitleInfo(src);
		}

		public DtvSubtitleInfo[] newArray(int size) {
			return new DtvSubtitleInfo[size];
		}
	};

	protected String mCurrentSubtitleLang;

	protected String mSubtitleLang;

	public DtvSubtitleInfo() {
	}

	public String getCurrentSubtitleLang() {
		return mCurrentSubtitleLang;
	}

	public String getSubtitleLang() {
		return mSubtitleLang;
	}

	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel src) {
		mSubtitleLang = src.readString();
		mCurrentSubtitleLang = src.readString();
	}

	/**
	 * Unlike setSubtitleLang(int[]), this stores whatever AudioLang returns, null included.
	 */
	public void setCurrentSubtitleLang(int lang) {
		mCurrentSubtitleLang = AudioLang.getAudioLangLabel(lang);
	}

	public void setCurrentSubtitleLang(String lang) {
		mCurrentSubtitleLang = lang;
	}

	/**
	 * Labels are appended with no separator, and codes whose label is null are skipped; an empty
	 * array leaves an empty string rather than null.
	 */
	public void setSubtitleLang(int langs[]) {
		mSubtitleLang = "";
		for (int i = 0; i < langs.length; i++) {
			String label = AudioLang.getAudioLangLabel(langs[i]);
			if (label != null) {
				mSubtitleLang += label;
			}
		}
	}

	public void setSubtitleLang(String lang) {
		mSubtitleLang = lang;
	}

	/**
	 * Either string may be null, which Parcel string writes carry through; readFromParcel reads
	 * them back in this same order.
	 */
	public void writeToParcel(Parcel dest, int paramInt) {
		dest.writeString(mSubtitleLang);
		dest.writeString(mCurrentSubtitleLang);
	}

	private DtvSubtitleInfo(Parcel src) {
		readFromParcel(src);
	}
}
