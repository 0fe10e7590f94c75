/*
 * Wraps a Parcel so its raw bytes can be embedded in another Parcel as a length-prefixed block,
 * with -1 standing for no Parcel; readFromParcel copies the block into a Parcel positioned at 0.
 */
package com.ixraren.base.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel的序列化辅助类。
 */
public class ParcelData implements Parcelable {
	
	/**
	 * 构造一个新的Parcel封装对象。
	 * @param parcel 要封装的Parcel对象。
	 * @return 封装对象。
	 */
	public static ParcelData wrap(Parcel parcel) {
		return parcel == null ? null : new ParcelData(parcel);
	}
	
	/**
	 * 取消Parcel对象的封装，获得原对象。
	 * @param parcel 要取消的Parcel封装对象。
	 * @return 原Parcel对象。
	 */
	public static Parcel unwrap(ParcelData parcel) {
		return parcel == null ? null : parcel.get();
	}
	
	private Parcel mParcel;
	
	/**
	 * 构造一个新的ParcelData对象。(使用新的Parcel对象)
	 */
	public ParcelData() {
		mParcel = Parcel.obtain();
	}

	/**
	 * Leaves mParcel null so readFromParcel obtains a new Parcel; CREATOR builds instances this
	 * way.
	 */
	public ParcelData(int unused) {
	}
	
	private ParcelData(Parcel parcel) {
		mParcel = parcel;
	}
	
	/**
	 * 获得原Parcel对象。
	 * @return 原Parcel对象。
	 */
	public Parcel get() {
		return mParcel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (mParcel == null) {
			dest.writeInt(-1);
		} else {
			int size = mParcel.dataSize();
			dest.writeInt(size);
			dest.appendFrom(mParcel, 0, size);
			// Leaves the wrapped Parcel positioned after its data.
			mParcel.setDataPosition(size);
		}
	}

	public void readFromParcel(Parcel source) {
		int size = source.readInt();
		// A size of -1 means no Parcel was written, and mParcel stays as it was.
		if (size >= 0) {
			if (mParcel == null) {
				mParcel = Parcel.obtain();
			}
			// Copies size bytes from the source's current position, appended after any data
			// mParcel already holds.
			mParcel.appendFrom(source, source.dataPosition(), size);
			// Skips the copied bytes so the source can go on to the fields that follow.
			source.setDataPosition(source.dataPosition() + size);
			mParcel.setDataPosition(0);
		}
	}
	
	public static final Creator<ParcelData> CREATOR = new Creator<ParcelData>() {
		@Override
		public ParcelData createFromParcel(Parcel source) {
			ParcelData parcel = new ParcelData(0);
			parcel.readFromParcel(source);
			return parcel;
		}

		@Override
		public ParcelData[] newArray(int size) {
			return new ParcelData[size];
		}
	};
}
